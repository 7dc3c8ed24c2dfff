package cn.brimetec.chat.kit.contact.model;

/**
 * Header model of the fixed entry rows (pick a group, new group).
 */
public class ContactHeaderModel extends ContactGroupHeader {
}
