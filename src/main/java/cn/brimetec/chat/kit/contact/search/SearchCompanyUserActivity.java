/*
 * Search screen that runs only the company-user search, with its hint text set over the base
 * class's default.
 */
package cn.brimetec.chat.kit.contact.search;

import cn.brimetec.chat.kit.search.BaseSearchActivity;
import cn.brimetec.chat.kit.search.SearchableModule;

import java.util.List;

public class SearchCompanyUserActivity extends BaseSearchActivity {

    @Override
    protected void setupSearchHint() {
        super.setupSearchHint();
        searchView.setEditTextHint("搜索真实姓名、手机号");
    }

    @Override
    protected void addProviders(List<SearchableModule> providers) {
        providers.add(new CompanyUserSearchProvider());
    }
}
