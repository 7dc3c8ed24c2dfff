package cn.brimetec.chat.kit.bean;

public class BankCard implements java.io.Serializable {
}
