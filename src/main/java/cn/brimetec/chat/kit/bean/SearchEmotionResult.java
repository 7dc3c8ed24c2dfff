package cn.brimetec.chat.kit.bean;

public class SearchEmotionResult implements java.io.Serializable {
}
