/*
 * Checks that BitmapRequest loads the same 30 by 20 image whether it comes from a file, a Bitmap
 * or encoded bytes, both as a Bitmap and as bytes that decode back to it. A drawable resource id
 * is compared with the platform's own decoding of that resource. EmptySource returns its request's
 * bitmap. A URL request reports itself as a URL but loads nothing locally, and a request with no
 * source loads null.
 */
package app.image

import android.app.Application
import android.graphics.BitmapFactory
import com.mivaro.sdk.share.ShareApplication
import com.mivaro.sdk.share.bitmap
import com.mivaro.sdk.share.pngFile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BitmapRequestTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * Decodes bytes only to read their width; a null argument fails at the `!!`.
     */
    private fun width(bytes: ByteArray?) = BitmapFactory.decodeByteArray(bytes, 0, bytes!!.size).width

    @Test
    fun loadsEachKindOfImage() {
        ShareApplication.init(app)
        val bmp = bitmap(30, 20)
        val bytes = bmp.toByteArray()!!
        val file = pngFile(File(app.cacheDir, "r.png"), 30, 20)
        for (req in listOf(BitmapRequest(app, file), BitmapRequest(app, bmp), BitmapRequest(app, bytes))) {
            assertEquals(30, req.load()!!.width)
            assertEquals(30, width(req.loadBytes()))
        }
        // A request built from bytes hands back the very same array instead of encoding it again.
        assertSame(bytes, BitmapRequest(app, bytes).loadBytes())
        val res = BitmapRequest(app, android.R.drawable.ic_menu_add)
        // The expected width comes from decoding the same resource, so the assertion does not
        // depend on the drawable's pixel size.
        val expected = BitmapFactory.decodeResource(app.resources, android.R.drawable.ic_menu_add).width
        assertEquals(expected, res.load()!!.width)
        assertEquals(expected, width(res.loadBytes()))
        val source = EmptySource().apply { request = BitmapRequest(app, file) }
        assertEquals(30, source.bitmap!!.width)

        val url = BitmapRequest(app, "https://example.com/a.png")
        assertEquals(listOf(true, "https://example.com/a.png"), listOf(url.isUrl, url.urlOrEmpty))
        // Neither load nor loadBytes fetches the URL; both return null.
        assertNull(url.load())
        assertNull(url.loadBytes())
        assertNull(BitmapRequest().load())
    }
}
