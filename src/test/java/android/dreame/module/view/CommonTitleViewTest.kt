/*
 * Inflates the title view under Robolectric at xhdpi density, once from a built attribute set and
 * once with defaults, and checks which title text shows, the right-hand views and the click
 * callbacks. The attribute test puts the title at the bottom and turns on both the right text and
 * the right icon; the default test sets the title from a string resource after construction.
 */
package android.dreame.module.view

import android.dreame.module.R
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "xhdpi")
class CommonTitleViewTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun inflatesWithAttributesAndReportsClicks() {
        // titleShowPosition set to bottom switches the title to the bottom text view and hides the
        // centred one.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.title, "Settings")
            .addAttribute(R.attr.rightText, "Save")
            .addAttribute(R.attr.showRightText, "true")
            .addAttribute(R.attr.showRightImage, "true")
            .addAttribute(R.attr.titleShowPosition, "bottom")
            .build()
        val view = CommonTitleView(context, attrs)
        val bottom = view.requireViewById<TextView>(R.id.tv_bottom_title)
        assertEquals("Settings", bottom.text)
        assertEquals(View.VISIBLE, bottom.visibility)
        assertEquals(View.GONE, view.requireViewById<View>(R.id.tv_center_title).visibility)
        assertEquals("Save", view.requireViewById<TextView>(R.id.tv_right).text)
        // With the right icon shown, getRightView returns the icon view rather than the right
        // text.
        assertSame(view.rightIconView, view.getRightView())
        val clicks = mutableListOf<String>()
        view.setOnButtonClickListener(object : CommonTitleView.OnButtonClickListener {
            override fun onBackClick() { clicks += "back" }
            override fun onRightIconClick() { clicks += "icon" }
            override fun onRightTextClick() { clicks += "text" }
        })
        // Clicks go back, icon, text in that order, so the list also checks that each view reports
        // to its own callback.
        view.requireViewById<View>(R.id.iv_left).performClick()
        view.rightIconView.performClick()
        view.requireViewById<View>(R.id.tv_right).performClick()
        assertEquals(listOf("back", "icon", "text"), clicks)
    }

    @Test
    fun defaultsCenterTheTitleWithWideMargins() {
        val view = CommonTitleView(context)
        view.setTitle(R.string.next)
        val center = view.requireViewById<TextView>(R.id.tv_center_title)
        assertEquals(View.VISIBLE, center.visibility)
        assertEquals("Next", center.text)
        assertEquals(View.GONE, view.requireViewById<View>(R.id.tv_right).visibility)
        // Under xhdpi the density is 2, so 90 px here is a 45 dp start margin.
        assertEquals(90, (center.layoutParams as ConstraintLayout.LayoutParams).marginStart)
        // With neither right view switched on, getRightView falls back to the right text view.
        assertSame(view.requireViewById<View>(R.id.tv_right), view.getRightView())
    }
}
