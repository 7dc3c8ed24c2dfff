package cn.brimetec.chat.kit.settings;

import android.widget.Toast;

import cn.wildfirechat.remote.GeneralCallback;

/**
 * Keeps the activity and the requested state, then sets the first switch to that state on success
 * and back to the previous state on failure.
 */
class FirstSwitchCallback implements GeneralCallback {

    final boolean checked;
    final PrivacyFindMeSettingActivity activity;

    FirstSwitchCallback(PrivacyFindMeSettingActivity activity, boolean isChecked) {
        this.activity = activity;
        this.checked = isChecked;
    }

    @Override
    public void onSuccess() {
        activity.firstSwitch.setChecked(checked);
    }

    @Override
    public void onFail(int errorCode) {
        activity.firstSwitch.setChecked(!checked);
        Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show();
    }
}
