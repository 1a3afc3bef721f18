/*
 * Runs a named task both ways and checks that run reports run, start and success with 0 to its
 * callback, while execute adds no further events.
 */
package android.mivaro.module.task

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class NamedTaskTest {

    @Test
    fun runReportsToCallbackAndExecuteDoesNot() {
        val events = mutableListOf<String>()
        val task = NamedTask("init")
        task.callback = object : TaskCallback {
            override fun onRun() { events += "run" }
            override fun onStart() { events += "start" }
            override fun onSuccess(integer: Int?) { events += "success:$integer" }
        }
        task.run()
        // Idling the main looper lets any callback queued on it arrive before the events are
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("run", "start", "success:0"), events)
        task.execute()
        // Still three events, so execute did not call the callback.
        assertEquals(3, events.size)
        // The app's start already started the modules: the task's init leaves them as they are.
        assertEquals(1, ShadowLog.getLogsForTag("MivaroModule").count { it.msg.startsWith("module init") })
    }
}
