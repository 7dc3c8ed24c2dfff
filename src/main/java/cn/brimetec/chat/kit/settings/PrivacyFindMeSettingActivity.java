/*
 * Shows three switches bound to bits 1, 2 and 4 of user setting 27, which is stored as a decimal
 * string. A switch is checked when its bit is clear. Each change rereads the stored value, flips
 * its own bit and writes the new string. The matching callback then sets or restores the switch
 * when the SDK call reports back.
 */
package cn.brimetec.chat.kit.settings;

import android.widget.CompoundButton;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.BaseActivity2;
import cn.wildfirechat.remote.ChatManager;

import com.google.android.material.switchmaterial.SwitchMaterial;

public class PrivacyFindMeSettingActivity extends BaseActivity2 {

    SwitchMaterial firstSwitch;
    SwitchMaterial secondSwitch;
    SwitchMaterial thirdSwitch;

    @Override
    protected void initData() {
        // Example: a stored "5" has bits 1 and 4 set, so the first and third switches start
        // unchecked and the second checked. Listeners are attached after setChecked, so setting
        // the initial state sends nothing.
        int value = this.getFindMeFlags();
        this.firstSwitch.setChecked((value & 1) == 0);
        this.firstSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> this.onFirstSwitchChanged(buttonView, isChecked));
        this.secondSwitch.setChecked((value & 2) == 0);
        this.secondSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> this.onSecondSwitchChanged(buttonView, isChecked));
        this.thirdSwitch.setChecked((value & 4) == 0);
        this.thirdSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> this.onThirdSwitchChanged(buttonView, isChecked));
    }

    @Override
    protected void initView() {
        this.firstSwitch = this.findViewById(R.id.find_me_first_switch);
        this.secondSwitch = this.findViewById(R.id.find_me_second_switch);
        this.thirdSwitch = this.findViewById(R.id.find_me_third_switch);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy_find_me_setting;
    }

    private int getFindMeFlags() {
        try {
            // Any value that does not parse as an integer falls back to 0, which shows all three
            // switches checked.
            String settingValue = ChatManager.Instance().getUserSetting(27, "");
            return Integer.parseInt(settingValue);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 0;
    }

    private void onFirstSwitchChanged(CompoundButton view, boolean isChecked) {
        int value = this.getFindMeFlags();
        // A switch put back to the stored state by a failed request sends nothing.
        if (isChecked == ((value & 1) == 0)) return;
        // Checking clears the bit with a mask and unchecking sets it. With a stored 5, checking
        // the first switch writes 5 & 0xE = 4. Only bits inside the mask are kept.
        value = isChecked ? value & 0xE : value | 1;
        ChatManager.Instance().setUserSetting(27, null, value + "", new FirstSwitchCallback(this, isChecked));

    }

    private void onSecondSwitchChanged(CompoundButton view, boolean isChecked) {
        int value = this.getFindMeFlags();
        if (isChecked == ((value & 2) == 0)) return;
        value = isChecked ? value & 0xD : value | 2;
        ChatManager.Instance().setUserSetting(27, null, value + "", new SecondSwitchCallback(this, isChecked));
    }

    private void onThirdSwitchChanged(CompoundButton view, boolean isChecked) {
        int value = this.getFindMeFlags();
        if (isChecked == ((value & 4) == 0)) return;
        value = isChecked ? value & 0xB : value | 4;
        ChatManager.Instance().setUserSetting(27, null, value + "", new ThirdSwitchCallback(this, isChecked));
    }

}
