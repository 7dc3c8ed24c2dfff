package cn.brimetec.chat.kit.contact.pick;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.brimetec.chat.kit.contact.model.ContactItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The contacts checked in a picker, shared by the lists of one screen. Each change is published on
 * the check LiveData; checking beyond the maximum is refused.
 */
public class PickViewModel extends ViewModel {
    private final MutableLiveData<ContactItem> contactCheckLiveData = new MutableLiveData<>();
    private final List<ContactItem> checked = new ArrayList<>();
    private final List<String> selectedUserIds = new ArrayList<>();
    private int maxPickCount = Integer.MAX_VALUE;

    public MutableLiveData<ContactItem> getContactCheckLiveData() {
        return contactCheckLiveData;
    }

    public void setMaxPickCount(int maxPickCount) {
        this.maxPickCount = maxPickCount;
    }

    /** Checks or unchecks the contact; false when checking would pass the maximum. */
    public boolean checkContact(ContactItem contact, boolean check) {
        ContactItem known = find(contact);
        if (check && known == null && checked.size() >= maxPickCount) {
            return false;
        }
        contact.setChecked(check);
        if (check && known == null) {
            checked.add(contact);
        } else if (!check && known != null) {
            checked.remove(known);
        }
        contactCheckLiveData.setValue(contact);
        return true;
    }

    /** The checked item of the same user, null when the user is not checked. */
    private ContactItem find(ContactItem contact) {
        for (ContactItem item : checked) {
            if (item.getUserInfo().uid.equals(contact.getUserInfo().uid)) {
                return item;
            }
        }
        return null;
    }

    public List<ContactItem> getCheckedContacts() {
        return new ArrayList<>(checked);
    }

    /** Users picked other than from the contact rows, e.g. members of a picked organisation. */
    public List<String> getSelectedUserIds() {
        return new ArrayList<>(selectedUserIds);
    }

    public void setSelectedUserIds(List<String> uids) {
        selectedUserIds.clear();
        if (uids != null) {
            selectedUserIds.addAll(uids);
        }
    }
}
