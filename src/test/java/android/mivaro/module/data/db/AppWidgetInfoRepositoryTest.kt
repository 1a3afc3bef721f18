/*
 * Walks the widget-info repository through one lifecycle on SDK 35: four rows are stored for two
 * users, found by user, device, type, domain and widget id, updated, and deleted until none
 * remain. Rows of u1 and u2 are removed first, since the database outlives a single test. Read
 * from the lookups, the AppWidgetInfo arguments are widget id, device id, uid, domain and type.
 */
package android.mivaro.module.data.db

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class AppWidgetInfoRepositoryTest {
    private val repo = AppWidgetInfoRepository()

    @Test
    fun storesFindsUpdatesAndDeletesWidgets() = runBlocking {
        repo.deleteByUid("u1")
        repo.deleteByUid("u2")
        assertTrue(repo.insertEntity(AppWidgetInfo(1, "d1", "u1", "cn", 10)))
        assertTrue(repo.insertEntity(listOf(AppWidgetInfo(2, "d1", "u1", "cn", 20), AppWidgetInfo(3, "d2", "u1", "eu", 10),
            AppWidgetInfo(1, "d9", "u2", "cn", 30))))
        // Widget 3 is in eu and the second widget 1 belongs to u2, so u1 in cn yields widgets 1
        // and 2.
        assertEquals(4, repo.countAll())
        assertEquals(listOf(1, 2), repo.findByUidAndDomain("u1", "cn").map { it.widgetId })
        assertEquals(listOf(1, 2), repo.findByDidUidDomain("d1", "u1", "cn").map { it.widgetId })
        assertEquals(2, repo.findByDidUidTypeDomain("d1", "u1", 20, "cn")!!.widgetId)
        // Device, user and type match, but the domain differs, so no row is found.
        assertNull(repo.findByDidUidTypeDomain("d1", "u1", 20, "eu"))
        assertEquals(listOf(1), repo.findByType("u1", 10, "cn").map { it.widgetId })
        // Widget 3 is asked for but sits in eu, so only 1 and 2 come back.
        assertEquals(listOf(1, 2), repo.findByWidgetIdsUidDomain("u1", listOf(1, 2, 3), "cn").map { it.widgetId })
        assertEquals("d2", repo.getWidgetInfo("u1", 3, "eu")!!.did)
        assertEquals("d1", withContext(Dispatchers.IO) { repo.getWidgetInfoBlocking("u1", 2, "cn") }!!.did)

        val moved = repo.getWidgetInfo("u1", 2, "cn")!!.copy(type = 25, updateTime = 1L)
        assertEquals(1, repo.updateEntity(moved))
        assertEquals(25, repo.getTypeByWidgetId(2))
        // No row has id 9999, so the update changes nothing.
        assertEquals(0, repo.updateEntities(listOf(moved.copy().apply { id = 9999 })))
        assertNull(repo.getTypeByWidgetId(404))
        assertEquals(1L, repo.findAll().first().updateTime)

        // Widget id 1 is held by u1 and u2: the plain delete takes both, the scoped ones one each.
        assertEquals(2, repo.deleteByWidgetId(1))
        assertEquals(1, repo.deleteByWidgetIdUidDomain("u1", 3, "eu"))
        // Widget 3 of u1 is already deleted, and it was in eu, so nothing matches.
        assertEquals(0, repo.deleteByUidDomainWidgetIds("u1", listOf(3), "cn"))
        // Deleting by row id removes the moved widget 2, the last row left.
        assertEquals(1, repo.deleteByIds(listOf(moved.id)))
        assertEquals(0, repo.countAll())
    }
}
