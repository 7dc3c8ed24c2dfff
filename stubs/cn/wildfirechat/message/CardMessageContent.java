// Stand-in for the unserved chat SDK (cn.wildfirechat): written from the app's own calls.
package cn.wildfirechat.message;

/** A shared card for a user, group, chat room or channel (type 0 to 3). */
public class CardMessageContent extends MessageContent {
    public static final int TYPE = 10;

    private int type;
    private String target;
    private String name;
    private String displayName;
    private String portrait;
    private String from;

    public CardMessageContent() {
    }

    /**
     * @param type        0 user, 1 group, 2 chat room, 3 channel
     * @param target      id of the user, group, ...
     * @param displayName the name shown on the card
     * @param portrait    the card's picture
     * @param from        user id of who shares the card
     */
    public CardMessageContent(int type, String target, String displayName, String portrait, String from) {
        this.type = type;
        this.target = target;
        this.displayName = displayName;
        this.portrait = portrait;
        this.from = from;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int getMessageType() {
        return TYPE;
    }

    @Override
    public String digest(Message2 message) {
        return "[名片]" + (displayName == null ? "" : displayName);
    }
}
