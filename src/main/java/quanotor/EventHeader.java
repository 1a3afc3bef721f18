/*
 * Carries a caller-given timestamp, with version fixed at "1" and channel at 0.
 */
package quanotor;

@ProguardKeep.KeepClassMembers
public class EventHeader {

	private String version;

	private int channel;

	private long timestamp;

	public EventHeader(long timestamp) {
		this.version = "1";
		this.channel = 0;
		this.timestamp = timestamp;
	}
}
