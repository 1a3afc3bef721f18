package _COROUTINE

class s888_2 {

    /**
     * The two methods differ only in which marker class name they pass on.
     */
    fun s888(): StackTraceElement {
        return sSss8_2.s888(Exception(), sSSs88s8Sss_2::class.java.simpleName)
    }

    fun sSss8(): StackTraceElement {
        return sSss8_2.s888(Exception(), s8sS8SSSS_2::class.java.simpleName)
    }
}
