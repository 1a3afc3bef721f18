/*
 * Receives the result of BitmapCompressor.loadBitmapFromUrl and passes it on to the caller's
 * lambda as an ImageLoadCodes state.
 */
package com.mivaro.sdk.share.utils

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class GlideBitmapTarget(
    private val block: (state: Int, message: String, src: Bitmap?, processingSrc: Bitmap?) -> Unit
) :
    CustomTarget<Bitmap>() {

    override fun onLoadStarted(placeholder: Drawable?) {
        super.onLoadStarted(placeholder)
        block.invoke(ImageLoadCodes.STATE_LOADING, "", null, null)
    }

    override fun onResourceReady(
        resource: Bitmap,
        transition: Transition<in Bitmap>?
    ) {
        // The second bitmap is shrunk to MAX_IMAGE_SIZE with its aspect ratio kept; for images
        // within that limit it is the same instance as resource.
        val scaleBitmap = BitmapCompressor.scaleToMaxSide(resource)
        block.invoke(
            ImageLoadCodes.STATE_SUCCESS, "",
            resource,
            scaleBitmap
        )
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        // 可选：清理资源，如果需要
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        block.invoke(
            ImageLoadCodes.STATE_FAILED, "pic download errro",
            null, null
        )
    }
}
