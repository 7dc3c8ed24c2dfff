/*
 * Lets the user change a name. initData reads a UserInfo parcelable from the "userInfo" intent
 * extra and closes the screen if it is absent. initView wires the confirm button and a text
 * watcher that enables it only for names long enough. On confirm, the trimmed text goes to
 * UserViewModel.updateUserName with the user's uid, and the observed HttpResult decides whether to
 * close, send the user to login or show a failure.
 */
package cn.brimetec.chat.kit.user;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.core.LoginNavigator;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.BaseActivity2;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.widget.SimpleTextWatcher;
import cn.wildfirechat.model.UserInfo;

public class SetNameActivity extends BaseActivity2 {
    private EditText nameEditText;
    private TextView confirmButton;
    private UserInfo userInfo;
    private UserViewModel viewModel;

    private boolean isNameValid() {
        // Counts characters after trimming, so it needs at least six: "  abcde " trims to five and
        // fails, while "abcdef" passes.
        return nameEditText.getText().toString().trim().length() > 5;
    }

    private void onConfirmClick(View view) {
        submitName();
    }

    private void handleModifyResult(HttpResult result) {
        // Only 200 closes the screen. A 401 goes to LoginNavigator, and any other code keeps the
        // screen open with the entered text so the user can retry.
        if (result.getCode() == 200) {
            showSuccessToast("修改成功");
            finish();
        } else if (result.getCode() == 401) {
            LoginNavigator.onPermissionDenied(this);
        } else {
            showErrorToast("修改失败");
        }
    }

    private void submitName() {
        String name = nameEditText.getText().toString().trim();
        // The activity is the lifecycle owner for the observer, so the result handler is tied to
        // this screen's lifecycle.
        viewModel.updateUserName(userInfo.uid, name, null).observe(this, this::handleModifyResult);
    }

    @Override
    protected void initData() {
        setTitle(this.getString(R.string.modify_format, getString(R.string.name_label)));
        userInfo = getIntent().getParcelableExtra("userInfo");
        // Without user info there is no uid to submit, so the screen finishes before the view
        // model is created.
        if (userInfo == null) {
            finish();
            return;
        }
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);
    }

    @Override
    protected void initView() {
        nameEditText = findViewById(R.id.name_edit_text);
        confirmButton = findViewById(R.id.name_confirm_button);
        confirmButton.setOnClickListener(this::onConfirmClick);
        nameEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The button state is only recomputed here, so it changes only after the first
                // edit.
                confirmButton.setEnabled(isNameValid());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_name;
    }
}
