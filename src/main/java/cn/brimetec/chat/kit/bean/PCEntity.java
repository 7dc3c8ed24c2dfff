package cn.brimetec.chat.kit.bean;

public class PCEntity implements java.io.Serializable {
}
