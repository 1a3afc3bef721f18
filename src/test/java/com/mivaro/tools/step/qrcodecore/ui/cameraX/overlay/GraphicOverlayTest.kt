package com.mivaro.tools.step.qrcodecore.ui.cameraX.overlay

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent
import com.mivaro.tools.step.qrcodecore.ui.cameraX.analysis.ScanResult
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** At mdpi a dp is a pixel: the frame is 30 in from the sides, 120 from the top, 200 from the bottom. */
@RunWith(RobolectricTestRunner::class)
class GraphicOverlayTest {

    private fun overlay(width: Int, height: Int) =
        GraphicOverlay(RuntimeEnvironment.getApplication(), null).apply { layout(0, 0, width, height) }

    private fun assertRect(expected: RectF, actual: RectF) {
        assertEquals(expected.toString(), RectF(Math.round(actual.left * 10) / 10f, Math.round(actual.top * 10) / 10f,
            Math.round(actual.right * 10) / 10f, Math.round(actual.bottom * 10) / 10f).toString())
    }

    @Test
    fun topOffsetAndSizePlaceTheScanFrame() {
        // The scan frame (30, 120, 970, 1060) mapped 1:1, each edge moved out by 30.
        val tall = overlay(1000, 2000)
        assertRect(RectF(0f, 90f, 1000f, 1090f), tall.mapScanRect(1000, 2000, 0))
        tall.setTopOffset(300)
        assertRect(RectF(0f, 270f, 1000f, 1270f), tall.mapScanRect(1000, 2000, 0))
        // Too short for a 940 square below 120 and above 200: it shrinks to 680, centred.
        assertRect(RectF(130f, 90f, 870f, 830f), overlay(1000, 1000).mapScanRect(1000, 1000, 0))
    }

    @Test
    fun mapScanRectUndoesTheFillScalingOfARotatedImage() {
        // 640x480 turned upright is 480x640; filling 1000x2000 scales it by 3.125 and crops 250 on
        // each side, so the frame's left edge 30 is image x (30 + 250) / 3.125 = 89.6.
        assertRect(RectF(59.6f, 8.4f, 420.4f, 369.2f), overlay(1000, 2000).mapScanRect(640, 480, 90))
        // Turned 180 degrees the image keeps its width and height.
        assertRect(RectF(59.6f, 8.4f, 420.4f, 369.2f), overlay(1000, 2000).mapScanRect(480, 640, 180))
    }

    /** A tap the overlay gets; true if it was taken. */
    private fun GraphicOverlay.tap(x: Float, y: Float): Boolean {
        handleTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        return handleTouch(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    @Test
    fun tapsWhileTheAnalysisThreadChangesTheResultsMissThem() {
        val overlay = overlay(1000, 2000)
        // A result added but not drawn yet has no place on the view to hit.
        overlay.addTopGraphic(ScanResultGraphic(overlay, ScanResult("a", "a", 0f, Rect(0, 0, 100, 100))))
        assertFalse(overlay.tap(50f, 50f))
        // The analysis thread clears the results while the tap is being checked.
        overlay.addTopGraphic(object : GraphicOverlay.Graphic(overlay, "b") {
            override fun draw(canvas: Canvas) {}
            override fun hitTest(x: Float, y: Float) = false.also { thread { overlay.clearGraphics() }.join() }
        })
        assertFalse(overlay.tap(50f, 50f))
    }
}
