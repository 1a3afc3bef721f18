package app.startup

import com.therouter.inject.Ss8SsS_2
import launcher.StartupTask

// 提供初始化实例
@Ss8SsS_2
fun provideInitializer(): StartupTask {
    // Each call builds a new DelayedStartup; nothing is cached here.
    return DelayedStartup()
}
