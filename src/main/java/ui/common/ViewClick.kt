package ui.common

import android.view.View

/**
 * View 的点击事件
 */
fun View.setOnDebouncedClickListener(
    interval: Long = ClickConstants.DEFAULT_INTERVAL,
    listener: View.OnClickListener
) = setOnClickListener(DebouncedClickListener(interval, listener))
