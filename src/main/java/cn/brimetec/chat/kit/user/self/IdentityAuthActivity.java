/*
 * Hosts the identity verification step. The int "busyType" extra, 0 when absent, picks the title
 * and is passed in a Bundle to IdentityVerifyFragment, which replaces whatever is in the fragment
 * container.
 */
package cn.brimetec.chat.kit.user.self;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.brimetec.chat.kit.R.string;
import cn.brimetec.chat.kit.R.color;
import cn.brimetec.chat.kit.R.id;
import cn.brimetec.chat.kit.R.layout;
import cn.brimetec.chat.kit.BaseActivity;

public class IdentityAuthActivity extends BaseActivity {
    private View contentView;

    @Override
    protected void initData() {
        int i = getIntent().getIntExtra("busyType", 0);
        // Only type 0 sets the verification title; other values leave the title unchanged here.
        if (i == 0) {
            titleView.setText(string.identity_verify_title);
        }
        Bundle args = new Bundle();
        args.putInt("busyType", i);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(id.fragment_container, IdentityVerifyFragment.newInstance(args))
                .commit();
    }

    @Override
    protected int getLayoutId() {
        return layout.activity_identity_auth;
    }

    @Override
    protected void initView() {
        contentView = findViewById(id.content_layout);
        contentView.setBackgroundColor(ContextCompat.getColor(this, color.page_background));
    }
}
