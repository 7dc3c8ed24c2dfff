package cn.brimetec.chat.kit.bean;

import java.io.Serializable;

/**
 * A bank card of the user in the card listing. The app only counts the cards (the listing's
 * total), so no card field is read.
 */
public class BankCard implements Serializable {
}
