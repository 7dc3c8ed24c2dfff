package cn.brimetec.chat.kit.settings;

import android.widget.Toast;

import cn.wildfirechat.remote.GeneralCallback;

/**
 * Keeps the activity and the requested state, then sets the third switch to that state on success
 * and back to the previous state on failure.
 */
class ThirdSwitchCallback implements GeneralCallback {
    final PrivacyFindMeSettingActivity activity;
    final boolean checked;

    ThirdSwitchCallback(PrivacyFindMeSettingActivity activity, boolean isChecked) {
        this.checked = isChecked;
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.thirdSwitch.setChecked(checked);
    }

    @Override
    public void onFail(int errorCode) {
        activity.thirdSwitch.setChecked(!checked);
        Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show();
    }
}
