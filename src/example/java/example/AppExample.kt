/*
 * Inspects the application Robolectric created for the test: whether LocalApplication's instance
 * is that same object, what start-up logged under "MivaroModule", and which StartupTask the
 * ServiceLocator resolves. It then installs a CountlyManager listener that prints screen events,
 * runs an Activity through its lifecycle while reading ActivityStack's current activity, and
 * clears the listener afterwards so later code sees none.
 */
package example

import android.app.Activity
import android.dreame.module.util.ActivityStack
import android.mivaro.module.LocalApplication
import android.mivaro.module.ServiceLocator
import com.mivaro.sdk.countly.CountlyListener
import com.mivaro.sdk.countly.CountlyManager
import launcher.StartupTask
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/**
 * Starts the app as Robolectric hosts it and prints what its start did.
 */
@RunWith(RobolectricTestRunner::class)
class AppExample {

    @Test
    fun startTheApp() {
        println("application: " + RuntimeEnvironment.getApplication().javaClass.name
                + " (instance set: " + (LocalApplication.getInstance() === RuntimeEnvironment.getApplication()) + ")")
        ShadowLog.getLogsForTag("MivaroModule").forEach { println("start-up log: " + it.msg) }
        println("registered StartupTask: " + ServiceLocator.resolve(StartupTask::class.java)?.javaClass?.name)
        CountlyManager.getInstance().listener = object : CountlyListener {
            override fun logEvent(key: String, value: String) {}
            override fun logScreen(className: String, event: String) = println("countly: $className $event")
        }
        // setup() runs create, start and resume, so the activity is current when ActivityStack is
        // read on the next line.
        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        println("current activity: " + ActivityStack.getInstance().currentActivity?.javaClass?.simpleName)
        activity.pause().stop().destroy()
        CountlyManager.getInstance().listener = null
    }
}
