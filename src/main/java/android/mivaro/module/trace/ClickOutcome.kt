/*
 * Integer codes recording whether a click was made (2) or skipped (1).
 */
package android.mivaro.module.trace

enum class ClickOutcome(val code: Int) {
    Skip(1),
    Click(2)

}
