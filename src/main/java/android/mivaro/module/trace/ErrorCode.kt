/*
 * Integer error codes attached to trace reports; codes run from 1 to 13 but 5 is not assigned, so
 * lookups by code must tolerate gaps.
 */
package android.mivaro.module.trace

enum class ErrorCode(val code: Int) {
    SdkDownloadFail(1),
    PluginDownloadFail(2),
    PluginLoadFail(3),
    PluginCrash(4),
    AppCrash(6),
    /**
     *被挤下线 重新登录
     */
    LoginAgain(7),

    /**
     * mqtt 是断开的通道不正常
     */
    MqttExceptionDisconnect(8),
    /**
     * Token 失效导致在线掉落
     */
    TokenExcetion(9),

    /**
     * 滑动验证出现失败
     */
    SlideCheck(10),

    /**
     * 扫路离线诊断
     */
    OFFLINE_DIAGNOSTICS(11),

    /**
     * 设备信息为空
     */
    DEVICE_INFO_NULL(12),

    /**
     * GPS锁
     */
    GPS_LOCK(13)
}
