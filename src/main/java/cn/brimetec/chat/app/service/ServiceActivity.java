/*
 * Screen that has back navigation, a title taken from text_service and content inflated from its
 * own layout. Its view and listener setup hooks are empty, so it only shows that layout.
 */
package cn.brimetec.chat.app.service;

import android.view.View;

import cn.brimetec.chat.kit.BaseActivity;

import app.databinding.ServiceActivityBinding;

import uni.UNIE5093DB.R;

public class ServiceActivity extends BaseActivity {
    private ServiceActivityBinding binding;

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void setupTitle() {
        this.titleTextView.setText(R.string.text_service);
    }

    @Override
    protected View createContentView() {
        // The binding is kept in a field so the layout's views stay reachable after creation.
        this.binding = ServiceActivityBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
}
