/*
 * Runs a task on a ThreadUtils worker: doInBackground invokes the callback's onRun, the subclass's
 * onExecute, then onStart, each through runTimed, and returns 0; cancel, success and failure go to
 * the same callback.
 */
package android.mivaro.module.task

import com.blankj.utilcode.util.ThreadUtils

abstract class AbstractTask(
    val id: String,
    val enabled: Boolean
) : ThreadUtils.Task<Int>(), TimedTask {

    /**
     * 任务运行监听器
     */
    var callback: TaskCallback? = null

    override fun doInBackground(): Int {
        runTimed(id + " before running") {
            callback?.onRun()
        }
        runTimed(id + " running") {
            onExecute(id)
        }
        runTimed(id + " behind running") {
            callback?.onStart()
        }
        return 0
    }

    /**
     * Calls onExecute on the caller's thread, skipping every callback.
     */
    override fun execute() {
        onExecute(id)
    }

    protected open fun onExecute(name: String) {

    }

    override fun onCancel() {
        callback?.onCancel()
    }

    override fun onSuccess(integer: Int?) {
        callback?.onSuccess(integer)
    }

    override fun onFail(e: Throwable?) {
        callback?.onError(e)
    }

}
