/*
 * Base for image sources; bitmap and bytes reload through request each access, null without one.
 */
package app.image

import android.graphics.Bitmap

abstract class ImageSource {
    var request: BitmapRequest? = null
    var tag: String? = null

    val bitmap: Bitmap?
        get() = request?.load()

    val bytes: ByteArray?
        get() = request?.loadBytes()
}
