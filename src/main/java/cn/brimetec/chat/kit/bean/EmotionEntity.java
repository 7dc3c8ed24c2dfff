package cn.brimetec.chat.kit.bean;

public class EmotionEntity implements java.io.Serializable {
}
