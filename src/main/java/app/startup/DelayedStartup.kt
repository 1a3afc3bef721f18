/*
 * Startup task that initializes ModuleManager and then calls onStarted; the suspend path also
 * waits one second before returning.
 */
package app.startup

import kotlinx.coroutines.delay
import launcher.StartupTask

class DelayedStartup : StartupTask {

    override fun start() {
        android.mivaro.module.manager.ModuleManager.getInstance().init()
        onStarted()
    }

    override suspend fun execute() {
        start()
        delay(1000L)  // 暂停1秒
    }

    override fun onStarted() {}
}
