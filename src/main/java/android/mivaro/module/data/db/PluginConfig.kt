package android.mivaro.module.data.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A plugin's config, one row per plugin name.
 */
@Entity(tableName = "plugin_config")
data class PluginConfig(
    @PrimaryKey
    @ColumnInfo(name = "name")
    val pluginName: String,
    val config: String,
)
