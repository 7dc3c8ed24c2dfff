/*
 * Pages through the user's favorites into an XRecyclerView. Pull-to-refresh loads from id 0, and
 * load-more continues after the adapter's last favorite id; each page is requested through
 * FavoriteViewModel and handled by onLoadResult. The flags emptyShown, errorShown and hasNoMore
 * record which placeholder row or footer state is in place, and onRefresh, reloadData and
 * resetState undo them before loading again; loading blocks overlapping requests until finishLoad
 * clears it. With showTitle set, the first load starts at once and an empty or failed result is
 * passed to MyFavoriteActivity; otherwise the first load waits for onResume. Search clears the
 * list and hands the query to SearchViewModel, whose results go into the same adapter.
 */
package cn.brimetec.chat.kit.favorite;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.core.LoginNavigator;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.BaseFragment;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.search.SearchFragment;
import cn.brimetec.chat.kit.search.SearchResult;
import cn.brimetec.chat.kit.search.SearchViewModel;
import cn.brimetec.chat.kit.utils.ScreenUtils;
import cn.wildfirechat.remote.ChatManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FavoriteFragment extends BaseFragment {

    private XRecyclerView recyclerView;
    private FavoriteAdapter adapter;

    private FavoriteViewModel favViewModel;

    /**
     * -100 means no type filter: requestFavorites adds "type" to the request only for other
     * values.
     */
    private int favType = -100;
    /**
     * Paging cursor. The value 0 marks a first-page load, which onLoadResult, finishLoad and
     * showNoMoreFooter treat differently from later pages.
     */
    private int lastId = 0;
    private int pageSize = 10;
    //首页无数据，已加入空数据底部视图
    private boolean emptyShown;
    //没有更多数据，且已加入底部视图
    private boolean hasNoMore;
    //首页加载失败，已加入错误底部视图
    private boolean errorShown;
    //防止开始加载更新过程中重复请求数据
    private boolean loading;

    //等到onResume时再刷新
    private boolean pendingRefresh;

    //是否显示标题
    private boolean showTitle;

    public FavoriteFragment() {
        super();

        // Created once in the constructor so that onDestroyView can remove the same instance it
        // registered.
        searchObserver = result -> {
            onSearchResult(result);
        };
    }

    private SearchViewModel searchViewModel;
    private Observer<SearchResult> searchObserver;

    private void initSearchViewModel() {
        searchViewModel = new ViewModelProvider(this).get(SearchViewModel.class);
        // observeForever is not tied to a lifecycle, so unobserveSearch in onDestroyView is what
        // detaches it.
        searchViewModel.getResultLiveData().observeForever(searchObserver);
    }

    private boolean hasItems() {
        return adapter.getItemCount() > 0;
    }

    /**
     * A 200 response removes the row by fav id and reloads when no rows remain. A 401 opens login.
     * Any other code shows the server message, or a generic failure string when the message is
     * empty.
     */
    private void onRemoveResult(FavoriteItem item, HttpResult response) {
        if (response.getCode() == 200) {
            adapter.removeItem(item.getFavId());
            if (!hasItems()) {
                reloadData();
            }
        } else if (response.getCode() == 401) {
            LoginNavigator.startLoginActivity(hostActivity());
        } else if (!TextUtils.isEmpty(response.getMsg())) {
            showToast(response.getMsg());
        } else {
            showToastRes(R.string.remove_failed);
        }
    }

    private void onLoadResult(HttpResult response) {
        if (response.getCode() == 200) {
            List data = (List) response.getData();
            // A first page replaces every existing row, including any placeholder rows.
            if (lastId == 0) {
                if (hasItems()) {
                    adapter.clear();
                }
            }
            // With showTitle still set, an empty result hides the host instead of adding a footer.
            // setHostVisible also clears showTitle, so only the first response can reach the host.
            if (data == null || data.isEmpty()) {
                if (showTitle) {
                    //无收藏时显示空视图
                    setHostVisible(false);
                } else {
                    showNoMoreFooter();
                }
                finishLoad();
            } else {
                if (showTitle) {
                    setHostVisible(true);
                }
                adapter.addItems(data);
                finishLoad();
            }
        } else if (response.getCode() == 401) {
            finishLoad();
            LoginNavigator.startLoginActivity(hostActivity());
        } else {
            finishLoad();
            if (showTitle) {
                setHostVisible(false);
            } else {
                // A failed first page with no rows adds the error row and skips the toast.
                // Failures on later pages, or with rows present, keep the list and show a toast.
                if (lastId == 0) {
                    if (!hasItems()) {
                        showEmptyFooter();
                        return;
                    }
                }

                if (!TextUtils.isEmpty(response.getMsg())) {
                    showToast(response.getMsg());
                } else {
                    showToastRes(R.string.load_failed);
                }
            }
        }
    }

    /**
     * An empty or null result appends a type-1003 row. Otherwise the items are appended to a list
     * that resetState cleared before the search.
     */
    private void onSearchResult(SearchResult result) {
        if (result == null || result.items == null || result.items.isEmpty()) {
            showEmptyView();
        } else {
            adapter.addItems(result.items);
        }
    }

    private void unobserveSearch() {
        searchViewModel.getResultLiveData().removeObserver(searchObserver);
    }

    /**
     * A first-page load ends the refresh animation; later pages pass hasNoMore to the footer
     * instead.
     */
    private void finishLoad() {
        if (lastId == 0) {
            recyclerView.refreshComplete();
        } else {
            recyclerView.setNoMore(hasNoMore);
        }
        loading = false;
    }

    /**
     * With lastId 0, pageSize 10 and favType -100, the request carries userId, id 0 and count 10,
     * with no type.
     */
    private void requestFavorites() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", ChatManager.getInstance().getUserId());
        params.put("id", lastId);
        params.put("count", pageSize);
        if (favType != -100) {
            params.put("type", favType);
        }

        favViewModel.loadFavorites(params).observe(this, result -> {
            onLoadResult(result);
        });
    }

    private void refreshList() {
        recyclerView.refresh();
    }

    /**
     * After an empty first page, a type-1001 row is appended once and load-more is disabled. After
     * a later page, only hasNoMore is set, and onLoadResult's following finishLoad passes it to
     * setNoMore.
     */
    private void showNoMoreFooter() {
        if (lastId == 0) {
            //首页无数据，加入空数据底部视图并关闭加载更多
            if (emptyShown) {
                return;
            }
            emptyShown = true;
            FavoriteItem item = new FavoriteItem();
            item.setFavType(1001);
            adapter.addItem(item);
            recyclerView.setLoadingMoreEnabled(false);
        } else {
            hasNoMore = true;
        }
    }

    private void showEmptyView() {
        FavoriteItem item = new FavoriteItem();
        item.setFavType(1003);
        adapter.addItem(item);
    }

    /**
     * The type-1002 row is added once and both pull-to-refresh and load-more stay disabled until
     * reloadData turns them back on. onResume calls reloadData while errorShown holds.
     */
    private void showEmptyFooter() {
        if (errorShown) {
            return;
        }
        errorShown = true;
        FavoriteItem item = new FavoriteItem();
        item.setFavType(1002);
        adapter.addItem(item);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
    }

    /**
     * The cursor is taken from the adapter's last favorite id, so the next page continues after
     * the rows already shown.
     */
    private void onLoadMore() {
        if (loading) {
            return;
        }
        loading = true;
        lastId = adapter.getLastFavId();
        requestFavorites();
    }

    /**
     * Placeholder and no-more state is undone before the loading check, so it is reset even when
     * the request itself is skipped.
     */
    private void onRefresh() {
        if (emptyShown) {
            emptyShown = false;
            adapter.clear();
            recyclerView.setLoadingMoreEnabled(true);
        }
        if (hasNoMore) {
            hasNoMore = false;
            recyclerView.reset();
        }
        if (loading) {
            return;
        }
        loading = true;
        lastId = 0;
        requestFavorites();
    }

    public static FavoriteFragment newInstance(Bundle bundle) {
        FavoriteFragment fileRecordFragment = new FavoriteFragment();
        fileRecordFragment.setArguments(bundle);
        return fileRecordFragment;
    }

    @Override
    protected void bindViews(View view) {
        recyclerView = (XRecyclerView) view.findViewById(R.id.recycler_view);
    }

    @Override
    protected void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(hostActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.getDefaultFootView().setMinimumHeight(ScreenUtils.getDimensionPixels(getContext(), R.dimen.footer_min_height));
        recyclerView.getDefaultFootView().setNoMoreHint(getString(R.string.no_more_hint));

        recyclerView.setLimitNumberToCallLoadMore(2);

        adapter = new FavoriteAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                FavoriteFragment.this.onRefresh();
            }

            @Override
            public void onLoadMore() {
                FavoriteFragment.this.onLoadMore();
            }
        });
    }

    @Override
    protected int contentLayout() {
        return R.layout.fragment_favorite;
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, favType stays -100 and showTitle stays false.
            favType = bundle.getInt("bundle_type", -100);
            showTitle = bundle.getBoolean("showTitle", false);
        }
        favViewModel = new ViewModelProvider(this).get(FavoriteViewModel.class);

        initSearchViewModel();

        // The titled list loads at once; the other list defers its first load to onResume via
        // pendingRefresh.
        if (showTitle) {
            refreshList();
        } else {
            pendingRefresh = true;
        }
    }

    public void removeFavorite(FavoriteItem item) {
        favViewModel.removeFavorite(item.getFavId()).observe(this, result -> {
            onRemoveResult(item, result);
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        recyclerView.destroy();
        unobserveSearch();
    }

    @Override
    public void onResume() {
        super.onResume();

        // An error row triggers a full reload on every resume; otherwise a deferred first load
        // runs once.
        if (errorShown) {
            reloadData();
        } else if (pendingRefresh) {
            pendingRefresh = false;
            refreshList();
        }
    }

    /**
     * Drops the loading guard, clears rows and undoes every placeholder state. It then calls
     * refresh(), which reaches onRefresh through the listener set in initListener and requests
     * page one.
     */
    public void reloadData() {
        if (loading) {
            loading = false;
        }
        if (hasItems()) {
            adapter.clear();
        }
        if (errorShown) {
            errorShown = false;
            recyclerView.setPullRefreshEnabled(true);
            recyclerView.setLoadingMoreEnabled(true);
        }
        if (emptyShown) {
            emptyShown = false;
            recyclerView.setLoadingMoreEnabled(true);
        }
        if (hasNoMore) {
            hasNoMore = false;
            recyclerView.reset();
        }

        refreshList();
    }

    //只用于搜索
    public void resetState(boolean restart) {
        // Does nothing while a load is in flight. restart=true re-enables pull-to-refresh and
        // load-more and requests page one directly. restart=false leaves both disabled so the
        // search results stand alone.
        if (loading) {
            return;
        }
        loading = false;
        errorShown = false;
        emptyShown = false;
        hasNoMore = false;
        lastId = 0;

        if (hasItems()) {
            adapter.clear();
        }
        recyclerView.setPullRefreshEnabled(restart);
        recyclerView.setLoadingMoreEnabled(restart);
        if (restart) {
            requestFavorites();
        }
    }

    /**
     * The first search fragment must be a FavoriteSearchFragment or the cast throws;
     * MyFavoriteActivity supplies one at index 0.
     */
    public void search(String text, List<SearchFragment> fragments) {
        if (loading) {
            return;
        }
        resetState(false);

        // 更新fav type
        ((FavoriteSearchFragment) fragments.get(0)).setFavType(favType);

        searchViewModel.search(text, fragments);
    }

    public void setHostVisible(boolean visible) {
        // Clearing showTitle makes later empty or failed loads use footers instead of hiding the
        // host.
        showTitle = false;
        FragmentActivity activity = hostActivity();
        if (activity instanceof MyFavoriteActivity) {
            MyFavoriteActivity favActivity = (MyFavoriteActivity) activity;
            favActivity.setHostVisible(visible);
        }
    }
}
