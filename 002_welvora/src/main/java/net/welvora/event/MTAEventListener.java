package net.welvora.event;

/**
 * MTA Listener Interface
 * These methods must be implemented by any object that wants to recieve MTA events
 */
public interface MTAEventListener {
	/**
	 * Called for every event delivered by the MTAEventQueue.
	 * @param mtae The event which has happened
	 */
	public void mtaEvent(MTAEvent mtae);
}
