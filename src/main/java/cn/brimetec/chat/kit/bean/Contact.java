package cn.brimetec.chat.kit.bean;

import java.io.Serializable;

/**
 * A contact read from the phone: name and mobile number.
 */
public class Contact implements Serializable {

    private String name;
    private String mobile;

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
}
