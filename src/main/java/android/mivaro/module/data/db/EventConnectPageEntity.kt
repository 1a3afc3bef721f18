/*
 * Defines one row of the Room table event_page_connect, which records a network setup event
 * together with device, user, app and outcome fields. Several properties are stored under generic
 * column names (int1 to int5 and str1 to str3) through @ColumnInfo. Raw SQL against this table
 * must therefore use those column names, not the property names, while Room maps them back to the
 * named properties when rows are read.
 */
package android.mivaro.module.data.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Because id is a var that defaults to 0 with autoGenerate, Room treats 0 as unset and assigns a
 * new key on insert. The time value is read once, when the object is built, and truncated to whole
 * seconds; for example, 12,345,678 ms becomes 12,345.
 */
@Entity(tableName = "event_page_connect")
data class EventConnectPageEntity(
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
     * 事件
     */
    val eventId: String,
    /**
     * 步骤索引，用于对步骤进行排序，和 [lastStepId] 的值不同，它具备唯一性
     */
    val stepId: Int,
    /**
     * 用户 uid
     */
    val uid: String,
    /**
     * 当前语言
     */
    val lang: String,
    /**
     * 当前App版本
     */
    val appVer: String,
    /**
     * app 所在的国家
     */
    val region: String,
    /**
     * 设备did
     */
    val did: String,
    /**
     * 设备型号
     */
    val model: String,
    /**
     * 闪连类型 0 闪连，1最后一次配网
     */
    val scType: Int = 0,
    /**
     * 入口来源，
     * 1：首次添加配网；
     * 2：最后一次配网失败恢复配网；
     * 5：绑定设备；
     * 10：扫码添加设备配网；
     * 11：无线局域网自动配置到导向页；
     * 17：app完全重装，弹框到网络配置页；
     * 18：同步新设备后，新设备未配网；
     * 22：更换Wi-Fi或代理Wi-Fi连接到新的路由器
     */
    @ColumnInfo(name = "int1")
    val enterOrigin: Int = 0,
    /**
     * 配网结果，从0开始，只要进度条超过百分之10就算配网成功
     */
    @ColumnInfo(name = "int2")
    val result: Int,
    /**
     * 是否手动操作配网，分两种情况：
     * 0：用户让设备恢复出厂设置之后，配网失败退出设备列表，app校验设备在线，是手动操作。
     * 1、导向页、选热冲、配网等页直接退出。
     */
    @ColumnInfo(name = "int3")
    val manualConnect: Int,
    /**
     * 最后一次配网操作失败的页面
     */
    @ColumnInfo(name = "int4")
    val lastStepId: Int,
    /**
     * 耗时，单位：秒
     */
    @ColumnInfo(name = "int5")
    val consumeTime: Int,
    /**
     * 配网失败步骤描述，短描述
     */
    @ColumnInfo(name = "str1")
    val reason: String = "",
    /**
     * 配网失败步骤描述，详细描述
     */
    @ColumnInfo(name = "str2")
    val desc: String = "",
    @ColumnInfo(name = "str3")
    val remark: String = "",
    /**
     * 缓存未解析的原始数据
     */
    @ColumnInfo(name = "rawStr")
    val rawStr: String = "",
    /**
     * 数据状态
     */
    val status: Int = 0,
    val remark1: Int = 0,
    val remark2: String = "",
    /**
     * 事件添加时间，单位：秒
     */
    val time: Long = System.currentTimeMillis() / 1000,
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Long = 0,
)
