// Stand-in for TheRouter's entry (not served): a service registry of providers, and the router's
// lifecycle callbacks that keep the current activity in the router's object map.
package com.therouter

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.therouter.router.ObjectMap
import java.lang.ref.SoftReference
import java.util.concurrent.ConcurrentHashMap

object ServiceRegistry {
    private val providers = ConcurrentHashMap<Class<*>, () -> Any?>()

    /**
     * Registers the provider of a type; each lookup of that type calls it again.
     */
    @JvmStatic
    fun <T> addProvider(clazz: Class<T>, provider: () -> T?) {
        providers[clazz] = provider
    }

    /**
     * The instance the provider registered for the type gives, or null when none is registered.
     */
    @JvmStatic
    fun <T> get(clazz: Class<T>): T? = providers[clazz]?.invoke()?.let { clazz.cast(it) }

    /**
     * Keeps the resumed activity under the current-activity key of the router's object map.
     */
    @JvmStatic
    fun init(application: Application) {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                ObjectMap.objects()[ObjectMap.KEY_CURRENT_ACTIVITY] = SoftReference(activity)
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }
}
