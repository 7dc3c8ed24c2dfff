/*
 * Keeps app-wide static settings: init stores the Application and debug flag and passes the
 * Application and folder name on to StorageConfig.init; the getters return null and false until
 * init runs.
 */
package com.lqr.picker;

import android.app.Application;

import com.lqr.picker.utils.StorageConfig;

public class PickerConfig {
    private static Application application;
    private static boolean debug;

    private PickerConfig() {
    }

    public static Application getApplication() {
        return application;
    }

    public static void init(Application application, boolean isDebug, String fileFolder) {
        PickerConfig.application = application;
        debug = isDebug;

        StorageConfig.init(application, fileFolder);
    }

    public static boolean isDebug() {
        return debug;
    }
}
