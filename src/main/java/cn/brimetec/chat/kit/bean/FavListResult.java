package cn.brimetec.chat.kit.bean;

public class FavListResult implements java.io.Serializable {
}
