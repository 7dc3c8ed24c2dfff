package cn.brimetec.chat.kit.bean;

public class MemberPortrait implements java.io.Serializable {
}
