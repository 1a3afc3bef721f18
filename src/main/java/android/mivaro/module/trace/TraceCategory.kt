package android.mivaro.module.trace

/**
 *埋点通用用户行为定义
 */
enum class TraceCategory(val code: Int) {
    // 用户点击
    Click(1),

    // 生命周期埋点
    LifeCycle(2),

    // 自定义正常数据
    Custom(3),

    // 视频数据
    Video(4)

}
