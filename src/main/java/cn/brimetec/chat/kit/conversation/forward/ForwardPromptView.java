package cn.brimetec.chat.kit.conversation.forward;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import app.listener.ClickListeners;
import cn.brimetec.chat.kit.R;

/**
 * The confirmation shown before forwarding or recommending something to a conversation: the
 * target's portrait and name, what is sent, and an optional message. Send reports 1 to the click
 * listener, cancel reports 0.
 */
public class ForwardPromptView extends LinearLayout {
    private final ImageView portraitImageView;
    private final TextView nameTextView;
    private final TextView contentTextView;
    private final EditText editText;
    private ClickListeners.ViewClickListener clickListener;

    public ForwardPromptView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.forward_prompt_view, this, true);
        portraitImageView = findViewById(R.id.portraitImageView);
        nameTextView = findViewById(R.id.nameTextView);
        contentTextView = findViewById(R.id.contentTextView);
        editText = findViewById(R.id.editText);
        findViewById(R.id.cancelButton).setOnClickListener(v -> onChoice(v, 0));
        findViewById(R.id.sendButton).setOnClickListener(v -> onChoice(v, 1));
    }

    private void onChoice(android.view.View view, int which) {
        if (clickListener != null) {
            clickListener.onViewClick(view, which, 0, getEditText());
        }
    }

    public void setClickListener(ClickListeners.ViewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Shows the target (name and portrait; groupId set for a group target) and the text standing
     * for what is sent. The owner is the screen showing the prompt.
     */
    public void setData(String name, String portrait, String content, String groupId, LifecycleOwner owner) {
        nameTextView.setText(name);
        contentTextView.setText(content);
        int placeholder = TextUtils.isEmpty(groupId) ? R.drawable.default_user_portrait : R.drawable.default_group_portrait;
        RequestManager requestManager = owner instanceof Fragment ? Glide.with((Fragment) owner) : Glide.with(this);
        requestManager.load(portrait).placeholder(placeholder).error(placeholder).into(portraitImageView);
    }

    /** The message typed to go with the forwarded content, "" when none. */
    public String getEditText() {
        return editText.getText().toString().trim();
    }
}
