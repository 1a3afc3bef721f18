package com.mivaro.tools.step.qrcodecore.ui.cameraX.analysis

import android.content.Context
import android.graphics.Bitmap
import android.graphics.YuvImage
import com.mivaro.tools.step.qrcodecore.ui.cameraX.analyzer.ScanCallback

/**
 * 识别一帧图像中的全部码
 */
interface ScanEngine {

    fun decodeBitmap(bitmap: Bitmap?, context: Context, callback: ScanCallback): List<ScanResult>

    fun decodeYuv(yuvImage: YuvImage, context: Context, callback: ScanCallback): List<ScanResult>

    /**
     * Blank content carries nothing to act on, so it is not accepted.
     */
    fun isAccepted(content: String): Boolean = content.isNotBlank()
}
