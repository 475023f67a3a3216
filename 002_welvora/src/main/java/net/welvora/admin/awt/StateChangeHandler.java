package net.welvora.admin.awt;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.List;
import java.awt.MenuBar;
import java.awt.TextArea;
import java.awt.TextComponent;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

/**
 * The state handler of a record frame (ConfigFrame.stchng). It listens to the frame's New, Delete,
 * Store, Cancel and Help buttons, asks its StateChangeListeners to carry out the action and keeps
 * the frame's controls in line with the state:
 * <pre>
 * browse   key fields and menu bar enabled, New and Help enabled, Delete only while a record
 *          exists, Store and Cancel disabled
 * change   the user edited a change trigger: key fields, menu bar, New and Delete disabled,
 *          Store and Cancel enabled
 * new      as change, but key text fields stay enabled, so that the new key can be typed
 * </pre>
 * Only a user's key stroke or click on a change trigger starts editing; text set by code does
 * not (doChange() does it by hand).
 */
public class StateChangeHandler implements ActionListener, ItemListener, KeyListener {

	/** Browsing the records */
	public static final int BROWSE = 1;
	/** Editing the shown record */
	public static final int CHANGE = 2;
	/** Action and state: new record */
	public static final int NEW = 3;
	/** Action: delete the record */
	public static final int DELETE = 4;
	/** Action: store the record */
	public static final int STORE = 5;
	/** Action: cancel editing */
	public static final int CANCEL = 6;
	/** Action: help */
	public static final int HELP = 7;

	// Name used in the log lines
	private String strName = "";

	private int intState = BROWSE;
	private boolean blnRecordExists = false;

	private Vector vecListeners = new Vector();
	private Vector vecKeyFields = new Vector();
	private MenuBar mnbMenuBar = null;
	private Button btnNew = null;
	private Button btnStore = null;
	private Button btnCancel = null;
	private Button btnDelete = null;
	private Button btnHelp = null;


	// End of property declarations -------------------------------------------


	public void actionPerformed(ActionEvent e) {

		Object o = e.getSource();

		if (o == btnNew) doAction(NEW);
		if (o == btnDelete) doAction(DELETE);
		if (o == btnStore) doAction(STORE);
		if (o == btnCancel) doAction(CANCEL);
		if (o == btnHelp) doAction(HELP);

	}


	public void addStateChangeListener(StateChangeListener l) {

		vecListeners.addElement(l);

	}


	/**
	 * Asks the listeners to carry out an action. A refused action (e.reset(), or an exception)
	 * returns to the previous state; an accepted "new" enters the new state; an accepted delete,
	 * store or cancel ends in browsing (the listeners call doBrowse() themselves, this is the
	 * fallback); help changes no state.
	 */
	private void doAction(int intAction) {

		int intPrevious = intState;
		StateChangeEvent e = new StateChangeEvent(this, intAction);

		// The action stands as state while the listeners run, so that a doBrowse() call among
		// them can be seen afterwards.
		intState = intAction;

		for (int i = 0; i < vecListeners.size(); i++) {
			try {
				((StateChangeListener)vecListeners.elementAt(i)).stateChanged(e);
			} catch (Throwable t) {
				ConfigFrame.logContext.write("? " + strName + ": action " + intAction + " failed", t);
				e.reset();
			}
		}

		if (e.isReset() || intAction == HELP)
			intState = intPrevious;
		else if (intAction == NEW)
			intState = NEW;
		else if (intState == intAction)
			intState = BROWSE;

		showState();

	}


	/**
	 * Returns to browsing.
	 */
	public void doBrowse() {

		intState = BROWSE;
		showState();

	}


	/**
	 * The shown record has been edited: leaves browsing for the change state. Editing in the
	 * change or new state keeps that state.
	 */
	public void doChange() {

		if (intState != BROWSE)
			return;

		intState = CHANGE;
		showState();

	}


	// Enables or disables a registered control; an unregistered one is null.
	private void enable(Component c, boolean b) {

		if (c != null)
			c.setEnabled(b);

	}


	/**
	 * A user's click on a Checkbox or Choice change trigger (setState and select from code fire no
	 * item event).
	 */
	public void itemStateChanged(ItemEvent e) {

		doChange();

	}


	public void keyPressed(KeyEvent e) {
	}


	public void keyReleased(KeyEvent e) {
	}


	/**
	 * A user's key stroke in a text change trigger. Keys that change no text (navigation, Tab,
	 * Enter, copy) are left out; backspace, cut (Ctrl+X) and paste (Ctrl+V) count.
	 */
	public void keyTyped(KeyEvent e) {

		char c = e.getKeyChar();

		if (c == KeyEvent.CHAR_UNDEFINED)
			return;
		if (c < 0x20 && c != '\b' && c != 0x16 && c != 0x18)
			return;
		if (!((TextComponent)e.getSource()).isEditable())
			return;

		doChange();

	}


	public void registerBtnCancel(Button btn) {

		btnCancel = btn;
		btn.addActionListener(this);

	}


	public void registerBtnDelete(Button btn) {

		btnDelete = btn;
		btn.addActionListener(this);

	}


	public void registerBtnHelp(Button btn) {

		btnHelp = btn;
		btn.addActionListener(this);

	}


	public void registerBtnNew(Button btn) {

		btnNew = btn;
		btn.addActionListener(this);

	}


	public void registerBtnStore(Button btn) {

		btnStore = btn;
		btn.addActionListener(this);

	}


	public void registerChangeTrigger(Checkbox chk) {

		chk.addItemListener(this);

	}


	public void registerChangeTrigger(Choice chs) {

		chs.addItemListener(this);

	}


	public void registerChangeTrigger(TextArea txt) {

		txt.addKeyListener(this);

	}


	public void registerChangeTrigger(TextField txt) {

		txt.addKeyListener(this);

	}


	/**
	 * A list that selects the shown record: disabled while editing.
	 */
	public void registerKeyField(List lst) {

		vecKeyFields.addElement(lst);

	}


	/**
	 * A field holding the record's key: disabled while a record is changed, enabled for a new one.
	 */
	public void registerKeyField(TextField txt) {

		vecKeyFields.addElement(txt);

	}


	/**
	 * The frame's menu bar: its menus are disabled while editing.
	 */
	public void registerMenuBar(MenuBar mnb) {

		mnbMenuBar = mnb;

	}


	/**
	 * Tells whether a stored record is shown (Delete needs one).
	 */
	public void setRecordExists(boolean b) {

		blnRecordExists = b;
		showState();

	}


	public void setName(String strName) {

		this.strName = strName;

	}


	// Enables and disables the registered controls as the state says.
	private void showState() {

		boolean blnBrowse = (intState != CHANGE && intState != NEW);

		for (int i = 0; i < vecKeyFields.size(); i++) {
			Component c = (Component)vecKeyFields.elementAt(i);
			enable(c, blnBrowse || (intState == NEW && c instanceof TextField));
		}

		if (mnbMenuBar != null)
			for (int i = 0; i < mnbMenuBar.getMenuCount(); i++)
				mnbMenuBar.getMenu(i).setEnabled(blnBrowse);

		enable(btnNew, blnBrowse);
		enable(btnDelete, blnBrowse && blnRecordExists);
		enable(btnStore, !blnBrowse);
		enable(btnCancel, !blnBrowse);
		enable(btnHelp, true);

	}


}
