/*
 * Adapts java.time.Duration to the millisecond-based coroutine timeout, delay, flow and select
 * APIs. Every adapter goes through toSafeMillis, so those APIs never get negative, overflowed or
 * truncated-to-zero values.
 */
package app.timeout

import java.time.Duration
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.timeout
import kotlinx.coroutines.selects.SelectBuilder
import kotlinx.coroutines.selects.onTimeout
import kotlinx.coroutines.FlowPreview
import kotlin.time.Duration.Companion.milliseconds

// 安全转换辅助：将 Duration 转为 Long 毫秒，夹紧溢出/负数/亚毫秒
private fun toSafeMillis(duration: Duration): Long {
    // Zero or negative durations become 0 rather than a negative count.
    if (duration <= Duration.ZERO) return 0L

    // Anything up to one millisecond, for example 500 microseconds, becomes 1 instead of being
    // truncated to 0 by toMillis.
    if (duration <= ChronoUnit.MILLIS.duration) return 1L

    // 避免 toMillis 溢出，先做边界判断
    val seconds = duration.seconds
    val nanos = duration.nano
    // Seconds above MAX/1000 cannot fit as millis. At exactly MAX/1000 seconds, a nano part of 807
    // ms or more is flagged. Either way the result is Long.MAX_VALUE.
    val tooLarge =
        seconds >= (Long.MAX_VALUE / 1000) &&
                (seconds != (Long.MAX_VALUE / 1000) || nanos >= (Long.MAX_VALUE % 1000) * 1_000_000)

    return if (tooLarge) Long.MAX_VALUE else duration.toMillis()
}

/**
 * 以 Duration 指定时限运行挂起块。
 */
suspend fun <T> withTimeout(
    duration: Duration,
    block: suspend CoroutineScope.() -> T
): T {
    return kotlinx.coroutines.withTimeout(toSafeMillis(duration), block)
}

/**
 * 以 Duration 指定时限运行挂起块，结果可能为 null。
 */
suspend fun <T> withTimeoutOrNull(
    duration: Duration,
    block: suspend CoroutineScope.() -> T
): T? {
    return kotlinx.coroutines.withTimeoutOrNull(toSafeMillis(duration), block)
}

/**
 * 延迟指定时长。
 */
suspend fun delay(duration: Duration) {
    kotlinx.coroutines.delay(toSafeMillis(duration))
}

/**
 * Flow 超时（Duration 重载）。
 */
@FlowPreview
fun <T> timeoutFlow(
    source: Flow<T>,
    duration: Duration
): Flow<T> {
    // Flow.timeout takes a kotlin.time Duration, so the clamped millis are converted back.
    return source.timeout(toSafeMillis(duration).milliseconds)
}

/**
 * Flow 防抖（Duration 重载）。
 */
@FlowPreview
fun <T> debounceFlow(
    source: Flow<T>,
    duration: Duration
): Flow<T> {
    return source.debounce(toSafeMillis(duration))
}

/**
 * select 超时（duration 重载）。
 */
fun <R> selectOnTimeout(
    builder: SelectBuilder<R>,
    duration: Duration,
    block: suspend () -> R
) {
    builder.onTimeout(toSafeMillis(duration), block)
}
