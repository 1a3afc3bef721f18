/*
 * Exercises the app's Room database on SDK 35 through two DAOs: plugin configs, which keep one row
 * per name, and page events, whose status changes and Flow queries are followed. Suspend calls run
 * inside runBlocking, while the blocking variants are moved onto Dispatchers.IO. The database is
 * the shared singleton, so each test removes the rows it relies on.
 */
package android.mivaro.module.data.db

import android.mivaro.module.LocalApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class AppDatabaseTest {
    private val db = AppDatabase.getInstance(LocalApplication.getInstance())

    @Test
    fun pluginConfigsAreKeptOnePerName() = runBlocking {
        val dao = db.pluginConfigDao()
        // A second insert under the same name overwrites the first, so each lookup returns the
        // newest JSON.
        dao.insertConfig(PluginConfig("scan", "{}"))
        assertEquals("{}", dao.findByName("scan")!!.config)
        withContext(Dispatchers.IO) {
            dao.insertConfigBlocking(PluginConfig("scan", "{\"a\":1}"))
            assertEquals("{\"a\":1}", dao.getByNameBlocking("scan")!!.config)
            dao.insertConfigBlocking(PluginConfig("pay", "{}"))
            assertEquals(1, dao.deleteByNameSync("pay"))
        }
        assertEquals(1, dao.deleteByName("scan"))
        assertNull(dao.findByName("scan"))
    }

    @Test
    fun pageEventsChangeStatusAndFlowsEmitAgain() = runBlocking {
        val dao = db.eventPageDao()
        dao.deleteAll()
        // An unlimited channel lets the collector send each emission without waiting for the test
        // to receive it.
        val seen = Channel<Int>(Channel.UNLIMITED)
        val watcher = launch { dao.observeEventsByUidAndStatus("u").collect { seen.send(it.size) } }
        // The timeout stops a missing emission from hanging the test; the first value is the
        // emptied table and the second follows the insert.
        withTimeout(5000) {
            assertEquals(0, seen.receive())
            dao.insert(EventPageEntity(1, 2, 3, "u", "m"))
            assertEquals(1, seen.receive())
        }
        watcher.cancel()

        val row = dao.findEventByPageId("u", 1, 2, 3).first()!!
        // Same id, so the row is replaced and its model becomes m2.
        dao.insertOrReplace(row.copy(model = "m2"))
        assertEquals(1, dao.updateStatusById(row.id, 1))
        assertEquals(listOf("m2"), dao.queryEventsByEventIdAndStatus("u", 1, 1, 2).first().map { it.model })
        withContext(Dispatchers.IO) {
            // After the status update no row of u is left at status 0.
            assertEquals(0, dao.countByUidAndStatus("u", 0))
            assertEquals(1, dao.getEventsByUidAndStatus("u", 1).size)
        }
        assertEquals(1, dao.deleteById(row.id))
        assertNull(dao.findEventByPageId("u", 1, 2, 3).first())
    }
}
