package cn.brimetec.chat.kit.bean;

import java.io.Serializable;

/**
 * A chat background picture; checked marks the one picked in the grid.
 */
public class ChatBackgroundEntity implements Serializable, Comparable<ChatBackgroundEntity> {

    private String id;
    private String background;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    /** Selection in the picker grid, not sent to the server. */
    public transient boolean checked;

    /**
     * The background list shows in id order: numeric ids by value, others as text after them.
     */
    @Override
    public int compareTo(ChatBackgroundEntity other) {
        Long a = number(id);
        Long b = number(other.id);
        if (a != null && b != null) {
            return a.compareTo(b);
        }
        if (a != null || b != null) {
            return a != null ? -1 : 1;
        }
        return String.valueOf(id).compareTo(String.valueOf(other.id));
    }

    private static Long number(String text) {
        try {
            return text == null ? null : Long.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

}
