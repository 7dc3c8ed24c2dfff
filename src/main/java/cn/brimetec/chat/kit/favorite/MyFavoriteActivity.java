/*
 * Hosts the favorites list with a search box and a row of type tabs. The first list is a
 * FavoriteFragment with showTitle true and no type filter. Each tab check replaces it with a new
 * fragment that has showTitle false and a type taken from the tab. Search text goes to the current
 * fragment: non-empty text searches with the single FavoriteSearchFragment held here, and empty
 * text restores the normal list. The fragment calls setHostVisible to switch between the list and
 * the empty view.
 */
package cn.brimetec.chat.kit.favorite;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.search.SearchFragment;
import cn.brimetec.chat.kit.widget.SearchView;
import cn.brimetec.chat.kit.widget.softkeyboard.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

public class MyFavoriteActivity extends BaseActivity {

    View contentView;
    SearchView searchView;
    View cancelButton;
    RadioGroup tabGroup;
    FrameLayout fragmentContainer;
    View emptyView;

    private List<SearchFragment> searchFragments = new ArrayList<>();
    private FavoriteFragment favoriteFragment;

	@Override
	protected int contentLayout() {
        return R.layout.activity_my_favorite;
    }

	@Override
	protected void initView() {
        titleTextView.setText(R.string.my_favorite_title);
        backView.setVisibility(View.VISIBLE);

        contentView = findViewById(R.id.content_view);
        searchView = (SearchView) findViewById(R.id.search_view);
        cancelButton = findViewById(R.id.cancel_button);
        tabGroup = (RadioGroup) findViewById(R.id.tab_group);
        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);
        emptyView = findViewById(R.id.empty_view);

        searchView.setEditTextHint(getString(R.string.search_hint));
    }

    @Override
	public boolean isFullScreenLayout() {
        return true;
    }

	@Override
	protected void initData() {
        setupSearch();
        addSearchFragment();
        showFragment(true, -100);
    }

    private void addSearchFragment() {
        // Index 0 of this list is cast to FavoriteSearchFragment in FavoriteFragment.search.
        searchFragments.add(new FavoriteSearchFragment());
    }

    private void setupSearch() {
        searchView.setOnQueryTextListener(this::onSearchTextChange);
    }

	@Override
	protected void initListener() {
        cancelButton.setOnClickListener(this::onCancelClick);
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each tab's value is passed unchanged as "bundle_type". The all tab uses -100,
                // which sends no type filter.
                if (checkedId == R.id.tab_all) {
                    showFragment(false, -100);
                } else if (checkedId == R.id.tab_notice) {
                    showFragment(false, -2);
                } else if (checkedId == R.id.tab_file) {
                    showFragment(false, 5);
                } else if (checkedId == R.id.tab_image) {
                    showFragment(false, -1);
                } else if (checkedId == R.id.tab_video) {
                    showFragment(false, 8);
                }
            }
        });
    }

    /**
     * Hides the button and the keyboard; the search text and the current results are left as they
     * are.
     */
    private void onCancelClick(View view) {
        cancelButton.setVisibility(View.GONE);
        KeyboardUtils.hideSoftInput(this, searchView.getEditTextView());
    }

    private void showFragment(boolean showTitle, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_type", type);
        bundle.putBoolean("showTitle", showTitle);
        favoriteFragment = FavoriteFragment.newInstance(bundle);
        // replace removes the previous list fragment, and favoriteFragment always refers to the
        // newest one. commit runs asynchronously.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, favoriteFragment).commit();
    }

    public void setHostVisible(boolean visible) {
        // Callbacks that arrive after the activity starts finishing are ignored.
        if (isFinishing()) {
            return;
        }
        if (visible) {
            contentView.setVisibility(View.VISIBLE);
            fragmentContainer.setVisibility(View.VISIBLE);
        } else {
            fragmentContainer.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    void onSearchTextChange(String keyword) {
        // setupSearch registers this listener before showFragment assigns a fragment, so text
        // changes in that window are dropped.
        if (favoriteFragment == null) {
            return;
        }
        if (!TextUtils.isEmpty(keyword)) {
            favoriteFragment.search(keyword, searchFragments);
        } else {
            favoriteFragment.resetState(true);
        }
    }
}
