/*
 * Keeps a call visible while its screen is closed. A foreground service posts an ongoing call
 * notification and, when asked, a draggable overlay window that shows a call timer for audio calls
 * or the call's video views for video calls. The static t, u and v start and stop the service.
 * onStartCommand reads the showFloatingView extra, then shows or removes the overlay. It also
 * starts a loop that rebuilds the notification and redraws the overlay once a second, until the
 * AVCallManager session is null or Idle; the service then stops itself. A tap on the overlay
 * launches resumeActivityIntent, the same intent that buildNotification wraps for the
 * notification.
 */
package janus.webrtc.client.call;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.utils.ScreenUtils;
import cn.brimetec.chat.kit.utils.SystemUtils;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.lqr.permission.PermissionHelper;
import com.lqr.permission.PermissionType;
import com.lqr.picker.utils.LogUtils;

import app.core.AppConfig;

import janus.webrtc.client.api.AVCallManager;
import janus.webrtc.client.api.ParticipantView;

/**
 * 音视频通话前台服务：维护通话通知，并管理通话悬浮窗
 */

public class AVCallService extends Service {
    /**
     * Extra key set to true on the AVCallDummyActivity intent that buildNotification creates.
     */
    public static final String FROM_FLOATING_VIEW = "fromFloatingView";
    private static final String LOG_TAG = "wfcUIKit";
    /**
     * One id is shared by startForeground, notify and cancel, so each rebuild replaces the same
     * notification and onDestroy removes it.
     */
    private static final int NOTIFICATION_ID = 7777;
    /**
     * Placeholder sizes until updateFloatingSize runs. maxX and maxY are the largest offsets from
     * the screen centre that the drag code allows.
     */
    private int viewWidth = 10;
    private int maxX = 0;
    private int viewHeight = 10;
    private int maxY = 0;
    private WindowManager windowManager;
    private View floatingView;
    private WindowManager.LayoutParams layoutParams;
    /**
     * Rebuilt by every buildNotification call, once per refresh, and read by restoreActivity when
     * the overlay is tapped.
     */
    private Intent resumeActivityIntent;
    /**
     * Set from the showFloatingView extra in onStartCommand and cleared by restoreActivity or a
     * denied overlay check. While it is false, the refresh loop only updates the notification.
     */
    private boolean floatingShown = false;
    private String focusUserId;

    /**
     * Corner radius in pixels for Glide's RoundedCorners on portraits. It is set in onStartCommand
     * before showFloatingView binds any portrait.
     */
    private int cornerRadius;
    /**
     * The no-argument Handler uses the looper of the thread that creates the service, which is the
     * main thread, so refreshes run where views may be touched.
     */
    private final Handler handler = new Handler();
    // 同一个实例，removeCallbacks 才能移除已排队的刷新
    private final Runnable refreshRunnable = this::refreshFloatingView;

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.d(LOG_TAG, "AVCallService-------------onCreate()");
        AVCallManager.CallSession callSession = AVCallManager.getInstance().getCallSession();
        // With no live call there is nothing to show, so the service stops before it ever goes
        // foreground.
        if (callSession == null || callSession.getState() == AVCallManager.CallState.Idle) {
            stopSelf();
            return;
        }

        // 设置Service前台运行
        if (Build.VERSION.SDK_INT >= 29) {
            // The three-argument startForeground with a foreground service type only exists from
            // API 29. Older versions use the two-argument form.
            int serviceType = android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK;
            startForeground(NOTIFICATION_ID, buildNotification(callSession), serviceType);
        } else {
            startForeground(NOTIFICATION_ID, buildNotification(callSession));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any queued refresh first, so no pending tick can touch the overlay or post a
        // notification after teardown.
        handler.removeCallbacksAndMessages(null);
        removeFloatingView();
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Removes the ongoing notification, which setOngoing keeps from being swiped away.
        notificationManager.cancel(NOTIFICATION_ID);
    }

    /**
     * Builds the call notification and, as a side effect, replaces resumeActivityIntent. The
     * overlay click therefore opens whatever target the latest build chose.
     */
    private Notification buildNotification(AVCallManager.CallSession callSession) {
        String content = "通话中...";

        // When AppConfig.firstLaunch is false, the target is an activity addressed by class name
        // in this package. When it is true, the target is AVCallDummyActivity, flagged as coming
        // from the floating view.
        if (!AppConfig.firstLaunch) {
            LogUtils.d(LOG_TAG, "buildNotification-------去开锁.....");
            resumeActivityIntent = new Intent();
            ComponentName cn = new ComponentName(getPackageName(), "cn.brimetec.chat.app.setting.security.VerifyLockActivity");
            resumeActivityIntent.setComponent(cn);
            // setFlags replaces all flags, so only FLAG_ACTIVITY_NEW_TASK and FLAG_ACTIVITY_CLEAR_TASK are set on this branch.
            resumeActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else {
            // FLAG_ACTIVITY_NEW_TASK is needed because a Service has no task of its own to start
            // an activity in.
            resumeActivityIntent = new Intent(this, AVCallDummyActivity.class);
            resumeActivityIntent.putExtra(FROM_FLOATING_VIEW, true);
            resumeActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        PendingIntent pendingIntent;
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and swaps in the newest
        // intent's extras. FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getActivity(this, 0, resumeActivityIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(this, 0, resumeActivityIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //Android O 上对Notification进行了修改，如果设置的targetSDKVersion>=26建议使用此种方式创建通知栏
            NotificationChannel notificationChannel = new NotificationChannel("wancunnet_voip_message", "聊天通话", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setLightColor(Color.GREEN);//设置通知灯的灯光颜色为绿色
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);//设置锁屏上的通知可见性
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // The channel is created again on every rebuild. Creating a channel whose id already
            // exists does not add a duplicate.
            notificationManager.createNotificationChannel(notificationChannel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this,
                "wancunnet_voip_message");

        // Picks the title from the call state and the audio/video mode. Outgoing and every
        // unlisted state, including Connected, share the same caller strings.
        if (callSession != null) {
            switch (callSession.getState()) {
                case Outgoing:
                    content = getString(callSession.isAudioOnly() ? R.string.av_audio_second_caller
                            : R.string.av_video_second_caller);
                    break;
                case Incoming:
                    content = getString(callSession.isAudioOnly() ? R.string.av_audio_second_callee
                            : R.string.av_video_invite);
                    break;
                case Connecting:
                    content = getString(R.string.av_connecting);
                    break;
                default:
                    content = getString(callSession.isAudioOnly() ? R.string.av_audio_second_caller
                            : R.string.av_video_second_caller);
                    break;
            }
        }

        // setOnlyAlertOnce keeps the once-a-second notify from the refresh loop from sounding or
        // vibrating again after the first alert.
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(content)
                .setTicker(content)
                .setContentIntent(pendingIntent)
                .setCategory(Notification.CATEGORY_CALL)
                .setOngoing(true)
                .setOnlyAlertOnce(true);

        return builder.build();
    }

    /**
     * Lets the overlay resize at most once per service instance after an audio/video mode switch.
     */
    private boolean sizeUpdated;

    private void updateSizeIfChanged(AVCallManager.CallSession callSession) {
        // Fires when the current mode differs from the mode at call start. For example, a video
        // call switched to audio resizes to the square audio size, and later switches back are not
        // re-measured.
        if (!sizeUpdated && callSession.isAudioOnly() != callSession.isAudioOnlyAtStart()) {
            // 音视频模式切换后，重新计算悬浮窗尺寸
            sizeUpdated = true;
            updateFloatingSize(callSession.isAudioOnly());
        }
    }

    /**
     * Takes pixel sizes from dimension resources via ScreenUtils.getDimensionPixels. Audio uses
     * one width for both sides, giving a square; video has its own width and height.
     */
    private void updateFloatingSize(boolean audioOnly) {
        if (audioOnly) {
            viewWidth = viewHeight = ScreenUtils.getDimensionPixels(this, R.dimen.av_audio_floating_width);
        } else {
            viewWidth = ScreenUtils.getDimensionPixels(this, R.dimen.av_video_floating_width);
            viewHeight = ScreenUtils.getDimensionPixels(this, R.dimen.av_video_floating_height);
        }
        DisplayMetrics metric = this.getResources().getDisplayMetrics();
        // The overlay uses Gravity.CENTER, so x and y are offsets from the centre. With a 1080 px
        // wide screen and a 200 px view, maxX = (1080 - 200) / 2 = 440, so x stays within
        // -440..440.
        this.maxX = (metric.widthPixels - viewWidth) / 2;
        this.maxY = (metric.heightPixels - viewHeight) / 2;
        LogUtils.d("setVideoRender", "-------------------maxX:" + maxX + ",maxY:" + maxY);
    }

    /**
     * viewsBound makes updateActiveView call setupVideoViews only once per inflated overlay;
     * onStartCommand resets it before each show.
     */
    private boolean viewsBound = false;
    private String focusId;
    private String pipeId;
    private AVCallManager.CallState lastState;

    /**
     * One tick of the refresh loop. Stops the service once the session is null or Idle; otherwise
     * it updates the notification, redraws the overlay if shown, and queues the next tick.
     */
    private void refreshFloatingView() {
        AVCallManager.CallSession callSession = AVCallManager.getInstance().getCallSession();
        if (callSession == null || callSession.getState() == AVCallManager.CallState.Idle) {
            stopSelf();
            return;
        }
        // The notification is refreshed even while no overlay is shown, so its title follows state
        // changes such as Outgoing to Connecting.
        updateNotification(callSession);
        if (floatingShown) {
            updateSizeIfChanged(callSession);
            // Audio calls show only the timer layout; video calls show the video layout.
            if (callSession.isAudioOnly()) {
                updateTimerView(callSession);
            } else {
                updateActiveView(callSession);
            }
        }

        // 每秒刷新一次
        handler.removeCallbacks(refreshRunnable);
        handler.postDelayed(refreshRunnable, 1000);
    }

    /**
     * Called for a tap on the overlay. A call that has already ended leaves the overlay in place
     * and starts nothing.
     */
    private void restoreActivity() {
        AVCallManager.CallSession callSession = AVCallManager.getInstance().getCallSession();
        if (callSession == null || callSession.getState() == AVCallManager.CallState.Idle) {
            return;
        }
        LogUtils.d(LOG_TAG, "点击悬浮窗：---------->>> resumeActivityIntent==null:" + (resumeActivityIntent == null));

        // Cleared before the launch so the next refresh tick stops redrawing the overlay. The
        // window itself stays attached until removeFloatingView runs.
        floatingShown = false;
        startActivity(resumeActivityIntent);
    }

    /**
     * Returns the first participant whose ParticipantView is connected and not muted. It checks,
     * in order: the given userId, any profile in a group conversation (in map iteration order),
     * and finally the id from ChatManager.Q0().f5(). Returns null when none qualifies.
     */
    private String findActiveParticipant(String userId, AVCallManager.CallSession callSession) {
        if (!TextUtils.isEmpty(userId)) {
            ParticipantView userProfile = callSession.getProfiles().get(userId);
            if (userProfile != null && userProfile.isConnected() && !userProfile.isMuted()) {
                return userId;
            }
        }
        if (callSession.getConversation().type == Conversation.ConversationType.Group) {
            for (ParticipantView userProfile : callSession.getProfiles().values()) {
                if (userProfile != null && userProfile.isConnected() && !userProfile.isMuted()) {
                    return userProfile.getUserName();
                }
            }
        }
        // Reached for non-group calls, and for group calls where no profile qualified.
        String userId1 = ChatManager.Q0().f5();
        ParticipantView userProfile = callSession.getProfiles().get(userId1);
        if (userProfile != null && userProfile.isConnected() && !userProfile.isMuted()) {
            return userId1;
        }
        return null;
    }

    /**
     * Switches the overlay to the timer layout and writes the elapsed time, or a
     * waiting/connecting tip, into timerTextView.
     */
    private void updateTimerView(AVCallManager.CallSession callSession) {
        if (windowManager != null && floatingView != null) {
            View mainView = floatingView.findViewById(R.id.containerView);
            if (mainView.getVisibility() == View.VISIBLE) {
                mainView.setVisibility(View.GONE);
                floatingView.findViewById(R.id.containerTimer).setVisibility(View.VISIBLE);
                // Removing and re-adding the window makes the WRAP_CONTENT window measure again to
                // the smaller timer layout. This only happens on the first switch, while
                // containerView is still visible.
                windowManager.removeView(floatingView);
                windowManager.addView(floatingView, layoutParams);
            }

            TextView timerTv = floatingView.findViewById(R.id.timerTextView);
            if (callSession.getState() == AVCallManager.CallState.Connected) {
                // Whole seconds since getConnectedTime. Integer division drops the remainder, so
                // 2999 ms reads as 2 s.
                long second = (System.currentTimeMillis() - callSession.getConnectedTime()) / 1000;
                // Past 7200 s (two hours) the call is hung up instead of displayed. The next tick
                // then finds the session gone or Idle and stops the service.
                if (second > 7200) {
                    callSession.hangup();
                } else {
                    if (second >= 60 * 60) {
                        // For 3725 s: 3725 / 3600 = 1 h, 3725 % 3600 / 60 = 2 min, 3725 % 60 = 5
                        // s, giving "1:02:05". Below an hour, 754 s gives "12:34".
                        String text = String.format("%d:%02d:%02d", second / 3600, second % 3600 / 60, second % 60);
                        timerTv.setText(text);
                    } else {
                        String text = String.format("%02d:%02d", second % 3600 / 60, second % 60);
                        timerTv.setText(text);
                    }
                }
            } else {
                // States without a tip, for example Idle, clear the text.
                String tip = "";
                switch (callSession.getState()) {
                    case Outgoing:
                    case Incoming:
                        tip = "等待接听";
                        break;
                    case Connecting:
                        tip = "连接中...";
                        break;
                    default:
                        break;
                }
                timerTv.setText(tip);
            }
        }
    }

    /**
     * <p> 显示悬浮窗
     */
    private void showFloatingView(AVCallManager.CallSession callSession) {
        // A non-null windowManager means the overlay is already attached. Returning here stops a
        // second view from being added.
        if (windowManager != null) {
            return;
        }
        // Starts a session that is not yet prepared, but only once the matching audio or video
        // permission is granted. Without it, the overlay still appears and the session stays
        // unstarted.
        if (!callSession.isPrepared()) {
            if (callSession.isAudioOnly()) {
                if (PermissionHelper.hasPermission(this, PermissionType.AVCallAudio)) {
                    callSession.start();
                }
            } else {
                if (PermissionHelper.hasPermission(this, PermissionType.AVCallVideo)) {
                    callSession.start();
                }
            }
        }
        // Paired with setScreenSharing(false) in removeFloatingView, so the flag follows the
        // overlay's lifetime.
        callSession.setScreenSharing(true);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // layoutParams outlives the overlay window. A later show reuses the dragged position and
        // only re-measures if the mode changed.
        if (layoutParams == null) {
            layoutParams = new WindowManager.LayoutParams();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
            // FLAG_NOT_FOCUSABLE sends key input to the app underneath, and FLAG_NOT_TOUCH_MODAL
            // lets touches outside the overlay pass through to other windows.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;

            // 透明格式
            layoutParams.format = PixelFormat.TRANSLUCENT;
            // 设置悬浮窗的宽高，WRAP_CONTENT 让视图将其大小调整为布局所需的大小
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
            updateFloatingSize(callSession.isAudioOnly());
            // With centre gravity, x = -maxX places the first overlay against the left edge,
            // vertically centred.
            layoutParams.x = -maxX;
            layoutParams.y = 0;
        } else {
            updateSizeIfChanged(callSession);
        }
        // A new view is inflated for each show, so every video binding must be redone on it;
        // onStartCommand resets viewsBound for that reason.
        floatingView = LayoutInflater.from(this).inflate(R.layout.av_floating, null);
        floatingView.setOnTouchListener(touchListener);
        windowManager.addView(floatingView, layoutParams);
        LogUtils.d("AVCallService", "----------------显示悬浮窗");
        if (callSession.isAudioOnly()) {
            updateTimerView(callSession);
        } else {
            updateActiveView(callSession);
        }
    }

    /**
     * Fills one slot of the overlay. With showVideo it shows remoteUserId's renderer in
     * parentView; otherwise it hides the container and loads a portrait of localUserId into the
     * image view.
     */
    private void bindParticipantView(String localUserId, String remoteUserId, FrameLayout parentView, ImageView locPortraitIv, boolean showVideo) {
        AVCallManager.CallSession callSession = AVCallManager.getInstance().getCallSession();
        if (callSession == null || callSession.getState() == AVCallManager.CallState.Idle) {
            return;
        }
        ParticipantView participantView = callSession.getProfile(remoteUserId);
        if (showVideo) {
            // 显示视频画面
            locPortraitIv.setVisibility(View.GONE);
            parentView.setVisibility(View.VISIBLE);
            // Existing children are removed first, so repeated binds do not stack renderers in the
            // container.
            if (parentView.getChildCount() > 0) {
                parentView.removeAllViews();
            }
            // A View can have only one parent. The renderer must not still sit in another
            // container when it is added here.
            if (participantView.getRenderer() != null) {
                parentView.addView(participantView.getRenderer());
            }
        } else {
            // 显示头像
            locPortraitIv.setVisibility(View.VISIBLE);
            if (parentView.getChildCount() > 0) {
                parentView.removeAllViews();
            }
            parentView.setVisibility(View.GONE);

            // Uses the portrait field of the UserInfo that ChatManager.Q0().h5 returns for
            // localUserId. A null result or empty portrait falls back to the default avatar.
            UserInfo userInfo = ChatManager.Q0().h5(localUserId, false);
            if (userInfo != null && !TextUtils.isEmpty(userInfo.portrait)) {
                RoundedCorners transformation = new RoundedCorners(cornerRadius);
                Glide.with(this).load(userInfo.portrait).placeholder(R.mipmap.avatar_def).transform(new CenterCrop(), transformation).into(locPortraitIv);
            } else {
                locPortraitIv.setImageResource(R.mipmap.avatar_def);
            }
        }
    }

    /**
     * Timer-only variant. It shows containerOnlyTimer, hides emptyView, and formats the elapsed
     * time like updateTimerView but with no two-hour hang-up.
     */
    private void updateTimerOnly(AVCallManager.CallSession callSession) {
        if (windowManager != null && floatingView != null) {
            View mainView = floatingView.findViewById(R.id.containerView);
            if (mainView.getVisibility() == View.VISIBLE) {
                mainView.setVisibility(View.GONE);
                windowManager.removeView(floatingView);
                windowManager.addView(floatingView, layoutParams);
            }

            floatingView.findViewById(R.id.containerOnlyTimer).setVisibility(View.VISIBLE);
            TextView timerTv = floatingView.findViewById(R.id.timerTextView);
            timerTv.setVisibility(View.VISIBLE);
            // Computed from getConnectedTime whatever the call state is.
            long second = (System.currentTimeMillis() - callSession.getConnectedTime()) / 1000;
            if (second >= 60 * 60) {
                String text = String.format("%d:%02d:%02d", second / 3600, second % 3600 / 60, second % 60);
                timerTv.setText(text);
            } else {
                String text = String.format("%02d:%02d", second % 3600 / 60, second % 60);
                timerTv.setText(text);
            }
            floatingView.findViewById(R.id.emptyView).setVisibility(View.GONE);
        }
    }

    /**
     * 来电等待接听或连接中
     */
    private void updateRingingView(AVCallManager.CallSession callSession) {
        if (windowManager != null && floatingView != null) {
            View mainView = floatingView.findViewById(R.id.containerView);
            if (mainView.getVisibility() == View.VISIBLE) {
                mainView.setVisibility(View.GONE);
                windowManager.removeView(floatingView);
                windowManager.addView(floatingView, layoutParams);
            }

            floatingView.findViewById(R.id.containerTimer).setVisibility(View.VISIBLE);
            TextView timerTv = floatingView.findViewById(R.id.timerTextView);
            // emptyView is reused here as an end-call icon.
            ImageView endIv = floatingView.findViewById(R.id.emptyView);
            endIv.setImageResource(R.drawable.av_end_call);
            String tip = "";
            switch (callSession.getState()) {
                case Outgoing:
                    tip = "等待接听...";
                    break;
                case Incoming:
                    tip = "正在来电...";
                    break;
                case Connecting:
                    tip = "连接中...";
                    break;
                default:
                    tip = "";
                    break;
            }
            timerTv.setText(tip);
        }
    }

    /**
     * Keeps the video layout visible. It binds video views once, hides the tip and reveals the
     * small container when connected, and otherwise sets a tip text from the state.
     */
    private void updateActiveView(AVCallManager.CallSession callSession) {
        if (windowManager != null && floatingView != null) {
            View mainView = floatingView.findViewById(R.id.containerView);
            if (mainView.getVisibility() != View.VISIBLE) {
                mainView.setVisibility(View.VISIBLE);
                floatingView.findViewById(R.id.containerTimer).setVisibility(View.GONE);
            }

            TextView tipTv = floatingView.findViewById(R.id.tipTextView);
            // 首次显示时绑定视频视图
            if (!viewsBound) {
                // Set before the binding calls so that bindVideoViews, which checks viewsBound,
                // goes ahead.
                viewsBound = true;
                callSession.setupVideoViews(floatingView.findViewById(R.id.largeVideoContainer), floatingView.findViewById(R.id.smallVideoContainer));
                focusId = callSession.getFocusId();
                pipeId = callSession.getPipeId();
                bindVideoViews();
            }
            if (callSession.getState() == AVCallManager.CallState.Connected) {
                FrameLayout smallContainer = floatingView.findViewById(R.id.smallVideoContainer);
                if (smallContainer.getVisibility() != View.VISIBLE) {
                    smallContainer.setVisibility(View.VISIBLE);
                }
                if (tipTv.getVisibility() == View.VISIBLE) {
                    tipTv.setVisibility(View.GONE);
                }
                long second = (System.currentTimeMillis() - callSession.getConnectedTime()) / 1000;
                // Same two-hour limit as the audio timer: a connected video call past 7200 s is
                // hung up.
                if (second > 7200) {
                    callSession.hangup();
                }
            } else {
                // Outgoing shows the waiting text. Connecting shows the connecting text only for
                // the initiator; a callee that is connecting falls to the state-check text.
                if (callSession.getState() == AVCallManager.CallState.Outgoing || (callSession.getState() == AVCallManager.CallState.Connecting && callSession.isInitiator())) {
                    if (callSession.getState() == AVCallManager.CallState.Outgoing) {
                        tipTv.setText(R.string.av_prepare_incoming_call);
                    } else {
                        tipTv.setText(R.string.av_connecting);
                    }
                } else if (callSession.getState() == AVCallManager.CallState.Incoming) {
                    tipTv.setText(R.string.av_prepare_incoming_call);
                } else {
                    tipTv.setText(R.string.av_connect_state_check);
                }
            }
        }
    }

    /**
     * 有通话时启动通话服务
     */
    public static void t(Context activity, Intent service) {
        // 有通话，才启动服务
        AVCallManager.CallSession callSession = AVCallManager.getInstance().getCallSession();
        // Without a live call the start request is dropped silently.
        if (callSession == null || callSession.getState() == AVCallManager.CallState.Idle) {
            return;
        }
        // From API 26 a background start needs startForegroundService, and the service then has to
        // call startForeground soon; onCreate and onStartCommand both do. Any exception from the
        // start call is logged and not rethrown.
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                activity.startForegroundService(service);
            } catch (Exception e) {
                LogUtils.d(LOG_TAG, "开启服务失败：" + e);
            }
        } else {
            try {
                activity.startService(service);
            } catch (Exception e) {
                LogUtils.d(LOG_TAG, "开启服务失败：" + e);
            }
        }
    }

    /**
     * <p> 开启通话服务，如果悬浮窗参数为 true 打开悬浮窗
     *
     * @param openFloatingView 是否打开悬浮窗
     */
    public static void u(Context context, boolean openFloatingView) {
        LogUtils.d(LOG_TAG, "准备开启服务--------->>>  是否打开悬浮窗：" + openFloatingView);
        Intent intent = new Intent(context, AVCallService.class);
        // onStartCommand reads this extra to decide between showing and removing the overlay.
        intent.putExtra("showFloatingView", openFloatingView);
        t(context, intent);
    }

    /**
     * 停止通话服务
     */
    public static void v(Context context) {
        // Stopping the service runs onDestroy, which ends the refresh loop, detaches the overlay
        // and cancels the notification.
        context.stopService(new Intent(context, AVCallService.class));
    }

    /**
     * Drags the overlay, or treats a near-stationary touch as a tap. The listener's fields hold
     * the gesture state between events.
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        float downX;
        float downY;
        int startX;
        int startY;
        int moved = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // 获取相对悬浮窗的X坐标
            float x = event.getX();
            // 获取相对悬浮窗的Y坐标
            float y = event.getY();
            // While moved is 0, every event re-records the window position, so startX and startY
            // hold where the current drag began.
            if (moved == 0) {
                startX = layoutParams.x;
                startY = layoutParams.y;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = x;
                    downY = y;
                    break;
                case MotionEvent.ACTION_UP:
                    int endX = layoutParams.x;
                    int endY = layoutParams.y;
                    // An overall shift over 20 px counts as a drag and rearms moved. Anything
                    // smaller counts as a tap and restores the activity.
                    if (Math.abs(startX - endX) > 20 || Math.abs(startY - endY) > 20) {
                        moved = 0;
                    } else {
                        // 位移很小，视为点击
                        restoreActivity();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // 用一个较小的值来判断是否有移动
                    if (Math.abs(x - downX) > 8 || Math.abs(y - downY) > 8) {
                        moved = 1;
                        float movedX = x - downX;
                        // Moves a third of the finger offset per event; a 30 px move adds 10 px.
                        // The cast binds before the division, so a 2.9 px move truncates to 2 and
                        // adds 0.
                        layoutParams.x += (int) movedX / 3; // 缩小每次的移动幅度
                        float movedY = y - downY;
                        layoutParams.y += (int) movedY / 3;
                        // 边界控制
                        if (layoutParams.x < -maxX) {
                            layoutParams.x = -maxX;
                        }
                        if (layoutParams.x > maxX) {
                            layoutParams.x = maxX;
                        }
                        if (layoutParams.y < -maxY) {
                            layoutParams.y = -maxY;
                        }
                        if (layoutParams.y > maxY) {
                            layoutParams.y = maxY;
                        }
                        if (windowManager != null) {
                            // A MOVE can arrive after removeFloatingView has nulled windowManager,
                            // so the relayout is skipped then.
                            windowManager.updateViewLayout(v, layoutParams);
                        }
                    }
                    break;
                default:
                    break;
            }
            // Returns true to consume every event; without the DOWN event, no MOVE or UP would
            // follow.
            return true;
        }
    };

    /**
     * 更新通话通知
     */
    private void updateNotification(AVCallManager.CallSession callSession) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification notification = buildNotification(callSession);
        // Reusing NOTIFICATION_ID replaces the foreground notification in place.
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    public void removeFloatingView() {
        AVCallManager.CallSession callSession = AVCallManager.getInstance().getCallSession();
        // Screen sharing is switched off only while a call is still active.
        if (callSession != null && callSession.getState() != AVCallManager.CallState.Idle) {
            callSession.setScreenSharing(false);
        }
        if (windowManager != null && floatingView != null) {
            windowManager.removeView(floatingView);
            // Nulling windowManager lets a later showFloatingView attach a fresh overlay.
            windowManager = null;
            floatingView = null;
            LogUtils.d("AVCallService", "----------------隐藏悬浮窗");
        }
    }

    /**
     * Handles every start request: goes foreground again, forwards screen-share results,
     * refreshes, then shows or removes the overlay. START_NOT_STICKY keeps the system from
     * recreating the service after it is killed.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.d(LOG_TAG, "AVCallService-------------onStartCommand()");
        AVCallManager.CallSession callSession = AVCallManager.getInstance().getCallSession();
        if (callSession == null || callSession.getState() == AVCallManager.CallState.Idle) {
            stopSelf();
            return Service.START_NOT_STICKY;
        }

        // startForeground is called on every start, so each startForegroundService request is met
        // in time.
        if (Build.VERSION.SDK_INT >= 29) {
            // 设置Service前台运行
            int serviceType = android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK;
            startForeground(NOTIFICATION_ID, buildNotification(callSession), serviceType);
        } else {
            startForeground(NOTIFICATION_ID, buildNotification(callSession));
        }

        // A screen-share start carries an Intent under "data", which is handed to
        // callSession.onIntent. That request returns before any refresh or overlay change.
        boolean screenSharing = intent.getBooleanExtra("screenShare", false);
        if (screenSharing) {
            Object extra = intent.getParcelableExtra("data");
            callSession.onIntent((Intent) extra);
            return Service.START_NOT_STICKY;
        }
        // 刷新通知和悬浮窗
        refreshFloatingView();

        // The refresh above runs before floatingShown is read from this intent, so that first tick
        // still uses the value from the previous start.
        cornerRadius = ScreenUtils.getDimensionPixels(this, R.dimen.SIZE_6);
        focusUserId = callSession.getFocusId();

        floatingShown = intent.getBooleanExtra("showFloatingView",false);
        if (floatingShown) {
            // Without overlay permission, the overlay is not attempted and the service keeps only
            // its notification.
            if (!SystemUtils.canShowOverlay(this)) {
                floatingShown = false;
                return Service.START_NOT_STICKY;
            }
            // The overlay about to be inflated is new, so updateActiveView must run
            // setupVideoViews on it again.
            viewsBound = false;
            try {
                showFloatingView(callSession);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A start that does not request the overlay takes away any overlay already shown.
            removeFloatingView();
        }
        return Service.START_NOT_STICKY;
    }


    /**
     * Binds the large and small overlay containers for the focus and pipe participants. Each slot
     * shows video when isParticipantVideoOn is true for the id that slot is keyed on.
     */
    private void bindVideoViews() {
        if (windowManager == null) {
            return;
        }
        if (floatingView == null || !viewsBound) {
            return;
        }
        FrameLayout largeContainer = (FrameLayout) floatingView.findViewById(R.id.largeVideoContainer);
        ImageView largePortrait = (ImageView) floatingView.findViewById(R.id.largePortraitImageView);
        FrameLayout smallContainer = (FrameLayout) floatingView.findViewById(R.id.smallVideoContainer);
        ImageView smallPortrait = (ImageView) floatingView.findViewById(R.id.smallPortraitImageView);
        AVCallManager.CallSession callSession = AVCallManager.getInstance().getCallSession();
        if (callSession == null || callSession.getState() == AVCallManager.CallState.Idle) {
            return;
        }
        String selfUserId = ChatManager.Q0().f5();

        String sponsor = callSession.isInitiator() ? callSession.getFirstUserId() : callSession.getInitiatorId();
        // Which id is passed as the renderer source depends on whether the focus id equals the id
        // from ChatManager.Q0().f5().
        if (callSession.getFocusId().equals(selfUserId)) {
            bindParticipantView(callSession.getFocusId(), callSession.getFocusId(), largeContainer, largePortrait, callSession.isParticipantVideoOn(callSession.getFocusId()));
            bindParticipantView(callSession.getPipeId(), callSession.getPipeId(), smallContainer, smallPortrait, callSession.isParticipantVideoOn(callSession.getPipeId()));
        } else {
            bindParticipantView(callSession.getFocusId(), callSession.getPipeId(), largeContainer, largePortrait, callSession.isParticipantVideoOn(callSession.getFocusId()));
            bindParticipantView(callSession.getPipeId(), callSession.getFocusId(), smallContainer, smallPortrait, callSession.isParticipantVideoOn(callSession.getPipeId()));
        }

        // Records the state and ids that this binding was made with.
        lastState = callSession.getState();
        focusId = callSession.getFocusId();
        pipeId = callSession.getPipeId();
    }

}
