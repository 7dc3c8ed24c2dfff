package cn.brimetec.chat.kit.bean;

import java.io.Serializable;

/**
 * One row of the general setting/menu lists and banners: an icon (imageRes or imageUrl), a title
 * and description (each may colour a keyword through a ContentDesc), an arrow or other icon
 * on the right (subImageRes, rightImageRes), a switch state, a link (url), a value, and a
 * business tag (busType) the screen uses to tell rows apart. extra carries row data, e.g. the
 * nested rows of a "list" row.
 * The public fields shape the row: shapeType picks the row layout, the gap/line flags draw
 * separators, and the margins and icon sizes (-1 or 0 meaning "default") adjust spacing.
 */
public class GeneralEntity<T> implements Serializable {

    private String id;
    private String title;
    private ContentDesc titleDes;
    private String desc;
    private ContentDesc descDes;
    private String value;
    private String url;
    private String imageUrl;
    private int imageRes;
    private int subImageRes;
    private String busType;
    private T extra;

    public int shapeType;
    public String groupTitle;
    public boolean isChecked;
    public int rightImageRes;
    public boolean showTopGap;
    public boolean showBottomGap;
    public boolean showBottomLine;
    public int root_margin = -1;
    public int content_padding = -1;
    public int des_left_margin = -1;
    public int des_right_margin = -1;
    public int divider_left_margin = -1;
    public int divider_right_margin = -1;
    public int left_icon_width;
    public int left_icon_height;
    public int right_icon_width;
    public int right_icon_height;

    public GeneralEntity() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ContentDesc getTitleDes() {
        return titleDes;
    }

    public void setTitleDes(ContentDesc titleDes) {
        this.titleDes = titleDes;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public ContentDesc getDescDes() {
        return descDes;
    }

    public void setDescDes(ContentDesc descDes) {
        this.descDes = descDes;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public int getSubImageRes() {
        return subImageRes;
    }

    public void setSubImageRes(int subImageRes) {
        this.subImageRes = subImageRes;
    }

    public String getBusType() {
        return busType;
    }

    public void setBusType(String busType) {
        this.busType = busType;
    }

    public T getExtra() {
        return extra;
    }

    public void setExtra(T extra) {
        this.extra = extra;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * How to draw a keyword inside a title or description: the keyword, its colour and whether
     * it is bold.
     */
    public static class ContentDesc implements Serializable {
        private String key;
        private int color;
        private boolean showBold;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public boolean isShowBold() {
            return showBold;
        }

        public void setShowBold(boolean showBold) {
            this.showBold = showBold;
        }
    }
}
