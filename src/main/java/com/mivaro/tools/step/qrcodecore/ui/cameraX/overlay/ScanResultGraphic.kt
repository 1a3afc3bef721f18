/*
 * Draws an arrow icon over one scan result on a GraphicOverlay and reports whether a tap lands on
 * it. On the first draw, the result's rect in upright frame coordinates is mapped to view
 * coordinates with translateX and translateY and cached in drawRect. Later draws and hitTest reuse
 * that cached rect.
 */
package com.mivaro.tools.step.qrcodecore.ui.cameraX.overlay

import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.Log
import com.mivaro.smartlife.sdk.qrcodecore_camerax.R
import com.mivaro.tools.step.qrcodecore.ui.cameraX.analysis.ScanResult
import kotlin.math.max
import kotlin.math.min

class ScanResultGraphic(overlay: GraphicOverlay, val result: ScanResult) :
    GraphicOverlay.Graphic(overlay, result.content) {

    companion object {
        /** 绘制框的颜色  */
        private const val BOX_COLOR = Color.WHITE

        /** 绘制文字的颜色  */
        private const val TEXT_COLOR = Color.BLACK

        /** 文字尺寸  */
        private const val TEXT_SIZE = 54.0f

        /** 线宽  */
        private const val STROKE_WIDTH = 4.0f
    }

    /**
     * Set once and never recomputed, so later changes to the overlay's mapping do not move a
     * result that has already been drawn.
     */
    private var drawRect: RectF? = null

    /** 绘制边框的 [Paint]  */
    private val boxPaint: Paint = Paint().apply {
        color = BOX_COLOR
        style = Paint.Style.STROKE
        strokeWidth = STROKE_WIDTH
    }

    /** 绘制文字的 [Paint]  */
    private val textPaint: Paint = Paint().apply {
        color = TEXT_COLOR
        textSize = TEXT_SIZE
    }

    /** 绘制背景用的 [Paint]  */
    private val fillPaint: Paint = Paint().apply {
        color = BOX_COLOR
        style = Paint.Style.FILL
    }

    /**
     * Decoded once per graphic, on the first draw.
     */
    val arrowBitmap by lazy {
        BitmapFactory.decodeResource(getAppContext().resources,
            R.drawable.icon_qr_scan_arrow
        )
    }

    /**
     * 绘制方法
     */
    override fun draw(canvas: Canvas) {
        if (drawRect == null) {
            val mappedRect = RectF(result.rect)
            // 宽度适配屏幕
            val left = translateX(mappedRect.left)
            val right = translateX(mappedRect.right)
            // min and max keep left at or below right even if translateX reverses the horizontal
            // order.
            mappedRect.left = min(left, right)
            mappedRect.right = max(left, right)
            // 高度适配屏幕
            mappedRect.top = translateY(mappedRect.top)
            mappedRect.bottom = translateY(mappedRect.bottom)
            drawRect = RectF(mappedRect)
        }
        val rect = drawRect!!
        val rectWidth = rect.width()
        // A rect narrower than the icon gets a fixed source region of the icon scaled into it.
        // Otherwise the icon is drawn at its own size, centred in the rect: for a 300-wide rect at
        // left 100 and a 120-wide icon, the icon goes at x 100 + 150 - 60 = 190.
        if (rectWidth < arrowBitmap.width) {
            val src = Rect(0, 0, 120, 120)
            canvas.drawBitmap(arrowBitmap, src, rect, boxPaint)
        } else {
            canvas.drawBitmap(arrowBitmap, rect.left + rect.width() / 2 - arrowBitmap.width / 2f,
                rect.top + rect.height() / 2 - arrowBitmap.height / 2f,
                boxPaint)
        }
    }

    /**
     * 二维码点击目标判定
     * 判断点击位置是否落在绘制区域 drawRect 内
     */
    override fun hitTest(x: Float, y: Float): Boolean {
        Log.d("jdoe",
            " x:${x} ,y:${y} ,draw rect: ${drawRect?.left} ${drawRect?.top} ${drawRect?.right} ${drawRect?.bottom} ,content: ${result.content}")
        // Before draw() has set drawRect nothing is hit. The inequalities are strict, so a point on
        // an edge misses.
        return drawRect?.run { y > top && y < bottom && x > left && x < right } == true
    }
}
