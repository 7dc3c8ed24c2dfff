/*
 * Runs the first step of the digit password flow: digits typed on the custom keyboard fill
 * codeView. A complete code opens a second DigitPwdActivity at the CONFIRM_PWD stage, with the
 * plain code as firstPwd. If that screen returns RESULT_OK for the same model, this fragment
 * finishes its own host with success, so both password screens close. A cancel leaves the user
 * here with cleared input, ready to start over.
 */
package cn.brimetec.chat.app.setting.youngsters;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import cn.brimetec.chat.app.setting.youngsters.DigitPwdActivity.ModelAction;
import cn.brimetec.chat.kit.BaseFragment;
import cn.brimetec.chat.kit.widget.authcode.SerialnumberLayout;
import cn.brimetec.chat.kit.widget.softkeyboard.PasswordKeyboardView;

import uni.UNIE5093DB.R;

/**
 * @Describe 输入密码
 */
public class InputPwdFragment extends BaseFragment {
    TextView tipView, reasonView;
    SerialnumberLayout codeView; // 密码编辑框
    PasswordKeyboardView keyboardView; // 键盘
    TextView resetView;

    // Data
    private ModelAction model;
    /**
     * Registered during construction, before the fragment starts; results go to onModelResult.
     */
    private ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            this::onModelResult);


    @Override
    protected void initData() {
        Bundle args = getArguments();
        // valueOf throws on a missing or unknown name, so the fragment must be created through
        // newInstance.
        this.model = ModelAction.valueOf(args.getString("modelName"));

    }

    @Override
    protected void initListeners() {
        codeView.setOnInputListener(new SerialnumberLayout.OnInputListener() {
            @Override
            public void onInputChanged(Editable s, int len) {

            }

            @Override
            public void onSuccess(String code) {
                // 数字密码输入完毕
                onPwdEntered(code);
            }
        });

        // 数字键盘回调事件
        keyboardView.setIOnKeyboardListener(new PasswordKeyboardView.OnKeyboardListener() {
            // 数字插入事件
            @Override
            public void onInsertKeyEvent(String text) {
                // Each digit goes into codeView; when the code is complete, onSuccess passes it to
                // onPwdEntered.
                codeView.setUnableCode(text);
            }

            // 键盘 删除动作
            @Override
            public void onDeleteKeyEvent() {
                // Removes the last digit entered.
                codeView.deleteLast();
            }
        });

    }


    /* 第一次输入密码完毕，转到第二次密码界面 */
    private void onPwdEntered(String code) {
        // Stacks a new DigitPwdActivity on top of this one instead of swapping fragments in the
        // same host.
        Intent intent = new Intent(getContext(), DigitPwdActivity.class);
        intent.putExtra("modelName", model.name());
        intent.putExtra("busyType", DigitPwdActivity.PwdStage.CONFIRM_PWD.name());
        intent.putExtra("firstPwd", code);
        // The plain code travels as an intent extra and is hashed only after confirmation. The
        // input is then cleared after 500 ms, so it is empty if the user comes back.
        resultLauncher.launch(intent);

        // 延迟重置
        codeView.clearDelayed(500L);
    }


    // 返回上一页
    private void returnToActivity() {
        if (isStateInvalid()) {
            return;
        }
        ((DigitPwdActivity) getActivity()).finishWithSuccess();
    }


    private void onModelResult(ActivityResult result) {
        // The confirm host returns the intent it was launched with, so modelName is the value set
        // in onPwdEntered.
        Intent intent = result.getData();
        ModelAction model = ModelAction.valueOf(intent.getStringExtra("modelName"));
        // Example: the confirm screen finishes with RESULT_OK for OPEN_MODEL, and this.model is
        // OPEN_MODEL, so this host finishes as well; a cancel does nothing.
        if (result.getResultCode() == Activity.RESULT_OK && this.model == model) {
            returnToActivity();

        }
    }


    /**
     * Only the enum name is stored, and initData turns it back into the enum.
     */
    public static InputPwdFragment newInstance(ModelAction model) {
        Bundle args = new Bundle();
        args.putString("modelName", model.name());

        InputPwdFragment fragment = new InputPwdFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_digit_pwd;
    }

    @Override
    protected void initViews(View view) {
        tipView = view.findViewById(R.id.tipTextView);
        reasonView = view.findViewById(R.id.reasonTextView);
        codeView = view.findViewById(R.id.codeView); // 设置密码编辑框
        keyboardView = view.findViewById(R.id.passwordKeyboardView); // 键盘
        resetView = view.findViewById(R.id.resetTextView);

        // Same layout as ConfirmPwdFragment, with a different heading.
        tipView.setText(R.string.text_set_single_pwd);
        reasonView.setText(R.string.text_set_single_pwd_tip); // 原因


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        model = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the result registration when the fragment is destroyed.
        resultLauncher.unregister();
        resultLauncher = null;
    }

}
