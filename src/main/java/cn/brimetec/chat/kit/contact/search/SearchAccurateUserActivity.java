/*
 * Search screen that keeps the base search behaviour, sets its hint from a string resource, and
 * registers only the accurate-user search module.
 */
package cn.brimetec.chat.kit.contact.search;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.search.BaseSearchActivity;
import cn.brimetec.chat.kit.search.SearchableModule;

import java.util.List;

public class SearchAccurateUserActivity extends BaseSearchActivity {

    @Override
    protected void setupSearchHint() {
        super.setupSearchHint();
        searchView.setEditTextHint(getString(R.string.search_accurate_user_hint));
    }

    @Override
    protected void addProviders(List<SearchableModule> providers) {
        providers.add(new AccurateUserSearchProvider());
    }
}
