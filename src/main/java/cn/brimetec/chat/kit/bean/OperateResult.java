package cn.brimetec.chat.kit.bean;

public class OperateResult<T> implements java.io.Serializable {
}
