/*
 * Shows a modal AWT dialog with a message label and OK/Cancel buttons and reports which button
 * closed it. The static OK and OK_CANCEL methods build a fresh dialog, set which buttons are
 * visible, fill in title and text, center it over the owner frame and show it. Because the dialog
 * is modal, showing it blocks until a button handler hides it, after setting blnResult. Each
 * component getter creates its component once and caches it in a field, and every exception in
 * those getters and handlers goes to handleException, which discards it.
 */
package net.welvora.admin.awt;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Constructor;

public class MessageBox extends Dialog implements ActionListener {

	/**
	 * Stays false unless the OK handler runs, so any other way of closing the dialog counts as
	 * Cancel.
	 */
	private boolean blnResult = false;

	private Button ivjbtnMsg_Cancel = null;
	private Button ivjbtnMsg_OK = null;
	private Label ivjlblMsg_Text = null;
	private Panel ivjpnlMsg_Action = null;
	private StructurePanel ivjspnlMsg = null;


	/**
	 * MessageBox constructor.
	 * @param owner java.awt.Frame
	 */
	public MessageBox(Frame owner) {
		super(owner);
        initialize();
	}


	public void actionPerformed(ActionEvent e) {

		// Identity comparison works because each getter returns the same cached button on every
		// call after the first.
		if (e.getSource() == getbtnMsg_OK()) 
			connEtoC2();

		if (e.getSource() == getbtnMsg_Cancel()) 
			connEtoC3();

	}


	public void btnMsg_Cancel_ActionEvents() {

		blnResult = false;
		// Hiding the modal dialog releases the blocked setVisible(true) call in OK or OK_CANCEL,
		// which then reads blnResult.
		this.setVisible(false);

	}


	public void btnMsg_OK_ActionEvents() {

		blnResult = true;
		this.setVisible(false);

	}


	/**
	 * connEtoC2:  (btnMsg_OK.action.actionPerformed(java.util.EventObject) --> MessageBox.btnMsg_OK_ActionEvents()V)
	 */
	private void connEtoC2() {

		// A Throwable from the handler goes to handleException, which ignores it, so the dialog
		// may stay open without a result.
		try {
			btnMsg_OK_ActionEvents();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}

	}


	/**
	 * connEtoC3:  (btnMsg_Cancel.action.actionPerformed(java.util.EventObject) --> MessageBox.btnMsg_Cancel_ActionEvents()V)
	 */
	private void connEtoC3() {

		try {
			btnMsg_Cancel_ActionEvents();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}

	}


	/**
	 * Return the btnMsg_Cancel property value.
	 * @return Button
	 */
	private Button getbtnMsg_Cancel() {

		if (ivjbtnMsg_Cancel == null) {
			try {
				ivjbtnMsg_Cancel = new Button();
				ivjbtnMsg_Cancel.setName("btnMsg_Cancel");
				ivjbtnMsg_Cancel.setLabel("Cancel");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}

		return ivjbtnMsg_Cancel;

	}


	/**
	 * Return the btnMsg_OK property value.
	 * @return Button
	 */
	private Button getbtnMsg_OK() {

		if (ivjbtnMsg_OK == null) {
			try {
				ivjbtnMsg_OK = new Button();
                ivjbtnMsg_OK.setName("btnMsg_OK");
                ivjbtnMsg_OK.setLabel("OK");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}

		return ivjbtnMsg_OK;

	}


	/**
	 * Builder data hook; does nothing.
	 */
	private static void getBuilderData() {
	}


	/**
	 * Return the lblMsg_Text property value.
	 * @return Label
	 */
	private Label getlblMsg_Text() {

		if (ivjlblMsg_Text == null) {
			try {
				ivjlblMsg_Text = new Label();
				ivjlblMsg_Text.setName("lblMsg_Text");
				// Placeholder text; OK and OK_CANCEL replace it before packing.
				ivjlblMsg_Text.setText(".");
				ivjlblMsg_Text.setBackground(java.awt.SystemColor.control);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}

		return ivjlblMsg_Text;

	}


	/**
	 * Return the pnlMsg_Action property value.
	 * @return Panel
	 */
	private Panel getpnlMsg_Action() {

		// Both constraint objects are built on every call, but they are only used the first time,
		// when the panel is created.
		GridBagConstraints constraintsbtnMsg_OK = new GridBagConstraints();
		GridBagConstraints constraintsbtnMsg_Cancel = new GridBagConstraints();

		if (ivjpnlMsg_Action == null) {
			try {
				// The field is assigned before the recursive getpnlMsg_Action() calls below, so
				// those calls return this panel instead of recursing again.
				ivjpnlMsg_Action = new Panel();
				ivjpnlMsg_Action.setName("pnlMsg_Action");
				ivjpnlMsg_Action.setLayout(new GridBagLayout());
				ivjpnlMsg_Action.setBackground(java.awt.SystemColor.control);

				constraintsbtnMsg_OK.gridx = 0;
				constraintsbtnMsg_OK.gridy = 0;
				constraintsbtnMsg_OK.gridwidth = 1;
				constraintsbtnMsg_OK.gridheight = 1;
				constraintsbtnMsg_OK.anchor = GridBagConstraints.CENTER;
				constraintsbtnMsg_OK.weightx = 0.0;
				constraintsbtnMsg_OK.weighty = 0.0;
				// OK goes in grid column 0 and Cancel in column 1 of one row, both centered with
				// zero weight, so they keep their preferred sizes.
				getpnlMsg_Action().add(getbtnMsg_OK(), constraintsbtnMsg_OK);

				constraintsbtnMsg_Cancel.gridx = 1;
				constraintsbtnMsg_Cancel.gridy = 0;
				constraintsbtnMsg_Cancel.gridwidth = 1;
				constraintsbtnMsg_Cancel.gridheight = 1;
				constraintsbtnMsg_Cancel.anchor = GridBagConstraints.CENTER;
				constraintsbtnMsg_Cancel.weightx = 0.0;
				constraintsbtnMsg_Cancel.weighty = 0.0;
				getpnlMsg_Action().add(getbtnMsg_Cancel(), constraintsbtnMsg_Cancel);

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}

		return ivjpnlMsg_Action;

	}


	/**
	 * Return the spnlMsg property value.
	 * @return StructurePanel
	 */
	private StructurePanel getspnlMsg() {

		if (ivjspnlMsg == null) {
			try {
				ivjspnlMsg = new StructurePanel();
				ivjspnlMsg.setName("spnlMsg");
				ivjspnlMsg.setLayout(new BorderLayout());
				// Same pattern as the action panel: ivjspnlMsg is already set, so getspnlMsg()
				// returns it directly.
				getspnlMsg().add(getlblMsg_Text(), "Center");

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}

		return ivjspnlMsg;

	}


	/**
	 * Called whenever a part throws an exception; ignores it.
	 * @param exception java.lang.Throwable
	 */
	private void handleException(Throwable exception) {
	}


	/**
	 * Registers the action listeners of the buttons.
	 */
	private void initConnections() {

		getbtnMsg_OK().addActionListener(this);
		getbtnMsg_Cancel().addActionListener(this);

	}


	/**
	 * Method to initialize the class.
	 */
	private void initialize() {

		setName("MessageBox");
		setLayout(new BorderLayout());
		setBackground(SystemColor.control);
		setSize(426, 91);
		// Modality is what makes the static helpers block until the user answers.
		setModal(true);

		add(getspnlMsg(), "Center");
		add(getpnlMsg_Action(), "South");
		initConnections();

	}


	/**
	 * Starts the application.
	 * @param args An array of command-line arguments
	 */
	public static void main(java.lang.String[] args) {

		try {

            MessageBox aMessageBox;
            aMessageBox = new MessageBox(new Frame());
            aMessageBox.setModal(true);
			Class aCloserClass = null;

			try {
				// Loads a window-closer class by name and constructs it with the dialog as its
				// Window argument; if the class is absent or construction fails, the error is
				// swallowed and the dialog still opens.
				aCloserClass = Class.forName("com.ibm.uvm.abt.edit.WindowCloser");
				Class[] parmTypes = new Class[1];
				parmTypes[0] = java.awt.Window.class;
				Object[] parms = { aMessageBox };
				Constructor aCtor = aCloserClass.getConstructor(parmTypes);
				aCtor.newInstance(parms);
			} catch (Throwable exc) {
			};
			aMessageBox.setVisible(true);

		} catch (Throwable exception) {
			// Writes the message to standard error but the stack trace to standard output.
			System.err.println("In main() von java.awt.Dialog trat eine Ausnahmebedingung auf");
			exception.printStackTrace(System.out);
		}

	}


	public static final boolean OK(Frame frm, String strTitle, String strMsg) {

		MessageBox msg = new MessageBox(frm);

		msg.getbtnMsg_OK().setVisible(true);
		// Hiding Cancel leaves OK as the only button, so the method returns true when OK is
		// pressed and false otherwise.
		msg.getbtnMsg_Cancel().setVisible(false);

		msg.setTitle(strTitle);
		msg.getlblMsg_Text().setText(strMsg);

		// pack must come after the text and button visibility are set, so the size read below fits
		// the content.
		msg.pack();

		// Calculate location
		int frameX = frm.getLocation().x;
		int frameY = frm.getLocation().y;
		int frameWidth = frm.getSize().width;
		int frameHeight = frm.getSize().height;

		int msgWidth = msg.getSize().width;
		int msgHeight = msg.getSize().height;

		// Centers on the owner frame, for example frame x=100, width 800 and dialog width 400
		// gives 100 + 400 - 200 = 300.
		frameX = frameX + frameWidth / 2 - msgWidth / 2;
		frameY = frameY + frameHeight / 2 - msgHeight / 2;

		msg.setLocation(frameX, frameY);
		msg.setVisible(true);

		// Reached only after a button handler or another close hides the modal dialog.
		return msg.blnResult;

	}


	/**
	 * Same as OK but with Cancel visible; returns true for OK and false for Cancel.
	 */
	public static final boolean OK_CANCEL(Frame frm, String strTitle, String strMsg) {

		MessageBox msg = new MessageBox(frm);

		msg.getbtnMsg_OK().setVisible(true);
		msg.getbtnMsg_Cancel().setVisible(true);

		msg.setTitle(strTitle);
		msg.getlblMsg_Text().setText(strMsg);

		msg.pack();

		// Calculate location
		int frameX = frm.getLocation().x;
		int frameY = frm.getLocation().y;
		int frameWidth = frm.getSize().width;
		int frameHeight = frm.getSize().height;

		int msgWidth = msg.getSize().width;
		int msgHeight = msg.getSize().height;

		frameX = frameX + frameWidth / 2 - msgWidth / 2;
		frameY = frameY + frameHeight / 2 - msgHeight / 2;

		msg.setLocation(frameX, frameY);
		msg.setVisible(true);

		return msg.blnResult;

	}


}
