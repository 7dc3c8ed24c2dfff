package cn.brimetec.chat.kit.channel;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.conversation.ConversationActivity;
import cn.wildfirechat.model.Conversation;

/**
 * A channel (the "channelId" extra, e.g. from a scanned channel QR code); the button opens the
 * channel's conversation.
 */
public class ChannelInfoActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_channel_info;
    }

    @Override
    protected void initViews() {
        String channelId = getIntent().getStringExtra("channelId");
        if (TextUtils.isEmpty(channelId)) {
            finish();
            return;
        }
        titleTextView.setText(R.string.channel_info_title);
        ((TextView) findViewById(R.id.channelIdTextView)).setText(channelId);
        findViewById(R.id.chatButton).setOnClickListener(v -> {
            Intent intent = new Intent(this, ConversationActivity.class);
            intent.putExtra("conversation", new Conversation(Conversation.ConversationType.Channel, channelId, 0));
            startActivity(intent);
            finish();
        });
    }
}
