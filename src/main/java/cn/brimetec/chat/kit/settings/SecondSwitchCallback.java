package cn.brimetec.chat.kit.settings;

import android.widget.Toast;

import cn.wildfirechat.remote.a8_2;

/**
 * Keeps the activity and the requested state, then sets the second switch to that state on either
 * outcome.
 */
class SecondSwitchCallback implements a8_2 {

    final PrivacyFindMeSettingActivity activity;
    final boolean checked;

    SecondSwitchCallback(PrivacyFindMeSettingActivity activity, boolean checked) {
        this.activity = activity;
        this.checked = checked;
    }

    @Override
    public void onSuccess() {
        activity.secondSwitch.setChecked(checked);
    }

    @Override
    public void a(int errorCode) {
        activity.secondSwitch.setChecked(checked);
        Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show();
    }
}
