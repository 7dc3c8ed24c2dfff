package cn.brimetec.chat.kit;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.wildfirechat.model.Conversation;

import janus.webrtc.client.JanusConfig;
import janus.webrtc.client.api.AVCallManager;
import janus.webrtc.client.api.ClientConfig;
import janus.webrtc.client.call.AVCallDummyActivity;
import janus.webrtc.client.call.AVCallService;
import janus.webrtc.client.call.SingleAVCallActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Entry point of the chat UI kit: keeps the application, the current user id, the app helper
 * handed over by the application, the shared components (one instance per class) and whether
 * the app has an Activity on screen. It sets up the audio and video calls and opens their
 * screens: a call placed from the app, or an incoming one.
 */
public class WfcUIKit implements AVCallManager.CallManagerListener {
    private static WfcUIKit instance;
    private static final Map<Class<?>, Object> components = new HashMap<>();

    private Application application;
    private boolean debug;
    private Object appHelper;
    private String userId;
    private int startedActivities;

    public static synchronized WfcUIKit getInstance() {
        if (instance == null) {
            instance = new WfcUIKit();
        }
        return instance;
    }

    public static WfcUIKit y() {
        return getInstance();
    }

    public void init(Application application) {
        this.application = application;
        // The Janus server can be pointed elsewhere with the system property janus.server.url.
        AVCallManager avCallManager = AVCallManager.getInstance();
        avCallManager.init(application, ClientConfig.configName);
        avCallManager.setServerUrls(System.getProperty("janus.server.url", JanusConfig.serverUrl), JanusConfig.iceServers);
        avCallManager.setCallListener(this);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public Application getApplication() {
        return application;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setAppHelper(Object appHelper) {
        this.appHelper = appHelper;
    }

    public Object getAppHelper() {
        return appHelper;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    /** Whether an Activity of the app is started (the app is in the foreground). */
    public boolean I() {
        return startedActivities > 0;
    }

    /**
     * Calls a user (single chat) and opens the call screen. record asks the server to record the
     * call.
     */
    public static void singleCall(Context context, String targetId, boolean audioOnly, boolean record) {
        Conversation conversation = new Conversation(Conversation.ConversationType.Single, targetId);
        AVCallManager.getInstance().startCall(conversation, Collections.singletonList(targetId), audioOnly, record, null, true);
        Intent intent = new Intent(context, SingleAVCallActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Same as {@link #singleCall}. */
    public static void startSingleCall(Context context, String targetId, boolean audioOnly, boolean record) {
        singleCall(context, targetId, audioOnly, record);
    }

    /** A call starts: the call service shows its notification. */
    @Override
    public void onCallStarted(boolean incoming) {
        AVCallService.u(application, false);
    }

    @Override
    public void onCallConnecting() {
    }

    /** An incoming call: its screen opens. */
    @Override
    public void onCallSessionCreated(AVCallManager.CallSession session) {
        Intent intent = new Intent(application, AVCallDummyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }

    @Override
    public void onCallEnded(boolean recordable, long duration) {
        AVCallService.v(application);
    }

    /** The one shared instance of a component class, created on first request. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T getComponent(Class<T> cls) {
        Object component = components.get(cls);
        if (component == null) {
            try {
                component = cls.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create component " + cls.getName(), e);
            }
            components.put(cls, component);
        }
        return (T) component;
    }
}
