package cn.brimetec.chat.kit;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry point of the chat UI kit: keeps the application, the current user id, the app helper
 * handed over by the application, the shared components (one instance per class) and whether
 * the app has an Activity on screen.
 */
public class WfcUIKit {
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
