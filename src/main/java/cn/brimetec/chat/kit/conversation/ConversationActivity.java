package cn.brimetec.chat.kit.conversation;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.conversation.forward.ForwardActivity;
import cn.brimetec.chat.kit.favorite.FavoriteItem;
import cn.brimetec.chat.kit.favorite.FavoriteViewModel;
import cn.brimetec.chat.kit.viewmodel.ConversationViewModel;
import cn.brimetec.chat.kit.viewmodel.MessageViewModel;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.ConversationInfo;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.remote.ChatManager;

/**
 * One conversation: its messages, oldest at the top, and a text input that sends. Arriving
 * messages of the conversation are added as they come and the conversation is marked read. A long
 * press on a message offers to add it to the favourites or to forward it.
 */
public class ConversationActivity extends BaseActivity {
    private static final int PAGE_SIZE = 100;

    private Conversation conversation;
    private RecyclerView recyclerView;
    private EditText inputEditText;
    private View sendButton;
    private ConversationMessageAdapter adapter;
    private MessageViewModel messageViewModel;
    private ConversationViewModel conversationViewModel;

    public static Intent buildConversationIntent(Context context, Conversation.ConversationType type, String target, int line) {
        Intent intent = new Intent(context, ConversationActivity.class);
        intent.putExtra("conversation", new Conversation(type, target, line));
        return intent;
    }

    @Override
    protected boolean readIntent() {
        conversation = getIntent().getParcelableExtra("conversation");
        return conversation != null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.conversation_activity;
    }

    @Override
    protected boolean hasRightButton() {
        return true;
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.messageRecyclerView);
        inputEditText = findViewById(R.id.inputEditText);
        sendButton = findViewById(R.id.sendButton);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ConversationMessageAdapter(this::onMessageLongClick);
        recyclerView.setAdapter(adapter);
        titleTextView.setText(conversationTitle());
        rightTextView.setText(R.string.conversation_info);
    }

    @Override
    protected void initListener() {
        sendButton.setOnClickListener(v -> sendText());
    }

    @Override
    protected void initData() {
        messageViewModel = new ViewModelProvider(this).get(MessageViewModel.class);
        conversationViewModel = new ViewModelProvider(this).get(ConversationViewModel.class);
        adapter.setMessages(messageViewModel.getMessages(conversation, 0, PAGE_SIZE));
        scrollToEnd();
        conversationViewModel.clearUnreadStatus(conversation);
        messageViewModel.messageLiveData().observe(this, this::onMessage);
    }

    @Override
    protected void onRightClick() {
        ConversationInfo conversationInfo = ChatManager.getInstance().getConversation(conversation);
        Intent intent = new Intent(this, ConversationInfoActivity.class);
        intent.putExtra("conversationInfo", conversationInfo);
        startActivity(intent);
    }

    private String conversationTitle() {
        ChatManager chatManager = ChatManager.getInstance();
        switch (conversation.type) {
            case Single:
                return chatManager.getUserDisplayName(chatManager.getUserInfo(conversation.target, false));
            case Group:
                GroupInfo groupInfo = chatManager.getGroupInfo(conversation.target, false);
                return groupInfo == null ? conversation.target : chatManager.getGroupDisplayName(groupInfo);
            default:
                return conversation.target;
        }
    }

    private void sendText() {
        String text = inputEditText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        messageViewModel.sendTextMsg(conversation, text);
        inputEditText.setText("");
    }

    private void onMessage(Message message) {
        if (message == null || !conversation.equals(message.conversation)) {
            return;
        }
        adapter.addOrUpdate(message);
        scrollToEnd();
        if (!isFinishing()) {
            conversationViewModel.clearUnreadStatus(conversation);
        }
    }

    private void scrollToEnd() {
        if (adapter.getItemCount() > 0) {
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    private void onMessageLongClick(Message message) {
        String[] items = {getString(R.string.message_action_favorite), getString(R.string.message_action_forward)};
        new AlertDialog.Builder(this)
                .setItems(items, (dialog, which) -> {
                    if (which == 0) {
                        addFavorite(message);
                    } else {
                        forward(message);
                    }
                })
                .show();
    }

    private void addFavorite(Message message) {
        FavoriteViewModel favoriteViewModel = new ViewModelProvider(this).get(FavoriteViewModel.class);
        favoriteViewModel.addFavorite(FavoriteItem.fromMessage(message)).observe(this, this::onFavoriteResult);
    }

    private void onFavoriteResult(HttpResult<?> result) {
        if (result.getCode() == 200) {
            showToast(R.string.favorite_success);
        } else if (!TextUtils.isEmpty(result.getMsg())) {
            showToast(result.getMsg());
        } else {
            showToast(R.string.favorite_failed);
        }
    }

    private void forward(Message message) {
        Intent intent = new Intent(this, ForwardActivity.class);
        intent.putExtra("message", message);
        startActivity(intent);
    }
}
