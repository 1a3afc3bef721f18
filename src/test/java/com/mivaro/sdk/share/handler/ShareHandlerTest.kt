package com.mivaro.sdk.share.handler

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.OpenableColumns
import androidx.core.content.FileProvider
import app.image.BitmapRequest
import app.image.EmptySource
import app.image.ImageSource
import app.image.LabeledUrlSource
import app.image.TextSource
import com.mivaro.sdk.share.RecordingListener
import com.mivaro.sdk.share.ShareApplication
import com.mivaro.sdk.share.bitmap
import com.mivaro.sdk.share.SharePlatform
import com.mivaro.sdk.share.idleUntil
import com.mivaro.sdk.share.install
import com.mivaro.sdk.share.pngFile
import com.ss.android.lark.share.message.BaseRequest
import com.ss.android.lark.share.message.BaseResponse
import com.ss.android.lark.share.message.MediaMessage
import com.ss.android.lark.share.message.SendMessage
import com.ss.android.lark.share.message.TextObject
import config.ShareConfig
import lark.share.ShareApiFactory
import lark.share.ShareConstants
import lark.share.ShareResponseListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ShareHandlerTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val activity = Robolectric.buildActivity(Activity::class.java).create().get()
    private val listener = RecordingListener()
    /**
     * A getter, so it is resolved on each use; this is the folder the handlers save shared images
     * into.
     */
    private val temps get() = File(activity.getExternalFilesDir(""), "temps")

    @Before
    fun setUp() {
        ShareApplication.init(app)
        // FileProvider keeps the first test's folders in a static cache; each test has its own.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /**
     * Sets the image request and returns the same source, so both can be built in one expression.
     */
    private fun source(s: ImageSource, req: BitmapRequest?) = s.apply { request = req }

    /**
     * Each call takes one started intent off the queue, so the reads must follow the order of the
     * shares.
     */
    private fun next(): Intent? = shadowOf(app).nextStartedActivity

    /**
     * DingTalk starts a chooser; the intent aimed at the app sits inside it under EXTRA_INTENT.
     */
    private fun chooserTarget(): Intent? = next()?.getParcelableExtra(Intent.EXTRA_INTENT)

    private fun fileUrl(name: String) = Uri.fromFile(pngFile(File(app.cacheDir, name), 1400, 700)).toString()

    /**
     * Decodes the byte extra to read its width, which shows whether the image was scaled.
     */
    private fun width(b: ByteArray?) = BitmapFactory.decodeByteArray(b, 0, b!!.size).width

    /**
     * Reads OpenableColumns.SIZE through the content resolver, which proves the URI resolves to a
     * real file.
     */
    private fun size(uri: Uri) = app.contentResolver.query(uri, null, null, null, null)!!
        .use { it.moveToFirst(); it.getLong(it.getColumnIndexOrThrow(OpenableColumns.SIZE)) }

    @Test
    fun feishuSendsEachSourceToLark() {
        // This version passes the Lark check; 600 is refused and 700 is accepted further down.
        install(app, ShareConstants.LARK_PACKAGE_NAME, 1000700)
        val handler = FeishuShareHandler().apply { setup(activity, ShareConfig("", true), false) }
        val share = { s: ImageSource -> handler.share(activity, s, SharePlatform.FEISHU, "t", listener) }
        // Text and in-memory images start their intent before share returns, so next() can read it
        // at once.
        share(TextSource("hello"))
        next()!!.run {
            assertEquals(ShareConstants.LARK_PACKAGE_NAME, `package`)
            assertEquals("hello", getStringExtra(ShareConstants.EXTRA_TEXT))
        }
        share(source(LabeledUrlSource("https://example.com").apply { label = "L"; description = "D" },
            BitmapRequest(app, bitmap(1400, 700))))
        next()!!.run {
            assertEquals("https://example.com", getStringExtra(ShareConstants.EXTRA_WEB_PAGE_URL))
            assertEquals("L", getStringExtra(ShareConstants.EXTRA_WEB_PAGE_TITLE))
            assertEquals("D", getStringExtra(ShareConstants.EXTRA_WEB_PAGE_CONTENT))
            // The 1400-wide bitmap arrives as a 700-wide icon.
            assertEquals(700, width(getByteArrayExtra(ShareConstants.EXTRA_WEB_PAGE_ICON)))
        }
        share(source(LabeledUrlSource("https://example.com"), BitmapRequest(app, fileUrl("thumb.png"))))
        // URL loads start their intent only after the load finishes, so the looper is pumped until
        // it appears.
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(700, width(next()!!.getByteArrayExtra(ShareConstants.EXTRA_WEB_PAGE_ICON)))
        share(source(EmptySource(), BitmapRequest(app, bitmap(20, 10))))
        // A 20×10 image is sent at its own width.
        assertEquals(20, width(next()!!.getByteArrayExtra(ShareConstants.EXTRA_IMAGE_DATA)))
        share(source(EmptySource(), BitmapRequest(app, fileUrl("image.png"))))
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        // Unlike the icon, the image data keeps the full 1400 width of the loaded URL.
        assertEquals(1400, width(next()!!.getByteArrayExtra(ShareConstants.EXTRA_IMAGE_DATA)))
        // The two entries come from the two URL loads; the text share and the in-memory shares
        // record nothing.
        assertEquals("loads report their start only", List(2) { "start FEISHU" }, listener.calls)
    }

    @Test
    fun larkRefusesMissingOldAppOrBadRequest() {
        val api = ShareApiFactory.createDefault(app)
        val text = { t: String -> SendMessage.Request().apply { message = MediaMessage().apply { mediaObject = TextObject().apply { text = t } } } }
        // With no Lark package installed, share returns false and shows a toast.
        assertFalse(api.share(text("a")))
        assertEquals("飞书未安装", ShadowToast.getTextOfLatestToast())
        // The handler reports the missing app as an error with appUnavailable true, and records no
        // start.
        FeishuShareHandler().apply { setup(activity, ShareConfig("", true), false) }
            .share(activity, TextSource("a"), SharePlatform.FEISHU, "t", listener)
        assertEquals(listOf("error FEISHU  true"), listener.calls)
        install(app, ShareConstants.LARK_PACKAGE_NAME, 600)
        // Clears earlier toasts, so the next check sees only the toast for the version that is too
        // old.
        ShadowToast.reset()
        assertFalse(api.share(text("a")))
        assertEquals("飞书版本太低，请升级到最新版本", ShadowToast.getTextOfLatestToast())
        install(app, ShareConstants.LARK_PACKAGE_NAME, 700)
        // At an accepted version, a message with no text is still refused, and no activity starts.
        assertFalse(api.share(text("")))
        assertNull(next())
        assertTrue(api.share(text("a")))
    }

    @Test
    fun larkResponseReachesListener() {
        var got: BaseResponse? = null
        // handleIntent builds a BaseResponse from the error code, message and transaction extras
        // and hands it to onResponse.
        val intent = Intent().putExtra(ShareConstants.EXTRA_ERROR_CODE, -2)
            .putExtra(ShareConstants.EXTRA_ERROR_MESSAGE, "cancel").putExtra(ShareConstants.EXTRA_TRANSACTION, "7")
        assertTrue(ShareApiFactory.createDefault(app).handleIntent(intent, object : ShareResponseListener {
            override fun onResponse(response: BaseResponse) { got = response }
            override fun onError(request: BaseRequest) {}
        }))
        assertEquals(listOf(-2, "cancel", "7"), got!!.run { listOf(errorCode, errorMessage, transaction) })
    }

    @Test
    fun dingTalkSharesLinkAndImages() {
        val handler = DingTalkShareHandler().apply { setup(activity, ShareConfig("", true), false) }
        val share = { s: ImageSource -> handler.share(activity, s, SharePlatform.DINGTALK, "t", listener) }
        // A link goes out as plain text: the label, the description and the URL, one per line.
        share(LabeledUrlSource("https://example.com").apply { label = "title"; description = "text" })
        assertEquals("title\ntext\nhttps://example.com", chooserTarget()!!.getStringExtra(Intent.EXTRA_TEXT))
        share(source(EmptySource(), BitmapRequest(app, pngFile(File(temps, "local.png")))))
        share(source(EmptySource(), BitmapRequest(app, fileUrl("remote.png"))))
        // The local file and the URL both load asynchronously, and each adds a start and a success
        // line, so four lines mean both are done.
        idleUntil { listener.calls.size >= 4 }
        for (i in 0..1) chooserTarget()!!.run {
            assertEquals(DingTalkShareHandler.PACKAGE_NAME, `package`)
            val uri = getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
            // The shared URI uses this app's FileProvider authority, the package name plus
            // ".fileprovider".
            assertEquals("${app.packageName}.fileprovider", uri.authority)
            assertTrue(size(uri) > 0)
        }
        assertEquals(List(2) { listOf("start DINGTALK", "success DINGTALK") }.flatten(), listener.calls)
        listener.calls.clear()
        // A missing file and a missing URL both end in the same load error, with appUnavailable
        // false.
        share(source(EmptySource(), BitmapRequest(app, File(temps, "missing.png"))))
        share(source(EmptySource(), BitmapRequest(app, Uri.fromFile(File(temps, "missing.png")).toString())))
        idleUntil { listener.calls.size >= 4 }
        assertEquals(List(2) { listOf("start DINGTALK", "error DINGTALK pic download errro false") }.flatten(), listener.calls)
        listener.calls.clear()
        // A loaded image that can't be saved (temps is a file) is a failure.
        temps.deleteRecursively(); temps.writeText("")
        share(source(EmptySource(), BitmapRequest(app, fileUrl("unsaved.png"))))
        idleUntil { listener.calls.size >= 2 }
        assertEquals(listOf("start DINGTALK", "error DINGTALK  false"), listener.calls)
    }

    @Test
    fun dingTalkSharesImageFromAppFilesFolder() {
        val handler = DingTalkShareHandler().apply { setup(activity, ShareConfig("", true), false) }
        // The image lives in the app's internal files folder, not under temps, and it still
        // reaches DingTalk as a content URI.
        handler.share(activity, source(EmptySource(), BitmapRequest(app, pngFile(File(app.filesDir, "photos/receipt.png")))),
            SharePlatform.DINGTALK, "t", listener)
        idleUntil { listener.calls.size >= 2 }
        chooserTarget()!!.run {
            assertEquals(DingTalkShareHandler.PACKAGE_NAME, `package`)
            val uri = getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
            assertEquals("content", uri.scheme)
            assertTrue(size(uri) > 0)
        }
        assertEquals(listOf("start DINGTALK", "success DINGTALK"), listener.calls)
    }

    @Test
    fun redBookHandsNotesToSdk() {
        val handler = RedBookShareHandler().apply { setup(activity, ShareConfig("xhs-app", true), false) }
        val share = { s: ImageSource -> handler.share(activity, s, SharePlatform.REDBOOK, "note", listener) }
        // With no RedBook app installed, the share fails with appUnavailable true before any load
        // starts.
        share(source(EmptySource(), BitmapRequest(app, fileUrl("note.png"))))
        assertEquals(listOf("error REDBOOK  true"), listener.calls)
        listener.calls.clear()
        install(app, "com.xingin.xhs", 1)
        share(source(EmptySource(), BitmapRequest(app, fileUrl("note.png"))))
        // Waits for the URL share's start and success lines.
        idleUntil { listener.calls.size >= 2 }
        share(source(EmptySource(), BitmapRequest(app, pngFile(File(temps, "note.png")))))
        // The local-file share has already started its intent, but only its start line has been
        // recorded when this check runs.
        assertEquals(listOf("start REDBOOK", "success REDBOOK", "start REDBOOK"), listener.calls)
        for (i in 0..1) next()!!.run {
            assertEquals("com.xingin.xhs", `package`)
            assertEquals("note", getStringExtra(Intent.EXTRA_TITLE))
            // RedBook receives a list of streams that holds exactly one URI.
            val uri = getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.single()
            assertTrue(size(uri) > 0)
        }
        listener.calls.clear()
        // With temps turned into a file, the loaded image can't be saved, and the share ends in an
        // error with appUnavailable false.
        temps.deleteRecursively(); temps.writeText("")
        share(source(EmptySource(), BitmapRequest(app, fileUrl("unsaved.png"))))
        idleUntil { listener.calls.size >= 2 }
        assertEquals(listOf("start REDBOOK", "error REDBOOK  false"), listener.calls)
    }
}
