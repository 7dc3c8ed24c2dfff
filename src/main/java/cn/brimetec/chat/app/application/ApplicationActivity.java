/*
 * Hosts an ApplicationFragment in a generic container layout. initViews sets the title and paints
 * the root view with the common background colour, and initData then puts the fragment into the
 * container frame.
 */
package cn.brimetec.chat.app.application;

import android.view.View;

import androidx.core.content.ContextCompat;

import cn.brimetec.chat.kit.BaseActivity;

import uni.UNIE5093DB.R;

public class ApplicationActivity extends BaseActivity {

    private View rootView;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_fragment_container;
    }

    @Override
    protected void initViews() {
        titleTextView.setText(R.string.text_application);

        rootView = findViewById(R.id.rootContentView);
        rootView.setBackgroundColor(ContextCompat.getColor(this, R.color.common_bg_color));
    }

    @Override
    protected void initData() {
        ApplicationFragment fragment = new ApplicationFragment();
        // replace rather than add, so any fragment already in containerFrameLayout is removed and
        // only this one remains.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.containerFrameLayout, fragment)
                .commit();
    }
}
