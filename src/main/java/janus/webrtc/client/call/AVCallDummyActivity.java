/*
 * Routes to the right call screen and never shows content of its own. When the current session is
 * not Idle, has at least one participant and has a conversation, it opens the single-chat or
 * multi-party call activity; every path then finishes this activity.
 */
package janus.webrtc.client.call;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import cn.wildfirechat.model.Conversation;

import janus.webrtc.client.api.AVCallManager;

import java.util.List;

public class AVCallDummyActivity extends FragmentActivity {
    private static final String LOG_TAG = "wfcUIKit";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AVCallManager.CallSession session = AVCallManager.getInstance().getCallSession();
        if (session != null && session.getState() != AVCallManager.CallState.Idle) {
            List<String> participantIds = session.getUserIds();
            if (participantIds != null && !participantIds.isEmpty()) {
                if(session.getConversation() == null){
                    finish();
                    return;
                }
                // Only the Single conversation type opens SingleAVCallActivity; every other type
                // opens MultiAVCallActivity.
                if (session.getConversation().type == Conversation.ConversationType.Single) {
                    Intent intent = new Intent(this, SingleAVCallActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, MultiAVCallActivity.class);
                    startActivity(intent);
                }
                // A fade replaces the default transition so the hop through this activity is not
                // visible before finish.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }
}
