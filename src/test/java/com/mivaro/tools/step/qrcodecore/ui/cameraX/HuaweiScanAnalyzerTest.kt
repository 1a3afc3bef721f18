/*
 * Drives the scan analyzer with synthetic QR frames from qrFrame and records what it hands to its
 * ScanCallback. Each test builds a fresh analyzer through analyzer(). That analyzer's callback
 * copies the reported contents, bitmap and rectangles into the fields below and returns consume,
 * so a test sets consume before analyzing to choose whether the callback takes the frame. The
 * tests check when the frame is closed, the order and filtering of results, and the upright bitmap
 * made from a rotated frame.
 */
package com.mivaro.tools.step.qrcodecore.ui.cameraX

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import com.mivaro.tools.step.qrcodecore.ui.cameraX.analysis.ScanResult
import com.mivaro.tools.step.qrcodecore.ui.cameraX.analyzer.HuaweiScanAnalyzer
import com.mivaro.tools.step.qrcodecore.ui.cameraX.analyzer.ScanCallback
import com.mivaro.tools.step.qrcodecore.ui.cameraX.overlay.GraphicOverlay
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class HuaweiScanAnalyzerTest {
    /**
     * Contents of every result in reported order; it stays null until the callback runs, which is
     * how the empty-frame test sees that nothing was reported.
     */
    private var all: List<String>? = null
    private var accepted: List<String>? = null
    private var consume = false
    private var bitmap: Bitmap? = null
    private var rects: List<Rect>? = null

    /**
     * The callback overwrites all fields on each call, so only the last reported frame is visible
     * to the assertions.
     */
    private fun analyzer(): HuaweiScanAnalyzer {
        val context = RuntimeEnvironment.getApplication()
        return HuaweiScanAnalyzer(context, GraphicOverlay(context, null), object : ScanCallback {
            override fun onSurfaceChanged(width: Int, height: Int) {}
            override fun onScanStart() {}
            override fun onResults(bitMap: Bitmap, result: List<ScanResult>, resultList: List<ScanResult>): Boolean {
                all = result.map { it.content }
                bitmap = bitMap
                rects = result.map { it.rect }
                accepted = resultList.map { it.content }
                return consume
            }
        })
    }

    @Test
    fun frameWithoutCodeIsClosedUnreported() {
        val frame = qrFrame()
        analyzer().analyze(frame)
        assertTrue(frame.closed)
        assertNull(all)
    }

    @Test
    fun resultsComeNearestTheMiddleFirstAndBlankOnesAreFilteredOut() {
        // Each code is 21 modules, so 84 px wide. "near" at 198,278 is centred exactly on the
        // frame centre 240,320. " " is centred at 422,542, about 287 px away, and "far" at 52,52
        // is about 327 px away, which gives the expected order.
        val frame = qrFrame("far" to (10 to 10), "near" to (198 to 278), " " to (380 to 500))
        analyzer().analyze(frame)
        // All results are reported, the blank one included; only the accepted list drops the one
        // whose content is a single space.
        assertEquals(listOf("near", " ", "far"), all)
        assertEquals(listOf("near", "far"), accepted)
        // Unconsumed, the frame is left open for the callback; consumed, the analyzer closes it.
        assertFalse(frame.closed)
        consume = true
        val next = qrFrame("near" to (198 to 278))
        analyzer().analyze(next)
        assertTrue(next.closed)
    }

    /** Native graphics, as on a phone: a turned bitmap keeps its pixels. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun frameToBeTurnedIsHandedOverUprightWithItsCodeInPlace() {
        // The 480x640 frame is to be turned 90 degrees clockwise: a code at its top-left corner
        // (finder centres at 24 and 80) is at the top right of the 640x480 upright picture.
        analyzer().analyze(qrFrame("far" to (10 to 10), rotation = 90))
        assertEquals(640 to 480, bitmap!!.width to bitmap!!.height)
        // A 90 degree clockwise turn sends frame pixel (x, y) to upright (639 - y, x), so the
        // black finder corner at frame 10,10 lands at 629,10.
        assertEquals(Color.BLACK, bitmap!!.getPixel(629, 10))
        // Upright 10,10 comes from frame 10,629, in the empty bottom-left part of the frame, so it
        // stays white.
        assertEquals(Color.WHITE, bitmap!!.getPixel(10, 10))
        // The finder centres go through the same turn: frame y 24 and 80 become upright x 640-80 =
        // 560 and 640-24 = 616, while frame x 24 and 80 become upright y.
        assertEquals(listOf(Rect(560, 24, 616, 80)), rects)
    }
}
