package cn.brimetec.chat.kit.bean;

public class PortraitEntity implements java.io.Serializable {
}
