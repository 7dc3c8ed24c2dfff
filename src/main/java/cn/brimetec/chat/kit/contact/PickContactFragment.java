/*
 * Lists every contact on top of the base list screen, with a footer row, and either returns the
 * tapped contact to the calling activity or opens its profile. Contacts arrive from a view model
 * that reloads on each resume. Any uid in the filter list is removed before the contacts are
 * shown, and each contact gets its current online description. A change in online state makes the
 * adapter redraw those descriptions.
 */
package cn.brimetec.chat.kit.contact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.contact.model.ContactItem;
import cn.brimetec.chat.kit.contact.model.FooterModel;
import cn.brimetec.chat.kit.contact.viewholder.footer.FooterViewHolder;
import cn.brimetec.chat.kit.user.friend.UserInfoActivity;
import cn.brimetec.chat.kit.viewmodel.OnlineStateViewModel;
import cn.wildfirechat.model.UserOnlineState;
import cn.wildfirechat.remote.ChatManager;

import java.util.List;
import java.util.Map;

public class PickContactFragment extends BaseContactFragment {
    private ContactViewModel2 viewModel;
    private Observer<Map<String, UserOnlineState>> onlineStateObserver = new Observer<Map<String, UserOnlineState>>() {
        @Override
        public void onChanged(Map<String, UserOnlineState> stateMap) {
            adapter.updateOnlineState();
        }
    };

    /**
     * The online-state observer is tied to the view lifecycle, while the contacts observer is tied
     * to the fragment itself.
     */
    @Override
    protected void initData() {
        viewModel = new ViewModelProvider(this)
            .get(ContactViewModel2.class);
        viewModel.getContactsLiveData().observe(this, this::onContactsLoaded);
        new ViewModelProvider(this).get(OnlineStateViewModel.class)
            .getOnlineStateLiveData().observe(getViewLifecycleOwner(), onlineStateObserver);
    }

    @Override
    public void addHeaders() {

    }

    @Override
    public void addFooters() {
        addFooterItem(FooterViewHolder.class, R.layout.contact_footer, new FooterModel());
    }

    @Override
    public void onContactClick(ContactItem contact) {
        if (pickMode) {
            Intent intent = new Intent();
            intent.putExtra("userInfo", contact.getUserInfo());
            requireActivity().setResult(Activity.RESULT_OK, intent);
            requireActivity().finish();
        } else {
            Intent intent = new Intent(requireActivity(), UserInfoActivity.class);
            intent.putExtra("userInfo", contact.getUserInfo());
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.reloadContacts();
    }

    /**
     * Filtering removes items from the delivered list in place. A null list skips filtering and
     * online-state filling, and is still passed on to the adapter.
     */
    private void onContactsLoaded(List<ContactItem> contacts) {
        showContent();
        if (contacts != null && !contacts.isEmpty() && filterUserList != null) {
            contacts.removeIf(contactItem -> isExcluded(contactItem));
        }
        fillOnlineState(contacts);
        adapter.setContacts(contacts);
    }

    /**
     * A linear indexOf search, so a uid that appears more than once in the filter list still
     * excludes the contact just once.
     */
    private boolean isExcluded(ContactItem contactItem) {
        return filterUserList.indexOf(contactItem.getUserInfo().uid) > -1;
    }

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

    public static PickContactFragment newInstance(Bundle args) {
        PickContactFragment fragment = new PickContactFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
