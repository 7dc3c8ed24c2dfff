package cn.brimetec.chat.kit.bean;

public class ContractEntity implements java.io.Serializable {
}
