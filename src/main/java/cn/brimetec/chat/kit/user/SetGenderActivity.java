/*
 * Lets the current user choose male or female and saves the choice through UserViewModel2.
 * initData loads the current user's UserInfo, closing the screen when none is found, and checks
 * the matching radio button. On confirm, the checked button maps to 1 or 2 and is sent as a single
 * Modify_Gender entry, and the screen closes after the result whether it succeeded or not.
 */
package cn.brimetec.chat.kit.user;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.common.OperationResult;
import cn.wildfirechat.model.ModifyMyInfoEntry;
import cn.wildfirechat.model.ModifyMyInfoType;
import cn.wildfirechat.model.UserInfo;

import java.util.Collections;

public class SetGenderActivity extends BaseActivity {
    private UserViewModel2 viewModel;
    private RadioGroup genderGroup;
    private UserInfo userInfo;
    /**
     * Holds the stored value until confirm, then 1 for male or 2 for female; with neither button
     * checked the stored value would be sent as is.
     */
    private int gender;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_gender;
    }

    @Override
    protected void initView() {
        titleView.setText("设置性别");
        rightButton.setText(R.string.set_gender_confirm);
        rightButton.setVisibility(View.VISIBLE);
        genderGroup = (RadioGroup) findViewById(R.id.gender_group);
    }

    @Override
    protected void initData() {
        viewModel = new ViewModelProvider(this).get(UserViewModel2.class);
        userInfo = viewModel.getUserInfo(viewModel.getCurrentUserId(), false);
        if (userInfo == null) {
            finish();
            return;
        }
        showGender(userInfo);
    }

    private void showGender(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        gender = userInfo.gender;
        // Any value other than 1, e.g. 0 or 2, shows female as checked.
        if (gender == 1) {
            genderGroup.check(R.id.gender_male);
        } else {
            genderGroup.check(R.id.gender_female);
        }
    }

    @Override
    protected void onRightClick() {
        rightButton.setEnabled(false);
        showLoading();
        if (genderGroup.getCheckedRadioButtonId() == R.id.gender_male) {
            gender = 1;
        } else if (genderGroup.getCheckedRadioButtonId() == R.id.gender_female) {
            gender = 2;
        }

        // The gender goes out as its decimal string, e.g. "2".
        ModifyMyInfoEntry entry = new ModifyMyInfoEntry(ModifyMyInfoType.Modify_Gender, String.valueOf(gender));
        viewModel.modifyMyInfo(Collections.singletonList(entry)).observe(this, new Observer<OperationResult<Boolean>>() {
            @Override
            public void onChanged(@Nullable OperationResult<Boolean> result) {
                // Loading is hidden and the screen finished in both outcomes, so the toast is the
                // only sign of a failed save.
                if (result.isSuccess()) {
                    showToast("设置成功");
                } else {
                    showToast("设置失败");
                }
                hideLoading();
                finish();
            }
        });
    }
}
