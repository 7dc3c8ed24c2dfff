package cn.brimetec.chat.kit.settings;

import android.widget.Toast;

import cn.wildfirechat.remote.GeneralCallback;

/**
 * Keeps the activity and the requested state, then sets the second switch to that state on success
 * and back to the previous state on failure.
 */
class SecondSwitchCallback implements GeneralCallback {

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
    public void onFail(int errorCode) {
        activity.secondSwitch.setChecked(!checked);
        Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show();
    }
}
