package cn.brimetec.chat.kit.contact;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.brimetec.chat.kit.bean.GroupContact;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.contact.model.ContactGroup;
import cn.brimetec.chat.kit.contact.model.ContactGroupItem;
import cn.brimetec.chat.kit.contact.model.ContactItem;
import cn.brimetec.chat.kit.contact.model.GroupInfo2;
import cn.brimetec.chat.kit.net.MainThreadCallback;
import cn.brimetec.chat.kit.organization.RestOrganizationService;
import cn.brimetec.chat.kit.organization.model.Employee;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.u8_2;

import app.api.ApiFacade;
import app.core.UserSession;
import http.HttpCallback;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import app.listener.ContactListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives list-load and selection callbacks from UserSession and calls from ChatManager, and
 * turns them into LiveData for the contact screens.
 */
public class ContactViewModel extends ViewModel implements u8_2, ContactListener {
    private MutableLiveData<ContactEvent> contactEvent;
    private MutableLiveData<Integer> unreadCount = new MutableLiveData<>();

    /**
     * Both registrations are undone in onCleared; if either is dropped, this model keeps getting
     * callbacks after the screen is gone.
     */
    public ContactViewModel() {
        ChatManager.Instance().i2(this);
        UserSession.getInstance().addFriendListener(this);
    }

    @Override
    public void onContactsLoaded(List<GroupInfo2> contacts) {
        // Until getContactEvent has been called there is no LiveData, so these events are dropped
        // rather than queued.
        if (contactEvent == null) {
            return;
        }

        // The loaded list itself is not forwarded; observers get a reset event and reload on their
        // own.
        ContactEvent event = new ContactEvent(true, null, 0, null);
        contactEvent.setValue(event);
    }

    /**
     * Payload of contactEvent: reset asks observers to reload; otherwise type and contact describe
     * the selected group.
     */
    public class ContactEvent {
        public boolean reset;
        public List<ContactGroup> contacts;
        public int type;
        public ContactGroup contact;

        public ContactEvent(boolean reset, List<ContactGroup> contacts, int type, ContactGroup contact) {
            this.reset = reset;
            this.contacts = contacts;
            this.type = type;
            this.contact = contact;
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        ChatManager.Instance().L8(this);
        UserSession.getInstance().removeFriendListener(this);
    }

    /**
     * Every request method returns a fresh LiveData that receives exactly one HttpResult. A
     * transport failure arrives there too, as code 1008 with the throwable's message, so observers
     * branch on the code.
     */
    public MutableLiveData<HttpResult> createGroup(GroupInfo2 groupInfo) {
        MutableLiveData<HttpResult> liveData = new MutableLiveData<>();
        Map<String, Object> params = new HashMap<>();
        params.put("groupName", groupInfo.groupName);
        params.put("sort", groupInfo.sort);
        ApiFacade.createContactGroup(params, new HttpCallback<HttpResult>() {
            @Override
            public void onSuccess(HttpResult httpResult) {
                // Listeners are told about the change before the caller's observer sees the
                // result, and only when the server answers 200.
                if (httpResult.getCode() == 200) {
                    saveGroupInfo(groupInfo);
                }
                liveData.setValue(httpResult);

            }

            @Override
            public void onFailure(Throwable throwable) {
                HttpResult result = new HttpResult<>();
                result.setCode(1008);
                result.setMsg(throwable.getMessage());
                liveData.setValue(result);
            }
        });
        return liveData;
    }

    public MutableLiveData<HttpResult> addMember(String groupId, String uid) {
        MutableLiveData<HttpResult> liveData = new MutableLiveData<>();
        Map<String, Object> params = new HashMap<>();
        params.put("id", groupId);
        params.put("uid", uid);
        ApiFacade.addContactGroupMember(params, new HttpCallback<HttpResult>() {
            @Override
            public void onFailure(Throwable throwable) {
                HttpResult result = new HttpResult<>();
                result.setCode(1008);
                result.setMsg(throwable.getMessage());
                liveData.setValue(result);
            }

            @Override
            public void onSuccess(HttpResult httpResult) {
                // The server result is passed through unchanged, and no listener is notified for
                // member changes.
                liveData.setValue(httpResult);
            }
        });
        return liveData;
    }

    public MutableLiveData<Integer> getUnreadCount() {
        return unreadCount;
    }

    private void saveContacts(List<GroupInfo2> contacts) {
        UserSession.getInstance().notifyFriendsAsync(contacts);
    }

    private void saveGroupInfo(GroupInfo2 groupInfo) {
        UserSession.getInstance().notifyGroupInfoAsync(groupInfo);
    }

    public MutableLiveData<HttpResult> deleteGroup(GroupInfo2 groupInfo) {
        MutableLiveData<HttpResult> liveData = new MutableLiveData<>();
        ApiFacade.deleteContactGroup(groupInfo.id, new HttpCallback<HttpResult>() {
            @Override
            public void onSuccess(HttpResult httpResult) {
                if (httpResult.getCode() == 200) {
                    saveGroupInfo(groupInfo);
                }
                liveData.setValue(httpResult);

            }

            @Override
            public void onFailure(Throwable throwable) {
                HttpResult result = new HttpResult<>();
                result.setCode(1008);
                result.setMsg(throwable.getMessage());
                liveData.setValue(result);
            }
        });
        return liveData;
    }

    public MutableLiveData<HttpResult> removeMember(String groupId, String uid) {
        MutableLiveData<HttpResult> liveData = new MutableLiveData<>();
        Map<String, Object> params = new HashMap<>();
        params.put("id", groupId);
        params.put("uid", uid);
        ApiFacade.removeContactGroupMember(params, new HttpCallback<HttpResult>() {
            @Override
            public void onFailure(Throwable throwable) {
                HttpResult result = new HttpResult<>();
                result.setCode(1008);
                result.setMsg(throwable.getMessage());
                liveData.setValue(result);
            }

            @Override
            public void onSuccess(HttpResult httpResult) {
                liveData.setValue(httpResult);

            }
        });
        return liveData;
    }

    /**
     * Builds one ContactGroup per group id from flat rows. For example, (g1,u1), (g1,u2), (g2, no
     * uid) gives g1 with two members and g2 with none.
     */
    public MutableLiveData<HttpResult<List<ContactGroup>>> getGroupContacts() {
        MutableLiveData<HttpResult<List<ContactGroup>>> liveData = new MutableLiveData<>();
        ApiFacade.getContactGroupList(new HttpCallback<HttpResult<List<ContactGroup>>>() {
            @Override
            public void onSuccess(HttpResult<List<ContactGroup>> listHttpResult) {
                liveData.setValue(listHttpResult);
            }

            @Override
            public void onFailure(Throwable throwable) {
                HttpResult result = new HttpResult<>();
                result.setCode(1008);
                result.setMsg(throwable.getMessage());
                liveData.setValue(result);
            }

            @Override
            public Observable transform(Observable httpResultObservable) {
                return httpResultObservable.map(new Function<HttpResult<List<GroupContact>>, HttpResult<List<ContactGroup>>>() {
                    @Override
                    public HttpResult<List<ContactGroup>> apply(HttpResult<List<GroupContact>> listHttpResult) throws Exception {
                        HttpResult<List<ContactGroup>> result = new HttpResult<>();
                        result.setMsg(listHttpResult.getMsg());
                        result.setCode(listHttpResult.getCode());
                        result.setSuccess(listHttpResult.isSuccess());
                        List<ContactGroup> data = new ArrayList<>();
                        // For any code other than 200, or no rows, data is an empty list, never
                        // null.
                        if (listHttpResult.getCode() == 200) {
                            List<GroupContact> list = listHttpResult.getData();
                            if (list != null && !list.isEmpty()) {
                                Map<String, ContactGroup> groups = new HashMap<>();
                                for (int i = 0; i < list.size(); i++) {
                                    GroupContact contact = list.get(i);
                                    ContactItem item = null;
                                    if (!TextUtils.isEmpty(contact.getUid())) {
                                        // Members come from ChatManager's user info, not from the
                                        // row, so the row only needs the uid.
                                        item = ContactItem.fromUserInfo(ChatManager.Instance().getUserInfo(contact.getUid(), false));
                                    }
                                    // The first row seen for an id fixes the group's name and
                                    // sort; later rows only add members.
                                    if (groups.containsKey(contact.getId())) {
                                        ContactGroup group = groups.get(contact.getId());
                                        if (item != null) {
                                            group.members.add(item);
                                        }
                                    } else {
                                        List<ContactItem> members = new ArrayList<>();
                                        if (item != null) {
                                            members.add(item);
                                        }
                                        ContactGroup group = new ContactGroup(contact.getId(), contact.getGroupName(), contact.getSort(), members);
                                        groups.put(contact.getId(), group);
                                    }
                                }
                                // HashMap order is not defined, so these groups arrive in no
                                // particular order.
                                data.addAll(groups.values());
                            }
                        }
                        result.setData(data);
                        return result;
                    }
                });

            }
        });
        return liveData;
    }

    @Override
    public void a(int count) {
        // postValue rather than setValue, so this callback works off the main thread.
        unreadCount.postValue(count);
    }

    /**
     * Same grouping as getGroupContacts, but keeps uids and marks each group that already contains
     * uid. Passing null for uid leaves every item unselected.
     */
    public MutableLiveData<HttpResult<List<ContactGroupItem>>> getGroupedContacts(String uid) {
        MutableLiveData<HttpResult<List<ContactGroupItem>>> liveData = new MutableLiveData<>();
        ApiFacade.getContactGroupList(new HttpCallback<HttpResult<List<ContactGroupItem>>>() {
            @Override
            public void onSuccess(HttpResult<List<ContactGroupItem>> listHttpResult) {
                liveData.setValue(listHttpResult);
            }

            @Override
            public void onFailure(Throwable throwable) {
                HttpResult result = new HttpResult<>();
                result.setCode(1008);
                result.setMsg(throwable.getMessage());
                liveData.setValue(result);
            }

            @Override
            public Observable transform(Observable httpResultObservable) {
                return httpResultObservable.map(new Function<HttpResult<List<GroupContact>>, HttpResult<List<ContactGroupItem>>>() {
                    @Override
                    public HttpResult<List<ContactGroupItem>> apply(HttpResult<List<GroupContact>> listHttpResult) throws Exception {
                        HttpResult<List<ContactGroupItem>> result = new HttpResult<>();
                        result.setMsg(listHttpResult.getMsg());
                        result.setCode(listHttpResult.getCode());
                        result.setSuccess(listHttpResult.isSuccess());
                        List<ContactGroupItem> data = new ArrayList<>();

                        if (listHttpResult.getCode() == 200) {
                            List<GroupContact> list = listHttpResult.getData();
                            if (list != null && !list.isEmpty()) {
                                Map<String, GroupInfo2> groups = new HashMap<>();
                                for (int i = 0; i < list.size(); i++) {
                                    GroupContact contact = list.get(i);
                                    if (groups.containsKey(contact.getId())) {
                                        GroupInfo2 group = groups.get(contact.getId());
                                        if (!TextUtils.isEmpty(contact.getUid())) {
                                            // A uid repeated in the rows is added again, because
                                            // uidList is a list.
                                            group.uidList.add(contact.getUid());
                                        }
                                    } else {
                                        List<String> uidList = new ArrayList<>();
                                        if (!TextUtils.isEmpty(contact.getUid())) {
                                            uidList.add(contact.getUid());
                                        }
                                        GroupInfo2 group = new GroupInfo2(contact.getId(), contact.getGroupName(), contact.getSort(), uidList);
                                        groups.put(contact.getId(), group);
                                    }
                                }
                                List<GroupInfo2> sortGroups = new ArrayList<>();
                                sortGroups.addAll(groups.values());
                                // The sort order is defined by GroupInfo2's own comparison; the
                                // items keep it in data.
                                Collections.sort(sortGroups);
                                for (GroupInfo2 group : sortGroups) {
                                    ContactGroupItem item = new ContactGroupItem();
                                    // With uid "u1", a group whose uidList is [u1, u2] comes back
                                    // selected.
                                    if (uid != null && group.uidList.contains(uid)) {
                                        item.setSelected(true);
                                    }
                                    item.setGroupInfo(group);
                                    item.setSort(group.sort);
                                    data.add(item);
                                }
                            }
                        }
                        result.setData(data);
                        return result;
                    }
                });

            }
        });
        return liveData;
    }

    /**
     * Created lazily, and the callbacks above check for it, so events are sent only after a screen
     * asks for this LiveData.
     */
    public MutableLiveData<ContactEvent> getContactEvent() {
        if (contactEvent == null) {
            contactEvent = new MutableLiveData<>();
        }
        return contactEvent;
    }

    @Override
    public void onContactSelected(GroupInfo2 groupInfo) {
        if (contactEvent == null) {
            return;
        }

        // Members stay null unless the branch below fills them in.
        ContactGroup group = new ContactGroup(groupInfo.id, groupInfo.groupName, groupInfo.sort, null);
        int type = groupInfo.type;
        // Types 0 and 5 need the member details loaded off the main thread first
        if (type != 0 && type != 5) {
            ContactEvent event = new ContactEvent(false, null, type, group);
            contactEvent.setValue(event);
            return;
        } else {
            // For these types groupInfo.uidList must not be null. One getUserInfo call is made per
            // uid on this thread, and the result goes out through postValue because setValue is
            // main-thread only.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (contactEvent == null) {
                        return;
                    }
                    List<ContactItem> items = new ArrayList();
                    for (int i = 0; i < groupInfo.uidList.size(); i++) {
                        items.add(ContactItem.fromUserInfo(ChatManager.Instance().getUserInfo(groupInfo.uidList.get(i), false)));
                    }
                    group.setMembers(items);
                    ContactEvent event = new ContactEvent(false, null, groupInfo.type, group);
                    contactEvent.postValue(event);
                }
            }).start();
        }
    }

    public MutableLiveData<HttpResult> updateGroup(GroupInfo2 groupInfo) {
        MutableLiveData<HttpResult> liveData = new MutableLiveData<>();
        Map<String, Object> params = new HashMap<>();
        params.put("id", groupInfo.id);
        params.put("groupName", groupInfo.groupName);
        params.put("sort", groupInfo.sort);
        ApiFacade.updateContactGroup(params, new HttpCallback<HttpResult>() {
            @Override
            public void onSuccess(HttpResult httpResult) {
                if (httpResult.getCode() == 200) {
                    saveGroupInfo(groupInfo);
                }
                liveData.setValue(httpResult);
            }

            @Override
            public void onFailure(Throwable throwable) {
                HttpResult result = new HttpResult<>();
                result.setCode(1008);
                result.setMsg(throwable.getMessage());
                liveData.setValue(result);
            }
        });
        return liveData;
    }

    public MutableLiveData<HttpResult> importGroups(List<Map<String, Object>> groups) {
        MutableLiveData<HttpResult> liveData = new MutableLiveData<>();
        Map<String, Object> params = new HashMap<>();
        params.put("list", groups);
        ApiFacade.importContactGroups(params, new HttpCallback<HttpResult>() {
            @Override
            public void onFailure(Throwable throwable) {
                HttpResult result = new HttpResult<>();
                result.setCode(1008);
                result.setMsg(throwable.getMessage());
                liveData.setValue(result);
            }

            @Override
            public void onSuccess(HttpResult httpResult) {
                if (httpResult.getCode() == 200) {
                    // Listeners get a GroupInfo2 with type 4 and no id or name, not any of the
                    // imported groups.
                    GroupInfo2 groupInfo = new GroupInfo2("", "", 0, null);
                    groupInfo.type = 4;
                    saveGroupInfo(groupInfo);
                }
                liveData.setValue(httpResult);

            }
        });
        return liveData;
    }

    public MutableLiveData<HttpResult> setGroupMembers(GroupInfo2 groupInfo) {
        MutableLiveData<HttpResult> liveData = new MutableLiveData<>();
        Map<String, Object> params = new HashMap<>();
        params.put("id", groupInfo.id);
        params.put("uidList", groupInfo.uidList);
        ApiFacade.setContactGroupMembers(params, new HttpCallback<HttpResult>() {
            @Override
            public void onSuccess(HttpResult httpResult) {
                if (httpResult.getCode() == 200) {
                    // groupInfo goes to listeners as passed in, with the uidList that was just
                    // sent.
                    saveGroupInfo(groupInfo);
                }
                liveData.setValue(httpResult);
            }

            @Override
            public void onFailure(Throwable throwable) {
                HttpResult result = new HttpResult<>();
                result.setCode(1008);
                result.setMsg(throwable.getMessage());
                liveData.setValue(result);
            }
        });
        return liveData;
    }

    public MutableLiveData<HttpResult> removeMembers(String id, List<String> uidList) {
        MutableLiveData<HttpResult> liveData = new MutableLiveData<>();
        Map<String, Object> params = new HashMap<>();
        params.put("uid", id);
        params.put("ids", uidList);
        ApiFacade.updateUserContactGroups(params, new HttpCallback<HttpResult>() {
            @Override
            public void onFailure(Throwable throwable) {
                HttpResult result = new HttpResult<>();
                result.setCode(1008);
                result.setMsg(throwable.getMessage());
                liveData.setValue(result);
            }

            @Override
            public void onSuccess(HttpResult httpResult) {
                // On success, listeners are notified through saveContacts with no list.
                if (httpResult.getCode() == 200) {
                    saveContacts(null);
                }
                liveData.setValue(httpResult);

            }
        });
        return liveData;
    }

    /**
     * The members of these organisations and of those below them, each once. refresh reads the
     * organisation from the server again first. A failure gives an empty list.
     */
    public MutableLiveData<List<Employee>> getOrganizationEmployees(List<Integer> organizationIds, boolean refresh) {
        MutableLiveData<List<Employee>> liveData = new MutableLiveData<>();
        RestOrganizationService service = RestOrganizationService.getInstance();
        if (refresh) {
            service.reset();
        }
        service.getEmployeeIdsByOrganizations(organizationIds, new MainThreadCallback<List<String>>() {
            @Override
            public void handleSuccess(List<String> ids) {
                List<Employee> employees = new ArrayList<>();
                for (String id : ids) {
                    UserInfo userInfo = ChatManager.Instance().getUserInfo(id, false);
                    Employee employee = new Employee();
                    employee.employeeId = id;
                    employee.name = ChatManager.Instance().getUserDisplayName(userInfo);
                    employee.mobile = userInfo.mobile;
                    employee.portraitUrl = userInfo.portrait;
                    employees.add(employee);
                }
                liveData.setValue(employees);
            }

            @Override
            public void handleFailure(int code, String msg) {
                liveData.setValue(new ArrayList<>());
            }
        });
        return liveData;
    }

}
