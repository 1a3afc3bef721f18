package android.mivaro.module.task

import android.app.Application
import android.mivaro.module.util.LogUtil
import java.lang.ref.WeakReference

/**
 * Starts the modules that need the application and that nothing else starts. This is the one
 * place for such module inits; ModuleManager and NamedTask both come here.
 */
class AppInitializer {

    companion object {
        // The application the modules were started for; a second call for it does nothing.
        private var initializedFor = WeakReference<Application>(null)

        @Synchronized
        fun init(application: Application) {
            if (initializedFor.get() === application) {
                return
            }
            initializedFor = WeakReference(application)
            // Module inits that need the application go here.
            @Suppress("DEPRECATION")
            quanotor.ReportClient.init(application)
            com.mivaro.sdk.share.ShareApplication.init(application)
            LogUtil.log("module init: " + application.javaClass.simpleName)
        }
    }
}
