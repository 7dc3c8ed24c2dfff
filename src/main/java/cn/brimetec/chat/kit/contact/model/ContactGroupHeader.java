package cn.brimetec.chat.kit.contact.model;

/**
 * The model a header row of a contact list binds; subclasses carry what their row shows.
 */
public class ContactGroupHeader {
}
