package com.lqr.picker.statusbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.lqr.picker.utils.ScreenHelper;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Status bar helpers: window status bar and navigation bar colours, light (dark-icon) mode, full
 * screen, a transparent bar, and views padded to sit below the status bar.
 */
public class StatusBarUtil {
    /** Views already padded by the status bar height, so a second call does not pad them twice. */
    private static final Map<View, Boolean> padded = Collections.synchronizedMap(new WeakHashMap<>());

    private StatusBarUtil() {
    }

    /** Colours the window's status bar. */
    public static void setColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    public static void setNavigationBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(color);
    }

    /** light: dark status bar icons for a light bar; otherwise light icons. */
    public static void setLightMode(Activity activity, boolean light) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /** Hides or shows the status bar. */
    public static void setFullScreen(Activity activity, boolean fullScreen) {
        Window window = activity.getWindow();
        if (fullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Makes the status bar transparent with the content drawn behind it; a given root view is
     * padded to start below the bar. light chooses dark icons.
     */
    public static void setTransparentStatusBar(Activity activity, View rootView, boolean light) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setLightMode(activity, light);
        if (rootView != null) {
            fitStatusBar(activity, rootView);
        }
    }

    /** Pads the view's top by the status bar height (once), growing a fixed height to match. */
    public static void fitStatusBar(Context context, View view) {
        if (view == null || padded.containsKey(view)) {
            return;
        }
        padded.put(view, Boolean.TRUE);
        int statusBarHeight = ScreenHelper.getStatusBarHeight(context);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && params.height > 0) {
            params.height += statusBarHeight;
            view.setLayoutParams(params);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
    }

    /** fitStatusBar, with the status bar coloured when the context is an Activity. */
    public static void fitStatusBar(Context context, View view, int color) {
        fitStatusBar(context, view);
        if (context instanceof Activity) {
            setColor((Activity) context, color);
        }
    }

    /** fitStatusBar for a title bar and an optional second view below the status bar. */
    public static void fitStatusBar(Context context, View titleBar, View other, int color) {
        fitStatusBar(context, other);
        fitStatusBar(context, titleBar, color);
    }
}
