package launcher

/**
 * A task the app's start runs: start does the work, execute runs it from a coroutine, onStarted
 * follows the work.
 */
interface StartupTask {
    fun start()
    suspend fun execute()
    fun onStarted()
}
