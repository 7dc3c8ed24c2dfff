/*
 * Shows the signed-in user's profile page: a header with the portrait and four rows (identity,
 * phone, email, current address) filled from a server profile. createContentView and initView
 * build the layout, header and rows, and initData reads cached chat and profile data, asks the
 * server when the cache has no id, and keeps listening through an observeForever observer that
 * onDestroyView removes. Tapping the portrait opens a preview whose result comes back through
 * onActivityResult. That result sets a portrait URL, or uploads a saved drawable or a compressed
 * picked image, whose temporary file is tracked in compressedPath until the upload result deletes
 * it. Tapping the address row checks the location permission and GPS, then takes one location fix
 * and sends province plus city to the server.
 */
package cn.brimetec.chat.kit.user.self;

import androidx.activity.result.contract.ActivityResultContracts;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import app.binding.FeedbackFragmentBinding;
import app.binding.MultiViewItemBinding;
import app.core.AuthGuard;
import app.core.LoginNavigator;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.BaseFragment;
import cn.brimetec.chat.kit.ChatConstants;
import cn.brimetec.chat.kit.bean.GeneralEntity;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.bean.UserInfoResult;
import cn.brimetec.chat.kit.other.adapter.GeneralAdapter;
import cn.brimetec.chat.kit.qrcode.QRCodeActivity;
import cn.brimetec.chat.kit.user.ImageCheckActivity;
import cn.brimetec.chat.kit.user.name.CheckAccountActivity;
import cn.brimetec.chat.kit.user.UserViewModel;
import cn.brimetec.chat.kit.user.UserViewModel2;
import cn.brimetec.chat.kit.utils.DialogHelper;
import cn.brimetec.chat.kit.utils.LogUtil;
import cn.brimetec.chat.kit.utils.StringUtils;
import cn.brimetec.chat.kit.utils.SystemUtils;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.lqr.permission.PermissionHelper;
import com.lqr.permission.PermissionType;
import com.lqr.picker.luban.CompressionPredicate;
import com.lqr.picker.luban.Luban;
import com.lqr.picker.luban.OnCompressListener;
import com.lqr.picker.utils.BitmapUtils;
import com.lqr.picker.utils.FileChecker;
import com.lqr.picker.utils.FileUtils;
import com.lqr.picker.utils.ImagePickerIntents;
import com.lqr.picker.utils.ScreenHelper;
import com.lqr.picker.utils.StorageConfig;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.tencentmap.mapsdk.maps.TencentMapInitializer;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MyInfoFragment extends BaseFragment {
    /**
     * Chat-side record of the signed-in user; its portrait URL feeds the header and the preview,
     * and onUserInfoListChanged replaces it when a newer copy arrives.
     */
    private UserInfo currentUser;
    /**
     * Chat-side view model: user lookup, the user-list stream, and portrait upload or URL change.
     */
    private UserViewModel2 userViewModel;
    /**
     * Server-profile view model: cached and fetched profile, the profile stream and the address
     * update.
     */
    private UserViewModel profileViewModel;

    private FeedbackFragmentBinding layoutBinding;
    private MultiViewItemBinding headerBinding;
    private GeneralAdapter entityAdapter;

    /**
     * Last profile shown in the rows; it counts as loaded only when it is non-null and its id is
     * non-empty.
     */
    private UserInfoResult userInfoResult;


    /**
     * observeForever is not tied to any lifecycle, so removeUserInfoObserver must run on view
     * teardown with this same observer instance.
     */
    private void observeUserInfo() {
        if (this.profileViewModel != null) {
            this.profileViewModel.getUserInfoLiveData().observeForever(this.userInfoObserver);
        }
    }
    /**
     * Kept as a field so removeObserver receives the exact instance that was registered.
     */
    private androidx.lifecycle.Observer<UserInfoResult> userInfoObserver = result -> this.onUserInfoLoaded(result);

    /**
     * Both launchers are registered in field initializers, which satisfies the AndroidX rule that
     * registerForActivityResult be called before the fragment is created. onDestroy
     * unregisters and nulls both.
     */
    private ActivityResultLauncher<Intent> settingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> this.onSettingsResult(result));
    private ActivityResultLauncher<Intent> permissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> this.onPermissionResult(result));


    /**
     * With GPS off, shows a dialog whose message takes the app name twice and hands the chosen
     * option to onSettingsDialogClick; with GPS on, goes straight to a one-shot location request.
     */
    private void requestLocationPermission() {
        if (!SystemUtils.isGpsEnabled(getContext())) {
            String packageName = getString(R.string.app_name);
            String desc = this.getString(R.string.gps_disabled_message, packageName, packageName);
            DialogHelper.showCustomDialogDefault(getContext(), false,
                    this.getString(R.string.gps_dialog_title),
                    desc, this.getString(R.string.gps_dialog_positive), this.getString(R.string.gps_dialog_negative), 3, null, 0,
                    (view, dialogIndex, option, o) -> this.onSettingsDialogClick(view, dialogIndex, option, o));
        } else {
            requestLocation();
        }
    }


    // 压缩图片，上传
    private void compressImage(String path, int size) {
        // Compresses the picked image with size as the ignoreBy threshold; the filter accepts
        // every path. Every callback checks isActivityInvalid before touching the UI.
        Luban.with(getContext()).load(path).ignoreBy(size).quality(100).setTargetDir(null).filter(new CompressionPredicate() {
            @Override
            public boolean apply(String path) {
                return true;
            }
        }).setCompressListener(new OnCompressListener() {

            @Override
            public void onStart() {}

            @Override
            public void onSuccess(List<Luban.Result> list) {
                if (isActivityInvalid()) {
                    return;
                }

                if (list == null || list.isEmpty()) {
                    showToastRes(R.string.operation_failed);
                    return;
                }
                // Only the first compressed result is uploaded; an empty or null list counts as
                // failure.
                // An input left uncompressed comes back under its own path and is not a temporary file.
                if (!list.get(0).path.equals(path)) {
                    compressedPath = list.get(0).path;
                }
                // This local shadows the method parameter; the comparison above still used the
                // parameter because this declaration comes after it.
                String path = list.get(0).path;
                MyInfoFragment.this.uploadPortrait(path);
            }

            @Override
            public void onError(Throwable e) {
                if (isActivityInvalid()) {
                    return;
                }
                showToastRes(R.string.operation_failed);
            }
        }).launch();
    }

    /**
     * Temporary image file owned by this fragment, set by compression or by savePortraitResource
     * and removed by deleteCompressedFile.
     */
    private String compressedPath;
    // 删除压缩图片
    private void deleteCompressedFile() {
        if (FileChecker.exists(compressedPath)) {
            FileUtils.delete(new File(compressedPath), null);
        }
        // Reset so a later call does not try to delete the same file again.
        compressedPath = null;
    }

    /**
     * Subscription of the pending drawable save; only savePortraitResource sets it.
     */
    private Disposable disposable;
    // 清理图片任务
    private void cancelImageTask() {
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
            disposable = null;
        }
        deleteCompressedFile();
    }

    /**
     * Request code shared by openPortraitPreview and the matching branch of onActivityResult.
     */
    private static final int REQUEST_PORTRAIT = 100;

    /**
     * Decodes the drawable and writes it to StorageConfig.imageDir on an io thread, then hands the
     * saved path to the main thread for upload. A failed decode or a missing output file both end
     * in the operation-failed toast.
     */
    private void savePortraitResource(int resid) {
        // 保存图片资源
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resid);
                if (bitmap == null || bitmap.isRecycled()) {
                    e.onError(new Throwable("图片保存失败"));
                    return;
                }
                String saveToPath = BitmapUtils.saveBitmap(bitmap, StorageConfig.imageDir, null, true);
                if (saveToPath == null || !new File(saveToPath).exists()) {
                    e.onError(new Throwable("图片保存失败"));
                    return;
                }
                e.onNext(saveToPath);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Stored so cancelImageTask can dispose the save if the view is torn down first.
                MyInfoFragment.this.disposable = d;
            }

            @Override
            public void onNext(String s) {
                if (isActivityInvalid()) {
                    return;
                }
                // The saved copy is treated as a temporary file, so the upload result deletes it.
                compressedPath = s;
                uploadPortrait(s);
            }

            @Override
            public void onError(Throwable e) {
                if (isActivityInvalid()) {
                    return;
                }
                showToastRes(R.string.operation_failed);
            }

            @Override
            public void onComplete() {}
        });
    }

    /**
     * Observed with the fragment as owner; handleUploadPortraitResult shows the outcome and
     * deletes the temporary file.
     */
    private void uploadPortrait(String path) {
        this.userViewModel.uploadPortraitBackup(path).observe(this, result -> this.handleUploadPortraitResult(result));
    }

    /**
     * No-op once the profile has an id. With fromUser, a loading view is shown, and a successful
     * response also opens the portrait preview.
     */
    private void loadUserInfo(boolean fromUser) {
        if (isUserInfoLoaded()) {
            return;
        }
        if (fromUser) {
            this.showLoading();
        }

        // Tied to the view lifecycle, so this must run while the view exists; the observer is
        // dropped when the view is destroyed.
        this.profileViewModel.fetchCurrentUserInfo().observe(this.getViewLifecycleOwner(), result -> this.handleUserInfoResponse(fromUser, result));
    }

    @Override
    protected void initData() {
        // Needs initView to have run already, because loadPortrait writes into the header icon.
        this.userViewModel = new ViewModelProvider(this).get(UserViewModel2.class);
        // currentUser must be non-null here, since its uid is read below with no check.
        this.currentUser = this.userViewModel.getUserInfo(this.userViewModel.getCurrentUserId(), false);
        this.loadPortrait(this.currentUser);
        userViewModel.getUserListLiveData().observe(this, result -> this.onUserInfoListChanged(result));

        // The return value is ignored; a refreshed user reaches the header only through the
        // user-list observer registered just above.
        this.userViewModel.getUserInfo(this.currentUser.uid, true);
        this.profileViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        // The cached profile is shown first, so the rows fill before any network reply;
        // loadUserInfo then asks the server only when that cache has no id.
        this.userInfoResult = this.profileViewModel.getLocalUserInfo();
        this.showUserInfo(this.userInfoResult);
        this.loadUserInfo(false);
        this.observeUserInfo();
    }

    @Override
    protected void initListeners() {
        // Uses headerBinding and entityAdapter, which are created in initView, so initView must
        // run before this.
        this.headerBinding.bottomLayout.setOnClickListener(view -> this.onPortraitClick(view));
        this.entityAdapter.setOnItemClickListener((position, itemView, clickPosition, entity) -> this.onEntityClick(position, itemView, clickPosition, entity));
    }

    @Override
    protected void initView(View v) {
        this.entityAdapter = new GeneralAdapter(this.getContext());
        this.layoutBinding.recyclerView.setAdapter(this.entityAdapter);
        // Row order matters: showUserInfo and onEntityClick refer to these rows by position and by
        // title.
        int[] titles = {R.string.identity_info, R.string.phone_number,
                R.string.email_info, R.string.current_address};
        int divider_left_margin = ScreenHelper.getDimensionPixelSize(this.getContext(), R.dimen.item_divider_left_margin);
        List<GeneralEntity> entities = new ArrayList(titles.length);

        for (int i = 0; i < titles.length; ++i) {
            GeneralEntity entity = new GeneralEntity<>();
            entity.setBusType("Item");
            entity.setTitle(this.getString(titles[i]));
            // Index 1, the phone row, has no arrow; all other rows show one.
            if (i != 1) {
                entity.setSubImageRes(R.drawable.item_arrow);
            }

            entity.divider_left_margin = divider_left_margin;
            // Every row except the last gets a bottom line. For four titles, rows 0, 1 and 2 get a
            // line and row 3 does not.
            if (i != titles.length - 1) {
                entity.showBottomLine = true;
            }
            entities.add(entity);
        }
        this.entityAdapter.setData(entities);
        // Inflated against the recycler view for layout parameters but not attached, then added as
        // its header.
        this.headerBinding = MultiViewItemBinding.inflate(this.getLayoutInflater(), this.layoutBinding.recyclerView, false);
        this.layoutBinding.recyclerView.addHeaderView(this.headerBinding.getRoot());
    }

    @Override
    protected View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // initView reads this binding, so it must be set before initView runs.
        this.layoutBinding = FeedbackFragmentBinding.inflate(inflater, container, false);
        return this.layoutBinding.getRoot();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 头像页面回调
        if (requestCode == REQUEST_PORTRAIT && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            // 是否使用默认头像
            if (data.getBooleanExtra("useDefault", false)) {
                String portraitUrl = data.getStringExtra("portraitUrl");
                if (!TextUtils.isEmpty(portraitUrl)) {
                    this.userViewModel.setPortraitUrl(portraitUrl).observe(this, result -> this.handleUserPortraitResult(result));
                } else {
                    // When no drawable id is given, default_selected_portrait is used; it is saved
                    // to a file and uploaded like a picked image.
                    int selectPortrait = data.getIntExtra("selectedPortrait", R.drawable.default_selected_portrait);
                    savePortraitResource(selectPortrait);
                }
                return;
            }

            // 压缩图片
            List<String> paths = ImagePickerIntents.getSelectedPaths(data);
            if (paths == null || paths.isEmpty()) {
                showToastRes(R.string.no_image_selected);
                return;
            }
            ImagePickerIntents.isSingleMode(data);
            // Only the first picked path is compressed, with 100 as the size threshold.
            compressImage(paths.get(0), 100);
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The observeForever observer is removed here, and the image work is released here too. The
     * launchers are released in onDestroy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.removeUserInfoObserver();
        cancelImageTask();
        Luban.release();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.unregisterSettingsLauncher();
        this.unregisterPermissionLauncher();
    }

    public MyInfoFragment() {
    }

    public static MyInfoFragment newInstance() {
        // The arguments bundle is empty; nothing in this class reads it.
        Bundle args = new Bundle();
        MyInfoFragment fragment = new MyInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Takes the first user whose uid matches the current one, replaces currentUser so later
     * previews see the new portrait, and reloads the header. With no match, nothing changes.
     */
    private void onUserInfoListChanged(List userInfos) {
        Iterator iterator = userInfos.iterator();
        while (iterator.hasNext()) {
            UserInfo userInfo = (UserInfo) iterator.next();
            if (this.currentUser.uid.equals(userInfo.uid)) {
                this.currentUser = userInfo;
                this.loadPortrait(userInfo);
                break;
            }
        }
    }

    /**
     * Without a loaded profile, this starts a fetch with a loading view, and the preview opens
     * only after a 200 reply; otherwise it opens at once.
     */
    private void onPortraitClick(View view) {
        if (!isUserInfoLoaded()) {
            loadUserInfo(true);
        } else {
            openPortraitPreview();
        }
    }

    private boolean isUserInfoLoaded() {
        return this.userInfoResult != null && !TextUtils.isEmpty(this.userInfoResult.getId());
    }

    /**
     * The action is chosen by comparing the row title with localized strings, so a row's title
     * alone decides what a tap does. Most branches first require AuthGuard.checkAuthPassed.
     */
    private void onEntityClick(int position, View itemView, int clickPosition, GeneralEntity entity) {
        if (this.getString(R.string.identity_info).equals(entity.getTitle())) {
            if (AuthGuard.checkAuthPassed(this.getContext())) {
                this.startActivity(new Intent(this.getContext(), IdentityInfoActivity.class));
            }
        } else if (this.getString(R.string.account_check).equals(entity.getTitle())) {
            if (AuthGuard.checkAuthPassed(this.getContext())) {
                startActivity(new Intent(this.getContext(), CheckAccountActivity.class));
            }
        } else if (this.getString(R.string.email_info).equals(entity.getTitle())) {
            if (AuthGuard.checkAuthPassed(this.getContext())) {
                Intent emailIntent = new Intent();
                // Started by class name within the app's own package, not by a class reference.
                emailIntent.setClassName(this.getContext().getPackageName(), "cn.brimetec.chat.app.setting.third.EmailInfoActivity");
                startActivity(emailIntent);
            }
        } else if (this.getString(R.string.current_address).equals(entity.getTitle())) {
            // With the permission granted, the next step is the GPS check; without it, the
            // permission screen is launched and onPermissionResult continues the flow.
            if (PermissionHelper.hasPermission(this.getContext(), PermissionType.FineLocation)) {
                requestLocationPermission();
            } else {
                Intent permissionIntent = PermissionHelper.createRequestIntent(this.getContext(), PermissionType.FineLocation.name());
                this.permissionLauncher.launch(permissionIntent);
            }
        } else if (this.getString(R.string.my_qr_code).equals(entity.getTitle())) {
            if (AuthGuard.checkAuthPassed(this.getContext())) {
                UserInfo userInfo =
                        this.userViewModel.getUserInfo(this.userViewModel.getCurrentUserId(), false);
                // The QR payload is USER_QR_CODE_PREFIX followed by the user id.
                String qrCodeValue = ChatConstants.USER_QR_CODE_PREFIX + userInfo.uid;
                Intent intent = QRCodeActivity.newIntent(this.getHostActivity(),
                        "添加好友", userInfo.portrait, qrCodeValue, "个人名片", this.getString(R.string.qr_code_tip, this.getString(R.string.app_name)));
                intent.putExtra("userInfo", userInfo);
                this.startActivity(intent);
            }
        }
    }

    private void onSettingsDialogClick(View view, int dialogIndex, int option, Object tag) {
        // Index 1 opens the system location settings, and onSettingsResult then requests a
        // location; any other index requests a location right away, with GPS still off.
        if (dialogIndex == 1) {
            try {
                settingsLauncher.launch(SystemUtils.getLocationSettingsIntent());
            } catch (ActivityNotFoundException ex) {
                showToast("无法打开设置界面");
            }
        } else {
            requestLocation();
        }
    }


    private void removeUserInfoObserver() {
        if (this.profileViewModel != null) {
            this.profileViewModel.getUserInfoLiveData().removeObserver(this.userInfoObserver);
        }
    }

    /**
     * Called for every profile-stream update: it stores and shows the new profile, then fetches
     * from the server only if the profile still has no id.
     */
    private void onUserInfoLoaded(UserInfoResult userInfoResult) {
        this.userInfoResult = userInfoResult;
        this.showUserInfo(this.userInfoResult);
        this.loadUserInfo(false);
    }

    /**
     * 200 stores and shows the profile, and 401 hands off to the login flow. Other failures show a
     * toast only for a user-started load, so background failures stay silent.
     */
    private void handleUserInfoResponse(boolean fromUser, HttpResult result) {
        if (fromUser) {
            this.dismissLoading();
        }

        if (result.getCode() == 200) {
            this.userInfoResult = (UserInfoResult) result.getData();
            this.showUserInfo(this.userInfoResult);
            if (fromUser) {
                openPortraitPreview();
            }
        } else if (result.getCode() == 401) {
            LoginNavigator.onPermissionDenied(this.getHostActivity());
        } else if (fromUser) {
            if (!TextUtils.isEmpty(result.getMsg())) {
                showToast(result.getMsg());
            } else {
                showToastRes(R.string.user_info_load_failed);
            }
        }
    }

    /**
     * The server message is shown on success only when it is non-empty. The temporary file is
     * deleted after every outcome, since the delete follows all three branches.
     */
    private void handleUploadPortraitResult(HttpResult result) {
        if (result.getCode() == 200) {
            if (!TextUtils.isEmpty(result.getMsg())) {
                showToast(result.getMsg());
            }
        } else if (result.getCode() == 401) {
            LoginNavigator.onPermissionDenied(this.getHostActivity());
        } else {
            if (!TextUtils.isEmpty(result.getMsg())) {
                showToast(result.getMsg());
            } else {
                showToastRes(R.string.operation_failed);
            }
        }

        this.deleteCompressedFile();
    }

    /**
     * Same outcome handling as an upload, but with no temporary file to delete, because setting a
     * URL creates none.
     */
    private void handleUserPortraitResult(HttpResult result) {
        if (result.getCode() == 200) {
            if (!TextUtils.isEmpty(result.getMsg())) {
                showToast(result.getMsg());
            }
        } else if (result.getCode() == 401) {
            LoginNavigator.onPermissionDenied(this.getHostActivity());
        } else {
            if (!TextUtils.isEmpty(result.getMsg())) {
                showToast(result.getMsg());
            } else {
                showToastRes(R.string.operation_failed);
            }
        }
    }

    /**
     * The result is not inspected; a location is requested whether or not GPS was turned on.
     */
    private void onSettingsResult(ActivityResult result) {
        requestLocation();
    }

    /**
     * Reads the permission type name returned by the permission screen. Enum.valueOf throws on a
     * name it does not know. A result of -1 (RESULT_OK) for fine location goes on to the GPS
     * check, and a denial ends here.
     */
    private void onPermissionResult(ActivityResult result) {
        Intent data = result.getData();
        if (data == null) {
            return;
        }

        String permissionTypeName = data.getStringExtra("PermissionType");
        if (TextUtils.isEmpty(permissionTypeName)) {
            return;
        }

        PermissionType permssionType = PermissionType.valueOf(permissionTypeName);
        if (result.getResultCode() == -1) {
            if (permssionType == PermissionType.FineLocation) {
                requestLocationPermission();
            }
        } else {
            if (permssionType == PermissionType.FineLocation) {
            }
        }
    }

    private void loadPortrait(UserInfo userInfo) {
        // Looks the user up again in the chat SDK, so the argument supplies only the uid. The
        // image is center-cropped before its corners are rounded, with a placeholder until it
        // loads.
        UserInfo newUserInfo = ChatManager.getInstance().getUserInfo(userInfo.uid, false);
        Glide.with(this).load(newUserInfo.portrait).transform(new CenterCrop(), new RoundedCorners(ScreenHelper.getDimensionPixelSize(getContext(), R.dimen.portrait_corner_radius))).placeholder(R.drawable.default_portrait).into(headerBinding.icon);
    }

    /**
     * Fills rows 0 to 3 in the order that initView created them; a null profile leaves the rows
     * unchanged.
     */
    private void showUserInfo(UserInfoResult userInfo) {
        if (userInfo == null) {
            return;
        }
        if (userInfo.isAuth()) {
            GeneralEntity.ContentDesc desc = new GeneralEntity.ContentDesc();
            desc.setColor(ContextCompat.getColor(this.getContext(), R.color.certified_text));
            String key = this.getString(R.string.certified);
            desc.setKey(key);

            // Joins the masked name and the certified label with an ideographic space; with no
            // name, the label stands alone.
            String name = !TextUtils.isEmpty(userInfo.getName()) ? (StringUtils.maskString(userInfo.getName(), 0, 1) + "　"
                    + key) : key;
            entityAdapter.updateDescAndDes(0, 1, name, desc);
        } else {
            entityAdapter.updateDesc(0, 1, this.getString(R.string.not_certified));
        }

        entityAdapter.updateDesc(1, 2, StringUtils.maskString(userInfo.getPhone(), 3, 2));
        entityAdapter.updateDesc(2, 3, TextUtils.isEmpty(userInfo.getEmail()) ? "未设置" : userInfo.getEmail());
        // Email and address fall back to a not-set text when they are empty.
        entityAdapter.updateDesc(3, 4, !TextUtils.isEmpty(userInfo.getCurrentAddress()) ? userInfo.getCurrentAddress() : "未设置");
    }

    /**
     * Called only from onDestroy; the field is null afterwards.
     */
    private void unregisterPermissionLauncher() {
        this.permissionLauncher.unregister();
        this.permissionLauncher = null;
    }

    private void unregisterSettingsLauncher() {
        this.settingsLauncher.unregister();
        this.settingsLauncher = null;
    }

    /**
     * Sets both privacy-consent flags before getting the location manager, then asks for updates
     * with a listener that removes itself on its first callback, so only one fix is handled.
     */
    private void requestLocation() {
        TencentMapInitializer.setAgreePrivacy(true);
        TencentLocationManager.setUserAgreePrivacy(true);
        final TencentLocationManager d = TencentLocationManager.getInstance(getContext());
        // 请求一次定位
        int code = d.requestLocationUpdates(TencentLocationRequest.create(), new TencentLocationListener() {
            @Override
            public void onLocationChanged(TencentLocation location, int error,
                                          String reason) {
                // Removed before the validity check, so the listener is released even when the
                // fragment is gone.
                d.removeUpdates(this);
                if (isActivityInvalid()) {
                    return;
                }

                LogUtil.warnWithTag("HttpRequest", location.getProvince() + "----------------" + location.getCity());

                // A city that is empty or the literal text "null" counts as no location.
                if (TextUtils.isEmpty(location.getCity()) || location.getCity().equals("null")) {
                    MyInfoFragment.this.showToastRes(R.string.location_city_empty);
                    return;
                }

                // Province and city are joined with no separator; for example, province "Hubei"
                // and city "Wuhan" become "HubeiWuhan".
                profileViewModel.updateCurrentAddress(location.getProvince() + location.getCity()).observe(MyInfoFragment.this.getViewLifecycleOwner(), new androidx.lifecycle.Observer<HttpResult>() {
                    @Override
                    public void onChanged(HttpResult result) {
                        if (result.getCode() == 200) {
                            MyInfoFragment.this.showSuccessToast(R.string.address_update_success);
                        } else if (result.getCode() == 401) {
                            LoginNavigator.onPermissionDenied(getHostActivity());
                        } else {
                            MyInfoFragment.this.showToastRes(R.string.address_update_failed);
                        }
                    }
                });
            }

            @Override
            public void onStatusUpdate(String name, int status, String desc) {
            }
        });

        // Only return codes 1, 2 and 3 are reported as a failed request; any other code waits for
        // the listener.
        if (code == 1 || code == 2 || code == 3) {
            showToastRes(R.string.location_request_failed);
        }

    }


    /**
     * Passes the current portrait URL; a portrait chosen in the preview comes back to
     * onActivityResult under REQUEST_PORTRAIT.
     */
    private void openPortraitPreview() {
        Intent intent = new Intent(this.getContext(), ImageCheckActivity.class);
        intent.putExtra("BusyType", ImageCheckActivity.BusyType.PORTRAIT);
        intent.putExtra("imageUrl", this.currentUser.portrait);
        startActivityForResult(intent, REQUEST_PORTRAIT);
    }
}
