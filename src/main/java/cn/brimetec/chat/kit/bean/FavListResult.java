package cn.brimetec.chat.kit.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The user's favorites as the server lists them.
 */
public class FavListResult implements Serializable {

    private List<FavBean> items;

    public List<FavBean> getItems() {
        return items;
    }

    public void setItems(List<FavBean> items) {
        this.items = items;
    }

    /**
     * One favorite: the message it was saved from (uid, conversation type/target/line, sender,
     * origin), its content type and time, and the content itself (title, url, thumbUrl, data;
     * dataInfo is extra JSON).
     */
    public static class FavBean implements Serializable {
        private int id;
        private long messageUid;
        private int type;
        private long timestamp;
        private int convType;
        private String convTarget;
        private int convLine;
        private String origin;
        private String sender;
        private String title;
        private String url;
        private String thumbUrl;
        private String data;
        private String dataInfo;

        public int getId() {
            return id;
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

        public int getConvType() {
            return convType;
        }

        public String getConvTarget() {
            return convTarget;
        }

        public int getConvLine() {
            return convLine;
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

        public String getDataInfo() {
            return dataInfo;
        }
    }
}
