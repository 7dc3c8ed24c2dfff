/*
 * Collects user feedback and posts it through FeedbackViewModel: a satisfaction level chosen from
 * four fixed options, a suggestion text, a phone number and optional images. The layout is one
 * RecyclerView around a placeholder adapter. Its header holds the greeting, the level choices and
 * the text with a character count. Its footer holds the images, the phone field and the submit
 * button. Images come from the camera, after a permission round trip if needed, or from the album,
 * and both paths pass through the Luban compressor before reaching the image adapter. User info is
 * observed forever until onDestroyView, so the greeting follows later profile changes.
 */
package cn.brimetec.chat.app.me.feedback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import engine.ImageEngine;

import cn.brimetec.chat.app.me.feedback.adapter.GeneralChoiceAdapter;
import cn.brimetec.chat.app.me.feedback.adapter.PlaceholderAdapter;
import cn.brimetec.chat.app.me.feedback.adapter.FeedbackImageAdapter;
import cn.brimetec.chat.kit.BaseFragment;
import cn.brimetec.chat.kit.bean.GeneralEntity;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.bean.ImageEntity;
import cn.brimetec.chat.kit.bean.UserInfoResult;
import cn.brimetec.chat.kit.user.UserViewModel;
import cn.brimetec.chat.kit.utils.DialogHelper;
import cn.brimetec.chat.kit.widget.SimpleTextWatcher;

import com.lqr.permission.PermissionHelper;
import com.lqr.permission.PermissionType;
import com.lqr.picker.MimeType;
import com.lqr.picker.Picker;
import com.lqr.picker.luban.OnCompressListener;
import com.lqr.picker.luban.CompressionPredicate;
import com.lqr.picker.luban.Luban;
import com.lqr.picker.utils.ImagePickerIntents;
import com.lqr.picker.utils.MediaSaver;
import com.lqr.picker.utils.PhotoCapture;
import com.lqr.picker.utils.StringHelper;

import app.binding.FeedbackFragmentBinding;
import app.databinding.FeedbackFooterBinding;
import app.databinding.FeedbackHeaderBinding;

import app.core.LoginNavigator;
import app.core.UserSession;

import janus.webrtc.client.call.WebRtcCallHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import uni.UNIE5093DB.R;

/**
 * 意见反馈
 */
public class FeedbackFragment extends BaseFragment {

    @Override
    protected View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FeedbackFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    protected void initData() {
        // ViewModelProvider(this) scopes both view models to this fragment rather than to its
        // activity.
        viewModel = new ViewModelProvider(this).get(FeedbackViewModel.class);
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        // The locally stored user info fills the greeting right away. refreshUserGreeting writes
        // to headerBinding, which is assigned only in initView, so this depends on the base class
        // calling initView before initData. loadDictData(false) then fetches the user info from
        // the network without a loading dialog, and only when the stored info has no id.
        userInfo = userViewModel.getLocalUserInfo();
        refreshUserGreeting();
        observeUser();

        loadDictData(false);
    }

    @Override
    protected void initListener() {
        // The counter shows the raw length after every edit, including any whitespace that
        // submitFeedback later trims away.
        headerBinding.suggestionEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateContentCount(s.length());
            }
        });

        // 图片
        imageAdapter.setOnItemClickListener((what, v, position, data) -> onImageItemClick(what, v, position, data));

        // 提交
        footerBinding.nextTv.setOnClickListener(this::onSubmitClick);
    }

    @Override
    protected void initView() {
        // 主布局
        contentAdapter = new PlaceholderAdapter(getContext());
        // Header and footer views are added to the recycler around the placeholder rows, so the
        // whole form scrolls as one list.
        binding.recyclerView.setAdapter(contentAdapter);
        // 头部
        headerBinding = FeedbackHeaderBinding.inflate(getLayoutInflater(), binding.recyclerView, false);
        binding.recyclerView.addHeaderView(headerBinding.getRoot());

        // 用户 等级
        levelAdapter = new GeneralChoiceAdapter(getContext());
        headerBinding.typeRv.setAdapter(levelAdapter);

        // The two arrays line up by index, and busType is the index plus one as a string. For
        // example, "不满意" gets "1" and "非常满意" gets "4". submitFeedback sends this value as the
        // level field.
        int[] imageRes = new int[]{R.drawable.feedback_one, R.drawable.feedback_two, R.drawable.feedback_three, R.drawable.feedback_four};
        String[] titles = new String[]{"不满意", "一般", "满意", "非常满意"};
        List<GeneralEntity> arr = new ArrayList<>(imageRes.length);
        for (int i = 0; i < imageRes.length; i++) {
            GeneralEntity entity = new GeneralEntity();
            entity.setBusType(String.valueOf(1 + i));
            entity.setTitle(titles[i]);
            entity.setImageRes(imageRes[i]);
            arr.add(entity);
        }
        levelAdapter.setData(arr);

        // 尾部
        footerBinding = FeedbackFooterBinding.inflate(getLayoutInflater(), binding.recyclerView, false);
        binding.recyclerView.addFooterView(footerBinding.getRoot());

        // 图片
        imageAdapter = new FeedbackImageAdapter(this);
        footerBinding.imageRv.setAdapter(imageAdapter);
        // The image adapter starts with one ImageEntity that has no path set, before any image is
        // picked.
        ImageEntity entity = new ImageEntity();
        imageAdapter.addItem(entity);
    }

    /**
     * 刷新用户称谓
     */
    public void refreshUserGreeting() {
        // userInfo is null until a stored or observed result arrives. onUserInfoChanged calls this
        // again for every later update.
        if (userInfo == null) {
            return;
        }
        // The name is passed through StringHelper.trimOrEmpty and inserted into the text_dear_to
        // format string.
        String realName = getString(R.string.text_dear_to, StringHelper.trimOrEmpty(userInfo.getName()));
        headerBinding.tipTv.setText(realName);
    }

    private void onSuccessDialogConfirm(View v, int what, int position, Object data) {
        // Confirming the success dialog closes the host activity, which ends the feedback flow.
        finishActivity();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera writes to currentPhotoPath while this fragment is in the background. Saving
        // the path lets a recreated fragment still find the captured file when the camera result
        // arrives.
        outState.putString("currentPhotoPath", currentPhotoPath);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // The saved path is restored only when the field is null, so a path already set in this
        // instance is not overwritten.
        if (savedInstanceState != null && currentPhotoPath == null) {
            currentPhotoPath = savedInstanceState.getString("currentPhotoPath");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This result comes from the permission request screen, and its PermissionType extra holds
        // an enum name. valueOf throws for a name that is not a constant. The camera opens only
        // when the result is OK and the type is TakePhoto.
        if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
            if (data == null) {
                return;
            }
            String typeName = data.getStringExtra("PermissionType");
            if (TextUtils.isEmpty(typeName)) {
                return;
            }
            PermissionType rawType = PermissionType.valueOf(typeName);
            int resultStatus = resultCode;
            if (resultStatus == Activity.RESULT_OK) {
                if (rawType == PermissionType.TakePhoto) {
                    openCamera();
                }
            }
        } else if (requestCode == REQUEST_CODE_CAMERA_PHOTO && resultCode == Activity.RESULT_OK) {
            showProgress(R.string.text_compressing, 20);
            compressTakenPhoto();
        } else if (requestCode == REQUEST_CODE_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                List<String> paths = ImagePickerIntents.getSelectedPaths(data);
                if (paths == null || paths.isEmpty()) {
                    showToast(R.string.text_select_pic_fail);
                } else {
                    ImagePickerIntents.isSingleMode(data);
                    showProgress(R.string.text_compressing, 20);
                    // Picked paths go through the same compression step as camera photos.
                    compressImages(paths, REQUEST_CODE_PICK_IMAGE);
                }
            }
        } else {
            // Any request code this fragment does not own falls through to the base handling.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void onUserInfoChanged(UserInfoResult userInfo) {
        // Called by userInfoObserver each time the user LiveData emits.
        this.userInfo = userInfo;
        // 刷新为最新用户资料
        refreshUserGreeting();
    }

    private void onFeedbackResult(HttpResult result) {
        hideLoading();
        // submitFeedback disabled the button, so it is enabled again for every result code before
        // the result is handled. Code 200 shows the success dialog, 401 goes to login handling,
        // and anything else shows the server message or a generic failure toast.
        footerBinding.nextTv.setEnabled(true);
        if (result.getCode() == 200) {
            DialogHelper.showRichTextDialog(getContext(), true, false, false, getString(R.string.text_feedback_success_tip), null, getString(R.string.text_ok), Gravity.CENTER, null, -1
                    , this::onSuccessDialogConfirm);
        } else if (result.getCode() == 401) {
            LoginNavigator.onPermissionDenied(getHostActivity());
        } else {
            if (!TextUtils.isEmpty(result.getMsg())) {
                showMessage(result.getMsg());
            } else {
                showToast(R.string.text_operate_fail);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 这里取消
        unobserveUser();
        Luban.release();
    }

    private void unobserveUser() {
        if (userViewModel != null) {
            userViewModel.getUserInfoLiveData().removeObserver(userInfoObserver);
        }
    }

    private void observeUser() {
        if (userViewModel != null) {
            userViewModel.getUserInfoLiveData().observeForever(userInfoObserver);
        }
    }

    private void appendImages(List<ImageEntity> images) {
        // insertImages returns the new total, which becomes the footer count. The passed list is
        // cleared afterwards.
        int count = imageAdapter.insertImages(images);
        updateImageCount(count);
        images.clear();
    }

    private void onDictLoaded(boolean loading, HttpResult result) {
        // Clearing the flag allows a later loadDictData to request again. A 401 always goes to
        // login handling, while other failures are reported only when loading is true, so the
        // background load from initData fails silently.
        requesting = false;

        if (loading) {
            hideLoading();
        }

        if (result.getCode() != 200) {
            if (result.getCode() == 401) {
                LoginNavigator.onPermissionDenied(getHostActivity());
            } else if (loading) {
                if (!TextUtils.isEmpty(result.getMsg())) {
                    showMessage(result.getMsg());
                } else {
                    showToast(R.string.text_load_fail);
                }
            }
        }
    }

    private void onPhotoSourceSelected(View v, int what, int position, Object data) {
        // From the photo source dialog, 1 starts the camera path and 2 opens the album; other
        // values do nothing.
        if (what == 1) {
            takePhotoWithPermission();
        } else if (what == 2) {
            openAlbum();
        }
    }

    private void updateImageCount(int total) {
        // setSelected(total > 0) lets a state selector style the counter differently once any
        // image exists.
        footerBinding.imageNumTv.setText("" + total);
        footerBinding.imageNumTv.setSelected(total > 0);
    }

    private void updateContentCount(int total) {
        headerBinding.countTv.setText("" + total);
        headerBinding.countTv.setSelected(total > 0);
    }

    private void submitFeedback() {
        // The button is disabled at once against repeated taps. Each failed check shows its own
        // toast and enables the button again. The checks run in order: level chosen, suggestion
        // not empty, phone not empty, phone valid. When all pass, the button stays disabled until
        // onFeedbackResult.
        footerBinding.nextTv.setEnabled(false);

        // 体验等级
        GeneralEntity like = levelAdapter.getSelectedEntity();
        if (like == null) {
            showToast(R.string.text_feedback_like_level_tip);
            footerBinding.nextTv.setEnabled(true);
            return;
        }
        String busType = like.getBusType();

        // 意见建议不能为空
        String suggest = headerBinding.suggestionEt.getText().toString().trim();
        if (TextUtils.isEmpty(suggest)) {
            showToast(R.string.text_feedback_content_tip);
            footerBinding.nextTv.setEnabled(true);
            return;
        }

        // 手机号码不能为空
        String phone = footerBinding.phoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.text_feedback_phone_tip);
            footerBinding.nextTv.setEnabled(true);
            return;
        }

        if (!StringHelper.isValidPhone(phone)) {
            showToast(R.string.text_phone_illegal);
            footerBinding.nextTv.setEnabled(true);
            return;
        }

        // 图片
        List<ImageEntity> images = imageAdapter.getImages();

        showLoading();
        // The result LiveData is observed with the fragment as owner, not the view lifecycle
        // owner.
        viewModel.postFeedback(busType, suggest, phone, images)
                .observe(this, this::onFeedbackResult);

    }

    private void onSubmitClick(View v) {
        submitFeedback();
    }

    private void onImageItemClick(int what, View v, int position, ImageEntity data) {
        if (what == 1) {
            showPhotoSourceDialog();
        } else if (what == 3) {
            int n = imageAdapter.removeImage(position);
            updateImageCount(n);
        }
    }

    private void openAlbum() {
        // The album picker is limited to images, with compression, crop and preview on, no camera
        // tile, and file path results. The selection returns to onActivityResult under
        // REQUEST_CODE_PICK_IMAGE.
        Picker.fromFragmentWithTypes(this, MimeType.ofImage()).setCompress(true).setCrop(true).setShowPreview(true)
                .setSpanCount(maxPickCount).setShowCamera(false).setResultType(Picker.ResultType.PATH).setImageEngine(new ImageEngine())
                .start(REQUEST_CODE_PICK_IMAGE);
    }

    private boolean hasUserInfo() {
        // Cached info counts only when it carries a non-empty id.
        return userInfo != null && !TextUtils.isEmpty(userInfo.getId());
    }

    private void loadDictData(boolean loading) {
        // Guards, in order: skip when logged out, when an id is already known, when there is no
        // view model, or while a fetch is running. requesting stays true until onDictLoaded.
        if (!UserSession.getInstance().isLoggedIn()) {
            return;
        }

        if (hasUserInfo()) {
            return;
        }
        if (userViewModel == null) {
            return;
        }
        if (requesting) {
            return;
        }
        requesting = true;
        if (loading) {
            showLoading();
        }
        userViewModel.fetchCurrentUserInfo()
                .observe(getViewLifecycleOwner(), data -> onDictLoaded(loading, data));
    }

    private void openCamera() {
        // Each capture gets a new target path. launchCaptureFromFragment returns an error text, or
        // null when the camera started.
        currentPhotoPath = PhotoCapture.createImagePath(getContext());
        String error = PhotoCapture.launchCaptureFromFragment(this, currentPhotoPath, REQUEST_CODE_CAMERA_PHOTO);
        if (error != null) {
            showMessage(error);
        }
    }

    private void showPhotoSourceDialog() {
        DialogHelper.showTwoOptionDialog(getContext(), true, null, getString(R.string.text_take_camera), getString(R.string.text_open_album)
                , null, false, false, this::onPhotoSourceSelected);
    }

    private void takePhotoWithPermission() {
        // During a WebRTC call the camera is not opened, and a tip is shown instead.
        if (WebRtcCallHelper.isInCall()) {
            WebRtcCallHelper.showInCallTip(getContext());
            return;
        }

        // With permission already granted the camera opens directly. Otherwise the permission
        // screen's answer returns under REQUEST_CODE_TAKE_PHOTO with the PermissionType extra.
        if (PermissionHelper.hasPermission(getContext(), PermissionType.TakePhoto)) {
            openCamera();
        } else {
            startActivityForResult(PermissionHelper.createRequestIntent(getContext(), PermissionType.TakePhoto.name()), REQUEST_CODE_TAKE_PHOTO);
        }
    }

    private void compressImages(List<String> paths, int requestCode) {
        // The filter accepts every path, and the request code is passed through to Luban. Both
        // result callbacks return early once the view is gone, because they touch the bindings and
        // show dialogs.
        Luban.with(getContext()).load(paths).setRequestCode(requestCode).ignoreBy(100).setTargetDir(null).filter(new CompressionPredicate() {
            @Override
            public boolean apply(String path) {
                return true;
            }
        }).setCompressListener(new OnCompressListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(List<Luban.Result> list) {
                if (isViewDestroyed()) {
                    return;
                }
                hideLoading();
                if (list == null || list.isEmpty()) {
                    showToast(R.string.text_compress_fail);
                    return;
                }
                // Each compressed result path becomes a new ImageEntity with only its local path
                // set.
                List<ImageEntity> arr = new ArrayList<>(list.size());
                for (int i = 0; i < list.size(); i++) {
                    Luban.Result item = list.get(i);
                    ImageEntity entity = new ImageEntity();
                    entity.setLocalPath(item.path);
                    arr.add(entity);
                }
                appendImages(arr);
            }

            @Override
            public void onError(Throwable e) {
                if (isViewDestroyed()) {
                    return;
                }
                hideLoading();
                showToast(R.string.text_compress_fail);
            }
        }).launch();
    }

    private void compressTakenPhoto() {
        // The captured file is handed to MediaSaver asynchronously. The same path is then
        // compressed through the album pipeline, using the album request code.
        MediaSaver.saveToPicturesOrMoviesAsync(getContext(), new File(currentPhotoPath), false,
                null, true, false, null);

        List<String> arr = Arrays.asList(currentPhotoPath);
        compressImages(arr, REQUEST_CODE_PICK_IMAGE);
    }

    /**
     * Distinct request codes let onActivityResult route each result to the right step.
     */
    private static final int REQUEST_CODE_TAKE_PHOTO = 102;
    private static final int REQUEST_CODE_CAMERA_PHOTO = 99;
    private static final int REQUEST_CODE_PICK_IMAGE = 100;
    private FeedbackFragmentBinding binding;
    private FeedbackHeaderBinding headerBinding;
    private FeedbackFooterBinding footerBinding;
    private FeedbackViewModel viewModel;
    private UserViewModel userViewModel;
    private UserInfoResult userInfo;
    private PlaceholderAdapter contentAdapter;
    private GeneralChoiceAdapter levelAdapter;
    private FeedbackImageAdapter imageAdapter;
    // 最大选择图片数量
    private static int maxPickCount = 2;
    private String currentPhotoPath;
    /**
     * True while a user info fetch started by loadDictData is running.
     */
    private  boolean requesting;
    /**
     * 用户信息观察者
     */
    private Observer<UserInfoResult> userInfoObserver = result -> onUserInfoChanged(result);

}
