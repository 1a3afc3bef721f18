/*
 * Checks the Duration-taking helpers withTimeout, withTimeoutOrNull, delay, selectOnTimeout,
 * debounceFlow and timeoutFlow. Most cases run under runTest, whose virtual clock lets currentTime
 * measure waits exactly without real sleeping.
 */
package app.timeout

import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.test.currentTime
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import java.time.Duration

@OptIn(FlowPreview::class)
class TimeoutsTest {

    @Test
    fun timeoutsTakeDurations() = runTest {
        assertEquals(1, withTimeout(Duration.ofSeconds(1)) { 1 })
        assertNull(withTimeoutOrNull(Duration.ofMillis(10)) { awaitCancellation() })
        // Zero and negative durations time out at once.
        assertNull(withTimeoutOrNull(Duration.ofSeconds(-5)) { kotlinx.coroutines.delay(1); 1 })
        val start = currentTime
        delay(Duration.ofMillis(250))
        assertEquals(250, currentTime - start)
        // Less than a millisecond still waits one.
        delay(Duration.ofNanos(500))
        assertEquals(251, currentTime - start)
        // A duration too long for milliseconds does not overflow.
        assertEquals(2, withTimeout(Duration.ofSeconds(Long.MAX_VALUE)) { 2 })
        // A select whose only clause is the timeout returns that clause's value once 5 ms have
        // passed.
        assertEquals("late", select<String> { selectOnTimeout(this, Duration.ofMillis(5)) { "late" } })
    }

    @Test
    fun withTimeoutThrowsWhenTheBlockIsLate() {
        assertThrows(TimeoutCancellationException::class.java) {
            // awaitCancellation never completes, so the 100 ms limit passes in virtual time and
            // the exception escapes runTest to assertThrows.
            runTest { withTimeout(Duration.ofMillis(100)) { awaitCancellation() } }
        }
    }

    @Test
    fun flowsTimeOutAndDebounce() = runTest {
        // 1 and 2 are emitted back to back and 3 comes 500 ms later; with a 100 ms window, 1 is
        // replaced by 2, 2 is emitted after the quiet gap, and 3 is emitted when the flow ends,
        // which gives [2, 3].
        val burst = flow { emit(1); emit(2); kotlinx.coroutines.delay(500); emit(3) }
        assertEquals(listOf(2, 3), debounceFlow(burst, Duration.ofMillis(100)).toList())
        assertThrows(TimeoutCancellationException::class.java) {
            // This runs on real time under runBlocking; the inner flow emits once and then
            // suspends forever, so toList can end only by timeoutFlow throwing after 50 ms.
            kotlinx.coroutines.runBlocking { timeoutFlow(flow { emit(1); awaitCancellation() }, Duration.ofMillis(50)).toList() }
        }
    }
}
