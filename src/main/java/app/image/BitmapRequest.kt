/*
 * Holds one image from one of five kinds of source (file, URL, drawable resource, bitmap or
 * encoded bytes) and turns it on demand into a Bitmap or JPEG bytes. Each internal constructor
 * sets the context, records which kind it holds in type, and fills only the matching field. load
 * and loadBytes then switch on type to read that field. A URL request is never fetched here: both
 * methods fall to null for it, and callers use isUrl and urlOrEmpty instead.
 */
package app.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.annotation.DrawableRes
import com.mivaro.sdk.share.ShareApplication
import java.io.File

/**
 * 支持文件路径、Bitmap、网络地址、本地资源等多种类型的图片
 */
class BitmapRequest {
    /**
     * Kind codes stored in type. Zero means no kind, which the no-argument constructor leaves in
     * place.
     */
    private val TYPE_FILE = 1
    private val TYPE_URL = 2
    private val TYPE_RESOURCE = 3
    private val TYPE_BITMAP = 4
    private val TYPE_BYTES = 5

    /**
     * Leaves type at 0 and context uninitialised. load and loadBytes then take the else branch and
     * return null without touching context.
     */
    constructor() {}
    private lateinit var context: Context
    private var type = 0
    private var bitmap: Bitmap? = null
    private var bytes: ByteArray? = null
    private var file: File? = null
    private var url: String? = null
    private var resId = 0
    var format: Bitmap.CompressFormat? = null
    var scaleMode = ScaleMode.SCALE

    internal constructor(context: Context, thumbUrl: String) : this() {
        this.context = context
        scaleMode = ScaleMode.SCALE
        format = Bitmap.CompressFormat.JPEG
        type = TYPE_URL
        url = thumbUrl
    }

    internal constructor(context: Context, @DrawableRes resId: Int) : this() {
        this.context = context
        scaleMode = ScaleMode.SCALE
        format = Bitmap.CompressFormat.JPEG
        type = TYPE_RESOURCE
        this.resId = resId
    }

    internal constructor(context: Context, thumbPath: File) : this() {
        this.context = context
        scaleMode = ScaleMode.SCALE
        format = Bitmap.CompressFormat.JPEG
        type = TYPE_FILE
        file = thumbPath
    }

    internal constructor(context: Context, bitmap: Bitmap) : this() {
        this.context = context
        scaleMode = ScaleMode.SCALE
        format = Bitmap.CompressFormat.JPEG
        type = TYPE_BITMAP
        this.bitmap = bitmap
    }

    internal constructor(context: Context, binaryImage: ByteArray) : this() {
        this.context = context
        scaleMode = ScaleMode.SCALE
        format = Bitmap.CompressFormat.JPEG
        type = TYPE_BYTES
        bytes = binaryImage
    }

    val file_: File?
        get() = file

    /**
     * Decodes afresh on every call and does not cache the result. A TYPE_BITMAP request returns
     * the stored instance itself.
     */
    fun load(): Bitmap? = when (type) {
        TYPE_FILE -> BitmapFactory.decodeFile(file?.path)
        TYPE_RESOURCE -> BitmapFactory.decodeResource(context.resources, resId)
        TYPE_BITMAP -> bitmap
        TYPE_BYTES -> BitmapFactory.decodeByteArray(bytes, 0, bytes?.size ?: 0)
        else -> null
    }

    /**
     * Files, resources and bitmaps are re-encoded as JPEG through toByteArray, while TYPE_BYTES
     * hands back the original array unchanged. Resources are decoded with ShareApplication's
     * context, not the stored one.
     */
    fun loadBytes(): ByteArray? = when (type) {
        TYPE_FILE -> BitmapFactory.decodeFile(file?.path)?.toByteArray()
        TYPE_RESOURCE -> BitmapFactory.decodeResource(ShareApplication.getContext().resources, resId)?.toByteArray()
        TYPE_BITMAP -> bitmap?.toByteArray()
        TYPE_BYTES -> bytes
        else -> null
    }

    /**
     * These getters return the fixed kind codes, not this request's kind. Only isUrl tests the
     * current type.
     */
    val fileType get() = TYPE_FILE
    val resourceType get() = TYPE_RESOURCE
    val isUrl get() = type == TYPE_URL
    /**
     * For non-URL requests url is null, so this yields an empty string.
     */
    val urlOrEmpty get() = url ?: ""
    val urlType get() = TYPE_URL

    val bitmapType get() = TYPE_BITMAP
    val bytesType get() = TYPE_BYTES
}
