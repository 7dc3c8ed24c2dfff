package cn.brimetec.chat.kit.bean;

public class VersionEntity implements java.io.Serializable {
}
