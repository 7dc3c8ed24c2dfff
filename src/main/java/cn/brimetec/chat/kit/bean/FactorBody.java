package cn.brimetec.chat.kit.bean;

import java.io.Serializable;

/**
 * The identity facts checked by a two or three factor verification: name, phone, id
 * number and which check (type).
 */
public class FactorBody implements Serializable {

    private String name;
    private String phone;
    private String idNo;
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
