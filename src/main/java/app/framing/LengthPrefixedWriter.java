/*
 * Writes each payload as one frame: it serialises the payload, builds a four-byte big-endian
 * length header, and writes the header and then the body to the sink. The sink is flushed after
 * every frame. Checked I/O failures are rethrown unchecked.
 */
package app.framing;

import payload.Payload;

import transport.FrameSink;

import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.IOException;

public abstract class LengthPrefixedWriter<T> implements Closeable {
    public final FrameSink output;

    public final void writeFrame(Payload message) {
        try {
            byte[] p = message.toBytes();
            // The header carries the payload's length.
            int messageLength = p.length;

            // 4-byte big-endian header written ahead of the payload bytes
            byte[] intLengthBytes = new byte[] {
                    (byte)(messageLength >> 24 & 255),
                    (byte)(messageLength >> 16 & 255),
                    (byte)(messageLength >> 8 & 255),
                    (byte)(messageLength & 255)};
            // Checked before the sink is touched, so an oversized payload leaves no partial frame.
            // For a 300-byte payload the header bytes are 0, 0, 1, 44.
            if (p.length > 5242880) {
                throw new IOException("Byte array length exceed! Required: <5242880, but got:" + p.length);
            }

            // Room for the header plus the body, for example 4 + 300 = 304 bytes.
            this.output.reserve(4 + p.length);
            this.output.write(intLengthBytes, 0, intLengthBytes.length);
            this.output.write(p, 0, p.length);
            this.output.flush();
        } catch (FileNotFoundException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public LengthPrefixedWriter(FrameSink.Buffer output) {
        this.output = output;
    }
}
