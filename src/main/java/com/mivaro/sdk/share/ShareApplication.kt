package com.mivaro.sdk.share

import android.content.Context
import java.io.File

/**
 * The share SDK's hold on the application; the app's start hands it the context with init.
 */
object ShareApplication {

    private lateinit var context: Context

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext ?: context
    }

    @JvmStatic
    fun getContext(): Context = context

    /**
     * Folder that compressed share images are written to.
     */
    val cacheName: String
        get() = File(context.cacheDir, "share").path
}
