package cn.brimetec.chat.kit.bean;

public class CaptchaCode implements java.io.Serializable {
}
