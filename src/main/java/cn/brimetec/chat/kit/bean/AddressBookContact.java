package cn.brimetec.chat.kit.bean;

import java.io.Serializable;

/**
 * A phone contact matched against the server: the user it belongs to (uid, name,
 * displayName, portrait), its number and the friend status (1 can be added, 2 request sent,
 * 3 already a friend).
 */
public class AddressBookContact implements Serializable {

    private String id;
    private String uid;
    private String name;
    private String displayName;
    private String mobile;
    private String portrait;
    private int status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
