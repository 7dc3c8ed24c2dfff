package cn.brimetec.chat.kit.bean;

import java.io.Serializable;

/**
 * A created payment order: the signed order string handed to the payment SDK.
 */
public class PayResultEntity implements Serializable {

    private String orderNo;
    private String orderInfo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }
}
