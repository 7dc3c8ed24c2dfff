package com.brivania.rxretrofit;

import android.content.Context;

import com.brivania.rxretrofit.utils.NetworkHelper;

/**
 * What the network layer keeps of the app: its context, the base URL of the API, the name of the
 * database for cached responses and downloads, and the debug flag.
 */
public class AppContextHolder {
    private static Context context;
    private static boolean debug;
    private static String baseUrl;
    private static String dbName;
    private static int dbVersion;

    public static void init(Context ctx, boolean isDebug, String apiBaseUrl, String databaseName, int databaseVersion) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        debug = isDebug;
        baseUrl = apiBaseUrl;
        dbName = databaseName;
        dbVersion = databaseVersion;
        NetworkHelper.getInstance().register(context, null);
    }

    public static Context get() {
        return context;
    }

    public static Context getContext() {
        return context;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static String getDbName() {
        return dbName;
    }

    public static int getDbVersion() {
        return dbVersion;
    }

    public static boolean isDebug() {
        return debug;
    }
}
