/*
 * Shows one captured evidence file with its price and location, takes payment for it, and then
 * submits it as evidence. initData parses the "fileData" and "applicationData" JSON extras, fills
 * the views, computes price, inflates a preview chosen by application id and starts the location
 * lookup. Location flows from checkLocationPermission through the permission launcher,
 * onPermissionResult, checkLocationSettings and the settings dialog to startLocation, which fills
 * placeView. A pay tap runs requestPayOrder, then startPay and the confirmation dialog, and
 * finally uploadEvidence. Shared state is price, fileType, orderNo and the place text, and the pay
 * button stays disabled while a request is in flight.
 */
package cn.brimetec.chat.kit.evidence;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.api.ApiFacade;

import cn.jzvd.Jzvd;
import cn.jzvd.demo.CustomJzvd.MyJzvdStd;
import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.bean.ApplicationEntity;
import cn.brimetec.chat.kit.bean.FileEntity;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.bean.PayResult;
import cn.brimetec.chat.kit.bean.PayResultEntity;
import cn.brimetec.chat.kit.utils.DateUtils;
import cn.brimetec.chat.kit.utils.DialogHelper;
import cn.brimetec.chat.kit.utils.JsonUtils;
import cn.brimetec.chat.kit.utils.StringUtils;
import cn.brimetec.chat.kit.utils.SystemUtils;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.lqr.permission.PermissionHelper;
import com.lqr.permission.PermissionType;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.tencentmap.mapsdk.maps.TencentMapInitializer;

import http.HttpCallback;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import janus.webrtc.client.call.WebRtcCallHelper;

import app.core.LoginNavigator;

import java.util.HashMap;
import java.util.Map;

public class ObtainEvidenceDetailActivity extends BaseActivity {
    /**
     * Parsed from the "fileData" extra. initData finishes the activity when it is null, so later
     * methods assume it is set.
     */
    private FileEntity file;
    /**
     * Parsed from the "applicationData" extra. Its id picks the preview, file type and gzType, and
     * its fee and fee way set the price.
     */
    private ApplicationEntity applicationEntity;
    /**
     * Formatted amount shown on the pay button and sent as the order price. It is set only in
     * initData.
     */
    private String price;
    /**
     * Order number from the last successful payment. The upload's failure paths reset it to null,
     * although uploadEvidence receives the number as a parameter.
     */
    private String orderNo;
    /**
     * Type code sent with the upload, set in initData from the application id: 1 gives 2, 2 gives
     * 3, and 3 and 4 both give 4. Any other id leaves it 0.
     */
    private int fileType;

    private TextView fileNameView;
    /**
     * Its text is the place sent with the evidence. requestPayOrder treats empty text as no
     * location yet.
     */
    private TextView placeView;
    private TextView timeView; // 文件拍摄时间
    private TextView appNameView; // 所属应用
    private TextView fileSizeView;
    private EditText descEdit; // 备注
    private View contentView;
    private TextView payButton;
    /**
     * Holds the payment subscription so onDestroy can dispose a payment still pending.
     */
    private Disposable payDisposable;

    /**
     * Inflated once in initData with a layout chosen by application id. A ViewStub can only be
     * inflated once.
     */
    private ViewStub videoStub;
    /**
     * Assigned only for application ids 3 and 4. onDestroy resets it only when it is non-null.
     */
    MyJzvdStd videoPlayer;

    // 构造方法中注册接收器
    private ActivityResultLauncher<Intent> permissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> onPermissionResult(result)
    );

    // 构造方法中注册接收器
    ActivityResultLauncher<Intent> settingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                // Whatever the settings screen returns, location is requested again with GPS in
                // its current state.
                @Override
                public void onActivityResult(ActivityResult result) {
                    startLocation();
                }
            });

    @Override
    protected int getLayoutId() {
        return R.layout.activity_obtain_evidence_detail;
    }

    @Override
    protected boolean isTitleBarShown() {
        return true;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected void initViews() {
        fileNameView = findViewById(R.id.tv_file_name);
        placeView = findViewById(R.id.tv_file_place);
        timeView = findViewById(R.id.tv_file_time);
        appNameView = findViewById(R.id.tv_app_name);
        fileSizeView = findViewById(R.id.tv_file_size);
        descEdit = findViewById(R.id.et_desc);
        payButton = findViewById(R.id.btn_pay);
        videoStub = findViewById (R.id.content_video);

        titleBar.setVisibility (View.VISIBLE);
        titleView.setText (R.string.ui_layer_obtain_evidence_title);
        // The description is read-only. initData fills it with a generated label, and
        // requestPayOrder requires that label to be non-empty.
        descEdit.setEnabled(false);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent ();
        String fileStr = intent.getStringExtra ("fileData");
        file = JsonUtils.getInstance().fromJson(fileStr, FileEntity.class);
        String applicationStr = intent.getStringExtra ("applicationData");
        applicationEntity = JsonUtils.getInstance().fromJson(applicationStr, ApplicationEntity.class);

        // Either entity being null ends the screen, since every later step dereferences both.
        if (file == null || applicationEntity == null) {
            finish ();
            return;
        }

        // 基本信息
        fileNameView.setText (StringUtils.trimOrEmpty (file.getFileName ()));
        timeView.setText (StringUtils.trimOrEmpty (file.getTime ()));
        appNameView.setText (StringUtils.trimOrEmpty (applicationEntity.getApplicationName ()));
        fileSizeView.setText (StringUtils.trimOrEmpty (file.getFileSize ()));

        price = StringUtils.formatCents (applicationEntity.getFee ());
        // Price defaults to the single fee. Fee way 2 multiplies the fee by the file's minutes,
        // counting 0 or negative minutes as 1, so fee 150 with minute 3 gives formatCents(450).
        if (applicationEntity.getFeeWay () == 2) {
            int minute = file.getMinute () > 0 ? file.getMinute () : 1;
            price = StringUtils.formatCents (applicationEntity.getFee () * minute);
        }
        payButton.setText (getString (R.string.ui_layer_pay, price));

        // 取证类型
        String fileTime = DateUtils.format (8,
                DateUtils.parse (2, file.getTime ()));

        // The label falls back to the bare formatted time when the application id matches no case.
        String text = fileTime;
        // The application id picks the preview layout and the file type. Ids 3 and 4 share the
        // video layout and differ only in the label string.
        switch (applicationEntity.getId ()) {
            case 1:
                fileType = 2;
                text = getString (R.string.ui_layer_obtain_evidence_photo, fileTime);
                int photoLayoutResId = R.layout.layout_obtain_evidence_video_photo;
                videoStub.setLayoutResource (photoLayoutResId);
                // The photo preview loads the OSS URL straight into the inflated ImageView.
                ImageView photoView = videoStub.inflate ().findViewById (R.id.photoView);
                Glide.with (this)
                        .load (file.getOssFileUrlBoot())
                        .into (photoView);
                break;
            case 2:
                fileType = 3;
                text = getString (R.string.ui_layer_obtain_evidence_audio, fileTime);
                int audioLayoutResId = R.layout.layout_obtain_evidence_audio;
                videoStub.setLayoutResource (audioLayoutResId);
                View audioView = videoStub.inflate ();
                TextView startTimeView = audioView.findViewById (R.id.tv_audio_recording_start_time);
                TextView durationView = audioView.findViewById (R.id.tv_audio_recording_duration);
                startTimeView.setText (StringUtils.trimOrEmpty (file.getTime ()));
                // Duration comes from the "duration" int extra, or 0 when that extra is absent,
                // not from the file entity.
                durationView.setText (StringUtils.trimOrEmpty (DateUtils.formatDuration (intent.getIntExtra ("duration", 0))));
                break;
            case 3:
                fileType = 4;
                text = getString (R.string.ui_layer_obtain_evidence_screen, fileTime);
                int videoLayoutResId = R.layout.layout_obtain_evidence_video_video;
                videoStub.setLayoutResource (videoLayoutResId);
                videoPlayer = videoStub.inflate ().findViewById (R.id.videoPlayer);
                // Refuses playback and shows a notice while a WebRTC call is active. Otherwise it
                // defers to the interface's default canPlay.
                videoPlayer.setOnVideoStateListener (new MyJzvdStd.OnVideoStateListener() {
                    @Override public boolean canPlay() {
                        if (WebRtcCallHelper.isInCall()) {
                            WebRtcCallHelper.showInCallNotice(ObtainEvidenceDetailActivity.this);
                            return false;
                        }
                        return MyJzvdStd.OnVideoStateListener.super.canPlay();
                    }

                });
                // The same URL feeds both the poster image and the player source.
                Glide.with (this).load (file.getOssFileUrlBoot ()).into (videoPlayer.posterImageView);
                videoPlayer.setUp (file.getOssFileUrlBoot (), "");
                break;
            case 4:
                fileType = 4;
                text = getString (R.string.ui_layer_obtain_evidence_video, fileTime);
                int screenLayoutResId = R.layout.layout_obtain_evidence_video_video;
                videoStub.setLayoutResource (screenLayoutResId);
                videoPlayer = videoStub.inflate ().findViewById (R.id.videoPlayer);
                // Same in-call guard as the id 3 player.
                videoPlayer.setOnVideoStateListener (new MyJzvdStd.OnVideoStateListener() {
                    @Override public boolean canPlay() {
                        if (WebRtcCallHelper.isInCall()) {
                            WebRtcCallHelper.showInCallNotice(ObtainEvidenceDetailActivity.this);
                            return false;
                        }
                        return MyJzvdStd.OnVideoStateListener.super.canPlay();
                    }

                });
                Glide.with (this).load (file.getOssFileUrlBoot ()).into (videoPlayer.posterImageView);
                videoPlayer.setUp (file.getOssFileUrlBoot (), "");
                break;
        }
        // The text shown here becomes the label sent with the evidence. Location lookup starts
        // afterwards so the place can fill before the user pays.
        descEdit.setText (StringUtils.trimOrEmpty (text));

        // 当前位置
        checkLocationPermission ();
    }

    @Override
    protected void initListeners() {
        payButton.setOnClickListener (this::onPayClick);
    }

    private void onPayClick(View view) {
        requestPayOrder ();
    }

    /**
     * Disables the pay button first so repeated taps cannot create several orders. The early
     * returns and error toasts re-enable it, while the success path keeps it disabled through
     * payment and upload.
     */
    private void requestPayOrder() {
        payButton.setEnabled (false);
        // With no place yet, location lookup is retried and this tap ends without an order, so the
        // user taps again once the place appears.
        if (placeView.getText ().length () < 1) {
            checkLocationPermission ();
            payButton.setEnabled (true);
            return;
        }

        final String description = descEdit.getText ().toString ();
        if (TextUtils.isEmpty (description)) {
            showToast (R.string.ui_layer_obtain_evidence_desc_prompt);
            payButton.setEnabled (true);
            return;
        }

        showLoading ();
        // The order request carries the formatted price, the application name as subject and the
        // application id.
        Map<String, Object> params = new HashMap<> ();
        params.put ("price", price);
        params.put("subject", applicationEntity.getApplicationName());
        params.put ("applicationId", applicationEntity.getId());
        ApiFacade.createPayOrder (params, new HttpCallback<HttpResult<PayResultEntity>> () {
            @Override
            public void onFailure(Throwable throwable) {
                // Callbacks that arrive after finish are ignored so no UI of a closing activity is
                // touched.
                if (isFinishing ()) return;

                hideLoading ();
                if (!TextUtils.isEmpty (throwable.getMessage ())) {
                    showToastText (throwable.getMessage ());
                } else {
                    showToast (R.string.net_exception_path_create);
                }
                payButton.setEnabled (true);
            }

            @Override
            public void onSuccess(HttpResult<PayResultEntity> httpResult) {
                if (isFinishing ()) return;

                // Code 200 hands the order info to startPay with loading still shown. Code 401
                // goes to the login navigator, and any other code shows the generic error.
                if (httpResult.getCode () == 200) {
                    PayResultEntity result = httpResult.getData ();
                    startPay (description, result.getOrderInfo ());
                } else if(httpResult.getCode () == 401) {
                    hideLoading ();
                    LoginNavigator.onPermissionDenied (ObtainEvidenceDetailActivity.this);
                } else {
                    hideLoading ();
                    showToast (R.string.net_exception_path_create);
                    payButton.setEnabled (true);
                }
            }
        });
    }

    /**
     * Runs PayTask.payV2 inside a hand-built Observable subscribed on the io scheduler, because
     * payV2 blocks. The single PayResult is delivered on the main thread.
     */
    private void startPay(String description, String orderInfo) {
        Observable<PayResult> observable = new Observable<PayResult>() {
            @Override
            protected void subscribeActual(Observer<? super PayResult> observer) {
                PayTask alipay = new PayTask(ObtainEvidenceDetailActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, false);

                // The raw result map from payV2 is wrapped in PayResult, which exposes status,
                // result text and order number.
                PayResult payResult = new PayResult(result);
                observer.onNext(payResult);
                observer.onComplete();
            }
        };

        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PayResult> () {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so onDestroy can dispose a payment that has not finished.
                        payDisposable = d;
                    }

                    @Override
                    public void onNext(PayResult payResult) {
                        if (isFinishing()) return;

                        String resultInfo = payResult.getResult();
                        String resultStatus = payResult.getResultStatus();
                        // The order number comes from the payment result, not from the order
                        // request, and is stored in the field before confirmation.
                        String orderNo = payResult.getOrderNo();
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            hideLoading ();
                            ObtainEvidenceDetailActivity.this.orderNo = orderNo;
                            showPayConfirmDialog (description, orderNo);
                        } else {
                            hideLoading ();
                            showToast (R.string.ui_layer_pay_failed);
                            payButton.setEnabled (true);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (isFinishing()) return;

                        hideLoading ();
                        showToast (R.string.ui_layer_pay_failed);
                        payButton.setEnabled (true);
                    }

                    @Override
                    public void onComplete() {
                    }
        });
    }

    /**
     * The upload starts only from the dialog's action callback, with the description and order
     * number captured at payment time.
     */
    private void showPayConfirmDialog(String description, String orderNo) {
        DialogHelper.showRichTextDialog (this, true,
                false, false,
                null, getString (R.string.ui_layer_pay_action),
                getString (R.string.ui_layer_pay_desc),
                Gravity.CENTER, null,
                -1, (view, which, position, data1) -> {
                    uploadEvidence (description, orderNo);
                });
    }

    private void uploadEvidence(String description, String orderNo) {
        showLoadingProgress (65);

        // The submission pairs the payment number with the file metadata, the on-screen place
        // text, the capture time as gzTime, the application id as gzType and the description as
        // label.
        Map<String, Object> params = new HashMap<> ();
        params.put ("payNo", orderNo);
        params.put ("fileName", file.getFileName ());
        params.put ("fileUrl", file.getOssFileUrlBoot ());
        params.put ("fileSize", file.getFileSize ());
        params.put ("fileType", fileType);
        params.put ("place", placeView.getText ().toString ());
        params.put ("gzTime", file.getTime ());
        params.put ("gzType", applicationEntity.getId ());
        params.put ("label", description);
        ApiFacade.submitEvidence (params, new HttpCallback<HttpResult> () {
            @Override
            public void onFailure(Throwable throwable) {
                if (isFinishing ()) return;

                hideLoading ();
                if (!TextUtils.isEmpty (throwable.getMessage ())) {
                    showToastText (throwable.getMessage ());
                } else {
                    showToast (R.string.net_exception_path_create);
                }
                payButton.setEnabled (true);
                // A failure clears the stored order number and lets the user pay again.
                ObtainEvidenceDetailActivity.this.orderNo = null;
            }

            @Override
            public void onSuccess(HttpResult httpResult) {
                if (isFinishing ()) return;

                hideLoading ();
                // Success opens the evidence bank for this application id, reports RESULT_OK to
                // the caller and closes this screen.
                if (httpResult.getCode () == 200) {
                    Intent intent = new Intent (ObtainEvidenceDetailActivity.this, EvidenceBankActivity.class);
                    intent.putExtra ("bundle_type", applicationEntity.getId ());
                    startActivity (intent);
                    setResult (RESULT_OK);
                    finish ();
                } else if(httpResult.getCode () == 401) {
                    LoginNavigator.onPermissionDenied (ObtainEvidenceDetailActivity.this);
                } else {
                    showToast (R.string.net_exception_path_create);
                    payButton.setEnabled (true);
                    ObtainEvidenceDetailActivity.this.orderNo = null;
                }
            }
        });
    }

    /**
     * If fine-location permission is already held, it goes straight to the GPS check. Otherwise a
     * request screen is launched, and its answer arrives in onPermissionResult.
     */
    private void checkLocationPermission() {
            PermissionType permissionType = PermissionType.FineLocation;
            if (PermissionHelper.hasPermission(this, permissionType)){
                checkLocationSettings();
            }else {
                // 创建一个带 PermissionType 参数的 Intent
                Intent intent = PermissionHelper.createRequestIntent(this, permissionType.name());
                permissionLauncher.launch(intent);
            }
    }
    /**
     * With GPS off, it shows a dialog whose text names the app twice. With GPS on, location starts
     * at once.
     */
    private void checkLocationSettings() {
        if (!SystemUtils.isGpsEnabled (this)) {
            String name = getString (R.string.app_name);
            String text = getString (R.string.ui_layer_location_settings_content, name, name);
            DialogHelper.showCustomDialogDefault (this, false,
                    getString (R.string.ui_layer_location_settings_title), text,
                    getString (R.string.ui_cancel), getString (R.string.app_positive),
                    3, null,
                    0, (view, which, position, data1) -> onSettingsDialogResult(view, which, position, data1));
        } else {
            startLocation ();
        }
    }

    /**
     * The result Intent must carry the permission type name; missing data or an empty name ends
     * silently. A name that is not a PermissionType constant makes valueOf throw, and only a
     * granted FineLocation continues to the GPS check.
     */
    private void onPermissionResult(ActivityResult result) {
        Intent data = result.getData ();
        if (data == null) return ;
        String permissionTypeStr = data.getStringExtra ("PermissionType");
        if (TextUtils.isEmpty (permissionTypeStr)) return ;
        PermissionType permissionType = PermissionType.valueOf (permissionTypeStr);
        if (result.getResultCode() == RESULT_OK) {
            if (permissionType == PermissionType.FineLocation) {
                checkLocationSettings ();
            }
        } else {
            if (permissionType == PermissionType.FineLocation) {
                // 用户拒绝
            }
        }

    }

    /**
     * Choice 1 opens the system location settings, and settingsLauncher starts location when the
     * user returns. Any other choice requests location anyway with GPS still off. A missing
     * settings activity shows a toast instead.
     */
    private void onSettingsDialogResult(View view, int which, int position, Object data) {
        if (which == 1) {
            try {
                settingsLauncher.launch(SystemUtils.getLocationSettingsIntent ());
            } catch (ActivityNotFoundException anfe) {
                showToastText ("无法打开设置界面");
            }
        } else {
            startLocation ();
        }
    }


    /**
     * Marks privacy consent on both map SDK classes before getInstance, then requests updates and
     * stops after the first callback.
     */
    private void startLocation() {
        TencentMapInitializer.setAgreePrivacy(true);
        TencentLocationManager.setUserAgreePrivacy(true);

        // 获取腾讯位置服务实例
        TencentLocationManager locationManager =
                TencentLocationManager.getInstance(this);

        int errorCode = locationManager.requestLocationUpdates(TencentLocationRequest.create(),
                new TencentLocationListener () {
                    @Override
                    public void onLocationChanged(TencentLocation location, int error, String reason) {
                        // Updates are removed on the first callback, so a single fix decides the
                        // place.
                        locationManager.removeUpdates(this);
                        if (isFinishing()) return;
                        // An empty city or the literal string "null" counts as failure and leaves
                        // the place empty, which keeps payment blocked.
                        if (TextUtils.isEmpty(location.getCity()) || location.getCity().equals("null")) {
                            showToast (R.string.ui_layer_location_error);
                            return ;
                        }
                        // Address, latitude and longitude are formatted as strings into one
                        // resource.
                        placeView.setText (getString (R.string.ui_layer_file_place,
                                location.getAddress (), location.getLatitude () + "",
                                location.getLongitude () + ""));
                    }

                    @Override
                    public void onStatusUpdate(String name, int status, String desc) {

                    }
                }
        );
        // Return codes 1, 2 and 3 from requestLocationUpdates show the place-obtain toast. Other
        // codes are silent.
        if (errorCode == 1 || errorCode == 2 || errorCode == 3) {
            showToast (R.string.ui_layer_file_place_obtain);
        }
    }

    @Override
    public void onBackPressed() {
        // When Jzvd.backPress returns true, the player has handled back and the activity stays
        // open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }



    @Override
    protected void onDestroy() {
        // Unregisters both launchers, disposes any pending payment subscription, and resets the
        // player if one was created.
        super.onDestroy ();
        settingsLauncher.unregister ();
        settingsLauncher = null;
        if (payDisposable != null) {
            if (!payDisposable.isDisposed ()) payDisposable.dispose ();
            payDisposable = null;
        }
        permissionLauncher.unregister ();
        permissionLauncher = null;
        if (videoPlayer != null) videoPlayer.reset ();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing releases all Jzvd players so playback stops while the screen is in the
        // background.
        Jzvd.releaseAllVideos();
    }
}
