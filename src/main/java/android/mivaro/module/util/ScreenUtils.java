/*
 * Static helpers for Android screens: they convert between px, dp and sp using the resources'
 * display metrics, report screen sizes, dim or restore a window through its alpha, and detect the
 * navigation bar. A navigation-bar height is reported only when the platform dimen exists, the
 * real display exceeds the app display area, and the bar is judged to be at the bottom.
 * getHeightWithoutNavigationBar subtracts that height from the real height. With a null context
 * the px/dp conversions return -1 and the real height returns 0.
 */
package android.mivaro.module.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

public class ScreenUtils {

	public static void dimWindow(Activity activity) {
		// The attributes are changed and then set back, because the window applies the change only
		// on setAttributes; alpha 0.7 leaves the whole window 70% opaque.
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = 0.7f;
		activity.getWindow().setAttributes(lp);
	}

	/**
	 * The real metrics cover the full display, including system decorations, while getMetrics
	 * reports only the area given to the app. A larger real size in either dimension is taken to
	 * mean that a bar occupies the difference.
	 */
	private static boolean hasNavigationBar(Activity paramActivity) {
		Display display = paramActivity.getWindowManager()
				.getDefaultDisplay();
		DisplayMetrics localDisplayMetrics = new DisplayMetrics();
		display.getRealMetrics(localDisplayMetrics);
		int realHeight = localDisplayMetrics.heightPixels;
		int realWight = localDisplayMetrics.widthPixels;

		DisplayMetrics localDisplayMetrics2 = new DisplayMetrics();
		display.getMetrics(localDisplayMetrics2);
		int displayHeight = localDisplayMetrics2.heightPixels;
		int displayWight = localDisplayMetrics2.widthPixels;
		return realWight - displayWight > 0 || realHeight - displayHeight > 0;
	}

	public static int getRealScreenHeight(Activity context) {
		if (context == null) {
			// A null activity yields 0 rather than a height.
			return 0;
		}

		Display display = context.getWindowManager().getDefaultDisplay();
		DisplayMetrics localDisplayMetrics = new DisplayMetrics();
		display.getRealMetrics(localDisplayMetrics);
		return localDisplayMetrics.heightPixels;
	}

	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	/**
	 * @deprecated use {@link #getScreenHeight(Context)} instead
	 */
	@Deprecated
	public static int getScreenHeightCompat(Context context) {
		return ScreenUtils.getScreenHeight(context);
	}

	public static float pxToDp(Context context, float pxValue) {
		if (context == null) {
			// -1 marks a null context, so callers cannot tell it from a real result of -1.
			return -1;
		}
		return pxValue / context.getResources().getDisplayMetrics().density;
	}

	public static float pxToDpRounded(Context context, float pxValue) {
		// For example, at density 2.0, 45 px gives 22.5 dp, which rounds to 23. The result is
		// still a float.
		return Math.round(ScreenUtils.pxToDp(context, pxValue));
	}

	public static int getNavigationBarHeight(Activity context) {
		Resources localResources = context.getResources();
		// getIdentifier returns 0 when the platform has no such dimen, so the bar height is then
		// 0.
		int i = localResources.getIdentifier("navigation_bar_height", "dimen",
				"android");
		if (i > 0 && hasNavigationBar(context)) {
			if (isNavigationBarAtBottom(context)) {
				return localResources.getDimensionPixelSize(i);
			}
		}
		return 0;
	}

	public static int getScreenHeight(Context context) {
		// This reflects the app's display area and can be smaller than getRealScreenHeight.
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static boolean hasBottomNavigationBar(Activity activity) {
		return hasNavigationBar(activity) && isNavigationBarAtBottom(activity);
	}

	public static int getHeightWithoutNavigationBar(Activity activity) {
		return getRealScreenHeight(activity) - getNavigationBarHeight(activity);
	}

	public static void undimWindow(Activity activity) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = 1f;
		activity.getWindow().setAttributes(lp);
	}

	private static boolean isNavigationBarAtBottom(Activity activity) {
		Display window = activity.getWindow().getWindowManager()
				.getDefaultDisplay();
		Point size = new Point();
		window.getRealSize(size);
		View view = activity.getWindow().getDecorView();

		int orientation = activity.getResources().getConfiguration().orientation;
		// In landscape the content width is compared with the real display width. In portrait the
		// bottom of the visible frame is compared with the real height.
		if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
			View contentView = view.findViewById(android.R.id.content);
			return size.x != contentView.getWidth();
		} else {
			Rect visible = new Rect();
			view.getWindowVisibleDisplayFrame(visible);
			return visible.bottom != size.y;
		}
	}

	public static int spToPx(Context context, float spValue) {
		// Adding 0.5 before the int cast rounds non-negative results half up. For example, 1.5 sp
		// at scaledDensity 3 gives 4.5 + 0.5, which becomes 5.
		return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}

	/**
	 * @deprecated use {@link #getScreenWidth(Context)} instead
	 */
	@Deprecated
	public static int getScreenWidthCompat(Context context) {
		return ScreenUtils.getScreenWidth(context);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static float dpToPxFloat(Context context, float dpValue) {
		// The result is the rounded int from dpToPx widened to float, so it never has a fractional
		// part.
		return ScreenUtils.dpToPx(context, dpValue);
	}

	public static int dpToPx(Context context, float dpValue) {
		if (context == null) {
			return -1;
		}
		// For example, 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, which becomes 5 px.
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
