/*
 * Full-screen, dialog-style confirmation screen on which the user must type the fixed
 * text_register_input_tip sentence. A fill button copies the text in, and the confirm button stays
 * disabled while the field is empty. The screen returns RESULT_OK only when the trimmed input
 * equals that sentence exactly; otherwise it shows a toast and stays open.
 */
package cn.brimetec.chat.app.login.agreement;

import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.widget.SimpleTextWatcher;

import com.lqr.picker.statusbar.StatusBarUtil;

import app.databinding.InputAgreementDialogBinding;

import uni.UNIE5093DB.R;

public class InputAgreementActivity extends BaseActivity {
    private InputAgreementDialogBinding binding;

    /**
     * Loaded in initView. onFillClick and onConfirmClick both depend on it being set first.
     */
    private String registerTip;
    private void onFillClick(View addContainer) {
        binding.contentEditText.setText(registerTip);
        // Moves the cursor to the end of the copied text.
        binding.contentEditText.setSelection(registerTip.length());
    }

    private void onConfirmClick(View addContainer) {
        String input = binding.contentEditText.getText().toString().trim();
        // The comparison is exact and case-sensitive after trimming, so leading or trailing spaces
        // are forgiven but any other difference is not.
        if (!input.equals(registerTip)) {
            showToast(R.string.text_please_check_input_carefully);
            // 这种情况下直接返回，不关闭页面
            return;
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected View createContentView() {
        binding = InputAgreementDialogBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        StatusBarUtil.setLightMode(this, true);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        registerTip = getString(R.string.text_register_input_tip);
    }

    @Override
    protected void initListener() {
        binding.contentEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Only emptiness gates the button; the content is checked on click.
                binding.nextTextView.setEnabled(editable.length() > 0);
            }
        });
        binding.inputTextView.setOnClickListener(this::onFillClick);
        binding.nextTextView.setOnClickListener(this::onConfirmClick);
    }

    @Override
    protected boolean showBackButton() {
        return false;
    }

    @Override
    public boolean isDialogStyle() {
        return true;
    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }
}
