// Stand-in for the unserved chat SDK (cn.wildfirechat): written from the app's own calls.
package cn.wildfirechat.message;

/** A shared web link: title, URL and a thumbnail URL. */
public class LinkMessageContent extends MessageContent {
    public static final int TYPE = 8;

    private String title;
    private String url;
    private String thumbnailUrl;

    public LinkMessageContent() {
    }

    public LinkMessageContent(String title, String url, String thumbnailUrl) {
        this.title = title;
        this.url = url;
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    @Override
    public int getMessageType() {
        return TYPE;
    }

    @Override
    public String digest(Message2 message) {
        return "[链接]" + (title == null ? "" : title);
    }
}
