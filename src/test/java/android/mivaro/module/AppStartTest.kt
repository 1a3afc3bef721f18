/*
 * Checks the app's start under Robolectric: the manifest's application is the LocalApplication
 * singleton, module start-up runs a single time, the service locator answers only for registered
 * types, and both views of the current activity, plus the Countly screen reports, follow activity
 * lifecycles. Each test builds its activities and tears them down, and the Countly listener is
 * reset at the end so later tests send no reports into this list.
 */
package android.mivaro.module

import android.app.Activity
import android.dreame.module.util.ActivityStack
import android.mivaro.module.manager.ModuleManager
import android.mivaro.module.task.NamedTask
import app.route.BaseRouteHandler
import app.startup.DelayedStartup
import com.mivaro.sdk.countly.ActivityTracker
import com.mivaro.sdk.countly.CountlyListener
import com.mivaro.sdk.countly.CountlyManager
import launcher.StartupTask
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    class SecondActivity : Activity()

    @Test
    fun appStartsFromManifestAndInitsModulesOnce() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is LocalApplication)
        assertSame(app, LocalApplication.getInstance())
        /**
         * Init is called twice more here, directly and through a task, yet the log must still hold
         * a single module init line.
         */
        ModuleManager.getInstance().init()
        NamedTask("again").execute()
        assertEquals(1, ShadowLog.getLogsForTag("MivaroModule").count { it.msg.startsWith("module init") })
    }

    @Test
    fun serviceLocatorResolvesRegisteredProvidersOnly() {
        assertTrue(ServiceLocator.resolve(StartupTask::class.java) is DelayedStartup)
        // Runnable has no registered provider, so resolveAny returns null rather than throwing.
        assertNull(ServiceLocator.resolveAny<Runnable>())
    }

    @Test
    fun currentActivityIsTheResumedOne() {
        // An empty subclass is enough, since currentActivity comes from the base handler.
        val handler = object : BaseRouteHandler() {}
        val first = Robolectric.buildActivity(Activity::class.java).setup()
        assertSame(first.get(), handler.currentActivity)
        val second = Robolectric.buildActivity(SecondActivity::class.java).setup()
        assertSame(second.get(), handler.currentActivity)
        assertSame(second.get(), ActivityStack.getInstance().currentActivity)
        second.pause().stop().destroy()
        // Destroying the top activity makes the one below it current again.
        assertSame(first.get(), ActivityStack.getInstance().currentActivity)
        first.pause().stop().destroy()
    }

    @Test
    fun activityTrackerReportsLifecycleToCountly() {
        // The tracker is a process-wide singleton: activities other tests left alive are dropped.
        (ActivityTracker::class.java.getDeclaredField("activityStack")
            .apply { isAccessible = true }.get(ActivityTracker.getInstance()) as MutableList<*>).clear()
        val reports = mutableListOf<String>()
        CountlyManager.getInstance().listener = object : CountlyListener {
            override fun logEvent(key: String, value: String) {}
            override fun logScreen(className: String, event: String) {
                reports += "$className:$event"
            }
        }
        val first = Robolectric.buildActivity(Activity::class.java).setup()
        val second = Robolectric.buildActivity(SecondActivity::class.java).setup()
        second.pause().stop().destroy()
        first.pause().stop().destroy()
        // Cleared before asserting, so a failing assertion still leaves no listener behind for
        // other tests.
        CountlyManager.getInstance().listener = null
        // The first activity shows no onCreate, and its last pause is followed by the app exit;
        // neither activity's onStop is reported, nor the first one's onDestroy.
        assertEquals(
            listOf(
                "MainApplication:AppStart", "Activity:onResume",
                "SecondActivity:onCreate", "SecondActivity:onResume",
                "SecondActivity:onPause", "SecondActivity:onDestroy",
                "Activity:onPause", "MainApplication:MainApplication_AppExit",
            ),
            reports
        )
    }
}
