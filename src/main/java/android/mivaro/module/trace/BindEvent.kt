/*
 * Integer codes for binding actions; Bind, code 1, is the only one.
 */
package android.mivaro.module.trace

/**
 * 设备和手机绑定的动作事件
 */
enum class BindEvent(val code: Int) {
    Bind(1),
}
