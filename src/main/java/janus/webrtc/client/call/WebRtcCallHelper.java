package janus.webrtc.client.call;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.utils.ToastUtils;

import janus.webrtc.client.api.AVCallManager;

/**
 * Guards of the screens that use the camera, the microphone or the player: while a call runs it
 * holds them, so those screens tell the user or bring the call screen back instead.
 */
public final class WebRtcCallHelper {

    private WebRtcCallHelper() {
    }

    /** Whether a call is ringing, connecting or connected. */
    public static boolean isInCall() {
        AVCallManager.CallSession session = AVCallManager.getInstance().getCallSession();
        return session != null && session.getState() != AVCallManager.CallState.Idle;
    }

    /** Same as {@link #isInCall()}. */
    public static boolean isCalling() {
        return isInCall();
    }

    /** Whether the camera is taken by a call (and so cannot be given to this screen). */
    public static boolean needsCameraPermission() {
        return isInCall();
    }

    /** Whether the camera and the microphone are taken by a call. */
    public static boolean needsVideoPermission() {
        return isInCall();
    }

    /** Tells the user that the call must end first. */
    public static void requestPermission(Activity activity) {
        showInCallTip(activity);
    }

    public static void showInCallTip(Context context) {
        ToastUtils.showText(context, context.getString(R.string.call_ui_in_call_tip));
    }

    public static void showInCallToast(Context context) {
        showInCallTip(context);
    }

    public static void showCallingTip(Context context) {
        showInCallTip(context);
    }

    public static void showInCallNotice(Activity activity) {
        showInCallTip(activity);
    }

    /** Brings the call screen back. */
    public static void showInCallScreen(Activity activity) {
        activity.startActivity(new Intent(activity, AVCallDummyActivity.class));
    }

    public static void returnToCall(Activity activity) {
        showInCallScreen(activity);
    }
}
