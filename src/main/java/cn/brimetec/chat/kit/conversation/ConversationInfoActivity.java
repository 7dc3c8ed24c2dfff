/*
 * Shows the details of one conversation by reading a ConversationInfo and an optional chat
 * background from the launching Intent. It picks the detail fragment that matches the conversation
 * type and puts it into the container layout. Types with no matching fragment close the screen.
 * The title defaults to "会话详情", the channel case sets "频道详情", and updateTitle can add a member
 * count.
 */
package cn.brimetec.chat.kit.conversation;

import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.BaseActivity;
import cn.wildfirechat.model.ConversationInfo;

public class ConversationInfoActivity extends BaseActivity {
    private ConversationInfo conversationInfo;
    private View rootView;

    /**
     * Adds the count only when it is positive. For example, 5 gives "会话详情(5)", while 0 or a
     * negative number gives the plain title.
     */
    public void updateTitle(int memberCount) {
        if (memberCount > 0) {
            titleTextView.setText("会话详情" + "(" + memberCount + ")");
        } else {
            titleTextView.setText("会话详情");
        }
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Reads the extra "conversationInfo". The switch below reads its conversation type, so the
        // extra has to be present.
        conversationInfo = intent.getParcelableExtra("conversationInfo");
        String chatBackground = intent.getStringExtra("chatBackground");

        Fragment fragment = null;
        switch (conversationInfo.conversation.type) {
            case Single:
                fragment = SingleConversationInfoFragment.newInstance(conversationInfo, chatBackground);
                break;
            case Group:
                fragment = GroupConversationInfoFragment.newInstance(conversationInfo, chatBackground);
                break;
            case Channel:
                // Channel and secret-chat fragments are built without the chat background. Only
                // the single and group fragments receive it.
                fragment = ChannelConversationInfoFragment.newInstance(conversationInfo);
                titleTextView.setText("频道详情");
                break;
            case SecretChat:
                fragment = SecretConversationInfoFragment.newInstance(conversationInfo);
                break;
            default:
                break;
        }

        // Reached when the conversation type has no case above, so the screen closes instead of
        // showing an empty container.
        if (fragment == null) {
            finish();
            return;
        }
        // replace removes whatever fragment is already in containerFrameLayout before adding this
        // one.
        getSupportFragmentManager().beginTransaction().replace(R.id.containerFrameLayout, fragment).commit();
    }

    @Override
    protected void afterViews() {
        titleTextView.setText("会话详情");
        rootView = findViewById(R.id.rootLayout);
        rootView.setBackgroundColor(ContextCompat.getColor(this, R.color.conversation_info_background));
    }

    @Override
    protected int contentLayout() {
        return R.layout.activity_conversation_info;
    }
}
