/*
 * Callback for a loaded list of GroupInfo2 entries and for one selected entry.
 */
package app.listener;

import cn.brimetec.chat.kit.contact.model.GroupInfo2;

import java.util.List;

public interface ContactListener {
    void onContactsLoaded(List<GroupInfo2> list);

    void onContactSelected(GroupInfo2 item);
}
