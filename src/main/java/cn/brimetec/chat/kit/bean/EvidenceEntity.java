package cn.brimetec.chat.kit.bean;

public class EvidenceEntity implements java.io.Serializable {
}
