/*
 * Tests BitmapCompressor. The size-bound compressors lower quality while keeping dimensions, and
 * return null for null input or a bound they can't reach. The resizers cap images at 700 px.
 * compressImage reports its state, writes a scaled copy into a target folder and passes .gif files
 * through unchanged. loadBitmapFromUrl calls back with a state plus the source and scaled bitmaps.
 * Random noise keeps JPEG from compressing the test images well, so output size follows quality.
 */
package com.mivaro.sdk.share.utils

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.mivaro.sdk.share.bitmap
import com.mivaro.sdk.share.idleUntil
import com.mivaro.sdk.share.pngFile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Random

@RunWith(RobolectricTestRunner::class)
class BitmapCompressorTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /** Random pixels, so JPEG size falls with quality. */
    private fun noise(w: Int, h: Int) = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply {
        // Seed 1 gives the same pixels on every run, and the alpha byte is forced to 0xff so every
        // pixel is opaque.
        val rnd = Random(1)
        setPixels(IntArray(w * h) { rnd.nextInt() or (0xff shl 24) }, 0, w, 0, 0, w, h)
    }

    /**
     * Encoded size in bytes at quality 100, used as the common yardstick.
     */
    private fun jpegSize(bmp: Bitmap) = ByteArrayOutputStream().also { bmp.compress(Bitmap.CompressFormat.JPEG, 100, it) }.size()

    @Test
    fun compressesAndResizesBitmaps() {
        val big = noise(300, 300)
        // At quality 100, this 300×300 noise image exceeds 60 KB, so the call below must lower the
        // quality.
        assertTrue(jpegSize(big) > 60 * 1024)
        val small = BitmapCompressor.compressBitmapToSize(big, 60)!!
        assertEquals(listOf(300, 300), listOf(small.width, small.height))
        // The size stays 300×300, so the smaller re-encoded size can only come from the lost
        // detail.
        assertTrue(jpegSize(small) < jpegSize(big))
        assertNull(BitmapCompressor.compressBitmapToSize(null))
        // With a bound of 0, no quality fits, so the result is null.
        assertNull("no quality reaches the size", BitmapCompressor.compressBitmapToSize(big, 0))

        val file = pngFile(File(app.cacheDir, "c.png"), 320, 200)
        assertEquals(320, BitmapCompressor.compressFileToSize(file)!!.width)
        assertNull(BitmapCompressor.compressFileToSize(file, 0))

        // resizeToFixedSize gives a 700×700 square; scaleToMaxSide keeps the aspect ratio, so
        // 1400×1050 halves to 700×525 and its portrait twin to 525×700.
        BitmapCompressor.resizeToFixedSize(bitmap(1400, 700))!!.run { assertEquals(listOf(700, 700), listOf(width, height)) }
        BitmapCompressor.scaleToMaxSide(bitmap(1400, 1050))!!.run { assertEquals(listOf(700, 525), listOf(width, height)) }
        BitmapCompressor.scaleToMaxSide(bitmap(1050, 1400))!!.run { assertEquals(listOf(525, 700), listOf(width, height)) }
        val fits = bitmap(700, 300)
        // Images already within 700 come back as the same object from both methods.
        assertSame(fits, BitmapCompressor.resizeToFixedSize(fits))
        assertSame(fits, BitmapCompressor.scaleToMaxSide(fits))
    }

    @Test
    fun compressImageReportsStates() {
        val states = mutableListOf<Int>()
        var out: File? = null
        val target = File(app.cacheDir, "out").path
        val big = File(app.cacheDir, "big.png").apply { outputStream().use { noise(2600, 400).compress(Bitmap.CompressFormat.PNG, 100, it) } }
        BitmapCompressor.compressImage(app, big, target, 1) { s, _, f -> states += s; out = f }
        assertEquals(listOf(ImageLoadCodes.STATE_LOADING, ImageLoadCodes.STATE_SUCCESS), states)
        assertEquals(target, out!!.parent)
        // 2600×400 with last argument 1 gives 650×100, a quarter on each side.
        BitmapFactory.decodeFile(out!!.path).run { assertEquals(listOf(650, 100), listOf(width, height)) }
        val gif = pngFile(File(app.cacheDir, "a.gif"))
        // The file holds PNG data under a .gif name and is handed back unchanged, so the choice
        // follows the name.
        BitmapCompressor.compressImage(app, gif, target, 0) { _, _, f -> out = f }
        assertEquals(gif, out)
        states.clear()
        // A file that doesn't exist reports loading and then failure, with no output file.
        BitmapCompressor.compressImage(app, File(app.cacheDir, "none.png"), target) { s, _, f -> states += s; out = f }
        assertEquals(listOf(ImageLoadCodes.STATE_LOADING, ImageLoadCodes.STATE_FAILED), states)
        assertNull(out)
    }

    @Test
    fun loadBitmapFromUrlReportsStates() {
        val calls = mutableListOf<String>()
        val url = Uri.fromFile(pngFile(File(app.cacheDir, "u.png"), 1400, 350)).toString()
        for (u in listOf(url, "$url.missing")) {
            // Each load calls back twice: first with no bitmaps, then either the 1400-wide source
            // and a 700-wide scaled copy, or an error message and no bitmaps.
            BitmapCompressor.loadBitmapFromUrl(app, u) { s, m, src, scaled -> calls += "$s $m ${src?.width} ${scaled?.width}" }
            // The count is already even before any callback arrives, so the first callback is
            // expected by the time loadBitmapFromUrl returns, and the wait covers only the second.
            idleUntil { calls.size % 2 == 0 }
        }
        assertEquals(listOf("1  null null", "3  1400 700", "1  null null", "2 pic download errro null null"), calls)
    }
}
