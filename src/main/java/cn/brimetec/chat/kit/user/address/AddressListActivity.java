/*
 * Hosts AddressListFragment under a titled header and routes the header's add button to the
 * fragment's addAddress. The fragment calls back into setAddButtonHidden after loads and deletes,
 * which hides the button once the list is full.
 */
package cn.brimetec.chat.kit.user.address;

import android.view.View;

import androidx.core.content.ContextCompat;

import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.R;

public class AddressListActivity extends BaseActivity {

    private View headerView;
    private AddressListFragment listFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_address_list;
    }

    @Override
    protected void initViews() {
        titleView.setText(R.string.address_list_title);
        headerView = findViewById(R.id.root);
        headerView.setBackgroundColor(ContextCompat.getColor(this, R.color.app_primary));
        addButton.setImageResource(android.R.drawable.ic_input_add);
    }

    @Override
    protected void initData() {
        // Kept in a field because the add button forwards every tap to this instance.
        listFragment = AddressListFragment.newInstance(null);
        getSupportFragmentManager()
            .beginTransaction()
            .replace(R.id.fragment_container, listFragment)
            .commit();
    }

    @Override
    protected void bindListeners() {
        addButton.setOnClickListener(v -> onAddClick(v));
    }

    private void onAddClick(View v) {
        onAddAddress();
    }

    private void onAddAddress() {
        listFragment.addAddress();
    }

    public void setAddButtonHidden(boolean hidden) {
        if (hidden) {
            addButton.setVisibility(View.GONE);
            return;
        }
        addButton.setVisibility(View.VISIBLE);
    }
}
