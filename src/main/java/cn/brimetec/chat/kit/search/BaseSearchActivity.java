package cn.brimetec.chat.kit.search;

import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;

import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.widget.SearchView;

/**
 * A search screen: a search box over the results of the sources the screen adds (through any of
 * its hooks). Sources searched as-you-type are searched on every change of the keyword; all of
 * them are searched when the user submits it. An empty keyword clears the results.
 */
public abstract class BaseSearchActivity extends BaseActivity {
    protected SearchView searchView;
    /** The same box as {@link #searchView}. */
    protected SearchView searchBar;
    protected SearchResultFragment resultFragment;
    private final List<SearchFragment> modules = new ArrayList<>();
    private SearchViewModel searchViewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.search_activity;
    }

    @Override
    protected void initView() {
        searchView = findViewById(R.id.search_view);
        searchBar = searchView;
        setupSearchHint();

        initSearchFragments(modules);
        addSearchSources(modules);
        addSections(modules);
        List<SearchableModule> providers = new ArrayList<>();
        addProviders(providers);
        modules.addAll(providers);
        for (SearchFragment module : modules) {
            if (module.getSearchHint() != null) {
                searchView.setEditTextHint(module.getSearchHint());
                break;
            }
        }

        resultFragment = new SearchResultFragment();
        resultFragment.setModules(modules);
        getSupportFragmentManager().beginTransaction().replace(R.id.resultContainer, resultFragment).commitNow();
    }

    @Override
    protected void initListener() {
        searchView.setOnQueryTextListener(keyword -> search(keyword, false));
        searchView.getEditTextView().setOnEditorActionListener((v, actionId, event) -> {
            search(v.getText().toString().trim(), true);
            return true;
        });
    }

    @Override
    protected void initData() {
        searchViewModel = new ViewModelProvider(this).get(SearchViewModel.class);
        searchViewModel.getResultLiveData().observe(this, resultFragment::addResult);
    }

    private void search(String keyword, boolean submitted) {
        resultFragment.reset();
        if (TextUtils.isEmpty(keyword)) {
            searchViewModel.cancel();
            return;
        }
        List<SearchFragment> targets = new ArrayList<>();
        for (SearchFragment module : modules) {
            if (submitted || module.isSearchEnabled()) {
                targets.add(module);
            }
        }
        searchViewModel.search(keyword, targets);
    }

    protected void setupSearchHint() {
        searchView.setEditTextHint(getString(R.string.search_hint));
    }

    protected void initSearchFragments(List<SearchFragment> fragments) {
    }

    protected void addSearchSources(List<SearchFragment> sources) {
    }

    protected void addSections(List<SearchFragment> sections) {
    }

    protected void addProviders(List<SearchableModule> providers) {
    }
}
