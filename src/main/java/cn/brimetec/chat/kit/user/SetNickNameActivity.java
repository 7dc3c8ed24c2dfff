/*
 * Edits the current user's display name. initData loads the user from UserViewModel2, prefills the
 * field with the trimmed name and puts the cursor at its end. It writes to views that initView
 * looks up, so initView must run first. The watcher set in initListener keeps the confirm button
 * enabled only for non-blank text and shows the character count. Submitting skips the request when
 * the name is unchanged. Otherwise it sends one Modify_DisplayName entry through modifyMyInfo,
 * with a loading indicator shown until the OperationResult arrives.
 */
package cn.brimetec.chat.kit.user;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.common.OperationResult;
import cn.brimetec.chat.kit.utils.StringUtils;
import cn.brimetec.chat.kit.widget.SimpleTextWatcher;
import cn.wildfirechat.model.ModifyMyInfoEntry;
import cn.wildfirechat.model.ModifyMyInfoType;
import cn.wildfirechat.model.UserInfo;

import java.util.Collections;

public class SetNickNameActivity extends BaseActivity {
    private UserViewModel2 viewModel;

    private TextView headerTextView;
    private TextView labelTextView;
    private EditText nickNameEditText;
    private TextView countTextView;
    private TextView confirmButton;

    private UserInfo userInfo;

    private void onConfirmClick(View view) {
        submitNickName();
    }

    private void handleModifyResult(OperationResult result) {
        // Hides the indicator that submitNickName showed, on both outcomes.
        hideLoading();
        if (result.isSuccess()) {
            showSuccessToast(R.string.modify_nick_name_success);
            finish();
        } else {
            showErrorToast(R.string.modify_nick_name_failed);
        }
    }

    private void submitNickName() {
        String nickName = nickNameEditText.getText().toString().trim();
        // Compares the trimmed input with the stored name. With displayName "Tom", typing "Tom  "
        // trims to "Tom", matches, and closes with no request.
        if (nickName.equals(userInfo.displayName)) {
            finish();
            return;
        }

        showLoading();
        // The list holds exactly one change entry, so only the display name is modified.
        ModifyMyInfoEntry entry = new ModifyMyInfoEntry(ModifyMyInfoType.Modify_DisplayName, nickName);
        viewModel.modifyMyInfo(Collections.singletonList(entry)).observe(this, this::handleModifyResult);
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected void initData() {
        viewModel = new ViewModelProvider(this).get(UserViewModel2.class);
        userInfo = viewModel.getUserInfo(viewModel.getCurrentUserId(), false);
        // If no info is found for the current user id, the screen cannot be filled, so it closes
        // after a toast.
        if (userInfo == null) {
            showToast("用户不存在");
            finish();
            return;
        }
        // Starts from a zero count and a disabled button. These stay until the text watcher reacts
        // to a change in the field.
        this.updateCountText(0);

        confirmButton.setEnabled(false);
        nickNameEditText.setText(StringUtils.trimOrEmpty(userInfo.displayName));
        // Moves the cursor after the prefilled text so typing appends to it.
        nickNameEditText.setSelection(nickNameEditText.length());
    }

    private void updateCountText(int count) {
        // Appending "" makes a String, because passing a bare int to setText would be read as a
        // string resource id.
        this.countTextView.setText(count + "");
    }

    @Override
    protected void initListener() {
        confirmButton.setOnClickListener(this::onConfirmClick);
        nickNameEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The check uses the trimmed text, so text made only of spaces leaves the button
                // disabled; the counter uses the untrimmed text.
                confirmButton.setEnabled(s.toString().trim().length() > 0);
                updateCountText(s.length());
            }
        });
    }

    @Override
    protected void initView() {
        // headerTextView and labelTextView are only looked up here.
        headerTextView = findViewById(R.id.header_text_view);

        labelTextView = findViewById(R.id.label_text_view);
        nickNameEditText = findViewById(R.id.nick_name_edit_text);
        countTextView = findViewById(R.id.count_text_view);
        confirmButton = findViewById(R.id.nick_name_confirm_button);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_nick_name;
    }
}
