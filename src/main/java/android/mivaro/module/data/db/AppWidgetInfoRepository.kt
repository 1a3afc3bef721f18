/*
 * Thin repository over AppWidgetInfoDao that resolves the DAO from the application's database
 * singleton on first use and forwards each call. Most methods pass arguments and results through
 * unchanged. The insert methods differ: they turn any thrown error into a false result instead of
 * propagating it.
 */
package android.mivaro.module.data.db

import android.mivaro.module.LocalApplication

class AppWidgetInfoRepository {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls build the DAO only once.
     * The database is not opened until a method actually runs.
     */
    private val daoLazy: Lazy<AppWidgetInfoDao> = lazy {
        AppDatabase.getInstance(LocalApplication.getInstance()).appWidgetInfoDao()
    }

    private fun getDao(): AppWidgetInfoDao {
        return daoLazy.value
    }

    suspend fun countAll() = getDao().countAll()

    suspend fun findByUidAndDomain(uid: String, domain: String) = getDao().findByUidAndDomain(uid,domain)

    suspend fun findByDidUidDomain(did: String, uid: String, domain: String) =
        getDao().findByDidUidDomain(did, uid, domain)

    suspend fun updateEntities(appWidgetInfos: List<AppWidgetInfo>) =
        getDao().updateEntities(appWidgetInfos)

    suspend fun updateEntity(appWidgetInfo: AppWidgetInfo): Int =
        getDao().updateEntity(appWidgetInfo)

    suspend fun getWidgetInfo(
        uid: String,
        appWidgetId: Int,
        domain: String
    ): AppWidgetInfo? = getDao().findByWidgetIdUidDomain(uid, appWidgetId, domain)

    suspend fun findByDidUidTypeDomain(
        did: String,
        uid: String,
        appWidgetType: Int,
        domain: String
    ): AppWidgetInfo? = getDao().findByDidUidTypeDomain(did, uid, appWidgetType, domain)

    /**
     * Returns true once the REPLACE insert completes. Because every Throwable is caught, callers
     * learn only that something failed, not why.
     */
    suspend fun insertEntity(appWidgetInfo: AppWidgetInfo): Boolean {
        return try {
            getDao().insertEntity(appWidgetInfo)
            true
        } catch (ex: Throwable) {
            false
        }
    }

    /**
     * Room performs a list insert in one transaction, so a false result means none of the rows
     * were written.
     */
    suspend fun insertEntity(appWidgetInfos: List<AppWidgetInfo>): Boolean {
        return try {
            getDao().insertEntities(appWidgetInfos)
            true
        } catch (ex: Throwable) {
            false
        }
    }

    suspend fun findByType(
        uid: String,
        appWidgetType: Int,
        domain: String
    ): List<AppWidgetInfo> = getDao().findByType(uid, appWidgetType, domain)

    suspend fun findByWidgetIdsUidDomain(
        uid: String,
        widgetIds: List<Int>,
        domain: String
    ): List<AppWidgetInfo> =
        getDao().findByWidgetIdsUidDomain(uid, widgetIds, domain)

    /**
     * The lookup ignores uid and domain (see the DAO query).
     */
    suspend fun getTypeByWidgetId(appWidgetId: Int): Int? =
        getDao().getTypeByWidgetId(appWidgetId)

    /**
     * Sorted ascending by updateTime, so the least recently updated rows come first.
     */
    suspend fun findAll(): List<AppWidgetInfo> = getDao().findAllOrderByUpdateTime()

    /**
     * Rows for every uid and domain with that widget id are removed.
     */
    suspend fun deleteByWidgetId(widgetId: Int) = getDao().deleteByWidgetId(widgetId)

    /**
     * Narrower than deleteByWidgetId: only the row for this uid and domain is removed.
     */
    suspend fun deleteByWidgetIdUidDomain(
        uid: String,
        appWidgetId: Int,
        domain: String
    ) = getDao().deleteByWidgetIdUidDomain(uid, appWidgetId, domain)

    suspend fun deleteByUidDomainWidgetIds(
        uid: String,
        widgetIds: List<Int>,
        domain: String
    ) = getDao().deleteByUidDomainWidgetIds(uid, widgetIds, domain)

    suspend fun deleteByUid(uid: String) = getDao().deleteByUid(uid)

    suspend fun deleteByIds(ids: List<Int>) = getDao().deleteByIds(ids)

    /**
     * Not a suspend function, so the query runs on the caller's thread. Room rejects this on the
     * main thread unless main-thread queries are enabled for the database.
     */
    fun getWidgetInfoBlocking(
        uid: String,
        appWidgetId: Int,
        domain: String
    ): AppWidgetInfo? = getDao().findByWidgetIdUidDomainBlocking(uid, appWidgetId, domain)
}
