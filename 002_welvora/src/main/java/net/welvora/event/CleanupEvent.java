package net.welvora.event;

/**
 * Clean up the spool directory.
 *
 */
public class CleanupEvent implements MTAEvent {
    /**
     * Carries no data; the event type alone tells the receiver to clean up the spool.
     */
    public CleanupEvent() {
    }
}
