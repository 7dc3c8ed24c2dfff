/*
 * Checks a digit password typed on an in-app keyboard by hashing it with MD5 and comparing the
 * result to the hash stored in the "config" preferences. Key presses from the keyboard view feed
 * the code layout, and the layout's completion callback calls verifyPassword. On a match, the
 * screen chosen by the mode argument is opened and the host DigitPwdActivity is finished. On a
 * mismatch, the remaining attempts count down, a timed error tip is shown and the code shakes;
 * after the last attempt the user is sent to identity verification.
 */
package cn.brimetec.chat.app.setting.youngsters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import cn.brimetec.chat.app.setting.youngsters.DigitPwdActivity.ModelAction;
import cn.brimetec.chat.kit.BaseFragment;
import cn.brimetec.chat.kit.utils.HashUtils;
import cn.brimetec.chat.kit.widget.authcode.SerialnumberLayout;
import cn.brimetec.chat.kit.widget.softkeyboard.PasswordKeyboardView;

import app.core.AppConfig;

import uni.UNIE5093DB.R;

/**
 * 青少年模式的数字密码验证界面
 */
public class DigitPwdFragment extends BaseFragment {
    TextView tipTextView;
    TextView reasonTextView;
    SerialnumberLayout codeLayout;
    PasswordKeyboardView keyboardView;
    TextView resetTextView;
    /**
     * How long the error tip stays visible; each new mismatch restarts this countdown.
     */
    public static final long clearDelayMs = 2_500L;
    /**
     * Handler() binds to the looper of the thread that builds the fragment, and
     * clearReasonRunnable runs on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Set to 5 in initViews and decremented once per mismatch; reaching 0 redirects to identity
     * verification.
     */
    private int remainingAttempts;
    private String errorTipFormat;
    private SharedPreferences prefs;
    /**
     * Read once in initData, so a password saved elsewhere while this fragment is alive is not
     * seen here.
     */
    private String password;
    private ModelAction mode;
    private YoungstersViewModel viewModel;

    /**
     * The mode travels as its enum name so initData can rebuild it with valueOf.
     */
    public static DigitPwdFragment newInstance(ModelAction model) {
        DigitPwdFragment target = new DigitPwdFragment();
        Bundle bundle = new Bundle();
        bundle.putString("modelName", model.name());
        target.setArguments(bundle);
        return target;
    }

    @Override
    protected void initData() {
        // valueOf throws if the stored name is not a ModelAction constant.
        mode = ModelAction.valueOf(getArguments().getString("modelName"));
        prefs = getContext().getSharedPreferences("config", Context.MODE_PRIVATE);
        viewModel = new ViewModelProvider(this).get(YoungstersViewModel.class);
        password = prefs.getString("KEY_YOUNGSTERS_MODEL_PWD", "");
    }

    @Override
    protected void initListeners() {
        codeLayout.setOnInputListener(new SerialnumberLayout.OnInputListener() {
            @Override
            public void onSuccess(String code) {
                DigitPwdFragment.this.verifyPassword(code);
            }

            @Override
            public void onInputChanged(Editable s, int count) {}
        });
        keyboardView.setIOnKeyboardListener(new PasswordKeyboardView.OnKeyboardListener() {
            @Override
            public void onInsertKeyEvent(String text) {
                // Key presses only fill the code layout; verification starts from the layout's
                // onSuccess callback, not from here.
                codeLayout.setUnableCode(text);
            }

            @Override
            public void onDeleteKeyEvent() {
                codeLayout.deleteLast();
            }
        });
        // The reset link always uses RESET_PWD, whatever mode this screen was opened with.
        resetTextView.setOnClickListener(this::openIdentityVerify);
    }

    @Override
    protected void initViews(View bodyContentView) {
        tipTextView = bodyContentView.findViewById(R.id.tipTextView);
        reasonTextView = bodyContentView.findViewById(R.id.reasonTextView);
        codeLayout = bodyContentView.findViewById(R.id.codeView);
        keyboardView = bodyContentView.findViewById(R.id.passwordKeyboardView);
        resetTextView = bodyContentView.findViewById(R.id.resetTextView);

        tipTextView.setText(R.string.text_verify_single_pwd);
        reasonTextView.setText("");
        // The format takes the remaining attempt count, for example 4 after the first miss.
        errorTipFormat = getString(R.string.text_draw_lock_pwd_error_tip);
        remainingAttempts = 5;
        resetTextView.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_digit_pwd;
    }

    private Runnable clearReasonRunnable = new Runnable() {
        @Override
        public void run() {
            reasonTextView.setSelected(false);
            reasonTextView.setText("");
        }
    };

    /**
     * All three modes compare the same hash and differ only in what follows a match. OPEN_MODEL
     * also stores the enable flag, sets AppConfig.authPending and notifies the session before
     * opening YoungstersModelActivity. RESET_PWD reopens DigitPwdActivity at the INPUT_PWD stage.
     * Any other mode does nothing.
     */
    private void verifyPassword(String input) {
        String parse = HashUtils.digest(input, "MD5");
        if (mode == ModelAction.OPEN_MODEL) {
            if (password.equals(parse)) {
                // The flag is written before the next activity starts, so that activity can read
                // it from preferences.
                prefs.edit().putBoolean("KEY_YOUNGSTERS_MODEL_ENABLE", true).apply();
                AppConfig.authPending = true;
                viewModel.notifyFaceAuth(true);
                Intent intent = new Intent(getContext(), YoungstersModelActivity.class);
                intent.putExtra("modelName", mode.name());
                startActivity(intent);
                returnToParent();
            } else {
                onPasswordMismatch();
            }
        } else if (mode == ModelAction.CLOSE_MODEL) {
            if (password.equals(parse)) {
                Intent intent = new Intent(getContext(), YoungstersModelActivity.class);
                intent.putExtra("modelName", mode.name());
                startActivity(intent);
                returnToParent();
            } else {
                onPasswordMismatch();
            }
        } else if (mode == ModelAction.RESET_PWD) {
            if (password.equals(parse)) {
                Intent intent = new Intent(getContext(), DigitPwdActivity.class);
                intent.putExtra("modelName", mode.name());
                intent.putExtra("busyType", DigitPwdActivity.PwdStage.INPUT_PWD.name());
                startActivity(intent);
                returnToParent();
            } else {
                onPasswordMismatch();
            }
        }
    }

    private void returnToParent() {
        // Finishing is skipped once the fragment is detached, because the cast host activity would
        // not be available.
        if (isDetachedFromActivity()) {
            return;
        }
        ((DigitPwdActivity) getHostActivity()).finishWithSuccess();
    }

    private void openIdentityVerify(View v) {
        Intent intent = new Intent(getContext(), DigitIdentityActivity.class);
        intent.putExtra("modelName", ModelAction.RESET_PWD.name());
        intent.putExtra("busyType", DigitIdentityActivity.IdentityMode.VERIFY_INFO.name());
        startActivity(intent);
        returnToParent();
    }

    private void scheduleClearReason() {
        // Removing first keeps a single pending clear: misses at 0 s and 1 s clear the tip at 3.5
        // s, not at 2.5 s.
        handler.removeCallbacks(clearReasonRunnable);
        handler.postDelayed(clearReasonRunnable, clearDelayMs);
    }

    private void onPasswordMismatch() {
        // Trace: starting from 5, the fourth miss shows 1 remaining and the fifth reaches 0 and
        // redirects.
        remainingAttempts--;
        if (remainingAttempts <= 0) {
            //前往身份验证界面
            Intent intent = new Intent(getContext(), DigitIdentityActivity.class);
            intent.putExtra("modelName", mode.name());
            intent.putExtra("busyType", DigitIdentityActivity.IdentityMode.VERIFY_INFO.name());
            startActivity(intent);
            returnToParent();
        } else {
            // The selected state is undone by clearReasonRunnable together with the text.
            reasonTextView.setSelected(true);
            reasonTextView.setText(String.format(errorTipFormat, remainingAttempts));
            scheduleClearReason();
            codeLayout.shake(500L);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping pending messages stops clearReasonRunnable from running against a destroyed
        // view.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        mode = null;
    }
}
