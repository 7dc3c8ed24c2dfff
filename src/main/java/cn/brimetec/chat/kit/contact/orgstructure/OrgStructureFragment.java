/*
 * Shows the department tree in a `RecyclerView`. It loads the tree through
 * `OrgStructureViewModel`, with the `loaded` and `loading` flags making sure only one request runs
 * and that a successful load is not repeated. A result goes to the adapter, the empty view or the
 * error view; a 401 leads to login, and the retry icon reloads after a failure. After data
 * arrives, it subscribes to online states for the adapter's checked uids and unsubscribes on the
 * next load or on destroy. Online state changes only tell the adapter to redraw.
 */
package cn.brimetec.chat.kit.contact.orgstructure;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.LoginNavigator;
import app.core.UserSession;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.BaseFragment;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.contact.model.ContactItem;
import cn.brimetec.chat.kit.contact.orgstructure.adapter.OrgStructureAdapter;
import cn.brimetec.chat.kit.contact.viewholder.footer.FooterViewHolder;
import cn.brimetec.chat.kit.user.friend.UserInfoActivity;
import cn.brimetec.chat.kit.viewmodel.OnlineStateViewModel;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.UserOnlineState;
import cn.wildfirechat.remote.ChatManager;

import tree.DepartmentNode;
import tree.FooterBinder;

import java.util.List;
import java.util.Map;

public class OrgStructureFragment extends BaseFragment implements OrgStructureAdapter.OnUserClickListener, OrgStructureAdapter.OnRefreshListener {
    public static String filterUserListKey = "filterUserList";
    protected boolean transparent;
    protected boolean pickMode;
    protected List<String> filterUserIds; // 过滤掉的uids
    private LinearLayoutManager layoutManager;
    private View rootView;
    private RecyclerView recyclerView;
    private OrgStructureAdapter adapter;
    private boolean loaded;      // 数据已加载成功
    private boolean loading;    // 数据正在加载
    private boolean forceRefresh;  // 用户手动刷洗造成的Force
    /**
     * Set by `showError` and cleared by `showListView`. Retry acts only while it is true.
     */
    private boolean loadFailed;
    private View emptyView;
    private ImageView retryButton;
    private TextView emptyText;
    private OrgStructureViewModel orgViewModel;
    private OnlineStateViewModel onlineViewModel;

    private void onRetryClick(View view) {
        // Even after a failure, `loadDepartments` does nothing while a load is running.
        if (loadFailed) {
            loadDepartments();
        }
    }

    private void onDepartmentsLoaded(HttpResult<List<DepartmentNode>> result) {
        loading = false;
        if (result.getCode() == 200) {
            // A 200 with an empty list still sets `loaded`, so neither resume nor refresh fetches
            // again until `resetLoaded` is called.
            loaded = true;
            List<DepartmentNode> departmentNodes = result.getData();
            if (departmentNodes == null || departmentNodes.isEmpty()) {
                showEmpty();
                // Reset here because the return skips the reset at the end.
                forceRefresh = false;
                return;
            } else {
                adapter.setData(result.getData());
                subscribeOnlineStates();
            }
        } else if (result.getCode() == 401) {
            // `loaded` stays false, so the next resume or refresh tries again.
            LoginNavigator.onPermissionDenied(requireActivity());
        } else {
            // The server message, or `request_failed` when there is none, is shown only for a
            // user-triggered refresh. Loads from resume or init fail with just the error view.
            if (forceRefresh) {
                if (!TextUtils.isEmpty(result.getMsg())) {
                    showToastText(result.getMsg());
                } else {
                    showToastRes(R.string.request_failed);
                }
            }
            showError();
        }
        forceRefresh = false;
    }

    /**
     * Guards, in order: already loaded, view model not yet created, request in flight. `loading`
     * is set before observing, so overlapping calls from `initViewModel` and `onResume` send only
     * one request. Each call observes a new `LiveData` from `getDepartments`.
     */
    private void loadDepartments() {
        if (loaded)
            return;
        if (orgViewModel == null)
            return;
        if (loading)
            return;
        loading = true;
        showListView();
        orgViewModel.getDepartments().observe(this, this::onDepartmentsLoaded);
    }

    private void showEmpty() {
        emptyText.setText(R.string.no_data);
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    private void showError() {
        loadFailed = true;
        emptyText.setText(R.string.load_failed);
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    public static OrgStructureFragment newInstance(Bundle bundle) {
        OrgStructureFragment fragment = new OrgStructureFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Contacts with no entry in the state map keep their previous description. Every item must
     * have non-null user info.
     */
    private void fillOnlineStates(List<ContactItem> contactItems) {
        if (contactItems == null || contactItems.isEmpty()) {
            return;
        }
        Map<String, UserOnlineState> stateMap = ChatManager.getInstance().getUserOnlineStateMap();
        for (ContactItem contactItem : contactItems) {
            UserOnlineState state = stateMap.get(contactItem.getUserInfo().uid);
            if (state != null) {
                contactItem.setOnlineDesc(state.desc());
            }
        }
    }

    private void showListView() {
        // Restores the list only if the last attempt had switched to the empty or error view.
        if (loadFailed || emptyView.getVisibility() == View.VISIBLE) {
            loadFailed = false;
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    private Observer<Map<String, UserOnlineState>> onlineStateObserver = new Observer<Map<String, UserOnlineState>>() {
        @Override
        public void onChanged(Map<String, UserOnlineState> stringUserOnlineStateMap) {
            // The map is not read here; the adapter is only told to redraw.
            adapter.notifyOnlineStateChanged();
        }
    };

    /**
     * The uids currently subscribed for online state, kept so that they can be unsubscribed later.
     */
    private List<String> pendingUids;

    /**
     * Unsubscribes the pending uids when the view model exists, then empties and drops the list
     * either way.
     */
    private void flushPendingUids() {
        if (pendingUids != null && !pendingUids.isEmpty()) {
            if (onlineViewModel != null) {
                onlineViewModel.unsubscribe(Conversation.ConversationType.Single.getValue(), pendingUids.toArray(new String[0]));
            }
            pendingUids.clear();
            pendingUids = null;
        }
    }

    private void subscribeOnlineStates() {
        // The previous subscription is dropped first, so each successful load replaces the
        // subscribed set instead of adding to it.
        flushPendingUids();
        pendingUids = adapter.getCheckedUids();
        if (pendingUids == null || pendingUids.isEmpty()) {
            return;
        }
        onlineViewModel.subscribe(Conversation.ConversationType.Single.getValue(), pendingUids.toArray(new String[0]));
    }

    @Override
    protected void initViewModel() {
        onlineViewModel = new ViewModelProvider(this).get(OnlineStateViewModel.class);
        // The observer is attached before any load, so state changes that follow the first
        // subscription reach the adapter.
        onlineViewModel.getOnlineStates().observe(this, onlineStateObserver);
        // Must be created before `loadDepartments`, which returns early while `orgViewModel` is
        // null.
        orgViewModel = new ViewModelProvider(this).get(OrgStructureViewModel.class);
        loadDepartments();
    }

    @Override
    protected void setupListeners() {
        // The adapter is created in `setupAdapter`, so this relies on that method having run
        // first.
        adapter.setOnUserClickListener(this);
        adapter.setOnRefreshListener(this);
        retryButton.setOnClickListener(this::onRetryClick);
    }

    @Override
    protected void setupAdapter() {
        adapter = new OrgStructureAdapter(this);
        recyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(requireActivity());
        recyclerView.setLayoutManager(layoutManager);
        addFooter();
    }

    @Override
    protected void bindViews(View view) {
        rootView = view.findViewById(R.id.root_layout);
        recyclerView = view.findViewById(R.id.recycler_view);
        emptyView = view.findViewById(R.id.empty_layout);
        retryButton = view.findViewById(R.id.empty_image_view);
        emptyText = view.findViewById(R.id.empty_text_view);
        rootView.setBackgroundColor(Color.WHITE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.org_structure_fragment;
    }

    @Override
    public void onUserClick(ContactItem userInfo) {
        Intent intent = new Intent(requireActivity(), UserInfoActivity.class);
        intent.putExtra("userInfo", userInfo.getUserInfo());
        intent.putExtra("orgStructure", true);
        startActivity(intent);
    }

    @Override
    public void onRefreshFinished(DepartmentNode refreshLayout) {
    }

    @Override
    public void onRefresh(DepartmentNode refreshLayout) {
        // No refresh while the session reports guardian verification.
        if (UserSession.getInstance().isGuardianVerified())
            return;
        if (loading) {
            showToastRes(R.string.loading_wait);
            return;
        }
        // After a successful load, a refresh does nothing unless `resetLoaded` has been called.
        if (!loaded) {
            forceRefresh = true;
            loadDepartments();
        }
    }

    /**
     * Clears only the flag. The next `loadDepartments`, from resume or refresh, then fetches
     * again.
     */
    public void resetLoaded() {
        loaded = false;
    }

    public void addFooter() {
        adapter.registerFooter(FooterViewHolder.class, R.layout.footer_item, new FooterBinder());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Missing keys default to false, and the filter list stays null. These keys match what
        // `OrgStructureActivity` puts in the bundle.
        if (null != bundle) {
            transparent = bundle.getBoolean("Transparent", false);
            pickMode = bundle.getBoolean("pick", false);
            filterUserIds = bundle.getStringArrayList("filterUserList");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any online-state subscription that is still held.
        flushPendingUids();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Retries on every resume until a load succeeds; the guards make it do nothing once data
        // is loaded or a load is running.
        loadDepartments();
    }
}
