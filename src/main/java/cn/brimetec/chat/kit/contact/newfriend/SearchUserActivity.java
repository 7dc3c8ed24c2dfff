/*
 * Search screen whose only section is a UserSearchFragment, with a "search friends" hint set after
 * the base setup.
 */
package cn.brimetec.chat.kit.contact.newfriend;

import cn.brimetec.chat.kit.search.BaseSearchActivity;
import cn.brimetec.chat.kit.search.SearchFragment;

import java.util.List;

public class SearchUserActivity extends BaseSearchActivity {
    @Override
    protected void initViews() {
        super.initViews();

        searchView.setEditTextHint("搜索好友");
    }

    @Override
    protected void addSections(List<SearchFragment> sections) {
        sections.add(new UserSearchFragment());
    }
}
