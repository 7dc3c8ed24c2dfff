package cn.brimetec.chat.app;

import android.app.Application;

/**
 * Keeps the application for the app's helpers; its UI helper is what the chat UI kit is handed
 * to reach the application.
 */
public class AppHelper {
    private static Application application;
    private static AppHelper uiHelper;

    private AppHelper() {
    }

    public static void init(Application app) {
        application = app;
        uiHelper = new AppHelper();
    }

    /** The helper handed to the chat UI kit; null before init. */
    public static AppHelper getUiHelper() {
        return uiHelper;
    }

    public Application getApplication() {
        return application;
    }
}
