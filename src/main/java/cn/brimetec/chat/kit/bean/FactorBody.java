package cn.brimetec.chat.kit.bean;

public class FactorBody implements java.io.Serializable {
}
