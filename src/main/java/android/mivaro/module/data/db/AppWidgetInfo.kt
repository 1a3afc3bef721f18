package android.mivaro.module.data.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One home-screen widget placed for a device (did) of a user (uid) in a domain.
 */
@Entity(tableName = "appwidget_info")
data class AppWidgetInfo(
    @ColumnInfo(name = "widget_id")
    val widgetId: Int,
    val did: String,
    val uid: String,
    val domain: String,
    /**
     * Widget type.
     */
    val type: Int,
    /**
     * Last change, in milliseconds.
     */
    val updateTime: Long = System.currentTimeMillis(),
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
)
