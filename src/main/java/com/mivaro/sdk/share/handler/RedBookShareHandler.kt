/*
 * Shares an image to the RedBook app as a note through the Xhs share SDK. setup stores the context
 * and config and registers the app id with the SDK, and share records the listener and, if the app
 * is installed, hands EmptySource media to shareNote. shareNote follows one of two paths: a URL
 * request is downloaded as a bitmap and saved to a temp file, while a file request is compressed,
 * exposed through a FileProvider URI and granted read access. Load progress and failures go back
 * to the stored listener, which onDestroy clears.
 */
package com.mivaro.sdk.share.handler

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.core.content.FileProvider
import app.image.saveToFile
import app.image.EmptySource
import app.image.ImageSource
import com.mivaro.sdk.share.ShareApplication
import com.mivaro.sdk.share.ShareListener
import com.mivaro.sdk.share.SharePlatform
import config.ShareConfig
import com.mivaro.sdk.share.utils.BitmapCompressor
import com.mivaro.sdk.share.utils.ImageLoadCodes
import com.xingin.xhssharesdk.XhsShareSdkTools
import com.xingin.xhssharesdk.callback.XhsShareRegisterCallback
import com.xingin.xhssharesdk.core.XhsShareSdk
import com.xingin.xhssharesdk.model.config.XhsShareGlobalConfig
import com.xingin.xhssharesdk.model.sharedata.XhsImageInfo
import com.xingin.xhssharesdk.model.sharedata.XhsImageResourceBean
import com.xingin.xhssharesdk.model.sharedata.XhsNote
import java.io.File
import java.lang.ref.WeakReference

class RedBookShareHandler : ShareHandler() {
    private var listener: ShareListener? = null
    /**
     * Set only by setup, so calling share or isConfigEnabled before setup throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    private lateinit var shareConfig: ShareConfig

    override fun setup(context: Context, shareConfig: ShareConfig, enabled: Boolean) {
        this.context = context
        this.shareConfig = shareConfig
        // An empty appId skips SDK registration, but context and config are already stored, so the
        // other methods still run.
        if (shareConfig.appId.isEmpty()) {
            return
        }
        // 注册小红书
        XhsShareSdk.registerApp(
            context,
            shareConfig.appId,
            XhsShareGlobalConfig()
                .setEnableLog(true)
                .setFileProviderAuthority("${context.packageName}.fileprovider")
                .setClearCacheWhenShareComplete(true),
            RegisterCallback()
        )
    }

    override fun onResume() {
    }

    override fun onDestroy() {
        this.listener = null
    }

    override fun onPause() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun isInstalled(context: Context): Boolean {
        return XhsShareSdkTools.isXhsInstalled(context)
    }

    override fun isConfigEnabled(context: Context): Boolean {
        // The context argument is ignored; the answer comes from the config stored by setup.
        return shareConfig.isEnabled
    }

    override fun share(
        activity: Activity,
        media: ImageSource,
        shareMedia: SharePlatform,
        title: String,
        listener: ShareListener?
    ) {
        // Each share call replaces the listener, so only the most recent caller receives
        // callbacks.
        this.listener = listener?.let { WeakReference(it).get() }
        dispatchShare(media, shareMedia, title)
    }

    private fun dispatchShare(media: ImageSource, shareMedia: SharePlatform, title: String) {
        // Installation is checked again at share time, so a missing app is reported through
        // onError before any image work starts.
        val installed = XhsShareSdkTools.isXhsInstalled(context)
        if (!installed) {
            listener?.onError(SharePlatform.REDBOOK, Throwable(""), true)
            return
        }
        val type = if (shareMedia == SharePlatform.REDBOOK) 0 else 1
        // Only EmptySource media is handled; any other ImageSource subtype produces no share and
        // no callback.
        when (media) {
            is EmptySource -> shareNote(media, type, title)
        }
    }

    private fun shareNote(image: EmptySource, type: Int, title: String) {
        val request = image.request
        // With a null request nothing happens and the listener is not called. When a request has
        // both a URL and a file, the URL is checked first and wins.
        if (request != null) {
            if (request.isUrl) {
                BitmapCompressor.loadBitmapFromUrl(context, request.urlOrEmpty) { state, message, bitmap, _ ->
                    when (state) {
                        ImageLoadCodes.STATE_LOADING -> {
                            listener?.onStart(SharePlatform.REDBOOK)
                        }

                        ImageLoadCodes.STATE_SUCCESS -> {
                            // Save the loaded bitmap into a temp folder so it can be shared by path
                            val dir = File(context.getExternalFilesDir("")?.path + File.separator + "temps")
                            if (!dir.exists()) dir.mkdirs()
                            // A null bitmap or a failed save leaves an empty path, which is
                            // rejected just below.
                            val bitmapToFile = bitmap?.saveToFile(dir) ?: ""
                            // No saved file is reported as a failure instead of shared.
                            if (bitmapToFile.isEmpty()) {
                                listener?.onError(SharePlatform.REDBOOK, Throwable(message))
                                return@loadBitmapFromUrl
                            }
                            val note = XhsNote()
                            note.title = title
                            note.content = ""
                            // The saved local path is passed to the SDK through fromUrl rather
                            // than as a File.
                            note.imageInfo = XhsImageInfo(listOf(XhsImageResourceBean.fromUrl(bitmapToFile)))
                            XhsShareSdk.shareNote(context, note)
                            // Success is reported as soon as the note is handed to the SDK, not
                            // when the RedBook app confirms the post.
                            listener?.onSuccess(SharePlatform.REDBOOK)
                        }

                        ImageLoadCodes.STATE_FAILED -> {
                            listener?.onError(SharePlatform.REDBOOK, Throwable(message))
                        }
                    }
                }
            } else if (image.request?.file_ != null) {
                // Compression output goes under ShareApplication.cacheName; the callback reports
                // the state, a message and the resulting file.
                BitmapCompressor.compressImage(context, request.file_!!, ShareApplication.cacheName, 4096) { s, m, sf ->
                    when (s) {
                        ImageLoadCodes.STATE_LOADING -> {
                            listener?.onStart(SharePlatform.REDBOOK)
                        }

                        ImageLoadCodes.STATE_SUCCESS -> {
                            // A missing output file is logged and reported as a failure.
                            if (sf == null) {
                                Log.e("xhs", "rednote share file is null")
                                listener?.onError(SharePlatform.REDBOOK, Throwable(m))
                                return@compressImage
                            }
                            // This authority matches the one given to the SDK in setup, so both
                            // refer to the same provider.
                            val fileUri: Uri =
                                FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", sf)
                            // Read permission on the content URI is granted to the RedBook package
                            // so that app can open the compressed file.
                            context.grantUriPermission(
                                XhsShareSdkTools.getXhsPackageName(),
                                fileUri,
                                Intent.FLAG_GRANT_READ_URI_PERMISSION
                            )
                            val note = XhsNote()
                            note.title = title
                            note.content = ""
                            note.imageInfo = XhsImageInfo(listOf(XhsImageResourceBean(sf)))
                            XhsShareSdk.shareNote(context, note)
                        }

                        ImageLoadCodes.STATE_FAILED -> {
                            listener?.onError(SharePlatform.REDBOOK, Throwable(m))
                        }
                    }
                }
            }
        }
    }

    class RegisterCallback : XhsShareRegisterCallback {
        override fun onSuccess() {
            Log.d("xhs", "onSuccess: 注册成功！")
        }

        override fun onError(errorCode: Int, errorMessage: String, e: java.lang.Exception?) {
            // The registration result is only logged and is never passed on to a share listener.
            Log.d("xhs", "onError: onSuccess！errorCode: $errorCode errorMessage: $errorMessage exception: $e")
        }
    }
}
