package android.mivaro.module.trace

/**
 * 自定义使用埋点
 *
 * @property code Int 自定义行为编号
 */
enum class UsageEvent(val code: Int) {
    PluginDailyActive(1),
    AppDailyActive(2),
    /**
     * Codes are not contiguous: 3 is unused and UsageTimes is 4.
     */
    UsageTimes(4),
}
