/*
 * Hosts RealAuthFragment under a title bar with a back button. initView reads the from_Tag, name,
 * idCardNo and certifyId extras from the launching Intent and passes them to
 * RealAuthFragment.newInstance, which keeps only the non-null ones as arguments. It then places
 * the fragment in containerView.
 */
package cn.brimetec.chat.app.auth;

import android.content.Intent;
import android.view.View;

import cn.brimetec.chat.kit.BaseActivity;

import app.databinding.RealAuthBinding;

import uni.UNIE5093DB.R;

public class RealAuthActivity extends BaseActivity {
    private RealAuthBinding binding;
    private String fromTag;

    private boolean isFromLogin() {
        return "tag_login_activity".equals(fromTag);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected boolean showTitleBar() {
        return true;
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected View createContentView() {
        binding = RealAuthBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        titleTextView.setText(R.string.text_face_verify);
        Intent intent = getIntent();
        fromTag = intent.getStringExtra("from_Tag");
        String name = intent.getStringExtra("name");
        String idCardNo = intent.getStringExtra("idCardNo");
        String certifyId = intent.getStringExtra("certifyId");
        RealAuthFragment fragment = RealAuthFragment.newInstance(fromTag, name, idCardNo, certifyId);
        // replace rather than add leaves a single fragment in containerView, even if initView runs
        // again for the same activity.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.containerView, fragment)
                .commit();
    }

}
