/*
 * A graphic that paints the held bitmap through the matrix getTransformMatrix returns, with no
 * Paint.
 */
package com.mivaro.tools.step.qrcodecore.ui.cameraX.overlay

import android.graphics.Bitmap
import android.graphics.Canvas

/**
 * 绘制分析的图像，按叠加层的变换矩阵铺满视图
 */
class BitmapGraphic(overlay: GraphicOverlay, private val bitmap: Bitmap) :
    GraphicOverlay.Graphic(overlay, "") {

    override fun draw(canvas: Canvas) {
        canvas.drawBitmap(bitmap, getTransformMatrix(), null)
    }
}
