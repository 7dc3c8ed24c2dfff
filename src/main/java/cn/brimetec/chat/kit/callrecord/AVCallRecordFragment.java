/*
 * Shows a paged, pull-to-refresh list of call records and lets the user check rows and forward,
 * rename or delete them from a menu bar. Pages come from CallRecordViewModel.fetchRecords.
 * loadRecords picks the page number and refuses repeated or overlapping requests, and onPageLoaded
 * adds or replaces adapter rows and rolls the page back when a load-more fails. Edit mode follows
 * integer codes on a view model shared with the host activity: 3 turns it off and 4 turns it on.
 * This class posts 1 after a first page, 0 when a delete empties the list, and 5 after an action
 * completes.
 */
package cn.brimetec.chat.kit.callrecord;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import databinding.CallRecordFooterBinding;
import databinding.FragmentCallRecordBinding;
import app.core.LoginNavigator;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import cn.brimetec.chat.kit.BaseFragment;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.bean.AVCallEntity;
import cn.brimetec.chat.kit.bean.ArrayEntity;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.bean.OperateResult;
import cn.brimetec.chat.kit.conversation.forward.ForwardActivity;
import cn.brimetec.chat.kit.utils.DialogHelper;

import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AVCallRecordFragment extends BaseFragment {
    /**
     * Set after a successful page. While it is true, a loadRecords call with all three flags false
     * does nothing, so the initial load is not repeated.
     */
    private boolean loaded;
    /**
     * True while a fetch is in flight; a second request is refused and its refresh or load-more
     * spinner is finished as failed.
     */
    private boolean loading;
    /**
     * One-based page sent to the server; it is rolled back when a load-more fails or comes back
     * empty.
     */
    private int page = 1;
    private int pageSize = 10;
    private FragmentCallRecordBinding binding;
    private CallRecordFooterBinding footerBinding;
    private CallRecordViewModel viewModel;
    private CallRecordAdapter adapter;

    public static AVCallRecordFragment newInstance() {
        AVCallRecordFragment fragment = new AVCallRecordFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentCallRecordBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    protected void initData() {
        // Uses the host activity as owner, so the activity's toggle and this list share one
        // operate-result stream.
        viewModel = new ViewModelProvider(getHostActivity()).get(CallRecordViewModel.class);
        viewModel.getOperateResult().observe(this, this::onModeChanged);
        // Initial load with no flags set: it finishes no spinner and shows no toast on failure.
        loadRecords(false, false, false);
    }

    private void onModeChanged(OperateResult result) {
        if (result.getPosition() == 3) {
            setEditMode(false);
        } else if (result.getPosition() == 4) {
            setEditMode(true);
        }
    }

    @Override
    protected void initListener() {
        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadRecords(false, true, false);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadRecords(true, false, false);
            }
        });
    }

    @Override
    protected void initView() {
        binding.refreshLayout.setRefreshHeader(new MaterialHeader(getContext()));
        binding.refreshLayout.setRefreshFooter(new BallPulseFooter(getContext()).setSpinnerStyle(SpinnerStyle.MatchLayout).setAnimatingColor(ContextCompat.getColor(getContext(), R.color.refresh_footer_color)));
        // Load more then runs only when the user pulls past the end of the list, not automatically
        // on scroll.
        binding.refreshLayout.setEnableAutoLoadMore(false);
        adapter = new CallRecordAdapter(this, getContext());
        binding.recyclerView.setAdapter(adapter);

        View header = LayoutInflater.from(getContext()).inflate(R.layout.call_record_list_header, binding.recyclerView, false);
        binding.recyclerView.addHeaderView(header);
        footerBinding = CallRecordFooterBinding.inflate(getLayoutInflater(), binding.recyclerView, false);
        binding.recyclerView.addFooterView(footerBinding.footerView);
        // Each item keeps its string resource id, which onMenuItemClick uses as the action key.
        int[] menuResIds = {R.string.call_record_forward, R.string.call_record_rename, R.string.call_record_delete,};
        for (int i = 0; i < 3; i++) {
            View menuView = LayoutInflater.from(getContext()).inflate(
                    R.layout.call_record_menu_item, binding.menuBar, false);
            View llayMenu = menuView.findViewById(R.id.llay_menu);
            TextView tvText = menuView.findViewById(R.id.tv_menu_text);
            View divider = menuView.findViewById(R.id.menu_divider);
            // First, middle and last items get distinct backgrounds, and the last item hides its
            // divider.
            if (i == 0) {
                llayMenu.setBackgroundResource(R.drawable.bg_menu_first);
            } else if (i == 2) {
                llayMenu.setBackgroundResource(R.drawable.bg_menu_last);
            } else {
                llayMenu.setBackgroundResource(R.drawable.bg_menu_middle);
            }
            int resId = menuResIds[i];
            tvText.setText(getString(resId));
            divider.setVisibility(i == 2 ? View.INVISIBLE : View.VISIBLE);
            binding.menuBar.addView(menuView);
            menuView.setOnClickListener(v -> {
                onMenuItemClick(resId, v);
            });
        }
    }

    private void onMenuItemClick(int resId, View v) {
        // Every action works on the rows checked in the adapter at click time. This list is
        // captured for the dialog callbacks below.
        final List<AVCallEntity> targets = adapter.getCheckedEntities();
        if (targets.isEmpty()) {
            showToast(R.string.call_record_select_empty);
            return;
        }
        if (resId == R.string.call_record_forward) {
            forwardRecords(targets);
        } else if (resId == R.string.call_record_check_audio) {
            AVCallEntity entity = targets.get(0);
            checkAudioAvailable(entity);
        } else if (resId == R.string.call_record_rename) {
            // Rename works on one record at a time; with two or more checked, only a notice is
            // shown.
            if (targets.size() > 1) {
                DialogHelper.showRichTextDialog(getContext(), true, false, true, getString(R.string.call_record_rename_single), null, getString(R.string.dialog_got_it), Gravity.CENTER, null, -1, null);
            } else {
                AVCallEntity entity = targets.get(0);
                // A record is ready only when its file status is 1 and its audio URL is non-empty.
                // Forwarding uses the same test.
                if (entity.getFileStatus() != 1 || TextUtils.isEmpty(entity.getAudioFileUrl())) {
                    showToast(R.string.audio_file_not_ready);
                } else {
                    DialogHelper.showEditTextDialog(getContext(), true, getString(R.string.call_record_rename_title),
                            getString(R.string.call_record_rename_hint), 40, getString(R.string.call_record_rename_label),
                            entity.getAudioFileName(), getString(R.string.dialog_cancel),
                            getString(R.string.dialog_confirm), (v1, which, dataViewId, extData) -> {
                                onRenameConfirmed(targets, v1, which, dataViewId, extData);
                    });
                }
            }
        } else if (resId == R.string.call_record_delete) {
            DialogHelper.showTwoButtonNotice(getContext(), true, getString(R.string.call_record_delete_tip), getString(R.string.call_record_delete), null,
                    (v1, which, dataViewId, extData) -> {
                onDeleteConfirmed(targets, v1, which, dataViewId, extData);
            });
        }
    }

    private void onRenameConfirmed(List<AVCallEntity> targets, View v, int which, int dataViewId, Object extData) {
        // Only which == 1 acts, and any other button value leaves the record unchanged. The
        // entered text arrives in extData as a String.
        if (which == 1) {
            String newName = (String) extData;
            renameRecord(targets.get(0), newName);
        }
    }

    private void onDeleteConfirmed(List<AVCallEntity> targets, View v, int which, int dataViewId, Object extData) {
        if (which == 1) {
            deleteRecords(targets);
        }
    }

    private void checkAudioAvailable(AVCallEntity entity) {
        if (entity.getFileStatus() != 1 || TextUtils.isEmpty(entity.getAudioFileUrl())) {
            showToast(R.string.audio_file_not_ready);
        }
    }

    private void renameRecord(AVCallEntity entity, String newName) {
        // The loading indicator shown here is hidden in onRenameResult once the returned LiveData
        // emits.
        showLoading();
        viewModel.renameRecord(entity.getId(), newName).observe(this, result -> onRenameResult(entity, newName, result));
    }

    private void onRenameResult(AVCallEntity entity, String newName, HttpResult result) {
        hideLoading();
        // On 200 the name is changed locally and the adapter row refreshed, so no reload is
        // needed. Code 5 then flips the activity's toggle, which posts a mode code back to this
        // list. Code 401 goes to the login handler.
        if (result.getCode() == 200) {
            entity.setAudioFileName(newName);
            adapter.updateEntity(entity);
            viewModel.postOperateResult(5, null);
        } else if (result.getCode() == 401) {
            LoginNavigator.onPermissionDenied(getHostActivity());
        } else {
            showToast(R.string.call_record_rename_failed);
        }
    }

    private void forwardRecords(List<AVCallEntity> targets) {
        // If any one record is not ready, the whole forward stops and nothing is sent for the
        // other records.
        boolean needDownload = false;
        for (int i = 0; i < targets.size(); i++) {
            AVCallEntity entity = targets.get(i);
            if (entity.getFileStatus() != 1 || TextUtils.isEmpty(entity.getAudioFileUrl())) {
                needDownload = true;
                break;
            }
        }
        if (needDownload) {
            showToast(R.string.audio_file_not_ready);
            return;
        }
        ArrayList<cn.wildfirechat.message.u_2> messages = new ArrayList<>();
        for (int i = 0; i < targets.size(); i++) {
            AVCallEntity entity = targets.get(i);
            cn.wildfirechat.message.l_2 soundMessageContent =
                    new cn.wildfirechat.message.l_2();
            String fileUrl = entity.getAudioFileUrl();
            // The string combines the record's display name with the URL's extension, cut at its
            // last dot. For example, "meeting" and ".../x.mp3" give "meeting.mp3". A URL with no
            // dot makes lastIndexOf return -1, and substring then throws.
            soundMessageContent.h(entity.getAudioFileName() + fileUrl.substring(fileUrl.lastIndexOf(".")));
            soundMessageContent.i(entity.getAudioFileSize());
            soundMessageContent.i = fileUrl;
            soundMessageContent.f = "WC_LY";
            cn.wildfirechat.message.u_2 message = new cn.wildfirechat.message.u_2();
            message.h = soundMessageContent;
            messages.add(message);
        }
        // The built list goes to ForwardActivity under the "messages" extra. Code 5 is posted
        // right away, without waiting for the forward to finish.
        Intent intent = new Intent(getContext(), ForwardActivity.class);
        intent.putExtra("messages", messages);
        startActivity(intent);
        viewModel.postOperateResult(5, null);
    }

    public void deleteRecords(List<AVCallEntity> targets) {
        // Deletion is one batch request carrying every checked id. Rows leave the adapter only
        // after the server answers 200.
        showLoading();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < targets.size(); i++) {
            ids.add(targets.get(i).getId());
        }
        HashMap<String, List<String>> map = new HashMap<>();
        map.put("ids", ids);
        viewModel.deleteRecords(ids).observe(this, result -> onBatchDeleteResult(targets, result));
    }

    private void onBatchDeleteResult(List<AVCallEntity> targets, HttpResult result) {
        hideLoading();
        if (result.getCode() == 200) {
            for (int i = 0; i < targets.size(); i++) {
                AVCallEntity entity = targets.get(i);
                adapter.removeEntity(entity.getId());
            }
            viewModel.postOperateResult(5, null);

            // isNotEditing is false here when the removals left the adapter empty. In that case
            // the toggle is hidden with code 0, the page resets to 1 and the empty view appears.
            if (!isNotEditing()) {
                viewModel.postOperateResult(0, null);
                page = 1;
                showEmptyView();
            } else {
                // Server pages shift after rows are removed, so the list reloads from page 1.
                loadRecords(false, false, true);
            }
        } else if (result.getCode() == 401) {
            LoginNavigator.onPermissionDenied(getHostActivity());
        } else {
            showToast(R.string.call_record_delete_failed);
        }
    }

    /**
     * isLoadMore asks for the next page. isRefresh restarts at page 1 and replaces the rows once
     * data arrives. clearAll restarts at page 1 and may empty the adapter before the fetch. Any
     * flag clears loaded, so only the flagless call is skipped after a success. Example: load more
     * on page 2 asks for page 3, while a refresh asks for page 1 and turns load more back on.
     */
    private void loadRecords(boolean isLoadMore, boolean isRefresh, boolean clearAll) {
        if (isLoadMore || isRefresh || clearAll) {
            loaded = false;
        }
        if (loaded) {
            return;
        }
        if (loading) {
            if (isRefresh) {
                binding.refreshLayout.finishRefresh(false);
            }
            if (isLoadMore) {
                binding.refreshLayout.finishLoadMore(false);
            }
            return;
        }
        loading = true;
        if (isLoadMore) {
            page++;
        }
        // Refresh and clearAll turn load more back on, because an earlier empty page may have
        // switched it off.
        if (isRefresh || clearAll) {
            page = 1;
            enableLoadMore();
        }
        // clearAll empties the rows now, while a refresh keeps the old rows on screen until the
        // new page arrives.
        if (clearAll && isNotEditing()) {
            adapter.clear();
        }
        showList();

        viewModel.fetchRecords(page, pageSize).observe(this, result -> onPageLoaded(isRefresh, isLoadMore, clearAll, result));
    }

    private void onPageLoaded(boolean isRefresh, boolean isLoadMore, boolean clearAll, HttpResult result) {
        loading = false;
        if (result.getCode() == 200) {
            loaded = true;
            // Rows are cleared only after a successful response, so a failed refresh keeps the old
            // list.
            if (isRefresh) {
                binding.refreshLayout.finishRefresh(true);
                if (isNotEditing()) {
                    adapter.clear();
                }
            }
            if (isLoadMore) {
                binding.refreshLayout.finishLoadMore(true);
            }
            ArrayEntity<AVCallEntity> data = (ArrayEntity<AVCallEntity>) result.getData();
            List<AVCallEntity> contents = data.getRecords();
            // An empty load-more page marks the end: the page goes back one (3 to 2), and load
            // more is disabled with the end footer shown. An empty page on any other kind of load
            // shows the empty view.
            if (contents == null || contents.isEmpty()) {
                if (isLoadMore) {
                    if (page > 1) {
                        page--;
                    }
                    closeLoadMore2();
                } else {
                    showEmptyView();
                }
            } else {
                adapter.addData(contents);
                contents.size();
                // Code 1 tells the activity that rows exist, so it shows the edit toggle. It is
                // posted for every page-1 result, including refresh and clearAll reloads.
                if (page == 1) {
                    viewModel.postOperateResult(1, null);
                    AVCallEntity entity = adapter.getItem(0);
                    onFirstPage(entity);
                }
            }
        } else if (result.getCode() == 401) {
            if (isRefresh) {
                binding.refreshLayout.finishRefresh(false);
            }
            if (isLoadMore) {
                if (page > 1) {
                    page--;
                }
                binding.refreshLayout.finishLoadMore(false);
            }
            LoginNavigator.onPermissionDenied(getHostActivity());
        } else {
            if (isRefresh) {
                binding.refreshLayout.finishRefresh(false);
            }
            if (isLoadMore) {
                if (page > 1) {
                    page--;
                }
                binding.refreshLayout.finishLoadMore(false);
            } else {
                showEmptyView();
            }
            // The flagless initial load fails silently, while user-triggered loads show the
            // server's message or a generic one.
            if (isLoadMore || isRefresh || clearAll) {
                if (!TextUtils.isEmpty(result.getMsg())) {
                    showToastMessage(result.getMsg());
                } else {
                    showToast(R.string.load_failed);
                }
            }
        }
    }
    private void onFirstPage(AVCallEntity entity) {

    }
    public void setEditMode(boolean isEditing) {
        // The menu bar shows and the adapter's multi-select turns on together, exactly when
        // editing is on.
        binding.menuBar.setVisibility(isEditing ? View.VISIBLE : View.GONE);
        adapter.setMultiSelectMode(isEditing);
    }

    private boolean isNotEditing() {
        // Returns true whenever the adapter holds any row, whatever the edit mode. Callers use it
        // to decide whether rows may be cleared or the empty view shown.
        return !adapter.isEmpty();
    }

    private void enableLoadMore() {
        // The custom footer marks the end of the list, so turning load more back on hides it.
        binding.refreshLayout.setEnableLoadMore(true);
        if (footerBinding.footerView.getVisibility() == View.VISIBLE) {
            com.lqr.picker.utils.LogUtils.d("HttpRequest", "-------------------openLoadMore()");
            footerBinding.footerView.setVisibility(View.GONE);
        }
    }

    private void closeLoadMore2() {
        // Counterpart of enableLoadMore: it blocks further load more and shows the end footer.
        binding.refreshLayout.setEnableLoadMore(false);
        if (footerBinding.footerView.getVisibility() != View.VISIBLE) {
            com.lqr.picker.utils.LogUtils.d("HttpRequest", "-------------------closeLoadMore()");
            footerBinding.footerView.setVisibility(View.VISIBLE);
        }
    }

    private void showList() {
        if (binding.recyclerView.getVisibility() != View.VISIBLE) {
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.emptyLayout.emptyContainer.setVisibility(View.GONE);
        }
    }

    private void showEmptyView() {
        // Does nothing while rows exist. Otherwise it swaps the list for the empty layout and
        // turns load more off.
        if (isNotEditing()) {
            return;
        }
        if (binding.emptyLayout.emptyContainer.getVisibility() != View.VISIBLE) {
            binding.recyclerView.setVisibility(View.GONE);
            binding.emptyLayout.emptyContainer.setVisibility(View.VISIBLE);
        }
        binding.refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is released with the view, so this fragment must not use it afterwards;
        // initView builds a new one.
        adapter.release();

    }
}
