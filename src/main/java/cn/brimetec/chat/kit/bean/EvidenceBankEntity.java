package cn.brimetec.chat.kit.bean;

public class EvidenceBankEntity implements java.io.Serializable {
}
