package transport;

import java.io.IOException;
import java.util.Arrays;

/**
 * Where frames are written: room is reserved first, then the bytes follow and are flushed.
 */
public interface FrameSink {

    void reserve(int length) throws IOException;

    void write(byte[] bytes, int offset, int length) throws IOException;

    void flush() throws IOException;

    /**
     * A sink that keeps what is written in memory; flushed bytes are read back with toByteArray.
     */
    class Buffer implements FrameSink {
        private byte[] data = new byte[0];
        private int size;
        private int flushed;

        @Override
        public void reserve(int length) {
            if (size + length > data.length) {
                data = Arrays.copyOf(data, size + length);
            }
        }

        @Override
        public void write(byte[] bytes, int offset, int length) {
            reserve(length);
            System.arraycopy(bytes, offset, data, size, length);
            size += length;
        }

        @Override
        public void flush() {
            flushed = size;
        }

        public byte[] toByteArray() {
            return Arrays.copyOf(data, flushed);
        }
    }
}
