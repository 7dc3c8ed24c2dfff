package cn.brimetec.chat.kit.bean;

public class Contact implements java.io.Serializable {
}
