package cn.brimetec.chat.kit.bean;

public class PayResultEntity implements java.io.Serializable {
}
