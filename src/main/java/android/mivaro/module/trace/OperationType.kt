/*
 * Codes 1 to 5 follow declaration order, so each code is ordinal plus one.
 */
package android.mivaro.module.trace

/**
 * 操作类型
 */
enum class OperationType(val code: Int) {
    Add(1),
    Clean(2),
    Pause(3),
    Charge(4),
    Change(5),
}
