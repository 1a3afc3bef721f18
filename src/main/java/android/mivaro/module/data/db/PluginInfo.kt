package android.mivaro.module.data.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One version of a plugin; status 3 marks the one in use.
 */
@Entity(tableName = "plugin_info")
data class PluginInfo(
    @ColumnInfo(name = "name")
    val pluginName: String,
    val version: Int,
    val status: Int,
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,
)
