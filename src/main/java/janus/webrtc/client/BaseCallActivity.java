/*
 * Hosts a call screen. On creation it keeps the display awake and bright, colours the status bar
 * from a stored theme preference, and asks for any audio, camera and (from API 31) Bluetooth
 * connect permission not yet granted. It then switches to an immersive full-screen layout and
 * places a CallFragment as the whole content view. The wake lock taken in onCreate is released in
 * onDestroy, pairing the two over the activity's lifetime. The fragment is added whatever the
 * permission outcome, since the request is answered later through onRequestPermissionsResult.
 */
package janus.webrtc.client;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

public class BaseCallActivity extends FragmentActivity {
    private Handler handler = new Handler();
    private String callId;
    protected boolean answered;

    @SuppressLint("InvalidWakeLockTag")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any content is attached, which requestWindowFeature requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire and SCREEN_BRIGHT_WAKE_LOCK keeps
        // it at full brightness; acquire has no timeout, so the lock stays held until onDestroy.
        wakeLock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "bright");
        //保持灯光常亮
        if (wakeLock != null) {
            wakeLock.acquire();
        }
        String[] DANGEROUS_PERMISSIONS = null;
        int sdkInt = Build.VERSION.SDK_INT;
        // Dark theme is assumed when the preference is absent, giving colour C0; only a stored
        // false gives I3.
        boolean darkTheme = getSharedPreferences("config_setting", MODE_PRIVATE).getBoolean("darkTheme", true);
        int statusColor = darkTheme ? cn.brimetec.chat.kit.R.color.C0 : cn.brimetec.chat.kit.R.color.I3;
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(statusColor));
        // 动态权限申请
        if (sdkInt >= Build.VERSION_CODES.S) {
            // BLUETOOTH_CONNECT is a runtime permission only from API level 31 (S), so it is added
            // to the set just there.
            DANGEROUS_PERMISSIONS = new  String[]{
                    android.Manifest.permission.MODIFY_AUDIO_SETTINGS,
                    android.Manifest.permission.RECORD_AUDIO,
                    android.Manifest.permission.CAMERA,
                    android.Manifest.permission.BLUETOOTH_CONNECT

            };
        } else {
            DANGEROUS_PERMISSIONS = new  String[]{
                    android.Manifest.permission.MODIFY_AUDIO_SETTINGS,
                    android.Manifest.permission.RECORD_AUDIO,
                    android.Manifest.permission.CAMERA
            };
        }
        // Below API 23 permissions are granted at install, so no check runs. One missing
        // permission is enough to request the whole set again with code 100.
        if (sdkInt >= Build.VERSION_CODES.M) {
            boolean isPermissionDenied = false;
            for (String permission : DANGEROUS_PERMISSIONS) {
                if (checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    isPermissionDenied = true;
                    break;
                }
            }
            if (isPermissionDenied)
                requestPermissions(DANGEROUS_PERMISSIONS, 100);
        }
        // Hides the navigation bar in immersive mode, so it reappears only on a user swipe.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // The fragment fills android.R.id.content with no back stack entry, so no layout file is
        // inflated here.
        CallFragment callFragment = new CallFragment();
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, callFragment)
                .commit();
    }

    protected PowerManager.WakeLock wakeLock;
    private static final String VOIP_TAG = "voip";

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消保持灯光常亮
        if (this.wakeLock != null) {
            // isHeld guards release, since releasing an unheld lock throws; nulling the field
            // makes a second pass do nothing.
            if (this.wakeLock.isHeld()) {
                this.wakeLock.release();
            }
            this.wakeLock = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Stops at the first refused permission so the toast shows once; an empty grantResults, as
        // after a cancelled request, shows nothing.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "需要录音、摄像头等权限，才能进行音视频通话", Toast.LENGTH_SHORT).show();

                return;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
