/*
 * Lazily creates one Handler on the main looper, shared across the process.
 */
package android.mivaro.module

import android.os.Handler
import android.os.Looper

// 延迟初始化的单例实例
val mainHandler: Handler by lazy {
    Handler(Looper.getMainLooper())
}
