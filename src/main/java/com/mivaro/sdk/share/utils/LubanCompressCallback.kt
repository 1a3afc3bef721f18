/*
 * Adapts Luban's compression listener to the caller's lambda, turning start, success and error
 * into ImageLoadCodes states; the error's details are dropped.
 */
package com.mivaro.sdk.share.utils

import top.zibin.luban.OnCompressListener
import java.io.File

class LubanCompressCallback(
    private val block: (state: Int, message: String, file: File?) -> Unit
) :
    OnCompressListener {

    override fun onStart() {
        block.invoke(ImageLoadCodes.STATE_LOADING, "", null)
    }

    override fun onSuccess(file: File) {
        block.invoke(ImageLoadCodes.STATE_SUCCESS, "", file)
    }

    override fun onError(e: Throwable) {
        block.invoke(ImageLoadCodes.STATE_FAILED, "pic download errro", null)
    }
}
