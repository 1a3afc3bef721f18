/*
 * Runs under Robolectric at xxhdpi, a density of 3, and checks that the dp and px conversions
 * (top-level and in ScreenUtils) scale by that density, and that getActivityString resolves a
 * string while an activity is running.
 */
package ui.common

import android.app.Activity
import android.mivaro.module.R
import android.mivaro.module.util.ScreenUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "xxhdpi")
class DimensTest {

    @Test
    fun conversionsUseTheDensity() {
        // 1.5 dp times 3 is 4.5 px; the expected 5 means the result is rounded, not truncated to
        // 4.
        assertEquals(5, dpToPx(1.5f))
        assertEquals(30, dpToPx(10))
        assertEquals(2.5f, pxToDp(7.5f), 0f)
        assertEquals(4f, pxToDp(12), 0f)
        val context = RuntimeEnvironment.getApplication()
        assertEquals(5, ScreenUtils.dpToPx(context, 1.5f))
        assertEquals(2.5f, ScreenUtils.pxToDp(context, 7.5f), 0f)
        // A null context is expected to give -1 rather than throw.
        assertEquals(-1, ScreenUtils.dpToPx(null, 1f))
    }

    @Test
    fun activityStringComesFromTheCurrentActivity() {
        // setup() creates, starts and resumes the activity, so it is running when the string is
        // looked up.
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        assertEquals("Cancel", getActivityString(R.string.cancel))
        // The activity is torn down so it does not outlive this test.
        controller.pause().stop().destroy()
    }
}
