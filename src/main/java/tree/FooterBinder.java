package tree;

import cn.brimetec.chat.kit.contact.model.ContactGroupFooter;

/**
 * Footer model of the organisation tree; the row counts the organisation's members.
 */
public class FooterBinder extends ContactGroupFooter {
}
