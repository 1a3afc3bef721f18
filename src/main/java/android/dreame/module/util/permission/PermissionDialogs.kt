/*
 * Static wrappers over the bottom permission dialog extensions, for callers outside Kotlin. One
 * resolves a string resource first; the other passes the text through. Both forward the callbacks
 * unchanged.
 */
package android.dreame.module.util.permission

import android.content.Context
import androidx.annotation.StringRes
import callback.PermissionCallback

object PermissionDialogs {

    @JvmStatic
    fun showPermissionDialogById(
        context: Context,
        @StringRes contentId: Int,
        negativeCallback: PermissionCallback? = null,
        positiveCallback: PermissionCallback,
    ) {
        val content = context.getString(contentId)
        context.showBottomPermissionDialog(
            content,
            negativeCallback,
            positiveCallback
        )
    }


    @JvmStatic
    fun showPermissionDialog(
        context: Context,
        content: String,
        negativeCallback: PermissionCallback? = null,
        positiveCallback: PermissionCallback,
    ) {
        context.showBottomPermissionDialog(
            content,
            negativeCallback,
            positiveCallback
        )
    }
}
