package cn.brimetec.chat.kit.bean;

import java.io.Serializable;

/**
 * A group member's portrait.
 */
public class MemberPortrait implements Serializable {

    private String uid;
    private String portrait;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }
}
