package cn.brimetec.chat.kit.bean;

import java.io.Serializable;

/**
 * A default portrait to pick: a bundled drawable (iconRes) or a URL; selected marks the
 * picked one.
 */
public class PortraitEntity implements Serializable {

    private int id;
    private String url;
    private int iconRes;
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
