package com.mivaro.tools.step.qrcodecore.ui.cameraX.analysis

import android.graphics.Rect

/**
 * 一个识别到的码
 *  content:码中的原始内容
 *  text:展示给用户的内容
 *  sortKey:排序依据，越小越靠前（码中心到画面中心的距离）
 *  rect:码在图像中的位置
 */
data class ScanResult(
    val content: String,
    val text: String,
    val sortKey: Float,
    val rect: Rect,
)
