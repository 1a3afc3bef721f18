/*
 * Stores connection-wizard step rows and error rows in a local table and passes reads, status
 * updates and deletes straight to the DAO. Each insert builds an EventConnectPageEntity from
 * positional arguments. The first three arguments are fixed: 8, 1, 0 for step rows and 8, 2, 0 for
 * error rows. Insert failures are caught and dropped. The observe and get calls, the status
 * updates and the deletes add no logic of their own.
 */
package android.mivaro.module.data.db

import android.mivaro.module.LocalApplication
import android.mivaro.module.util.LogUtil

/**
 * The only state is the DAO reference. Every method reaches the database through it.
 */
class EventConnectPageRepository {

    /**
     * Kotlin's default lazy is synchronized, so the DAO is looked up once, on first use, and then
     * shared. The application instance must already exist when any method here is first called.
     */
    private val dao by lazy {
        // The DAO comes from the database singleton.
        AppDatabase.getInstance(LocalApplication.getInstance()).getEventPageConnectDao()
    }

    /**
     * 记录向导页步骤数据到本地库，并打印日志
     */
    suspend fun insertStepEntity(
        uid: String,
        scType: Int,
        eventCode: String,
        model: String,
        appVer: String,
        did: String,
        modelCode: String,
        beforeStepId: String,
        stepId: Int = 0,
        devStatus: Int = 0,
        bleConnected: Int,
        currentRegion: Int,
        wifiConnected: Int,
        nextStepId: Int,
        eventId: String = "",
        region: String = "",
        money: String = "",
        errorDesc: String = "",
        isError: Int = 0,
        dataType: Int = 0,
        eventTime: String = "",
    ) {
        // 前三项为固定值 8、1、0（普通步骤数据）
        val entity = EventConnectPageEntity(
            8,
            1,
            0,
            uid,
            scType,
            eventCode,
            model,
            appVer,
            did,
            modelCode,
            beforeStepId,
            stepId,
            devStatus,
            bleConnected,
            currentRegion,
            wifiConnected,
            nextStepId,
            eventId,
            region,
            money,
            errorDesc,
            isError,
            dataType,
            eventTime,
        )
        // The entity is logged before the insert runs. A row that later fails to insert still
        // shows up in the log.
        LogUtil.log("--------- insertStepEntity --------- $entity")
        // runCatching catches any exception thrown by the insert and discards the result. Callers
        // can't tell whether the row was written.
        runCatching { dao.insert(entity) }
    }

    /**
     * 记录向导页错误类型数据到本地库，并打印日志
     */
    suspend fun insertStepErrorEntity(
        scType: Int,
        uid: String,
        eventCode: String,
        model: String,
        appVer: String,
        did: String,
        modelCode: String,
        stepId: Int = 0,
        devStatus: Int = 0,
        wifiConnected: Int,
        nextStepId: Int,
        eventTime: String = "",
        errorDesc: String = "",
    ) {
        // 前三项为固定值 8、2、0（错误类型数据），scType 同时写入两个位置
        val entity = EventConnectPageEntity(
            8,
            2,
            0,
            "",
            scType,
            uid,
            eventCode,
            model,
            appVer,
            did,
            modelCode,
            stepId,
            devStatus,
            scType,
            wifiConnected,
            nextStepId,
            0,
            eventTime,
            "",
            "",
            errorDesc,
            0,
            0,
            "",
        )
        // The positional layout here differs from the step inserts. After the fixed values come an
        // empty string, then scType, then uid. scType fills a second, later slot, and the trailing
        // slots get 0 or "". Check the entity's constructor order before moving any argument.
        LogUtil.log("--------- insertStepErrorEntity --------- $entity")

        // As with step rows, failures are swallowed, so an error record can be lost without
        // notice.
        runCatching { dao.insert(entity) }
    }

    /**
     * 记录向导页步骤数据到本地库（不打印日志，其余字段取空值）
     */
    suspend fun insertStepEntity(
        uid: String,
        scType: Int,
        eventCode: String,
        model: String,
        appVer: String,
        did: String,
        modelCode: String,
        beforeStepId: String,
        stepId: Int = 0,
        devStatus: Int = 0,
        bleConnected: Int,
        currentRegion: Int,
        wifiConnected: Int,
        nextStepId: Int,
        eventId: String = "",
    ) {
        // This overload takes exactly the first fifteen parameters of the longer insertStepEntity.
        // For a call that passes only these arguments, Kotlin prefers the overload that leaves
        // fewer defaults unused, so that call lands here and nothing is logged. region, money and
        // errorDesc are written as "", isError and dataType as 0, and eventTime as "".
        val entity = EventConnectPageEntity(
            8,
            1,
            0,
            uid,
            scType,
            eventCode,
            model,
            appVer,
            did,
            modelCode,
            beforeStepId,
            stepId,
            devStatus,
            bleConnected,
            currentRegion,
            wifiConnected,
            nextStepId,
            eventId,
            "",
            "",
            "",
            0,
            0,
            "",
        )
        // Unlike the longer overload, nothing is logged here. An insert failure leaves no trace at
        // all.
        runCatching { dao.insert(entity) }
    }

    /** 实时监听某事件的向导页步骤
     * @uid      uid
     * @scType   类型
     * @eventId  事件Id
     */
    fun observeStepsByEvent(uid: String, scType: Int, eventId: String) =
        dao.observeUnfinishedByStep(uid, scType, eventId)

    /**
     * 监听某 uid 的向导页步骤
     * @uid      uid
     */
    fun observeStepsByUid(uid: String) = dao.observePendingByUid(uid)

    /**
     * 查询某 uid 的向导页步骤（主动查询一次）
     * @uid      uid
     */
    fun getStepsByUid(uid: String) = dao.getPendingByUid(uid)

    /**
     * 根据 ID 批量更新向导页步骤的完成状态
     * @ids          ids
     * @isFinishing  完成状态
     * return int
     */
    suspend fun updateStepsStatus(ids: List<Long>, isFinishing: Int) = dao.updateStatusByIds(ids, isFinishing)

    /**
     * 根据 ID 更新单条向导页步骤的完成状态
     * @id           id
     * @isFinishing  完成状态
     * return int
     */
    suspend fun updateStepStatus(id: Long, isFinishing: Int) = dao.updateStatusById(id, isFinishing)

    /**
     * 根据 uid 删除向导页步骤
     * @uid      uid
     * return int
     */
    suspend fun deleteStepsByUid(uid: String) = dao.deleteByUid(uid)

    /**
     * 清空表
     * return int
     */
    suspend fun deleteAll() = dao.deleteAll()

    /**
     * 根据id批量删除
     * @param list ids
     * return int
     */
    suspend fun deleteByIds(list: List<Long>) = dao.deleteByIds(list)

    /**
     * 按状态删除向导页步骤
     * @return 受影响行数
     */
    suspend fun deleteExpired(isFinishing: Int) = dao.deleteByStatus(isFinishing)

    /**
     * 根据 id 删除向导页步骤
     * @return 受影响行数
     */
    suspend fun deleteStepById(id: Long) =
        dao.deleteById(id)
}
