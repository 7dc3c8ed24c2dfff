/*
 * Lists one conversation's chat records, paging through them one date at a time from a start date
 * up to today. loadNextPage and refreshData set pageNum and the isLoading guard, then
 * loadChatRecords sends the request. Its callbacks append results to ChatRecordAdapter and choose
 * the next step. A full page waits for a load-more, while a short or empty page moves to the next
 * date until today is reached. The flags noMore, hasEmptyItem and hasErrorItem record which footer
 * state or placeholder row is showing, so the refresh and retry paths can undo it.
 */
package cn.brimetec.chat.kit.chatrecord;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiFacade;
import app.core.LoginNavigator;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.BaseFragment;
import cn.brimetec.chat.kit.bean.ChatListResult;
import cn.brimetec.chat.kit.bean.ChatRecordEntity;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.utils.DateUtils;
import cn.brimetec.chat.kit.utils.ScreenUtils;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import http.HttpCallback;

public class ChatRecordFragment extends BaseFragment {

    XRecyclerView recyclerView;
    View footerView;
    TextView dateText;
    private ChatRecordAdapter adapter;
    /**
     * Set before each request and cleared when a result is handled, so scroll-triggered loads
     * cannot overlap.
     */
    private boolean isLoading;
    private boolean hasEmptyItem;
    private boolean hasErrorItem;
    private boolean noMore;
    /**
     * 1-based page within queryDate. Each date restarts at page 1.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private Conversation conversation;
    /**
     * Start of the current day, taken once in initViews. reachedToday compares the walk against
     * it.
     */
    private Long todayTime;
    /**
     * queryTime and queryDate are the date now being fetched, and they move forward as the walk
     * runs. displayDate keeps the date last set by setDisplayDate.
     */
    private Long queryTime;
    private String queryDate;
    private String displayDate;
    private String initialDate;

    @Override
    protected void bindViews(View view) {
        recyclerView = view.findViewById(R.id.recyclerViewId);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.chatRecordFragmentLayout;
    }

    @Override
    protected void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.conversation = bundle.getParcelable("conversation");
        }
        // Without a conversation there is nothing to query, so the host activity is finished and
        // no views are set up.
        if (this.conversation == null) {
            finishActivity();
            return;
        }
        LinearLayoutManager manager = new LinearLayoutManager(getHostActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.getDefaultFootView()
                .setNoMoreHint(getString(R.string.noMoreText));

        // Passes 2 to XRecyclerView's load-more threshold setting, so load-more is requested as
        // the list nears its end.
        recyclerView.setLimitNumberToCallLoadMore(2);
        // Pull-to-refresh is off, so onRefresh below runs only if XRecyclerView calls it for
        // another reason.
        recyclerView.setPullRefreshEnabled(false);
        adapter = new ChatRecordAdapter(this);
        recyclerView.setAdapter(adapter);

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // The date footer starts hidden and is shown only once a non-empty page arrives.
        footerView = layoutInflater.inflate(R.layout.chatRecordFooterLayout, recyclerView, false);
        dateText = footerView.findViewById(R.id.dateTextId);
        recyclerView.setFootView(footerView);
        footerView.setVisibility(View.GONE);

        int space = ScreenUtils.getDimensionPixels(getContext(), R.dimen.itemSpacingDimen);
        recyclerView.addItemDecoration(
                new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        // The count is the layout manager's count plus 3. Positions 0 to 2 get no
                        // spacing, the last position gets space above and below, and every other
                        // row gets space above only. For example, a count of 5 gives itemCount 8,
                        // so position 7 gets both gaps and positions 3 to 6 only the top gap.
                        int itemCount = parent.getLayoutManager().getItemCount() + 3;
                        int position = ((RecyclerView.LayoutParams) view.getLayoutParams())
                                .getViewLayoutPosition();
                        if (position != 0 && position != 1 && position != 2) {
                            if (position == itemCount - 1) {
                                outRect.set(0, space, 0, space);
                            } else {
                                outRect.set(0, space, 0, 0);
                            }
                        }
                    }
                });
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {
                loadNextPage();
            }
        });

        // Both the initial query date and todayTime come from the same start-of-day value, so on
        // first load reachedToday is true at once.
        todayTime = DateUtils.startOfDay(System.currentTimeMillis());
        initialDate = DateUtils.formatDate(2, todayTime);
        setDisplayDate(initialDate);
        ((ChatRecordActivity) getHostActivity()).initToolbar();

        reload();
    }

    /**
     * Sets both the displayed date and the query date, so a later refresh starts the walk from
     * this date.
     */
    public void setDisplayDate(String dateStr) {
        this.displayDate = dateStr;
        // Only the text before the first space is shown, with dashes turned into slashes.
        dateText.setText(dateStr.split(" ")[0].replace("-", "/"));
        queryDate = dateStr;
        queryTime = DateUtils.startOfDay(DateUtils.parseDateMillis(2, queryDate));
    }

    private boolean hasData() {
        return adapter.getItemCount() > 0;
    }

    /**
     * True once the walk has reached or passed today, which stops it from moving to another date.
     */
    private boolean reachedToday() {
        return queryTime >= todayTime;
    }

    /**
     * False once the walk has moved past the date set by setDisplayDate. Error placeholders are
     * only added while it is still true.
     */
    private boolean isSameDate() {
        return displayDate.equals(queryDate);
    }

    /**
     * Builds the query from the conversation, queryDate and the current page. It is called only
     * after loadNextPage or refreshData has set isLoading and pageNum.
     */
    private void loadChatRecords() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", conversation.type.getValue());
        // For conversation type value 0 a "from" field is added, taken from ChatManager.Q0().f5().
        if (conversation.type.getValue() == 0) {
            map.put("from", ChatManager.Q0().f5());
        }
        map.put("date", queryDate);
        map.put("target", conversation.target);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        ApiFacade.getChatRecords(map, new HttpCallback<HttpResult<ChatListResult>>() {
            @Override
            public void onSuccess(HttpResult<ChatListResult> state) {
                // Responses that arrive after the view is gone are dropped before any view is
                // touched.
                if (isViewDestroyed()) return;
                if (state.getCode() == 200) {
                    List<ChatRecordEntity> list = state.getData().getList();
                    if (list == null || list.isEmpty()) {
                        // An empty day at or after today ends the walk. addNoMoreItem either marks
                        // noMore or, with no rows on page 1, adds the empty placeholder.
                        if (reachedToday()) {
                            addNoMoreItem();
                            if (pageNum == 1) {
                                recyclerView.refreshComplete();
                            } else {
                                recyclerView.setNoMore(noMore);
                            }
                            isLoading = false;
                        } else {
                            // nothing on this day, continue with the next day (today ends the walk)
                            queryTime = DateUtils.startOfDay(DateUtils.parseDateMillis(2, queryDate) + 36 * 3600 * 1000L);
                            queryDate = DateUtils.formatDate(2, queryTime);
                            isLoading = false;
                            // isLoading is cleared first so loadNextPage passes its guard, and
                            // pageNum 0 becomes page 1 of the new date.
                            pageNum = 0;
                            loadNextPage();
                        }
                        return;
                    }
                    int size = list.size();
                    footerView.setVisibility(View.VISIBLE);
                    adapter.setData(list);
                    // A page shorter than pageSize means this date is used up. With pageSize 10, a
                    // reply of 7 records moves the walk on, unless today is already reached.
                    if (size < pageSize) {
                        if (reachedToday()) {
                            noMore = true;
                            if (pageNum == 1) {
                                recyclerView.refreshComplete();
                            } else {
                                recyclerView.setNoMore(noMore);
                            }
                            isLoading = false;
                        } else {
                            // Adding 36 hours to a date's midnight lands around noon of the next
                            // day, and startOfDay brings it back to that day's midnight. A day 23
                            // or 25 hours long still moves exactly one date.
                            queryTime = DateUtils.startOfDay(DateUtils.parseDateMillis(2, queryDate) + 36 * 3600 * 1000L);
                            queryDate = DateUtils.formatDate(2, queryTime);
                            isLoading = false;
                            pageNum = 0;
                            loadNextPage();
                        }
                    } else {
                        // A full page keeps the same date. The next load-more asks for pageNum +
                        // 1, while setNoMore(noMore) ends the load-more spinner without declaring
                        // an end.
                        if (pageNum == 1) {
                            recyclerView.refreshComplete();
                        } else {
                            recyclerView.setNoMore(noMore);
                        }
                        isLoading = false;
                    }
                } else if (state.getCode() == 401) {
                    LoginNavigator.onPermissionDenied(getHostActivity());
                } else {
                    // The error placeholder appears only on page 1 of the displayed date while the
                    // list is empty. Later failures keep the rows and show a toast instead.
                    if (isSameDate() && pageNum == 1 && !hasData()) {
                        addErrorItem();
                        isLoading = false;
                        return;
                    }
                    if (pageNum == 1) {
                        recyclerView.refreshComplete();
                    } else {
                        recyclerView.setNoMore(noMore);
                    }
                    isLoading = false;
                    // Moving back one page means the next load-more asks for the same page again.
                    // A failed page 3 sets pageNum to 2, and loadNextPage raises it back to 3.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    showToast(R.string.loadFailedText);
                }
            }

            @Override
            public void onError(Throwable t) {
                if (isViewDestroyed()) return;
                // Applies the same rules as a non-200 reply, for transport failures.
                if (isSameDate() && pageNum == 1 && !hasData()) {
                    addErrorItem();
                    isLoading = false;
                    return;
                }
                if (pageNum == 1) {
                    recyclerView.refreshComplete();
                } else {
                    recyclerView.setNoMore(noMore);
                }
                isLoading = false;
                if (pageNum > 1) {
                    pageNum--;
                }
                showToast(R.string.loadFailedText);
            }
        });
    }

    private void reload() {
        refreshData();
    }

    private void addNoMoreItem() {
        // hasData counts placeholder rows too. The empty placeholder is added at most once, and
        // load-more is disabled so it stays the only row.
        if (hasData() || pageNum != 1) {
            noMore = true;
        } else {
            if (hasEmptyItem) return;
            hasEmptyItem = true;
            ChatRecordEntity data = new ChatRecordEntity();
            data.setContentType(1001);

            adapter.addItem(data);
            recyclerView.setLoadingMoreEnabled(false);
        }
    }

    private void addErrorItem() {
        // Adds at most one error row until onFooterRetry clears the flag, and turns off load-more
        // while it is shown.
        if (hasErrorItem) return;
        hasErrorItem = true;
        ChatRecordEntity data = new ChatRecordEntity();
        data.setContentType(1002);

        adapter.addItem(data);
        recyclerView.setLoadingMoreEnabled(false);
    }

    private void loadNextPage() {
        // Returns without a request while another is pending, so the page number does not advance
        // twice.
        if (isLoading) return;
        isLoading = true;
        pageNum++;
        loadChatRecords();
    }

    private void refreshData() {
        // The empty placeholder is removed, along with any other rows, before page 1 of the
        // current queryDate is requested. That date may be later than displayDate if the walk has
        // moved on.
        if (hasEmptyItem) {
            hasEmptyItem = false;
            adapter.clear();
            recyclerView.setLoadingMoreEnabled(true);
        }
        if (noMore) {
            noMore = false;
            recyclerView.reset();
        }
        // Placeholder and no-more state are cleared before this guard, so they reset even when a
        // load is already running.
        if (isLoading) return;
        isLoading = true;
        pageNum = 1;
        loadChatRecords();
    }

    public static ChatRecordFragment newInstance(Bundle bundle) {
        ChatRecordFragment fragment = new ChatRecordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void onFooterRetry() {
        // isLoading is cleared without waiting, so the reload below is not blocked by a pending
        // request.
        if (isLoading) isLoading = false;
        // All rows are cleared, placeholders included, and the date footer is hidden again until
        // data arrives.
        if (hasData()) {
            footerView.setVisibility(View.GONE);
            adapter.clear();
        }
        if (hasErrorItem) {
            hasErrorItem = false;
            recyclerView.setLoadingMoreEnabled(true);
        }
        if (hasEmptyItem) {
            hasEmptyItem = false;
            recyclerView.setLoadingMoreEnabled(true);
        }
        if (noMore) {
            noMore = false;
            recyclerView.reset();
        }
        reload();
    }

    @Override
    public void onDestroyView() {
        // The list is destroyed before the base class tears down the view, and later network
        // callbacks stop at their isViewDestroyed checks.
        recyclerView.destroy();
        super.onDestroyView();
    }
}
