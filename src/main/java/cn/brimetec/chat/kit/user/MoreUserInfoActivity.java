/*
 * Shows the mobile number from a UserInfo passed as the "userInfo" extra and lets the user copy it
 * with a long press. The screen finishes when the extra is missing, and the row's description is
 * left unset when the number is empty. A long press copies a non-empty number to the clipboard and
 * shows a confirmation toast.
 */
package cn.brimetec.chat.kit.user;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.contact.ContactViewModel2;
import cn.brimetec.chat.kit.utils.ClipboardUtils;
import cn.brimetec.chat.kit.widget.OptionItemView;
import cn.wildfirechat.model.UserInfo;

public class MoreUserInfoActivity extends BaseActivity {

    private ContactViewModel2 viewModel;
    private OptionItemView mobileItem;

    private UserInfo userInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_user_info;
    }

    @Override
    protected boolean hasRightButton() {
        return true;
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected void initView() {
        titleView.setText(R.string.more_user_info);
        mobileItem = (OptionItemView) findViewById(R.id.mobile_item);
    }

    @Override
    protected void initData() {
        viewModel = new ViewModelProvider(this).get(ContactViewModel2.class);
        userInfo = getIntent().getParcelableExtra("userInfo");
        // Without a user there is nothing to show, so the screen closes.
        if (userInfo == null) {
            finish();
        } else {
            if (!TextUtils.isEmpty(userInfo.mobile)) {
                mobileItem.setDesc(userInfo.mobile);
            }
        }
    }

    @Override
    protected void initListener() {
        mobileItem.setOnLongClickListener(view -> onMobileLongClick(view));
    }

    /**
     * Returns true in every case, so the long press is consumed even when there is no number to
     * copy.
     */
    private boolean onMobileLongClick(View view) {
        if (!TextUtils.isEmpty(userInfo.mobile)) {
            ClipboardUtils.copyToClipboard(MoreUserInfoActivity.this, userInfo.mobile);
            showErrorToast(R.string.copied_to_clipboard);
        }
        return true;
    }
}
