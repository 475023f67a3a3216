package net.welvora.event;

/**
 * Shutdown the MTA cleanly.
 * Services and the Postmaster must stop, log
 * must be written. If required, temporary files
 * must be cleaned up.
 * Also the MTA will be stopped only after
 * threads have been shutdowned.
 *
 */
public class ShutdownEvent implements MTAEvent {
    /**
     * Default Constructor
     */
    public ShutdownEvent() {
    }
}
