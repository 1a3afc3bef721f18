package android.mivaro.module

import android.app.Application

/**
 * The app's Application and its start, named in the manifest.
 */
open class LocalApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        private lateinit var instance: LocalApplication

        /**
         * True in debug runs: network logs print whole bodies.
         */
        @JvmStatic
        var debug = false

        @JvmStatic
        fun getInstance(): LocalApplication = instance
    }
}
