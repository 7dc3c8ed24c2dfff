package cn.brimetec.chat.kit.contact.model;

/**
 * Footer model of the contact list; the row counts the adapter's contacts.
 */
public class FooterModel extends ContactGroupFooter {
}
