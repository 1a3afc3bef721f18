/*
 * Tracks activities in a list of weak references, with the most recently pushed one at the end.
 * Create and resume move an activity to the end, destroy removes it, and currentActivity reads the
 * last entry. All access to the list goes through synchronized members of the one shared instance.
 */
package android.dreame.module.util

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * The app's live activities, the last resumed on top; kept by the lifecycle callbacks that the
 * app's start registers.
 */
class ActivityStack private constructor() : Application.ActivityLifecycleCallbacks {

    private val activities = ArrayList<WeakReference<Activity>>()

    val currentActivity: Activity?
        @Synchronized get() = activities.lastOrNull()?.get()

    @Synchronized
    private fun remove(activity: Activity) {
        // This also drops references the garbage collector has cleared, so stale entries do not
        // pile up.
        activities.removeAll { it.get() == null || it.get() === activity }
    }

    @Synchronized
    private fun push(activity: Activity) {
        remove(activity)
        activities.add(WeakReference(activity))
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = push(activity)

    override fun onActivityResumed(activity: Activity) = push(activity)

    override fun onActivityDestroyed(activity: Activity) = remove(activity)

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        private val instance = ActivityStack()

        @JvmStatic
        fun getInstance(): ActivityStack = instance
    }
}
