package net.welvora.admin.awt;

/**
 * Implemented by the frames that let a StateChangeHandler drive their New, Delete, Store, Cancel
 * and Help buttons.
 */
public interface StateChangeListener extends java.util.EventListener {

	/**
	 * Called when the user asks for an action; e.getState() names it. A listener that refuses the
	 * action calls e.reset().
	 */
	public void stateChanged(StateChangeEvent e);

}
