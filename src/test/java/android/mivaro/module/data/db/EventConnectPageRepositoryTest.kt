/*
 * Checks how the connect-page step repository maps its long insert argument lists onto columns,
 * and how steps are observed, moved to a new status and deleted. Each test empties the table
 * first, and pending runs the blocking uid query on Dispatchers.IO. The expected column lists
 * record which argument lands in which column and which columns the repository fills by itself.
 */
package android.mivaro.module.data.db

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class EventConnectPageRepositoryTest {
    private val repo = EventConnectPageRepository()

    private suspend fun pending(uid: String) = withContext(Dispatchers.IO) { repo.getStepsByUid(uid) }

    @Test
    fun insertOverloadsStoreArgumentsInTheEntitysColumnOrder() = runBlocking {
        repo.deleteAll()
        repo.insertStepEntity("U", 2, "E", "m", "1.0", "D", "MC", "B", 4, 5, 6, 7, 8, 9, "ev", "cn", "9.9", "bad", 0, 11, "t")
        // The third argument lands in uid, so the row is found under E, not U.
        val step = pending("E").single()
        // modelCode 8, eventCode 1 and pageId 0 are not among the arguments: the repository sets
        // them for steps.
        assertEquals(listOf(8, 1, 0, "U", 2, "E", "m", "1.0", "D", "MC", "B"),
            with(step) { listOf(modelCode, eventCode, pageId, eventId, stepId, uid, lang, appVer, region, did, model) })
        assertEquals(listOf(4, 5, 6, 7, 8, 9, "ev", "cn", "9.9", "bad", 0, 11, "t"), with(step) {
            listOf(scType, enterOrigin, result, manualConnect, lastStepId, consumeTime, reason, desc, remark, rawStr, status, remark1, remark2)
        })

        repo.insertStepErrorEntity(3, "U", "E", "m", "1.0", "D", "MC", 4, 5, 6, 7, "t", "bad")
        val error = pending("U").single()
        // Error rows get eventCode 2, an empty eventId and consumeTime 0, and reuse the step id 3
        // as result; m, 1.0 and D are not read back here.
        assertEquals(listOf(8, 2, 0, "", 3, "U", "E", "MC", 4, 5, 3, 6, 7, 0, "t", "bad"), with(error) {
            listOf(modelCode, eventCode, pageId, eventId, stepId, uid, lang, model, scType, enterOrigin, result, manualConnect,
                lastStepId, consumeTime, reason, rawStr)
        })

        // The short overload leaves reason, desc, remark, rawStr and remark2 empty, and status at
        // 0.
        repo.insertStepEntity("U", 2, "E", "m", "1.0", "D", "MC", "B", 4, 5, 6, 7, 8, 9)
        val short = pending("E").last()
        assertEquals(listOf("", "", "", "", 0, ""), with(short) { listOf(reason, desc, remark, rawStr, status, remark2) })
        assertEquals(listOf("U", 2, "E"), with(short) { listOf(eventId, stepId, uid) })
    }

    @Test
    fun observesUpdatesAndDeletesSteps() = runBlocking {
        repo.deleteAll()
        repo.insertStepErrorEntity(3, "U", "E", "m", "1.0", "D", "MC", 4, 5, 6, 7)
        repo.insertStepErrorEntity(3, "U", "E", "m", "1.0", "D", "MC", 4, 5, 6, 7)
        repo.insertStepErrorEntity(1, "U", "E", "m", "1.0", "D", "MC", 4, 5, 6, 7)
        repo.insertStepErrorEntity(1, "V", "E", "m", "1.0", "D", "MC", 4, 5, 6, 7)
        // Two of the three U rows have step 3 and the empty event id.
        assertEquals(2, repo.observeStepsByEvent("U", 3, "").first().size)
        val ids = repo.observeStepsByUid("U").first().map { it.id }
        assertEquals(3, ids.size)

        assertEquals(2, repo.updateStepsStatus(ids.take(2), 1))
        assertEquals(1, repo.updateStepStatus(ids[2], 1))
        // Observing by uid returns only rows still at status 0, so all three have dropped out.
        assertEquals(0, repo.observeStepsByUid("U").first().size)
        // The three U rows at status 1 are removed; V's row stays, as the next delete still finds
        // it.
        assertEquals(3, repo.deleteExpired(1))

        // Deleting by uid goes by the uid column, not by region.
        assertEquals(1, repo.deleteStepsByUid("V"))
        repo.insertStepErrorEntity(1, "U", "E", "m", "1.0", "D", "MC", 4, 5, 6, 7)
        repo.insertStepErrorEntity(1, "U", "E", "m", "1.0", "D", "MC", 4, 5, 6, 7)
        val left = pending("U").map { it.id }
        assertEquals(1, repo.deleteStepById(left[0]))
        // The first id is already gone, so deleting both ids removes one row.
        assertEquals(1, repo.deleteByIds(left))
        repo.insertStepErrorEntity(1, "U", "E", "m", "1.0", "D", "MC", 4, 5, 6, 7)
        assertEquals(1, repo.deleteAll())
    }
}
