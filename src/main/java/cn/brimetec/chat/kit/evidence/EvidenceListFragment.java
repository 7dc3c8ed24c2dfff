/*
 * Shows a paged list of evidence records on an XRecyclerView with pull-to-refresh and load-more,
 * optionally filtered by an application id from the bundle_type argument. A pull or
 * resetAndRefresh leads to onRefresh, which loads page 1, while reaching the end leads to
 * loadMore, which raises pageNum. Both paths go through loadPage, whose callback appends records
 * or falls back to placeholder rows (content type 1001 for empty, 1002 for error) that
 * EvidenceAdapter draws as footers. The flags loading, emptyShown, errorShown and noMore decide
 * which list features are on and which placeholders must be cleared before the next load. Row taps
 * open EvidenceDetailActivity with the entity as JSON, and the footer's retry code -1 restarts
 * from page 1.
 */
package cn.brimetec.chat.kit.evidence;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.api.ApiFacade;
import app.core.LoginNavigator;
import cn.brimetec.chat.kit.AdapterListeners;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.BaseFragment;
import cn.brimetec.chat.kit.bean.EvidenceBankEntity;
import cn.brimetec.chat.kit.bean.EvidenceEntity;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.utils.JsonUtils;
import cn.brimetec.chat.kit.utils.ScreenUtils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import http.HttpCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EvidenceListFragment extends BaseFragment {
    /**
     * Application id sent with each request, or -1 to send none; it is also -1 when a bundle lacks
     * bundle_type.
     */
    private int type;
    private int pageNum = 1;
    private int pageSize = 15;
    private boolean emptyShown;
    private boolean errorShown;
    private boolean noMore;
    /**
     * Set while a request is in flight, so that onRefresh and loadMore do not start a second one.
     */
    private boolean loading;

    /**
     * Makes the first onResume after readArguments start a load; it is only set when a bundle is
     * present.
     */
    private boolean needRefresh;

    private XRecyclerView recyclerView;
    private View emptyContainer;

    private EvidenceAdapter adapter;

    public static EvidenceListFragment newInstance(Bundle args) {
        EvidenceListFragment fragment = new EvidenceListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void refreshData() {
        resetAndRefresh();
    }

    @Override
    protected void readArguments() {
        final Bundle args = getArguments();
        if (args == null) {
            return;
        }
        type = args.getInt("bundle_type", -1);
        needRefresh = true;
    }

    @Override
    protected void bindViews(View v) {
        emptyContainer = v.findViewById(R.id.content_layout);
        recyclerView = v.findViewById(R.id.recycler_view);

        emptyContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.list_background));
    }

    @Override
    protected void initListeners() {
        // The adapter is created in setupRecyclerView, so that method must run before
        // initListeners.
        adapter.setOnItemClickListener(new AdapterListeners.OnItemClickListener<EvidenceEntity>() {

            @Override
            public void onItemClick(int code, View view, int position, EvidenceEntity data) {
                if (code == 0) {
                    // 跳转到证据详情
                    Intent intent = new Intent(EvidenceListFragment.this.getContext(), EvidenceDetailActivity.class);
                    intent.putExtra("evidenceData", JsonUtils.getGson().toJson(data));
                    startActivity(intent);
                } else if (code == 1) {
                    // 什么都不做
                } else if (code == -1) {
                    // Retry from the error footer clears every placeholder flag and reloads page
                    // 1.
                    resetAndRefresh();
                }
            }
        });
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                EvidenceListFragment.this.onRefresh();
            }

            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
    }

    @Override
    protected void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // The value 1 is LinearLayoutManager.VERTICAL.
        layoutManager.setOrientation(1);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.getDefaultFootView().setNoMoreHint(getString(R.string.no_more_data));
        recyclerView.getDefaultFootView().setMinimumHeight(ScreenUtils.getDimensionPixels(getContext(), R.dimen.footer_min_height));
        recyclerView.setLimitNumberToCallLoadMore(2);

        adapter = new EvidenceAdapter(getContext());
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_evidence_list;
    }

    @Override
    public void onDestroyView() {
        recyclerView.destroy();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // An error placeholder disables pull-to-refresh, so returning to the screen also retries.
        // Otherwise only the first resume after readArguments loads.
        if (errorShown) {
            resetAndRefresh();
        } else if (needRefresh) {
            needRefresh = false;
            startRefresh();
        }
    }

    public void resetAndRefresh() {
        if (loading) {
            // Cleared so that onRefresh's in-flight guard does not swallow this refresh.
            loading = false;
        }
        if (hasData()) {
            adapter.clearItems();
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
        if (noMore) {
            noMore = false;
            // The footer's no-more state set through finishLoading is cleared before a fresh load.
            recyclerView.reset();
        }
        startRefresh();
    }

    private void startRefresh() {
        recyclerView.refresh();
    }

    private boolean hasData() {
        return adapter.getItemCount() > 0;
    }

    private void loadPage() {
        Map<String, Object> params = new HashMap<>();
        // A value of -1 means no filter, so the key is left out of the request.
        if (type != -1) {
            params.put("applicationId", type);
        }
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        ApiFacade.getEvidenceList(params, new HttpCallback<HttpResult<EvidenceBankEntity>>() {
            @Override
            public void onError(Throwable e) {
                // The callback may arrive after the view is gone, when recyclerView and adapter
                // calls must be skipped.
                if (isViewDestroyed()) {
                    return;
                }
                finishLoading();
                // An error with nothing on screen replaces the list with the retry placeholder.
                // With rows already shown, the rows stay and only a toast appears.
                if (pageNum == 1 && !hasData()) {
                    showError();
                } else {
                    // Stepping back lets the next load-more ask for the same page again. For
                    // example, a failed load-more raised pageNum from 2 to 3, so lowering it to 2
                    // makes the next attempt request page 3.
                    showToast(R.string.load_failed);
                    // 回退一级
                    if (pageNum > 1) --pageNum;
                }
            }

            @Override
            public void onSuccess(HttpResult<EvidenceBankEntity> result) {
                if (isViewDestroyed()) {
                    return;
                }
                if (result.getCode() == 200) {
                    List<EvidenceEntity> list = result.getData().getRecords();
                    // A page-1 success replaces old rows, including a leftover placeholder,
                    // instead of appending to them.
                    if (pageNum == 1 && hasData()) {
                        // first page, clear all item
                        adapter.clearItems();
                    }
                    // Order matters here. showEmpty sets noMore for a later page before
                    // finishLoading passes it to setNoMore, and pageNum is lowered only afterward
                    // so finishLoading still sees the later page. For example, an empty page 3
                    // marks no more data and leaves pageNum at 2.
                    if (list == null || list.size() == 0) {
                        // place empty view
                        showEmpty();
                        finishLoading();
                        // 回退一级
                        if (pageNum > 1) --pageNum;
                    } else {
                        adapter.addItems(list);
                        finishLoading();
                    }
                } else if (result.getCode() == 401) {
                    // A 401 ends loading and hands the host activity to LoginNavigator instead of
                    // showing any placeholder.
                    finishLoading();
                    // logout
                    LoginNavigator.onPermissionDenied(getHostActivity());
                } else {
                    // Any other result code is handled the same way as a network error.
                    finishLoading();
                    if (pageNum == 1 && !hasData()) {
                        showError();
                    } else {
                        showToast(R.string.load_failed);
                        // 回退一级
                        if (pageNum > 1) --pageNum;
                    }
                }
            }
        });
    }

    private void showEmpty() {
        // Only an empty first page gets the empty placeholder and turns off load-more; an empty
        // later page just means there is no more data.
        if (pageNum == 1) {
            if (emptyShown) {
                return;
            }
            emptyShown = true;
            // placeholder item for the empty state
            EvidenceEntity entity = new EvidenceEntity();
            entity.setContentType(1001);
            adapter.addItem(entity);
            recyclerView.setLoadingMoreEnabled(false);
        } else {
            noMore = true;
        }
    }

    private void showError() {
        // At most one error placeholder is added. Pull and load-more both stay off until
        // resetAndRefresh turns them back on.
        if (errorShown) {
            return;
        }
        errorShown = true;
        // placeholder item for the error state
        EvidenceEntity entity = new EvidenceEntity();
        entity.setContentType(1002);
        adapter.addItem(entity);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
    }

    private void finishLoading() {
        // Page 1 came from pull-to-refresh, so the header is closed. Later pages came from
        // load-more, so the footer gets the noMore state.
        if (pageNum == 1) {
            recyclerView.refreshComplete();
        } else {
            recyclerView.setNoMore(noMore);
        }
        loading = false;
    }

    /**
     * The page number is raised before the request. The failure and empty paths in loadPage lower
     * it again.
     */
    private void loadMore() {
        // A request already in flight drops this call, so pageNum is never raised twice for one
        // load.
        if (loading) return;
        loading = true;

        // next page
        ++pageNum;
        loadPage();
    }

    private void onRefresh() {
        // The empty placeholder is removed before reloading, and load-more, which was off while it
        // showed, is turned back on.
        if (emptyShown) {
            emptyShown = false;
            adapter.clearItems();
            recyclerView.setLoadingMoreEnabled(true);
        }
        if (noMore) {
            noMore = false;
            recyclerView.reset();
        }
        if (loading) return;
        loading = true;
        // first page
        pageNum = 1;
        loadPage();
    }
}
