/*
 * Full-screen preview of images that lets the user page through them, toggle each image's
 * selection and the original-size flag, and return the resulting list. onCreate restores the
 * selection, binds the views, and then initData links two controllers. A PickerController holds
 * the selection, and a PreviewController drives the pager and the thumbnail strip. Selection
 * changes come back through onSelectionChanged to the confirm text and the original-size area, and
 * page changes come back through updatePageIndicator. Back, the back button and confirm all finish
 * with the current selection, and the controllers are released once, on a finishing stop or on
 * destroy.
 */
package com.lqr.picker;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.R;

import com.lqr.picker.adapter.PreviewPagerAdapter;
import com.lqr.picker.control.PickerController;
import com.lqr.picker.control.PreviewController;
import com.lqr.picker.model.ImageFolder;
import com.lqr.picker.model.ImageItem;
import com.lqr.picker.model.PickerOptions;
import com.lqr.picker.statusbar.StatusBarUtil;
import com.lqr.picker.utils.FileSizeUtils;
import com.lqr.picker.utils.QualifiedNames;
import com.lqr.picker.widget.HorizontalRecyclerView;

public class ImagePreviewActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Keys are qualified with this class name. EXTRA_LIST_KEY is used both for the incoming
     * selection and for the returned one.
     */
    public static final String EXTRA_LIST_KEY = QualifiedNames.qualify(ImagePreviewActivity.class, "EXTRA_LIST");
    public static final String EXTRA_ALBUM_KEY = QualifiedNames.qualify(ImagePreviewActivity.class, "extra_album");
    public static final String EXTRA_ITEM_KEY = QualifiedNames.qualify(ImagePreviewActivity.class, "extra_item");

    // Top bars and their widgets.
    private View statusBarView;
    private View titleBarView;
    private RelativeLayout topBar;
    private LinearLayout backButton;
    private TextView pageIndicator;
    private LinearLayout selectButton;
    private ImageView selectCheckImage;

    private PhotoViewPager viewPager;

    // 底栏，带有小图列表
    private FrameLayout bottomFrame;
    private RelativeLayout bottomBar;
    private HorizontalRecyclerView thumbnailList;

    // 原图
    private LinearLayout originalLayout;
    private ImageView originalCheckImage;
    private TextView sizeText;
    private TextView confirmText;
    private TextView originalButton;

    // 相册全屏预览的控制器
    private final PreviewController pagerController = new PreviewController();
    // 选择控制器
    private final PickerController selectionController = new PickerController();
    /**
     * The shared PickerOptions instance. Toggling the original flag here writes straight into it.
     */
    private PickerOptions pickerModel;
    // State bundle given to onCreate; null on a fresh start.
    private Bundle savedState;
    /**
     * Set on the first release, so the later of onStop and onDestroy does not release the
     * controllers a second time.
     */
    private boolean released;

    /**
     * Releases both controllers, only once.
     */
    private void releaseResources() {
        if (released)
            return;
        released = true;
        pagerController.release();
        selectionController.release();
    }

    /**
     *
     * @param msg id of message required to be shown
     */
    private void showToastById(final int msg) {
        showToast(getString(msg));
    }

    /**
     * Shows a message in toast.
     *
     * @param msg The message string.
     */
    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The top bar's visibility decides the direction, and all four bars plus the full-screen mode
     * are switched together to keep them in step.
     */
    private void toggleBars() {
        if (topBar.getVisibility() == View.VISIBLE) {
            titleBarView.setVisibility(View.GONE);
            topBar.setVisibility(View.GONE);
            bottomFrame.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
            StatusBarUtil.setFullScreen(this, true);
        } else {
            titleBarView.setVisibility(View.VISIBLE);
            topBar.setVisibility(View.VISIBLE);
            bottomFrame.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
            StatusBarUtil.setFullScreen(this, false);
        }
    }

    private void updateConfirmText(int selected, int listSize) {
        // listSize is the count shown before the slash, and it alone decides whether confirm is
        // enabled.
        if (listSize > 0) {
            // 单张选择直接显示
            if (pickerModel.isSingleMode()) {
                if (!TextUtils.isEmpty(pickerModel.getConfirmText())) {
                    confirmText.setText(pickerModel.getConfirmText());
                } else {
                    confirmText.setText(getString(R.string.picker_confirm));
                }
            } else {
                if (!TextUtils.isEmpty(pickerModel.getConfirmText())) {
                    // Custom text gets the counts appended. Called from initData with max 9 and 2
                    // selected, this gives text(2/9).
                    confirmText.setText(pickerModel.getConfirmText() + "(" + listSize + "/" + selected + ")");
                } else {
                    confirmText.setText(getString(R.string.picker_confirm_count, listSize, selected));
                }
            }
            confirmText.setEnabled(true);
        } else {
            if (!TextUtils.isEmpty(pickerModel.getConfirmText())) {
                confirmText.setText(pickerModel.getConfirmText());
            } else {
                confirmText.setText(getString(R.string.picker_confirm));
            }
            confirmText.setEnabled(false);
        }
    }

    private void updateOriginalState(int count) {
        // The checkbox always mirrors the option flag, whether or not anything is selected.
        originalCheckImage.setSelected(pickerModel.isOriginal());
        if (pickerModel.isOriginal()) {
            originalCheckImage.setSelected(true);
            // The total size is shown only while at least one item counts; at zero the label is
            // cleared and hidden.
            if (count > 0) {
                sizeText.setText(getString(R.string.picker_original_size, String.valueOf(FileSizeUtils.formatFileSize(selectionController.getSelectedSize(),3))));
                if (sizeText.getVisibility() != View.VISIBLE) {
                    sizeText.setVisibility(View.VISIBLE);
                }
            } else {
                sizeText.setText("");
                if (sizeText.getVisibility() != View.GONE) {
                    sizeText.setVisibility(View.GONE);
                }
            }
        } else {
            originalCheckImage.setSelected(false);
            sizeText.setText("");
            if (sizeText.getVisibility() != View.GONE) {
                sizeText.setVisibility(View.GONE);
            }
        }
    }

    private void updatePageIndicator(int pageCount, int pos, boolean selected) {
        // pos is zero-based, so page 0 of 5 reads 1/5. The check shows whether that page's image
        // is selected.
        pageIndicator.setText((pos + 1) + "/" + pageCount);
        selectCheckImage.setSelected(selected);
    }

    protected void initData() {
        Intent intent = getIntent();
        // No intent means nothing to preview, so the screen closes at once.
        if (intent == null) {
            finish();
            return;
        }
        pickerModel = PickerOptions.getInstance();

        selectionController.setOptions(pickerModel);
        // On a restore, the selection already came from restoreState in onCreate, and the intent
        // list would overwrite it.
        if (savedState == null) {
            selectionController.setSelectedItems(intent.getParcelableArrayListExtra(EXTRA_LIST_KEY));
        }
        // The listener's (count, size) pair is passed on unchanged as onSelectionChanged's
        // (selected, listSize).
        selectionController.setOnSelectionChangeListener(new PickerController.OnSelectionChangeListener() {
            @Override
            public void onChanged(int count, int size) {
                onSelectionChanged(count, size);
            }
        });
        // Primes the bottom bar once before any change, with the max count first and the selected
        // count second, matching the order the confirm text prints them.
        onSelectionChanged(selectionController.getMaxCount(), selectionController.getSelectedCount());
        // Needs the views from initViews and the already configured selection. A photo tap only
        // shows or hides the bars.
        pagerController.setup(
                this,
                viewPager,
                selectionController,
                pickerModel,
                (ImageItem) intent.getParcelableExtra(EXTRA_ITEM_KEY),
                new PreviewPagerAdapter.OnPhotoClickListener() {
                    @Override
                    public void onPhotoClick(View v, int px, int py, ImageItem pathPhoto) {
                        toggleBars();
                    }
                }
        );

        pagerController.setPageListener(new PreviewController.PagerPageListener() {
            @Override
            public void onPageSelected(int pageCount, int pos, boolean selected) {
                updatePageIndicator(pageCount, pos, selected);
            }
        });

        pagerController.setupThumbnails(this, thumbnailList, selectionController);

        // With an album extra the pager shows that album. Without one it shows just the selected
        // items, so the first page starts at 1 and checked.
        ImageFolder startPage = intent.getParcelableExtra(EXTRA_ALBUM_KEY);
        if (startPage != null) {
            pagerController.loadAlbum(startPage);
        } else {
            pagerController.updateModels(selectionController.getSelectedItems());
            updatePageIndicator(selectionController.getSelectedCount(), 0, true);
        }
    }

    /**
     * Runs after initData, so no click can reach the controllers before they are set up.
     */
    protected void bindClickListeners() {
        backButton.setOnClickListener(this);
        selectButton.setOnClickListener(this);
        originalButton.setOnClickListener(this);
        originalLayout.setOnClickListener(this);
        confirmText.setOnClickListener(this);
    }

    protected void initViews() {
        statusBarView = findViewById(R.id.status_bar_view);
        titleBarView = findViewById(R.id.title_bar);
        // The status-bar spacer and the title bar are both fitted to the status bar before the
        // color is applied.
        StatusBarUtil.fitStatusBar(this, statusBarView);
        StatusBarUtil.fitStatusBar(this, titleBarView, null, -1);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.preview_status_bar));
        viewPager = (PhotoViewPager) findViewById(R.id.view_pager);
        topBar = (RelativeLayout) findViewById(R.id.top_bar);
        backButton = (LinearLayout) findViewById(R.id.back_button);
        pageIndicator = (TextView) findViewById(R.id.page_indicator);
        selectButton = (LinearLayout) findViewById(R.id.select_button);
        selectCheckImage = (ImageView) findViewById(R.id.select_check);
        confirmText = (TextView) findViewById(R.id.confirm_text);
        //底部列表
        bottomFrame = (FrameLayout) findViewById(R.id.bottom_frame);
        thumbnailList = (HorizontalRecyclerView) findViewById(R.id.thumbnail_list);
        bottomBar = (RelativeLayout) findViewById(R.id.bottom_bar);
        originalButton = (TextView) findViewById(R.id.original_button);
        originalLayout = (LinearLayout) findViewById(R.id.original_layout);
        originalCheckImage = (ImageView) findViewById(R.id.original_check);
        sizeText = (TextView) findViewById(R.id.size_text);
    }

    public void finishWithResult(final boolean doPick) {
        // The selection is returned on every exit. confirmOK is true only when the confirm text
        // was tapped.
        Intent retIntent = new Intent();
        retIntent.putExtra("confirmOK", doPick);
        retIntent.putParcelableArrayListExtra(EXTRA_LIST_KEY, selectionController.getSelectedItems());
        // -1 is Activity.RESULT_OK, so a back press also reports success, with confirmOK false.
        setResult(-1, retIntent);
        finish();
    }

    // 选中/移除图片
    public void onSelectionChanged(int selected, int listSize) {
        // Also decides on each change whether the original-size button is shown, which needs both
        // the option and support from the current page's item.
        updateConfirmText(selected, listSize);
        if (pickerModel.isOriginalButtonEnabled() && pagerController.getCurrentModel() != null && pagerController.getCurrentModel().isOriginalButtonSupported()) {
            if (originalButton.getVisibility() != View.VISIBLE) {
                originalButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (originalButton.getVisibility() != View.GONE) {
                originalButton.setVisibility(View.GONE);
            }
        }
        //原图
        if (pickerModel.isShowOriginal()) {
            // The original-size area appears only when the options ask for it, and its size text
            // uses listSize as the count.
            if (originalLayout.getVisibility() != View.VISIBLE) {
                originalLayout.setVisibility(View.VISIBLE);
            }
            updateOriginalState(listSize);
        } else {
            if (originalLayout.getVisibility() != View.GONE) {
                originalLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the back button: it finishes with the current selection and no
        // confirmation.
        finishWithResult(false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_button) {
            finishWithResult(false);
        }
        //选中状态
        else if (v.getId() == R.id.select_button) {
            // Both flags are read before any change, so one tap either adds, removes or warns,
            // never two of these.
            ImageItem path = pagerController.getCurrentModel();
            boolean isSelected = selectionController.isSelected(path);
            boolean isAdd = selectionController.isLimitReached();
            //如果未超过最大限制
            if (!isAdd && !isSelected) {
                // Adds only when the item is unselected and the limit is not reached. The
                // thumbnail strip is told so it can show the new item.
                selectionController.addSelection(path);
                pagerController.notifyThumbnailAdded();
            }
            if (isSelected) {
                // The index is taken before removal, because after removal the item is no longer
                // in the list to look up.
                int idx = selectionController.indexOf(path);
                selectionController.removeSelection(path);
                pagerController.notifyThumbnailRemoved(idx);
                selectCheckImage.setSelected(false);
            } else if (isAdd) {
                // Reached only for an unselected item at the limit; the toast shows the max count.
                showToast(getString(R.string.picker_select_limit, selectionController.getMaxCount()));
            } else {
                selectCheckImage.setSelected(true);
            }
        } else if (v.getId() == R.id.original_button) {
            // This button only shows a toast.
            showToast("暂不可用");
        } else if (v.getId() == R.id.original_layout) {
            // Flips the shared flag and redraws the size using the current selected count.
            pickerModel.setOriginal(!pickerModel.isOriginal());
            updateOriginalState(selectionController.getSelectedCount());
        } else if (v.getId() == R.id.confirm_text) {
            finishWithResult(true);
        }
    }

    @Override
    protected void onCreate(@Nullable final Bundle state) {
        // Order matters. The state must be restored and kept before initData reads it, and the
        // views must exist before initData updates them.
        super.onCreate(state);
        setContentView(R.layout.activity_image_preview);
        selectionController.restoreState(state);
        // Kept so initData can tell a fresh start (null) from a restore.
        savedState = state;
        initViews();
        initData();
        bindClickListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also reached when onStop already released on finishing; the released flag makes this
        // call a no-op then.
        releaseResources();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The pages are refreshed on every pause, not only when the screen is closing.
        pagerController.refreshPages();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The selection is written before super so the saved bundle includes it for restoreState
        // in the next onCreate.
        selectionController.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A stop without finishing keeps the controllers, so the screen can come back to the
        // foreground.
        if (isFinishing()) {
            releaseResources();
        }
    }
}
