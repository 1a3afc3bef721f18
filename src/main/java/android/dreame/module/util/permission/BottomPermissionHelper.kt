/*
 * Extension functions that show a bottom permission prompt with fixed next and cancel labels. The
 * resource-id variant resolves the string and delegates to the string variant, which builds and
 * shows the dialog.
 */
package android.dreame.module.util.permission

import android.content.Context
import android.dreame.module.R
import androidx.annotation.StringRes
import callback.PermissionCallback
import com.mivaro.module.res.BottomPermissionDialog

fun Context.showBottomPermissionDialog(
    content: String,
    negativeCallback: PermissionCallback? = null,
    positiveCallback: PermissionCallback,
) {
    val dialog = BottomPermissionDialog(this)
    // Each button dismisses the dialog before calling back. A null negative callback means cancel
    // only closes the dialog.
    dialog.showDialog(
        content = content,
        positive = getString(R.string.next),
        negative = getString(R.string.cancel),
        onPositive = { dialog ->
            dialog.dismiss()
            positiveCallback.onClick()
        },
        onNegative = { dialog ->
            dialog.dismiss()
            negativeCallback?.onClick()
        },
    )
}

fun Context.showBottomPermissionDialogById(
    @StringRes contentId: Int,
    negativeCallback: PermissionCallback? = null,
    positiveCallback: PermissionCallback,
) {
    val content = getString(contentId)
    showBottomPermissionDialog(
        content,
        negativeCallback,
        positiveCallback
    )
}
