/*
 * Privacy settings screen that looks up two switches and an option row, sets its title, and opens
 * PrivacyFindMeSettingActivity when the option row is clicked.
 */
package cn.brimetec.chat.kit.settings;

import android.content.Intent;
import android.view.View;
import android.widget.Switch;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.widget.OptionItemView;

public class PrivacySettingActivity extends BaseActivity {

    private Switch firstSwitch;
    private Switch secondSwitch;
    private OptionItemView findMeOption;

    @Override
    protected void setListeners() {
        // findMeOption is assigned in initView, so this must run after it. A click passes through
        // handleFindMeClick to openFindMeSettings, which starts the find-me screen.
        this.findMeOption.setOnClickListener(v -> this.onFindMeOptionClick(v));
    }

    @Override
    protected void initView() {
        this.firstSwitch = this.findViewById(R.id.privacy_first_switch);
        this.secondSwitch = this.findViewById(R.id.privacy_second_switch);
        this.findMeOption = this.findViewById(R.id.find_me_option);
        this.titleView.setText("隐私设置");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy_setting;
    }

    private void onFindMeOptionClick(View view) {
        this.handleFindMeClick();
    }

    private void handleFindMeClick() {
        this.openFindMeSettings();
    }

    private void openFindMeSettings() {
        Intent intent = new Intent(this, PrivacyFindMeSettingActivity.class);
        this.startActivity(intent);
    }
}
