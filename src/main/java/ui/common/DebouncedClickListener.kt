/*
 * Wraps a listener and drops any click that arrives within intervalMillis of the last accepted
 * click.
 */
package ui.common

import android.view.View

/**
 * 防抖点击监听器。
 */
open class DebouncedClickListener(
    private val intervalMillis: Long = ClickConstants.DEFAULT_INTERVAL,
    private val origin: View.OnClickListener
) : View.OnClickListener {

    private var lastClickTime = 0L

    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        if (now - lastClickTime >= intervalMillis) {
            origin.onClick(v)
            // The time is stamped after origin returns, so the handler's own run time does not
            // count toward the interval.
            lastClickTime = System.currentTimeMillis()
        }
    }
}
