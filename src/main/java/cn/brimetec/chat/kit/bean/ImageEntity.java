package cn.brimetec.chat.kit.bean;

public class ImageEntity implements java.io.Serializable {
}
