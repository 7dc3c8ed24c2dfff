package cn.brimetec.chat.kit.bean;

public class FavCount implements java.io.Serializable {
}
