/*
 * Hides the title and toolbar and places a CaptchaFragment, built from the launching intent's
 * busyType and sendCount, into the captcha container.
 */
package cn.brimetec.chat.kit.other;

import android.content.Intent;
import android.view.View;

import databinding.CaptchaCodeBinding;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.BaseActivity;

/**
 * 验证码
 */
public class CaptchaCodeActivity extends BaseActivity {

    private CaptchaCodeBinding binding;

    @Override
    protected boolean isTitleEnabled() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return false;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        String busyType = intent.getStringExtra("busyType");
        // A missing sendCount defaults to 0 and is forwarded to the fragment unchanged.
        int sendCount = intent.getIntExtra("sendCount", 0);
        // busyType is required: without it the activity closes before any fragment is added.
        if (busyType == null) {
            finish();
            return;
        }
        CaptchaFragment fragment = CaptchaFragment.newInstance(busyType, sendCount);
        getSupportFragmentManager().beginTransaction().replace(R.id.captchaContainer, fragment).commit();
    }

    @Override
    protected View createContentView() {
        binding = CaptchaCodeBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

}
