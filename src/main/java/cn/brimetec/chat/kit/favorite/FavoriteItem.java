package cn.brimetec.chat.kit.favorite;

import android.location.Location;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cn.brimetec.chat.kit.bean.FavInfoBean;
import cn.wildfirechat.message.CompositeMessageContent;
import cn.wildfirechat.message.FileMessageContent;
import cn.wildfirechat.message.ImageMessageContent;
import cn.wildfirechat.message.LinkMessageContent;
import cn.wildfirechat.message.LocationMessageContent;
import cn.wildfirechat.message.MediaMessageContent;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.MessageContent;
import cn.wildfirechat.message.SoundMessageContent;
import cn.wildfirechat.message.TextMessageContent;
import cn.wildfirechat.message.VideoMessageContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.remote.ChatManager;

/**
 * One favourite: the message it was made from, kept as the server stores it (type of the message
 * content, title, url, thumbnail url and a JSON "data" with what else the content needs), plus the
 * conversation and origin (the conversation's name) it came from. {@link #getMessage()} rebuilds
 * the message. Items of favType 1001, 1002 and 1003 are list markers, not favourites.
 */
public class FavoriteItem {
    public static final int FAV_TYPE_TEXT = 1;
    public static final int FAV_TYPE_OTHER = 2;

    private int favId;
    private long messageUid;
    private int type;
    private long timestamp;
    private Conversation conversation;
    private String origin;
    private String sender;
    private String title;
    private String url;
    private String thumbUrl;
    private String data;
    private List<FavInfoBean> ms;
    private int favType;

    private transient Message message;

    public FavoriteItem() {
    }

    public FavoriteItem(int favId, long messageUid, int type, long timestamp, Conversation conversation, String origin,
                        String sender, String title, String url, String thumbUrl, String data) {
        this.favId = favId;
        this.messageUid = messageUid;
        this.type = type;
        this.timestamp = timestamp;
        this.conversation = conversation;
        this.origin = origin;
        this.sender = sender;
        this.title = title;
        this.url = url;
        this.thumbUrl = thumbUrl;
        this.data = data;
    }

    /** The favourite made from a message: its content type, sender, time and conversation. */
    public static FavoriteItem fromMessage(Message message) {
        message.syncFields();
        FavoriteItem item = new FavoriteItem();
        MessageContent content = message.content;
        item.messageUid = message.messageUid;
        item.type = content.getMessageType();
        item.timestamp = message.timestamp;
        item.conversation = message.conversation;
        item.origin = originOf(message.conversation);
        item.sender = message.sender;
        JSONObject data = new JSONObject();
        try {
            if (content instanceof TextMessageContent) {
                item.title = ((TextMessageContent) content).getContent();
            } else if (content instanceof LinkMessageContent) {
                LinkMessageContent link = (LinkMessageContent) content;
                item.title = link.getTitle();
                item.url = link.getUrl();
                item.thumbUrl = link.getThumbnailUrl();
            } else if (content instanceof LocationMessageContent) {
                LocationMessageContent location = (LocationMessageContent) content;
                item.title = location.getTitle();
                data.put("address", location.getAddress());
                if (location.getLocation() != null) {
                    data.put("lat", location.getLocation().getLatitude());
                    data.put("long", location.getLocation().getLongitude());
                }
            } else if (content instanceof CompositeMessageContent) {
                item.title = ((CompositeMessageContent) content).getTitle();
            } else if (content instanceof MediaMessageContent) {
                MediaMessageContent media = (MediaMessageContent) content;
                item.url = media.remoteUrl != null ? media.remoteUrl : media.localPath;
                if (content instanceof FileMessageContent) {
                    item.title = ((FileMessageContent) content).getName();
                    data.put("size", ((FileMessageContent) content).getSize());
                } else if (content instanceof SoundMessageContent) {
                    data.put("duration", ((SoundMessageContent) content).getDuration());
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        item.data = data.length() == 0 ? null : data.toString();
        item.message = message;
        return item;
    }

    private static String originOf(Conversation conversation) {
        ChatManager chatManager = ChatManager.getInstance();
        if (conversation.type == Conversation.ConversationType.Group) {
            GroupInfo groupInfo = chatManager.getGroupInfo(conversation.target, false);
            return groupInfo == null ? conversation.target : chatManager.getGroupDisplayName(groupInfo);
        }
        return chatManager.getUserDisplayName(chatManager.getUserInfo(conversation.target, false));
    }

    /** The message this favourite was made from, rebuilt from what was stored. */
    public Message getMessage() {
        if (message == null) {
            message = toMessage();
        }
        return message;
    }

    public Message toMessage() {
        Message message = new Message();
        message.messageUid = messageUid;
        message.timestamp = timestamp;
        message.conversation = conversation;
        message.sender = sender;
        message.content = buildContent();
        message.syncFields();
        return message;
    }

    private MessageContent buildContent() {
        JSONObject json = new JSONObject();
        if (data != null) {
            try {
                json = new JSONObject(data);
            } catch (JSONException e) {
                json = new JSONObject();
            }
        }
        switch (type) {
            case TextMessageContent.TYPE:
                return new TextMessageContent(title);
            case LinkMessageContent.TYPE:
                return new LinkMessageContent(title, url, thumbUrl);
            case LocationMessageContent.TYPE: {
                Location location = null;
                if (json.has("lat")) {
                    location = new Location("favorite");
                    location.setLatitude(json.optDouble("lat"));
                    location.setLongitude(json.optDouble("long"));
                }
                return new LocationMessageContent(title, json.optString("address", null), location);
            }
            case CompositeMessageContent.TYPE:
                return new CompositeMessageContent(title, new ArrayList<Message>());
            case FileMessageContent.TYPE: {
                FileMessageContent file = new FileMessageContent(null, title, json.optInt("size"));
                file.remoteUrl = url;
                return file;
            }
            case SoundMessageContent.TYPE: {
                SoundMessageContent sound = new SoundMessageContent(null, json.optInt("duration"));
                sound.remoteUrl = url;
                return sound;
            }
            case VideoMessageContent.TYPE: {
                VideoMessageContent video = new VideoMessageContent();
                video.remoteUrl = url;
                return video;
            }
            case ImageMessageContent.TYPE:
            default: {
                ImageMessageContent image = new ImageMessageContent();
                image.remoteUrl = url;
                return image;
            }
        }
    }

    public int getFavId() {
        return favId;
    }

    public long getMessageUid() {
        return messageUid;
    }

    public int getType() {
        return type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public String getOrigin() {
        return origin;
    }

    public String getSender() {
        return sender;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getData() {
        return data;
    }

    public List<FavInfoBean> getFavInfoList() {
        return ms;
    }

    public void setMs(List<FavInfoBean> ms) {
        this.ms = ms;
    }

    /** A marker's own type, else 1 for a text favourite and 2 for any other. */
    public int getFavType() {
        if (favType != 0) {
            return favType;
        }
        return type == TextMessageContent.TYPE ? FAV_TYPE_TEXT : FAV_TYPE_OTHER;
    }

    public void setFavType(int favType) {
        this.favType = favType;
    }
}
