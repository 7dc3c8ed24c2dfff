/*
 * Pixel and screen-geometry helpers for Android views. Size methods return int arrays laid out as
 * {width, height}. getPopupOffset combines getWindowSize and getMeasuredSize to place a popup
 * above or below an anchor. Unit converters scale by display density or font scale. The two
 * listener-based size methods return their array at once and fill it later, so callers must read
 * it only after the view has laid out or drawn.
 */
package cn.brimetec.chat.kit.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowMetrics;

import androidx.annotation.DimenRes;

public class ScreenUtils {
	/**
	 * Returns {x, y} for a popup whose right edge lines up with the window's right edge. If the
	 * space below the anchor is smaller than the popup's measured height, the popup goes above the
	 * anchor. E.g. window height 2000, anchor top 1800 and anchor height 100 leave 100 px, so a
	 * 300 px popup gets y = 1800 - 300 = 1500. Otherwise y is the anchor's bottom edge.
	 */
	public static int[] getPopupOffset(View anchor, View popupWindow) {
		int[] anchorLocation = new int[2];
		int[] offset = new int[2];
		anchor.getLocationOnScreen(anchorLocation);
		int afh = anchor.getHeight();
		int[] screenSizes = getWindowSize(anchor.getContext());
		int[] pwSizes = getMeasuredSize(popupWindow);

		if ((screenSizes[1] - anchorLocation[1] - afh) < pwSizes[1]) {
			offset[0] = screenSizes[0] - pwSizes[0];
			offset[1] = anchorLocation[1] - pwSizes[1];
		} else {
			offset[0] = screenSizes[0] - pwSizes[0];
			offset[1] = anchorLocation[1] + afh;
		}
		return offset;
	}

	public static int dp2px(Context context, float dpValue) {
		float density = getDensity(context);
		// Adding 0.5 before the int cast rounds positive values to the nearest pixel, e.g. 10 dp
		// at density 2.75 gives 27.5 + 0.5, which casts to 28 px.
		return (int) (dpValue * density + 0.5f);
	}

	public static int getDimensionPixels(Context context, @DimenRes int resId) {
		return context.getResources().getDimensionPixelSize(resId);
	}

	/**
	 * Looks up a framework dimen by name in the "android" package. Returns 0 when the context is
	 * null or when getIdentifier reports no such name.
	 */
	private static int getSystemDimenPixelSize(Context context, String dimenName) {
		if (context != null) {
			int dimenId = context.getResources().getIdentifier(dimenName, "dimen", "android");
			if (dimenId > 0) {
				return context.getResources().getDimensionPixelSize(dimenId);
			}
		}
		return 0;
	}

	/**
	 * 通过 {@link Display#getRealSize(Point)} 获取屏幕的真实尺寸
	 */
	public static int[] getRealScreenSize(Context context) {
		int[] sizes = new int[2];
		Point point = new Point();
		Display display = getDefaultDisplay2(context);
		display.getRealSize(point);
		sizes[0] = point.x;
		sizes[1] = point.y;
		return sizes;
	}

	/**
	 * @return screen width and height
	 */
	public static int[] getScreenSize(Context context) {
		int[] sizes = new int[2];
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getDefaultDisplay2(context).getRealMetrics(displayMetrics);
		sizes[0] = displayMetrics.widthPixels;
		sizes[1] = displayMetrics.heightPixels;
		return sizes;
	}

	/**
	 * 获取当前上下文对应的Display
	 */
	private static Display getDefaultDisplay2(Context context) {
		// From API 30 the display comes from the context itself. Older versions fall back to the
		// window service's default display.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			return context.getDisplay();
		} else {
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			return wm.getDefaultDisplay();
		}
	}

	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	public static Rect getVisibleDisplayFrame(View v) {
		Rect rect = new Rect();
		v.getWindowVisibleDisplayFrame(rect);
		return rect;
	}

	public static int[] getWindowSize(Context context) {
		int[] sizes = new int[2];
		// On API 30 and later the size is the current window's bounds. Earlier versions read the
		// resources' display metrics instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			WindowMetrics metrics = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getCurrentWindowMetrics();
			Rect rect = metrics.getBounds();
			sizes[0] = rect.right - rect.left;
			sizes[1] = rect.bottom - rect.top;
		} else {
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			sizes[0] = dm.widthPixels;
			sizes[1] = dm.heightPixels;
		}
		return sizes;
	}

	/**
	 * 根据系统内置的默认属性获取导航栏高度
	 *
	 * @return 导航栏高度
	 */
	public static int getNavigationBarHeight(Context context) {
		return getSystemDimenPixelSize(context, "navigation_bar_height");
	}

	/**
	 * 根据系统内置的默认属性获取状态栏高度
	 */
	public static int getStatusBarHeight(Context context) {
		return getSystemDimenPixelSize(context, "status_bar_height");
	}

	/**
	 * 以UNSPECIFIED模式测量View并返回测量后的宽高
	 */
	public static int[] getMeasuredSize(View view) {
		int[] targetSizeWithMeasure = new int[2];
		// An UNSPECIFIED spec with size 0 lets the view take the size its content asks for, so the
		// result ignores any parent limits.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		targetSizeWithMeasure[0] = view.getMeasuredWidth();
		targetSizeWithMeasure[1] = view.getMeasuredHeight();
		return targetSizeWithMeasure;
	}

	/**
	 * 返回的数组在View绘制前才会被填充
	 */
	public static int[] getMeasuredSizeOnPreDraw(View view) {
		int[] targetSizeWithPredraw = new int[2];
		// The listener is not removed, so it rewrites the array on every pre-draw pass. Returning
		// true lets each draw go ahead. Until the first pass the array holds {0, 0}.
		view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				targetSizeWithPredraw[0] = view.getMeasuredWidth();
				targetSizeWithPredraw[1] = view.getMeasuredHeight();
				return true;
			}
		});
		return targetSizeWithPredraw;
	}

	/**
	 * 返回的数组在第一次布局完成后才会被填充
	 */
	public static int[] getSizeOnLayout(View view) {
		int[] targetSizeWithLayout = new int[2];
		view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Removing itself first makes the listener run once, so the array keeps the size
				// from the first global layout after registration.
				view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				targetSizeWithLayout[0] = view.getWidth();
				targetSizeWithLayout[1] = view.getHeight();
			}
		});
		return targetSizeWithLayout;
	}

	public static Rect getVisibleFrame(Activity context) {
		if (context != null) {
			Window window = context.getWindow();
			if (window != null) {
				return getVisibleDisplayFrame(window.getDecorView());
			}
		}
		// With no activity or window, an all-zero Rect is returned, and getActivityWindowSize then
		// reports {0, 0}.
		return new Rect();
	}

	public static int[] getActivityWindowSize(Activity context) {
		int[] targetSize = new int[2];
		Rect rect = getVisibleFrame(context);
		targetSize[0] = rect.right - rect.left;
		targetSize[1] = rect.bottom - rect.top;
		return targetSize;
	}

	/**
	 * px转dp工具方法
	 *
	 * @param context  context
	 * @param pxValue  px值
	 * @return  dp值
	 */
	public static int px2dp(Context context, float pxValue) {
		float density = getDensity(context);
		// Rounds to nearest the same way as dp2px, e.g. 28 px at density 2.75 gives 10.18 + 0.5,
		// which casts to 10 dp.
		return (int) (pxValue / density + 0.5f);
	}

	/**
	 * sp转px工具方法
	 *
	 * @param context  context
	 * @param spValue    sp值
	 * @return  px值
	 */
	public static int sp2px(Context context, float spValue) {
		// scaledDensity includes the user's font-size setting, so the same sp value gives more
		// pixels when system text is enlarged.
		float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * fontScale + 0.5f);
	}
}
