/*
 * Binds the detail section of a user profile from two sources. bindAuthInfo takes a UserInfoResult
 * (name, sex, ID number, phone, address, introduction), and bindUserInfo takes the chat UserInfo,
 * whose name is shown as a nickname with a copy icon. Both end in refreshContactInfo, which needs
 * userInfo and then picks one of two layouts. If the view model returns a cached entry for the
 * user, it shows the job mobile, department and job email and reveals four job sections. Otherwise
 * it shows the personal email, with a settings prompt for the current user. Tapping a phone number
 * opens a call-or-copy dialog, tapping the nickname copies it, and tapping the email can open
 * email settings.
 */
package cn.brimetec.chat.kit.user.viewholder;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.bean.UserInfoResult;
import cn.brimetec.chat.kit.user.UserViewModel;
import cn.brimetec.chat.kit.user.UserViewModel2;
import cn.brimetec.chat.kit.user.friend.UserProfileFragment;
import cn.brimetec.chat.kit.utils.ClipboardUtils;
import cn.brimetec.chat.kit.utils.DialogHelper;
import cn.brimetec.chat.kit.utils.ScreenUtils;
import cn.brimetec.chat.kit.utils.StringUtils;
import cn.brimetec.chat.kit.utils.ToastUtils;
import cn.wildfirechat.model.UserInfo;

public class UserDetailViewHolder extends BaseUserViewHolder<UserInfoResult> {
    View headerLayout;
    TextView nameText;
    TextView sexText;
    TextView nicknameText;
    TextView idNoText;
    TextView phoneText;
    TextView addressText;
    TextView introText;
    TextView jobMobileText;
    TextView emailText;
    TextView deptText;
    View jobSection1;
    View jobSection2;
    View jobSection3;
    View jobSection4;

    private boolean canEditPhone;
    private boolean canEditEmail;
    /**
     * Becomes true once refreshContactInfo finds a cached entry. Nothing in this class sets it
     * back, so later email taps keep taking the job-info path.
     */
    private boolean hasJobInfo;
    /**
     * Becomes true when userInfo's uid matches the current user id. Like hasJobInfo, it is never
     * reset in this class.
     */
    private boolean isSelf;
    private UserInfo userInfo;

    private UserViewModel friendViewModel;
    private UserViewModel2 userViewModel;

    public UserDetailViewHolder(UserProfileFragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
        // Tag 1 identifies this holder. The header holder uses 0, the settings holder 2 and the
        // option holder -1.
        viewType = 1;
        // Both view models are scoped to the fragment, so every holder built with the same
        // fragment shares the same instances.
        friendViewModel = new ViewModelProvider(fragment).get(UserViewModel.class);
        userViewModel = new ViewModelProvider(fragment).get(UserViewModel2.class);
    }

    private void onPhoneClick(View view) {
        if (data == null || TextUtils.isEmpty(data.getPhone())) {
            return;
        }
        showContactDialog(data.getPhone());
    }

    private void onNameClick(View view) {
        copyUserName();
    }

    private void onJobMobileClick(View view) {
        if (data == null || TextUtils.isEmpty(data.getJobMobile())) {
            return;
        }
        showContactDialog(data.getJobMobile());
    }

    private void onEmailClick(View view) {
        if (data == null) {
            return;
        }
        // While job info is shown, the email tap ends here without any action.
        if (hasJobInfo) {
            TextUtils.isEmpty(data.getJobEmail());
            return;
        }
        // Only the current user with no personal email reaches email settings. That is the state
        // in which refreshContactInfo shows the placeholder and the settings icon.
        if (!TextUtils.isEmpty(data.getEmail()) || !isSelf) {
            return;
        }
        openEmailSetting();
    }

    private void showContactDialog(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        // The number is formatted into the dialog title. The two options, call and copy, are
        // handled by onDialogAction.
        String content = fragment.getString(R.string.contact_dialog_title, value);
        DialogHelper.showTwoOptionDialog(fragment.getContext(), true
            , content, fragment.getString(R.string.contact_option_call)
            , fragment.getString(R.string.contact_option_copy), null, true, false, (view, item, which, def) -> {
                // The dialog callback's second argument is passed on as which, the value that
                // onDialogAction compares with 1 and 2.
                onDialogAction(value, view, item, which, def);
            });
    }

    /**
     * which 1 places a call through the fragment, and which 2 copies the number and shows a toast.
     * Any other value does nothing.
     */
    private void onDialogAction(String value, View view, int which, int position, Object def) {
        if (which == 1) {
            fragment.callPhone(value);
            return;
        }
        if (which == 2) {
            ClipboardUtils.copyToClipboard(fragment.getContext(), value);
            ToastUtils.showResource(fragment.getContext(), R.string.copied_to_clipboard);
        }
    }

    /**
     * Copies the chat user's name, the same text shown in nicknameText. Does nothing before
     * bindUserInfo has run or when the name is empty.
     */
    private void copyUserName() {
        if (userInfo == null || TextUtils.isEmpty(userInfo.name)) {
            return;
        }
        ClipboardUtils.copyToClipboard(fragment.getContext(), userInfo.name);
        ToastUtils.showResource(fragment.getContext(), R.string.copied_to_clipboard);
    }

    /**
     * Returns at once until bindUserInfo has supplied userInfo. If bindAuthInfo runs first, the
     * contact rows stay unfilled until the second bind calls this again.
     */
    private void refreshContactInfo() {
        if (userInfo == null) {
            return;
        }
        // A non-null result from cacheUserInfo selects the job layout. A null result falls through
        // to the personal email layout below.
        UserInfo cachedUser = friendViewModel.cacheUserInfo(userInfo);
        if (userInfo.uid.equals(userViewModel.getCurrentUserId())) {
            isSelf = true;
        }
        if (cachedUser != null) {
            hasJobInfo = true;
            if (data != null) {
                // Each job field is written only when it is non-empty, so an empty value leaves
                // the row's existing text in place.
                if (!TextUtils.isEmpty(data.getJobMobile())) {
                    jobMobileText.setText(data.getJobMobile());
                    jobMobileText.setSelected(true);
                }
                if (!TextUtils.isEmpty(data.getDeptName())) {
                    deptText.setText(data.getDeptName());
                }
                if (!TextUtils.isEmpty(data.getJobEmail())) {
                    emailText.setText(data.getJobEmail());
                    emailText.setSelected(true);
                }
            }
            // The four job sections are made visible only on this path, and nothing in this class
            // hides them again.
            jobSection1.setVisibility(View.VISIBLE);
            jobSection2.setVisibility(View.VISIBLE);
            jobSection3.setVisibility(View.VISIBLE);
            jobSection4.setVisibility(View.VISIBLE);
            return;
        }
        // The personal email comes from the auth result, so with no data there is nothing more to
        // fill.
        if (data == null) {
            return;
        }
        if (!TextUtils.isEmpty(data.getEmail())) {
            emailText.setText(data.getEmail());
            emailText.setSelected(true);
            // The current user with an email set loses the settings icon that the empty-email
            // branch adds.
            if (isSelf) {
                emailText.setCompoundDrawables(null, null, null, null);
            }
        } else if (isSelf) {
            emailText.setText("未设置");
            emailText.setSelected(false);
            Drawable drawable = ContextCompat.getDrawable(fragment.getContext(), R.drawable.ic_email_setting);
            // The icon is sized to 24sp in pixels. setCompoundDrawables uses the bounds already on
            // the drawable, so setBounds must come first.
            int size = ScreenUtils.sp2px(fragment.getContext(), 24.0F);
            drawable.setBounds(0, 0, size, size);
            emailText.setCompoundDrawables(null, null, drawable, null);
        }
    }

    private void openEmailSetting() {
        Intent intent = new Intent();
        // The settings activity is started by class name within this app's own package name.
        intent.setClassName(jobSection2.getContext().getPackageName(), "cn.brimetec.chat.app.setting.third.EmailInfoActivity");
        fragment.startActivity(intent);
    }

    @Override
    protected void initView(View itemView) {
        headerLayout = itemView.findViewById(R.id.detail_header_layout);
        nameText = itemView.findViewById(R.id.name_text);
        sexText = itemView.findViewById(R.id.sex_text);
        nicknameText = itemView.findViewById(R.id.nickname_text);
        idNoText = itemView.findViewById(R.id.id_no_text);
        phoneText = itemView.findViewById(R.id.phone_text);
        addressText = itemView.findViewById(R.id.address_text);
        introText = itemView.findViewById(R.id.intro_text);
        jobMobileText = itemView.findViewById(R.id.job_mobile_text);
        emailText = itemView.findViewById(R.id.job_email_text);
        deptText = itemView.findViewById(R.id.job_dept_text);
        jobSection1 = itemView.findViewById(R.id.dept_layout);
        jobSection2 = itemView.findViewById(R.id.job_layout);
        jobSection3 = itemView.findViewById(R.id.job_section3);
        jobSection4 = itemView.findViewById(R.id.job_section4);

        phoneText.setOnClickListener(this::onPhoneClick);
        nicknameText.setOnClickListener(this::onNameClick);
        jobMobileText.setOnClickListener(this::onJobMobileClick);
        emailText.setOnClickListener(this::onEmailClick);
    }

    /**
     * Stores info as data first, because the click handlers and refreshContactInfo read it from
     * there.
     */
    public void bindAuthInfo(UserInfoResult info) {
        data = info;
        String nameValue = !TextUtils.isEmpty(info.getName()) ? info.getName() : "";
        // When isAuth is false, the name, sex and ID number rows all show the placeholder,
        // whatever values info holds.
        nameText.setText(!info.isAuth() ? "未设置" : nameValue);
        sexText.setText(!info.isAuth() ? "未设置" : StringUtils.trimOrEmpty(info.getSex()));
        idNoText.setText(!info.isAuth() ? "未设置" : StringUtils.trimOrEmpty(info.getIdNo()));
        // With no phone, the row keeps its previous text and is not selected, and onPhoneClick
        // ignores taps.
        if (!TextUtils.isEmpty(info.getPhone())) {
            phoneText.setText(data.getPhone());
            phoneText.setSelected(true);
        }
        if (!TextUtils.isEmpty(info.getCurrentAddress())) {
            addressText.setText(info.getCurrentAddress());
        } else {
            addressText.setText("未设置");
        }
        if (!TextUtils.isEmpty(info.getIntroduce())) {
            introText.setText(info.getIntroduce());
        } else {
            introText.setText("未设置");
        }
        // Runs again so the contact rows pick up the fields of this new result.
        refreshContactInfo();
    }

    public void bindUserInfo(UserInfo info) {
        userInfo = info;
        if (!TextUtils.isEmpty(info.name)) {
            nicknameText.setText(info.name);
            // A 17sp copy icon is added next to the nickname, and onNameClick copies that same
            // name.
            Drawable drawable = ContextCompat.getDrawable(fragment.getContext(), R.drawable.ic_copy);
            int size = ScreenUtils.sp2px(fragment.getContext(), 17.0F);
            drawable.setBounds(0, 0, size, size);
            nicknameText.setCompoundDrawables(null, null, drawable, null);
        }
        refreshContactInfo();
    }

    /**
     * Hides the header block. No method in this class shows it again.
     */
    public void hideHeader() {
        headerLayout.setVisibility(View.GONE);
    }

    public void enablePhoneEdit() {
        canEditPhone = true;
    }

    public void enableEmailEdit() {
        canEditEmail = true;
    }
}
