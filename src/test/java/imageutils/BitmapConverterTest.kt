/*
 * Round-trips a patterned ARGB image through three steps: TestFrame's padded, interleaved YUV
 * planes, then BitmapConverter's NV21 packing and conversion, then back to a bitmap, allowing each
 * colour channel to drift by at most 3.
 */
package imageutils

import android.graphics.Color
import com.mivaro.tools.step.qrcodecore.ui.cameraX.TestFrame
import java.nio.ByteBuffer
import kotlin.math.abs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BitmapConverterTest {

    @Test
    fun nv21FromPaddedInterleavedPlanesTurnsBackIntoTheImage() {
        val (w, h) = 16 to 8
        val colours = intArrayOf(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.WHITE, Color.BLACK, Color.rgb(40, 90, 200))
        // The colour index is (column/2 + row/2) mod 7, so each 2x2 block has one colour and
        // matches TestFrame's per-block chroma. Pixel 18 (row 1, column 2) gets index 1, green.
        val pixels = IntArray(w * h) { colours[(it % w / 2 + it / w / 2) % colours.size] }
        val frame = TestFrame(w, h, pixels)
        val nv21 = BitmapConverter.planesToNv21(frame.planes, w, h)
        val bitmap = BitmapConverter.bufferToBitmap(ByteBuffer.wrap(BitmapConverter.convertNv21(nv21, w, h)), w, h, 0)!!
        assertEquals(w to h, bitmap.width to bitmap.height)
        for (i in pixels.indices) {
            val (a, b) = pixels[i] to bitmap.getPixel(i % w, i / w)
            // Rounding in the forward and backward conversions shifts channels slightly, hence the
            // tolerance.
            val diff = maxOf(abs(Color.red(a) - Color.red(b)), abs(Color.green(a) - Color.green(b)), abs(Color.blue(a) - Color.blue(b)))
            assertTrue("pixel $i: ${Integer.toHexString(a)} became ${Integer.toHexString(b)}", diff <= 3)
        }
    }
}
