/*
 * Shrinks images for sharing in three ways: Luban file compression reported through
 * LubanCompressCallback, Glide URL loading delivered through GlideBitmapTarget, and synchronous
 * JPEG re-encoding or rescaling of bitmaps. The asynchronous paths report ImageLoadCodes states to
 * a caller lambda. The synchronous methods return a new or the same Bitmap, or null when the input
 * is null, cannot be decoded, or cannot be made small enough.
 */
package com.mivaro.sdk.share.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import top.zibin.luban.Luban
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.util.Locale

object BitmapCompressor {

    /**
     * 使用luban压缩文件
     * @param context
     * @param file
     * @param targetDir
     * @param ignoreBy
     * @param block
     */
    fun compressImage(
        context: Context,
        file: File,
        targetDir: String,
        ignoreBy: Int = 500,
        block: (state: Int, message: String, file: File?) -> Unit
    ) {
        // Runs asynchronously: the block gets STATE_LOADING on start, then either STATE_SUCCESS
        // with the output file or STATE_FAILED with null.
        Luban.with(context)
            .load(file)
            .ignoreBy(ignoreBy) // 忽略不压缩图片的大小
            .setTargetDir(targetDir) //缓存压缩图片路径
            .filter { path -> !(path.isNullOrBlank() || path.lowercase(Locale.ROOT).endsWith(".gif")) }
            .setCompressListener(LubanCompressCallback(block)).launch()
    }

    /**
     * 压缩Bitmap到指定大小以下
     * @param bitmap
     * @param maxSize
     * @return
     */
    fun compressBitmapToSize(
        bitmap: Bitmap?,
        maxSize: Int = 924
    ): Bitmap? {
        bitmap ?: return null
        try {
            var quality = 100
            // maxSize is in kilobytes, so the default 924 gives a limit of 946176 bytes, and the
            // encoded size must be strictly below it.
            val maxLength = maxSize * 1024
            ByteArrayOutputStream().use { outputStream ->
                while (quality >= 0) {
                    // Clearing the buffer on each pass keeps the bytes of earlier, larger attempts
                    // out of the next length.
                    outputStream.reset()
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
                    outputStream.flush()
                    //这一步转换后的长度
                    val data = outputStream.toByteArray()
                    val length = data.size
                    if (length < maxLength) {
                        // Returns from the whole function out of the inline use block. The result
                        // is a fresh decode of the JPEG bytes, so it keeps the pixel size but
                        // carries compression loss and no alpha.
                        return BitmapFactory.decodeByteArray(data, 0, data.size)
                    }
                    // Quality steps 100, 98, 96 and so on down to 0, re-encoding the whole bitmap on
                    // each pass; if even 0 is too large, the result is null.
                    quality -= 2
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 直接通过Bitmap
     */
    fun loadBitmapFromUrl(
        context: Context,
        url: String,
        quality: Int = 100,
        block: (state: Int, message: String, src: Bitmap?, processingSrc: Bitmap?) -> Unit
    ) {
        // quality only sets Glide's encode quality for bitmaps it writes to its cache, so the
        // bitmap handed to the target is not re-encoded at that quality.
        Glide.with(context)
            .asBitmap()
            .timeout(5000)
            .apply(
                RequestOptions()
                    .encodeFormat(Bitmap.CompressFormat.JPEG)
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .encodeQuality(quality) // 图片质量，100为最高, 0为最低
            )
            .load(url)
            .into(GlideBitmapTarget(block)) // 使用自定义的 Target 处理加载结果
    }

    /**
     * 调整bitmap大小,如果height和with都小于限定值,则不调整
     */
    fun resizeToFixedSize(bitmap: Bitmap?): Bitmap? {
        bitmap ?: return null
        // 如果图片尺寸小于700，则不需要缩放
        if (bitmap.width <= ImageLoadCodes.MAX_IMAGE_SIZE && bitmap.height <= ImageLoadCodes.MAX_IMAGE_SIZE) {
            return bitmap
        }
        // Both sides are forced to MAX_IMAGE_SIZE whatever the aspect ratio, so 1400x700 becomes
        // 700x700; scaleToMaxSide keeps the ratio instead.
        return Bitmap.createScaledBitmap(
            bitmap,
            ImageLoadCodes.MAX_IMAGE_SIZE,
            ImageLoadCodes.MAX_IMAGE_SIZE,
            true
        )
    }

    /**
     * 压缩文件到指定大小
     * @param file
     * @return
     */
    fun compressFileToSize(
        file: File,
        maxSize: Int = 1024
    ): Bitmap? {
        val path = file.path
        // Decodes the whole file at full resolution, and a file that is not a readable image
        // yields null before any compression.
        val bitmap = BitmapFactory.decodeFile(path) ?: return null
        try {
            var quality = 100
            // With the default 1024, the limit is 1048576 bytes.
            val maxLength = maxSize * 1024
            ByteArrayOutputStream().use { outputStream ->
                while (quality >= 0) {
                    outputStream.reset()
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
                    outputStream.flush()
                    val data = outputStream.toByteArray()
                    val length = data.size
                    if (length < maxLength) {
                        return BitmapFactory.decodeByteArray(data, 0, data.size)
                    }
                    quality -= 2
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 按比例缩小，长边小于等于指定值
     */
    fun scaleToMaxSide(srcBitmap: Bitmap?): Bitmap? {
        srcBitmap ?: return null
        val width = srcBitmap.width
        val height = srcBitmap.height
        if (width <= ImageLoadCodes.MAX_IMAGE_SIZE && height <= ImageLoadCodes.MAX_IMAGE_SIZE) {
            return srcBitmap
        }
        // The longer side sets the factor: for 1400x1050 it is 700/1400 = 0.5, which gives
        // 700x525.
        val scale =
            ImageLoadCodes.MAX_IMAGE_SIZE.toFloat() / (if (width > height) width else height).toFloat()
        // toInt truncates, so for 1000x333 the factor 0.7 turns 233.1 into 233.
        val newWidth = (width * scale).toInt()
        val newHeight = (height * scale).toInt()
        return Bitmap.createScaledBitmap(srcBitmap, newWidth, newHeight, true)
    }
}
