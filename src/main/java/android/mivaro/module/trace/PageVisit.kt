/*
 * Integer codes marking entering (1) and leaving (2) a page.
 */
package android.mivaro.module.trace

enum class PageVisit(val code: Int) {
    Enter(1),
    Exit(2)
}
