/*
 * Shares content to a chat app identified by PACKAGE_NAME. A labeled URL source is sent as a
 * plain-text intent, and an empty source carrying a request is sent as an image. Remote images are
 * loaded through BitmapCompressor and saved to disk, while local files are compressed first. Both
 * image paths end in shareImageFile. setup must run before share, because context and shareConfig
 * are lateinit and every path reads them. The listener lasts from share until onDestroy.
 */
package com.mivaro.sdk.share.handler

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import app.image.EmptySource
import app.image.ImageSource
import app.image.LabeledUrlSource
import app.image.saveToFile
import com.mivaro.sdk.share.ShareApplication
import com.mivaro.sdk.share.ShareListener
import com.mivaro.sdk.share.ShareMedia
import com.mivaro.sdk.share.utils.BitmapCompressor
import com.mivaro.sdk.share.utils.ImageLoadCodes
import config.ShareConfig
import java.io.File
import java.lang.ref.WeakReference

/**
 * 钉钉分享实现类
 */
class DingTalkShareHandler : ShareHandler() {

    /**
     * Assigned only in setup. Kotlin throws UninitializedPropertyAccessException if it is read
     * earlier.
     */
    private lateinit var context: Context
    private lateinit var shareConfig: ShareConfig
    /**
     * Replaced on each share call and cleared by onDestroy, so loader callbacks that arrive after
     * destruction reach no listener.
     */
    private var listener: ShareListener? = null

    override fun setup(context: Context, shareConfig: ShareConfig, isNewFile: Boolean) {
        this.context = context
        this.shareConfig = shareConfig
    }

    /**
     * Ignores the context argument and reads the stored config, so it also needs setup to have
     * run.
     */
    override fun isConfigEnabled(context: Context): Boolean {
        return shareConfig.isEnabled
    }

    override fun onResume() {

    }

    override fun onPause() {

    }

    override fun onDestroy() {
        this.listener = null
    }

    override fun isInstalled(context: Context): Boolean {
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    override fun share(
        activity: Activity,
        media: ImageSource,
        shareMedia: ShareMedia,
        title: String,
        listener: ShareListener?
    ) {
        this.listener = listener?.let { WeakReference(it).get() }
        // Returns once the work has started. Image results arrive later through the loader or
        // compressor callbacks.
        shareContent(media, shareMedia, title)
    }


    private fun shareContent(src: ImageSource, media: ShareMedia, shareName: String) {
        // Only two source kinds are handled. Any other ImageSource, or an EmptySource whose
        // request is null, returns without any listener callback.
        when (src) {
            is LabeledUrlSource -> {

                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                // The text is the label, description and URL on separate lines. For example, label
                // A, description B and url C give "A\nB\nC".
                shareIntent.putExtra(Intent.EXTRA_TEXT, "${src.label}\n${src.description}\n${src.url}")
                shareIntent.type = "text/plain"
                try {
                    // Unlike shareImageFile, this chooser is not limited to PACKAGE_NAME, and it
                    // never reports success.
                    context.startActivity(Intent.createChooser(shareIntent, ""))
                } catch (e: Exception) {
                    listener?.onError(media, Throwable(""), true)
                }
            }
            is EmptySource -> {
                val req = src.request
                if (req!=null){
                    // isUrl chooses the remote path. Otherwise file_ is compressed, and a null
                    // file_ does nothing.
                    if(req.isUrl){
                        BitmapCompressor.loadBitmapFromUrl(
                            context,
                            req.urlOrEmpty,
                        ) { code, msg, sourceBitmap, thumbBitmap ->
                            when (code) {
                                // Code 1 reports the start, only code 3 goes on to share and code 2
                                // ends the flow with a failure.
                                ImageLoadCodes.STATE_LOADING -> {
                                    listener?.onStart(media)
                                }
                                ImageLoadCodes.STATE_FAILED -> {
                                    listener?.onError(media, Throwable(msg))
                                }
                                ImageLoadCodes.STATE_SUCCESS -> {
                                    // Images are saved to a temps folder under the app's external
                                    // files directory, which mkdirs creates on first use.
                                    val path = File(
                                        "${
                                            context.getExternalFilesDir("")?.path
                                        }${File.separator}temps"
                                    )
                                    if (!path.exists()) {
                                        path.mkdirs()
                                    }
                                    // A null bitmap gives an empty path, which the check below
                                    // turns into onError with the loader's message.
                                    val filePath: String = if (sourceBitmap != null) {
                                        sourceBitmap.saveToFile(path)
                                    } else {
                                        ""
                                    }
                                    // No saved file is reported as a failure instead of shared.
                                    if (filePath.isEmpty()) {
                                        listener?.onError(media, Throwable(msg))
                                        return@loadBitmapFromUrl
                                    }
                                    shareImageFile(File(filePath))
                                }
                            }
                        }
                    }else{
                        //压缩本地图
                        req.file_?.let {
                            // Passes the cache name and the limit of 4096 straight to the
                            // compressor. Its callback uses the same state codes as the URL
                            // loader.
                            BitmapCompressor.compressImage(
                                context,
                                it,
                                ShareApplication.cacheName,
                                4096
                            ) { state, msg, newFile ->
                                when (state) {
                                    ImageLoadCodes.STATE_LOADING -> {
                                        listener?.onStart(media)
                                    }
                                    ImageLoadCodes.STATE_FAILED -> {
                                        listener?.onError(media, Throwable(msg))
                                    }
                                    ImageLoadCodes.STATE_SUCCESS -> {
                                        // A success state that arrives without a file is still
                                        // reported as an error.
                                        if (newFile == null) {
                                            listener?.onError(media, Throwable(msg))
                                            return@compressImage
                                        }
                                        shareImageFile(newFile)
                                    }
                                }
                            }
                        }
                    }
                }

            }

        }
    }

    private fun shareImageFile(file: File) {
        // The authority is the app package plus ".fileprovider". A matching provider must be
        // declared and the file must lie inside one of its paths, or getUriForFile throws
        // IllegalArgumentException, which happens outside the try below.
        val uri = FileProvider.getUriForFile(
            context,
            "${context.packageName}.fileprovider",
            file
        )
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "image/*"
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // setPackage limits the send to the app named by PACKAGE_NAME. The read flag lets that app
        // open the content URI.
        shareIntent.setPackage(PACKAGE_NAME)
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            context.startActivity(Intent.createChooser(shareIntent, ""))
            //??钉钉接口没有回调,默认分享就成功了?
            listener?.onSuccess(ShareMedia.DINGTALK)
        } catch (e: Exception) {
            // Both outcomes report the fixed ShareMedia constant rather than the media value
            // passed to share.
            listener?.onError(ShareMedia.DINGTALK, Throwable(""), true)
        }
    }

    companion object {

        const val PACKAGE_NAME = "com.alibaba.android.rimet"

    }


}
