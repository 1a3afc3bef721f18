package android.mivaro.module.util

import android.util.Log

/**
 * The module's log: messages go to the Android log under one tag unless a tag is given.
 */
object LogUtil {
    private const val TAG = "MivaroModule"

    @JvmStatic
    fun log(message: String?) {
        Log.i(TAG, message.toString())
    }

    @JvmStatic
    fun d(tag: String, message: String?) {
        Log.d(tag, message.toString())
    }

    @JvmStatic
    fun e(message: String?) {
        Log.e(TAG, message.toString())
    }
}
