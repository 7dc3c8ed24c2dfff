/*
 * Shows an image captcha, takes the typed answer and verifies it through AppInfoViewModel before
 * handing it back. Each load fetches a captcha whose image is decoded into a bitmap and whose key
 * is stored. The key is cleared when a load starts, so confirm is refused until a load has
 * succeeded. A successful verification returns busyType, sendCount, the captcha key and the typed
 * code as the result; a failure shows the server message or a fallback text.
 */
package cn.brimetec.chat.kit.other;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.binding.IncludeSearchBinding;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.BaseFragment;
import cn.brimetec.chat.kit.bean.CaptchaCode;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.widget.ClearEditText;

import com.lqr.picker.utils.BitmapUtils;

/**
 * 验证码验证
 */
public class CaptchaFragment extends BaseFragment {

    /**
     * Carried through unchanged from the arguments to the result intent.
     */
    private String busyType;
    // 已经发送的验证码次数
    private int sendCount;
    private IncludeSearchBinding binding;
    private AppInfoViewModel viewModel;
    /**
     * Key of the captcha currently shown; it is null while a load is pending or after a failed
     * one, which blocks confirm.
     */
    private String captchaKey;
    /**
     * Stops repeated refresh taps from starting overlapping captcha requests.
     */
    private boolean loading;

    public static CaptchaFragment newInstance(String busyType, int sendCount) {
        Bundle bundle = new Bundle();
        // A null busyType is left out of the bundle, so getString in initData later yields null.
        if (busyType != null)
            bundle.putString("busyType", busyType);
        bundle.putInt("sendCount", sendCount);
        CaptchaFragment fragment = new CaptchaFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        busyType = bundle.getString("busyType");
        sendCount = bundle.getInt("sendCount", 0);
        // loadCaptcha uses viewModel, which initViews creates, so initViews has to have run before
        // this call.
        loadCaptcha();
    }

    @Override
    protected void initListeners() {
        binding.searchEdit.setTextWatcher(new ClearEditText.TextChangeListener() {
            @Override
            public void beforeTextChanged(View view, CharSequence s) {
            }

            @Override
            public void onTextChanged(View view, CharSequence s) {
                // Confirm is enabled only while the trimmed input is non-empty; for example, three
                // spaces keep it disabled.
                binding.searchBar.confirmButton.setEnabled(isInputNotEmpty());
            }
        });
        // Tapping the captcha image fetches a new one.
        binding.iconImage.setOnClickListener(this::onRefreshClick);
        binding.searchBar.cancelButton.setOnClickListener(this::onCancelClick);
        binding.searchBar.confirmButton.setOnClickListener(this::onConfirmClick);
    }

    @Override
    protected void initViews(View view) {
        // Disabled until the text watcher sees non-blank input.
        binding.searchBar.confirmButton.setEnabled(false);
        viewModel = new ViewModelProvider(this).get(AppInfoViewModel.class);
    }

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = IncludeSearchBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    private boolean isInputNotEmpty() {
        return binding.searchEdit.getText().toString().trim().length() > 0;
    }

    private void loadCaptcha() {
        if (loading) return;
        loading = true;
        // Clearing the key first means an answer to the old image cannot be confirmed while the
        // new one is loading.
        captchaKey = null;
        // Each call observes a new LiveData from the view model, bound to this fragment's
        // lifecycle.
        viewModel.fetchCaptcha().observe(this, this::onCaptchaLoaded);
    }

    private void onRefreshClick(View view) {
        loadCaptcha();
    }

    private void onCancelClick(View view) {
        goBack();
    }

    private void onConfirmClick(View view) {
        String captchaCode = binding.searchEdit.getText().toString().trim();
        if (captchaKey == null) {
            // 未加载图片验证码
            showToast(R.string.captchaNotLoaded);
            return;
        }
        verifyCaptcha();
    }

    private void onCaptchaLoaded(HttpResult result) {
        // The flag is reset before the outcome is checked, so a failed load can still be retried
        // through refresh.
        loading = false;
        if (result.getCode() == 200) {
            CaptchaCode code = (CaptchaCode) result.getData();
            // The key is stored only when the image decodes, so an undecodable image also leaves
            // confirm blocked.
            Bitmap bitmap = BitmapUtils.toBitmap(code.getImage());
            if (bitmap != null) {
                binding.iconImage.setImageBitmap(bitmap);
                captchaKey = code.getKey();
            } else {
                showToast(R.string.captchaLoadFailed);
            }
        } else {
            // Prefers the server's message and falls back to a generic load-failed text when it is
            // empty.
            if (!TextUtils.isEmpty(result.getMsg())) {
                showToast(result.getMsg());
            } else {
                showToast(R.string.captchaLoadFailed);
            }
        }
    }

    private void verifyCaptcha() {
        showLoading();
        String captchaCode = binding.searchEdit.getText().toString().trim();
        // The trimmed code is captured once and passed along, so the result carries exactly the
        // text that was verified.
        viewModel.verifyCaptcha(captchaKey, captchaCode).observe(this, result -> onVerifyResult(captchaCode, result));
    }

    private void onVerifyResult(String captchaCode, HttpResult result) {
        hideLoading();
        if (result.getCode() == 200) {
            Intent intent = new Intent();
            intent.putExtra("busyType", busyType);
            intent.putExtra("sendCount", sendCount);
            intent.putExtra("key", captchaKey);
            intent.putExtra("captchaCode", captchaCode);
            // The key and code together form the verified answer handed back with busyType and
            // sendCount.
            setResultAndFinish(intent);
        } else {
            if (!TextUtils.isEmpty(result.getMsg())) {
                showToast(result.getMsg());
            } else {
                showToast(R.string.verifyFailed);
            }
        }
    }
}
