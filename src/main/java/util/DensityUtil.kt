/*
 * Converts dp to pixels: dp times the screen density, plus 0.5, truncated by toInt.
 */
package util

import android.content.Context

object DensityUtil {

    /**
     * dp 转 px，四舍五入
     */
    fun dp2px(context: Context, dp: Int): Int {
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }
}
