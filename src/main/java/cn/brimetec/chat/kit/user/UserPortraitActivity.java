/*
 * Replaces the current user's portrait. The title-bar button opens a two-option dialog: camera or
 * album. The camera path checks for an active call and the photo permission, writes to photoPath,
 * saves the shot to media and sends it to a crop screen. The crop output is resolved to a file
 * path, checked and compressed. Album picks, which the picker crops itself, go straight to
 * compression. The first compressed file is uploaded through UserViewModel2, and the HttpResult
 * leads to success, login, an identity-verification dialog or an error. onActivityResult routes
 * every step by request code, and photoPath is the one value that carries across the camera round
 * trip.
 */
package cn.brimetec.chat.kit.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import engine.ImageEngine;
import app.listener.ClickListeners;
import app.core.LoginNavigator;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.user.self.IdentityAuthActivity;
import cn.brimetec.chat.kit.user.viewholder.EmptyUserFragment;
import cn.brimetec.chat.kit.utils.DialogHelper;

import com.lqr.permission.PermissionHelper;
import com.lqr.permission.PermissionType;
import com.lqr.picker.MimeType;
import com.lqr.picker.Picker;
import com.lqr.picker.luban.CompressionPredicate;
import com.lqr.picker.luban.OnCompressListener;
import com.lqr.picker.luban.Luban;
import com.lqr.picker.utils.FileChecker;
import com.lqr.picker.utils.ImagePickerIntents;
import com.lqr.picker.utils.ImageUriUtils;
import com.lqr.picker.utils.MediaSaver;
import com.lqr.picker.utils.PhotoCapture;
import com.lqr.picker.utils.UriUtils;

import janus.webrtc.client.call.WebRtcCallHelper;

import java.io.File;
import java.util.List;

/**
 * 修改头像界面：拍照或从相册选择图片，裁剪压缩后上传。
 */
public class UserPortraitActivity extends BaseActivity {
    /**
     * Used as the picker's span count.
     */
    private static int maxCount = 1;
    /**
     * The four request codes tell the callers of startActivityForResult apart in onActivityResult,
     * so they must stay distinct.
     */
    private static final int REQUEST_CODE_CAMERA = 99;
    private static final int REQUEST_CODE_PICK_IMAGE = 100;
    private static final int REQUEST_CODE_CROP = 88;
    private static final int REQUEST_CODE_PERMISSION = 102;
    /**
     * Set before the camera launches and read when its result returns. It is saved in instance
     * state because the activity can be recreated while the camera is in front.
     */
    private String photoPath;

    private UserViewModel2 viewModel;
    private View containerView;
    private TextView changeButton;

    /**
     * Compresses one image with msgSize as the maximum size, an ignoreBy threshold of 100 and a
     * filter that accepts every path. On success the loading state stays visible, because
     * handleUploadResult hides it later. On empty output or error it is hidden here.
     */
    private void compressImage(String imagePath, int msgSize) {
        Luban.with(this)
                .load(imagePath)
                .setMaxSize(msgSize)
                .ignoreBy(100)
                .setTargetDir(null)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(final String path) {
                        return true;
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(List<Luban.Result> list) {
                        // The activity may have closed while compression ran, so no UI work or
                        // upload is started then.
                        if (isFinishing()) {
                            return;
                        }
                        if (list == null || list.isEmpty()) {
                            hideLoading();
                            showErrorToast(R.string.upload_portrait_failed);
                            return;
                        }
                        // Only the first result is uploaded, matching the single image passed in.
                        Luban.Result image = list.get(0);
                        uploadPortrait(image.path);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isFinishing()) {
                            return;
                        }
                        hideLoading();
                        showErrorToast(R.string.upload_portrait_failed);
                    }
                }).launch();
    }

    private void cropImage(String imagePath) {
        // The file path is turned into a Uri for the crop intent, and the result comes back under
        // REQUEST_CODE_CROP.
        Intent intent = ImagePickerIntents.createCropIntent(this, ImageUriUtils.getFileUri(this, new File(imagePath)));
        startActivityForResult(intent, REQUEST_CODE_CROP);
    }

    private void onChangeClick(View view) {
        showPortraitOptions();
    }

    private void handleCroppedImage(String path) {
        // An unreadable crop result stops here, before any progress is shown or compression
        // starts.
        if (!FileChecker.isValidImage(path)) {
            showErrorToast(R.string.invalid_image);
            return;
        }
        // Progress is shown at 50 before compression starts, and compression is given 100 as its
        // maximum size.
        showProgress(50);
        compressImage(path, 100);
    }

    /**
     * Both branches close the portrait screen. Choice 1 opens identity verification first.
     */
    private void onIdentityDialogClick(View view, int which, int index, Object tag) {
        if (which == 1) {
            this.startActivity(new Intent(this, IdentityAuthActivity.class));
            finish();
        } else {
            finish();
        }
    }

    private void handleUploadResult(HttpResult result) {
        // Loading is hidden before branching so every outcome clears it. For example, code 500
        // with an empty message shows the generic toast, while a non-empty message is shown in a
        // dialog.
        hideLoading();
        if (result.getCode() == 200) {
            showSuccessToast(R.string.upload_portrait_success);
            finish();
        } else if (result.getCode() == 401) {
            LoginNavigator.onPermissionDenied(this);
        } else if (result.getCode() == 487) {
            // Code 487 gets its own dialog that leads to identity verification.
            this.showIdentityAuthDialog();
        } else {
            if (!TextUtils.isEmpty(result.getMsg())) {
                this.showErrorDialog(result.getMsg());
            } else {
                showErrorToast(R.string.upload_portrait_failed);
            }
        }
    }

    private void cropCameraPhoto() {
        // Saves the captured photo to the shared media collection asynchronously. Cropping starts
        // right away from the same file, without waiting for the save.
        MediaSaver.saveToPicturesOrMoviesAsync(
                this,
                new File(photoPath),
                false,
                null,
                true,
                false,
                null
        );
        this.cropImage(photoPath);
    }

    private void openImagePicker() {
        // Single selection with cropping enabled, so picked images come back already cropped and
        // skip cropImage. The picker's own camera is hidden because the dialog offers one
        // separately.
        Picker.fromActivityWithTypes(this, MimeType.ofImage())
                .setCrop(true)
                .setShowPreview(true)
                .setShowGif(true)
                .setShowOriginal(true)
                .setSingleMode()
                .setSpanCount(maxCount)
                .setShowCamera(false)
                .setResultType(Picker.ResultType.PATH)
                .setImageEngine(new ImageEngine())
                .start(REQUEST_CODE_PICK_IMAGE);
    }

    private void showPortraitOptions() {
        DialogHelper.showTwoOptionDialog(this, true, null, getString(R.string.take_photo), getString(R.string.choose_from_album), null, false, false, new ClickListeners.ViewClickListener() {
            @Override
            public void onViewClick(View v, int which, int position, Object tag) {
                // Option 1 is the camera and option 2 the album. Any other value does nothing.
                if (which == 1) {
                    takePhoto();
                } else if (which == 2) {
                    openImagePicker();
                }
            }
        });

    }

    private void showErrorDialog(String errorMessage) {
        DialogHelper.showRichTextDialog(this, true, false, false, errorMessage, null,
                getString(R.string.dialog_confirm), Gravity.CENTER, null, -1, null);
    }

    private void showIdentityAuthDialog() {
        DialogHelper.showCustomDialogDefault(this, false, getString(R.string.identity_auth_required), null,
                null, getString(R.string.go_to_identity_auth), 3, null, Gravity.NO_GRAVITY, this::onIdentityDialogClick);
    }

    private void takePhoto() {
        // The camera is blocked during a call, with a tip instead.
        if (WebRtcCallHelper.isInCall()) {
            WebRtcCallHelper.showInCallTip(this);
            return;
        }
        if (PermissionHelper.hasPermission(this, PermissionType.TakePhoto)) {
            openCamera();
        } else {
            // Without the permission, a request screen opens. Its result returns with a
            // "PermissionType" extra that onActivityResult checks before opening the camera.
            startActivityForResult(PermissionHelper.createRequestIntent(this, PermissionType.TakePhoto.name()), REQUEST_CODE_PERMISSION);
        }
    }

    private void openCamera() {
        // A fresh path is stored in the field before launching, so the camera result handler knows
        // which file to crop.
        photoPath = PhotoCapture.createImagePath(this);
        String path = PhotoCapture.launchCapture(this, photoPath, REQUEST_CODE_CAMERA);
        // a non-null result is an error message
        if (path != null) {
            showToast(path);
        }
    }

    private void uploadPortrait(String imgPath) {
        viewModel.uploadPortrait(imgPath).observe(this, this::handleUploadResult);
    }

    @Override
    protected void initData() {
        viewModel = new ViewModelProvider(this).get(UserViewModel2.class);
    }

    @Override
    protected void initListener() {
        changeButton.setOnClickListener(this::onChangeClick);
    }

    @Override
    protected void initView() {
        // titleTextView is supplied by BaseActivity.
        titleTextView.setText(R.string.portrait_title);
        containerView = findViewById(R.id.title_right_container);
        changeButton = findViewById(R.id.title_right_text);

        containerView.setVisibility(View.VISIBLE);
        changeButton.setText(R.string.change_portrait);

        // replace removes any fragment already in fragment_container before adding the empty one.
        EmptyUserFragment fragment = EmptyUserFragment.newInstance();
        this.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_portrait;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoPath", photoPath);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // An in-memory path takes precedence. The bundle value is used only when the field is
        // null, as after recreation.
        if (photoPath == null) {
            photoPath = savedInstanceState.getString("photoPath");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_PERMISSION) {
            // A missing intent or extra is ignored. valueOf throws IllegalArgumentException for a
            // name that matches no PermissionType constant.
            if (data == null) {
                return;
            }
            String type = data.getStringExtra("PermissionType");
            if (TextUtils.isEmpty(type)) {
                return;
            }
            PermissionType permissionType = PermissionType.valueOf(type);
            // Only a granted photo permission continues to the camera.
            if (resultCode == RESULT_OK) {
                if (permissionType == PermissionType.TakePhoto) {
                    this.openCamera();
                }
            } else {
                if (permissionType == PermissionType.TakePhoto) {
                }
            }
        } else if (requestCode == REQUEST_CODE_CROP && resultCode == RESULT_OK) {
            // The crop output Uri is converted to a file path off the main flow, and the callback
            // then validates and compresses it.
            UriUtils.getPathAsync(this, ImagePickerIntents.getCropOutput(data), imgPath -> {
                handleCroppedImage(imgPath);
            });
        } else if (requestCode == REQUEST_CODE_CAMERA && resultCode == RESULT_OK) {
            // Relies on photoPath, which may have been restored from saved state.
            cropCameraPhoto();
        } else if (requestCode == REQUEST_CODE_PICK_IMAGE && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            // Only the first selected path is compressed and uploaded.
            List<String> sels = ImagePickerIntents.getSelectedPaths(data);
            if (sels == null || sels.isEmpty()) {
                showErrorToast(R.string.no_image_selected);
                return;
            }
            ImagePickerIntents.isSingleMode(data);
            showProgress(50);
            compressImage(sels.get(0), 100);
        } else {
            // Unknown request codes, and any non-OK result for crop, camera or album, fall through
            // to the base class.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
