/*
 * Room data-access interface for the event_page_connect table, whose rows carry uid, stepId,
 * eventId, region and a status where 0 marks pending. Reads are Flows that re-emit on table
 * changes, plus one blocking list read; writes are suspend inserts, status updates and deletes
 * returning affected row counts.
 */
package android.mivaro.module.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface EventPageConnectDao {
    /**
     * Uses Room's default ABORT strategy, so an existing primary key throws; insertOrReplace
     * overwrites instead.
     */
    @Insert
    suspend fun insert(pageConnect: EventConnectPageEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrReplace(pageConnect: EventConnectPageEntity)

    @Insert
    suspend fun insertAll(list: List<EventConnectPageEntity>)

    @Update
    suspend fun update(pageConnect: EventConnectPageEntity):Int

    @Query("SELECT * FROM event_page_connect where  uid = :uid and status=0 and stepId=:stepId and eventId = :eventId")
    fun observeUnfinishedByStep(uid: String, stepId: Int,eventId:String): Flow<List<EventConnectPageEntity>>


    /**
     * limit 1 gives a list of at most one row, empty when nothing is pending.
     */
    @Query("SELECT * FROM event_page_connect where  uid = :uid and status=0 limit 1")
    fun observeFirstPendingByUid(uid: String): Flow<List<EventConnectPageEntity>>

    @Query("SELECT * FROM event_page_connect where uid = :uid and status=0")
    fun observePendingByUid(uid: String): Flow<List<EventConnectPageEntity>>


    /**
     * Neither suspend nor Flow, so it runs on the calling thread.
     */
    @Query("SELECT * FROM event_page_connect where  uid = :uid and status=0")
    fun getPendingByUid(uid: String): List<EventConnectPageEntity>

    @Query("update event_page_connect set status=:status where id = :id")
    suspend fun updateStatusById(id: Long, status: Int): Int

    /**
     * An empty ids list matches no rows and returns 0.
     */
    @Query("update event_page_connect set status=:status where id in (:ids)")
    suspend fun updateStatusByIds(ids: List<Long>, status: Int): Int

    /**
     * The repeated uid condition makes this return the same rows as observePendingByUid.
     */
    @Query("SELECT * FROM event_page_connect where  uid = :uid and status=0 and uid=:uid")
    fun observePendingByUidAll(uid:String): Flow<List<EventConnectPageEntity>>

    @Query("delete from event_page_connect where id = :id")
    suspend fun deleteById(id:Long): Int

    @Query("delete from event_page_connect where id in (:ids)")
    suspend fun deleteByIds(ids:List<Long>): Int

    @Query("delete from event_page_connect where uid = :uid")
    suspend fun deleteByUid(uid:String): Int

    @Query("delete from event_page_connect")
    suspend fun deleteAll(): Int

    @Query("delete from event_page_connect where region = :region")
    suspend fun deleteByRegion(region:String): Int

    @Query("delete from event_page_connect where status = :status")
    suspend fun deleteByStatus(status:Int): Int
}
