package cn.brimetec.chat.kit.contact.pick;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.contact.ContactViewModel2;
import cn.brimetec.chat.kit.contact.model.ContactItem;
import cn.brimetec.chat.kit.utils.PinyinUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The friends matching the text typed in a picker's search box (name, its pinyin, or mobile),
 * each with its check box; tapping one checks it in the picker.
 */
public class SearchFragment extends Fragment {
    private PickContactFragment pickContactFragment;
    private PickSelectionHandler adapter;
    private ContactViewModel2 contactViewModel;
    private String pendingKeyword;

    public void setPickContactFragment(PickContactFragment pickContactFragment) {
        this.pickContactFragment = pickContactFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new PickSelectionHandler(this);
        adapter.setNormalMode(false);
        adapter.setOnContactClickListener(contact -> {
            if (pickContactFragment != null) {
                pickContactFragment.onContactClick(contact);
            }
        });
        recyclerView.setAdapter(adapter);
        contactViewModel = new ViewModelProvider(this).get(ContactViewModel2.class);
        contactViewModel.reloadContacts();
        if (pendingKeyword != null) {
            search(pendingKeyword);
        }
        return recyclerView;
    }

    /** Shows the friends matching the keyword. */
    public void search(String keyword) {
        if (adapter == null) {
            pendingKeyword = keyword;
            return;
        }
        List<ContactItem> matches = new ArrayList<>();
        List<ContactItem> contacts = contactViewModel.getContactsLiveData().getValue();
        String upper = keyword.toUpperCase(Locale.ROOT);
        if (contacts != null && !TextUtils.isEmpty(keyword)) {
            for (ContactItem contact : contacts) {
                String name = contact.getDisplayName();
                String mobile = contact.getUserInfo().mobile;
                if (name.contains(keyword) || PinyinUtils.toPinyin(name).toUpperCase(Locale.ROOT).contains(upper)
                    || (mobile != null && mobile.contains(keyword))) {
                    matches.add(contact);
                }
            }
        }
        adapter.setContacts(matches);
    }

    /** Empties the result list. */
    public void reset() {
        pendingKeyword = null;
        if (adapter != null) {
            adapter.setContacts(new ArrayList<>());
        }
    }
}
