package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import cn.wildfirechat.message.FileMessageContent;
import cn.wildfirechat.message.MediaMessageContent;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.MessageContent;
import cn.wildfirechat.message.SoundMessageContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

/**
 * Stand-in backend: the chat server's message history as the chat-record endpoint reads it. The
 * chat client stand-in holds the messages of this device's conversations, so the history is read
 * there. Each message becomes a record in the form of the chat-record list, plus its "time".
 */
final class ChatHistory {
    /** Record content types of the chat-record list, by chat message type. */
    static int contentType(int messageType) {
        switch (messageType) {
            case 1:
                return 1;
            case 2:
                return 3;
            case 3:
                return 5;
            case 5:
                return 6;
            case 6:
                return 4;
            case 400:
            case 401:
                return 11;
            default:
                return 99;
        }
    }

    private ChatHistory() {
    }

    static List<Map<String, Object>> messages(int type, String target) {
        List<Message> messages;
        ChatManager chat;
        try {
            chat = ChatManager.Instance();
            Conversation.ConversationType conversationType = Conversation.ConversationType.type(type);
            if (conversationType == null) {
                return Collections.emptyList();
            }
            messages = chat.getMessages(new Conversation(conversationType, target), 0, true, Integer.MAX_VALUE);
        } catch (RuntimeException | LinkageError e) {
            // Outside the app's process (no chat client loaded) there is no history to read.
            return Collections.emptyList();
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        List<Map<String, Object>> records = new ArrayList<>();
        for (Message message : messages) {
            MessageContent content = message.content;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("content", content == null ? "" : content.digest(message));
            if (content instanceof MediaMessageContent) {
                data.put("remoteUrl", ((MediaMessageContent) content).remoteUrl);
            }
            if (content instanceof SoundMessageContent) {
                data.put("duration", ((SoundMessageContent) content).getDuration());
            }
            if (content instanceof FileMessageContent) {
                data.put("name", ((FileMessageContent) content).getName());
                data.put("size", ((FileMessageContent) content).getSize());
            }
            UserInfo sender = chat.getUserInfo(message.sender, false);
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("id", String.valueOf(message.messageUid != 0 ? message.messageUid : message.messageId));
            record.put("mid", String.valueOf(message.messageId));
            record.put("from", message.sender);
            record.put("fromName", sender == null ? message.sender : chat.getUserDisplayName(sender));
            record.put("fromPortrait", sender == null ? null : sender.portrait);
            record.put("to", target);
            record.put("target", target);
            record.put("type", type);
            record.put("line", message.conversation == null ? 0 : message.conversation.line);
            record.put("contentType", content == null ? 99 : contentType(content.getMessageType()));
            record.put("data", data);
            record.put("searchableKey", data.get("content"));
            record.put("remoteUrl", data.get("remoteUrl"));
            record.put("dt", format.format(new Date(message.timestamp)));
            record.put("time", message.timestamp);
            records.add(record);
        }
        return records;
    }
}
