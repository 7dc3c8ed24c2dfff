/*
 * Runs a two-sided identity-card verification screen: the user supplies a front and a back photo,
 * each is compressed, uploaded and sent for recognition, and the recognized name, number, address
 * and validity dates fill a form that is then submitted. Control runs from a photo-slot click
 * through the source dialog (camera with permission checks, or the album picker) to
 * onActivityResult, then compressPhoto, uploadPhoto, handleUploadResult, the front or back
 * recognition call and its result handler. The field pendingPhotoKey carries the chosen slot
 * across these asynchronous steps. frontUrl and backUrl mark each side as recognized, and together
 * with the text fields they gate the submit button through isFormComplete.
 */
package cn.brimetec.chat.kit.user.self;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import cn.brimetec.chat.kit.BaseFragment;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.bean.FileEntity;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.bean.IDCardIdentify;
import cn.brimetec.chat.kit.bean.UserInfoResult;
import cn.brimetec.chat.kit.other.AppInfoViewModel;
import cn.brimetec.chat.kit.user.UserViewModel;
import cn.brimetec.chat.kit.utils.DateUtils;
import cn.brimetec.chat.kit.utils.DialogHelper;
import cn.brimetec.chat.kit.utils.InputFilterUtils;
import cn.brimetec.chat.kit.utils.StringUtils;
import cn.brimetec.chat.kit.widget.BubbleImageView;
import cn.brimetec.chat.kit.widget.ClearEditText;
import cn.brimetec.chat.kit.widget.DatePickerDialog;

import com.bumptech.glide.Glide;
import com.lqr.permission.PermissionHelper;
import com.lqr.permission.PermissionType;
import com.lqr.picker.MimeType;
import com.lqr.picker.Picker;
import com.lqr.picker.luban.CompressionPredicate;
import com.lqr.picker.luban.Luban;
import com.lqr.picker.luban.OnCompressListener;
import com.lqr.picker.utils.ImagePickerIntents;
import com.lqr.picker.utils.MediaSaver;
import com.lqr.picker.utils.PhotoCapture;

import engine.ImageEngine;

import janus.webrtc.client.call.WebRtcCallHelper;

import app.listener.ClickListeners;

import app.core.LoginNavigator;

import java.io.File;
import java.util.List;

public class IdentityVerifyFragment extends BaseFragment implements ClearEditText.TextChangeListener {
    /**
     * Slot keys for the front and back photo; the upload and reset code compares pendingPhotoKey
     * against KEY_IDENTITY_BACK and treats every other value as the front.
     */
    public static final String KEY_IDENTITY = "USER_IDENTITY";
    public static final String KEY_IDENTITY_BACK = "USER_IDENTITY_BACK";
    /**
     * Request codes for onActivityResult; REQUEST_PICK_IMAGE has the value 100 that
     * showImagePicker passes literally to the picker.
     */
    private static final int REQUEST_PERMISSION = 102;
    private static final int REQUEST_CAPTURE = 99;
    private static final int REQUEST_PICK_IMAGE = 100;
    /**
     * Passed to the picker as its span count; the picker itself runs in single mode.
     */
    private static int maxSelectCount = 1;
    private UserViewModel userViewModel;
    private AppInfoViewModel uploadViewModel;
    /**
     * Keeps the raw recognized fields, including the undisplayed lose date that decides which
     * dialog showLoseDateDialog opens; set to null in onDestroyView.
     */
    private IDCardIdentify identifyInfo = new IDCardIdentify();
    private TextView titleView;
    private TextView noticeView;
    private TextView helpView;
    private BubbleImageView frontImageView;
    private ImageView frontIcon;
    private TextView frontLabel;
    private BubbleImageView backImageView;
    private ImageView backIcon;
    private TextView backLabel;
    private TextView cardInfoView;
    private View cardInfoContainer;
    private View cardInfoSection;
    private ClearEditText nameEdit;
    private ClearEditText idNoEdit;
    private ClearEditText addressEdit;
    private View formContainer;
    private TextView placeholderView;
    private TextView signDateView;
    private TextView loseDateView;
    private ClearEditText phoneEdit;
    private TextView submitButton;
    private View frontPhotoLayout;
    private View backPhotoLayout;
    /**
     * Read from the "busyType" argument in onCreate; any non-zero value switches initViews to the
     * full title, notice and help layout.
     */
    private int busyType;
    /**
     * Set by pickFrontPhoto or pickBackPhoto, and read again when compression finishes, so it
     * names the slot being filled at that moment.
     */
    private String pendingPhotoKey;
    /**
     * Camera output path, saved and restored through instance state so the capture result can
     * still be found if the fragment is recreated while the camera is open.
     */
    private String photoPath;
    /**
     * Set to the local compressed photo path only after that side's recognition succeeds, and
     * cleared by resetPhotoView; an empty value means the side is still missing.
     */
    private String frontUrl;
    private String backUrl;
    /**
     * Starts as the locally cached user; a non-empty id in it stops loadUserInfo from fetching
     * again.
     */
    private UserInfoResult userInfo;

    /**
     * Second stage for the back side: sends the uploaded file's URL for back-side recognition and
     * passes the local path on, so that it becomes backUrl on success.
     */
    private void uploadBackIdentity(String photoPath, FileEntity fileEntity) {
        uploadViewModel.identifyIdCardBack(fileEntity.getOssFileUrlBoot()).observe(this, result -> handleBackResult(photoPath, result));
    }

    /**
     * Checks the front first, so when both sides are missing only the front-required toast
     * appears.
     */
    private boolean hasBothImages() {
        if (TextUtils.isEmpty(frontUrl)) {
            showToast(R.string.id_card_front_required);
            return false;
        }
        if (TextUtils.isEmpty(backUrl)) {
            showToast(R.string.id_card_back_required);
            return false;
        }
        return true;
    }

    /**
     * Rejects empty text and the "please select" placeholder in either date view.
     */
    private boolean hasValidDates() {
        String loseDate = loseDateView.getText().toString().trim();
        String signDate = signDateView.getText().toString().trim();
        if (TextUtils.isEmpty(loseDate) || TextUtils.isEmpty(signDate)) {
            return false;
        }
        String dateUnavailable = getString(R.string.please_select);
        return !loseDate.equals(dateUnavailable) && !signDate.equals(dateUnavailable);
    }

    /**
     * Checks fields in order and stops at the first failure with its own toast: name, an
     * 18-character ID number, address, dates present, then date order.
     */
    private boolean validateForm() {
        String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast(R.string.name_required);
            return false;
        }
        String idNo = idNoEdit.getText().toString().trim();
        if (TextUtils.isEmpty(idNo) || idNo.length() != 18) {
            showToast(R.string.id_number_hint);
            return false;
        }
        String address = addressEdit.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            showToast(R.string.address_hint);
            return false;
        }
        if (!hasValidDates()) {
            showToast(R.string.id_card_date_invalid);
            return false;
        }
        String signDate = signDateView.getText().toString().trim();
        String loseDate = loseDateView.getText().toString().trim();
        
        // The views show dates with dots, for example 2020.01.05, which becomes 2020-01-05 before
        // parsing with format 1.
        signDate = signDate.replaceAll("\\.", "-");
        Long signDateLong = DateUtils.parseDateMillis(1, signDate);
        
        // A long-term lose date skips the comparison; otherwise both dates must parse and the sign
        // date must be strictly earlier, so equal dates fail.
        if (!(loseDate.equals("长期"))){
            loseDate = loseDate.replaceAll("\\.", "-");
            Long loseDateLong = DateUtils.parseDateMillis(1, loseDate);
            if (signDateLong == null || loseDateLong == null || signDateLong >= loseDateLong) {
                showToast(R.string.id_card_date_invalid);
                return false;
            }
        }
        if (TextUtils.isEmpty(signDate) || TextUtils.isEmpty(loseDate)) {
            showToast(R.string.id_card_date_invalid);
            return false;
        }
        return true;
    }

    /**
     * Checks only that values are present, with no format or date-order checks; it drives the
     * enabled state of the submit button, and the phone field is not part of it.
     */
    private boolean isFormComplete() {
        return !TextUtils.isEmpty(frontUrl)
                && !TextUtils.isEmpty(backUrl)
                && nameEdit.getText().length() > 0
                && idNoEdit.getText().length() > 0
                && addressEdit.getText().length() > 0
                && loseDateView.getText().length() > 0
                && signDateView.getText().length() > 0;
    }

    private void compressPhoto(String photoPath, int requestCode) {
        // Compresses one image with Luban, skipping files under the 100 threshold passed to
        // ignoreBy, and uploads only the first result.
        Luban.with(getContext())
                .load(photoPath)
                .setRequestCode(requestCode)
                .ignoreBy(100)
                .setTargetDir(null)
                .filter(new CompressionPredicate() {
                    // Accepts every path, so no file is excluded from compression by type.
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
                    public void onSuccess(List<Luban.Result> results) {
                        // The fragment's views may be gone by the time compression finishes, so
                        // callbacks return early instead of touching them.
                        if (isViewDestroyed()) {
                            return;
                        }
                        if (results == null || results.isEmpty()) {
                            hideLoading();
                            showToast(R.string.image_compress_failed);
                        } else {
                            // Uses the slot from pendingPhotoKey as it stands now, together with
                            // the compressed file's path rather than the original.
                            uploadPhoto(pendingPhotoKey, results.get(0).path);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewDestroyed()) {
                            return;
                        }
                        hideLoading();
                        showToast(R.string.image_compress_failed);
                    }
                }).launch();
    }

    /**
     * Shows a two-option dialog only when the recognized lose date is the long-term marker;
     * otherwise it opens the date picker directly.
     */
    private void showLoseDateDialog() {
        if ("长期".equals(formatDate(identifyInfo.getCardLoseDate()))) {
            DialogHelper.showTwoOptionDialog(getContext(), true, null, getString(R.string.long_term), getString(R.string.select_date), null, false, false, new ClickListeners.ViewClickListener() {
                @Override
                public void onViewClick(View v, int event, int position, Object data) {
                    // Event 1 writes the literal 长期 marker that validateForm and parseDateParts
                    // recognize; event 2 opens the picker seeded from the current text.
                    if (event == 1) {
                        loseDateView.setText("长期");
                        setSubmitEnabled(isFormComplete());
                    } else if (event == 2) {
                        // parseDateParts maps 长期 or the placeholder to today, so the picker opens
                        // on today's date in those cases.
                        int[] dateParts = parseDateParts(loseDateView.getText().toString().trim());
                        if (dateParts == null || dateParts.length != 3) {
                            return;
                        }
                        DatePickerDialog datePickerDialog = new DatePickerDialog.Builder(getContext())
                                .setTitle(getString(R.string.select_date))
                                .setMessage(null)
                                .setMode(0)
                                .setDate(dateParts[0], dateParts[1], dateParts[2])
                                .setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                                    @Override
                                    public void onDateSet(int year, int month, int day) {
                                        // The picked date is formatted with format 1 and its
                                        // dashes turned into dots, matching how fillDates displays
                                        // dates.
                                        String selectedDate = DateUtils.formatDate(1, DateUtils.buildDateKey(year, month, day));
                                        if (selectedDate == null) {
                                            return;
                                        }
                                        selectedDate = selectedDate.replaceAll("-", "\\.");
                                        loseDateView.setText(selectedDate);
                                        setSubmitEnabled(isFormComplete());
                                    }
                                })
                                .create();
                        datePickerDialog.show();
                    }
                }
            });
        } else {
            // Same picker flow as event 2 above, for a card whose recognized lose date is a real
            // date.
            int[] dateParts = parseDateParts(loseDateView.getText().toString().trim());
            if (dateParts == null || dateParts.length != 3) {
                return;
            }
            DatePickerDialog datePickerDialog = new DatePickerDialog.Builder(getContext())
                    .setTitle(getString(R.string.select_date))
                    .setMessage(null)
                    .setMode(0)
                    .setDate(dateParts[0], dateParts[1], dateParts[2])
                    .setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(int year, int month, int day) {
                            String selectedDate = DateUtils.formatDate(1, DateUtils.buildDateKey(year, month, day));
                            if (selectedDate == null) {
                                return;
                            }
                            selectedDate = selectedDate.replaceAll("-", "\\.");
                            loseDateView.setText(selectedDate);
                            setSubmitEnabled(isFormComplete());
                        }
                    })
                    .create();
            datePickerDialog.show();
        }
    }

    /**
     * Opens the picker on the current sign date, or on today if none is set, and writes the pick
     * back in dotted form.
     */
    private void showSignDateDialog() {
        int[] dateParts = parseDateParts(signDateView.getText().toString().trim());
        if (dateParts == null || dateParts.length != 3) {
            return;
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog.Builder(getContext())
                .setTitle(getString(R.string.select_date))
                .setMessage(null)
                .setMode(0)
                .setDate(dateParts[0], dateParts[1], dateParts[2])
                .setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(int year, int month, int day) {
                        String selectedDate = DateUtils.formatDate(1, DateUtils.buildDateKey(year, month, day));
                        if (selectedDate == null) {
                            return;
                        }
                        selectedDate = selectedDate.replaceAll("-", "\\.");
                        signDateView.setText(selectedDate);
                        setSubmitEnabled(isFormComplete());
                    }
                })
                .create();
        datePickerDialog.show();
    }

    /**
     * Turns a raw recognized date into display form: any value containing 长期 becomes just 长期, and
     * an eight-digit value such as 20200105 becomes 2020.01.05; anything else gives null.
     */
    private String formatDate(String rawDate) {
        if (TextUtils.isEmpty(rawDate)) {
            return null;
        }
        String date = rawDate.trim();
        if (date.contains("长期")) {
            return "长期";
        }
        if (date.length() == 8 && StringUtils.isDigits(date)) {
            return date.substring(0, 4) + "." + date.substring(4, 6) + "." + date.substring(6, 8);
        }
        return null;
    }

    /**
     * Second stage for the front side: recognizes the uploaded image and hands the local path on
     * to handleFrontResult.
     */
    private void uploadFrontIdentity(String photoPath, FileEntity fileEntity) {
        uploadViewModel.identifyIdCardFront(fileEntity.getOssFileUrlBoot()).observe(this, result -> handleFrontResult(photoPath, result));
    }

    private void clearFieldErrors() {
        nameEdit.clearError();
        idNoEdit.clearError();
        addressEdit.clearError();
    }

    /**
     * True only when a user record exists with a non-empty id.
     */
    private boolean hasUserId() {
        return userInfo != null && !TextUtils.isEmpty(userInfo.getId());
    }

    /**
     * Loading started before compression ends here. Success reveals the card-info views, marks the
     * back side done and fills the dates; failure clears the slot and shows the server message, or
     * a default one.
     */
    private void handleBackResult(String photoPath, HttpResult<IDCardIdentify> result) {
        hideLoading();

        if (result.getCode() == 200) {
            cardInfoView.setVisibility(View.VISIBLE);
            cardInfoContainer.setVisibility(View.VISIBLE);
            cardInfoSection.setVisibility(View.VISIBLE);
            // Setting backUrl before fillDates lets the isFormComplete check inside it see the
            // back side as done.
            backUrl = photoPath;
            fillDates(result.getData());
            return;
        }

        resetPhotoView(KEY_IDENTITY_BACK);

        String message = getString(R.string.id_card_recognize_failed);
        if (!TextUtils.isEmpty(result.getMsg())) {
            message = result.getMsg();
        }
        showErrorDialog(message);
    }

    private void onFrontPhotoClick(View view) {
        pickFrontPhoto();
    }

    private void onBackPhotoClick(View view) {
        pickBackPhoto();
    }

    private void onSignDateClick(View view) {
        showSignDateDialog();
    }

    private void onLoseDateClick(View view) {
        showLoseDateDialog();
    }

    private void onSubmitClick(View view) {
        submit();
    }

    /**
     * The help content string is formatted with the app name.
     */
    private void onHelpClick(View view) {
        DialogHelper.showRichTextDialog(getContext(), true, false, true, getString(R.string.identity_help_title), getString(R.string.identity_help_content, getString(R.string.app_name)), getString(R.string.confirm), 3, null, -1, null);
    }

    /**
     * Mirrors handleBackResult for the front side: success records frontUrl and fills the personal
     * fields, and failure resets the front slot.
     */
    private void handleFrontResult(String photoPath, HttpResult<IDCardIdentify> result) {
        hideLoading();

        if (result.getCode() == 200) {
            cardInfoView.setVisibility(View.VISIBLE);
            cardInfoContainer.setVisibility(View.VISIBLE);
            cardInfoSection.setVisibility(View.VISIBLE);
            frontUrl = photoPath;
            fillPersonalInfo(result.getData());
            return;
        }

        resetPhotoView(KEY_IDENTITY);

        String message = getString(R.string.id_card_recognize_failed);
        if (!TextUtils.isEmpty(result.getMsg())) {
            message = result.getMsg();
        }
        showErrorDialog(message);
    }

    /**
     * Re-enables submit whatever the outcome. 200 closes the page with a success toast, 401 hands
     * off to the login navigator, and anything else shows the server message or a default.
     */
    private void handleSubmitResult(HttpResult result) {
        hideLoading();
        setSubmitEnabled(true);
        if (result.getCode() == 200) {
            showSuccessToast(R.string.identity_submit_success);
            finishPage();
        } else if (result.getCode() == 401) {
            LoginNavigator.onPermissionDenied(getHostActivity());
        } else {
            String message = getString(R.string.identity_submit_failed);
            if (!TextUtils.isEmpty(result.getMsg())) {
                message = result.getMsg();
            }
            showErrorDialog(message);
        }
    }

    /**
     * Upload success moves straight on to recognition and keeps the loading indicator up until the
     * recognition handler hides it; failure hides it here and resets the slot.
     */
    private void handleUploadResult(String pendingPhotoKey, String photoPath, HttpResult<FileEntity> result) {
        if (result.getCode() == 200) {
            FileEntity fileEntity = result.getData();
            if (pendingPhotoKey == KEY_IDENTITY_BACK) {
                uploadBackIdentity(photoPath, fileEntity);
            } else {
                uploadFrontIdentity(photoPath, fileEntity);
            }
            return;
        }

        hideLoading();
        resetPhotoView(pendingPhotoKey);

        if (!TextUtils.isEmpty(result.getMsg())) {
            showTextToast(result.getMsg());
        } else {
            showToast(R.string.image_upload_failed);
        }
    }

    /**
     * Only 200 and 401 are handled; other failures leave the cached user info on screen.
     */
    private void handleUserInfoResult(HttpResult<UserInfoResult> result) {
        if (result.getCode() == 200) {
            userInfo = result.getData();
            fillUserInfo(userInfo);
        } else if (result.getCode() == 401) {
            LoginNavigator.onPermissionDenied(getHostActivity());
        }
    }

    public static IdentityVerifyFragment newInstance(Bundle args) {
        IdentityVerifyFragment fragment = new IdentityVerifyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Saves the captured file to the shared media collection in the background while compression
     * of the same path starts.
     */
    private void onCameraCaptured() {
        showProgress(100);
        File file = new File(photoPath);
        MediaSaver.saveToPicturesOrMoviesAsync(getContext(), file, false, null, true,
                false, null);
        compressPhoto(photoPath, 100);
    }

    // Splits the given date (or today, if none is set) into year, month and day
    private int[] parseDateParts(String currentDate) {
        // Defaults to today, formatted with format 10.
        String value = DateUtils.formatDate(10, System.currentTimeMillis());
        // A real dotted date is converted to dashes, parsed, and reformatted with format 10, so
        // the split below sees the same shape as the default.
        if (!TextUtils.isEmpty(currentDate) && !currentDate.equals(getString(R.string.please_select)) && !currentDate.equals("长期")) {
            currentDate = currentDate.replaceAll("\\.", "-");
            value = DateUtils.formatDate(10, DateUtils.parseDateMillis(1, currentDate));
        }
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        // The value must split on dashes into exactly three numeric parts, taken as year, month
        // and day; any other shape gives null and the caller opens no picker.
        String[] parts = value.split("-");
        if (parts == null || parts.length != 3) {
            return null;
        }
        return new int[]{Integer.valueOf(parts[0]), Integer.valueOf(parts[1]), Integer.valueOf(parts[2])};
    }

    /**
     * Opens the album picker for one image with cropping and preview; its result comes back in
     * onActivityResult under request code 100.
     */
    private void showImagePicker() {
        Picker.fromFragmentWithTypes(this, MimeType.ofImage())
                .setCompress(true)
                .setCrop(true)
                .setShowPreview(true)
                .setShowGif(false)
                .setSingleMode()
                .setSpanCount(maxSelectCount)
                .setShowCamera(false)
                .setResultType(Picker.ResultType.PATH)
                .setImageEngine(new ImageEngine())
                .start(100);
    }

    /**
     * Puts the slot back in its empty state: the side's url is cleared and the upload icon and
     * placeholder background are restored.
     */
    private void resetPhotoView(String pendingPhotoKey) {
        if (pendingPhotoKey == KEY_IDENTITY_BACK) {
            backUrl = null;
            backIcon.setImageResource(R.drawable.ic_id_card_upload);
            backImageView.setImageResource(R.drawable.bg_id_card_back);
        } else {
            frontUrl = null;
            frontIcon.setImageResource(R.drawable.ic_id_card_upload);
            frontImageView.setImageResource(R.drawable.bg_id_card_front);
        }
    }

    /**
     * The button is disabled first so a second tap cannot start a parallel request; each early
     * return re-enables it.
     */
    private void submit() {
        setSubmitEnabled(false);
        
        if (!hasBothImages()) {
            setSubmitEnabled(true);
            return;
        }
        if (!validateForm()) {
            setSubmitEnabled(true);
            return;
        }
        showLoading();
        // Only the trimmed ID number is sent in this call, and handleSubmitResult re-enables the
        // button.
        userViewModel.verifyIdCardNumber(true, idNoEdit.getText().toString().trim()).observe(this, result -> handleSubmitResult(result));
    }

    /**
     * Fills the date views only when both raw dates format successfully, but always stores them,
     * shows the date form and makes the dates clickable.
     */
    private void fillDates(IDCardIdentify data) {
        if (data == null) {
            return;
        }
        String signDate = formatDate(data.getCardSignDate());
        String loseDate = formatDate(data.getCardLoseDate());
        if (!TextUtils.isEmpty(signDate) && !TextUtils.isEmpty(loseDate)) {
            signDateView.setText(signDate);
            loseDateView.setText(loseDate);
        }
        identifyInfo.setCardSignDate(data.getCardSignDate());
        identifyInfo.setCardLoseDate(data.getCardLoseDate());
        setCardInfoVisible(true);
        setDateClickable(true);
        setSubmitEnabled(isFormComplete());
    }

    private void setNameEditsEnabled(boolean enabled) {
        nameEdit.setEnabled(enabled);
        idNoEdit.setEnabled(enabled);
        addressEdit.setEnabled(enabled);
    }

    /**
     * Copies only the non-empty recognized values into the inputs, then enables the three fields,
     * which start disabled in initViews.
     */
    private void fillPersonalInfo(IDCardIdentify data) {
        if (data == null) {
            return;
        }
        if (!TextUtils.isEmpty(data.getName())) {
            nameEdit.setText(data.getName().trim());
        }
        if (!TextUtils.isEmpty(data.getIdNo())) {
            idNoEdit.setText(data.getIdNo().trim());
        }
        if (!TextUtils.isEmpty(data.getCardAddress())) {
            addressEdit.setText(data.getCardAddress());
        }
        identifyInfo.setName(data.getName());
        identifyInfo.setIdNo(data.getIdNo());
        identifyInfo.setCardAddress(data.getCardAddress());
        // Passing true selects the normal input hints in place of the recognize-first hints.
        setRecognitionHints(true);
        clearFieldErrors();
        setNameEditsEnabled(true);
        setSubmitEnabled(isFormComplete());
    }

    /**
     * Dates start non-clickable in initViews and become clickable once back-side recognition fills
     * them.
     */
    private void setDateClickable(boolean clickable) {
        signDateView.setClickable(clickable);
        loseDateView.setClickable(clickable);
    }

    private void showErrorDialog(String message) {
        DialogHelper.showRichTextDialog(getContext(), true, false, false, message, null, getString(R.string.confirm), 17, null, -1, null);
    }

    private void showPermissionDialog() {
        DialogHelper.showRichTextDialog(getContext(), true, false, false, getString(R.string.camera_permission_title), getString(R.string.camera_permission_content), getString(R.string.confirm), 3, null, -1, null);
    }

    /**
     * Event 1 goes to the camera path and event 2 to the album picker; pendingPhotoKey has already
     * been set by the caller.
     */
    private void showPhotoSourceDialog() {
        DialogHelper.showTwoOptionDialog(getContext(), true, null, getString(R.string.take_photo), getString(R.string.choose_from_album), null, false, false, new ClickListeners.ViewClickListener() {
            @Override
            public void onViewClick(View v, int event, int position, Object data) {
                if (event == 1) {
                    checkCameraPermission();
                } else if (event == 2) {
                    showImagePicker();
                }
            }
        });
    }

    /**
     * The camera is not opened during an ongoing call. With the take-photo permission it opens at
     * once; otherwise a permission screen is started, and its result is handled in
     * onActivityResult.
     */
    private void checkCameraPermission() {
        if (WebRtcCallHelper.isInCall()) {
            WebRtcCallHelper.showInCallToast(getContext());
            return;
        }
        if (PermissionHelper.hasPermission(getContext(), PermissionType.TakePhoto)) {
            openCamera();
            return;
        }
        Intent intent = PermissionHelper.createRequestIntent(getContext(), PermissionType.TakePhoto.name());
        startActivityForResult(intent, REQUEST_PERMISSION);
    }

    /**
     * Shows the date form and hides its placeholder, or the reverse.
     */
    private void setCardInfoVisible(boolean visible) {
        formContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        placeholderView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    private void setRecognitionHints(boolean disabled) {
        nameEdit.setHint(disabled ? R.string.name_hint : R.string.recognize_first_hint);
        idNoEdit.setHint(disabled ? R.string.id_number_hint : R.string.recognize_first_hint);
        addressEdit.setHint(disabled ? R.string.address_hint : R.string.recognize_first_hint);
    }

    /**
     * The new path is kept in photoPath so onCameraCaptured can read the file once the camera
     * returns.
     */
    private void openCamera() {
        photoPath = PhotoCapture.createImagePath(getContext());
        PhotoCapture.launchCaptureFromFragment(this, photoPath, REQUEST_CAPTURE);
    }

    /**
     * Shows the local image in the slot with a re-upload icon before the upload finishes, then
     * uploads it tagged "ID-front" or "ID-back".
     */
    private void uploadPhoto(String pendingPhotoKey, String photoPath) {
        String type;
        if (pendingPhotoKey == KEY_IDENTITY_BACK) {
            backIcon.setImageResource(R.drawable.ic_id_card_reupload);
            Glide.with(this).load(new File(photoPath)).into(backImageView);
            type = "back";
        } else {
            frontIcon.setImageResource(R.drawable.ic_id_card_reupload);
            Glide.with(this).load(new File(photoPath)).into(frontImageView);
            type = "front";
        }
        uploadViewModel.uploadImage("ID-" + type, photoPath).observe(this, result -> handleUploadResult(pendingPhotoKey, photoPath, result));
    }

    /**
     * Only the phone field is filled, trimmed, with an empty string in place of a missing phone.
     */
    private void fillUserInfo(UserInfoResult info) {
        if (info == null) {
            return;
        }
        phoneEdit.setText(StringUtils.trimOrEmpty(info.getPhone()));
        phoneEdit.clearError();
    }

    /**
     * Records which slot the next photo is for before asking for its source.
     */
    private void pickBackPhoto() {
        pendingPhotoKey = KEY_IDENTITY_BACK;
        showPhotoSourceDialog();
    }

    private void pickFrontPhoto() {
        pendingPhotoKey = KEY_IDENTITY;
        showPhotoSourceDialog();
    }

    /**
     * Skips the network fetch when the cached user already has an id.
     */
    private void loadUserInfo() {
        if (hasUserId()) {
            return;
        }
        userViewModel.fetchCurrentUserInfo().observe(this, result -> handleUserInfoResult(result));
    }

    /**
     * Shows the locally cached user first, then fetches from the server only when that cache has
     * no id.
     */
    @Override
    protected void initData() {
        uploadViewModel = new ViewModelProvider(this).get(AppInfoViewModel.class);
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        userInfo = userViewModel.getLocalUserInfo();
        fillUserInfo(userInfo);
        loadUserInfo();
    }

    /**
     * All four inputs share this fragment as their text listener, so any edit recomputes the
     * submit state.
     */
    @Override
    protected void bindListeners() {
        submitButton.setOnClickListener(this::onSubmitClick);
        backPhotoLayout.setOnClickListener(this::onBackPhotoClick);
        signDateView.setOnClickListener(this::onSignDateClick);
        loseDateView.setOnClickListener(this::onLoseDateClick);
        frontPhotoLayout.setOnClickListener(this::onFrontPhotoClick);
        nameEdit.setTextWatcher(this);
        idNoEdit.setTextWatcher(this);
        addressEdit.setTextWatcher(this);
        phoneEdit.setTextWatcher(this);
    }

    /**
     * The name field accepts Chinese input with a limit of 10.
     */
    @Override
    protected void initViews() {
        InputFilterUtils.setChineseOnlyFilter(nameEdit, 10);
        // busyType selects between the full title with notice and help link, and the short tip
        // with smaller text.
        if (busyType != 0) {
            titleView.setText(getString(R.string.identity_title_format, getString(R.string.app_name)));
            noticeView.setText(R.string.identity_notice);
            noticeView.setVisibility(View.VISIBLE);
            helpView.setText(R.string.identity_help);
            helpView.setVisibility(View.VISIBLE);
            helpView.setOnClickListener(this::onHelpClick);
            submitButton.setText(R.string.identity_confirm);
        } else {
            titleView.setText(R.string.identity_tip);
            titleView.setTextSize(14);
            helpView.setCompoundDrawables(null, null, null, null);
        }
        // Everything stays locked until recognition runs; the phone field is never enabled and
        // only shows the account's phone.
        setSubmitEnabled(false);
        setNameEditsEnabled(false);
        setDateClickable(false);
        phoneEdit.setEnabled(false);
        phoneEdit.setSelected(true);
    }

    /**
     * Binds every view field; the other setup methods use these fields and expect them to be set
     * first.
     */
    @Override
    protected void findViews(View view) {
        titleView = view.findViewById(R.id.tv_title);
        noticeView = view.findViewById(R.id.tv_notice);
        helpView = view.findViewById(R.id.tv_help);
        frontImageView = view.findViewById(R.id.iv_id_front);
        frontIcon = view.findViewById(R.id.iv_id_front_icon);
        frontLabel = view.findViewById(R.id.tv_id_front);
        backImageView = view.findViewById(R.id.iv_id_back);
        backIcon = view.findViewById(R.id.iv_id_back_icon);
        backLabel = view.findViewById(R.id.tv_id_back);
        cardInfoView = view.findViewById(R.id.tv_card_info);
        cardInfoContainer = view.findViewById(R.id.layout_card_info);
        cardInfoSection = view.findViewById(R.id.layout_card_section);
        nameEdit = view.findViewById(R.id.et_name);
        idNoEdit = view.findViewById(R.id.et_id_number);
        addressEdit = view.findViewById(R.id.et_address);
        formContainer = view.findViewById(R.id.layout_valid_date);
        placeholderView = view.findViewById(R.id.tv_valid_date_placeholder);
        signDateView = view.findViewById(R.id.tv_sign_date);
        loseDateView = view.findViewById(R.id.tv_lose_date);
        phoneEdit = view.findViewById(R.id.et_phone);
        submitButton = view.findViewById(R.id.btn_submit);
        frontPhotoLayout = view.findViewById(R.id.layout_id_front);
        backPhotoLayout = view.findViewById(R.id.layout_id_back);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_identity_verify;
    }

    @Override
    public void beforeTextChanged(View view, CharSequence charSequence) {
    }

    @Override
    public void onTextChanged(View view, CharSequence charSequence) {
        // Any edit re-evaluates completeness, so clearing a field disables submit again.
        setSubmitEnabled(isFormComplete());
    }

    /**
     * Clears the error marks on the three recognized fields and recomputes the submit state.
     */
    public void resetForm() {
        clearFieldErrors();
        setSubmitEnabled(isFormComplete());
    }

    public void setSubmitEnabled(boolean enabled) {
        submitButton.setEnabled(enabled);
    }

    /**
     * -1 is Activity.RESULT_OK. Permission results carry the granted type by name, a successful
     * capture goes to onCameraCaptured, and a picked image is compressed; other codes go to the
     * superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PERMISSION) {
            if (data == null) {
                return;
            }
            // The permission screen reports its type under the "PermissionType" extra, which is
            // turned back into the enum by name.
            String permissionTypeName = data.getStringExtra("PermissionType");
            if (TextUtils.isEmpty(permissionTypeName)) {
                return;
            }
            PermissionType permissionType = PermissionType.valueOf(permissionTypeName);
            if (resultCode == -1) {
                if (permissionType == PermissionType.TakePhoto) {
                    openCamera();
                }
            }
        } else if (requestCode == REQUEST_CAPTURE && resultCode == -1) {
            onCameraCaptured();
        } else if (requestCode == REQUEST_PICK_IMAGE && resultCode == -1) {
            if (data == null) {
                return;
            }
            // Only the first selected path is used, matching the single-select picker.
            List<String> paths = ImagePickerIntents.getSelectedPaths(data);
            if (paths == null || paths.isEmpty()) {
                showToast(R.string.image_select_failed);
                return;
            }
            ImagePickerIntents.isSingleMode(data);
            showProgress(100);
            compressPhoto(paths.get(0), 100);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * busyType is fixed when the fragment is created, and photoPath is restored so a camera result
     * after recreation still finds its file.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            busyType = args.getInt("busyType", 0);
        }
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoPath", photoPath);
    }

    /**
     * Releases the input widgets and the Luban compressor along with the view, and drops the
     * stored recognition data.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        nameEdit.release();
        idNoEdit.release();
        addressEdit.release();
        phoneEdit.release();
        Luban.release();
        identifyInfo = null;
    }
}
