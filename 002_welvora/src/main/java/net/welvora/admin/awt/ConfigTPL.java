package net.welvora.admin.awt;

import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.event.ActionListener;
import java.awt.event.WindowListener;

/**  ConfigTPL.java plain java app
 * 
 */
public class ConfigTPL extends net.welvora.admin.awt.ConfigFrame 
	implements ActionListener, WindowListener {
	
	private Menu ivjmnuFile = null;
	private MenuItem ivjmnuQuit = null;
	private MenuBar ivjConfigTPLMenuBar = null;

public ConfigTPL() {
	super();
	initialize();
}
/**
 * Dispatches menu actions to their handlers.
 */
public void actionPerformed(java.awt.event.ActionEvent e) {
	if (e.getSource() == getmnuQuit()) 
		connEtoC1();
}
/**
 * connEtoC1:  (mnuQuit.action.actionPerformed(java.awt.event.ActionEvent) --> ConfigTPL.mnuQuit_ActionEvents()V)
 */
private void connEtoC1() {
	try {
		this.mnuQuit_ActionEvents();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC2:  (ConfigTPL.window.windowClosing(java.awt.event.WindowEvent) --> ConfigTPL.mnuQuit_ActionEvents()V)
 * @param arg1 java.awt.event.WindowEvent
 */
private void connEtoC2(java.awt.event.WindowEvent arg1) {
	try {
		// Window closing reuses the Quit handler, so closing only hides this frame. Any Throwable
		// goes to handleException.
		this.mnuQuit_ActionEvents();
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
private MenuBar getConfigTPLMenuBar() {
	if (ivjConfigTPLMenuBar == null) {
		try {
			ivjConfigTPLMenuBar = new java.awt.MenuBar();
			ivjConfigTPLMenuBar.setFont(new java.awt.Font("dialog", 1, 12));
			ivjConfigTPLMenuBar.add(getmnuFile());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjConfigTPLMenuBar;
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
	// The "init" and "ready" log lines bracket super.init, so a log missing "ready" shows that the
	// inherited init did not complete.
	logContext.write("# TPL manager init");
	
	super.init();
	
	logContext.write("# TPL manager ready");

}
/**
 * Initialize connections
 */
private void initConnections() {
	getmnuQuit().addActionListener(this);
	addWindowListener(this);
}
/**
 * Builds the window layout.
 */
private void initialize() {
	this.setName("ConfigTPL");
	this.setMenuBar(getConfigTPLMenuBar());
	this.setLayout(new java.awt.GridBagLayout());
	this.setSize(426, 240);
	this.setTitle("Config Template");
	initConnections();
	
	// init runs after the menu bar and listeners are set up, so the inherited initialization sees
	// a fully built frame.
	init();
}
/**
 * ConfigFrame application starting method
 */
public static void main(java.lang.String[] args)
{
	try
	{
		ConfigTPL aConfigTPL = new ConfigTPL();
		try
		{
			// The closer class is optional and loaded by reflection. Any failure is ignored and
			// the frame is still shown.
			Class aCloserClass = Class.forName("com.ibm.uvm.abt.edit.WindowCloser");
			Class[] parmTypes = { java.awt.Window.class };
			Object[] parms = { aConfigTPL };
			java.lang.reflect.Constructor aCtor = aCloserClass.getConstructor(parmTypes);
			aCtor.newInstance(parms);
		}
		catch (Throwable exc) {};
		aConfigTPL.setVisible(true);
	}
	catch (Throwable exception)
	{
		System.err.println("In main() von net.welvora.admin.awt.ConfigFrame trat eine Ausnahmebedingung auf");
		exception.printStackTrace(System.out);
	}
}
/**
 * Hides the window.
 */
public void mnuQuit_ActionEvents() {
	// Quit hides the frame instead of disposing of it, so it can be shown again later.
	this.setVisible(false);
}
/**
 * Handles MTA events, checking privilege changes first.
 */
public void mtaEvent(net.welvora.event.MTAEvent e)
{
	// A privilege change is checked here before the event goes to the inherited handler. Every
	// privilege value currently falls to the default branch.
	if (e instanceof PrivilegeChanged)
	{
		switch(intRM_Privilege)
		{
		default:
			break;
		}
	}
	// Every event, privilege change or not, is passed on to ConfigFrame.
	super.mtaEvent(e);
}
/**
 * Shows or hides the window
 */
public void setVisible(boolean b)
{
	// Visibility goes through the privilege switch. Every value of intRM_Privilege currently
	// reaches the default branch, so the request is passed on unchanged.
	switch (intRM_Privilege)
	{
	default:
		super.setVisible(b);
		break;
	}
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
