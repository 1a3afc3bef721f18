/*
 * Supplies TheRouter with a new DelayedStartup as the StartupTask on each call.
 */
package app.startup

import com.therouter.inject.ServiceProvider
import launcher.StartupTask

// 提供初始化实例
@ServiceProvider
fun provideInitializer(): StartupTask {
    return DelayedStartup()
}
