package cn.brimetec.chat.kit.bean;

import java.io.Serializable;

/**
 * A chat background picture; checked marks the one picked in the grid.
 */
public class ChatBackgroundEntity implements Serializable {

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

}
