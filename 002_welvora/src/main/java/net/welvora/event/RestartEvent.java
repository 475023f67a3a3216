package net.welvora.event;

/**
 * Restart the Services.
 * They must cleanly shutdown again.
 *
 */
public class RestartEvent implements MTAEvent {
    /**
     * Default Constructor
     */
    public RestartEvent() {
    }
}
