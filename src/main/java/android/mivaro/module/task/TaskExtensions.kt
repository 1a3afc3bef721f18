/*
 * Runs blocks through runTimed and attaches single-stage listeners to an AbstractTask; each bind
 * function replaces the task's whole callback, so only the last bind call takes effect.
 */
package android.mivaro.module.task

import android.os.SystemClock

fun runTimed(
    taskName: String,
    invokeTask: () -> Unit,
) {
    measureTimed(taskName, invokeTask)
}

// Reads the clock before running the block; the elapsed time is not used.
private fun measureTimed(taskName: String, invokeTask: () -> Unit) {
    val startTime = SystemClock.elapsedRealtime()
    invokeTask()
}

fun AbstractTask.bindOnStart(block: () -> Unit) {
    callback = object : TaskCallback {
        override fun onStart() {
            block()
        }
    }
}

fun AbstractTask.bindOnRun(block: () -> Unit) {
    callback = object : TaskCallback {
        override fun onRun() {
            block()
        }
    }
}

fun AbstractTask.bindOnSuccess(block: () -> Unit) {
    callback = object : TaskCallback {
        // The result value passed in is ignored by the block.
        override fun onSuccess(integer: Int?) {
            block()
        }
    }
}
