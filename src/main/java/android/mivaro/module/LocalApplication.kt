package android.mivaro.module

import android.app.Application
import android.dreame.module.util.ActivityStack
import app.flutter.bridge.ChannelFlutterBridge
import app.flutter.bridge.FlutterBridge
import app.startup.provideInitializer
import com.mivaro.sdk.countly.ActivityTracker
import com.therouter.ServiceRegistry
import launcher.StartupTask

/**
 * The app's Application and its start, named in the manifest.
 */
open class LocalApplication : Application() {

    /**
     * The one bridge to Flutter; the engine attaches it when it starts.
     */
    private val flutterBridge = ChannelFlutterBridge()

    override fun onCreate() {
        super.onCreate()
        instance = this
        registerActivityLifecycleCallbacks(ActivityStack.getInstance())
        registerActivityLifecycleCallbacks(ActivityTracker.getInstance())
        ServiceRegistry.init(this)
        registerProviders()
        // The start-up task starts the modules (ModuleManager -> AppInitializer).
        ServiceLocator.resolve(StartupTask::class.java)?.start()
    }

    /**
     * The service registry's providers, as the router would find them by their annotation.
     */
    private fun registerProviders() {
        ServiceRegistry.addProvider(StartupTask::class.java) { provideInitializer() }
        ServiceRegistry.addProvider(FlutterBridge::class.java) { flutterBridge }
    }

    companion object {
        private lateinit var instance: LocalApplication

        /**
         * True in debug runs: network logs print whole bodies.
         */
        @JvmStatic
        var debug = false

        @JvmStatic
        fun getInstance(): LocalApplication = instance
    }
}
