package _COROUTINE

/**
 * Builds an artificial stack frame: its class is the marker's name in this package, its method
 * "_", and its file and line those of the throwable's top frame.
 */
internal object FrameBuilder {
    fun build(exception: Throwable, name: String): StackTraceElement {
        val top = exception.stackTrace[0]
        return StackTraceElement("_COROUTINE.$name", "_", top.fileName, top.lineNumber)
    }
}
