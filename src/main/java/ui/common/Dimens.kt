/*
 * Converts between dp and px using the application's display density, returning 0 when there is no
 * application context. Also reads strings from the current Activity.
 */
package ui.common

import android.mivaro.module.LocalApplication
import android.dreame.module.util.ActivityStack

fun dpToPx(dp: Float): Int {
    val context = LocalApplication.getInstance().applicationContext ?: return 0
    val density = context.resources.displayMetrics.density
    // Adding 0.5f before truncating rounds to the nearest pixel. For example, 10dp at density 2.75
    // gives 27.5 + 0.5, which truncates to 28 px.
    return (dp * density + 0.5f).toInt()
}

fun pxToDp(px: Float): Float {
    val context = LocalApplication.getInstance().applicationContext ?: return 0f
    val density = context.resources.displayMetrics.density
    // There is no rounding here, so the result can be fractional. For example, 45 px at density
    // 2.0 gives 22.5.
    return (px / density)
}

fun pxToDp(px: Int): Float {
    val context = LocalApplication.getInstance().applicationContext ?: return 0f
    val density = context.resources.displayMetrics.density
    return (px / density)
}

fun dpToPx(dp: Int): Int {
    val context = LocalApplication.getInstance().applicationContext ?: return 0
    val density = context.resources.displayMetrics.density
    return (dp * density + 0.5f).toInt()
}

/**
 * 获取当前 Activity 中的字符串资源，没有 Activity 时返回空字符串。
 */
fun getActivityString(resId: Int): String {
    val activity = ActivityStack.getInstance().currentActivity
    return activity?.getString(resId) ?: ""
}
