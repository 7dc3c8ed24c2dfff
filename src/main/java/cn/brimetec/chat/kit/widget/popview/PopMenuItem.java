/*
 * Holds the fields of one menu row. PopMenuAdapter reads the type to choose the row layout, and a
 * zero iconRes hides the icon. A tag found inside the title is highlighted, and checked shows the
 * check mark.
 */
package cn.brimetec.chat.kit.widget.popview;

import androidx.annotation.DrawableRes;

public class PopMenuItem {

    /**
     * Text searched for in the title; a match is highlighted and a null tag disables highlighting.
     */
    private String tag;
    private int type;
    private int order;
    private String title;
    private boolean checked;
    @DrawableRes
    private int iconRes;

    public String getTag() {
        return tag;
    }

    public int getType() {
        return type;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getOrder() {
        return order;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }


    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
