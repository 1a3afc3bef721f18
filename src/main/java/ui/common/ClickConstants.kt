/*
 * Holds the shared default click-debounce interval, in milliseconds.
 */
package ui.common

object ClickConstants {

    /**
     * 点击事件默认间隔
     */
    const val DEFAULT_INTERVAL: Long = 400
}
