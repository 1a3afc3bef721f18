/*
 * Hosts CameraxScanFragment in a FragmentActivity with the camera permission granted. It feeds a
 * synthetic frame holding a URL code and a blank code through ProcessCameraProvider.deliverFrame,
 * then waits until the fragment's ScanListener reports results. The same frame is converted to
 * NV21 and decoded directly by the scan engine, and each result is printed before the activity is
 * torn down. The permission is granted before the fragment is added, and the looper is idled after
 * commitNow, so the fragment's posted start-up work runs before any frame arrives.
 */
package example

import android.Manifest
import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.graphics.YuvImage
import android.os.Looper
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.fragment.app.FragmentActivity
import com.mivaro.tools.step.qrcodecore.ui.cameraX.CameraxScanFragment
import com.mivaro.tools.step.qrcodecore.ui.cameraX.CameraxScanFragmentTest
import com.mivaro.tools.step.qrcodecore.ui.cameraX.analysis.HuaweiScanEngine
import com.mivaro.tools.step.qrcodecore.ui.cameraX.analysis.ScanResult
import com.mivaro.tools.step.qrcodecore.ui.cameraX.analyzer.ScanCallback
import com.mivaro.tools.step.qrcodecore.ui.cameraX.qrFrame
import imageutils.BitmapConverter
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import scan.ScanListener
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Hosts the scanner fragment, feeds the stand-in camera a frame with two QR codes (one of them
 * blank) and prints what decoding it returned.
 */
@RunWith(RobolectricTestRunner::class)
class QrExample {

    @Test
    fun scanAFrame() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = host.get()
        val fragment = CameraxScanFragment()
        // AtomicBoolean, because onScanResults may run on an analysis thread while the test thread
        // polls the flag.
        val scanned = AtomicBoolean()
        fragment.setCallback(object : ScanListener {
            override fun onOverlayClick(content: String) = println("onOverlayClick: $content")
            override fun onScanResults(originList: List<String>, results: List<String>) {
                println("onScanResults: all=$originList accepted=$results")
                scanned.set(true)
            }
        })
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        // Two codes go into one frame, so onScanResults can show the full list separately from the
        // accepted list.
        val frame = qrFrame("https://example.com/device?id=42" to (150 to 230), " " to (10 to 10))
        val provider = ProcessCameraProvider.getInstance(app).get()
        println("use cases given the frame: " + provider.deliverFrame(frame))
        CameraxScanFragmentTest.awaitAnalysis { scanned.get() }

        // planesToNv21 packs the frame's planes into the NV21 layout that YuvImage needs; the
        // width and height passed here must match the frame's.
        val yuv = YuvImage(BitmapConverter.planesToNv21(frame.planes, frame.width, frame.height),
            ImageFormat.NV21, frame.width, frame.height, null)
        HuaweiScanEngine().decodeYuv(yuv, app, object : ScanCallback {
            override fun onSurfaceChanged(width: Int, height: Int) {}
            override fun onScanStart() {}
            override fun onResults(bitMap: Bitmap, result: List<ScanResult>, resultList: List<ScanResult>) = true
        }).forEach { println("decodeYuv: $it") }
        host.pause().stop().destroy()
    }
}
