/*
 * About screen that shows the app version, the push registration ID and a customer service number,
 * and runs the in-app update. On open, requestVersion(false) checks the server silently and writes
 * the outcome into the version row. Tapping the row repeats the check with toasts, and when a
 * newer version with a valid link exists it shows an update dialog. The dialog button installs an
 * APK that is already downloaded or downloads it through DownloadCenter, showing progress in the
 * dialog, and then installs it. installLauncher serves both the install-permission and
 * call-permission requests, and onInstallResult tells them apart by the returned PermissionType
 * extra.
 */
package cn.brimetec.chat.app.setting;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import callback.DownloadCallback;

import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.bean.VersionEntity;
import cn.brimetec.chat.kit.other.AppInfoViewModel;
import cn.brimetec.chat.kit.utils.ApkInstallUtils;
import cn.brimetec.chat.kit.utils.ClipboardUtils;
import cn.brimetec.chat.kit.utils.DialogHelper;
import cn.brimetec.chat.kit.utils.StringUtils;
import cn.brimetec.chat.kit.utils.SystemUtils;
import cn.brimetec.chat.kit.widget.OptionItemView;

import cn.wildfirechat.push.PushManager;

import com.lqr.permission.PermissionHelper;
import com.lqr.permission.PermissionType;
import com.lqr.picker.utils.FileChecker;
import com.brivania.rxretrofit.DownloadCenter;
import com.brivania.rxretrofit.exception.ApiException2;

import app.core.AppConfig;

import androidx.activity.result.contract.ActivityResultContracts;

import model.DownInfo;

import app.listener.ClickListeners;

import java.io.File;

import uni.UNIE5093DB.R;

public class AboutUsActivity extends WfcBaseActivity {
    private OptionItemView versionUpdateItem;
    private OptionItemView customServiceItem;
    private OptionItemView regIdItem;
    private TextView versionTextView;
    /**
     * Set only on the path that shows the update dialog; createApkFile builds the download from
     * it.
     */
    private String downloadLink;
    /**
     * Download target; onDownloadClick installs it directly when it exists, and it is deleted when
     * a download stops or fails.
     */
    private File apkFile;
    /**
     * Last download descriptor, kept so onDestroy can stop that download.
     */
    private DownInfo downInfo;
    private ActivityResultLauncher<Intent> installLauncher;
    /**
     * Views of the most recent update dialog, which the download callbacks update.
     */
    private TextView nextTextView;
    private ProgressBar downloadProgressBar;

    public AboutUsActivity() {
        // Result launchers must be registered before the activity is started, which is why this
        // happens in the constructor and not in initData.
        installLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onInstallResult);
    }

    /**
     * Each call creates a new non-cancelable dialog and rebinds nextTextView and
     * downloadProgressBar to its views. When forced is true, the cancel button reads "exit app",
     * and onDialogCancel then finishes the activity.
     */
    private void showUpdateDialog(boolean forced, String updateContent, String versionCode) {
        Dialog d = new Dialog(this, R.style.Dialog_FullScreen_Transparent);
        d.setContentView(R.layout.dialog_update);
        d.setCancelable(false);

        Window window = d.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        TextView versionTextView = d.findViewById(R.id.versionTextView);
        TextView contentTextView = d.findViewById(R.id.contentTextView);
        downloadProgressBar = d.findViewById(R.id.versionProgressBar);
        nextTextView = d.findViewById(R.id.nextTextView);
        TextView cancelTextView = d.findViewById(R.id.cancelTextView);

        // The version gets a "v" prefix, so 2.1.0 is shown as v2.1.0.
        versionTextView.setText(getString(R.string.text_update_version_tip, "v" + versionCode));
        contentTextView.setText(StringUtils.trimOrEmpty(updateContent));

        if (forced) {
            cancelTextView.setText(R.string.text_exit_app);
        }
        cancelTextView.setOnClickListener(v -> onDialogCancel(d, forced, v));
        nextTextView.setOnClickListener(this::onDownloadClick);
        d.show();
    }

    private void checkUpdate() {
        requestVersion(true);
    }

    // 请求版本
    private void requestVersion(boolean needToast) {
        AppInfoViewModel viewModel = new ViewModelProvider(this)
                .get(AppInfoViewModel.class);
        viewModel.checkVersion().observe(this, t -> this.handleVersionResult(needToast, t));
    }

    private void copyRegId() {
        // Nothing is copied or shown when no registration ID is available.
        String rid = PushManager.getRegistrationId(this);
        if (!TextUtils.isEmpty(rid)) {
            ClipboardUtils.copyToClipboard(this, rid);
            showToast(R.string.text_copy_success);
        }
    }

    /**
     * Returns null after a toast when no target file can be obtained, and startDownload then
     * stops. On success the result is also stored in downInfo.
     */
    private DownInfo createApkFile() {
        apkFile = ApkInstallUtils.getApkDownloadFile();
        if (apkFile == null) {
            showToast(R.string.text_create_file_fail);
            return null;
        }
        downInfo = new DownInfo(false, apkFile.getPath(), 6, downloadLink, true);
        return downInfo;
    }

    private void dialCustomService() {
        showCallDialog(AppConfig.userPhone);
    }

    /**
     * Any download already running for this descriptor is stopped first, then a new one starts and
     * its callbacks drive the dialog's views.
     */
    private void startDownload() {
        DownInfo di = createApkFile();
        if (di == null) {
            return;
        }
        DownloadCenter.getInstance().stop(di);
        DownloadCenter.getInstance().start(di, new DownloadCallback() {
            @Override
            public void onComplete() {
                installApk();
            }

            @Override
            public void onProgress(long read_length, long total_length, boolean done) {
                // Computed in long before narrowing: 512 of 2048 bytes gives 51200 / 2048 = 25.
                int progress = (int) (read_length * 100 / total_length);
                downloadProgressBar.setProgress(progress);
            }

            @Override
            public void onStop() {
                // A partly written file must not be taken for the update on the next tap.
                apkFile.delete();
                downloadProgressBar.setVisibility(View.GONE);
                // The button is enabled again so the next tap can retry; onDownloadClick downloads
                // again because the file was deleted.
                nextTextView.setEnabled(true);
            }

            @Override
            public void onError(ApiException2 e2) {
                // Handled as a stop: the partial file is removed and the button is enabled again.
                apkFile.delete();
                downloadProgressBar.setVisibility(View.GONE);
                nextTextView.setEnabled(true);
            }

            @Override
            public void onStart() {
                // Disabled while downloading so a second tap cannot start another download.
                nextTextView.setEnabled(false);
                downloadProgressBar.setVisibility(View.VISIBLE);
                downloadProgressBar.setMax(100);
                downloadProgressBar.setProgress(0);
            }
        });
    }

    /**
     * Without install permission, the request intent carries apkPath, so onInstallResult can start
     * the install once permission is granted.
     */
    private void installApk() {
        nextTextView.setText(R.string.text_start_install);
        PermissionType pt = PermissionType.InstallPackages;
        if (PermissionHelper.hasPermission(this, pt)) {
            ApkInstallUtils.startInstallIntent(this, apkFile);
        } else {
            Intent gpIntent = PermissionHelper.createRequestIntent(this, pt.name());
            gpIntent.putExtra("apkPath", apkFile.getAbsolutePath());
            installLauncher.launch(gpIntent);
        }
    }

    private void onRegIdClick(View v) {
        copyRegId();
    }

    private void onUpdateClick(View v) {
        checkUpdate();
    }

    private void onServiceClick(View v) {
        dialCustomService();
    }

    /**
     * Both kinds of permission request return here. The PermissionType extra picks what follows:
     * CallPhone dials the returned mobile number, and InstallPackages installs apkPath if that
     * file still exists. Results without data or a type are ignored.
     */
    private void onInstallResult(ActivityResult aResult) {
        Intent data = aResult.getData();
        if (data == null) {
            return;
        }
        String type = data.getStringExtra("PermissionType");
        if (TextUtils.isEmpty(type)) {
            return;
        }
        // valueOf throws IllegalArgumentException when the name matches no constant.
        PermissionType pt = PermissionType.valueOf(type);
        if (aResult.getResultCode() == RESULT_OK) {
            if (pt == PermissionType.CallPhone) {
                String mobile = data.getStringExtra("mobile");
                if (TextUtils.isEmpty(mobile)) {
                    return;
                }
                SystemUtils.callPhone(this, mobile);
            } else if (pt == PermissionType.InstallPackages) {
                String filePath = data.getStringExtra("apkPath");
                if (FileChecker.exists(filePath)) {
                    ApkInstallUtils.startInstallIntent(this, new File(filePath));
                }
            }
        } else {
            if (pt == PermissionType.CallPhone) {
            }
        }
    }

    /**
     * For a forced update, closing the dialog also leaves this screen.
     */
    private void onDialogCancel(Dialog d, boolean forced, View v) {
        d.dismiss();
        if (forced) {
            finish();
        }
    }

    /**
     * A file left from an earlier completed download is installed without downloading again.
     */
    private void onDownloadClick(View v) {
        if (FileChecker.exists(apkFile)) {
            installApk();
        } else {
            startDownload();
        }
    }

    /**
     * Status other than 1, an empty version code, or a download link that is not a URL all count
     * as "already newest". A newer version shows a highlighted hint in silent mode or the update
     * dialog otherwise. A failed request only shows a toast on a manual check, and the row stays
     * unchanged.
     */
    private void handleVersionResult(boolean needToast, HttpResult result) {
        if (result.getCode() == 200) {
            VersionEntity data = (VersionEntity) result.getData();
            if (data.getStatus() == 1) {
                if (TextUtils.isEmpty(data.getVersionCode()) || !StringUtils.isUrl(data.getDownloadLink())) {
                    if (needToast) {
                        showToast(R.string.text_the_version_is_newest);
                    } else {
                        versionUpdateItem.setDesc(getString(R.string.text_the_version_is_newest));
                    }
                    return;
                }
                String currentVerion = SystemUtils.getVersionName(this);
                // Only when isVersionNewer reports the server version as newer than the installed
                // one does the update path run.
                if (ApkInstallUtils.isVersionNewer(currentVerion, data.getVersionCode())) {
                    if (!needToast) {
                        versionUpdateItem.setDesc(StringUtils.highlightColor(ContextCompat.getColor(this, R.color.red_text_2),
                                "有新版本", "有新版本"));
                        return;
                    }
                    // The link is stored only on the manual path, because the silent path returns
                    // before it.
                    downloadLink = data.getDownloadLink();
                    // updateType 2 makes the dialog forced.
                    showUpdateDialog(data.getUpdateType() == 2, data.getUpdateContent(), data.getVersionCode());
                } else {
                    if (needToast) {
                        showToast(R.string.text_the_version_is_newest);
                    } else {
                        versionUpdateItem.setDesc(getString(R.string.text_the_version_is_newest));
                    }

                }
            } else {
                if (needToast) {
                    showToast(R.string.text_the_version_is_newest);
                } else {
                    versionUpdateItem.setDesc(getString(R.string.text_the_version_is_newest));
                }
            }
        } else {
            if (needToast) {
                showToast("版本更新检测失败");
            }
        }
    }

    // 拨打电话
    private void showCallDialog(String phoneNo) {
        // Option 1 dials the number, first requesting call permission through installLauncher with
        // the number attached when it is missing. Option 2 copies the number.
        DialogHelper.showTwoOptionDialog(this, true, null,
                getString(R.string.text_dial), getString(R.string.text_copy_phone),
                null, false, false,
                new ClickListeners.ViewClickListener() {
                    @Override
                    public void onViewClick(View v, int dialog, int position, Object object) {
                        if (dialog == 1) {
                            PermissionType pt = PermissionType.CallPhone;
                            if (PermissionHelper.hasPermission(AboutUsActivity.this, pt)) {
                                SystemUtils.callPhone(AboutUsActivity.this, phoneNo);
                            } else {
                                Intent gpIntent = PermissionHelper.createRequestIntent(AboutUsActivity.this, pt.name());
                                gpIntent.putExtra("mobile", phoneNo);
                                installLauncher.launch(gpIntent);
                            }
                        } else if (dialog == 2) {
                            ClipboardUtils.copyToClipboard(AboutUsActivity.this, phoneNo);
                            showToast(R.string.text_copy_success);
                        }
                    }
                });
    }

    @Override
    protected boolean showTitleDivider() {
        return true;
    }

    @Override
    protected void initData() {
        // The version label is filled only when a version name is available, and then the silent
        // update check runs.
        String version = SystemUtils.getVersionName(this);
        if (version != null) {
            versionTextView.setText(getString(R.string.text_version, " " + version));
        }
        requestVersion(false);

        String rid = PushManager.getRegistrationId(this);
        if (!TextUtils.isEmpty(rid)) {
            regIdItem.setDesc(rid);
        }
    }

    @Override
    protected void initListener() {
        regIdItem.setOnClickListener(this::onRegIdClick);
        versionUpdateItem.setOnClickListener(this::onUpdateClick);
        customServiceItem.setOnClickListener(this::onServiceClick);
    }

    @Override
    protected void initView() {
        versionUpdateItem = findViewById(R.id.versionUpdateOptionItemView);
        customServiceItem = findViewById(R.id.customServiceOptionItemView);
        regIdItem = findViewById(R.id.regIDOptionItemView);
        versionTextView = findViewById(R.id.versionTextView);
        // The service row shows the same number that showCallDialog dials.
        customServiceItem.setDesc(AppConfig.userPhone);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The launcher is unregistered and cleared together with the activity.
        installLauncher.unregister();
        installLauncher = null;
        // A download left running would try to install through the released launcher.
        DownloadCenter.getInstance().stop(downInfo);
    }
}
