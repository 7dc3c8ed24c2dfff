package cn.brimetec.chat.kit.bean;

public class LoginResult implements java.io.Serializable {
}
