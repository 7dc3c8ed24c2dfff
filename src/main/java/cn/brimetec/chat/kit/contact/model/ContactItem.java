package cn.brimetec.chat.kit.contact.model;

import android.text.TextUtils;

import cn.brimetec.chat.kit.utils.PinyinUtils;
import cn.wildfirechat.model.UserInfo;

/**
 * A user as a row of the contact lists: the user, the index letter it is filed under (A–Z, or
 * "#" for anything else), its online text and its row state.
 */
public class ContactItem {
    private UserInfo userInfo;
    private String category;
    private String onlineDesc;
    private boolean showDivider = true;
    private boolean checkable = true;
    private boolean checked;

    public ContactItem(UserInfo userInfo) {
        this.userInfo = userInfo;
        this.category = categoryOf(getDisplayName());
    }

    public static ContactItem fromUserInfo(UserInfo userInfo) {
        return new ContactItem(userInfo);
    }

    /** The alias if set, else the display name, else the account name, else the uid. */
    public String getDisplayName() {
        if (userInfo == null) {
            return "";
        }
        if (!TextUtils.isEmpty(userInfo.friendAlias)) {
            return userInfo.friendAlias;
        }
        if (!TextUtils.isEmpty(userInfo.displayName)) {
            return userInfo.displayName;
        }
        if (!TextUtils.isEmpty(userInfo.name)) {
            return userInfo.name;
        }
        return userInfo.uid == null ? "" : userInfo.uid;
    }

    private static String categoryOf(String name) {
        if (TextUtils.isEmpty(name)) {
            return "#";
        }
        String pinyin = PinyinUtils.toPinyin(name);
        char first = TextUtils.isEmpty(pinyin) ? name.charAt(0) : Character.toUpperCase(pinyin.charAt(0));
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public String getCategory() {
        return category;
    }

    public String getOnlineDesc() {
        return onlineDesc;
    }

    public void setOnlineDesc(String onlineDesc) {
        this.onlineDesc = onlineDesc;
    }

    public boolean isShowDivider() {
        return showDivider;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    public boolean isCheckable() {
        return checkable;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
