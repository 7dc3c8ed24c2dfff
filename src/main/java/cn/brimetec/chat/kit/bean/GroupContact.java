package cn.brimetec.chat.kit.bean;

public class GroupContact implements java.io.Serializable {
}
