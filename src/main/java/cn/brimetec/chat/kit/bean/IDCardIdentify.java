package cn.brimetec.chat.kit.bean;

import java.io.Serializable;

/**
 * What OCR read from an ID card: name, id number, address and the validity dates.
 */
public class IDCardIdentify implements Serializable {

    private String name;
    private String idNo;
    private String cardAddress;
    private String cardSignDate;
    private String cardLoseDate;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getCardAddress() {
        return cardAddress;
    }

    public void setCardAddress(String cardAddress) {
        this.cardAddress = cardAddress;
    }

    public String getCardSignDate() {
        return cardSignDate;
    }

    public void setCardSignDate(String cardSignDate) {
        this.cardSignDate = cardSignDate;
    }

    public String getCardLoseDate() {
        return cardLoseDate;
    }

    public void setCardLoseDate(String cardLoseDate) {
        this.cardLoseDate = cardLoseDate;
    }
}
