package cn.brimetec.chat.kit.bean;

public class ChatBackgroundEntity implements java.io.Serializable {
}
