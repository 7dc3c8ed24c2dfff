package cn.brimetec.chat.kit.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The sticker search answer: plain stickers (emotions) and, per sticker group, its custom
 * stickers (groupList).
 */
public class SearchEmotionResult implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private List<EmotionsBean> emotions;
        private List<List<GroupListBean>> groupList;

        public List<EmotionsBean> getEmotions() {
            return emotions;
        }

        public void setEmotions(List<EmotionsBean> emotions) {
            this.emotions = emotions;
        }

        public List<List<GroupListBean>> getGroupList() {
            return groupList;
        }

        public void setGroupList(List<List<GroupListBean>> groupList) {
            this.groupList = groupList;
        }

        public static class EmotionsBean implements Serializable {
            private String thumbSrc;
            private String idx;
            private String source;

            public String getThumbSrc() {
                return thumbSrc;
            }

            public String getIdx() {
                return idx;
            }

            public String getSource() {
                return source;
            }
        }

        public static class GroupListBean implements Serializable {
            private String thumbSrc;
            private String groupId;
            private String picUrl;
            private Integer thumbWidth;
            private Integer thumbHeight;

            public String getThumbSrc() {
                return thumbSrc;
            }

            public String getGroupId() {
                return groupId;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public Integer getThumbWidth() {
                return thumbWidth;
            }

            public Integer getThumbHeight() {
                return thumbHeight;
            }
        }
    }
}
