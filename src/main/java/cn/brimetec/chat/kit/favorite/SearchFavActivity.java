/*
 * Configures the shared search screen for favorites: sets the search hint and registers one
 * FavoriteSearchFragment as its search fragment.
 */
package cn.brimetec.chat.kit.favorite;

import cn.brimetec.chat.kit.search.BaseSearchActivity;
import cn.brimetec.chat.kit.search.SearchFragment;

import java.util.List;

public class SearchFavActivity extends BaseSearchActivity {

	@Override
	protected void initView() {
        super.initView();

        searchView.setEditTextHint("搜索人名、群名、消息内容");
    }

	@Override
	protected void initSearchFragments(List<SearchFragment> fragments) {
        fragments.add(new FavoriteSearchFragment());
    }
}
