/*
 * Concrete writer for Message types, built on a FrameSink.Buffer.
 */
package app.framing;

import transport.Message;
import transport.FrameSink;

public final class LengthPrefixedStream<T extends Message> extends LengthPrefixedWriter<T> {

    /**
     * Empty, so closing the stream leaves the underlying sink open.
     */
    @Override
    public final void close() {
    }

    public LengthPrefixedStream(FrameSink.Buffer output) {
        super(output);
    }
}
