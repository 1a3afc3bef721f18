/*
 * Bounds an integer to an inclusive range, e.g. clamp(15, 0, 10) returns 10.
 */
package com.mivaro.tools.step.qrcodecore.ui.cameraX.overlay

/**
 * 先让value跟最小值比取其中的最大值、再让这个数跟最大值比取最小值。
 * 注：min、max这里指的参数列表中的值：min是最小值，max是最大值
 */
fun clamp(value: Int, min: Int, max: Int): Int {
    return Math.min(Math.max(value, min), max)
}
