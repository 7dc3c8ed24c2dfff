package cn.brimetec.chat.kit.bean;

public class GeneralEntity<T> implements java.io.Serializable {
}
