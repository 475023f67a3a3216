package net.welvora.admin.awt;

import java.awt.Button;
import java.awt.GridBagConstraints;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.TextField;
import java.awt.event.ActionListener;
import java.awt.event.WindowListener;

/**  ConfigNetmaskCalc.java plain java app
 * 
 */
public class ConfigNetmaskCalc extends net.welvora.admin.awt.ConfigFrame 
	implements ActionListener, WindowListener {
	
	private Menu ivjmnuFile = null;
	private MenuItem ivjmnuQuit = null;
	private MenuBar ivjConfigNetmaskCalcMenuBar = null;
	private Button ivjbtnCalc = null;
	private Label ivjLabel = null;
	private Label ivjLabel1 = null;
	private Label ivjLabel2 = null;
	private Label ivjLabel3 = null;
	private TextField ivjtxtFirst = null;
	private TextField ivjtxtLast = null;
	private TextField ivjtxtNetmask = null;
	private Label ivjLabel4 = null;
	private Label ivjlblStatus = null;
	private Button ivjbtnHelp = null;

public ConfigNetmaskCalc() {
	super();
	initialize();
}
/**
 * Dispatches menu and button actions to their handlers.
 */
public void actionPerformed(java.awt.event.ActionEvent e)
{
    // The checks are separate ifs rather than else-if. One event source matches at most one of
    // them, so at most one handler runs.
    if (e.getSource() == getmnuQuit())
    {
		connEtoC1();
	}
    if (e.getSource() == getbtnCalc())
    {
		connEtoC3();
	}
    if (e.getSource() == getbtnHelp())
    {
		connEtoC4();
	}
}
/**
 * Computes the smallest netmask covering the range from 'First IP'
 * to 'Last IP' (or 'First IP' plus the given number of IPs).
 */
public void btnCalc_ActionEvents() {
	// Both bounds are kept as long so that any 32-bit address fits as a non-negative value.
	long 	lngFirst = 	0;
	long 	lngLast = 	0;
	
	// Clear the previous status and result first, so an early return leaves no stale netmask
	// beside a new error.
	ivjlblStatus.setText("");
	ivjtxtNetmask.setText("");

	// A 'First IP' that stringToLong rejects in any way, including a runtime error, counts as
	// invalid input; focus returns to that field.
	try
	{
		lngFirst = net.welvora.util.IP_Network.stringToLong(ivjtxtFirst.getText());
	}
	catch (Throwable e)
	{
		ivjlblStatus.setText("Not a valid network in 'First IP'");
		ivjtxtFirst.requestFocus();
		return;
	}
	
	// 'Last IP' is read as an address first. Only if that fails is it read as a plain number.
	try
	{
		lngLast = net.welvora.util.IP_Network.stringToLong(ivjtxtLast.getText());
	}
	catch (Throwable e1)
	{
		// In the fallback the field holds a count; the first address is one of them, so a count
		// of 256 from 10.0.0.0 ends at 10.0.0.255.
		// Integer.parseInt rejects empty text, signs on their own and values outside the int range
		// with NumberFormatException, so each of these reports the field as invalid.
		try
		{
			lngLast = lngFirst + Integer.parseInt(ivjtxtLast.getText()) - 1;
		}
		catch (NumberFormatException e2)
		{
			ivjlblStatus.setText("Not a valid value in 'Last IP/IP count'");
			ivjtxtLast.requestFocus();
			return;
		}
	}
	
	// Number of addresses from first to last, both included. Kept as a double because it goes
	// straight into Math.log.
	double dblDiff = lngLast - lngFirst + 1;	// Bandbreite bestimmen
	// A last address below the first one, or a count below 1, covers no address.
	if (dblDiff < 1)
	{
		ivjlblStatus.setText("Not a valid value in 'Last IP/IP count'");
		ivjtxtLast.requestFocus();
		return;
	}
	
	// Host bits needed: the smallest y with 2^y >= dblDiff. For 256 addresses log2 is exactly 8,
	// so y is 8. For 101 addresses log2 is about 6.66, so y is 7. A single address gives log(1) =
	// 0, so y is 0 and the mask keeps all 32 bits.
	int intHostBits = (int)Math.ceil(Math.log(dblDiff) / Math.log(2));

	// Shifting all-ones left by intHostBits clears the low host bits. The shift is done in long, so the &
	// 0xffffffffL drops everything above bit 31 and only the 32-bit mask is left. With intHostBits = 8
	// the mask keeps the top 24 bits.
	ivjtxtNetmask.setText(net.welvora.util.IP_Network.longToString(0xffffffffL << intHostBits & 0xffffffffL));
}
/**
 * Shows the help window.
 */
public void btnHelp_ActionEvents()
{
	net.welvora.admin.awt.ConfigFrame.frmHelp.showHelp(this);
}
/**
 * connEtoC1:  (mnuQuit.action.actionPerformed(java.awt.event.ActionEvent) --> ConfigNetmaskCalc.mnuQuit_ActionEvents()V)
 */
private void connEtoC1() {
	// Each connEtoC wrapper sends any Throwable from its handler to handleException, so it never
	// propagates back into the AWT event dispatch.
	try {
		this.mnuQuit_ActionEvents();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC2:  (ConfigNetmaskCalc.window.windowClosing(java.awt.event.WindowEvent) --> ConfigNetmaskCalc.mnuQuit_ActionEvents()V)
 * @param arg1 java.awt.event.WindowEvent
 */
private void connEtoC2(java.awt.event.WindowEvent arg1) {
	// Window closing runs the same path as the Quit menu item, so closing the window only hides
	// it.
	try {
		this.mnuQuit_ActionEvents();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC3:  (btnCalc.action.actionPerformed(java.awt.event.ActionEvent) --> ConfigNetmaskCalc.btnCalc_ActionEvents()V)
 */
private void connEtoC3() {
	try {
		this.btnCalc_ActionEvents();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC4:  (btnHelp.action.actionPerformed(java.awt.event.ActionEvent) --> ConfigNetmaskCalc.btnHelp_ActionEvents()V)
 */
private void connEtoC4() {
	try {
		this.btnHelp_ActionEvents();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * The container for this window is disposed.  No actions are performed here.
 * If specific actions are needed for this event, place code in this method.
 */
public void dispose() {
	super.dispose(); }
/**
 * The component getters create their widget lazily on first call and return the same instance
 * afterwards. If creation throws, the error goes to handleException and the getter returns null.
 */
private Button getbtnCalc() {
	if (ivjbtnCalc == null) {
		try {
			ivjbtnCalc = new java.awt.Button();
			ivjbtnCalc.setName("btnCalc");
			ivjbtnCalc.setLabel("Calculate");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjbtnCalc;
}
private Button getbtnHelp() {
	if (ivjbtnHelp == null) {
		try {
			ivjbtnHelp = new java.awt.Button();
			ivjbtnHelp.setName("btnHelp");
			ivjbtnHelp.setLabel("Help");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjbtnHelp;
}
private MenuBar getConfigNetmaskCalcMenuBar() {
	if (ivjConfigNetmaskCalcMenuBar == null) {
		try {
			ivjConfigNetmaskCalcMenuBar = new java.awt.MenuBar();
			ivjConfigNetmaskCalcMenuBar.setFont(new java.awt.Font("dialog", 1, 12));
			ivjConfigNetmaskCalcMenuBar.add(getmnuFile());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjConfigNetmaskCalcMenuBar;
}
private Label getLabel() {
	if (ivjLabel == null) {
		try {
			ivjLabel = new java.awt.Label();
			ivjLabel.setName("Label");
			ivjLabel.setText("Last IP");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabel;
}
private Label getLabel1() {
	if (ivjLabel1 == null) {
		try {
			ivjLabel1 = new java.awt.Label();
			ivjLabel1.setName("Label1");
			ivjLabel1.setText("First IP");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabel1;
}
private Label getLabel2() {
	if (ivjLabel2 == null) {
		try {
			ivjLabel2 = new java.awt.Label();
			ivjLabel2.setName("Label2");
			ivjLabel2.setText("(or number of IPs)");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabel2;
}
private Label getLabel3() {
	if (ivjLabel3 == null) {
		try {
			ivjLabel3 = new java.awt.Label();
			ivjLabel3.setName("Label3");
			ivjLabel3.setText("Netmask");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabel3;
}
private Label getLabel4() {
	if (ivjLabel4 == null) {
		try {
			ivjLabel4 = new java.awt.Label();
			ivjLabel4.setName("Label4");
			ivjLabel4.setText("Status");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabel4;
}
/**
 * The status label starts with "." rather than empty text. btnCalc_ActionEvents clears it on every
 * calculation.
 */
private Label getlblStatus() {
	if (ivjlblStatus == null) {
		try {
			ivjlblStatus = new java.awt.Label();
			ivjlblStatus.setName("lblStatus");
			ivjlblStatus.setText(".");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlblStatus;
}
private Menu getmnuFile() {
	if (ivjmnuFile == null) {
		try {
			ivjmnuFile = new java.awt.Menu();
			ivjmnuFile.setFont(new java.awt.Font("dialog", 1, 12));
			ivjmnuFile.setLabel("File");
			ivjmnuFile.add(getmnuQuit());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjmnuFile;
}
private MenuItem getmnuQuit() {
	if (ivjmnuQuit == null) {
		try {
			ivjmnuQuit = new java.awt.MenuItem();
			ivjmnuQuit.setFont(new java.awt.Font("dialog", 1, 12));
			ivjmnuQuit.setLabel("Quit");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjmnuQuit;
}
private TextField gettxtFirst() {
	if (ivjtxtFirst == null) {
		try {
			ivjtxtFirst = new java.awt.TextField();
			ivjtxtFirst.setName("txtFirst");
			ivjtxtFirst.setColumns(16);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtFirst;
}
private TextField gettxtLast() {
	if (ivjtxtLast == null) {
		try {
			ivjtxtLast = new java.awt.TextField();
			ivjtxtLast.setName("txtLast");
			ivjtxtLast.setColumns(16);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtLast;
}
private TextField gettxtNetmask() {
	if (ivjtxtNetmask == null) {
		try {
			ivjtxtNetmask = new java.awt.TextField();
			ivjtxtNetmask.setName("txtNetmask");
			// The result field is read-only; only btnCalc_ActionEvents writes into it.
			ivjtxtNetmask.setEditable(false);
			ivjtxtNetmask.setColumns(16);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtNetmask;
}
/**
 * Called whenever the part throws an exception.
 * @param t java.lang.Throwable
 */
public void handleException(java.lang.Throwable t)
{
	super.handleException(t);
}
/**
 * Logs the start and end of the frame initialization.
 */
protected void init() {
	// The surrounding log lines bracket the inherited init, so a log missing "ready" shows that
	// super.init did not finish.
	logContext.write("# Netmask calculator init");
	
	super.init();
	
	logContext.write("# Netmask calculator ready");

}
/**
 * Initialize connections
 */
private void initConnections() {
	// Listeners are attached only after initialize has added every component, and before init
	// runs.
	getmnuQuit().addActionListener(this);
	addWindowListener(this);
	getbtnCalc().addActionListener(this);
	getbtnHelp().addActionListener(this);
}
/**
 * Builds the window layout.
 */
private void initialize() {
	GridBagConstraints constraintsLabel1 = new GridBagConstraints();
	GridBagConstraints constraintsLabel = new GridBagConstraints();
	GridBagConstraints constraintstxtFirst = new GridBagConstraints();
	GridBagConstraints constraintstxtLast = new GridBagConstraints();
	GridBagConstraints constraintsbtnCalc = new GridBagConstraints();
	GridBagConstraints constraintsLabel2 = new GridBagConstraints();
	GridBagConstraints constraintstxtNetmask = new GridBagConstraints();
	GridBagConstraints constraintsLabel3 = new GridBagConstraints();
	GridBagConstraints constraintsLabel4 = new GridBagConstraints();
	GridBagConstraints constraintslblStatus = new GridBagConstraints();
	GridBagConstraints constraintsbtnHelp = new GridBagConstraints();

	// The layout uses a grid of up to three columns. Labels are in column 0, inputs and results in
	// column 1, and the count hint and Help button in column 2. The status label spans columns 1
	// and 2.
	this.setName("ConfigNetmaskCalc");
	this.setMenuBar(getConfigNetmaskCalcMenuBar());
	this.setLayout(new java.awt.GridBagLayout());
	this.setSize(499, 149);
	this.setTitle("Netmask calculator");
	constraintsLabel1.gridx = 0; constraintsLabel1.gridy = 0;
	constraintsLabel1.gridwidth = 1; constraintsLabel1.gridheight = 1;
	constraintsLabel1.fill = GridBagConstraints.HORIZONTAL;
	constraintsLabel1.anchor = GridBagConstraints.WEST;
	constraintsLabel1.weightx = 0.0; constraintsLabel1.weighty = 0.0;
	this.add(getLabel1(), constraintsLabel1);
	constraintsLabel.gridx = 0; constraintsLabel.gridy = 1;
	constraintsLabel.gridwidth = 1; constraintsLabel.gridheight = 1;
	constraintsLabel.fill = GridBagConstraints.HORIZONTAL;
	constraintsLabel.anchor = GridBagConstraints.WEST;
	constraintsLabel.weightx = 0.0; constraintsLabel.weighty = 0.0;
	this.add(getLabel(), constraintsLabel);
	constraintstxtFirst.gridx = 1; constraintstxtFirst.gridy = 0;
	constraintstxtFirst.gridwidth = 1; constraintstxtFirst.gridheight = 1;
	constraintstxtFirst.fill = GridBagConstraints.HORIZONTAL;
	constraintstxtFirst.anchor = GridBagConstraints.WEST;
	constraintstxtFirst.weightx = 0.0; constraintstxtFirst.weighty = 0.0;
	this.add(gettxtFirst(), constraintstxtFirst);
	constraintstxtLast.gridx = 1; constraintstxtLast.gridy = 1;
	constraintstxtLast.gridwidth = 1; constraintstxtLast.gridheight = 1;
	constraintstxtLast.fill = GridBagConstraints.HORIZONTAL;
	constraintstxtLast.anchor = GridBagConstraints.WEST;
	constraintstxtLast.weightx = 0.0; constraintstxtLast.weighty = 0.0;
	this.add(gettxtLast(), constraintstxtLast);
	constraintsbtnCalc.gridx = 1; constraintsbtnCalc.gridy = 2;
	constraintsbtnCalc.gridwidth = 1; constraintsbtnCalc.gridheight = 1;
	constraintsbtnCalc.anchor = GridBagConstraints.EAST;
	constraintsbtnCalc.weightx = 0.0; constraintsbtnCalc.weighty = 0.0;
	this.add(getbtnCalc(), constraintsbtnCalc);
	constraintsLabel2.gridx = 2; constraintsLabel2.gridy = 1;
	constraintsLabel2.gridwidth = 1; constraintsLabel2.gridheight = 1;
	constraintsLabel2.fill = GridBagConstraints.HORIZONTAL;
	constraintsLabel2.anchor = GridBagConstraints.WEST;
	constraintsLabel2.weightx = 0.0; constraintsLabel2.weighty = 0.0;
	this.add(getLabel2(), constraintsLabel2);
	constraintstxtNetmask.gridx = 1; constraintstxtNetmask.gridy = 3;
	constraintstxtNetmask.gridwidth = 1; constraintstxtNetmask.gridheight = 1;
	constraintstxtNetmask.fill = GridBagConstraints.HORIZONTAL;
	constraintstxtNetmask.anchor = GridBagConstraints.WEST;
	constraintstxtNetmask.weightx = 0.0; constraintstxtNetmask.weighty = 0.0;
	this.add(gettxtNetmask(), constraintstxtNetmask);
	constraintsLabel3.gridx = 0; constraintsLabel3.gridy = 3;
	constraintsLabel3.gridwidth = 1; constraintsLabel3.gridheight = 1;
	constraintsLabel3.fill = GridBagConstraints.HORIZONTAL;
	constraintsLabel3.anchor = GridBagConstraints.WEST;
	constraintsLabel3.weightx = 0.0; constraintsLabel3.weighty = 0.0;
	this.add(getLabel3(), constraintsLabel3);
	constraintsLabel4.gridx = 0; constraintsLabel4.gridy = 4;
	constraintsLabel4.gridwidth = 1; constraintsLabel4.gridheight = 1;
	constraintsLabel4.anchor = GridBagConstraints.WEST;
	constraintsLabel4.weightx = 0.0; constraintsLabel4.weighty = 0.0;
	this.add(getLabel4(), constraintsLabel4);
	constraintslblStatus.gridx = 1; constraintslblStatus.gridy = 4;
	constraintslblStatus.gridwidth = 2; constraintslblStatus.gridheight = 1;
	constraintslblStatus.fill = GridBagConstraints.HORIZONTAL;
	constraintslblStatus.anchor = GridBagConstraints.WEST;
	constraintslblStatus.weightx = 0.0; constraintslblStatus.weighty = 0.0;
	this.add(getlblStatus(), constraintslblStatus);
	constraintsbtnHelp.gridx = 2; constraintsbtnHelp.gridy = 3;
	constraintsbtnHelp.gridwidth = 1; constraintsbtnHelp.gridheight = 1;
	constraintsbtnHelp.anchor = GridBagConstraints.WEST;
	constraintsbtnHelp.weightx = 0.0; constraintsbtnHelp.weighty = 0.0;
	this.add(getbtnHelp(), constraintsbtnHelp);
	initConnections();
	
	// init runs last, once the layout and listeners are in place.
	init();
}
/**
 * Tells whether the value is a power of two.
 */
boolean isPowerOf2(long lngValue) {
	// A positive value with exactly one bit set. value & (value - 1) clears the lowest set bit, so
	// the result is zero only for powers of two. For example, 8 & 7 is 0 but 12 & 11 is 8. Zero
	// and negative values return false.
	if (lngValue > 0 && (lngValue & (lngValue - 1)) == 0)
	{
		return true;
	}

	return false;
}
/**
 * ConfigFrame application starting method
 */
public static void main(java.lang.String[] args)
{
	try
	{
		ConfigNetmaskCalc aConfigNetmaskCalc = new ConfigNetmaskCalc();
		try
		{
			// The window closer class is loaded by reflection, so the program still runs where
			// that class is absent. Any failure here is ignored and the window is shown anyway.
			Class aCloserClass = Class.forName("com.ibm.uvm.abt.edit.WindowCloser");
			Class[] parmTypes = { java.awt.Window.class };
			Object[] parms = { aConfigNetmaskCalc };
			java.lang.reflect.Constructor aCtor = aCloserClass.getConstructor(parmTypes);
			aCtor.newInstance(parms);
		}
		catch (Throwable exc) {};
		aConfigNetmaskCalc.setVisible(true);
	}
	catch (Throwable exception)
	{
		System.err.println("In main() von net.welvora.admin.awt.ConfigFrame trat eine Ausnahmebedingung auf");
		exception.printStackTrace(System.out);
	}
}
/**
 * Shows the help window.
 */
public void mnuHelp_ActionEvents() {
	net.welvora.admin.awt.ConfigFrame.frmHelp.showHelp(this);
}
/**
 * Hides the window.
 */
public void mnuQuit_ActionEvents() {
	// Quit hides the window rather than disposing of it, so the same frame can be shown again
	// later.
	this.setVisible(false);
}
/**
 * Invoked when a window has been activated.
 */
public void windowActivated(java.awt.event.WindowEvent e){}
/**
 * Invoked when a window has been closed.
 */
public void windowClosed(java.awt.event.WindowEvent e){}
/**
 * Invoked when a window is in the process of being closed.
 * The close operation can be overridden at this point.
 */
public void windowClosing(java.awt.event.WindowEvent e) {
	// Only closing events from this frame itself trigger the hide.
	if (e.getSource() == this) 
		connEtoC2(e);
}
/**
 * Invoked when a window has been de-activated.
 */
public void windowDeactivated(java.awt.event.WindowEvent e){}
/**
 * Invoked when a window is changed from a minimized
 * to a normal state.
 */
public void windowDeiconified(java.awt.event.WindowEvent e){}
/**
 * Invoked when a window is changed from a normal to a
 * minimized state. For many platforms, a minimized window
 * is displayed as the icon specified in the window's
 * iconImage property.
 * @see java.awt.Frame#setIconImage
 */
public void windowIconified(java.awt.event.WindowEvent e){}
/**
 * Invoked when the WindowListener is added to a Window.
 */
public void windowOpened(java.awt.event.WindowEvent e){}
}
