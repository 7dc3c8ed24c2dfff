/*
 * Runs a media picker screen. It first checks album permission, plus camera permission when the
 * options show a camera, through a separate permission activity. It then hands loading to
 * AlbumListController for the folder list and to MediaGridController for the grid, while
 * PickerController holds the selection and reports changes that redraw the bottom bar. Grid taps
 * come back through onMediaAction, and the preview, camera, crop and settings screens report back
 * through onActivityResult. The selection is returned as items, paths or Uris depending on the
 * result type, after an optional crop in single mode, and the controllers are released once when
 * the screen finishes or is destroyed.
 */
package com.lqr.picker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.lqr.permission.PermissionDescriptions;
import com.lqr.permission.PermissionHelper;
import com.lqr.permission.PermissionState;
import com.lqr.permission.PermissionType;
import com.lqr.permission.PermissionSettings;
import com.lqr.picker.adapter.MediaCursorAdapter;
import com.lqr.picker.control.AlbumListController;
import com.lqr.picker.control.MediaGridController;
import com.lqr.picker.control.PickerController;
import com.lqr.picker.model.ImageFolder;
import com.lqr.picker.model.ImageItem;
import com.lqr.picker.model.PickerOptions;
import com.lqr.picker.statusbar.StatusBarUtil;
import com.lqr.picker.utils.DateFormatter;
import com.lqr.picker.utils.PhotoCapture;
import com.lqr.picker.utils.ImagePickerIntents;
import com.lqr.picker.utils.DurationFormatter;
import com.lqr.picker.utils.FileSizeUtils;
import com.lqr.picker.utils.QualifiedNames;
import com.lqr.picker.utils.UriUtils;
import com.lqr.task.TaskExecutor;

import java.util.ArrayList;

import res.R;

/**
 * Acts as the listener for album choices, its own view clicks and grid item actions, so all of
 * these callbacks arrive in this one activity.
 */
public class ImageSelectActivity extends FragmentActivity
        implements AlbumListController.AlbumSelectionListener,
        View.OnClickListener,
        MediaCursorAdapter.MediaItemClickListener {
    /**
     * Request code for the app settings screen; when it returns, permissions are checked again
     * whatever the result code.
     */
    private static final int REQUEST_SETTINGS_CODE = 1008;


    /**
     * Request codes matched in onActivityResult; camera, preview and crop results are acted on
     * only when the result is RESULT_OK.
     */
    public static final int REQUEST_CAMERA = 3;
    public static final int REQUEST_PREVIEW = 4;
    public static final int REQUEST_CROP = 5;
    /**
     * Extra keys are qualified with this class name; the selection extra carries ImageItems, path
     * strings or Uris depending on the result type.
     */
    public static final String EXTRA_RESULT_SELECTION = QualifiedNames.qualify(ImageSelectActivity.class, "EXTRA_RESULT_SELECTION");
    /**
     * Read from the launching intent in initData and given to PickerController as the starting
     * selection.
     */
    public static final String EXTRA_RESUME_LIST = QualifiedNames.qualify(ImageSelectActivity.class, "EXTRA_RESUME_LIST");
    /**
     * Written on every returned result as the inverse of the original-size toggle, next to the
     * single-mode flag.
     */
    public static final String EXTRA_COMPRESS = QualifiedNames.qualify(ImageSelectActivity.class, "extra_compress");
    public static final String EXTRA_SINGLE_MODE = QualifiedNames.qualify(ImageSelectActivity.class, "extra_single_mode");
    private LinearLayout backLayout;
    private LinearLayout folderLayout;
    private TextView folderNameText;
    private ImageView arrowImage;
    private GridView gridView;
    private View folderPanel;
    private ListView folderListView;
    private View bottomBarOverlay;
    private TextView previewButton;
    private LinearLayout originalLayout;
    private ImageView originalIcon;
    private TextView selectedCountText;
    private TextView confirmButton;
    private TextView permissionTipText;
    private TextView permissionSettingButton;

    /**
     * Created in initData; every view update below reads it, so nothing that touches options may
     * run before initData.
     */
    private PickerOptions options;
    private AlbumListController albumController;
    private final MediaGridController previewController;
    private final PickerController selectionManager;
    private PhotoCapture cameraHelper;
    private boolean hasPendingResult;
    /**
     * Makes release() act once, even though both onStop (when finishing) and onDestroy call it.
     */
    private boolean released;
    /**
     * Registered in the constructor, before the activity is created as the activity result API
     * requires; unregistered and nulled in onDestroy.
     */
    private ActivityResultLauncher<Intent> permissionLauncher;

    public ImageSelectActivity() {
        /**
         * 实例化图片选择相关 Controller
         */
        albumController = new AlbumListController();
        previewController = new MediaGridController();

        selectionManager = new PickerController();
        // Callback for the permission screen: its result intent names the PermissionType it
        // handled, and an intent without that name is ignored.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                Intent data = result.getData();
                if (data == null)
                    return;
                String key = data.getStringExtra("PermissionType");
                if (TextUtils.isEmpty(key))
                    return;
                PermissionType permissionType = PermissionType.valueOf(key);
                // On grant, the step that was waiting on the permission runs again: the camera for
                // TakePhoto, album loading for either album type.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    if (permissionType == PermissionType.TakePhoto) {
                        openCamera();
                    } else if (permissionType == PermissionType.Album) {
                        loadAlbum();
                    } else if (permissionType == PermissionType.AlbumAndPhoto) {
                        loadAlbum();
                    }
                } else {
                    // On refusal the state defaults to RefuseToSetting when none is given, which
                    // makes the tip button open app settings instead of asking again.
                    String state = data.getStringExtra("PermissionState");
                    PermissionState permissionState = PermissionState.RefuseToSetting;
                    if (!TextUtils.isEmpty(state))
                        permissionState = PermissionState.valueOf(state);
                    // A refused camera permission leaves the screen unchanged; only album refusals
                    // show the tip and the settings button.
                    if (permissionType != PermissionType.TakePhoto) {
                        if (permissionType == PermissionType.Album) {
                            showPermissionDenied(permissionState);
                        } else if (permissionType == PermissionType.AlbumAndPhoto) {
                            showPermissionDenied(permissionState);
                        }
                    }
                }
            }
        });
    }


    private void showToastMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends the current selection, plus the album and tapped item when given, to
     * ImagePreviewActivity; the edited selection comes back under the same list key in
     * onActivityResult.
     */
    private void openPreview(ImageFolder album, ImageItem current) {
        Intent intent = new Intent(this, ImagePreviewActivity.class);
        //把选择的数据也放进去
        intent.putParcelableArrayListExtra(ImagePreviewActivity.EXTRA_LIST_KEY, selectionManager.getSelectedItems());
        if (album != null)
            intent.putExtra(ImagePreviewActivity.EXTRA_ALBUM_KEY, album);
        if (current != null)
            intent.putExtra(ImagePreviewActivity.EXTRA_ITEM_KEY, current);
        startActivityForResult(intent, REQUEST_PREVIEW);
    }

    /**
     * The captured photo returns under REQUEST_CAMERA and is collected through
     * PhotoCapture.deliverPhoto.
     */
    private void openCamera() {
        cameraHelper.takePhotoByActivity(this, REQUEST_CAMERA);
    }

    /**
     * Custom confirm text takes precedence over the default string, and multi mode appends the
     * count. For example, custom text Send with 3 of 9 chosen gives Send(3/9). With nothing
     * selected the button shows plain text and is disabled.
     */
    private void updateConfirmButton(int maxCount, int selectedCount) {
        if (selectedCount > 0) {
            if (options.isSingleMode()) {
                if (!TextUtils.isEmpty(options.getConfirmText())) {
                    confirmButton.setText(options.getConfirmText());
                } else {
                    confirmButton.setText(getString(R.string.picker_confirm));
                }
            } else {
                if (!TextUtils.isEmpty(options.getConfirmText())) {
                    confirmButton.setText(options.getConfirmText() +
                            "(" + selectedCount + "/" + maxCount + ")");
                } else {
                    confirmButton.setText(getString(R.string.picker_confirm_count, selectedCount, maxCount));
                }
            }
            confirmButton.setEnabled(true);
        } else {
            if (!TextUtils.isEmpty(options.getConfirmText())) {
                confirmButton.setText(options.getConfirmText());
            } else {
                confirmButton.setText(getString(R.string.picker_confirm));
            }
            confirmButton.setEnabled(false);
        }
    }

    /**
     * Shows the total size of the selection only while the original toggle is on and at least one
     * item is chosen; otherwise the size label is cleared and hidden.
     */
    private void updateOriginalState(int selectedCount) {
        this.originalIcon.setSelected(options.isOriginal());
        if (options.isOriginal()) {
            this.originalIcon.setSelected(true);
            if (selectedCount > 0) {
                this.selectedCountText.setText(getString(R.string.picker_original_size, String.valueOf(FileSizeUtils.formatFileSize(selectionManager.getSelectedSize(), 3))));
                if (selectedCountText.getVisibility() != View.VISIBLE) {
                    selectedCountText.setVisibility(View.VISIBLE);
                }
            } else {
                selectedCountText.setText("");
                if (selectedCountText.getVisibility() != View.GONE) {
                    selectedCountText.setVisibility(View.GONE);
                }
            }
        } else {
            this.originalIcon.setSelected(false);
            selectedCountText.setText("");
            if (selectedCountText.getVisibility() != View.GONE) {
                selectedCountText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Preview is enabled only when something is selected, which the preview click handler relies
     * on when it reads the first selected item.
     */
    private void updatePreviewButton(int selectedCount) {
        if (selectedCount > 0) {
            previewButton.setText(getString(R.string.picker_preview_count, selectedCount));
            previewButton.setEnabled(true);
        } else {
            previewButton.setText(R.string.picker_preview);
            previewButton.setEnabled(false);
        }
    }

    /**
     * 关闭/销毁界面时，释放各个 Controller（只执行一次）
     */
    private void release() {
        if (this.released)
            return;
        this.released = true;
        albumController.release();
        previewController.release();
        selectionManager.release();
    }

    /**
     * Builds a one-element result from the crop output: a file path for PATH, otherwise the Uri
     * itself, so a PICTURE result after a crop arrives as a Uri rather than an item. When there is
     * no output, it shows a toast and finishes without calling setResult.
     */
    private void handleCropResult(Intent data) {
        final Uri finalUri = ImagePickerIntents.getCropOutput(data);
        if (finalUri != null) {
            Intent intent = new Intent();
            if (options.getResultType() == Picker.ResultType.PATH) {
                ArrayList<String> paths = new ArrayList<>();
                paths.add(UriUtils.getPath(this, finalUri));
                intent.putStringArrayListExtra(EXTRA_RESULT_SELECTION, paths);
            } else {
                ArrayList<Uri> uris = new ArrayList<>();
                uris.add(finalUri);
                intent.putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, uris);
            }
            intent.putExtra(ImageSelectActivity.EXTRA_COMPRESS, !options.isOriginal());
            intent.putExtra(ImageSelectActivity.EXTRA_SINGLE_MODE, options.isSingleMode());
            setResult(RESULT_OK, intent);
            finish();
        } else {
            showToastResource(R.string.picker_crop_failed);
            finish();
        }
    }

    /**
     * The folder list slides out while the backdrop fades. The panel becomes INVISIBLE only when
     * the list animation ends, so both animations play on a visible panel.
     */
    private void hideFolderPanel() {
        this.arrowImage.setImageResource(R.drawable.picker_arrow_down);
        Animation outAnimation1 = AnimationUtils.loadAnimation(this, R.anim.picker_list_out);
        Animation outAnimation = AnimationUtils.loadAnimation(this, R.anim.picker_fade_out);
        outAnimation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                folderPanel.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        this.folderListView.startAnimation(outAnimation1);

        this.folderPanel.startAnimation(outAnimation);
    }

    /**
     * Options must exist before the selection listener and the first updateBottomBar. The closing
     * permission check may load the album straight away, which needs the views found in initViews.
     */
    private void initData() {
        this.cameraHelper = new PhotoCapture();
        this.options = PickerOptions.create();
        this.selectionManager.setOptions(options);
        Intent intent = getIntent();
        // Items passed in by the caller become the starting selection.
        this.selectionManager.setResumeList(intent.getParcelableArrayListExtra(EXTRA_RESUME_LIST));
        this.selectionManager.setSelectionListener(new PickerController.SelectionListener() {
            @Override
            public void onSelectionChanged(int maxCount, int selectedCount) {
                updateBottomBar(maxCount, selectedCount);
            }
        });
        updateBottomBar(this.selectionManager.getMaxCount(), this.selectionManager.getSelectedCount());
        // Request id 0 asks for album access, or album plus camera when the camera is shown, and
        // loads the album once that access is held.
        checkPermissionAndOpen(0);
    }

    private void bindClickListeners() {
        this.backLayout.setOnClickListener(this);
        this.folderPanel.setOnClickListener(this);
        this.folderLayout.setOnClickListener(this);
        this.previewButton.setOnClickListener(this);
        this.originalLayout.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
    }

    /**
     * Only looks up views; their listeners are attached later in bindClickListeners, after
     * initData.
     */
    private void initViews() {
        int statusBarColorResId = R.color.picker_status_bar;
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, statusBarColorResId));

        this.backLayout = findViewById(R.id.picker_back);
        this.folderLayout = findViewById(R.id.picker_folder_layout);
        this.folderNameText = findViewById(R.id.picker_folder_name);
        this.arrowImage = findViewById(R.id.picker_folder_arrow);
        this.gridView = findViewById(R.id.picker_grid);
        this.folderPanel = findViewById(R.id.picker_folder_panel);
        this.folderListView = findViewById(R.id.picker_folder_list);
        this.bottomBarOverlay = findViewById(R.id.picker_bottom_bar);
        this.previewButton = findViewById(R.id.picker_preview);
        this.originalLayout = findViewById(R.id.picker_original_layout);
        this.originalIcon = findViewById(R.id.picker_original_icon);
        this.selectedCountText = findViewById(R.id.picker_original_size);
        this.confirmButton = findViewById(R.id.picker_confirm);
        this.permissionTipText = findViewById(R.id.picker_permission_tip);
        this.permissionSettingButton = findViewById(R.id.picker_permission_setting);
    }

    /**
     * Reloads the folders and the grid of the current album, so a photo delivered from the camera
     * shows up.
     */
    private void refreshGallery() {
        if (this.albumController != null && this.previewController != null) {
            this.albumController.restartLoader();
            this.previewController.restartLoad(this.albumController.getCurrentAlbum());
        }
    }

    /**
     * A null Uri skips the refresh; otherwise the reload is posted through TaskExecutor with a 200
     * ms delay instead of running inside the delivery callback.
     */
    private void onCropUriReady(Uri uri) {
        if (uri == null) {
            return;
        }
        TaskExecutor.getInstance().postDelayed(() -> refreshGallery(), 200L);
    }

    /**
     * RefuseToSetting sends the user to app settings, whose return rechecks permissions through
     * REQUEST_SETTINGS_CODE; any other refusal simply asks again.
     */
    private void onPermissionSettingClick(PermissionState permissionState, View view) {
        if (permissionState == PermissionState.RefuseToSetting) {
            PermissionSettings.getInstance().openAppSettings(ImageSelectActivity.this, REQUEST_SETTINGS_CODE);
        } else {
            checkPermissionAndOpen(0);
        }
    }

    /**
     * Runs only once album permission is held. The folder title is read from loadAllAlbum right
     * after the grid is set up. With the camera option on, the camera opens as soon as loading has
     * started.
     */
    private void loadAlbum() {
        this.albumController.setup(this, this, this.options, folderListView);
        this.albumController.initLoader();

        this.previewController.setup(this, gridView, selectionManager, options, this);
        ImageFolder currentFolder = this.previewController.loadAllAlbum();
        folderNameText.setText(currentFolder.getDisplayName(this, options));

        if (this.options.isShowCamera()) {
            openCamera();
        }
    }

    /**
     * Builds the tip from the names of the permissions needed for the scene, either album only or
     * album and camera, together with the matching scene string. The settings button keeps the
     * refusal state for its click.
     */
    private void showPermissionDenied(PermissionState permissionState) {
        String sceneDesc;
        if (options.isShowCamera()) {
            sceneDesc = PermissionDescriptions.joinPermissionNames(PermissionDescriptions.getPermissionDescriptions(this,
                    PermissionHelper.getPermissionList(this, PermissionType.AlbumAndPhoto)));
        } else {
            sceneDesc = PermissionDescriptions.joinPermissionNames(PermissionDescriptions.getPermissionDescriptions(this,
                    PermissionHelper.getPermissionList(this, PermissionType.Album)));
        }
        String permissionName = getString(R.string.picker_permission_subject);
        String permissionTip = getString(R.string.picker_permission_tip, permissionName, sceneDesc, getString(R.string.picker_scene_album));
        if (options.isShowCamera()) {
            permissionTip = getString(R.string.picker_permission_tip, getString(R.string.picker_permission_subject), sceneDesc, getString(R.string.picker_scene_album_camera));
        }
        permissionTipText.setText(permissionTip);
        permissionTipText.setVisibility(View.VISIBLE);
        permissionSettingButton.setVisibility(View.VISIBLE);
        permissionSettingButton.setOnClickListener(view -> onPermissionSettingClick(permissionState, view));
    }

    /**
     * requestId 1 checks only the camera permission and opens the camera; any other value checks
     * album (or album plus camera) access and loads the album. A missing permission goes to the
     * permission screen, whose answer arrives in the launcher callback. The tip and button are
     * hidden first, so a retry clears an earlier denial message.
     */
    private void checkPermissionAndOpen(int requestId) {
        permissionTipText.setVisibility(View.GONE);
        permissionSettingButton.setVisibility(View.GONE);
        if (requestId == 1) {
            if (PermissionHelper.hasPermission(ImageSelectActivity.this, PermissionType.TakePhoto)) {
                openCamera();
            } else {
                Intent intent = PermissionHelper.createRequestIntent(ImageSelectActivity.this, PermissionType.TakePhoto.name());
                permissionLauncher.launch(intent);
            }
        } else {
            if (this.options.isShowCamera()) {
                if (PermissionHelper.hasPermission(ImageSelectActivity.this, PermissionType.AlbumAndPhoto)) {
                    loadAlbum();
                } else {
                    Intent intent = PermissionHelper.createRequestIntent(ImageSelectActivity.this, PermissionType.AlbumAndPhoto.name());
                    permissionLauncher.launch(intent);
                }
            } else {
                if (PermissionHelper.hasPermission(ImageSelectActivity.this, PermissionType.Album)) {
                    loadAlbum();
                } else {
                    Intent intent = PermissionHelper.createRequestIntent(ImageSelectActivity.this, PermissionType.Album.name());
                    permissionLauncher.launch(intent);
                }
            }
        }
    }

    /**
     * In single mode with crop on, the first selected Uri is cropped and the result is built later
     * in handleCropResult. Otherwise the selection is returned at once as ImageItems for PICTURE,
     * paths for PATH, or Uris for any other type.
     */
    private void finishWithSelection() {
        if (options.isCrop() && options.isSingleMode()) {
            startCrop(selectionManager.getSelectedUris().get(0));
        } else {
            Intent intent = new Intent();
            if (options.getResultType() == Picker.ResultType.PICTURE) {
                intent.putParcelableArrayListExtra(ImageSelectActivity.EXTRA_RESULT_SELECTION, selectionManager.getSelectedItems());
            } else if (options.getResultType() == Picker.ResultType.PATH) {
                ArrayList<String> paths = selectionManager.getSelectedPaths(this);
                intent.putStringArrayListExtra(ImageSelectActivity.EXTRA_RESULT_SELECTION, paths);
            } else {
                intent.putParcelableArrayListExtra(ImageSelectActivity.EXTRA_RESULT_SELECTION, selectionManager.getSelectedUris());
            }
            intent.putExtra(ImageSelectActivity.EXTRA_COMPRESS, !options.isOriginal());
            intent.putExtra(ImageSelectActivity.EXTRA_SINGLE_MODE, options.isSingleMode());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Shows a non-focusable popup at the top of the grid that lists the item's stored fields, with
     * the video duration added for videos.
     */
    private void showImageInfo(ImageItem imageItem) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_image_info, null);
        TextView textView = contentView.findViewById(R.id.image_info_text);
        long idValue = imageItem.getId();
        String uriValue = String.valueOf(imageItem.getUri());
        String pathValue = imageItem.getPath();
        String realPatValue = imageItem.toRealPath(this);
        int widthValue = imageItem.getWidth();
        int heightValue = imageItem.getHeight();
        String nameValue = imageItem.getName();
        String mimeValue = imageItem.getMimeType();
        Integer timeFormat = 11;
        // Dates are multiplied by 1000, treating the stored values as seconds and passing
        // milliseconds to the formatter; the video duration below is divided by 1000 the other
        // way.
        long dateAddedValue = imageItem.getDateAdded() * 1000L;
        long dateModifiedValue = imageItem.getDateModified() * 1000L;
        long sizeValue = imageItem.getSize();
        String content = "文件ID:" + idValue +
                "\n文件URI:" + uriValue +
                "\n文件地址:" + pathValue +
                "\nURI转地址:" + realPatValue +
                "\n图片宽:" + widthValue +
                "\n图片高:" + heightValue +
                "\n文件名:" + nameValue +
                "\n文件类型:" + mimeValue +
                "\n添加时间:" + DateFormatter.formatTime(timeFormat, dateAddedValue) +
                "\n最后修改时间:" + DateFormatter.formatTime(timeFormat, dateModifiedValue) +
                "\n文件大小:" + FileSizeUtils.formatFileSize(sizeValue) +
                "\n";
        if (imageItem.isVideo()) {
            long durationValue = imageItem.getDuration();
            content = content + "视频时长:" + DurationFormatter.formatDuration(durationValue / 1000L) + "\n";
        }
        textView.setText(content);
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set along with outside-touchable, so a touch outside the popup
        // dismisses it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.picker_popup_anim);
        popupWindow.showAtLocation(gridView, Gravity.TOP, 0, 0);
    }

    /**
     * The panel and list are made visible before they animate in, the reverse of hideFolderPanel,
     * which hides them only after the slide-out ends.
     */
    private void showFolderPanel() {
        this.arrowImage.setImageResource(R.drawable.picker_arrow_up);
        this.folderPanel.setVisibility(View.VISIBLE);
        this.folderListView.setVisibility(View.VISIBLE);

        Animation anim = AnimationUtils.loadAnimation(this, R.anim.picker_list_in);
        Animation anim2 = AnimationUtils.loadAnimation(this, R.anim.picker_fade_in);
        this.folderListView.startAnimation(anim);

        this.folderPanel.startAnimation(anim2);
    }

    private void showToastResource(int resId) {
        showToastMessage(getString(resId));
    }

    /**
     * The crop output returns under REQUEST_CROP and is handled by handleCropResult.
     */
    public void startCrop(Uri uri) {
        Intent intent = ImagePickerIntents.createCropIntent(this, uri);
        startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * Called on every selection change. Single mode with neither the preview nor the original
     * toggle hides the whole bar. Otherwise the confirm text is always refreshed, and the preview
     * and original parts are shown and refreshed only when their option is on.
     */
    public void updateBottomBar(int maxCount, int selectedCount) {
        if (options.isSingleMode() && !options.isShowPreview() && !options.isCompress()) {
            if (bottomBarOverlay.getVisibility() != View.GONE) {
                bottomBarOverlay.setVisibility(View.GONE);
            }
        } else {
            updateConfirmButton(maxCount, selectedCount);
            if (options.isShowPreview()) {
                if (previewButton.getVisibility() != View.VISIBLE) {
                    previewButton.setVisibility(View.VISIBLE);
                }
                updatePreviewButton(selectedCount);
            } else {
                if (previewButton.getVisibility() != View.GONE) {
                    previewButton.setVisibility(View.GONE);
                }
            }
            if (options.isCompress()) {
                if (originalLayout.getVisibility() != View.VISIBLE) {
                    originalLayout.setVisibility(View.VISIBLE);
                }
                updateOriginalState(selectedCount);
            } else {
                if (originalLayout.getVisibility() != View.GONE) {
                    originalLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Action codes from the grid: 0 opens the camera after its permission check, 1 previews the
     * tapped item within the current album, 2 finishes with the selection, and 3 shows a toast
     * with the maximum count.
     */
    @Override
    public void onMediaAction(View anchorView, int actionType, ImageItem itemData) {
        if (actionType == 0) {
            checkPermissionAndOpen(1);
        } else if (actionType == 1) {
            openPreview(albumController.getCurrentAlbum(), itemData);
        } else if (actionType == 2) {
            finishWithSelection();
        } else if (actionType == 3) {
            showToastMessage(getString(R.string.picker_max_count, selectionManager.getMaxCount()));
        }
    }

    /**
     * The folder loaded by the album controller is passed straight to the grid.
     */
    @Override
    public void onAlbumLoaded(ImageFolder loadedAlbum) {
        previewController.loadAlbum(loadedAlbum);
    }

    /**
     * Choosing a folder closes the panel, renames the header and reloads the grid for that folder.
     */
    @Override
    public void onAlbumSelected(ImageFolder selectedAlbum) {
        hideFolderPanel();
        folderNameText.setText(selectedAlbum.getDisplayName(this, options));
        previewController.restartLoad(selectedAlbum);
    }

    /**
     * A return from settings always rechecks permissions. A confirmed preview finishes at once
     * with the returned selection. Otherwise the returned selection replaces the current one, and
     * the folder list, grid and bottom bar are redrawn to match.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SETTINGS_CODE) {
            checkPermissionAndOpen(0);
        } else if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            cameraHelper.deliverPhoto(ImageSelectActivity.this, uri -> onCropUriReady(uri));
        } else if (requestCode == REQUEST_PREVIEW && resultCode == RESULT_OK) {
            ArrayList<ImageItem> items = data.getParcelableArrayListExtra(ImagePreviewActivity.EXTRA_LIST_KEY);
            selectionManager.setSelectedItems(items);
            boolean confirmFlag = data.getBooleanExtra("confirmOK", false);
            if (confirmFlag) {
                finishWithSelection();
            } else {
                albumController.refreshCurrentAlbum();
                previewController.notifyDataChanged();
                updateBottomBar(selectionManager.getMaxCount(), selectionManager.getSelectedCount());
            }
        } else if (requestCode == REQUEST_CROP && resultCode == RESULT_OK) {
            handleCropResult(data);
        }
    }

    /**
     * Back first closes an open folder panel. With nothing selected the result is set to canceled;
     * otherwise the existing result is left in place before the screen finishes.
     */
    @Override
    public void onBackPressed() {
        if (this.folderPanel.getVisibility() == View.VISIBLE) {
            hideFolderPanel();
            return;
        }
        if (selectionManager.isEmpty()) {
            setResult(Activity.RESULT_CANCELED);
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.picker_back) {
            onBackPressed();
        } else if (v.getId() == R.id.picker_folder_layout || v.getId() == R.id.picker_folder_panel) {
            if (this.folderPanel.getVisibility() == View.VISIBLE) {
                hideFolderPanel();
            } else {
                showFolderPanel();
            }
        } else if (v.getId() == R.id.picker_preview) {
            // Opens the preview at the first selected item with no album, relying on the button
            // being enabled only when something is selected.
            openPreview(null, selectionManager.getSelectedItems().get(0));
        } else if (v.getId() == R.id.picker_original_layout) {
            // Toggling original changes only the options and the size label; the confirm and
            // preview parts don't depend on it.
            options.setOriginal(!options.isOriginal());
            updateOriginalState(selectionManager.getSelectedCount());
        } else if (v.getId() == R.id.picker_confirm) {
            if (folderPanel.getVisibility() == View.VISIBLE) {
                hideFolderPanel();
            }
            // An empty selection shows a toast instead of finishing.
            if (selectionManager.isEmpty()) {
                showToastResource(R.string.picker_select_none);
            } else {
                finishWithSelection();
            }
        }
    }

    /**
     * Selection state is restored before initData runs, and views are found before initData uses
     * them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_select);
        selectionManager.restoreState(savedInstanceState);
        initViews();
        initData();
        bindClickListeners();
    }

    /**
     * Releases the controllers, which does nothing if onStop already did so while finishing, then
     * unregisters the permission launcher.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        release();
        permissionLauncher.unregister();
        permissionLauncher = null;
    }

    /**
     * Album controller state is restored here, after onCreate has already set up loading.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        albumController.restoreState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Both controllers write into the bundle before the superclass saves view state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        selectionManager.saveState(outState);
        albumController.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Closes the folder panel when the screen is left, and releases the controllers early if the
     * activity is finishing.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (folderPanel.getVisibility() == View.VISIBLE) {
            hideFolderPanel();
        }
        if (isFinishing()) {
            release();
        }
    }
}
