package cn.brimetec.chat.kit.bean;

public class ChatListResult implements java.io.Serializable {
}
