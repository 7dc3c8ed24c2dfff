/*
 * Runs app-wide startup: it records the main thread id and a static self-reference, sets up
 * helpers and the network/database context, and copies saved settings into static AppConfig flags.
 * Crash reporting starts only after a stored agreement flag is set. Only in the process whose name
 * matches a fixed string does it set up the picker and chat UI kit, reconnect chat with saved
 * credentials and restore the user session. getProcessName supplies the name for that check.
 */
package cn.brimetec.chat.app;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.multidex.MultiDexApplication;

import java.util.List;

import cn.brimetec.chat.kit.ChatAuth;
import cn.brimetec.chat.kit.WfcUIKit;
import cn.brimetec.chat.kit.utils.LogUtil;

import com.lqr.picker.PickerConfig;
import com.brivania.rxretrofit.AppContextHolder;
import com.tencent.bugly.crashreport.CrashReport;

import app.core.AppConfig;
import app.core.UserSession;

public class MyApp extends MultiDexApplication {
    /**
     * Assigned in onCreate, so getInstance returns null before onCreate runs.
     */
    private static MyApp instance;
    public static String appId;
    public static int versionCode;
    public static String versionName;
    public static int buildType;

    public static MyApp getInstance() {
        return MyApp.instance;
    }

    private static long threadId; // 主线程ID

    /**
     * Scans the running processes for the entry whose pid equals this process's pid. It returns
     * null when none matches, which makes the name check in onCreate fail.
     */
    public static String getProcessName(Context cxt) {
        // 获取当前进程id
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppList = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppList) {
            if (processInfo.pid == pid) {
                return processInfo.processName;
            }
        }
        return null;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    public void initCrash() {
        // The system property bugly.server.url points crash reports at another server (runs and tests: this machine).
        String crashServer = System.getProperty("bugly.server.url");
        if (crashServer != null) {
            CrashReport.setServerUrl(crashServer);
        }
        CrashReport.initCrashReport(this, AppConfig.clientKey, false);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        threadId = android.os.Process.myTid(); // 主线程ID
        MyApp.instance = this;

        AppHelper.init(this);
        AppContextHolder.init(this, false, AppConfig.apiBaseUrl, "legal_mediate_plat_db", 1);

        SharedPreferences sp = getSharedPreferences("config_setting", Context.MODE_PRIVATE);

        // The agreement flag defaults to false, so crash reporting stays off until it has been
        // saved as true.
        if (sp.getBoolean("agree_info_guid", false)) {
            initCrash();
        }
        AppConfig.inBackground = sp.getBoolean("KEY_FINGERPRINT_AUTH_ENABLE", false);
        AppConfig.initialized = sp.getBoolean("KEY_FACE_AUTH_ENABLE", false);
        AppConfig.calling = sp.getBoolean("KEY_GESTURE_LOCK_ENABLE", false);
        // 只在主进程中初始化
        if ("uni.UNIE5093DB".equals(getProcessName(this))) {
            PickerConfig.init(this, false,
                AppConfig.platformName);

            WfcUIKit wfcUIKit = WfcUIKit.getInstance();
            wfcUIKit.init(this);
            wfcUIKit.setDebug(true);
            wfcUIKit.setAppHelper(AppHelper.getUiHelper());

            // Must run before UserSession.getInstance is used in the credential branch below.
            UserSession.init();

            SharedPreferences mmsp = getSharedPreferences("config", Context.MODE_PRIVATE);
            String imToken = mmsp.getString("id", null);

            String clientId = mmsp.getString("token", null);
            String token = mmsp.getString("access_token", null);
            String userId = mmsp.getString("user_id", null);
            String auth_status = mmsp.getString("auth_status", "0");
            String signContract = mmsp.getString("isSignContract", "0");
            // Both stored values must be non-empty to reconnect. Otherwise connect, saveLoginInfo,
            // firstLaunch and authPending are all left untouched, so those flags keep whatever
            // values they already had.
            if (!TextUtils.isEmpty(imToken) && !TextUtils.isEmpty(clientId)) {
                ChatAuth.auth.connect(imToken, clientId);
                UserSession session = UserSession.getInstance();
                session.saveLoginInfo(token, userId, auth_status, signContract);
                // firstLaunch becomes true only when both flags read false. For example,
                // inBackground true with calling false gives false.
                if (!AppConfig.inBackground && !AppConfig.calling) {
                    AppConfig.firstLaunch = true;
                } else {
                    AppConfig.firstLaunch = false;
                }
                AppConfig.authPending = mmsp.getBoolean("KEY_YOUNGSTERS_MODEL_ENABLE", false);
            }
            // Checked whether or not the credential branch ran.
            if (!TextUtils.isEmpty(AppConfig.pendingToken)) {
                wfcUIKit.setUserId(ClientHelper.getClientId());
            }
            // This key defaults to true, unlike the other flags here, so a missing key turns
            // autoLoginEnabled on.
            AppConfig.autoLoginEnabled = sp.getBoolean("audioMessageAmplificationEnabled", true);
            AppConfig.faceVerifying = sp.getBoolean("telephone_receiver_model", false);
            // Logs firstLaunch, which may have been set above or left at its earlier value.
            LogUtil.warnWithTag("wfcUIKit", "app---------------------------Config.LOCK_OPEN_ENABLE:" + AppConfig.firstLaunch);

        }
    }

}
