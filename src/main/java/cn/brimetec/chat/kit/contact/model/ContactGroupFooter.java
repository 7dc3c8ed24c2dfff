package cn.brimetec.chat.kit.contact.model;

/**
 * The model a footer row of a contact list binds; subclasses carry what their row shows.
 */
public class ContactGroupFooter {
}
