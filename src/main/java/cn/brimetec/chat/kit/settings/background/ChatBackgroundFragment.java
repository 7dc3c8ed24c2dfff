/*
 * Loads the list of chat backgrounds, shows it in a three-column grid that ends with a full-width
 * add cell, and applies the user's choice. The list arrives through the view model's LiveData in
 * onBackgroundsLoaded, with the loaded, loading and loadPending flags guarding against repeat
 * requests. On an error the empty view's button retries. applyBackground is called by the hosting
 * activity: it finishes at once when the checked background is already applied, and otherwise
 * saves it. Picking an image through the add cell sends the launcher's result through Luban
 * compression and then uploads the compressed file, choosing the user-wide or per-target request
 * by busyType.
 */
package cn.brimetec.chat.kit.settings.background;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.LoginNavigator;

import cn.brimetec.chat.kit.AdapterListeners;
import cn.brimetec.chat.kit.R.string;
import cn.brimetec.chat.kit.R.dimen;
import cn.brimetec.chat.kit.R.id;
import cn.brimetec.chat.kit.R.layout;
import cn.brimetec.chat.kit.BaseFragment;
import cn.brimetec.chat.kit.bean.ChatBackgroundEntity;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.user.ImageCheckActivity;
import cn.brimetec.chat.kit.utils.ScreenUtils;

import com.lqr.picker.luban.CompressionPredicate;
import com.lqr.picker.luban.Luban;
import com.lqr.picker.luban.OnCompressListener;
import com.lqr.picker.utils.ImagePickerIntents;

import java.util.Collections;
import java.util.List;

public class ChatBackgroundFragment extends BaseFragment {

    private View emptyView;

    private RecyclerView recyclerView;
    private ImageView addButton;
    private TextView emptyText;

    private ChatBackgroundViewModel viewModel;
    private ChatBackgroundAdapter adapter;
    /**
     * 0 selects the user's own background; any other value selects the conversation named by
     * targetId.
     */
    private int busyType;
    private String targetId;
    /**
     * The background currently in use. It is compared with the checked entry to skip an unchanged
     * save, and it is passed to the image picker.
     */
    private String chatBackground;

    /**
     * loaded means a 200 list response has arrived, and loading means a list request is in flight.
     * loadPending marks a load started by applyBackground, whose failure is toasted. emptyShown
     * marks the visible error view, which arms the retry button.
     */
    private boolean loaded;
    private boolean loading;
    private boolean loadPending;
    private boolean emptyShown;

    /**
     * Registered when the field is initialised, because registerForActivityResult must run before
     * the fragment starts. Only the first selected path is compressed and uploaded.
     */
    private ActivityResultLauncher<Intent> pickImageLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == Activity.RESULT_OK) {
                Intent data = result.getData();
                if (data == null) {
                    return;
                }
                List<String> selectedPhotos = ImagePickerIntents.getSelectedPaths(data);
                if (selectedPhotos == null || selectedPhotos.isEmpty()) {
                    showToast(string.jh);
                    return;
                }
                ImagePickerIntents.isSingleMode(data);
                showProgress(50);
                compressImage(selectedPhotos.get(0), 100);
            }
        }
    });

    @Override
    protected int getLayoutId() {
        return layout.P5;
    }

    @Override
    protected void initViews(View view) {
        recyclerView = view.findViewById(id.T6);
        emptyView = view.findViewById(id.qk);
        addButton = view.findViewById(id.pk);
        emptyText = view.findViewById(id.sk);
    }

    @Override
    protected void initViewModel() {
        viewModel = new ViewModelProvider(this).get(ChatBackgroundViewModel.class);
        // For busyType 0 the current background is read from the session's cached profile.
        if (busyType == 0) {
            chatBackground = viewModel.getLocalBackground();
        }

        // hideEmptyState touches the views, so initViews must have run before this call.
        loadBackgrounds();
    }

    /**
     * Returns without a request once a list has loaded or while one is in flight, so repeated
     * retries or save clicks start at most one request.
     */
    private void loadBackgrounds() {
        if (loaded) {
            return;
        }
        if (loading) {
            return;
        }
        loading = true;
        hideEmptyState();
        viewModel.fetchBackgroundList().observe(this, this::onBackgroundsLoaded);
    }

    /**
     * Unlike showLoadError, this leaves emptyShown false, so the button does not retry after an
     * empty but successful response.
     */
    private void showEmptyState() {
        emptyText.setText(string.te);
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    private void showLoadError() {
        emptyShown = true;
        emptyText.setText(string.Ke);
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    private void hideEmptyState() {
        emptyShown = false;
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    protected void initListeners() {
        addButton.setOnClickListener(this::onAddButtonClick);
        adapter.setOnItemClickListener(new AdapterListeners.OnItemClickListener<ChatBackgroundEntity>() {
            @Override
            public void onItemClick(int type, View v, int position, ChatBackgroundEntity t) {
                if (type == 0) {
                    openImageCheck();
                }
            }
        });
    }

    @Override
    protected void initRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        adapter = new ChatBackgroundAdapter(getContext());
        recyclerView.setAdapter(adapter);

        int imageMargin = ScreenUtils.getDimensionPixels(getContext(), dimen.L2);
        // Outer columns get a double margin on their outer edge and the middle column one margin
        // on each side; the last item, the add cell, gets only a top margin. With imageMargin 8px,
        // index 0 gets left 16, index 1 gets left 8 and right 8, and index 2 gets right 16.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int index = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

                if (index == parent.getLayoutManager().getItemCount() - 1) {
                    outRect.set(0, imageMargin, 0, 0);
                } else if (index % 3 == 0) {
                    outRect.set(2 * imageMargin, imageMargin, 0, 0);
                } else if (index % 3 == 1) {
                    outRect.set(imageMargin, imageMargin, imageMargin, 0);
                } else if (index % 3 == 2) {
                    outRect.set(0, imageMargin, 2 * imageMargin, 0);
                }
            }
        });

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The last position is the adapter's add cell, which spans all three columns.
                if (position == layoutManager.getItemCount() - 1) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });
    }

    public static ChatBackgroundFragment newInstance(Bundle args) {
        ChatBackgroundFragment fragment = new ChatBackgroundFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // getArguments is used without a null check, so the fragment must be created through
        // newInstance.
        busyType = bundle.getInt("busyType", 0);
        targetId = bundle.getString("targetId");
        chatBackground = bundle.getString("chatBackground");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The launcher is unregistered and Luban's resources released when the fragment is
        // destroyed.
        pickImageLauncher.unregister();
        pickImageLauncher = null;
        Luban.release();
    }

    private void onAddButtonClick(View v) {
        // The button only retries while the load error view is shown.
        if (emptyShown) {
            loadBackgrounds();
        }
    }

    private void openImageCheck() {
        Intent intent = new Intent(getContext(), ImageCheckActivity.class);
        intent.putExtra("BusyType", ImageCheckActivity.BusyType.CONVERSATION_BACKGROUND);
        if (!TextUtils.isEmpty(chatBackground)) {
            intent.putExtra("imageUrl", chatBackground);
        }
        pickImageLauncher.launch(intent);
    }

    /**
     * While a load is in flight this only toasts. If nothing has loaded yet, it starts a load
     * marked loadPending so that a failure is toasted, and the user presses again once the list
     * arrives.
     */
    public void applyBackground() {
        if (loading) {
            showToast(string.Fd);
            return;
        }
        if (!loaded) {
            loadPending = true;
            loadBackgrounds();
            return;
        }
        ChatBackgroundEntity checkedItem = adapter.getCheckedItem();
        if (checkedItem == null) {
            showToast(string.If);
            return;
        }

        // Re-selecting the background already in use finishes without a request.
        if (!TextUtils.isEmpty(chatBackground) && chatBackground.equals(checkedItem.getBackground())) {
            finishWithResult(null);
            return;
        }
        showLoading();
        // false marks a URL from the list, which the view model saves without uploading a file.
        uploadBackground(false, checkedItem.getBackground());
    }

    public void invalidateBackgroundList() {
        // Clearing loaded lets the next loadBackgrounds call fetch again; the adapter keeps its
        // current list until the new one arrives.
        loaded = false;
    }

    private void uploadBackground(boolean isFile, String background) {
        if (busyType == 0) {
            viewModel.uploadBackground(isFile, background).observe(this, this::onUploadResult);
        } else {
            viewModel.setBackgroundFor(isFile, background, targetId).observe(this, this::onSetBackgroundResult);
        }
    }

    private void compressImage(String path, int maxSize) {
        // The predicate accepts every path. Both callbacks return early when isStateInvalid
        // reports true, so they do not touch a fragment that can no longer show results.
        Luban.with(getContext())
                .load(path)
                .quality(maxSize)
                .ignoreBy(100)
                .setTargetDir(null)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return true;
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(List<Luban.Result> fileList) {
                        if (isStateInvalid()) {
                            return;
                        }
                        if (fileList == null || fileList.isEmpty()) {
                            hideLoading();
                            showToast(string.th);
                        } else {
                            // true marks a local file, which the view model uploads before saving
                            // the returned URL.
                            uploadBackground(true, fileList.get(0).path);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isStateInvalid()) {
                            return;
                        }
                        hideLoading();
                        showToast(string.th);
                    }
                })
                .launch();
    }

    /**
     * loaded is set only on code 200, so an error or a 401 leaves the next call free to fetch
     * again. A 401 goes to the login handler without changing the views.
     */
    private void onBackgroundsLoaded(HttpResult<List<ChatBackgroundEntity>> result) {
        loading = false;
        if (result.getCode() == 200) {
            loaded = true;
            List<ChatBackgroundEntity> data = result.getData();
            if (data == null || data.isEmpty()) {
                showEmptyState();
                return;
            }
            // Sorts the returned list in place by the entities' natural order.
            Collections.sort(data);
            adapter.setData(data);
            // Must follow setData, which resets the checked index.
            adapter.checkBackground(chatBackground);
        } else if (result.getCode() == 401) {
            LoginNavigator.onPermissionDenied(getActivity());
        } else {
            if (loadPending) {
                if (!TextUtils.isEmpty(result.getMsg())) {
                    showToast(result.getMsg());
                } else {
                    showToast(string.Dd);
                }
            }
            showLoadError();
        }
        // Cleared on every outcome, so only the load that applyBackground started toasts its
        // failure.
        loadPending = false;
    }

    /**
     * The view model's transport failures arrive here as code 1008 and fall to the last branch,
     * which shows the exception message or a fallback string.
     */
    private void onUploadResult(HttpResult result) {
        hideLoading();
        if (result.getCode() == 200) {
            showSuccessToast(string.uh);
            finishWithResult(null);
        } else if (result.getCode() == 401) {
            LoginNavigator.onPermissionDenied(getActivity());
        } else {
            if (!TextUtils.isEmpty(result.getMsg())) {
                showToast(result.getMsg());
            } else {
                showToast(string.th);
            }
        }
    }

    /**
     * Handles the per-target save the same way as onUploadResult, including failures reported as
     * code 1008.
     */
    private void onSetBackgroundResult(HttpResult result) {
        hideLoading();
        if (result.getCode() == 200) {
            showSuccessToast(string.uh);
            finishWithResult(null);
        } else if (result.getCode() == 401) {
            LoginNavigator.onPermissionDenied(getActivity());
        } else {
            if (!TextUtils.isEmpty(result.getMsg())) {
                showToast(result.getMsg());
            } else {
                showToast(string.th);
            }
        }
    }
}
