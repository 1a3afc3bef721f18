/*
 * Tests ServiceLookup through IdLookup, whose converter returns a fixed id instead of calling the
 * bound service. The tests cover an availability check that keeps its first answer, getId binding,
 * calling and unbinding, getId returning after a null binding, and null after a refused bind.
 * getId runs on a worker thread while the test thread idles the main looper, because the
 * connection callbacks arrive through the main looper and getId waits for them.
 */
package app.service

import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageInfo
import android.os.Binder
import android.os.IBinder
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ServiceLookupTest {
    private val context = RuntimeEnvironment.getApplication()

    /** The remote side: a binder whose descriptor is the id. */
    private class IdLookup(private val id: String?) : ServiceLookup<IBinder>("com.example.ids") {
        // The bind intent has a fixed action and is limited to the package given to the
        // constructor.
        override fun buildIntent(context: Context) = Intent("com.example.ids.BIND").setPackage(packageName)
        override fun createConverter() = object : BoundServiceCaller.ServiceConverter<IBinder, String> {
            override fun toService(binder: IBinder) = binder
            // `invoke` ignores the service and returns `id`, so each test chooses the result getId
            // sees.
            override fun invoke(service: IBinder?) = id
        }
    }

    /**
     * Joining alone could wait forever: the worker waits on a connection that only arrives when
     * the main looper runs, so the loop idles the looper and joins in 10 ms steps until the worker
     * ends.
     */
    private fun getIdOffMain(lookup: IdLookup): app.identity.IdProvider.Result? {
        var result: app.identity.IdProvider.Result? = null
        val worker = Thread { result = lookup.getId(context) }.apply { start() }
        while (worker.isAlive) {
            shadowOf(Looper.getMainLooper()).idle()
            worker.join(10)
        }
        return result
    }

    @Test
    fun availabilityFollowsTheInstalledPackageAndIsCheckedOnce() {
        val lookup = IdLookup("id-1")
        // A null context is never available.
        assertFalse(lookup.isAvailable(null))
        assertFalse(lookup.isAvailable(context))
        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = "com.example.ids" })
        // The same instance repeats its first answer even after the package is installed, while a
        // new instance sees the package.
        assertFalse("the first answer is kept", lookup.isAvailable(context))
        assertTrue(IdLookup("id-1").isAvailable(context))
    }

    @Test
    fun getIdBindsCallsAndUnbinds() {
        val lookup = IdLookup("id-1")
        // Maps the lookup's intent to a component and binder, so bindService succeeds and delivers
        // that binder.
        shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(
            lookup.buildIntent(context), ComponentName("com.example.ids", "Ids"), Binder())
        assertEquals("id-1", getIdOffMain(lookup)!!.id)
        // Exactly one connection is unbound after the call.
        assertEquals(1, shadowOf(context).unboundServiceConnections.size)
        assertNull("an empty id gives null", getIdOffMain(IdLookup("")))
    }

    @Test
    fun aNullBindingReleasesTheCaller() {
        // This bindService reports a null binding at once and claims success; the test passes only
        // if getId then returns within 5 seconds instead of waiting forever.
        val nullBinding = object : ContextWrapper(context) {
            override fun bindService(service: Intent, conn: ServiceConnection, flags: Int): Boolean {
                conn.onNullBinding(ComponentName("com.example.ids", "Ids"))
                return true
            }
        }
        val worker = Thread { IdLookup("id-1").getId(nullBinding) }.apply { start(); join(5000) }
        assertFalse("getId returned", worker.isAlive)
    }

    @Test
    fun aRefusedBindGivesNull() {
        // Marking the action unbindable makes bindService fail, and getId then returns null.
        shadowOf(context).declareActionUnbindable("com.example.ids.BIND")
        assertNull(getIdOffMain(IdLookup("id-1")))
    }
}
