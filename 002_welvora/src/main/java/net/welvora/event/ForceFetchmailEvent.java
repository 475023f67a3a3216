package net.welvora.event;

/**
 * A (re)fetch of the fetchmail file is forced.
 * This even must be supported by the configuration of the
 * MTA in charge.
 *
 */
public class ForceFetchmailEvent implements MTAEvent {
    /**
     * Default Constructor
     */
    public ForceFetchmailEvent() {
    }
}
