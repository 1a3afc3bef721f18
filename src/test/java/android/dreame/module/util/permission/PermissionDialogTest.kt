/*
 * Checks the bottom permission dialog on a Robolectric activity: its content and button texts,
 * that each button dismisses it, and which callbacks the buttons run. The click helper always acts
 * on the dialog shown last, so each step opens a fresh dialog before clicking.
 */
package android.dreame.module.util.permission

import android.app.Activity
import android.dreame.module.R
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PermissionDialogTest {

    /**
     * Clicks a view in the latest dialog and asserts that the click also dismissed that dialog.
     */
    private fun click(id: Int) {
        val dialog = ShadowDialog.getLatestDialog()
        dialog.requireViewById<TextView>(id).performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun dialogShowsTextAndEachButtonClosesAndCallsBack() {
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        val activity = controller.get()
        var clicks = ""
        // The first lambda runs on the negative button and the trailing one on the positive, as
        // the yes and no entries in the clicks string show.
        activity.showBottomPermissionDialog("Camera is needed", { clicks += "no" }) { clicks += "yes" }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Camera is needed", dialog.requireViewById<TextView>(R.id.tv_permission_content).text)
        assertEquals("Next", dialog.requireViewById<TextView>(R.id.btn_permission_positive).text)
        assertEquals("Cancel", dialog.requireViewById<TextView>(R.id.btn_permission_negative).text)
        click(R.id.btn_permission_positive)
        activity.showBottomPermissionDialog("Camera is needed", { clicks += "no" }) { clicks += "yes" }
        click(R.id.btn_permission_negative)
        // Cancelling the dialog opened by string id must not run its callback: the expected string
        // stays yesno, with no third entry.
        PermissionDialogs.showPermissionDialogById(activity, R.string.next) { clicks += "yes" }
        click(R.id.btn_permission_negative)
        assertEquals("yesno", clicks)
        controller.pause().stop().destroy()
    }
}
