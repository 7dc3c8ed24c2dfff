/*
 * Shows the user's contacts as collapsible groups. A fixed "create new group" row comes first,
 * then a favorites group fed by one view model, then server-loaded groups fed by another. Loading
 * runs through the loading, loaded and createPending flags, so requestContacts fetches at most
 * once until clearLoaded resets loaded. Events from the group view model and a positive unread
 * count trigger reloads. Group creation goes through a name dialog, then a create call, then a
 * forced reload.
 */
package cn.brimetec.chat.kit.contact;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.BaseFragment;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.contact.group.ContactGroupManagerActivity;
import cn.brimetec.chat.kit.contact.model.ContactGroup;
import cn.brimetec.chat.kit.contact.model.GroupInfo2;
import cn.brimetec.chat.kit.contact.model.ContactItem;
import cn.brimetec.chat.kit.contact.pick.PickGroupContactActivity;
import cn.brimetec.chat.kit.user.friend.UserInfoActivity;
import cn.brimetec.chat.kit.utils.DialogHelper;
import cn.brimetec.chat.kit.viewmodel.OnlineStateViewModel;
import cn.wildfirechat.model.UserOnlineState;
import cn.wildfirechat.remote.ChatManager;

import app.core.LoginNavigator;
import app.core.UserSession;
import app.listener.ClickListeners;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ContactsFragment extends BaseFragment implements ContactsAdapter.OnGroupContactClickListener, ContactsAdapter.OnGroupHeaderListener {
    /**
     * These two keys identify the fixed groups. updateGroup and onGroupMoreClick find the
     * favorites row by its key.
     */
    private static final String CREATE_GROUP_KEY = "create new group";
    private static final String FAVORITE_GROUP_KEY = "favorite friend group";
    private RecyclerView recyclerView;
    private View emptyView;
    private ContactsAdapter adapter;
    private LinearLayoutManager layoutManager;
    public static String FILTER_USER_LIST_KEY = "filterUserList";

    private ContactViewModel2 contactListViewModel;
    private ContactViewModel groupViewModel;

    /**
     * While true, requestContacts does nothing and onCreateGroupClick asks the user to wait.
     * handleContactListResult clears it whenever a result arrives.
     */
    private boolean loading;             // 加载在途
    /**
     * Only a 200 group-list result sets this. clearLoaded resets it, and that is the only way a
     * later requestContacts fetches again.
     */
    private boolean loaded;             // 加载完成
    /**
     * Set when the user taps create before groups are loaded. It makes a failed load show a toast,
     * and every result clears it.
     */
    private boolean createPending;
    private boolean unusedFlagOne;
    private boolean unusedFlagTwo;
    protected boolean transparent;
    protected boolean pickMode;
    protected List<String> filterUserList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            transparent = arguments.getBoolean("Transparent", false);
            pickMode = arguments.getBoolean("pick", false);
            filterUserList = arguments.getStringArrayList("filterUserList");
        }
    }

    /**
     * Held in a field so that onDestroyView can remove exactly the instance passed to
     * observeForever.
     */
    private final Observer<ContactViewModel.ContactEvent> groupEventObserver = this::handleGroupEvent;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (groupViewModel != null) {
            groupViewModel.getContactEvent().removeObserver(groupEventObserver);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contacts;
    }

    @Override
    protected void bindViews(View v) {
        emptyView = v.findViewById(R.id.empty_view);
        recyclerView = (RecyclerView) v.findViewById(R.id.contact_recycler_view);
    }

    @Override
    protected void initView() {
        adapter = new ContactsAdapter(this, 0);
        recyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(requireActivity());
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void initListener() {
        adapter.setOnGroupContactClickListener(this);
        adapter.setOnGroupHeaderListener(this);
    }

    /**
     * The create row gets sort order -2 and the favorites row -1. The favorites row starts with
     * null members, and showContactList fills it in through updateGroup. groupViewModel is
     * assigned before requestContacts is called, because requestContacts does nothing while it is
     * null.
     */
    @Override
    protected void initData() {
        ContactGroup createGroup = new ContactGroup(CREATE_GROUP_KEY, getString(R.string.create_new_group), -2, null);
        createGroup.expandable = false;
        adapter.addGroup(createGroup);

        ContactGroup favorite = new ContactGroup(FAVORITE_GROUP_KEY, getString(R.string.favorite_friend_group), -1, null);
        adapter.addGroup(favorite);

        contactListViewModel = new ViewModelProvider(this).get(ContactViewModel2.class);
        contactListViewModel.getFavContactsLiveData().observe(this, this::showContactList);
        new ViewModelProvider(this).get(OnlineStateViewModel.class)
            .getOnlineStateLiveData().observe(this, onlineStateObserver);
        groupViewModel = new ViewModelProvider(this).get(ContactViewModel.class);
        groupViewModel.getContactEvent().observeForever(groupEventObserver);
        requestContacts();
        groupViewModel.getUnreadCount().observe(this, this::onRefreshRequested);
    }

    private Observer<Map<String, UserOnlineState>> onlineStateObserver = new Observer<Map<String, UserOnlineState>>() {
        @Override
        public void onChanged(Map<String, UserOnlineState> stateMap) {
            adapter.refreshOnlineState();
        }
    };

    /**
     * Favorites reload on every resume. The group request only runs if loaded has been cleared
     * since the last successful load.
     */
    @Override
    public void onResume() {
        super.onResume();
        contactListViewModel.reloadFavContacts();
        requestContacts();
    }

    /**
     * Copies each contact's current online description from the chat SDK's state map. Contacts
     * that have no entry keep their existing description.
     */
    private void fillOnlineState(List<ContactItem> contacts) {
        if (contacts == null || contacts.isEmpty())
            return;
        Map<String, UserOnlineState> stateMap = ChatManager.Instance().getUserOnlineStateMap();
        for (ContactItem contact : contacts) {
            UserOnlineState state = stateMap.get(contact.getUserInfo().uid);
            if (state != null) {
                contact.setOnlineDesc(state.desc());
            }
        }
    }

    /**
     * The last favorite's divider is turned off so that no line is drawn under the end of the
     * group. The favorites row is rebuilt with the same key and then replaced through updateGroup.
     */
    private void showContactList(List<ContactItem> contactItems) {
        fillOnlineState(contactItems);
        if (contactItems != null && !contactItems.isEmpty()) {
            contactItems.get(contactItems.size() - 1).setShowDivider(false);
        }
        ContactGroup favorite = new ContactGroup(FAVORITE_GROUP_KEY, getString(R.string.favorite_friend_group), -1, contactItems);
        adapter.updateGroup(favorite);
    }

    /**
     * Fires on unread-count changes from groupViewModel, but only a count above zero asks for a
     * reload. requestContacts still returns early while a load is in flight or already finished.
     */
    private void onRefreshRequested(Integer integer) {
        if (integer > 0) {
            requestContacts();
        }
    }

    private void requestContacts() {
        if (loaded) {
            return;
        }
        if (groupViewModel != null) {
            if (loading) {
                return;
            }
            loading = true;
            groupViewModel.getGroupContacts().observe(this, this::handleContactListResult);
        }
    }

    /**
     * On 200 the adapter's groups are replaced wholesale by the result data. A 401 hands control
     * to the login flow. Other failures are only reported when the user triggered the load by
     * tapping create.
     */
    private void handleContactListResult(HttpResult result) {
        loading = false;
        if (result.getCode() == 200) {
            loaded = true;
            if (adapter != null) {
                adapter.setGroups((List) result.getData());
            }
        } else {
            if (result.getCode() == 401) {
                LoginNavigator.onPermissionDenied(requireActivity());
            } else if (createPending) {
                if (!TextUtils.isEmpty(result.getMsg())) {
                    showToast(result.getMsg());
                } else {
                    showToastRes(R.string.load_contact_groups_failed);
                }
            }
        }
        createPending = false;
    }

    /**
     * A reset, and event types 1, 4 and 5, only clear the loaded flag, so the change shows up on
     * the next requestContacts. Types 0, 2 and 3 update, remove or change one group in the adapter
     * directly.
     */
    private void handleGroupEvent(ContactViewModel.ContactEvent event) {
        if (event.reset) {
            clearLoaded();
        } else {
            int type = event.type;
            if (type == 0) {
                if (adapter != null) {
                    adapter.updateGroup(event.contact);
                }
            } else if (type == 1) {
                clearLoaded();
            } else if (type == 2) {
                if (adapter != null) {
                    adapter.removeGroup(event.contact);
                }
            } else if (type == 3) {
                if (adapter != null) {
                    adapter.changeGroup(event.contact);
                }
            } else if (type == 4) {
                clearLoaded();
            } else if (type == 5) {
                clearLoaded();
            }
        }
    }

    @Override
    public void onCreateGroupClick(ContactGroup contactGroup) {
        if (UserSession.getInstance().isGuardianVerified()) {
            return;
        }
        if (loading) {
            showToastRes(R.string.loading_please_wait);
            return;
        }
        if (!loaded) {
            createPending = true;
            requestContacts();
            return;
        }
        // The name input is limited to 10 characters.
        DialogHelper.showEditTextDialog(getContext(), true, getString(R.string.create_new_group),
            null, 10, getString(R.string.input_group_name_hint), null,
            getString(R.string.dialog_cancel), getString(R.string.dialog_confirm),
            this::onCreateGroupDialogClick);
    }

    /**
     * Only which == 1 creates a group. The third GroupInfo2 argument, which onGroupMoreClick fills
     * with sortOrder, gets the current group count plus one. Example: three groups give 4. The new
     * group starts with an empty id and no member list.
     */
    private void onCreateGroupDialogClick(View v, int which, int code, Object obj) {
        if (which == 1) {
            String name = (String) obj;
            int memberCount = adapter.getGroupCount() + 1;
            GroupInfo2 groupInfo = new GroupInfo2("", name, memberCount, null);
            groupInfo.type = 1;
            createGroup(groupInfo);
        }
    }

    @Override
    public void onGroupContactClick(ContactItem contactItem) {
        Intent intent = new Intent(requireActivity(), UserInfoActivity.class);
        intent.putExtra("userInfo", contactItem.getUserInfo());
        startActivity(intent);
    }

    @Override
    public void onGroupMoreClick(ContactGroup contactGroup) {
        if (contactGroup.groupId.equals(FAVORITE_GROUP_KEY)) {
            return;
        }
        String msg = getString(R.string.group_options_title, contactGroup.groupName);
        DialogHelper.showTwoOptionDialog(getContext(), true,
            msg, getString(R.string.edit_group_members),
            getString(R.string.manage_groups), null,
            false, false, new ClickListeners.ViewClickListener() {
                @Override
                public void onViewClick(View v, int which, int code, Object obj) {
                    if (which == 1) {
                        ArrayList<String> ids = new ArrayList<>();
                        List<ContactItem> members = contactGroup.members;
                        for (int i = 0; i < members.size(); i++) {
                            ids.add(members.get(i).getUserInfo().uid);
                        }
                        GroupInfo2 groupInfo = new GroupInfo2(contactGroup.groupId, contactGroup.groupName, contactGroup.sortOrder, ids);
                        Intent intent = PickGroupContactActivity.buildIntent(getContext(), groupInfo, 0, null, null);
                        startActivity(intent);
                    } else if (which == 2) {
                        Intent intent = new Intent(getContext(), ContactGroupManagerActivity.class);
                        startActivity(intent);
                    }
                }
            });
    }

    /**
     * Does not fetch by itself. The next requestContacts call loads again.
     */
    public void clearLoaded() {
        loaded = false;
    }

    public void createGroup(GroupInfo2 gi) {
        groupViewModel.createGroup(gi).observe(this, this::handleCreateGroupResult);
    }

    /**
     * On success, loaded is cleared before requestContacts so the fetch actually runs and the new
     * group appears.
     */
    private void handleCreateGroupResult(HttpResult result) {
        if (result.getCode() == 200) {
            showToastRes(R.string.create_group_success);
            clearLoaded();
            requestContacts();
        } else if (result.getCode() == 401) {
            LoginNavigator.onPermissionDenied(requireActivity());
        } else {
            if (!TextUtils.isEmpty(result.getMsg())) {
                showToast(result.getMsg());
            } else {
                showToastRes(R.string.create_group_failed);
            }
        }
    }

    /**
     * The argument keys read in onCreate are "Transparent", "pick" and "filterUserList".
     */
    public static ContactsFragment newInstance(Bundle args) {
        ContactsFragment fragment = new ContactsFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
