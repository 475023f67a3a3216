package net.welvora.admin.awt;

/**
 * The action a user asked for at a StateChangeHandler: 3 new, 4 delete, 5 store, 6 cancel,
 * 7 help (the StateChangeHandler constants).
 */
public class StateChangeEvent extends java.util.EventObject {

	// The requested action
	private int intState;

	// Set by a listener that refuses the action
	private boolean blnReset = false;


	public StateChangeEvent(Object source, int intState) {

		super(source);
		this.intState = intState;

	}


	/**
	 * Returns the requested action.
	 */
	public int getState() {

		return intState;

	}


	/**
	 * Refuses the action: the handler returns to the state it had before.
	 */
	public void reset() {

		blnReset = true;

	}


	/**
	 * Returns true when a listener has refused the action.
	 */
	public boolean isReset() {

		return blnReset;

	}


}
