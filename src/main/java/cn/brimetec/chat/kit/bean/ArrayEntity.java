package cn.brimetec.chat.kit.bean;

public class ArrayEntity<T> implements java.io.Serializable {
}
