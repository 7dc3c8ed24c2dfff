/*
 * Extends the contact picker so that the people picked become a conversation. It collects users
 * from the selected ids, the picked contacts and, asynchronously, the employees of the picked
 * organizations, then removes duplicates by uid. If exactly one distinct user is left, a single
 * chat opens. With more users a group is created through GroupViewModel, and it opens when the
 * result arrives. Picking a group opens that group directly. createGroupViewModel is assigned in
 * afterViews and must be set before a group is created.
 */
package cn.brimetec.chat.kit.conversation;

import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.common.OperationResult;
import cn.brimetec.chat.kit.contact.ContactViewModel;
import cn.brimetec.chat.kit.contact.model.ContactItem;
import cn.brimetec.chat.kit.contact.pick.PickContactActivity;
import cn.brimetec.chat.kit.group.GroupViewModel;
import cn.brimetec.chat.kit.organization.model.Employee;
import cn.brimetec.chat.kit.organization.model.Organization;
import cn.brimetec.chat.kit.user.UserViewModel2;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateConversationActivity extends PickContactActivity {

    /**
     * Assigned in afterViews and used only when more than one distinct user is picked.
     */
    private GroupViewModel createGroupViewModel;

    /**
     * Runs once the organization employees have loaded. It appends each employee as a UserInfo to
     * the list it is given, or adds nothing when employees is null, and then creates the
     * conversation.
     */
    private void addEmployeesThenCreate(List<UserInfo> users, List<Employee> employees) {
        if (employees != null) {
            for (Employee employee : employees) {
                users.add(employee.toUserInfo());
            }
        }
        createConversation(users);
    }

    /**
     * The result's payload is cast to String and used as the new group's id. The screen finishes
     * whether creation succeeded or failed.
     */
    private void onCreateGroupResult(OperationResult result) {
        dismissLoading();
        if (result.isSuccess()) {
            showToast(R.string.create_success_hint);
            Intent intent = new Intent(this, ConversationActivity.class);
            intent.putExtra("conversation", new Conversation(Conversation.ConversationType.Group, (String) result.getResult(), 0));
            startActivity(intent);
        } else {
            showToast(R.string.create_failed_hint);
        }
        finish();
    }

    /**
     * With no users the method returns without finishing, so the picker stays open.
     */
    private void createConversation(List<UserInfo> users) {
        if (users == null || users.isEmpty()) {
            return;
        }

        // Keyed by uid, so a user picked directly and through an organization is counted and sent
        // once. A later entry replaces an earlier one for the same uid.
        Map<String, UserInfo> userInfoMap = new HashMap<>();
        for (UserInfo userInfo : users) {
            userInfoMap.put(userInfo.uid, userInfo);
        }
        // Counting distinct uids sends duplicates down the single-chat path. For example, users
        // [A, A] gives a map of size 1. users.get(0) then has the same uid as the only map entry,
        // because every entry shares it.
        if (userInfoMap.size() == 1) { // 只有一个用户创建单聊会话
            Intent intent = new Intent(this, ConversationActivity.class);
            intent.putExtra("conversation", new Conversation(Conversation.ConversationType.Single, users.get(0).uid));
            startActivity(intent);
            finish();
        } else {
            showLoading(getString(R.string.creating_hint));
            // Only the deduplicated users are passed to createGroup. Its result is observed on
            // this activity, and onCreateGroupResult handles it.
            createGroupViewModel.createGroup(this, new ArrayList<>(userInfoMap.values()), null, Arrays.asList(0))
                .observe(this, this::onCreateGroupResult);
        }
    }

    @Override
    protected void onContactPicked(List<ContactItem> contacts, List<Organization> organizations) {
        // Ids selected in the picker are turned into UserInfo objects through UserViewModel2.
        List<String> selectedUids = pickUserViewModel.getSelectedUserIds();
        List<UserInfo> userInfos = null;
        if (selectedUids != null && !selectedUids.isEmpty()) {
            userInfos = new ViewModelProvider(this)
                .get(UserViewModel2.class)
                .getUserInfos(selectedUids);
        }

        // Falls back to an empty list when there were no selected ids or the lookup gave null, so
        // the contacts below can still be added.
        if (userInfos == null) {
            userInfos = new ArrayList<>();
        }
        // Picked contacts are appended even if they repeat a selected user; createConversation
        // removes the duplicates later.
        for (ContactItem contact : contacts) {
            userInfos.add(contact.getUserInfo());
        }

        if (organizations != null && !organizations.isEmpty()) {
            ContactViewModel contactViewModel = new ViewModelProvider(this).get(ContactViewModel.class);
            List<Integer> organizationIds = new ArrayList<>();
            for (Organization o : organizations) {
                organizationIds.add(o.id);
            }
            // The lambda below needs an effectively final reference to the same list.
            List<UserInfo> finalUserInfos = userInfos;
            contactViewModel.getOrganizationEmployees(organizationIds, true).observe(this, employees -> {
                addEmployeesThenCreate(finalUserInfos, employees);
            });
        } else {
            createConversation(userInfos);
        }
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        titleTextView.setText(R.string.select_benefits);
        createGroupViewModel = new ViewModelProvider(this).get(GroupViewModel.class);
    }

    @Override
    public void onGroupPicked(List<GroupInfo> info) {
        Intent intent = new Intent(this, ConversationActivity.class);
        // Only the first picked group is opened.
        intent.putExtra("conversation", new Conversation(Conversation.ConversationType.Group, info.get(0).target));
        startActivity(intent);
        finish();
    }
}
