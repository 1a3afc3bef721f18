/*
 * Stage listener for AbstractTask; all methods default to doing nothing.
 */
package android.mivaro.module.task

interface TaskCallback {
    fun onCancel() {}
    fun onStart() {}
    fun onRun() {}
    fun onError(e: Throwable?) {}
    fun onSuccess(integer: Int?) {}

}
