package example

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.image.BitmapRequest
import app.image.EmptySource
import app.image.LabeledUrlSource
import app.image.TextSource
import com.mivaro.sdk.share.RecordingListener
import com.mivaro.sdk.share.ShareApplication
import com.mivaro.sdk.share.SharePlatform
import com.mivaro.sdk.share.bitmap
import com.mivaro.sdk.share.handler.DingTalkShareHandler
import com.mivaro.sdk.share.handler.FeishuShareHandler
import com.mivaro.sdk.share.handler.RedBookShareHandler
import com.mivaro.sdk.share.install
import com.mivaro.sdk.share.pngFile
import com.mivaro.sdk.share.utils.BitmapCompressor
import config.ShareConfig
import lark.share.ShareConstants
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The share jobs under Robolectric, with Lark and Xiaohongshu installed in its PackageManager.
 */
@RunWith(RobolectricTestRunner::class)
class ShareExample {
    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        ShareApplication.init(app)
        val activity = Robolectric.buildActivity(Activity::class.java).create().get()
        val listener = RecordingListener()
        val next = { shadowOf(app).nextStartedActivity }
        install(app, ShareConstants.LARK_PACKAGE_NAME, 1000700)
        install(app, "com.xingin.xhs", 1)

        FeishuShareHandler().apply { setup(activity, ShareConfig("", true), false) }
            .share(activity, TextSource("hello"), SharePlatform.FEISHU, "", listener)
        next().run { println("share: feishu text -> $`package` ${getStringExtra(ShareConstants.EXTRA_TEXT)}") }

        val dingTalk = DingTalkShareHandler().apply { setup(activity, ShareConfig("", true), false) }
        dingTalk.share(activity, LabeledUrlSource("https://example.com").apply { label = "title"; description = "text" },
            SharePlatform.DINGTALK, "", listener)
        val text = next().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)
        println("share: dingtalk link -> ${text!!.replace("\n", " | ")}")

        val image = pngFile(File(activity.getExternalFilesDir(""), "temps/example.png"))
        RedBookShareHandler().apply { setup(activity, ShareConfig("example-app", true), false) }
            .share(activity, EmptySource().apply { request = BitmapRequest(app, image) }, SharePlatform.REDBOOK, "note", listener)
        next().run { println("share: xiaohongshu note -> $`package` ${getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)}") }
        println("share: listener -> ${listener.calls}")

        BitmapCompressor.scaleToMaxSide(bitmap(1400, 1050))!!.run { println("share: scaleToMaxSide 1400x1050 -> ${width}x$height") }
        println("share: BitmapRequest(file).loadBytes -> ${BitmapRequest(app, image).loadBytes()!!.size} bytes")
    }
}
