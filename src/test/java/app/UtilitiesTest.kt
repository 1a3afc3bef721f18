/*
 * Plain JUnit checks of small helpers, one per test: named regex groups, a per-thread random
 * source, a use extension for AutoCloseable, frame writing with a length header, meta-annotations
 * and code tables whose values must not repeat. No Android runtime is needed, so the class runs
 * without Robolectric.
 */
package app

import _COROUTINE.MarkerFrames
import android.mivaro.module.trace.TraceCategory
import app.annotations.BoundedTypeUse
import app.annotations.NoTargetAnnotation
import app.annotations.TypeParameterUse
import app.framing.LengthPrefixedStream
import app.io.use
import app.random.ThreadRandom
import app.share.OpenSdkConstants.ResultCode.PlatformState
import meta.BoundKind
import meta.Bounds
import meta.TypeQualifier
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import payload.Payload
import text.groups.findGroup
import transport.FrameSink
import transport.Message

class UtilitiesTest {

    @Test
    fun findGroupByName() {
        val match = Regex("(?<year>\\d{4})-(?<month>\\d{2})").find("on 2024-05")!!
        assertEquals("05", match.groups.findGroup("month")?.value)
        // An unknown group name throws instead of returning null, so the safe call does not help
        // here.
        assertThrows(IllegalArgumentException::class.java) { match.groups.findGroup("day") }
    }

    @Test
    fun threadRandomStaysInBoundsOnEachThread() {
        val random = ThreadRandom()
        repeat(100) {
            // The upper bound is exclusive, so 3 to 7 gives 3 through 6.
            assertTrue(random.nextInt(3, 7) in 3..6)
            assertTrue(random.nextLong(10L) in 0L..9L)
            assertTrue(random.nextDouble(1.0) < 1.0)
        }
        var other = -1
        // A draw on another thread stays in range too; join makes its write visible before the
        // check.
        Thread { other = random.nextInt(0, 2) }.apply { start(); join() }
        assertTrue(other in 0..1)
        // Equal bounds leave an empty range and are refused.
        assertThrows(IllegalArgumentException::class.java) { random.nextInt(5, 5) }
    }

    private class Res(val failOnClose: Boolean) : AutoCloseable {
        var closed = false
        override fun close() {
            closed = true
            if (failOnClose) throw IllegalStateException("close")
        }
    }

    @Test
    fun useClosesAndKeepsTheBlocksException() {
        val ok = Res(false)
        assertEquals(3, ok.use { 3 })
        assertTrue(ok.closed)

        val failing = Res(true)
        val thrown = assertThrows(IllegalArgumentException::class.java) {
            failing.use { throw IllegalArgumentException("block") }
        }
        // When the block throws, its exception reaches the caller and the close failure is
        // attached to it as suppressed.
        assertEquals("close", thrown.suppressed.single().message)
        // After a successful block, a failing close reaches the caller.
        assertThrows(IllegalStateException::class.java) { Res(true).use { 1 } }
        // On a null receiver the block still runs, here with null, and there is nothing to close.
        assertNull((null as Res?).use { it })
    }

    @Test
    fun xorWrapsTheEncodedIndex() {
        assertArrayEquals(byteArrayOf(2, 3, 1), quanotor.XorDecoder.xorWithKey(byteArrayOf(1, 2, 3), byteArrayOf(0, 0, 0), 1))
    }

    @Test
    fun artificialFramesCarryTheMarkerNames() {
        val frames = MarkerFrames()
        assertEquals("_COROUTINE.sSSs88s8Sss_2", frames.firstMarkerFrame().className)
        assertEquals("_COROUTINE.s8sS8SSSS_2", frames.secondMarkerFrame().className)
        assertEquals("_", frames.firstMarkerFrame().methodName)
    }

    @Test
    fun annotationsCarryTheirMetaAnnotations() {
        val bounds = BoundedTypeUse::class.java.getAnnotation(Bounds::class.java)!!
        // Bounds keeps both kinds in the order given, and Void as its single type.
        assertArrayEquals(arrayOf(BoundKind.UPPER_BOUND, BoundKind.LOWER_BOUND), bounds.value)
        assertEquals(listOf(Void::class.java), bounds.types.map { it.java })
        assertEquals(BoundedTypeUse::class, TypeParameterUse::class.java.getAnnotation(TypeQualifier::class.java)!!.value.single())
        assertTrue(NoTargetAnnotation::class.java.isAnnotationPresent(meta.Experimental::class.java))
    }

    @Test
    fun writeFrameWritesHeaderThenPayloadAndRefusesOversize() {
        val sink = FrameSink.Buffer()
        val stream = LengthPrefixedStream<Message>(sink)
        stream.writeFrame(Payload { byteArrayOf(1, 2, 3) })
        stream.close()
        // Four length bytes holding 3, big-endian, then the three payload bytes; toByteArray
        // returns only flushed bytes, so all seven show the frame was flushed.
        assertArrayEquals(byteArrayOf(0, 0, 0, 3, 1, 2, 3), sink.toByteArray())
        assertSame(sink, stream.output)
        assertEquals(7, sink.toByteArray().size)

        // 5 MiB, 5242880 bytes, is still accepted; one byte more fails with an IOException wrapped
        // in a RuntimeException.
        stream.writeFrame(Payload { ByteArray(5 * 1024 * 1024) })
        val tooBig = assertThrows(RuntimeException::class.java) { stream.writeFrame(Payload { ByteArray(5 * 1024 * 1024 + 1) }) }
        assertTrue(tooBig.cause is java.io.IOException)
    }

    @Test
    fun codeTablesTellTheirEntriesApart() {
        // Codes are compared as a set, so any duplicate shrinks it and fails the check.
        assertEquals(TraceCategory.values().size, TraceCategory.values().map { it.code }.toSet().size)
        // Every public field of PlatformState is read as an int and all must differ.
        PlatformState::class.java.fields.map { it.getInt(null) }.let { assertEquals(it.size, it.toSet().size) }
    }
}
