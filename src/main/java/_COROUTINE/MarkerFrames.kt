/*
 * Each method returns an artificial frame named after its marker class, placed at the line
 * creating its Exception.
 */
package _COROUTINE

class MarkerFrames {

    fun firstMarkerFrame(): StackTraceElement {
        return FrameBuilder.build(Exception(), sSSs88s8Sss_2::class.java.simpleName)
    }

    fun secondMarkerFrame(): StackTraceElement {
        return FrameBuilder.build(Exception(), s8sS8SSSS_2::class.java.simpleName)
    }
}
