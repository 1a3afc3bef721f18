/*
 * Room data-access interface for the appwidget_info table, which finds rows by combinations of
 * did, uid, domain, widget_id and type. Reads return lists, which are empty when nothing matches,
 * or a nullable single row. Deletes and updates return how many rows they changed. The suspend
 * methods run through Room's coroutine support, while the one non-suspend lookup runs on the
 * calling thread.
 */
package android.mivaro.module.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface AppWidgetInfoDao {
    @Query("select * from appwidget_info where uid = :uid and domain = :domain")
    suspend fun findByUidAndDomain(uid: String, domain: String): List<AppWidgetInfo>

    @Query("select * from appwidget_info where did = :did and uid = :uid and domain = :domain")
    suspend fun findByDidUidDomain(did: String, uid: String, domain: String): List<AppWidgetInfo>
    
    /**
     * Unlike findByDidUidDomain, this query has no domain filter, so it matches the did/uid pair
     * in every domain.
     */
    @Query("select * from appwidget_info where did = :did and uid = :uid")
    suspend fun findByDidAndUidForMigration(did: String, uid: String): List<AppWidgetInfo>

    @Query("select * from appwidget_info where uid = :uid")
    suspend fun findByUid(uid: String): List<AppWidgetInfo>

    @Query("select * from appwidget_info order by updateTime")
    suspend fun findAllOrderByUpdateTime(): List<AppWidgetInfo>

    /**
     * Returns 0 rather than null when no row matches, so callers can test for existence with a
     * plain comparison to zero.
     */
    @Query("select count(id) from appwidget_info where did = :did and uid = :uid and domain = :domain")
    suspend fun countByDidUidDomain(did: String, uid: String, domain: String): Int

    /**
     * Counts across every domain, matching findByDidAndUidForMigration, so the two stay consistent
     * for the same did and uid.
     */
    @Query("select count(id) from appwidget_info where did = :did and uid = :uid")
    suspend fun countByDidAndUidForMigration(did: String, uid: String): Int

    @Query("select count(id) from appwidget_info")
    suspend fun countAll(): Int

    /**
     * Room maps a single-object return to the first row the query yields. If several rows share
     * this key, only one comes back, and null means no match.
     */
    @Query("select * from appwidget_info where did = :did and uid = :uid and type = :appWidgetType and domain = :domain")
    suspend fun findByDidUidTypeDomain(
        did: String,
        uid: String,
        appWidgetType: Int,
        domain: String
    ): AppWidgetInfo?

    @Query("select * from appwidget_info where widget_id = :widgetId and uid = :uid")
    suspend fun findByWidgetIdAndUid(uid: String, widgetId: Int): AppWidgetInfo

    /**
     * The nullable return lets a missing widget come back as null rather than as an error.
     */
    @Query("select * from appwidget_info where widget_id = :appWidgetId and uid = :uid and domain = :domain")
    suspend fun findByWidgetIdUidDomain(
        uid: String,
        appWidgetId: Int,
        domain: String
    ): AppWidgetInfo?

    @Query("select * from appwidget_info where widget_id = :appWidgetId and uid = :uid and domain = :domain")
    fun findByWidgetIdUidDomainBlocking(
        uid: String,
        appWidgetId: Int,
        domain: String
    ): AppWidgetInfo?

    @Query("select * from appwidget_info where widget_id in (:widgetIds) and uid = :uid and domain = :domain")
    suspend fun findByWidgetIdsUidDomain(
        uid: String,
        widgetIds: List<Int>,
        domain: String
    ): List<AppWidgetInfo>

    /**
     * Widget type is compared as a raw Int, so callers must pass the same numeric code that was
     * stored.
     */
    @Query("select * from appwidget_info where type = :appWidgetType and uid = :uid and domain = :domain")
    suspend fun findByType(
        uid: String,
        appWidgetType: Int,
        domain: String
    ): List<AppWidgetInfo>

    /**
     * Room matches each entity by its primary key and returns the number of rows updated. Entities
     * whose key is absent are skipped, so a result lower than the list size means some rows were
     * missing.
     */
    @Update(onConflict = OnConflictStrategy.NONE)
    suspend fun updateEntities(appWidgetInfo: List<AppWidgetInfo>): Int

    @Update(onConflict = OnConflictStrategy.NONE)
    suspend fun updateEntity(appWidgetInfo: AppWidgetInfo): Int

    /**
     * REPLACE deletes any row whose primary key or unique constraint collides and then inserts the
     * new one, so inserting also works as an upsert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertEntities(appWidgetInfos: List<AppWidgetInfo>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertEntity(appWidgetInfo: AppWidgetInfo)
    
    /**
     * Room expands the list into one bind argument per id. An empty list yields `in ()`, which
     * matches nothing and returns 0.
     */
    @Query("delete from appwidget_info where id in (:ids)")
    suspend fun deleteByIds(ids: List<Int>): Int

    /**
     * No uid or domain filter, so this removes the widget's rows for every user and domain.
     */
    @Query("delete from appwidget_info where widget_id= :widgetId")
    suspend fun deleteByWidgetId(widgetId: Int): Int

    @Query("delete from appwidget_info where uid =:uid")
    suspend fun deleteByUid(uid: String): Int
    
    @Query("delete from appwidget_info where uid =:uid and domain = :domain and widget_id in (:widgetIds)")
    suspend fun deleteByUidDomainWidgetIds(uid: String, widgetIds: List<Int>, domain: String): Int

    @Query("delete from appwidget_info where widget_id= :widgetId and uid =:uid and domain = :domain")
    suspend fun deleteByWidgetIdUidDomain(uid: String, widgetId: Int, domain: String): Int

    /**
     * Filters on widget_id alone. It returns null when no row exists, and when rows in different
     * uids or domains share the id, the query does not fix which type is returned.
     */
    @Query("select type from appwidget_info where widget_id = :appWidgetId")
    suspend fun getTypeByWidgetId(appWidgetId: Int): Int?
}
