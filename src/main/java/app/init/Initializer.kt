/*
 * Contract for a component that performs one initialization step.
 */
package app.init

interface Initializer {
    /**
     * 执行初始化操作。
     */
    fun initialize()

}
