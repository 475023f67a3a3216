package net.welvora.io;

/**
 * Filter for a LineWriter used by the forwarder.
 * Behaves like a POP3OutputWriter without line limit.
 *
 */
public class FWDOutputWriter extends POP3OutputWriter {
	/**
	 * Constructor.
	 *
	 * @param lw Outputwriter to send data to
	 */
	public FWDOutputWriter(LineWriter lw) {
		// The constructor passes no TOP line count, so the TOP limit is switched off.
		super(lw);
	}
}
