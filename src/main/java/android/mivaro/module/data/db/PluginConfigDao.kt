/*
 * Room access to the plugin_config table, keyed by plugin name. Reads, inserts and deletes each
 * come in a suspend form and a form that runs on the calling thread. REPLACE inserts overwrite an
 * existing row whose key collides.
 */
package android.mivaro.module.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface PluginConfigDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertConfig(pluginConfig: PluginConfig)

    @Query("select * from plugin_config where name = :pluginName")
    suspend fun findByName(pluginName: String): PluginConfig?

    @Query("select * from plugin_config where name = :pluginName")
    fun getByNameBlocking(pluginName: String): PluginConfig?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertConfigBlocking(pluginConfig: PluginConfig)

    @Query("delete from plugin_config where name = :pluginName")
    suspend fun deleteByName(pluginName: String): Int

    /**
     * Returns the number of rows deleted, which is 0 when no config has that name.
     */
    @Query("delete from plugin_config where name = :pluginName")
    fun deleteByNameSync(pluginName: String): Int
}
