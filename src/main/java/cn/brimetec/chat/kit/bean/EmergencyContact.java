package cn.brimetec.chat.kit.bean;

import java.io.Serializable;

/**
 * An emergency contact of the user: name, mobile and relation.
 */
public class EmergencyContact implements Serializable {

    private String id;
    private String name;
    private String mobile;
    private String relation;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }
}
