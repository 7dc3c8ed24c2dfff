/*
 * Search screen whose only module is the all-user search, with its hint text set over the base
 * class's default.
 */
package cn.brimetec.chat.kit.contact.search;

import cn.brimetec.chat.kit.search.BaseSearchActivity;
import cn.brimetec.chat.kit.search.SearchableModule;

import java.util.List;

public class SearchAllUserActivity extends BaseSearchActivity {

    @Override
    protected void setupSearchHint() {
        super.setupSearchHint();
        searchView.setEditTextHint("搜索用户");
    }

    @Override
    protected void addProviders(List<SearchableModule> providers) {
        providers.add(new AllUserSearchProvider());
    }
}
