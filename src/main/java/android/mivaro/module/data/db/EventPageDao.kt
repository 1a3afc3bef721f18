/*
 * Stores and reads event rows in the event_page_common table through Room, filtering mostly by
 * uid, status, modelCode, eventCode and pageId. Queries that return Flow emit again whenever the
 * table changes. The plain List and Int functions run once on the calling thread, and the suspend
 * writes run from coroutines. Status updates and deletes find rows by id, so callers read rows
 * first and then mark or remove them by their ids.
 */
package android.mivaro.module.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface EventPageDao {

    /**
     * Returns the same rows as observeEventsByUidAndStatus with its default status of 0.
     */
    @Query("SELECT * FROM event_page_common where status=0 and uid=:uid")
    fun getPendingEventsByUid(uid:String): Flow<List<EventPageEntity>>

    @Query("SELECT * FROM event_page_common where uid = :uid and status=:status ")
    fun observeEventsByUidAndStatus(uid: String, status: Int = 0): Flow<List<EventPageEntity>>

    @Query("SELECT * FROM event_page_common where uid = :uid and status=:status ")
    fun getEventsByUidAndStatus(uid: String, status: Int = 0): List<EventPageEntity>

    @Query("SELECT * FROM event_page_common where uid = :uid and status=:status limit :limit")
    fun observeEventsByUidAndStatusWithLimit(uid: String, status: Int = 0,limit: Int = 100): Flow<List<EventPageEntity>>

    /**
     * With limit 100 and offset 100 this returns the second hundred rows, but with no ORDER BY the
     * pages stay consistent only if row order does not change between calls.
     */
    @Query("SELECT * FROM event_page_common where uid = :uid and status=:status limit :limit offset :offset")
    fun getEventsByUidAndStatusWithLimit(uid: String, status: Int = 0,limit: Int = 100, offset: Int = 0): List<EventPageEntity>


    /**
     * Uses Room's default ABORT strategy, so inserting an entity whose primary key already exists
     * throws.
     */
    @Insert
    suspend fun insert(event: EventPageEntity)

    /**
     * Returns the row id of the inserted row; on a key clash the old row is deleted first.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrReplace(event: EventPageEntity): Long

    @Insert
    suspend fun insertAll(events: List<EventPageEntity>)

    /**
     * Matches the row by primary key and returns how many rows changed, or 0 if none matched.
     */
    @Update
    suspend fun update(event: EventPageEntity): Int

    @Query("update event_page_common set status=:status where id = :id")
    suspend fun updateStatusById(id: Long, status: Int): Int

    /**
     * Returns the number of rows changed; an empty id list matches nothing and returns 0.
     */
    @Query("update event_page_common set status=:status where id in (:ids)")
    suspend fun updateStatusByIds(ids: List<Long>, status: Int): Int

    @Query("delete from event_page_common where id = :id")
    suspend fun deleteById(id: Long): Int

    @Query("delete from event_page_common where id in (:ids)")
    suspend fun deleteByIds(ids: List<Long>): Int

    @Query("delete from event_page_common")
    suspend fun deleteAll()

    /**
     * Removes every row whose modelCode differs from the given one, so only that model's rows
     * remain.
     */
    @Query("delete from event_page_common where modelCode != :modelCode")
    suspend fun deleteByModelCodeNot(modelCode: Int)

    @Query("delete from event_page_common where status=:status")
    fun deleteByStatus(status: Int): Int

    @Query("select count(id) from event_page_common where uid = :uid and status = :status")
    fun countByUidAndStatus(uid: String, status: Int): Int

    @Query("select count(id) from event_page_common ")
    fun getEventCount(): Flow<Int>


    /**
     * Emits null when no row matches; if several rows match, only the first row of the result is
     * emitted.
     */
    @Query("select * from event_page_common where uid = :uid and modelCode = :modelCode and eventCode=:eventCode and pageId = :pageId")
    fun findEventByPageId(
        uid: String,
        modelCode: Int,
        eventCode: Int,
        pageId: Int
    ): Flow<EventPageEntity?>

    /**
     * Results are ordered by id from highest to lowest, so offset 0 with limit 20 gives the 20
     * highest ids and offset 20 gives the next 20.
     */
    @Query("select * from event_page_common where uid = :uid and modelCode = :modelCode and eventCode=:eventCode and model = :model order by id desc limit :limit offset :offset")
    fun queryEventsByModelWithLimit(uid: String, modelCode: Int, eventCode: Int, model:String, limit: Int,offset: Int=0): Flow<List<EventPageEntity>>


    @Query("select * from event_page_common where uid = :uid and modelCode = :modelCode and eventCode=:eventCode order by id desc limit :limit offset :offset")
    fun queryEventsByEventIdWithLimit(uid: String, modelCode: Int, eventCode: Int, limit: Int,offset: Int=0): Flow<List<EventPageEntity>>

    @Query("select * from event_page_common where uid = :uid and modelCode = :modelCode and eventCode=:eventCode")
    fun queryEventsByEventId(uid: String, modelCode: Int, eventCode: Int): Flow<List<EventPageEntity>>

    @Query("select * from event_page_common where uid = :uid and status = :status and modelCode = :modelCode and eventCode=:eventCode")
    fun queryEventsByEventIdAndStatus(uid: String, status: Int, modelCode: Int, eventCode: Int): Flow<List<EventPageEntity>>


    @Query("SELECT * FROM event_page_common where status=:status and pageId = :pageId")
    fun getEventsByStatusAndPageId(status: Int, pageId: Int = 0): Flow<List<EventPageEntity>>

    @Query("SELECT * FROM event_page_common where uid = :uid and status=:status and pageId = :pageId limit :limit")
    fun queryEventsByPageIdWithLimit(uid: String, status: Int, pageId: Int = 0, limit: Int = 100): Flow<List<EventPageEntity>>


}
