/*
 * Shows the address-book friend list (AddFriendFragment) with a search entry. Search opens
 * SearchContactActivity through an activity-result launcher. When that screen returns RESULT_OK,
 * it carries an event type and the picked contact as JSON; both are decoded here and forwarded to
 * the fragment's onItemClick, so a choice made in search acts as if it were made in the list.
 * Leaving the screen unregisters the launcher and clears the shared AddFriendCache.
 */
package cn.brimetec.chat.kit.contact.addfriend;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.core.AuthGuard;
import addressbook.ContactWrapper;
import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.utils.JsonUtils;

public class AddressBookActivity extends BaseActivity {

    private AddFriendFragment contactFragment;
    /**
     * Registered as a field initialiser, since the result API must be registered before the
     * activity starts. contactFragment must already be set by setupFragment when a result arrives.
     */
    private ActivityResultLauncher<Intent> contactPickerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == RESULT_OK) {
                        Intent intent = result.getData();
                        if (intent != null) {
                            // 0 is the fallback when no event type is present;
                            // SearchContactActivity only ever sends 1 or 2.
                            int eventType = intent.getIntExtra("eventType", 0);
                            String contactJson = intent.getStringExtra("data");
                            ContactWrapper contact = JsonUtils.getInstance().fromJson(contactJson, ContactWrapper.class);
                            // A contact is forwarded to the fragment only when the decoded value
                            // is non-null.
                            if (contact != null) {
                                contactFragment.onItemClick(eventType, contact);
                            }
                        }
                    }
                }
            });

    private void onSearchClick(View view) {
        openSearchContact();
    }

    @Override
    protected void setupFragment() {
        contactFragment = AddFriendFragment.newInstance();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, contactFragment)
                .commit();
    }

    @Override
    protected void bindListeners() {
        findViewById(R.id.searchTextView).setOnClickListener(this::onSearchClick);
    }

    @Override
    protected void initViews() {
        titleView.setText(R.string.address_book);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_book;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        contactPickerLauncher.unregister();
        contactPickerLauncher = null;

        // Clearing the cache here ties its contents to this screen's lifetime.
        AddFriendCache.getInstance().clear();
    }

    void openSearchContact() {
        if (!AuthGuard.checkAuthPassed(this)) return;
        Intent intent = new Intent(this, SearchContactActivity.class);
        contactPickerLauncher.launch(intent);
    }
}
