/*
 * Defines the contract that each platform share handler implements. Subclasses must provide setup,
 * the installation and config checks, and share. The lifecycle, activity-result and permission
 * hooks default to no-ops, so a handler overrides only the ones it needs.
 */
package com.mivaro.sdk.share.handler

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.image.ImageSource
import com.mivaro.sdk.share.ShareListener
import com.mivaro.sdk.share.SharePlatform
import config.ShareConfig

abstract class ShareHandler {

    abstract fun setup(context: Context, shareConfig: ShareConfig, enabled: Boolean)

    abstract fun isInstalled(context: Context): Boolean

    abstract fun isConfigEnabled(context: Context): Boolean

    /**
     * Without an override this always returns false; platform defaults to -1 when the caller omits
     * it.
     */
    open fun isShareSupport(context: Context, platform: Int = -1): Boolean {
        return false
    }

    open fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
    }

    abstract fun share(
        activity: Activity,
        media: ImageSource,
        shareMedia: SharePlatform,
        title: String,
        listener: ShareListener?
    )

    open fun onResume() {
    }

    open fun onPause() {
    }

    open fun onDestroy() {
    }

    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }
}
