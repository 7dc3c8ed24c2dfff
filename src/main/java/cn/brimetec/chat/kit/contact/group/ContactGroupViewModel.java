/*
 * Holds selection state for a group picker: the group list, ids to preselect, ids to lock, and a
 * cap on how many items may be checked. setGroups, setSelectedIds and setDisabledIds each re-run
 * applyCheckState, so the flags land whichever of them arrives last. setContactSelected enforces
 * maxCount and publishes each change through liveData. filterContacts matches group names, or
 * their pinyin, against search text.
 */
package cn.brimetec.chat.kit.contact.group;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.brimetec.chat.kit.contact.model.ContactGroupItem;
import cn.brimetec.chat.kit.contact.model.GroupInfo2;
import cn.brimetec.chat.kit.utils.PinyinUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactGroupViewModel extends ViewModel {
    private List<ContactGroupItem> groups;
    private List<String> selectedIds;
    private List<String> disabledIds;
    /**
     * Defaults to no effective limit on checked items.
     */
    private int maxCount = Integer.MAX_VALUE;
    /**
     * Created lazily in getLiveData; setContactSelected publishes only after something has called
     * getLiveData.
     */
    private MutableLiveData<ContactGroupItem> liveData;

    @Override
    protected void onCleared() {
        super.onCleared();
    }

    public List<ContactGroupItem> getGroups() {
        return groups;
    }

    public void setGroups(List<ContactGroupItem> groups) {
        this.groups = groups;
        applyCheckState();
    }

    public List<String> getSelectedIds() {
        return selectedIds;
    }

    public void setSelectedIds(List<String> selectedIds) {
        this.selectedIds = selectedIds;
        applyCheckState();
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setDisabledIds(List<String> disabledIds) {
        this.disabledIds = disabledIds;
        applyCheckState();
    }

    /**
     * Appends ids without re-running applyCheckState, so existing items keep their checkable flag
     * until a setter runs; null or empty input is ignored, and duplicates are kept.
     */
    public void addDisabledIds(List<String> disabledIds) {
        if (disabledIds == null || disabledIds.isEmpty()) {
            return;
        }
        if (this.disabledIds == null) {
            this.disabledIds = new ArrayList<>();
        }
        this.disabledIds.addAll(disabledIds);
    }

    public MutableLiveData<ContactGroupItem> getLiveData() {
        if (liveData == null) {
            liveData = new MutableLiveData<>();
        }
        return liveData;
    }

    /**
     * Only selecting is capped. With maxCount 3 and three checked items, selecting a fourth
     * returns false and changes nothing; deselecting always succeeds. setValue requires the main
     * thread.
     */
    public boolean setContactSelected(ContactGroupItem item, boolean selected) {
        if (selected && getCheckedItems() != null && getCheckedItems().size() >= maxCount) {
            return false;
        }
        item.setChecked(selected);
        if (liveData != null) {
            liveData.setValue(item);
        }
        return true;
    }

    // marks selected ids as checked and disabled ids as not checkable
    private void applyCheckState() {
        if (groups == null || groups.isEmpty()) {
            return;
        }
        for (ContactGroupItem groupItem : groups) {
            if (selectedIds != null && !selectedIds.isEmpty() && selectedIds.contains(groupItem.getGroupInfo().id)) {
                groupItem.setChecked(true);
            }
            if (disabledIds != null && !disabledIds.isEmpty() && disabledIds.contains(groupItem.getGroupInfo().id)) {
                groupItem.setCheckable(false);
            }
        }
    }

    @NonNull
    public List<ContactGroupItem> getCheckedItems() {
        List<ContactGroupItem> checkedItems = new ArrayList<>();
        if (groups == null) {
            return checkedItems;
        }

        for (ContactGroupItem item : groups) {
            if (item.isCheckable() && item.isChecked()) {
                checkedItems.add(item);
            }
        }
        return checkedItems;
    }

    /**
     * The name is matched case-sensitively, and its pinyin form is matched against the upper-cased
     * filter. Matching items also get their disabled and selected flags applied. Returns null, not
     * an empty list, when there are no groups or no matches.
     */
    public List<ContactGroupItem> filterContacts(String filterText) {
        if (groups == null || groups.isEmpty()) {
            return null;
        }

        List<ContactGroupItem> filterList = new ArrayList<>();
        for (ContactGroupItem item : groups) {
            GroupInfo2 groupInfo = item.getGroupInfo();
            String groupName = groupInfo.groupName;
            String pinYin = PinyinUtils.toPinyin(groupName);
            if (groupName.contains(filterText) || pinYin.contains(filterText.toUpperCase())) {
                filterList.add(item);
            } else {
                // Non-matching items skip the flag updates below.
                continue;
            }

            if (disabledIds != null && disabledIds.contains(groupInfo.id)) {
                item.setCheckable(false);
            }

            if (selectedIds != null && selectedIds.contains(groupInfo.id)) {
                item.setChecked(true);
            }
        }

        if (filterList.isEmpty()) {
            return null;
        }

        return filterList;
    }
}
