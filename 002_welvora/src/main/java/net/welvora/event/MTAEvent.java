package net.welvora.event;

/**
 * MTA Event Interface. MTA Events can contain additional data which is needed to handle the event.
 * Plugins can send events, too, and can extend the set of possible events.
 */
public interface MTAEvent {
    /**
     * All classes that implement this interface may be sent to the MTAEventQueue.
     * There are no methods defined.
     */
}
