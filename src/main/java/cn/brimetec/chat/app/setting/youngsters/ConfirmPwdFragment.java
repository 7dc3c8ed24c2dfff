/*
 * Runs the second step of the digit password flow: the user re-enters the password, and the entry
 * is compared with the first entry passed in the fragment arguments. On a match it either launches
 * DigitIdentityActivity with the MD5 hash and waits for its result, or stores the hash in the
 * "config" preferences and finishes the host DigitPwdActivity with success. On a mismatch it shows
 * an error in reasonView and uses a Handler task to put the normal tip back after RESET_DELAY_MS.
 * initData must run before any input arrives, because it loads model, firstPwd and savedPwd.
 */
package cn.brimetec.chat.app.setting.youngsters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;

import cn.brimetec.chat.app.setting.youngsters.DigitPwdActivity.ModelAction;
import cn.brimetec.chat.kit.BaseFragment;
import cn.brimetec.chat.kit.utils.HashUtils;
import cn.brimetec.chat.kit.widget.authcode.SerialnumberLayout;
import cn.brimetec.chat.kit.widget.softkeyboard.PasswordKeyboardView;
import app.core.AppConfig;

import uni.UNIE5093DB.R;

/**
 * @Describe 确认密码
 */
public class ConfirmPwdFragment extends BaseFragment {
    TextView tipView, reasonView;
    SerialnumberLayout codeView; // 密码编辑框
    PasswordKeyboardView keyboardView; // 键盘
    TextView resetView;

    // Data
    private ModelAction model;
    /**
     * The plain digits from the first entry; the second entry must equal this string exactly.
     */
    private String firstPwd;
    /**
     * The MD5 hash stored when the fragment loaded, or an empty string if none is stored. An empty
     * value sends OPEN_MODEL through identity verification.
     */
    private String savedPwd;
    private String lastPwd;
    private SharedPreferences prefs;

    private YoungstersViewModel viewModel;

    // 提示恢复的延迟
    public static final long RESET_DELAY_MS = 2500;
    private Handler handler = new Handler();
    /**
     * Posted on the main-thread Handler, so it can touch reasonView directly. Unselecting the view
     * undoes the highlight set on a mismatch.
     */
    private Runnable resetTipTask = new Runnable() {
        @Override
        public void run() {
            // 还原为首次输入的提醒
            reasonView.setSelected(false);
            reasonView.setText(R.string.text_set_single_pwd_tip);
        }
    };

    /**
     * Registered in a field initializer so that registration happens while the fragment is being
     * created, before it can be started. Results go to onModelResult.
     */
    private ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            this::onModelResult);

    @Override
    protected void initData() {
        Bundle args = getArguments();
        // valueOf throws if modelName is missing or unknown, so the fragment must be built through
        // newInstance.
        this.model = ModelAction.valueOf(args.getString("modelName"));
        this.firstPwd = args.getString("firstPwd");
        this.prefs = getContext().getSharedPreferences("config", Context.MODE_PRIVATE);
        viewModel = new ViewModelProvider(this).get(YoungstersViewModel.class);

        // The default "" stands for "no password set yet" in onPwdInput.
        String md5Pwd = prefs.getString("KEY_YOUNGSTERS_MODEL_PWD", "");
        this.savedPwd = md5Pwd;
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
                onPwdInput(code);
            }
        });

        // 数字键盘回调事件
        keyboardView.setIOnKeyboardListener(new PasswordKeyboardView.OnKeyboardListener() {
            // 数字插入事件
            @Override
            public void onInsertKeyEvent(String text) {
                // Each key press is passed to codeView. Once the code is complete, codeView
                // reports it through onSuccess, which calls onPwdInput.
                codeView.setUnableCode(text);
            }

            // 删除事件
            @Override
            public void onDeleteKeyEvent() {
                codeView.deleteLast();
            }
        });

    }


    /**
     * 第二次密码输入完成，校验两次密码输入是否一致
     */
    private void onPwdInput(String code) {
        // 重复校验的密码
        if (firstPwd.equals(code)) {
            // Only the hash is stored or passed on; the plain code goes no further than this
            // method.
            String md5Pwd = HashUtils.digest(code, "MD5");
            // Example: OPEN_MODEL with no stored hash goes to identity verification. OPEN_MODEL
            // with a stored hash, CLOSE_MODEL and RESET_PWD all store the hash and finish.
            if (model == ModelAction.OPEN_MODEL && TextUtils.isEmpty(savedPwd)) {
                // 验证身份
                Intent intent = new Intent(getContext(), DigitIdentityActivity.class);
                intent.putExtra("modelName", model.name());
                intent.putExtra("busyType", DigitIdentityActivity.IdentityMode.INPUT_INFO.name());
                intent.putExtra("MD5Pwd", md5Pwd);
                // The identity screen hands back this same intent, so onModelResult can read
                // MD5Pwd and modelName from it.
                resultLauncher.launch(intent);

                // 延迟重置
                codeView.clearDelayed(500L);
            } else {
                // 更新密码,返回上一界面
                showSuccessToast(R.string.text_reset_pwd_success);
                // apply writes asynchronously and overwrites any earlier hash under the same key.
                prefs.edit().putString("KEY_YOUNGSTERS_MODEL_PWD", md5Pwd).apply();
                returnToActivity();
            }
        } else {
            // 用户输入的重复密码错误
            reasonView.setSelected(true);
            // Selecting the view marks it as an error; resetTipTask clears this later.
            reasonView.setText(R.string.text_set_pwd_not_match_last);
            // The input is cleared after 500 ms so the user can try again, and firstPwd is kept.
            scheduleResetTip();

            // 延迟重置
            codeView.clearDelayed(500L);
        }

    }


    // 返回上一页
    private void returnToActivity() {
        // Does nothing when BaseFragment's isStateInvalid returns true, so the host activity is
        // not cast or finished then.
        if (isStateInvalid()) {
            return;
        }
        ((DigitPwdActivity) getActivity()).finishWithSuccess();
    }


    /*
     * 处理 身份验证页面 的返回
     * */
    private void onModelResult(ActivityResult result) {
        // This is the intent that DigitIdentityActivity received, returned as its result data.
        Intent intent = result.getData();
        ModelAction model = ModelAction.valueOf(intent.getStringExtra("modelName"));
        // A cancel result or any other model leaves the user here with the cleared code view.
        if (result.getResultCode() == Activity.RESULT_OK && model == ModelAction.OPEN_MODEL) {
            // 保存密码
            String md5Pwd = intent.getStringExtra("MD5Pwd");
            // The hash and the enable flag go into a single edit, so they are saved together.
            prefs.edit()
                    .putString("KEY_YOUNGSTERS_MODEL_PWD", md5Pwd)
                    .putBoolean("KEY_YOUNGSTERS_MODEL_ENABLE", true)
                    .apply();
            // Set together with the enable flag; YoungstersModelActivity resets it to false when
            // the mode is closed.
            AppConfig.authPending = true;
            // 更新通知
            viewModel.notifyFaceAuth(true);
            // 打开青少年模式管理页面
            Intent newIntent = new Intent(getContext(), YoungstersModelActivity.class);
            newIntent.putExtra("modelName", model.name());
            // The management page is started before returnToActivity finishes the password host,
            // so it is the next screen the user sees.
            startActivity(newIntent);

            // 退出上一页
            returnToActivity();
        }

    }


    /**
     * Builds the fragment with the arguments that initData reads back: the enum name and the plain
     * first password.
     */
    public static ConfirmPwdFragment newInstance(ModelAction model, String firstPwd) {
        Bundle args = new Bundle();
        args.putString("modelName", model.name());
        args.putString("firstPwd", firstPwd);

        ConfirmPwdFragment fragment = new ConfirmPwdFragment();
        fragment.setArguments(args);
        return fragment;
    }


    // 记录操作延迟回退任务
    private void scheduleResetTip() {
        // Removing the task before posting it again restarts the 2500 ms window on repeated
        // mismatches, so tasks do not stack up.
        handler.removeCallbacks(resetTipTask);
        handler.postDelayed(resetTipTask, RESET_DELAY_MS);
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

        // Shares its layout with InputPwdFragment; only the heading text differs.
        tipView.setText(R.string.text_confirm_single_pwd);
        reasonView.setText(R.string.text_set_single_pwd_tip); // 原因


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the pending reset so that resetTipTask never runs against a view that is gone.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        model = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the launcher's registration when the fragment is destroyed.
        resultLauncher.unregister();
        resultLauncher = null;
    }

}
