package addressbook;

import android.text.TextUtils;

import cn.brimetec.chat.kit.bean.AddressBookContact;
import cn.brimetec.chat.kit.utils.PinyinUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An address-book contact as a row of the add-friend list: the contact, the index letter it is
 * filed under (A–Z, or "#") and whether its row opens a new letter section.
 */
public class ContactWrapper {
    private AddressBookContact contact;
    private String indexLetter;
    private boolean showHeader;
    private String headerText;

    public ContactWrapper(AddressBookContact contact) {
        this.contact = contact;
        this.indexLetter = letterOf(contact == null ? null : contact.getName());
    }

    private static String letterOf(String name) {
        if (TextUtils.isEmpty(name)) {
            return "#";
        }
        String pinyin = PinyinUtils.toPinyin(name);
        char first = TextUtils.isEmpty(pinyin) ? name.charAt(0) : Character.toUpperCase(pinyin.charAt(0));
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }

    /**
     * Wraps the contacts sorted by index letter ("#" last), the first of each letter marked as a
     * section start. Null gives an empty list.
     */
    public static List<ContactWrapper> fromContacts(List<AddressBookContact> contacts) {
        List<ContactWrapper> wrappers = new ArrayList<>();
        if (contacts == null) {
            return wrappers;
        }
        for (AddressBookContact contact : contacts) {
            wrappers.add(new ContactWrapper(contact));
        }
        Collections.sort(wrappers, (a, b) -> {
            boolean aOther = "#".equals(a.indexLetter);
            boolean bOther = "#".equals(b.indexLetter);
            if (aOther != bOther) {
                return aOther ? 1 : -1;
            }
            return a.indexLetter.compareTo(b.indexLetter);
        });
        String last = null;
        for (ContactWrapper wrapper : wrappers) {
            wrapper.showHeader = !wrapper.indexLetter.equals(last);
            wrapper.headerText = wrapper.indexLetter;
            last = wrapper.indexLetter;
        }
        return wrappers;
    }

    public AddressBookContact getContact() {
        return contact;
    }

    public String getIndexLetter() {
        return indexLetter;
    }

    public boolean isShowHeader() {
        return showHeader;
    }

    public String getHeaderText() {
        return headerText;
    }
}
