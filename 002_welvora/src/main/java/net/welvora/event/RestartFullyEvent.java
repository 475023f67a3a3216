package net.welvora.event;

/**
 * Restart the Postmaster and all services.
 *
 * Only the logging must keep running. All other
 * threads should shutdown and cleanup the spool
 * of temporary files.
 *
 * The Domains must be reloaded under this
 * event.
 */
public class RestartFullyEvent implements MTAEvent {
    /**
     * Default Constructor
     */
    public RestartFullyEvent() {
    }
}
