/*
 * Shares text, images and web pages to Feishu through the Lark share SDK. dispatchShare picks a
 * builder by the ImageSource subtype, and each builder fills an SDK media object and passes it to
 * sendMessage, which wraps it in a request for the share API. setup must run before any other
 * call, because it sets the lateinit context and config and creates the API. Images and thumbnails
 * given as URLs load asynchronously, and the loader's callback reports progress to the listener
 * before sending.
 */
package com.mivaro.sdk.share.handler

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import app.image.EmptySource
import app.image.ImageSource
import app.image.LabeledUrlSource
import app.image.TextSource
import app.image.UrlSource
import app.image.toByteArray
import com.mivaro.sdk.share.ShareListener
import com.mivaro.sdk.share.ShareMedia
import com.mivaro.sdk.share.utils.BitmapCompressor
import com.mivaro.sdk.share.utils.ImageLoadCodes
import com.ss.android.lark.share.message.ImageObject
import com.ss.android.lark.share.message.MediaMessage
import com.ss.android.lark.share.message.SendMessage
import com.ss.android.lark.share.message.TextObject
import com.ss.android.lark.share.message.WebPageObject
import lark.share.ShareApi
import lark.share.ShareApiFactory
import config.ShareConfig
import java.lang.ref.WeakReference

class FeishuShareHandler : ShareHandler() {

    /**
     * Created in setup and cleared in onDestroy; every send uses a safe call, so a null API sends
     * nothing.
     */
    private var feishuApi: ShareApi? = null

    var shareListener: ShareListener? = null

    private lateinit var context: Context
    private lateinit var shareConfig: ShareConfig

    override fun onDestroy() {
        shareListener = null
        feishuApi = null
    }

    override fun isConfigEnabled(context: Context): Boolean {
        // Reads the lateinit config, so calling this before setup throws.
        return shareConfig.isEnabled
    }

    override fun isInstalled(context: Context): Boolean {
        return false
    }

    override fun onResume() {

    }

    override fun onPause() {

    }

    override fun share(
        activity: Activity,
        media: ImageSource,
        shareMedia: ShareMedia,
        title: String,
        listener: ShareListener?,
    ) {
        // Replaced on each share call; the asynchronous load callbacks read this field later, not
        // the argument.
        this.shareListener = listener?.let { WeakReference(it).get() }
        dispatchShare(media, shareMedia, title)
    }

    override fun setup(context: Context, shareConfig: ShareConfig, debug: Boolean) {
        this.context = context
        this.shareConfig = shareConfig
        feishuApi = ShareApiFactory.createDefault(context)
    }

    private fun dispatchShare(media: ImageSource, shareMedia: ShareMedia, title: String) {
        // A null API makes this comparison false, so only a non-null API reporting unsupported
        // stops here.
        if (feishuApi?.isSupported == false) {
            shareListener?.onError(ShareMedia.FEISHU, Throwable(""), true)
            return
        }
        // The when has no else branch, so any subtype not listed sends nothing.
        when (media) {
            is LabeledUrlSource -> shareWeb(media, title)
            is EmptySource -> shareImage(media, title)
            is TextSource -> shareText(media, title)
            is UrlSource -> shareVideo(media, title)
        }
    }

    private fun shareText(source: TextSource, title: String) {
        val textObject = TextObject().apply {
            text = source.text
        }
        sendMessage(textObject)
    }

    private fun shareImage(source: EmptySource, title: String) {
        val imageObject = ImageObject()
        // This branch returns early, and the message is sent later from the loader callback.
        if (source.request?.isUrl == true) {
            // Load the image from its URL first; status 3 delivers the loaded bitmap
            BitmapCompressor.loadBitmapFromUrl(context, source.request!!.urlOrEmpty) { status, message, bitmap, compressedBitmap ->
                when (status) {
                    ImageLoadCodes.STATE_LOADING -> shareListener?.onStart(ShareMedia.FEISHU)
                    ImageLoadCodes.STATE_FAILED -> shareListener?.onError(
                        ShareMedia.FEISHU,
                        Throwable(message)
                    )

                    ImageLoadCodes.STATE_SUCCESS -> {
                        // Uses the full bitmap rather than the compressed one; if it is null, the
                        // image data stays null and the message is still sent.
                        imageObject.imageData = bitmap?.toByteArray()
                        sendMessage(imageObject)
                    }
                }
            }
            return
        }
        // A local bitmap is compressed and sent synchronously.
        imageObject.imageData = BitmapCompressor.compressBitmapToSize(source.bitmap)?.toByteArray()
        sendMessage(imageObject)
    }

    private fun shareVideo(source: UrlSource, title: String) {
    }

    private fun shareWeb(source: LabeledUrlSource, title: String) {
        val webObject = WebPageObject().apply {
            description = source.description
            // The qualifier is needed because the title parameter would otherwise shadow the
            // object's property inside apply.
            this.title = source.label
            url = source.url
        }
        if (source.request?.isUrl == true) {
            // Load the thumbnail from its URL; on failure the page is shared without one
            BitmapCompressor.loadBitmapFromUrl(context, source.request!!.urlOrEmpty) { status, message, bitmap, compressedBitmap ->
                when (status) {
                    ImageLoadCodes.STATE_LOADING -> shareListener?.onStart(ShareMedia.FEISHU)
                    // A failed thumbnail load sends the page without calling onError.
                    ImageLoadCodes.STATE_FAILED -> sendMessage(webObject)
                    ImageLoadCodes.STATE_SUCCESS -> {
                        // Without a compressed bitmap the thumbnail stays unset.
                        if (compressedBitmap != null) {
                            webObject.thumbData = compressedBitmap.toByteArray()
                        }
                        sendMessage(webObject)
                    }
                }
            }
        } else {
            // A request that is not a URL loads synchronously here, and a null request leaves the
            // thumbnail null.
            webObject.thumbData = BitmapCompressor.resizeToFixedSize(source.request?.load())?.toByteArray()
            sendMessage(webObject)
        }
    }

    /**
     * Builds a new request for each call and ignores whatever share returns.
     */
    private fun sendMessage(message: MediaMessage.MediaObject) {
        val shareMsg = MediaMessage().apply {
            mediaObject = message
        }
        val wrapper = SendMessage.Request().apply {
            this.message = shareMsg
        }
        feishuApi?.share(wrapper)
    }

}
