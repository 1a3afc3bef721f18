package android.mivaro.module.util.log;

/**
 * Interface to write a log message
 */
public interface LogWriter {
	/**
	 * Write a message in the log.
	 * 
	 * @param header
	 *            The first part of the message.
	 * @param message
	 *            The second part of the message.
	 */
	void write(String header, String message) throws Exception;
}
