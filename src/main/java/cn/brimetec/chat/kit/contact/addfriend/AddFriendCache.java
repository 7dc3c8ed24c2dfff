/*
 * Keeps one shared list of contacts in a lazily created static instance. clear() empties that list
 * in place and drops the instance, so the next getInstance() returns a new, empty cache.
 */
package cn.brimetec.chat.kit.contact.addfriend;

import java.util.List;

import addressbook.ContactWrapper;

public class AddFriendCache {
    private static AddFriendCache instance;
    private List<ContactWrapper> contacts;

    private AddFriendCache() {
    }

    public static AddFriendCache getInstance() {
        if (instance == null) {
            instance = new AddFriendCache();
        }
        return instance;
    }

    public List<ContactWrapper> getContacts() {
        return contacts;
    }

    public void clear() {
        if (contacts != null) {
            // Clearing in place also empties the list for any caller still holding the same
            // reference.
            contacts.clear();
            contacts = null;
        }
        instance = null;
    }

    public void setContacts(List<ContactWrapper> contacts) {
        this.contacts = contacts;
    }
}
