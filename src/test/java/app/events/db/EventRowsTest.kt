/*
 * Stores common and pack events in an in-memory SQLite database and reads them back, checking
 * which fields survive, the JSON forms each event produces and that clones get a new local id.
 * Each event supplies its own create-table statement, table name and content values, which the
 * round-trip helper uses in that order; the database is closed after each test.
 */
package app.events.db

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class EventRowsTest {
    /**
     * create(null) opens an in-memory database, so each test starts with no tables.
     */
    private val db = SQLiteDatabase.create(null)

    @After
    fun close() = db.close()

    /** Creates the event's table, stores it and reads the row back into [into]. */
    private fun <T : BaseEvent> roundTrip(event: BaseEvent, into: T): T {
        db.execSQL(event.createTableSql())
        val values = ContentValues().also { event.writeToValues(it) }
        val id = db.insertOrThrow(event.getTableName(), null, values)
        db.rawQuery("select * from ${event.getTableName()} where _id = ?", arrayOf(id.toString())).use {
            it.moveToFirst()
            // readFromCursor must consume every column of the row; its return value is compared
            // with the cursor's column count.
            assertEquals(it.columnCount, into.readFromCursor(it))
        }
        // The row id from the insert is read back into dbId.
        assertEquals(id, into.dbId)
        return into
    }

    @Test
    fun commonEventRoundTripsThroughItsTable() {
        val event = CommonEvent("open", "{\"page\":1}").apply { appId = "app"; localTimeMs = 42 }
        val read = roundTrip(event, CommonEvent("", null))
        assertEquals(listOf("open", "{\"page\":1}", "app", 42L, event.localEventId),
            listOf(read.eventName, read.eventParams, read.appId, read.localTimeMs, read.localEventId))

        // toJson uses event_name and event_time, the time taken from localTimeMs.
        assertEquals("open", event.toJson().getString("event_name"))
        assertEquals(42L, event.toJson().getLong("event_time"))
        // The safe form uses other keys, event, _app_id and _local_event_id, and adds priority 0.
        val safe = event.toJsonSafely()
        assertEquals(listOf("open", "app", event.localEventId, 0),
            listOf(safe.get("event"), safe.get("_app_id"), safe.get("_local_event_id"), safe.get("priority")))

        val copy = event.clone() as CommonEvent
        assertEquals("open", copy.eventName)
        // The clone copies the fields but gets a new local event id.
        assertNotEquals(event.localEventId, copy.localEventId)
    }

    @Test
    fun packEventRoundTripsItsArraysAndCounts() {
        val pack = PackEvent().apply {
            eventCount = 2; failCount = 1; localTimeMs = 7
            commonEvents = JSONArray().put("a").put("b")
        }
        val read = roundTrip(pack, PackEvent())
        // The JSON array is stored as text and parsed back, so its string form matches.
        assertEquals(listOf(2, 1, 7L, "[\"a\",\"b\"]"), listOf(read.eventCount, read.failCount, read.localTimeMs, read.commonEvents.toString()))
        // dataJson was never set and stays null after the round trip.
        assertNull(read.dataJson)

        // The pack's plain JSON holds only the common_events key, not the counts.
        assertEquals(setOf("common_events"), pack.toJson().keys().asSequence().toSet())
        val safe = pack.toJsonSafely()
        // The counts appear in the safe form.
        assertEquals(listOf(2, 1), listOf(safe.get("event_count"), safe.get("fail_count")))
        assertNotEquals(pack.localEventId, (pack.clone() as PackEvent).localEventId)
    }
}
