package net.welvora.admin.awt;

import java.awt.Button;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.TextArea;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Constructor;

import net.welvora.util.Helper;

/**
 * Simple frame for showing the help text that belongs to
 * the frame which was calling. An external file holds the
 * help texts:
 * <pre>
 * .anchor=frameName
 * The help text to be shown. End of help text = next ".anchor=..."
 * etc.
 * </pre>
 */
public class ConfigHelp extends ConfigFrame implements java.awt.event.ActionListener, java.awt.event.WindowListener {
	/** Name of the local help file */
	private  static final String LOCAL_HELP_FILE = "zt_help.ini";
	/** Menu for file */
	private Menu ivjmnuFile = null;
	/** Menu item for quit */
	private MenuItem ivjmnuQuit = null;
	/** The Menubar */
	private MenuBar ivjConfigHelpMenuBar = null;
	/** Menu item for edit */
	private MenuItem ivjmnuEdit = null;
	/** Edit cancel button */
	private Button ivjbtnEdit_Cancel = null;
	/** Edit OK button */
	private Button ivjbtnEdit_OK = null;
	/** Frame for edit the help text */
	private Frame ivjfrmEdit = null;
	/** Label for EditPanel */
	private Label ivjLabel1 = null;
	/** Panel for action */
	private Panel ivjpnlEdit_Action = null;
	/** Panel for info (anchor) */
	private Panel ivjpnlEdit_Info = null;
	/** TextArea for edit the EditText */
	private TextArea ivjtxtEdit_Text = null;
	/** Label for the current anchor */
	private Label ivjlblAnchor = null;
	/** TextArea to show the help text */
	private TextArea ivjtxtHelp = null;

/**
 * Basic constructor
 */
public ConfigHelp() {
	super();
	initialize();
}
/**
 * Invoked when an action occurs.
 *
 * @param actionEvent java.awt.Event
 */
public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
	// The checks are not exclusive, but each event has one source, so at most one handler runs.
	if (actionEvent.getSource() == getmnuQuit())
		connEtoC1(); // mnuQuit_ActionEvents()
	if (actionEvent.getSource() == getmnuEdit())
		connEtoC3(); // mnuEdit_ActionEvents()
	if (actionEvent.getSource() == getbtnEdit_OK())
		connEtoC4(); // btnEdit_OK_ActionEvents()
	if (actionEvent.getSource() == getbtnEdit_Cancel())
		connEtoC5(); // btnEdit_Cancel_ActionEvents()
}
/** Edit cancel */
public void btnEdit_Cancel_ActionEvents() {
	// The edit frame is only hidden, never disposed, so it and its text are reused on the next
	// edit.
	ivjfrmEdit.setVisible(false);
}
/**
 * Edit OK button pressed. Copy the TextEdit to the
 * display and create a new helpfile under the name
 * "HELP.TMP". When done, delete the oldfile and rename the
 * new file.
 */
public void btnEdit_OK_ActionEvents() {
	// The display is updated before the file is written, so after an IOException the frame shows
	// text that was not saved.
	ivjtxtHelp.setText(ivjtxtEdit_Text.getText());		// Assign new text
	ivjfrmEdit.setVisible(false);											// Close edit window
	// Editing rewrites the file from scratch: every line outside the edited anchor's block is
	// copied through unchanged, then the edited block is appended at the end. The anchor's block
	// therefore moves to the end of the file after each save.
	File flIn = new File(LOCAL_HELP_FILE);						// Old helpfile
	File flOut = new File("HELP.TMP");								// Temporary copy file
	BufferedReader br = null;
	PrintWriter pw = null;
	try {
		pw = new PrintWriter(new FileWriter(flOut));
		if (flIn.exists()) {
			br = new BufferedReader(new FileReader(flIn));
			String strBuffer = null;
			boolean blnFound = false;
			while ((strBuffer = br.readLine()) != null) {
				if (strBuffer.startsWith(".anchor=")) {
					String strAnchor = strBuffer.substring(".anchor=".length());
					// The flag is reset at every anchor line, so only lines from the matching
					// anchor up to the next anchor are dropped. If the anchor occurs twice, both
					// blocks are dropped. Lines before the first anchor are always kept.
					blnFound = (strAnchor.equals(ivjlblAnchor.getText()));	// Skip the old text of the edited anchor
				}
				if (!blnFound)
					pw.println(strBuffer);
			}
		}
		// This is written even when no old block existed or the help file is missing, so saving
		// creates the file with a single anchor block.
		pw.println(".anchor=" + ivjlblAnchor.getText());
		// The shown text already ends in the newline that showHelp adds to each line; println
		// writes it, so it is taken off first.
		String strText = ivjtxtEdit_Text.getText();
		if (strText.endsWith("\n")) strText = strText.substring(0, strText.length() - 1);
		pw.println(strText);
		// Both streams must be closed before the delete and rename. Otherwise the new file may not
		// be flushed, and on some platforms an open file cannot be deleted or renamed.
		Helper.close(br);
		Helper.close(pw);
		// The return values of delete and renameTo are not checked. If the rename fails, the old
		// file is already gone and only HELP.TMP holds the text.
		flIn.delete();
		flOut.renameTo(flIn);
	} catch (IOException ioe) {
		Helper.close(br);
		Helper.close(pw);
		handleException(ioe);
	}
}
/**
 * connEtoC1:  (mnuQuit.action.actionPerformed(java.awt.event.ActionEvent) --> ConfigHelp.mnuQuit_ActionEvents()V)
 *
 */
private void connEtoC1() {
	// Each connection wrapper catches every Throwable and passes it to handleException, so a
	// failing handler never escapes into the AWT event thread.
	try {
		this.mnuQuit_ActionEvents();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC2:  (ConfigHelp.window.windowClosing(java.awt.event.WindowEvent) --> ConfigHelp.mnuQuit_ActionEvents()V)
 *
 * @param a the window event (unused)
 */
private void connEtoC2(java.awt.event.WindowEvent a) {
	try {
		this.mnuQuit_ActionEvents();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC3:  (mnuEdit.action.actionPerformed(java.awt.event.ActionEvent) --> ConfigHelp.mnuEdit_ActionEvents()V)
 *
 */
private void connEtoC3() {
	try {
		this.mnuEdit_ActionEvents();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC4:  (btnEdit_OK.action.actionPerformed(java.awt.event.ActionEvent) --> ConfigHelp.btnEdit_OK_ActionEvents()V)
 *
 */
private void connEtoC4() {
	try {
		this.btnEdit_OK_ActionEvents();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC5:  (btnEdit_Cancel.action.actionPerformed(java.awt.event.ActionEvent) --> ConfigHelp.btnEdit_Cancel_ActionEvents()V)
 *
 */
private void connEtoC5() {
	try {
		this.btnEdit_Cancel_ActionEvents();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC6:  (frmEdit.window.windowClosing(java.awt.event.WindowEvent) --> ConfigHelp.btnEdit_Cancel_ActionEvents()V)
 *
 * @param a the window event (unused)
 */
private void connEtoC6(java.awt.event.WindowEvent a) {
	try {
		this.btnEdit_Cancel_ActionEvents();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Close this frame
 *
 */
public void dispose() {
	super.dispose();
}
/**
 * Return the btnEdit_Cancel property value.
 *
 * @return the btnEdit_Cancel_Button object
 * @see Button
 */
private Button getbtnEdit_Cancel() {
	if (ivjbtnEdit_Cancel == null) {
		try {
			ivjbtnEdit_Cancel = new java.awt.Button();
			ivjbtnEdit_Cancel.setName("btnEdit_Cancel");
			ivjbtnEdit_Cancel.setLabel("Cancel");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjbtnEdit_Cancel;
}
/**
 * Return the btnEdit_OK property value.
 *
 * @return the btnEdit_OK_Button object
 * @see Button
 */
private Button getbtnEdit_OK() {
	if (ivjbtnEdit_OK == null) {
		try {
			ivjbtnEdit_OK = new Button();
			ivjbtnEdit_OK.setName("btnEdit_OK");
			ivjbtnEdit_OK.setLabel(" OK ");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjbtnEdit_OK;
}
/**
 * Return the ConfigHelpMenuBar property value.
 *
 * @return the ConfigHelpMenuBar MenuBar
 * @see MenuBar
 */
private MenuBar getConfigHelpMenuBar() {
	if (ivjConfigHelpMenuBar == null) {
		try {
			ivjConfigHelpMenuBar = new java.awt.MenuBar();
			ivjConfigHelpMenuBar.setFont(new java.awt.Font("dialog", 1, 12));
			ivjConfigHelpMenuBar.add(getmnuFile());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjConfigHelpMenuBar;
}
/**
 * Return the frmEdit property value.
 *
 * @return the frmEdit Frame
 * @see Frame
 */
private Frame getfrmEdit() {
	GridBagConstraints constraintspnlEdit_Action = new GridBagConstraints();
	GridBagConstraints constraintstxtEdit_Text = new GridBagConstraints();
	GridBagConstraints constraintspnlEdit_Info = new GridBagConstraints();
	if (ivjfrmEdit == null) {
		try {
			ivjfrmEdit = new java.awt.Frame();
			ivjfrmEdit.setName("frmEdit");
			ivjfrmEdit.setLayout(new java.awt.GridBagLayout());
			ivjfrmEdit.setBounds(85, 468, 522, 240);
			ivjfrmEdit.setTitle("Help edit");
			
			// Rows: info panel at 0, text area at 1, buttons at 2. Only the text area has weights,
			// so it takes all extra space when the frame is resized.
			constraintspnlEdit_Action.gridx = 0; constraintspnlEdit_Action.gridy = 2;
			constraintspnlEdit_Action.gridwidth = 1; constraintspnlEdit_Action.gridheight = 1;
			constraintspnlEdit_Action.fill = java.awt.GridBagConstraints.BOTH;
			constraintspnlEdit_Action.anchor = java.awt.GridBagConstraints.WEST;
			constraintspnlEdit_Action.weightx = 0.0;
			constraintspnlEdit_Action.weighty = 0.0;
			constraintspnlEdit_Action.insets = new java.awt.Insets(5, 5, 5, 5);
			// getfrmEdit() is re-entered here, but ivjfrmEdit is already set, so the nested call
			// only returns the frame.
			getfrmEdit().add(getpnlEdit_Action(), constraintspnlEdit_Action);

			constraintstxtEdit_Text.gridx = 0; constraintstxtEdit_Text.gridy = 1;
			constraintstxtEdit_Text.gridwidth = 1; constraintstxtEdit_Text.gridheight = 1;
			constraintstxtEdit_Text.fill = java.awt.GridBagConstraints.BOTH;
			constraintstxtEdit_Text.anchor = java.awt.GridBagConstraints.WEST;
			constraintstxtEdit_Text.weightx = 0.1;
			constraintstxtEdit_Text.weighty = 0.1;
			constraintstxtEdit_Text.insets = new java.awt.Insets(0, 5, 0, 5);
			getfrmEdit().add(gettxtEdit_Text(), constraintstxtEdit_Text);
			// anchor = GridBagConstraints.WEST
			// weightx = 0.0
			// weighty = 0.0
			constraintspnlEdit_Info.gridx = 0; constraintspnlEdit_Info.gridy = 0;
			constraintspnlEdit_Info.gridwidth = 1; constraintspnlEdit_Info.gridheight = 1;
			constraintspnlEdit_Info.anchor = java.awt.GridBagConstraints.WEST;
			constraintspnlEdit_Info.weightx = 0.0;
			constraintspnlEdit_Info.weighty = 0.0;
			constraintspnlEdit_Info.insets = new java.awt.Insets(5, 5, 5, 5);
			getfrmEdit().add(getpnlEdit_Info(), constraintspnlEdit_Info);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjfrmEdit;
}
/**
 * Return the Label1 property value.
 *
 * @return the Label1 Label
 * @see Label
 */
private Label getLabel1() {
	if (ivjLabel1 == null) {
		try {
			ivjLabel1 = new Label();
			ivjLabel1.setName("Label1");
			ivjLabel1.setText("Anchor name");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabel1;
}
/**
 * Return the lblAnchor property value.
 *
 * @return the lblAnchor Label
 * @see Label
 */
private Label getlblAnchor() {
	if (ivjlblAnchor == null) {
		try {
			ivjlblAnchor = new Label();
			ivjlblAnchor.setName("lblAnchor");
			// The anchor label starts as "." and holds the real name only after showHelp.
			ivjlblAnchor.setText(".");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlblAnchor;
}
/**
 * Return the mnuEdit property value.
 *
 * @return the mnuEdit MenuItem
 * @see MenuItem
 */
private MenuItem getmnuEdit() {
	if (ivjmnuEdit == null) {
		try {
			ivjmnuEdit = new java.awt.MenuItem();
			ivjmnuEdit.setFont(new java.awt.Font("dialog", 1, 12));
			ivjmnuEdit.setLabel("Edit");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjmnuEdit;
}
/**
 * Return the mnuFile property value.
 *
 * @return the mnuFile Menu
 * @see Menu
 */
private Menu getmnuFile() {
	if (ivjmnuFile == null) {
		try {
			ivjmnuFile = new java.awt.Menu();
			ivjmnuFile.setFont(new java.awt.Font("dialog", 1, 12));
			ivjmnuFile.setLabel("File");
			ivjmnuFile.add(getmnuEdit());
			ivjmnuFile.add(getmnuQuit());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjmnuFile;
}
/**
 * Return the mnuQuit property value.
 *
 * @return the mnuQuit MenuItem
 * @see MenuItem
 */
private MenuItem getmnuQuit() {
	if (ivjmnuQuit == null) {
		try {
			ivjmnuQuit = new java.awt.MenuItem();
			ivjmnuQuit.setFont(new java.awt.Font("dialog", 1, 12));
			ivjmnuQuit.setLabel("Quit");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjmnuQuit;
}
/**
 * Return the pnlEdit_Action property value.
 *
 * @return the pnlEdit_Action Panel
 * @see Panel
 */
private Panel getpnlEdit_Action() {
	GridBagConstraints constraintsbtnEdit_OK = new GridBagConstraints();
	GridBagConstraints constraintsbtnEdit_Cancel = new GridBagConstraints();
	if (ivjpnlEdit_Action == null) {
		try {
			ivjpnlEdit_Action = new java.awt.Panel();
			ivjpnlEdit_Action.setName("pnlEdit_Action");
			ivjpnlEdit_Action.setLayout(new java.awt.GridBagLayout());
			
			// fill = GridBagConstraints.HORIZONTAL
			constraintsbtnEdit_OK.gridx = 0; constraintsbtnEdit_OK.gridy = 0;
			constraintsbtnEdit_OK.gridwidth = 1; constraintsbtnEdit_OK.gridheight = 1;
			constraintsbtnEdit_OK.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsbtnEdit_OK.anchor = java.awt.GridBagConstraints.WEST;
			constraintsbtnEdit_OK.weightx = 0.0;
			constraintsbtnEdit_OK.weighty = 0.0;
			// getpnlEdit_Action() is re-entered here. The field is already assigned, so no
			// recursion occurs.
			getpnlEdit_Action().add(getbtnEdit_OK(), constraintsbtnEdit_OK);
			// fill = GridBagConstraints.HORIZONTAL
			// anchor = GridBagConstraints.WEST
			// weightx = 0.0
			// weighty = 0.0
			constraintsbtnEdit_Cancel.gridx = 1; constraintsbtnEdit_Cancel.gridy = 0;
			constraintsbtnEdit_Cancel.gridwidth = 1; constraintsbtnEdit_Cancel.gridheight = 1;
			constraintsbtnEdit_Cancel.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsbtnEdit_Cancel.anchor = java.awt.GridBagConstraints.WEST;
			constraintsbtnEdit_Cancel.weightx = 0.0;
			constraintsbtnEdit_Cancel.weighty = 0.0;
			getpnlEdit_Action().add(getbtnEdit_Cancel(), constraintsbtnEdit_Cancel);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjpnlEdit_Action;
}
/**
 * Return the pnlEdit_Info property value.
 *
 * @return the pnlEdit_Info Panel
 * @see Panel
 */
private Panel getpnlEdit_Info() {
	if (ivjpnlEdit_Info == null) {
		try {
			ivjpnlEdit_Info = new java.awt.Panel();
			ivjpnlEdit_Info.setName("pnlEdit_Info");
			ivjpnlEdit_Info.setLayout(new java.awt.GridLayout());
			// Both labels share the single row of a default GridLayout, side by side.
			getpnlEdit_Info().add(getLabel1(), getLabel1().getName());
			getpnlEdit_Info().add(getlblAnchor(), getlblAnchor().getName());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjpnlEdit_Info;
}
/**
 * Return the txtEdit_Text property value.
 *
 * @return the txtEdit_Text TextArea
 * @see TextArea
 */
private TextArea gettxtEdit_Text() {
	if (ivjtxtEdit_Text == null) {
		try {
			ivjtxtEdit_Text = new TextArea();
			ivjtxtEdit_Text.setName("txtEdit_Text");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtEdit_Text;
}
/**
 * Return the txtHelp property value.
 *
 * @return the txtHelp TextArea
 * @see TextArea
 */
private TextArea gettxtHelp() {
	if (ivjtxtHelp == null) {
		try {
			ivjtxtHelp = new TextArea();
			ivjtxtHelp.setName("txtHelp");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtHelp;
}
/**
 * Callback to be performed when a runtime exception occurs during event-handling.
 *
 * @param exception java.lang.Throwable
 */
public void handleException(java.lang.Throwable exception) {
	super.handleException(exception);
}
/**
 * Initializes the help system and logs its start and end.
 *
 */
protected void init() {
	logContext.write("# Help system init");
	super.init();
	logContext.write("# Help system ready");
}
/**
 * connections.
 *
 */
private void initConnections() {
	getmnuQuit().addActionListener(this);
	// The help frame listens to its own window events, so closing it only hides it instead of
	// ending the program.
	addWindowListener(this);
	getmnuEdit().addActionListener(this);
	getbtnEdit_OK().addActionListener(this);
	getbtnEdit_Cancel().addActionListener(this);
	// Building the edit frame here also creates its panels and buttons. That is why the direct
	// field accesses in the handlers do not find null.
	getfrmEdit().addWindowListener(this);
}
/**
 * Initialize the class.
 *
 */
private void initialize() {
	setName("ConfigHelp");
	// The menu bar must be set before init runs, because the getters create every component lazily
	// on first use.
	setMenuBar(getConfigHelpMenuBar());
	setLayout(new java.awt.BorderLayout());
	setSize(426, 240);
	setTitle("Help");
	add(gettxtHelp(), "Center");
	initConnections();
	// init runs last, after all components and listeners exist, and logs around the superclass
	// initialization.
	init();
}
/**
 * main entrypoint - starts the part when it is run as an application
 * @param args  String[] No arguments expected.
 */
public static void main(String[] args) {
	try {
		ConfigHelp aConfigHelp;
		aConfigHelp = new ConfigHelp();
		try {
			// The window closer is looked up by reflection. If it is missing, the constructor
			// fails, the error is ignored, and the frame opens anyway.
			Class aCloserClass = Class.forName("com.ibm.uvm.abt.edit.WindowCloser");
			Class[] parmTypes = { java.awt.Window.class };
			Object[] parms = { aConfigHelp };
			Constructor aCtor = aCloserClass.getConstructor(parmTypes);
			aCtor.newInstance(parms);
		} catch (Throwable exc) {
			// WindowCloser not available: ignore
		}
		aConfigHelp.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("In main() von net.welvora.admin.awt.ConfigFrame trat eine Ausnahmebedingung auf");
		exception.printStackTrace(System.out);
	}
}
/**
 * Copy the shown help text into the edit frame and show it.
 *
 */
public void mnuEdit_ActionEvents() {
	// The edit area is seeded from the shown help text. A save therefore writes back exactly what
	// is displayed, including the trailing newline added when reading.
	ivjtxtEdit_Text.setText(ivjtxtHelp.getText());
	// ivjfrmEdit is created in initConnections through getfrmEdit, so it is non-null here once
	// construction has finished.
	ivjfrmEdit.setVisible(true);
}
/**
 * Hide the help frame.
 *
 */
public void mnuQuit_ActionEvents() {
	// Quit only hides the frame. The instance stays alive for the next showHelp call.
	setVisible(false);
}
/**
 * Show the help for a specific frame or field.
 * The help file (Textfile) contains for a given anchor
 * (= frame name) the helptext. Always copy the whole helptext
 * (any number of lines).
 *
 * @param frm Frame parent for this text
 */
public void showHelp(Frame frm) {
	// The label keeps the anchor name, which is the frame's name. A later save from the edit frame
	// uses this label, so it must be set before the help is shown.
	ivjlblAnchor.setText(frm.getName());
	File f = new File(LOCAL_HELP_FILE);
	// A missing file shows a placeholder and still opens the frame. An edit saved afterwards will
	// create the file.
	if (! f.exists()) {						// Help file missing ?
		ivjtxtHelp.setText("[Help file not found]");
		setVisible(true);								// Show "missing" help
		return;
	}
	BufferedReader br = null;
	try {
		br = new BufferedReader(new FileReader(f));
		String strBuffer = null;
		StringBuffer strb = new StringBuffer();
		boolean blnFound = false;					// Wartet auf dem richtigen Anker
		while ((strBuffer = br.readLine()) != null) {
			if (strBuffer.startsWith(".anchor=")) {
				// The first anchor line after the matching block ends the copy. With duplicate
				// anchors only the first block is shown.
				if (blnFound)									// Help text already copied ?
					break; 											// Yes, done
				String strAnchor = strBuffer.substring(".anchor=".length());
				if (strAnchor.equals(frm.getName()))
					blnFound = true;
				// Anchor lines themselves are never part of the shown text.
				continue;
			}
			if (blnFound) {
				strb.append(strBuffer);
				// readLine strips line endings, so each copied line gets "\n" back. The shown text
				// always ends with a newline unless the block is empty.
				strb.append("\n");
			}
		}
		ivjtxtHelp.setText(strb.toString());
		setVisible(true);
	} catch (IOException ioe) {
		handleException(ioe);
	} finally {
		Helper.close(br);
	}
}
/**
 * Invoked when a window is made active.
 * @param e the window event
 */
public void windowActivated(java.awt.event.WindowEvent e) {
}
/**
 * Invoked when a window has been closed.
 * @param e the window event
 */
public void windowClosed(java.awt.event.WindowEvent e) {
}
/**
 * Hide the help frame or the edit frame when it is closed.
 *
 */
public void windowClosing(java.awt.event.WindowEvent e) {
	if (e.getSource() == this)
		connEtoC2(e); // mnuQuit_ActionEvents()
	if (e.getSource() == getfrmEdit())
		connEtoC6(e); // btnEdit_Cancel_ActionEvents()
}
/**
 * Invoked when a window is no longer the active window.
 * @param e the window event
 */
public void windowDeactivated(java.awt.event.WindowEvent e) {
}
/**
 * Invoked when a window is changed from a minimized
 * to a normal state.
 * @param e the window event
 */
public void windowDeiconified(java.awt.event.WindowEvent e) {
}
/**
 * Invoked when a window is changed from a normal to a
 * minimized state.
 * @param e the window event
 */
public void windowIconified(java.awt.event.WindowEvent e) {
}
/**
 * Invoked the first time a window is made visible.
 * @param e the window event
 */
public void windowOpened(java.awt.event.WindowEvent e) {
}
}
