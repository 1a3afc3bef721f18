/*
 * Checks several small SDK helpers under Robolectric: Logger's chunking and debug switch,
 * ThreadRunner's hand-off to the main looper, Preconditions' message formatting, and
 * SizeCaptureActivity storing screen metrics in ScreenMetrics.
 */
package quanotor

import android.os.Looper
import com.quanotor.author.ScreenMetrics
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class SdkUtilTest {

    @Test
    fun loggerSplitsLongText() {
        // 7500 characters in pieces of 3000 give 3000, 3000 and the remaining 1500.
        Logger.logChunked("a".repeat(7500), 3000)
        assertEquals(listOf(3000, 3000, 1500), ShadowLog.getLogsForTag("响应信息").map { it.msg.length })

        ShadowLog.reset()
        // With debug off, logError writes nothing. Logger.debug is shared state, so it is turned
        // back off after the shown case.
        Logger.debug = false
        Logger.logError("tag", "hidden")
        assertEquals(0, ShadowLog.getLogs().size)
        Logger.debug = true
        Logger.logError("tag", "shown")
        Logger.debug = false
        // The message is logged both under the given tag and under the fixed chunk tag, each time
        // followed by a bracketed suffix.
        assert(ShadowLog.getLogsForTag("tag").single().msg.startsWith("shown ["))
        assert(ShadowLog.getLogsForTag("响应信息").single().msg.startsWith("shown ["))
    }

    @Test
    fun threadRunnerRunsOnMainLooper() {
        var ranOn: Thread? = null
        // Posted from a worker thread, the block still runs on the main looper's thread.
        val worker = Thread { ThreadRunner.getInstance().runOnExecutor { ranOn = Thread.currentThread() } }
        worker.start()
        worker.join()
        awaitMain { ranOn != null }
        assertEquals(Looper.getMainLooper().thread, ranOn)
    }

    @Test
    fun checkArgumentThrowsFormattedMessage() {
        val e = runCatching { Preconditions.checkArgument("bad %s: %d", "id", 3) }.exceptionOrNull()
        assertEquals(IllegalArgumentException::class.java to "bad id: 3", e?.javaClass to e?.message)
    }

    @Test
    fun sizeCaptureStoresMetricsOnce() {
        // A zero width marks the metrics as unset, so the first activity records them.
        ScreenMetrics.screenWidth = 0
        Robolectric.buildActivity(SizeCaptureActivity::class.java).setup()
        val dm = RuntimeEnvironment.getApplication().resources.displayMetrics
        val first = listOf(ScreenMetrics.screenWidth, ScreenMetrics.screenHeight, ScreenMetrics.densityDpi)
        assertEquals(listOf(dm.widthPixels, dm.heightPixels, dm.densityDpi), first)

        // After the screen qualifiers change, a second activity leaves the stored metrics as they
        // were.
        RuntimeEnvironment.setQualifiers("w480dp-h800dp-xhdpi")
        Robolectric.buildActivity(SizeCaptureActivity::class.java).setup()
        assertEquals(first, listOf(ScreenMetrics.screenWidth, ScreenMetrics.screenHeight, ScreenMetrics.densityDpi))
    }
}
