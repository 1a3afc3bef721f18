/*
 * Declares Room access to the plugin_info table, where rows are looked up by name together with
 * either version or status. Most operations come in pairs that share the same SQL: a suspend form
 * for coroutines and a blocking Sync form. Room rejects the blocking form on the main thread
 * unless the database allows main-thread queries. observeByNameAndVersion returns LiveData, which
 * Room re-queries whenever plugin_info changes.
 */
package android.mivaro.module.data.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface PluginDao {
    /**
     * When several rows match, these single-result finders return the first row of the result, and
     * they return null when nothing matches.
     */
    @Query("select * from plugin_info where name = :moduleName and version = :version")
    suspend fun findByNameAndVersion(moduleName:String, version:Int):PluginInfo?
    @Query("select * from plugin_info where name = :moduleName and version = :version")
    fun observeByNameAndVersion(moduleName:String, version:Int):LiveData<PluginInfo?>
    /**
     * Blocks the calling thread until the query finishes.
     */
    @Query("select * from plugin_info where name = :moduleName and version = :version")
    fun findByNameAndVersionSync(moduleName:String, version:Int):PluginInfo?
    @Query("select * from plugin_info where name = :moduleName and status = :status")
    suspend fun findByNameAndStatus(moduleName:String, status:Int):PluginInfo?
    @Query("select * from plugin_info where name = :moduleName and status = :status")
    fun findByNameAndStatusSync(moduleName:String, status:Int):PluginInfo?
    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updatePlugin(plugin: PluginInfo):Int?
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updatePluginSync(plugin: PluginInfo):Int
    /**
     * REPLACE removes any row that clashes on the primary key or a unique column and then inserts
     * the new one, so writing an existing plugin again overwrites it instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(plugin: List<PluginInfo>)
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPlugin(plugin: PluginInfo)
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSync(plugin: PluginInfo)
    /**
     * Returns the number of deleted rows, which is 0 when no row has that status.
     */
    @Query("delete from plugin_info where status = :status")
    suspend fun deleteAllWithStatus(status: Int):Int?
    @Query("delete from plugin_info where name = :moduleName and status = :status")
    suspend fun deleteByNameAndStatusAsync(moduleName: String, status:Int):Int?
    @Query("delete from plugin_info where id =:id")
    suspend fun deleteById(id: Int):Int?
    @Query("update plugin_info set status=:status where id = :id")
    suspend fun updateStatus(id: Long, status:Int):Int?
    @Query("update plugin_info set status=:status where id = :id")
    fun updateStatusById(id: Long, status:Int):Int
    /**
     * Blocking counterpart of deleteAllWithStatus, with the same SQL.
     */
    @Query("delete from plugin_info where status = :status")
    fun deleteByStatus(status: Int):Int
    @Query("delete from plugin_info where name = :moduleName and status = :status")
    fun deleteByNameAndStatus(moduleName: String, status:Int):Int
    /**
     * count(id) counts the matching rows whose id is not null. For example, two rows named X with
     * status 1 give 2, and no match gives 0.
     */
    @Query("select count(id) from plugin_info where name = :moduleName and status = :status")
    suspend fun countByNameAndStatus(moduleName: String, status:Int):Int
    @Query("select count(id) from plugin_info where name = :moduleName and status = :status")
    fun countByNameAndStatusSync(moduleName: String, status:Int):Int
    @Query("select count(id) from plugin_info where status = :status")
    suspend fun countByStatus(status: Int):Int
    @Query("select count(id) from plugin_info where status = :status")
    fun countByStatusSync(status: Int):Int
}
