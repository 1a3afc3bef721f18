package android.mivaro.module.data.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A page event kept until it is sent; status 0 marks a pending row.
 */
@Entity(tableName = "event_page_common")
data class EventPageEntity(
    /**
     * 设备机型显示码
     */
    val modelCode: Int,
    /**
     * 事件代码
     */
    val eventCode: Int,
    /**
     * 事件所在页面
     */
    val pageId: Int,
    /**
     * 用户 uid
     */
    val uid: String,
    /**
     * 设备型号
     */
    val model: String,
    /**
     * 数据状态
     */
    val status: Int = 0,
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Long = 0,
)
