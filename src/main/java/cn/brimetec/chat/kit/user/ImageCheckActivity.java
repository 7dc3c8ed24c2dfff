/*
 * Shows an image full screen in a PhotoView for one of three uses picked by the "BusyType" intent
 * extra: portrait, background or conversation background. initData sets the title and loads the
 * "imageUrl" extra with Glide, using a placeholder for the first two kinds, and finishes at once
 * when the extra is missing or unknown. The title bar's right button either sends a portrait user
 * on to UserPortraitActivity once AuthGuard passes, or opens a single-image picker with crop and
 * compression for the background kinds. A picker result with RESULT_OK is handed back unchanged to
 * whoever started this screen.
 */
package cn.brimetec.chat.kit.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import app.core.AuthGuard;
import app.listener.ClickListeners;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.utils.DialogHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.lqr.permission.PermissionHelper;
import com.lqr.permission.PermissionType;
import com.lqr.picker.MimeType;
import com.lqr.picker.Picker;
import com.lqr.picker.statusbar.StatusBarUtil;
import com.lqr.picker.utils.MediaSaver;
import com.lqr.picker.utils.PhotoCapture;

import engine.ImageEngine;

import janus.webrtc.client.call.WebRtcCallHelper;

import java.io.File;

public class ImageCheckActivity extends BaseActivity {

    /**
     * Of these codes, onActivityResult acts only on REQUEST_PICK_PHOTO.
     */
    private static final int REQUEST_TAKE_PHOTO = 99;
    private static final int REQUEST_PICK_PHOTO = 100;
    private static final int REQUEST_CAMERA_PERMISSION = 102;
    private static int maxSelectCount = 1;

    /**
     * Used for every Glide load here; AUTOMATIC lets Glide choose what to cache based on the image
     * source.
     */
    private DiskCacheStrategy requestOptions = DiskCacheStrategy.AUTOMATIC;

    private PhotoView imageView;
    private View toolbar;
    private View selectIndicator;
    private View bottomBar;

    private String imagePath;
    /**
     * Null when the extra is absent, in which case initData finishes the screen.
     */
    private BusyType busyType;

    /**
     * Travels as a serializable extra, which works because Java enums are Serializable.
     */
    public static enum BusyType {
        PORTRAIT,
        BACKGROUND,
        CONVERSATION_BACKGROUND,
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_check;
    }

    @Override
    protected boolean isTitleBarVisible() {
        return false;
    }

    @Override
    protected void initView() {
        toolbar = findViewById(R.id.image_check_toolbar);
        imageView = (PhotoView) findViewById(R.id.image_check_photo);
        selectIndicator = findViewById(R.id.image_check_indicator);
        bottomBar = findViewById(R.id.image_check_bottom_bar);
        StatusBarUtil.setLightMode(this, true);
        StatusBarUtil.fitStatusBar(this, toolbar, null, -1);

        selectIndicator.setSelected(true);
        // titleView and rightButton are inherited from BaseActivity.
        titleView.setTextColor(ContextCompat.getColor(this, R.color.image_check_title));
        rightButton.setText(R.string.image_check_action);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        busyType = (BusyType) intent.getSerializableExtra("BusyType");
        String url = intent.getStringExtra("imageUrl");

        if (busyType == BusyType.PORTRAIT) {
            titleView.setText(R.string.change_portrait);
            if (!TextUtils.isEmpty(url)) {
                Glide.with(this).load(url)
                        .diskCacheStrategy(requestOptions)
                        .placeholder(R.drawable.portrait_placeholder)
                        .into(imageView);
            } else {
                imageView.setImageResource(R.drawable.portrait_placeholder);
            }
        } else if (busyType == BusyType.BACKGROUND) {
            titleView.setText(R.string.change_background);
            if (!TextUtils.isEmpty(url)) {
                Glide.with(this).load(url)
                        .diskCacheStrategy(requestOptions)
                        .placeholder(R.drawable.background_placeholder)
                        .into(imageView);
            } else {
                imageView.setImageResource(R.drawable.background_placeholder);
            }
        } else if (busyType == BusyType.CONVERSATION_BACKGROUND) {
            // No placeholder here, so an empty URL leaves the PhotoView blank.
            titleView.setText(R.string.conversation_background);
            if (!TextUtils.isEmpty(url)) {
                Glide.with(this).load(url).diskCacheStrategy(requestOptions).into(imageView);
            }
        } else {
            // A missing or unrecognised kind closes the screen at once.
            finish();
        }
    }

    @Override
    protected void initListener() {
        // Toggles toolbar and bottom bar together, keyed on the bottom bar's visibility so both
        // stay in step.
        imageView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                if (bottomBar.getVisibility() == View.VISIBLE) {
                    toolbar.setVisibility(View.GONE);
                    bottomBar.setVisibility(View.GONE);
                } else {
                    toolbar.setVisibility(View.VISIBLE);
                    bottomBar.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onRightClick() {
        if (busyType == BusyType.PORTRAIT) {
            // A failed auth check returns without finishing, so the user stays on this screen.
            if (!AuthGuard.checkAuthPassed(this)) {
                return;
            }
            startActivity(new Intent(this, UserPortraitActivity.class));
            finish();
        } else {
            launchImagePicker();
        }
    }

    private void saveImageFile() {
        MediaSaver.saveToPicturesOrMoviesAsync(this, new File(imagePath), false, null, true, false, null);
    }

    private void launchImagePicker() {
        // GIFs are offered for portrait, background and a null kind; only conversation backgrounds
        // exclude them.
        boolean showGif = (busyType == null || busyType != BusyType.CONVERSATION_BACKGROUND); // 会话背景不允许动图

        // Single mode with the camera hidden and file paths as the result; REQUEST_PICK_PHOTO
        // routes the answer into onActivityResult.
        Picker.fromActivityWithTypes(this, MimeType.ofImage())
                .setCompress(true)
                .setCrop(true)
                .setShowPreview(true)
                .setShowGif(showGif)
                .setSingleMode()
                .setSpanCount(maxSelectCount)
                .setShowCamera(false)
                .setResultType(Picker.ResultType.PATH)
                .setImageEngine(new ImageEngine())
                .start(REQUEST_PICK_PHOTO);
    }

    private void showImageActions() {
        DialogHelper.showTwoOptionDialog(this, true, null, getString(R.string.take_photo), getString(R.string.choose_from_album), null, false, false, new ClickListeners.ViewClickListener() {
            @Override
            public void onViewClick(View view, int action, int what, Object extra) {
                if (action == 1) {
                    takePhotoWithPermission();
                } else if (action == 2) {
                    launchImagePicker();
                }
            }
        });
    }

    private void takePhotoWithPermission() {
        if (WebRtcCallHelper.isInCall()) {
            WebRtcCallHelper.showInCallScreen(this);
            return;
        }

        PermissionType permissionType = PermissionType.TakePhoto;
        if (PermissionHelper.hasPermission(this, permissionType)) {
            takePhoto();
        } else {
            Intent intent = PermissionHelper.createRequestIntent(this, permissionType.name());
            startActivityForResult(intent, REQUEST_CAMERA_PERMISSION);
        }
    }

    private void takePhoto() {
        imagePath = PhotoCapture.createImagePath(this);
        String failureMessage = PhotoCapture.launchCapture(this, imagePath, REQUEST_TAKE_PHOTO);
        if (failureMessage != null) {
            showToast(failureMessage);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PICK_PHOTO && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
