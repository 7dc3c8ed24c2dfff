package cn.brimetec.chat.kit.contact;

import android.os.Bundle;

import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.R;

import java.util.ArrayList;

/**
 * Picks one friend from the contact list and returns it as the "userInfo" result. The users given
 * in {@link #EXTRA_SELECTED_IDS} or {@link #EXTRA_SELECTED_USER_IDS} are left out of the list.
 */
public class ContactListActivity extends BaseActivity {
    public static final String EXTRA_SELECTED_IDS = "selectedIds";
    public static final String EXTRA_SELECTED_USER_IDS = "selectedUserIds";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_list;
    }

    @Override
    protected void initViews() {
        titleTextView.setText(R.string.pick_contact);
    }

    @Override
    protected void setupFragment() {
        ArrayList<String> excluded = new ArrayList<>();
        ArrayList<String> ids = getIntent().getStringArrayListExtra(EXTRA_SELECTED_IDS);
        if (ids != null) {
            excluded.addAll(ids);
        }
        ids = getIntent().getStringArrayListExtra(EXTRA_SELECTED_USER_IDS);
        if (ids != null) {
            excluded.addAll(ids);
        }
        Bundle args = new Bundle();
        args.putBoolean("pick", true);
        args.putStringArrayList(BaseContactFragment.FILTER_USER_LIST_KEY, excluded);
        PickContactFragment fragment = PickContactFragment.newInstance(args);
        fragment.setQuickIndexVisible(true);
        getSupportFragmentManager().beginTransaction()
            .replace(R.id.containerFrameLayout, fragment)
            .commit();
    }
}
