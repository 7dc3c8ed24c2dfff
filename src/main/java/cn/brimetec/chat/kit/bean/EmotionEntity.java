package cn.brimetec.chat.kit.bean;

import java.io.Serializable;

/**
 * A sticker found by the sticker search: its thumbnail, id and source picture, and the size of
 * the thumbnail when the search gave one.
 */
public class EmotionEntity implements Serializable {

    private String thumbSrc;
    private String id;
    private String source;
    private Integer thumbWidth;
    private Integer thumbHeight;

    public EmotionEntity() {
    }

    public EmotionEntity(String thumbSrc, String id, String source) {
        this.thumbSrc = thumbSrc;
        this.id = id;
        this.source = source;
    }

    public String getThumbSrc() {
        return thumbSrc;
    }

    public void setThumbSrc(String thumbSrc) {
        this.thumbSrc = thumbSrc;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public Integer getThumbWidth() {
        return thumbWidth;
    }

    public void setThumbWidth(Integer thumbWidth) {
        this.thumbWidth = thumbWidth;
    }

    public Integer getThumbHeight() {
        return thumbHeight;
    }

    public void setThumbHeight(Integer thumbHeight) {
        this.thumbHeight = thumbHeight;
    }
}
