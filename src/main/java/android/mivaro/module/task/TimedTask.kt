/*
 * Single-method contract, implemented by AbstractTask, for running a task on demand.
 */
package android.mivaro.module.task

interface TimedTask {

    /**
     * 运行任务
     */
    fun execute()
}
