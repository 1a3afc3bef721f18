package payload;

/**
 * Content that is written as one frame.
 */
public interface Payload {
    byte[] toBytes();
}
