/*
 * Common settings screen: it shows the back button, sets the title and uses an inflated fragment
 * container binding as its content view. Data and listener setup are empty, so the screen's
 * content is whatever is placed in that container.
 */
package cn.brimetec.chat.kit.settings;

import android.view.View;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.BaseActivity;
import app.binding.FragmentContainerBinding;

public class CommonSettingActivity extends BaseActivity {
    private FragmentContainerBinding binding;

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initViews() {
        titleView.setText(R.string.common_setting);
    }

    @Override
    protected View createContentView() {
        binding = FragmentContainerBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
}
