/*
 * Search screen for address-book friends. Its single source is an AddFriendSearchAdapter backed by
 * an AddFriendViewModel, with this activity as the click listener. Picking a result with event
 * type 1 or 2 writes that type and the contact as JSON into an intent, returns it with RESULT_OK
 * and closes; AddressBookActivity decodes that pair. Any other event type leaves the screen open.
 */
package cn.brimetec.chat.kit.contact.addfriend;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import addressbook.ContactWrapper;
import cn.brimetec.chat.kit.search.BaseSearchActivity;
import cn.brimetec.chat.kit.search.SearchFragment;
import cn.brimetec.chat.kit.utils.JsonUtils;

import java.util.List;

public class SearchContactActivity extends BaseSearchActivity implements AddFriendAdapter.OnItemClickListener {

    @Override
    protected void initViews() {
        super.initViews();
        searchBar.setEditTextHint("搜索好友");
    }

    @Override
    protected void addSearchSources(List<SearchFragment> dataSourceList) {
        AddFriendViewModel viewModel = new ViewModelProvider(this).get(AddFriendViewModel.class);
        AddFriendSearchAdapter adapter = new AddFriendSearchAdapter(viewModel, this);
        dataSourceList.add(adapter);
    }

    @Override
    public void onItemClick(int eventType, ContactWrapper contact) {
        if (eventType == 1) {
            // The starting intent is reused as the result, so any extras it arrived with are
            // returned as well.
            Intent intent = getIntent();
            intent.putExtra("eventType", 1);
            intent.putExtra("data", JsonUtils.getInstance().toJson(contact));
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else if (eventType == 2) {
            Intent intent = getIntent();
            intent.putExtra("eventType", 2);
            intent.putExtra("data", JsonUtils.getInstance().toJson(contact));
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
