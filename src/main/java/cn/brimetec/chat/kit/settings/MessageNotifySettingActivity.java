/*
 * Message notification settings screen: it shows the back button, sets the title and uses an
 * inflated FragmentHostBinding2 as its content view. Data and listener setup are empty, so the
 * screen's content is whatever is placed in that host.
 */
package cn.brimetec.chat.kit.settings;

import android.view.View;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.BaseActivity;
import app.binding.FragmentHostBinding2;

public class MessageNotifySettingActivity extends BaseActivity {
    private FragmentHostBinding2 binding;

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
        titleView.setText(R.string.message_notify_setting);
    }

    @Override
    protected View createContentView() {
        binding = FragmentHostBinding2.inflate(getLayoutInflater());
        return binding.getRoot();
    }
}
