package net.welvora.event;

/**
 * Request the Forwarder to try a delivery start.
 *
 */
public class KickForwarder implements MTAEvent {
    /**
     * Default Constructor
     */
    public KickForwarder() {
    }
}
