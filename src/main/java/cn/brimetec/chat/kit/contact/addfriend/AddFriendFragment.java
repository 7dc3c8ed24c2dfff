/*
 * Lists the phone contacts that the server matches, with invite actions on each row. initData gets
 * the view models and the user profile, fetching it when the local copy has no id, then
 * checkPermission(0) asks for read-contacts access and loadContactsFromPhone reads and filters the
 * phone book off the main thread. The filtered numbers go to AddFriendViewModel.matchContacts, the
 * answer is cached, and updateContactList shows it or adds a placeholder footer. Item clicks set
 * selectedContact and either open the invite screen or send an SMS once SMS permission is held;
 * both result paths write a new status back to the adapter through that shared field.
 */
package cn.brimetec.chat.kit.contact.addfriend;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.bean.AddressBookContact;
import cn.brimetec.chat.kit.bean.Contact;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.bean.UserInfoResult;
import cn.brimetec.chat.kit.contact.addfriend.viewholder.ContactCountViewHolder;
import cn.brimetec.chat.kit.contact.addfriend.viewholder.PlaceholderViewHolder;
import cn.brimetec.chat.kit.contact.model.ContactGroupFooter;
import cn.brimetec.chat.kit.contact.newfriend.InviteFriendActivity;
import cn.brimetec.chat.kit.user.UserViewModel;
import cn.brimetec.chat.kit.user.UserViewModel2;
import cn.brimetec.chat.kit.utils.StringUtils;
import cn.brimetec.chat.kit.utils.SystemUtils;
import cn.brimetec.chat.kit.widget.QuickIndexBar;
import cn.wildfirechat.model.UserInfo;

import com.lqr.permission.PermissionHelper;
import com.lqr.permission.PermissionType;

import app.core.LoginNavigator;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import addressbook.ContactWrapper;
import com.lqr.picker.utils.StringHelper;

public class AddFriendFragment extends AddFriendBaseFragment implements QuickIndexBar.OnLetterUpdateListener {
    /**
     * The signed-in user's profile. Its id decides whether loadUserInfo fetches again, and its
     * phone number is left out of the contacts read.
     */
    private UserInfoResult userInfo;
    /**
     * The contact last acted on. A click sets it before a launcher starts, and the result handlers
     * read it to update that row.
     */
    private AddressBookContact selectedContact;

    private UserViewModel2 userViewModel;
    private UserViewModel myInfoViewModel;
    private AddFriendViewModel addFriendViewModel;

    /**
     * Subscription of the phone-book read, kept so onDestroyView can cancel it.
     */
    private Disposable disposable;
    /**
     * Registered in a field initializer because result launchers must be registered while the
     * fragment is being created. An OK result marks the selected contact with status 3 and
     * refreshes its row; any other result, or no selected contact, changes nothing.
     */
    private ActivityResultLauncher<Intent> inviteLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == Activity.RESULT_OK && selectedContact != null) {
                selectedContact.setStatus(3);
                adapter.updateContactStatus(selectedContact);
            }
        }
    });

    /**
     * One launcher serves both permissions; onPermissionResult tells them apart by the type the
     * returned Intent carries.
     */
    private ActivityResultLauncher<Intent> permissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onPermissionResult(result));

    /**
     * The fragment is the lifecycle owner, so the match result is delivered only while the
     * fragment is at least started.
     */
    private void uploadContacts(List<Contact> contacts) {
        addFriendViewModel.matchContacts(contacts)
                .observe(this, result -> onContactsMatched(result));
    }

    /**
     * A stored profile without an id counts as missing.
     */
    private boolean hasUserInfo() {
        return userInfo != null && !TextUtils.isEmpty(userInfo.getId());
    }

    /**
     * The loading view stays up from loadContactsFromPhone until here. On 200 the list is cached,
     * with an empty or missing list stored as null so updateContactList falls back to the
     * placeholder. 401 hands off to the login flow without touching the list. Any other code,
     * including the 1008 the view model builds from network errors, also clears the cache.
     */
    private void onContactsMatched(HttpResult<List<ContactWrapper>> result) {
        hideLoading();
        if (result.getCode() == 200) {
            List<ContactWrapper> matchedContacts = result.getData();
            if (matchedContacts == null || matchedContacts.isEmpty()) {
                addFriendViewModel.cacheContacts(null);
                updateContactList();
                return;
            }

            addFriendViewModel.cacheContacts(matchedContacts);
            updateContactList();
        } else if (result.getCode() == 401) {
            LoginNavigator.onPermissionDenied(getHostContext());
        } else {
            addFriendViewModel.cacheContacts(null);
            updateContactList();
        }
    }

    /**
     * Any 200 answer goes on to the read-contacts check; 401 hands off to the login flow and other
     * codes show the placeholder.
     */
    private void onAddressBookLoaded(HttpResult<List<AddressBookContact>> result) {
        if (result.getCode() == 200) {
            List<AddressBookContact> contacts = result.getData();
            if (contacts == null || contacts.isEmpty()) {
                checkPermission(0);
            } else {
                checkPermission(0);
            }
        } else if (result.getCode() == 401) {
            LoginNavigator.onPermissionDenied(getHostContext());
        } else {
            showEmptyView();
        }
    }

    /**
     * Results with no Intent or no type string are ignored. valueOf throws
     * IllegalArgumentException for a string that names no PermissionType constant.
     */
    private void onPermissionResult(ActivityResult result) {
        android.content.Intent intent = result.getData();
        if (intent == null) {
            return;
        }

        String permissionType = intent.getStringExtra("PermissionType");
        if (TextUtils.isEmpty(permissionType)) {
            return;
        }

        PermissionType type = PermissionType.valueOf(permissionType);
        // When granted, SMS resumes the pending invite and read-contacts starts the phone read.
        // When denied, SMS does nothing while a refused read-contacts closes the page.
        if (result.getResultCode() == Activity.RESULT_OK) {
            if (type == PermissionType.SendSms) {
                sendSmsInvite();
            } else if (type == PermissionType.ReadContacts) {
                loadContactsFromPhone();
            }
        } else if (type == PermissionType.SendSms) {
            // no-op
        } else if (type == PermissionType.ReadContacts) {
            finishPage();
        }
    }

    /**
     * The profile is stored before checkPermission(0), so the phone read that follows can leave
     * out the user's own number.
     */
    private void onUserInfoResult(HttpResult<UserInfoResult> result) {
        hideLoading();
        if (result.getCode() == 200) {
            userInfo = result.getData();
            checkPermission(0);
        } else if (result.getCode() == 401) {
            LoginNavigator.onPermissionDenied(getHostContext());
        } else {
            showEmptyView();
        }
    }

    private void observeAddressBook() {
        addFriendViewModel.fetchAddressBook()
                .observe(this, result -> onAddressBookLoaded(result));
    }

    public static AddFriendFragment newInstance() {
        return new AddFriendFragment();
    }


    /**
     * The progress view stays up until onContactsMatched, the empty case in onNext, or onError
     * hides it.
     */
    private void loadContactsFromPhone() {
        showProgress(60);
        // subscribeActual emits one result and then completes. With no phone contacts the result
        // holds an empty list, not null.
        Observable<ContactSearchResult> observable = new Observable<ContactSearchResult>() {
            @Override
            protected void subscribeActual(Observer<? super ContactSearchResult> emitter) {
                List<Contact> systemContactsList = SystemUtils.getContacts(getContext());
                List<Contact> matchedContacts = new ArrayList<>();
                if (systemContactsList != null && !systemContactsList.isEmpty()) {
                    // keep valid mobile numbers other than the user's own
                    for (Contact contact : systemContactsList) {
                        // Reads userInfo's phone when userInfo is set; numbers equal to it are
                        // dropped.
                        if (StringHelper.isMobileNumber(contact.getMobile())
                                && (userInfo == null || !contact.getMobile().equals(userInfo.getPhone()))) {
                            matchedContacts.add(contact);
                        }
                    }
                }
                emitter.onNext(new ContactSearchResult(null, matchedContacts));
                emitter.onComplete();
            }
        };

        // The read runs on the IO scheduler and results come back on the main thread, where the
        // adapter and views can be touched.
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ContactSearchResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(ContactSearchResult result) {
                        // An empty filtered list skips the server call and reaches the empty view
                        // through a cleared cache. Otherwise loading stays visible through the
                        // upload.
                        List<Contact> contacts = result.contacts;
                        if (contacts == null || contacts.isEmpty()) {
                            hideLoading();
                            addFriendViewModel.cacheContacts(null);
                            updateContactList();
                        } else {
                            uploadContacts(contacts);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Hides loading, shows an error message and falls back to the placeholder
                        // footer.
                        hideLoading();
                        showErrorMessage("通讯录获取失败");
                        showEmptyView();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 1 selects the SMS permission and any other value the contacts permission, so
     * checkPermission(0) starts the contact read. If the permission is already held the action
     * runs at once; otherwise the request screen is launched and onPermissionResult resumes the
     * same action.
     */
    private void checkPermission(int permissionType) {
        if (permissionType == 1) {
            if (PermissionHelper.hasPermission(getContext(), PermissionType.SendSms)) {
                sendSmsInvite();
            } else {
                Intent intent = PermissionHelper.createRequestIntent(getContext(), PermissionType.SendSms.name());
                permissionLauncher.launch(intent);
            }
        } else {
            if (PermissionHelper.hasPermission(getContext(), PermissionType.ReadContacts)) {
                loadContactsFromPhone();
            } else {
                Intent intent = PermissionHelper.createRequestIntent(getContext(), PermissionType.ReadContacts.name());
                permissionLauncher.launch(intent);
            }
        }
    }

    /**
     * Does nothing without a selected contact or without a local profile for the current user id.
     * The message template gets the trimmed display name and the app name twice. Status 4 is
     * written only when the SMS screen could be opened.
     */
    private void sendSmsInvite() {
        if (selectedContact != null) {
            UserInfo localUserInfo = userViewModel.getUserInfo(userViewModel.getCurrentUserId(), false);
            if (localUserInfo == null) {
                return;
            }
            String appName = getString(R.string.app_name);
            String smsBody = getString(
                    R.string.invite_sms_content,
                    StringUtils.trimOrEmpty(localUserInfo.displayName),
                    appName,
                    appName
            );
            if (SystemUtils.sendSms(getHostContext(), selectedContact.getMobile(), smsBody)) {
                selectedContact.setStatus(4);
                adapter.updateContactStatus(selectedContact);
            } else {
                showMessage("无法打开发送短信界面");
            }
        }
    }

    /**
     * Reads the cache rather than taking a list, so it shows whatever the last cacheContacts call
     * stored.
     */
    private void updateContactList() {
        List<ContactWrapper> cachedContacts = addFriendViewModel.getCachedContacts();
        if (cachedContacts != null && !cachedContacts.isEmpty()) {
            adapter.setContacts(cachedContacts);
            showContentView();
            setQuickIndexVisible(true);
        } else {
            showEmptyView();
        }
    }

    /**
     * A stored profile with an id skips the network fetch and goes straight to the contacts
     * permission check.
     */
    private void loadUserInfo() {
        if (hasUserInfo()) {
            checkPermission(0);
        } else {
            showLoading();
            myInfoViewModel.fetchCurrentUserInfo()
                    .observe(getViewLifecycleOwner(), result -> onUserInfoResult(result));
        }
    }

    /**
     * Adds the contact-count footer only when the adapter holds data.
     */
    private void showContentView() {
        if (adapter.getDataCount() > 0) {
            addViewHolder(ContactCountViewHolder.class, R.layout.item_contact_count, new ContactGroupFooter());
        }
    }


    /**
     * Adds the placeholder footer only when the adapter has no data, so a failure after a list was
     * shown leaves that list in place.
     */
    private void showEmptyView() {
        if (adapter.getDataCount() == 0) {
            addViewHolder(PlaceholderViewHolder.class, R.layout.item_contact_placeholder, new ContactGroupFooter());
        }
    }

    /**
     * Remembers the contact so that sendSmsInvite can use it, including after the permission round
     * trip.
     */
    public void onSmsInviteClicked(ContactWrapper contactWrapper) {
        this.selectedContact = contactWrapper.getContact();
        checkPermission(1);
    }

    @Override
    protected void initData() {
        // All three view models are scoped to this fragment. userInfo is seeded from the local
        // copy before loadUserInfo decides whether to fetch.
        userViewModel = new ViewModelProvider(this).get(UserViewModel2.class);
        addFriendViewModel = new ViewModelProvider(this).get(AddFriendViewModel.class);
        myInfoViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        userInfo = myInfoViewModel.getLocalUserInfo();
        loadUserInfo();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        afterInitView();
    }

    /**
     * The contact read is disposed, so no callback reaches the fragment after its view is gone.
     * The launchers are unregistered in onDestroy, since the view may be recreated.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
            disposable = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        inviteLauncher.unregister();
        inviteLauncher = null;
        permissionLauncher.unregister();
        permissionLauncher = null;
    }

    /**
     * headerPosition 1 opens the invite screen for the contact and 2 starts the SMS invite; other
     * values reach only the empty base handler.
     */
    @Override
    public void onItemClick(int headerPosition, ContactWrapper contactWrapper) {
        super.onItemClick(headerPosition, contactWrapper);
        if (headerPosition == 1) {
            openInviteFriend(contactWrapper.getContact());
        } else if (headerPosition == 2) {
            onSmsInviteClicked(contactWrapper);
        }
    }

    /**
     * selectedContact is set first so the invite result callback knows which row to mark. A new
     * UserInfo carrying the uid, mobile and display name travels as the "userInfo" extra.
     */
    public void openInviteFriend(AddressBookContact contact) {
        this.selectedContact = contact;
        android.content.Intent intent = new android.content.Intent(getContext(), InviteFriendActivity.class);
        UserInfo userInfo = new UserInfo();
        userInfo.uid = contact.getUid();
        userInfo.mobile = contact.getMobile();
        userInfo.displayName = contact.getDisplayName();
        intent.putExtra("userInfo", userInfo);
        inviteLauncher.launch(intent);
    }

    /**
     * Carries the filtered phone contacts from the background read to onNext;
     * loadContactsFromPhone passes null for the address-book list.
     */
    static class ContactSearchResult {
        List<AddressBookContact> addressBookContacts;
        List<Contact> contacts;

        public ContactSearchResult(List<AddressBookContact> addressBookContacts, List<Contact> contacts) {
            this.addressBookContacts = addressBookContacts;
            this.contacts = contacts;
        }
    }
}
