package cn.brimetec.chat.kit.bean;

public class PayResult implements java.io.Serializable {
}
