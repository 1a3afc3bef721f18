package com.mivaro.tools.step.qrcodecore.ui.cameraX

/**
 * 扫码结果展示选项
 */
object ScanResultOptions {

    /**
     * A single result is marked on the overlay too, so it can be tapped like one of several.
     */
    fun showSingleResult(): Boolean = true
}
