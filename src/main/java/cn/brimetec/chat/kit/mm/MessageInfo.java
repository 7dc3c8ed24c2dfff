/*
 * Holds the preview data for one image or video chat message: the message itself, the source to
 * load, the remote url, a thumbnail, the media type, and values that callers set such as
 * selection, index, size, duration and file path. The Message constructor fills content,
 * remoteUrl, type and thumbnail from the message's media content. The no-argument constructor
 * leaves every field at its default, so those callers must fill it through the setters.
 */
package cn.brimetec.chat.kit.mm;

import android.graphics.Bitmap;

import cn.brimetec.chat.kit.utils.MediaFileUtils;
import cn.wildfirechat.message.ImageMessageContent;
import cn.wildfirechat.message.MediaMessageContent;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.VideoMessageContent;
import cn.wildfirechat.model.Conversation;

public class MessageInfo {
    /**
     * Values for type; because an int field starts at 0, an object whose type was never set reads
     * as TYPE_IMAGE.
     */
    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_VIDEO = 1;

    private Message message;
    private String content;
    private String remoteUrl;
    private Bitmap thumbnail;
    private int type;
    private boolean selected;
    private int duration;
    private String filePath;

    /**
     * Stored exactly as passed to setSize, so a caller changing the array later also changes what
     * getSize returns.
     */
    private int[] size;
    private int index;

    public MessageInfo() {

    }

    public int getIndex() {
        return index;
    }

    public int[] getSize() {
        return size;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public String getContent() {
        return content;
    }

    public Message getMessage() {
        return message;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getType() {
        return type;
    }

    public int getDuration() {
        return duration;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setSize(int[] size) {
        this.size = size;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Precondition: message.content must be a MediaMessageContent, or the cast below throws. If
     * the content is neither an image nor a video, type stays 0 (TYPE_IMAGE) and thumbnail stays
     * null.
     */
    public MessageInfo(Message message) {
        this.message = message;
        MediaMessageContent mediaMsg = (MediaMessageContent) message.content;
        // What the preview loads: the local file, or the remote url of a received message.
        this.content = mediaMsg.localPath != null ? mediaMsg.localPath : mediaMsg.remoteUrl;
        // In a secret chat, the local-or-remote choice above is replaced by the path from
        // MediaFileUtils.getMediaPath.
        if (message.conversation.type == Conversation.ConversationType.SecretChat) {
            this.content = MediaFileUtils.getMediaPath(message);
        }
        // Kept separately because content may point at the local file while the remote url is
        // still needed.
        this.remoteUrl = mediaMsg.remoteUrl;
        if (mediaMsg instanceof ImageMessageContent) {
            this.type = TYPE_IMAGE;
            ImageMessageContent imgMsg = (ImageMessageContent) mediaMsg;
            this.thumbnail = imgMsg.getThumbnail();
        } else if (mediaMsg instanceof VideoMessageContent) {
            this.type = TYPE_VIDEO;
            VideoMessageContent videoMsg = (VideoMessageContent) mediaMsg;
            this.thumbnail = videoMsg.getThumbnail();
        }
    }
}
