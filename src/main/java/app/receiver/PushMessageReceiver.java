/*
 * Handles push broadcasts that carry a custom message. It ignores every other action, reads the
 * JSON extra string from the intent, parses it with PushPayloadParser and passes the payload to
 * PushManager as a Jiguang push. A payload that fails to parse is dropped after its stack trace is
 * printed.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import cn.wildfirechat.push.PushManager;
import cn.wildfirechat.push.PushPayloadParser;

import org.json.JSONException;

public class PushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Only this single action is handled; any other broadcast returns without doing any work.
        if (!intent.getAction().equals("cn.jpush.android.intent.MESSAGE_RECEIVED")) {
            return;
        }
        BaseBundle bundle = intent.getExtras();
        // Title, message and message id are read but their values are discarded; only the extra
        // string is used.
        bundle.getString("cn.jpush.android.TITLE");
        bundle.getString("cn.jpush.android.MESSAGE");
        String extraStr = bundle.getString("cn.jpush.android.EXTRA");
        bundle.getString("cn.jpush.android.MSG_ID");
        try {
            PushManager.dispatchPttMessage(context, PushPayloadParser.parse(extraStr), PushManager.PushType.Jiguang);
        } catch (JSONException e) {
            // Malformed JSON is logged and the message is dropped.
            e.printStackTrace();
        }
    }
}
