/*
 * Reads, counts and upserts plugin records in a database DAO, keyed by plugin name and a status
 * number. Most lookups come in a suspend form and a blocking form. Status 3 is the default for
 * updatePlugin, findPluginByName and the single-argument queryPluginInUse.
 */
package android.mivaro.module.data.db

import android.mivaro.module.LocalApplication
import android.mivaro.module.util.LogUtil

class PluginInfoRepository {

    suspend fun updatePlugin(entity: PluginInfo) {
        // Looks up the row with status 3 for this name, so the write reuses that row instead of
        // adding another.
        val plugin = pluginDao.findByNameAndStatus(entity.pluginName, 3)
        if (plugin != null) {
            // Copying the stored id makes the DAO update overwrite that row.
            entity.id = plugin.id
            pluginDao.updatePlugin(entity)
        } else {
            //插入时抛出的异常由runCatching捕获并忽略
            runCatching {
                pluginDao.insertPlugin(entity)
            }
        }

        // Re-reads after the write, so the log shows what was stored, or null if the insert
        // failed.
        LogUtil.log("updatePlugin: ${pluginDao.findByNameAndStatus(entity.pluginName, 3)}")
    }

    suspend fun queryPluginInUse(pluginName: String): PluginInfo? {
        return queryPluginInUse(pluginName, 3)
    }

    suspend fun queryPluginInUse(pluginName: String, type: Int): PluginInfo? {
        return pluginDao.findByNameAndStatus(pluginName, type)
    }

    suspend fun queryPlugin(pluginName: String, type: Int): PluginInfo? {
        return pluginDao.findByNameAndStatus(pluginName, type)
    }

    fun findPlugin(pluginName: String, type: Int): PluginInfo? {
        return pluginDao.findByNameAndStatusSync(pluginName, type)
    }

    suspend fun countPlugins(pluginName: String, type: Int): Int {
        return pluginDao.countByNameAndStatus(pluginName, type)
    }

    fun getPluginUsageCount(pluginName: String, type: Int): Int {
        return pluginDao.countByNameAndStatusSync(pluginName, type)
    }

    fun findPluginByName(pluginName: String): PluginInfo? {
        return pluginDao.findByNameAndStatusSync(pluginName, 3)
    }

    fun getPluginCountByType(type: Int): Int {
        return pluginDao.countByStatusSync(type)
    }

    suspend fun countPluginsByTypeAsync(type: Int): Int {
        return pluginDao.countByStatus(type)
    }

    /**
     * Built on first use from the application's database instance, then shared by every method.
     */
    private val pluginDao: PluginDao by lazy {
        AppDatabase.getInstance(LocalApplication.getInstance()).pluginDao()
    }
}
