/*
 * Exercises two utilities without Android: it writes "hello" as one length-prefixed frame into an
 * in-memory sink and prints the bytes as hex, then looks up a named regex group with findGroup.
 */
package example

import app.framing.LengthPrefixedStream
import org.junit.Test
import payload.Payload
import text.groups.findGroup
import transport.FrameSink
import transport.Message

/**
 * The short example's first part: the self-contained utilities, each printing what it returned.
 */
class BuildExample {
    @Test
    fun run() {
        val sink = FrameSink.Buffer()
        LengthPrefixedStream<Message>(sink).writeFrame(Payload { "hello".toByteArray() })
        println("framing: writeFrame(\"hello\") -> ${sink.toByteArray().joinToString(" ") { "%02x".format(it) }}")
        val match = Regex("(?<key>\\w+)=(?<value>\\w+)").find("mode=fast")!!
        println("text.groups: findGroup(\"value\") -> ${match.groups.findGroup("value")?.value}")
    }
}
