package cn.brimetec.chat.kit.bean;

public class AddressBookContact implements java.io.Serializable {
}
