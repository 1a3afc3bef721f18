/*
 * Tests UI helpers on a fixed 400x800 dp xhdpi screen, where density is 2 and the screen is 800 px
 * wide. It covers debounced clicks, dp/px conversions, the custom toast layout,
 * MaxHeightLinearLayout's height cap and the main handler.
 */
package ui

import android.app.Activity
import android.mivaro.module.R
import android.mivaro.module.mainHandler
import android.mivaro.module.util.ScreenUtils
import android.mivaro.module.view.MaxHeightLinearLayout
import android.os.Looper
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import ui.common.setOnDebouncedClickListener
import ui.display.DisplayUtils

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp-xhdpi")
class ViewsTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun debouncedClicksDropRepeatsWithinTheInterval() {
        var clicks = 0
        val view = View(context)
        // With a 60 s interval, the second click falls inside it and is dropped. Once the interval
        // is 0, both later clicks count, giving 1 + 2 = 3.
        view.setOnDebouncedClickListener(interval = 60_000) { clicks++ }
        view.performClick()
        view.performClick()
        assertEquals(1, clicks)
        view.setOnDebouncedClickListener(interval = 0) { clicks++ }
        view.performClick()
        view.performClick()
        assertEquals(3, clicks)
    }

    @Test
    fun conversionsFollowTheDensity() {
        assertEquals(2f, ScreenUtils.getDensity(context))
        // At density 2, 10 dp is 20 px and 10 px is 5 dp; a null context gives -1.
        assertEquals(20, ScreenUtils.dpToPx(context, 10f))
        assertEquals(5f, ScreenUtils.pxToDp(context, 10f))
        assertEquals(-1, ScreenUtils.dpToPx(null, 10f))
        assertEquals(800, ScreenUtils.getScreenWidth(context))
        // 10.3 dp times 2 is 20.6, which comes back as 21, so the result is rounded rather than
        // cut off. 66 px is 33 dp.
        assertEquals(21, DisplayUtils.dipToPx(context, 10.3f))
        assertEquals(33, DisplayUtils.pxToDip(context, 66f))
        // An unparseable string gives the default passed in.
        assertEquals(7, DisplayUtils.toIntOrDefault("x", 7))
        assertEquals(800, DisplayUtils.getScreenWidth(context))
    }

    @Test
    fun toastShowsTheMessageInItsLayout() {
        DisplayUtils.showToast(context, "saved")
        val toast = ShadowToast.getLatestToast()
        // The toast shows a custom view, and its tvMessage holds the text.
        assertEquals("saved", toast.view!!.findViewById<TextView>(com.fluttercandies.flutter_ali_auth.R.id.tvMessage)!!.text)
    }

    @Test
    fun maxHeightLayoutCapsItsHeight() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.mhv_HeightRatio, "0.25")
            .addAttribute(R.attr.mhv_HeightDimen, "300px")
            .build()
        val layout = MaxHeightLinearLayout(activity, attrs)
        val screen = DisplayUtils.getScreenHeight(activity)
        // With ratio 0.25 and a 300 px dimension, the cap is the smaller of 300 and a quarter of
        // the screen height.
        val cap = minOf(300, screen / 4)
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        // An exact 5000 px height spec is still cut down to the cap.
        assertEquals(cap, layout.measuredHeight)
        // Without attributes the cap is half the screen.
        MaxHeightLinearLayout(activity).apply {
            measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
            assertEquals(screen / 2, measuredHeight)
            // A scrolling parent measures with an unspecified height: the cap still holds.
            addView(View(activity), android.widget.LinearLayout.LayoutParams(100, 5000))
            measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            assertEquals(screen / 2, measuredHeight)
        }
    }

    @Test
    fun mainHandlerRunsOnTheMainLooper() {
        // mainHandler is bound to the main looper, so work posted to it runs on the UI thread.
        assertSame(Looper.getMainLooper(), mainHandler.looper)
    }
}
