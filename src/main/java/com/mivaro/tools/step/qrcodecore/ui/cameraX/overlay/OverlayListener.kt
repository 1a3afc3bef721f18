/*
 * Hooks for showing a message and switching the flash.
 */
package com.mivaro.tools.step.qrcodecore.ui.cameraX.overlay

/**
 * 可以显示消息以及开启/关闭Flash部件。
 */
interface OverlayListener {

    fun showMessage(msg: String)

    fun toggleFlash(enabled: Boolean): Boolean

}
