package cn.brimetec.chat.kit.bean;

public class EmergencyContact implements java.io.Serializable {
}
