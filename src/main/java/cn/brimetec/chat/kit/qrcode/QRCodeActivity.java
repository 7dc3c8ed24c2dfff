/*
 * Shows a QR code for a given value under a header for a user or a group, and saves a snapshot of
 * that layout to the gallery. newIntent packs the strings. initData fills the header from optional
 * UserInfo or GroupInfo extras, which newIntent does not set, and then renders the code.
 * processQrCode captures qrCodeContainer on an IO thread and writes it to the image directory.
 * Back on the main thread it either copies the file into public pictures or wraps it in an image
 * message for ForwardActivity. On Android 6 through 9 the storage permission is requested first,
 * and the result carries operateType back. onDestroy disposes the pending job and unregisters the
 * launcher.
 */
package cn.brimetec.chat.kit.qrcode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;

import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.conversation.forward.ForwardActivity;
import cn.brimetec.chat.kit.group.GroupViewModel;
import cn.brimetec.chat.kit.utils.StringUtils;
import cn.wildfirechat.message.n_2;
import cn.wildfirechat.message.u_2;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.UserInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.lqr.permission.PermissionHelper;
import com.lqr.permission.PermissionType;
import com.lqr.picker.utils.BitmapUtils;
import com.lqr.picker.utils.FileChecker;
import com.lqr.picker.utils.MediaSaver;
import com.lqr.picker.utils.ScreenHelper;
import com.lqr.picker.utils.StorageConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import qrcode.QRCodeUtils;

/**
 * 二维码。显示用户的二维码，或者群组的二维码。
 */
public class QRCodeActivity extends BaseActivity {
    private String title;
    private String qrCodeValue;
    private String logoUrl;
    private String qrName;
    private String qrTip;
    private UserInfo userInfo;
    private GroupInfo groupInfo;
    /**
     * Pixel radius read in initView and used to round both the user avatar and the group logo.
     */
    private int cornerRadius;
    /**
     * Pixel size read in initView and passed to the group portrait lookup.
     */
    private int logoSize;

    private View qrCodeContainer;
    private TextView nameView;
    private TextView descView;
    private ImageView avatarView;
    private ImageView qrCodeImage;
    private TextView tipView;
    private TextView saveButton;
    /**
     * Subscription of the most recent processQrCode run, kept so onDestroy can cancel it. A newer
     * run replaces the stored one.
     */
    private Disposable disposable;

    /**
     * Registered as a field initializer so it exists before the activity starts, as AndroidX
     * requires. onPermissionResult expects the result data to carry PermissionType and operateType
     * back.
     */
    private ActivityResultLauncher<Intent> permissionLauncher =
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            this::onPermissionResult);

    /**
     * Sets only the five string extras. Callers wanting a user or group header must add userInfo
     * or groupInfo to the returned Intent themselves.
     */
    public static Intent newIntent(Context context, String title, String logoUrl, String qrCodeValue, String qrName, String qrTip) {
        Intent intent = new Intent(context, QRCodeActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("logoUrl", logoUrl);
        intent.putExtra("qrCodeValue", qrCodeValue);
        intent.putExtra("qrName", qrName);
        intent.putExtra("qrTip", qrTip);
        return intent;
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        titleTextView.setText(title);
        qrCodeValue = intent.getStringExtra("qrCodeValue");
        logoUrl = intent.getStringExtra("logoUrl");
        qrName = intent.getStringExtra("qrName");
        qrTip = intent.getStringExtra("qrTip");
        userInfo = intent.getParcelableExtra("userInfo");
        groupInfo = intent.getParcelableExtra("groupInfo");
        // This tip holds only when neither extra is present, because showUserInfo and
        // showGroupInfo replace it with fixed strings.
        tipView.setText(qrTip);
        if (userInfo != null) {
            showUserInfo(userInfo);
        }
        // If both extras are present, the group's name, description and tip overwrite the user's,
        // since the group is applied second.
        if (groupInfo != null) {
            showGroupInfo(groupInfo);
        }
        showQrCode();
    }

    @Override
    protected void initView() {
        qrCodeContainer = findViewById(R.id.qrCodeContainer);
        nameView = (TextView) findViewById(R.id.nameTextView);
        descView = (TextView) findViewById(R.id.accountTextView);
        avatarView = (ImageView) findViewById(R.id.portraitImageView);
        qrCodeImage = (ImageView) findViewById(R.id.qrCodeImageView);
        tipView = (TextView) findViewById(R.id.tipTextView);
        saveButton = (TextView) findViewById(R.id.saveTextView);
        saveButton.setText(R.string.save_qrcode);
        // Both sizes are read here because initData, which uses them, depends on these views and
        // values already being set.
        cornerRadius = ScreenHelper.getDimensionPixelSize(this, R.dimen.portrait_corner_radius);
        logoSize = ScreenHelper.getDimensionPixelSize(this, R.dimen.group_portrait_size);
    }

    @Override
    protected void initListener() {
        saveButton.setOnClickListener(this::onSaveClick);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.qrcode_activity;
    }

    private void showUserInfo(UserInfo userInfo) {
        // CenterCrop runs before RoundedCorners, so the image is cropped to the view and then its
        // corners are rounded. The default user icon shows until the portrait loads.
        Glide.with(this)
                .load(userInfo.portrait)
                .transform(new CenterCrop(), new RoundedCorners(cornerRadius))
                .placeholder(R.drawable.ic_user_default)
                .into(avatarView);

        // Display name and account name are trimmed, and null becomes an empty string, before
        // being shown.
        nameView.setText(StringUtils.trimOrEmpty(userInfo.displayName));
        descView.setText(getString(R.string.qrcode_description, StringUtils.trimOrEmpty(userInfo.name)));

        tipView.setText(R.string.qrcode_user_tip);
    }

    private void showGroupInfo(GroupInfo groupInfo) {
        // The portrait URL arrives through LiveData tied to this activity's lifecycle. loadLogo
        // runs on each emission, and the group's target id is used as the account line.
        new ViewModelProvider(this).get(GroupViewModel.class)
            .getGroupPortrait(this, groupInfo.target, logoSize)
            .observe(this, this::loadLogo);

        nameView.setText(StringUtils.trimOrEmpty(groupInfo.name));
        descView.setText(getString(R.string.qrcode_description, StringUtils.trimOrEmpty(groupInfo.target)));

        tipView.setText(R.string.qrcode_group_tip);
    }

    private void showQrCode() {
        // The bitmap is built synchronously on the main thread from qrCodeValue every time
        // initData runs.
        Bitmap bitmap = QRCodeUtils.createQRCode(this.qrCodeValue, 400, null);
        qrCodeImage.setImageBitmap(bitmap);
    }

    /**
     * An empty or null URL shows the default group icon directly instead of going through Glide.
     */
    private void loadLogo(String url) {
        if (!TextUtils.isEmpty(url)) {
            Glide.with(this)
                    .load(url)
                    .transform(new CenterCrop(), new RoundedCorners(cornerRadius))
                    .placeholder(R.drawable.ic_group_default)
                    .into(avatarView);
        } else {
            avatarView.setImageResource(R.drawable.ic_group_default);
        }
    }

    private void onSaveClick(View view) {
        saveQrCode();
    }

    /**
     * Returns quietly when the result has no data or no permission type. PermissionType.valueOf
     * throws IllegalArgumentException for a name that is not an enum constant.
     */
    private void onPermissionResult(ActivityResult result) {
        Intent originIntent = result.getData();
        if (originIntent == null) {
            return;
        }
        String type = originIntent.getStringExtra("PermissionType");
        if (TextUtils.isEmpty(type)) {
            return;
        }
        PermissionType permissionType = PermissionType.valueOf(type);
        if (result.getResultCode() == RESULT_OK) {
            if (permissionType == PermissionType.WriteStorage) {
                // A missing operateType defaults to 0, which is the save path.
                int operateType = originIntent.getIntExtra("operateType", 0);
                processQrCode(operateType);
            }
        } else {
            if (permissionType == PermissionType.WriteStorage) {

            }
        }
    }

    private void checkStoragePermission(int operateType) {
        PermissionType permissionType = PermissionType.WriteStorage;
        // Already granted means the work starts at once. Otherwise operateType rides along in the
        // request Intent, so the same action resumes after the grant.
        if (PermissionHelper.hasPermission(this, permissionType)) {
            processQrCode(operateType);
        } else {
            Intent intent = PermissionHelper.createRequestIntent(this, permissionType.name());
            intent.putExtra("operateType", operateType);
            permissionLauncher.launch(intent);
        }
    }

    // operateType为0时保存二维码图片，否则转发
    private void processQrCode(int operateType) {
        // The emitter callback runs on an IO thread, and every Observer callback below runs on the
        // main thread.
        Observable.create(this::createQrCodeImage)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        QRCodeActivity.this.disposable = disposable;
                        // Only saving disables the button. It is re-enabled by showSaveResult or
                        // by onError, which prevents overlapping saves.
                        if (operateType == 0) {
                            saveButton.setEnabled(false);
                        }
                    }

                    @Override
                    public void onNext(String s) {
                        // Results that arrive after the activity began finishing are dropped, so
                        // no toast or Intent is started for a closing screen.
                        if (isFinishing()) {
                            return;
                        }
                        if (operateType == 0) {
                            // The temporary file is copied into the public pictures area under the
                            // mmqrcode name. showSaveResult receives the resulting path.
                            MediaSaver.saveToPicturesOrMoviesAsync(QRCodeActivity.this, new File(s), true,
                                "mmqrcode", true,
                                true, path -> showSaveResult(path));
                        } else {
                            // The captured file becomes image content, set as field h of a new
                            // u_2, which is passed to ForwardActivity under the message extra.
                            n_2 imageMessageContent = new n_2(s);
                            u_2 message = new u_2();
                            message.h = imageMessageContent;
                            Intent intent = new Intent(QRCodeActivity.this, ForwardActivity.class);
                            intent.putExtra("message", message);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (isFinishing()) {
                            return;
                        }
                        if (operateType == 0) {
                            showToastRes(R.string.image_save_failed);
                            saveButton.setEnabled(true);
                        } else {
                            showToast("转发失败");
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    // Shows the saved file's parent folder with StorageConfig.externalStorageRoot
                    // replaced by StorageConfig.sdcardName. A missing file reports failure
                    // instead. The button is re-enabled in both cases.
                    private void showSaveResult(String path) {
                        if (FileChecker.exists(path)) {
                            File file = new File(path);
                            showToast(getString(R.string.image_saved_to, file.getParent().replace(StorageConfig.externalStorageRoot, StorageConfig.sdcardName)));
                        } else {
                            showToastRes(R.string.image_save_failed);
                        }
                        saveButton.setEnabled(true);
                    }
                });
    }

    /**
     * Only API levels 23 through 28 check the permission first: SDK 28 goes through
     * checkStoragePermission, while SDK 22 and SDK 29 call processQrCode directly.
     */
    private void saveQrCode() {
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= Build.VERSION_CODES.M && sdkVersion < Build.VERSION_CODES.Q) {  // android 6.0以上需要动态申请WRITE_EXTERNAL_STORAGE权限
            checkStoragePermission(0);
        } else {
            processQrCode(0);
        }
    }

    private void forwardQrCode() {
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= Build.VERSION_CODES.M && sdkVersion < Build.VERSION_CODES.Q) {  // android 6.0以上需要动态申请WRITE_EXTERNAL_STORAGE权限
            checkStoragePermission(1);
        } else {
            processQrCode(1);
        }
    }

    /**
     * Snapshots the whole container, header and code together. The result is either a saved file
     * path followed by completion, or one error when capture or writing fails.
     */
    private void createQrCodeImage(ObservableEmitter<String> emitter) throws Exception {
        Bitmap bitmap = BitmapUtils.captureView(qrCodeContainer, 0, 0);
        // A null or recycled bitmap cannot be written, so it is reported as a generation failure.
        if (bitmap != null && !bitmap.isRecycled()) {
            String path = BitmapUtils.saveBitmap(bitmap, StorageConfig.imageDir, null, true);
            if (FileChecker.exists(path)) {
                emitter.onNext(path);
                emitter.onComplete();
            } else {
                emitter.onError(new Throwable("图片保存失败"));
            }
        } else {
            emitter.onError(new Throwable("图片生成失败"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a capture still running so its callbacks no longer reach this activity, then
        // clears the reference.
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
            disposable = null;
        }
        // Unregistering releases the launcher from the activity result registry. After this the
        // field is null and must not be launched.
        permissionLauncher.unregister();
        permissionLauncher = null;
    }
}
