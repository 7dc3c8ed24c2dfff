// Stand-in for the unserved chat SDK (cn.wildfirechat): written from the app's own calls.
package cn.wildfirechat.message;

import java.util.ArrayList;
import java.util.List;

/** Several messages forwarded together under one title. */
public class CompositeMessageContent extends MessageContent {
    public static final int TYPE = 11;

    private String title;
    private ArrayList<Message2> messages = new ArrayList<>();

    public CompositeMessageContent() {
    }

    public CompositeMessageContent(String title, List<? extends Message2> messages) {
        this.title = title;
        this.messages = new ArrayList<>(messages);
    }

    public String getTitle() {
        return title;
    }

    public List<Message2> getMessages() {
        return messages;
    }

    @Override
    public int getMessageType() {
        return TYPE;
    }

    @Override
    public String digest(Message2 message) {
        return "[聊天记录]" + (title == null ? "" : title);
    }
}
