package transport;

/**
 * The type of message a frame stream carries.
 */
public interface Message {
}
