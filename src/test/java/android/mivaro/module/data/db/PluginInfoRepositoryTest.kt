/*
 * Checks that updating a plugin keeps a single row per name and type and overwrites its version,
 * and that the counting queries, in both suspend and blocking forms, report without changing the
 * rows.
 */
package android.mivaro.module.data.db

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class PluginInfoRepositoryTest {
    private val repo = PluginInfoRepository()

    @Test
    fun updatePluginInsertsThenOverwritesTheRowInUse() = runBlocking {
        repo.updatePlugin(PluginInfo("scan", 1, 3))
        val first = repo.queryPluginInUse("scan")!!
        repo.updatePlugin(PluginInfo("scan", 2, 3))
        val second = repo.queryPlugin("scan", 3)!!
        // The id is the same after the second update, so the row was overwritten, not added.
        assertEquals(first.id, second.id)
        assertEquals(2, second.version)
        withContext(Dispatchers.IO) {
            assertEquals(2, repo.findPluginByName("scan")!!.version)
            assertEquals(2, repo.findPlugin("scan", 3)!!.version)
            // The second argument matches the third constructor value, 3, not the version, so 2
            // finds nothing.
            assertNull(repo.findPlugin("scan", 2))
        }
    }

    @Test
    fun countsLeaveTheRowsInPlace() = runBlocking {
        repo.updatePlugin(PluginInfo("a", 1, 3))
        repo.updatePlugin(PluginInfo("b", 1, 7))
        repo.updatePlugin(PluginInfo("c", 1, 7))
        // Counting twice with the same results shows that the counts remove nothing.
        repeat(2) {
            assertEquals(1, repo.countPlugins("a", 3))
            assertEquals(2, repo.countPluginsByTypeAsync(7))
            withContext(Dispatchers.IO) {
                assertEquals(1, repo.getPluginUsageCount("b", 7))
                assertEquals(2, repo.getPluginCountByType(7))
            }
        }
    }
}
