package cn.brimetec.chat.kit.bean;

public class IDCardIdentify implements java.io.Serializable {
}
