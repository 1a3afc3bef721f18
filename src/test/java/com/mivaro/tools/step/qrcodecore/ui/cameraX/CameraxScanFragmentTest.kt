package com.mivaro.tools.step.qrcodecore.ui.cameraX

import android.Manifest
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.fragment.app.FragmentActivity
import com.mivaro.smartlife.sdk.qrcodecore_camerax.R
import com.mivaro.tools.step.qrcodecore.ui.cameraX.overlay.GraphicOverlay
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowCanvas
import scan.ScanListener
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CameraxScanFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private var results: Pair<List<String>, List<String>>? = null
    private var clicked: String? = null
    private lateinit var fragment: CameraxScanFragment
    private lateinit var overlay: GraphicOverlay
    private var host: ActivityController<FragmentActivity>? = null

    private fun host(granted: Boolean): ProcessCameraProvider {
        if (granted) shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = host!!.get()
        fragment = CameraxScanFragment()
        fragment.setCallback(object : ScanListener {
            override fun onOverlayClick(content: String) { clicked = content }
            override fun onScanResults(originList: List<String>, results: List<String>) {
                this@CameraxScanFragmentTest.results = originList to results
            }
        })
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()
        overlay = activity.findViewById(R.id.graphicOverlay)!!
        return ProcessCameraProvider.getInstance(app).get()
    }

    /** Activities are counted app-wide (ActivityTracker): the host goes when the test does. */
    @After
    fun closeHost() {
        host?.pause()?.stop()?.destroy()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Draws the overlay and tells what it drew. */
    private fun draw(): String {
        val canvas = Canvas(Bitmap.createBitmap(overlay.width, overlay.height, Bitmap.Config.ARGB_8888))
        overlay.draw(canvas)
        return ShadowCanvas.visualize(canvas)
    }

    private fun tap(x: Float, y: Float, upX: Float = x) {
        val time = SystemClock.uptimeMillis()
        overlay.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        overlay.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, upX, y, 0))
        idle()
    }

    /** Scans a frame with one code in the middle: the listener gets it, the overlay marks it. */
    private fun scanCentredCode(provider: ProcessCameraProvider) {
        assertEquals(2, provider.deliverFrame(qrFrame("hello" to (198 to 278))))
        awaitAnalysis { draw().contains("icon_qr_scan_arrow") }
    }

    companion object {
        /** Analysis runs on the fragment's executor: runs what it posts to the UI thread until [done], for up to 10 s. */
        fun awaitAnalysis(done: () -> Boolean) {
            val deadline = System.currentTimeMillis() + 10_000
            while (true) {
                shadowOf(Looper.getMainLooper()).idle()
                if (done() || System.currentTimeMillis() > deadline) return
                Thread.sleep(5)
            }
        }
    }

    @Test
    fun scannedCodeReachesListenerAndIsMarkedOnTheOverlay() {
        val provider = host(granted = true)
        scanCentredCode(provider)
        assertEquals(listOf("hello") to listOf("hello"), results)
        assertTrue(draw().contains("icon_qr_scan_arrow"))
        // The scanned frame stays open, so scanning pauses: only the preview takes the next frame.
        assertEquals(1, provider.deliverFrame(qrFrame("other" to (198 to 278))))
        // The frame's middle is drawn at the overlay's middle, where the marker sits.
        tap(overlay.width / 2f, overlay.height / 2f)
        assertEquals("hello", clicked)
    }

    @Test
    fun withoutCameraPermissionNothingIsBound() {
        val provider = host(granted = false)
        assertEquals(0, provider.deliverFrame(qrFrame("hello" to (198 to 278))))
        assertFalse(draw().contains("scan_icon_scanline"))
    }

    @Test
    fun flashlightTapTogglesTheTorchAndDragsAreIgnored() {
        val torch = host(granted = true).availableCameraInfos[0].torchState
        // The scan frame is a square 30dp in from the sides (shrunk to fit 120dp from the top and
        // 200dp from the bottom); the flashlight sits centred 30dp above its bottom.
        val density = app.resources.displayMetrics.density
        val frame = minOf(overlay.width - 60 * density, overlay.height - 320 * density)
        val icon = BitmapFactory.decodeResource(app.resources, R.drawable.qr_ic_flight_off).width
        val (x, y) = overlay.width / 2f to 120 * density + frame - 30 * density - icon / 2f
        tap(x, y)
        assertEquals(1, torch.value)
        tap(x, y, upX = x + 40)
        assertEquals(1, torch.value)
        tap(x, y)
        assertEquals(0, torch.value)
    }

    @Test
    fun stopUnbindsAnalysisAndStartClearsResultsAndBindsAgain() {
        val provider = host(granted = true)
        assertTrue(draw().contains("scan_icon_scanline"))
        scanCentredCode(provider)
        fragment.stopCamera()
        idle()
        assertEquals(1, provider.deliverFrame(qrFrame()))
        assertFalse(draw().contains("scan_icon_scanline"))

        fragment.startSpotAndShowRect()
        idle()
        assertEquals(2, provider.deliverFrame(qrFrame()))
        val drawn = draw()
        assertTrue(drawn.contains("scan_icon_scanline"))
        assertFalse(drawn.contains("icon_qr_scan_arrow"))
        tap(overlay.width / 2f, overlay.height / 2f)
        assertNull(clicked)
    }

    @Test
    fun resultsHandedOverAsTheViewIsDestroyedAreNotDrawn() {
        val provider = host(granted = true)
        val (arrived, go) = CountDownLatch(1) to CountDownLatch(1)
        fragment.setCallback(object : ScanListener {
            override fun onOverlayClick(content: String) {}
            override fun onScanResults(originList: List<String>, results: List<String>) {
                arrived.countDown()
                go.await(10, TimeUnit.SECONDS)
            }
        })
        provider.deliverFrame(qrFrame("hello" to (198 to 278)))
        assertTrue(arrived.await(10, TimeUnit.SECONDS))
        // The view goes while the analysis thread is between the listener and drawing.
        host!!.get().supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        idle()
        go.countDown()
        // Runs the hand-over once it reaches the UI thread (waiting up to 10 s).
        val deadline = System.currentTimeMillis() + 10_000
        while (shadowOf(Looper.getMainLooper()).isIdle && System.currentTimeMillis() < deadline) Thread.sleep(5)
        idle()
    }
}
