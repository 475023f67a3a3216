/*
 * Shows an AWT window for the administration console with server statistics and a filtered tail of
 * the server log, kept current by a background PollThread. The thread loops: it calls
 * refreshScreen, then waits intLogRefresh seconds. refreshScreen reads a StatisticsRecord and the
 * log lines from ConfigFrame.smManager and fills the runtime, memory, POP3, SMTP, FWD and MPA
 * labels. It then keeps the log lines whose type character is in strLogFilter and shows the newest
 * intLogLines of them. A second Setup frame edits these three settings, which init reads from
 * ConfigFrame.prpConfig and dispose writes back. setVisible owns the thread's lifetime: a show
 * starts it, a hide stops it, and the privilege levels in its switch keep the window hidden.
 */
package net.welvora.admin.awt;

import de.norvania.util.LockObject;

import net.welvora.event.MTAEvent;
import net.welvora.storage.StatisticsRecord;
import net.welvora.storage.UserRecord;
import net.welvora.util.Helper;

/**
 * This class realizes an server monitoring screen for the Administration console
**/

public class ConfigMonitor extends ConfigFrame implements java.awt.event.ActionListener, java.awt.event.WindowListener
{
	/**
	 * When false, refreshScreen still updates the statistics labels but returns before fetching
	 * the log, so the text area keeps its last content. btnUpdate_ActionEvents toggles it. The
	 * Update button's first label, Stop, matches this initial true.
	 */
	private boolean blnUpdateLogfile = true;

	/**
	 * Seconds between refresh passes; PollThread multiplies it by 1000 to get milliseconds.
	 * dispose saves it under monitor-log_refresh and init reads it back. The setup OK handler
	 * accepts only values above 0.
	 */
	private int		intLogRefresh	= 5;
	/**
	 * Upper bound on the log lines shown: refreshScreen keeps the newest intLogLines lines that
	 * pass the filter. The default 25 matches the initial text of the setup field.
	 */
	private int		intLogLines		= 25;
	/**
	 * Set of type characters a log line must carry at index 24 to be shown. Order does not matter,
	 * because refreshScreen tests each character with indexOf. The checkbox labels name D as
	 * debug, ? as errors, # as infos, M as messages, R as remote and ! as warnings, so the default
	 * keeps every type but R, matching the checkbox defaults.
	 */
	private String	strLogFilter	= "D#!?M";
	/**
	 * Non-null only while the window is shown. setVisible creates a thread only when this is null,
	 * and setVisible(false) and dispose stop it and clear the field, so a monitor drives one poll
	 * thread at a time.
	 */
	private PollThread thrdPoll	= null;


	/**
	 * Background thread that calls the monitor's refreshScreen and then waits on objPollWait for
	 * lngWait milliseconds, until dispose clears blnIsRunning. It waits on a lock instead of
	 * sleeping so that setInterval and dispose can cut a wait short with notify. It starts itself
	 * in its constructor, so creating one is enough to begin polling.
	 */
	public static class PollThread extends Thread
	{
		/**
		 * Monitor whose refreshScreen runs on each pass; set once in the constructor, before the
		 * thread starts.
		 */
		ConfigMonitor	monitor;
		/**
		 * Loop condition for run; cleared by dispose, or by an interrupt during the wait.
		 */
		private boolean blnIsRunning;
		/**
		 * Current wait in milliseconds. run reads it at each wait, so a value stored by
		 * setInterval applies to the next wait even when no thread was waiting at the time.
		 */
		private long	lngWait;
		/**
		 * Lock used for the timed wait and for the notify calls in setInterval and dispose. Every
		 * caller of wait or notify must hold its monitor first, otherwise Java throws
		 * IllegalMonitorStateException, which is why each call sits in a synchronized block.
		 */
		private LockObject objPollWait;

		/**
		 * Converts refresh seconds to milliseconds and starts the thread at once, so the first
		 * refreshScreen can run before the caller's next statement. For example, intRefresh 5
		 * gives lngWait 5000.
		 */
		public PollThread(ConfigMonitor monitor, int intRefresh)
		{
			// The name makes this thread easy to tell apart in thread dumps.
			super("PollThread");
			this.monitor	= monitor;
			blnIsRunning	= true;
			lngWait			= 5000;
			objPollWait		= new LockObject();
			// Multiplying by 1000L makes the product a long. For 3000000 seconds this gives
			// 3000000000 ms, a value that int arithmetic would overflow, since the int maximum is
			// 2147483647.
			lngWait			= intRefresh * 1000L;
			// start comes last, so run sees monitor, the flag, the wait and the lock already set.
			this.start();
		}

		/**
		 * Changes the wait between refreshes. If run is waiting, notify wakes it early; it
		 * refreshes at once and then waits the new interval. If run is inside refreshScreen,
		 * nothing is waiting, and the new lngWait takes effect at its next wait. Example:
		 * setInterval(10) stores 10000 ms.
		 */
		public void setInterval(int intSeconds)
		{
			lngWait = intSeconds * 1000L;
			synchronized (objPollWait) { objPollWait.notify(); }
		}

		/**
		 * Stops the thread and waits for it to end. Clearing the flag and notifying ends any
		 * current wait. join returns once run has left its loop, which includes finishing a
		 * refreshScreen already in progress. Only after that is the lock object released. A
		 * disposed PollThread cannot be restarted, so setVisible creates a new one for the next
		 * show.
		 */
		public void dispose()
		{
			blnIsRunning = false;
			synchronized (objPollWait) { objPollWait.notify(); }
			try
			{
				join();
			}
			catch (InterruptedException e)
			{
			}
			// The lock is released after join, once the run loop has stopped using it.
			this.objPollWait.dispose();
			this.objPollWait = null;
		}

		/**
		 * Refreshes first and waits afterwards, so a new thread fills the screen at once instead
		 * of one interval later. Each pass is refreshScreen followed by a timed wait that notify
		 * from setInterval or dispose can cut short.
		 */
		public void run()
		{
			while (blnIsRunning)
			{
				// refreshScreen is synchronized on the monitor and returns at once while the
				// window is hidden, so passes made during a hide do no server requests.
				monitor.refreshScreen();
				synchronized (objPollWait)
				{
					// An interrupt ends the loop the same way dispose does. A dispose that came while
					// refreshScreen ran found no waiter, so the flag is checked before waiting.
					try { if (blnIsRunning) objPollWait.wait(lngWait); }
					catch (InterruptedException e) { blnIsRunning = false; }
				}
			}
		}
	}

	/**
	 * File menu, created on first use by getmnuFile. Like every ivj field here, its getter builds
	 * it once and then reuses it.
	 */
	private java.awt.Menu ivjmnuFile = null;
	/**
	 * Quit menu item; actionPerformed routes its events to mnuQuit_ActionEvents, which hides the
	 * window rather than disposing it.
	 */
	private java.awt.MenuItem ivjmnuQuit = null;
	/**
	 * Returns an instance of  java.awt.MenuItem	property.
	**/
	private java.awt.MenuItem getmnuQuit() {
		// Lazy getter: it builds the item on the first call and returns the same object
		// afterwards. actionPerformed depends on that when it compares the event source with
		// getmnuQuit(). Font style 1 is bold in java.awt.Font.
		if (ivjmnuQuit == null)
		{
			try {
				ivjmnuQuit = new java.awt.MenuItem();
				ivjmnuQuit.setFont(new java.awt.Font("dialog", 1, 12));
				ivjmnuQuit.setLabel("Quit");
			} catch (java.lang.Throwable ivjExc) {
				// As in every getter here, a failure goes to handleException and the getter still
				// returns the field, which may then be null or only partly set up.
				handleException(ivjExc);
			}
		}
		return ivjmnuQuit;
	}
	/**
	 * Menu bar holding just the File menu; initialize sets it on the frame.
	 */
	private java.awt.MenuBar ivjConfigMonitorMenuBar = null;
	private java.awt.Label ivjLabel1 = null;
	private java.awt.Label ivjLabel2 = null;

	/**
	 * ConfigMonitor default-Konstruktor
	**/
	public ConfigMonitor()
	{
		// Builds the full component tree and loads saved settings through initialize. The frame
		// stays hidden until setVisible(true), which is also what starts the poll thread.
		super();
		initialize();
	}
	/**
	 * actionPerformed
	 * @param e java.awt.event.ActionEvent
	**/
	public void actionPerformed(java.awt.event.ActionEvent e)
	{
		// Matches the event source against each cached component. Identity comparison works
		// because each getter returns the same object every time. The tests are separate ifs, but
		// only one can match since the components are distinct. Each target goes through a
		// connEtoC wrapper that catches Throwable, so a failing handler does not propagate into
		// the AWT event thread.
		if (e.getSource() == getmnuQuit())
			connEtoC1();
		if (e.getSource() == getmnuSetup())
			connEtoC5();
		if (e.getSource() == getbtnSetup_OK())
			connEtoC6();
		if (e.getSource() == getbtnSetup_Cancel())
			connEtoC7();
		if (e.getSource() == getbtnSetup_Help())
			connEtoC4();
		if (e.getSource() == getbtnHelp())
			connEtoC3();
		if (e.getSource() == getbtnUpdate())
			connEtoC9();
	}
	/**
	 * Implementation of <code>btnHelp_ActionEvents</code> in Class <code>ConfigMonitor</code>
	**/
	public void btnHelp_ActionEvents()
	{
		// frmHelp is a static field of ConfigFrame, so every ConfigFrame instance shares the same
		// help window; here it opens over the monitor.
		ConfigFrame.frmHelp.showHelp(this);
	}
	/**
	 * Implementation of <code>btnSetup_Cancel_ActionEvents</code> in Class <code>ConfigMonitor</code>
	**/
	public void btnSetup_Cancel_ActionEvents()
	{
		// Stores the setup frame's position and hides it without touching intLogLines,
		// intLogRefresh or strLogFilter. The text fields and checkboxes keep whatever was typed,
		// so reopening Setup shows the cancelled edits rather than the values in use.
		windowPos_save(ivjfrmSetup);
		ivjfrmSetup.setVisible(false);
	}
	/**
	 * Implementation of <code>btnSetup_Help_ActionEvents</code> in Class <code>ConfigMonitor</code>
	**/
	public void btnSetup_Help_ActionEvents()
	{
		// Same shared help window, but opened over the setup frame instead of the monitor.
		ConfigFrame.frmHelp.showHelp(ivjfrmSetup);
	}
	/**
	 * Implementation of <code>btnSetup_OK_ActionEvents</code> in Class <code>ConfigMonitor</code>
	**/
	public void btnSetup_OK_ActionEvents()
	{
		// The position is saved before validation, so it is stored even when a bad value keeps the
		// frame open. Nothing is assigned until all three inputs pass. Any failure shows a
		// message, puts the focus in the field and returns, leaving the old settings in force.
		windowPos_save(ivjfrmSetup);

		// 1. DisplayLines

		int intLL = 0;
		// Integer.parseInt takes only digits with an optional leading minus sign, so "10" and "-3"
		// parse, while " 10" with a space, "ten" or an empty field throw NumberFormatException.
		try { intLL = Integer.parseInt(ivjtxtSetup_DisplayLines.getText()); }
		catch (NumberFormatException e)
		{
			MessageBox.OK(ivjfrmSetup, "Error", "Illegal value for display lines");
			ivjtxtSetup_DisplayLines.requestFocus();
			return;
		}
		// Zero and negative values are rejected. With 40 kept lines and a limit of 0,
		// refreshScreen would start at index 40 and show no lines at all.
		if (intLL <= 0)
		{
			MessageBox.OK(ivjfrmSetup, "Error", "Value out of range for display lines");
			ivjtxtSetup_DisplayLines.requestFocus();
			return;
		}

		// 2. RefreshSeconds

		int intLR = 0;
		// Parsed by the same rules as the display lines field above.
		try { intLR = Integer.parseInt(ivjtxtSetup_RefreshSeconds.getText()); }
		catch (NumberFormatException e)
		{
			MessageBox.OK(ivjfrmSetup, "Error", "Illegal value for refresh seconds");
			ivjtxtSetup_RefreshSeconds.requestFocus();
			return;
		}
		// A refresh of 0 would reach PollThread as lngWait 0. wait(0) waits with no timeout until
		// a notify arrives, so the screen would stop refreshing by itself.
		if (intLR <= 0)
		{
			MessageBox.OK(ivjfrmSetup, "Error", "Value out of range for refresh seconds");
			ivjtxtSetup_RefreshSeconds.requestFocus();
			return;
		}

		// 3. LogFilter

		String s = "";
		// Builds the filter in the fixed order D ? # M R !, which is fine because refreshScreen
		// only tests membership. With every box ticked except Remote, s becomes "D?#M!". With no
		// box ticked, s is empty and every log line is filtered out.
		if (ivjchkSetup_Debug.getState()) 		s = s + "D";
		if (ivjchkSetup_Errors.getState()) 		s = s + "?";
		if (ivjchkSetup_Info.getState()) 		s = s + "#";
		if (ivjchkSetup_Messages.getState()) 	s = s + "M";
		if (ivjchkSetup_Remote.getState()) 		s = s + "R";
		if (ivjchkSetup_Warn.getState()) 		s = s + "!";

		// Ok

		intLogLines		= intLL;
		intLogRefresh	= intLR;
		strLogFilter	= s;
		// The poll thread is woken so the new interval applies at once. thrdPoll is null while the
		// monitor is hidden; the next show starts it with the new interval.
		if (thrdPoll != null) thrdPoll.setInterval(intLogRefresh);
		// The frame is hidden only on this success path; the early returns above leave it open so
		// the value can be corrected.
		ivjfrmSetup.setVisible(false);
	}
	/**
	 * Implementation of <code>btnUpdate_ActionEvents</code> in Class <code>ConfigMonitor</code>
	**/
	public void btnUpdate_ActionEvents()
	{
		// Toggles log fetching, and the button label names the next action. Stopping only appends
		// a marker, and the area keeps its lines. Restarting appends a marker and refreshes at
		// once instead of waiting for the poll thread. The marker makes the area's text differ
		// from the freshly built log, so the equality test in refreshScreen fails and the marker
		// is replaced. refreshScreen is synchronized, so this call waits while the poll thread is
		// in the middle of a pass.
		if (blnUpdateLogfile)
			{ blnUpdateLogfile = false; ivjbtnUpdate.setLabel("Start");	ivjtxtLog.append("[Update stopped]\n"); }
		else
			{ blnUpdateLogfile = true;  ivjbtnUpdate.setLabel("Stop"); 	ivjtxtLog.append("[Update restarted]\n"); refreshScreen(); }
	}
	/**
	 * connEtoC1:  (mnuQuit.action. --> ConfigMonitor.mnuQuit_ActionEvents())
	**/
	private void connEtoC1()
	{
		// Each connEtoC wrapper calls one handler inside a catch of Throwable, so errors go to
		// handleException instead of into the AWT event thread.
		try
		{
			mnuQuit_ActionEvents();
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoC2:  (ConfigMonitor.window.windowClosing. --> ConfigMonitor.mnuQuit_ActionEvents())
	 * @param arg1 java.awt.event.WindowEvent
	**/
	private void connEtoC2(java.awt.event.WindowEvent arg1)
	{
		// Closing the monitor window takes the same path as Quit. It hides the window, which stops
		// polling, and does not dispose it.
		try
		{
			mnuQuit_ActionEvents();
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoC3:  (btnHelp.action. --> ConfigMonitor.btnHelp_ActionEvents())
	**/
	private void connEtoC3()
	{
		// Help from the Misc panel; any error while opening the help window is passed to
		// handleException.
		try
		{
			btnHelp_ActionEvents();
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoC4:  (btnSetup_Help.action. --> ConfigMonitor.btnSetup_Help_ActionEvents())
	**/
	private void connEtoC4()
	{
		// Help from the setup frame's action row.
		try
		{
			btnSetup_Help_ActionEvents();
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoC5:  (mnuSetup.action. --> ConfigMonitor.mnuSetup_ActionEvents())
	**/
	private void connEtoC5()
	{
		// Opens the setup frame. The monitor keeps polling with its current settings while Setup
		// is open.
		try
		{
			mnuSetup_ActionEvents();
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoC6:  (btnSetup_OK.action. --> ConfigMonitor.btnSetup_OK_ActionEvents())
	**/
	private void connEtoC6()
	{
		// When validation fails, the OK handler returns normally with the setup frame still open,
		// so nothing reaches the catch in that case.
		try
		{
			btnSetup_OK_ActionEvents();
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoC7:  (btnSetup_Cancel.action. --> ConfigMonitor.btnSetup_Cancel_ActionEvents())
	**/
	private void connEtoC7()
	{
		// The Cancel button and the setup frame's close box both lead to
		// btnSetup_Cancel_ActionEvents.
		try
		{
			btnSetup_Cancel_ActionEvents();
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoC8:  (frmSetup.window.windowClosing. --> ConfigMonitor.btnSetup_Cancel_ActionEvents())
	**/
	private void connEtoC8(java.awt.event.WindowEvent arg1)
	{
		// Closing the setup frame behaves exactly like Cancel: the position is saved, the values
		// are discarded and the frame is hidden, not disposed.
		try
		{
			btnSetup_Cancel_ActionEvents();
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoC9:  (btnUpdate.action. --> ConfigMonitor.btnUpdate_ActionEvents())
	**/
	private void connEtoC9()
	{
		// Runs on the event thread, so the immediate refresh on restart runs there too, and the
		// window handles no other events until that pass returns.
		try
		{
			btnUpdate_ActionEvents();
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	/**
	 * Eventhandler dispose
	**/
	public void dispose()
	{
		// Saves the three settings as strings under the keys init reads, stops the poll thread,
		// then lets ConfigFrame dispose the frame. An empty filter is stored as an empty string
		// and reloads with every log-level box cleared.
		ConfigFrame.prpConfig.put("monitor-log_lines",			String.valueOf(intLogLines));
		ConfigFrame.prpConfig.put("monitor-log_refresh",		String.valueOf(intLogRefresh));
		ConfigFrame.prpConfig.put("monitor-log_filter",			strLogFilter);
		// The thread is stopped before super.dispose, and join waits for any pass in progress, so
		// no refresh runs against a disposed frame.
		if (thrdPoll != null) { thrdPoll.dispose(); thrdPoll = null; }
		super.dispose();
	}
	private java.awt.Button ivjbtnHelp = null;
	/**
	 * Returns an instance of  java.awt.Button	property.
	**/
	private java.awt.Button getbtnHelp() {
		// Help button in the Misc panel; actionPerformed sends its events to btnHelp_ActionEvents.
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
	private java.awt.Button ivjbtnSetup_Cancel = null;
	/**
	 * Returns an instance of  java.awt.Button	property.
	**/
	private java.awt.Button getbtnSetup_Cancel() {
		// Cancel button, column 1 of the setup action row.
		if (ivjbtnSetup_Cancel == null) {
			try {
				ivjbtnSetup_Cancel = new java.awt.Button();
				ivjbtnSetup_Cancel.setName("btnSetup_Cancel");
				ivjbtnSetup_Cancel.setLabel("Cancel");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbtnSetup_Cancel;
	}
	private java.awt.Button ivjbtnSetup_Help = null;
	/**
	 * Returns an instance of  java.awt.Button	property.
	**/
	private java.awt.Button getbtnSetup_Help() {
		// Setup Help button, column 2 of the action row.
		if (ivjbtnSetup_Help == null) {
			try {
				ivjbtnSetup_Help = new java.awt.Button();
				ivjbtnSetup_Help.setName("btnSetup_Help");
				ivjbtnSetup_Help.setLabel("Help");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbtnSetup_Help;
	}
	private java.awt.Button ivjbtnSetup_OK = null;
	/**
	 * Returns an instance of java.awt.Button property.
	**/
	private java.awt.Button getbtnSetup_OK()
	{
		// The spaces around OK widen the label text and with it the button's preferred width.
		if (ivjbtnSetup_OK == null)
		{
			try
			{
				ivjbtnSetup_OK = new java.awt.Button();
				ivjbtnSetup_OK.setName("btnSetup_OK");
				ivjbtnSetup_OK.setLabel(" OK ");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjbtnSetup_OK;
	}

	private java.awt.Button ivjbtnUpdate = null;

	/**
	 * Returns an instance of java.awt.Button property.
	 * 
	 * @return java.awt.Button
	**/
	private java.awt.Button getbtnUpdate()
	{
		// The first label, Stop, matches blnUpdateLogfile starting as true; btnUpdate_ActionEvents
		// keeps label and flag in step.
		if (ivjbtnUpdate == null)
		{
			try
			{
				ivjbtnUpdate = new java.awt.Button();
				ivjbtnUpdate.setName("btnUpdate");
				ivjbtnUpdate.setLabel("Stop");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjbtnUpdate;
	}

	private java.awt.Checkbox ivjchkSetup_Debug = null;
	/**
	 * Returns an instance of java.awt.Checkbox property.
	**/
	private java.awt.Checkbox getchkSetup_Debug()
	{
		// Checkbox for type D. The initial states of all six log-level boxes match the default
		// filter, so pressing OK without changes keeps the same set of characters, D#!?M, though
		// in a different order.
		if (ivjchkSetup_Debug == null)
		{
			try
			{
				ivjchkSetup_Debug = new java.awt.Checkbox();
				ivjchkSetup_Debug.setName("chkSetup_Debug");
				ivjchkSetup_Debug.setLabel("D = Debug");
				ivjchkSetup_Debug.setState(true);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjchkSetup_Debug;
	}
	private java.awt.Checkbox ivjchkSetup_Errors = null;
	/**
	 * Returns an instance of  java.awt.Checkbox	property.
	**/
	private java.awt.Checkbox getchkSetup_Errors() {
		// Checkbox for type ?. btnSetup_OK adds ? when it is ticked, and init ticks it when the
		// saved filter contains ?.
		if (ivjchkSetup_Errors == null) {
			try {
				ivjchkSetup_Errors = new java.awt.Checkbox();
				ivjchkSetup_Errors.setName("chkSetup_Errors");
				ivjchkSetup_Errors.setLabel("? = Errors");
				ivjchkSetup_Errors.setState(true);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjchkSetup_Errors;
	}
	private java.awt.Checkbox ivjchkSetup_Info = null;
	/**
	 * Returns an instance of  java.awt.Checkbox	property.
	**/
	private java.awt.Checkbox getchkSetup_Info() {
		// Checkbox for type #, ticked by default.
		if (ivjchkSetup_Info == null) {
			try {
				ivjchkSetup_Info = new java.awt.Checkbox();
				ivjchkSetup_Info.setName("chkSetup_Info");
				ivjchkSetup_Info.setLabel("# = Infos");
				ivjchkSetup_Info.setState(true);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjchkSetup_Info;
	}
	private java.awt.Checkbox ivjchkSetup_Messages = null;
	/**
	 * Returns an instance of  java.awt.Checkbox	property.
	**/
	private java.awt.Checkbox getchkSetup_Messages() {
		// Checkbox for type M, ticked by default.
		if (ivjchkSetup_Messages == null) {
			try {
				ivjchkSetup_Messages = new java.awt.Checkbox();
				ivjchkSetup_Messages.setName("chkSetup_Messages");
				ivjchkSetup_Messages.setLabel("M = Messages");
				ivjchkSetup_Messages.setState(true);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjchkSetup_Messages;
	}
	private java.awt.Checkbox ivjchkSetup_Remote = null;
	/**
	 * Returns an instance of  java.awt.Checkbox	property.
	**/
	private java.awt.Checkbox getchkSetup_Remote() {
		// Checkbox for type R. It is the only log-level box off by default, because R is absent
		// from the default filter.
		if (ivjchkSetup_Remote == null) {
			try {
				ivjchkSetup_Remote = new java.awt.Checkbox();
				ivjchkSetup_Remote.setName("chkSetup_Remote");
				ivjchkSetup_Remote.setLabel("R = Remote");
				ivjchkSetup_Remote.setState(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjchkSetup_Remote;
	}
	private java.awt.Checkbox ivjchkSetup_Warn = null;
	/**
	 * Returns an instance of  java.awt.Checkbox	property.
	**/
	private java.awt.Checkbox getchkSetup_Warn() {
		// Checkbox for type !, ticked by default.
		if (ivjchkSetup_Warn == null) {
			try {
				ivjchkSetup_Warn = new java.awt.Checkbox();
				ivjchkSetup_Warn.setName("chkSetup_Warn");
				ivjchkSetup_Warn.setLabel("! = Warnings");
				ivjchkSetup_Warn.setState(true);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjchkSetup_Warn;
	}
	/**
	 * Gibt zurueck ConfigMonitorMenuBar	property.
	**/
	private java.awt.MenuBar getConfigMonitorMenuBar() {
		// The bar sets a bold font, and the menu and its items set the same font themselves.
		if (ivjConfigMonitorMenuBar == null) {
			try {
				ivjConfigMonitorMenuBar = new java.awt.MenuBar();
				ivjConfigMonitorMenuBar.setFont(new java.awt.Font("dialog", 1, 12));
				ivjConfigMonitorMenuBar.add(getmnuFile());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjConfigMonitorMenuBar;
	}
	private java.awt.Label ivjFree = null;
	/**
	 * Returns an instance of  java.awt.Label	property.
	**/
	private java.awt.Label getFree() {
		// Caption of the second memory row; its value is shown in lblStats_mem_free.
		if (ivjFree == null) {
			try {
				ivjFree = new java.awt.Label();
				ivjFree.setName("Free");
				ivjFree.setText("Free");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjFree;
	}
	/**
	 * The Setup frame. The handlers use this field directly and rely on initConnections having
	 * created it through getfrmSetup.
	 */
	private java.awt.Frame ivjfrmSetup = null;
	/**
	 * Returns an instance of  java.awt.Frame	property.
	**/
	private java.awt.Frame getfrmSetup() {
		// Builds the setup frame as three stacked rows: log-level checkboxes, display settings,
		// and the OK, Cancel and Help row. The constraints objects are allocated on every call but
		// used only on the first. The inner getfrmSetup() calls return the field assigned at the
		// top of the block, so they do not recurse further. initConnections is the first caller,
		// which creates every setup component before init writes into them.
		java.awt.GridBagConstraints constraintsspnlSetup_LogLevel = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsspnlSetup_Display = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintspnlSetup_Action = new java.awt.GridBagConstraints();
		if (ivjfrmSetup == null) {
			try {
				ivjfrmSetup = new java.awt.Frame();
				ivjfrmSetup.setName("frmSetup");
				ivjfrmSetup.setLayout(new java.awt.GridBagLayout());
				// Starting bounds only; mnuSetup_ActionEvents calls windowPos_load before each
				// show.
				ivjfrmSetup.setBounds(202, 570, 300, 210);
				ivjfrmSetup.setTitle("Monitor - Setup");
				constraintsspnlSetup_LogLevel.gridx = 0; constraintsspnlSetup_LogLevel.gridy = 0;
				constraintsspnlSetup_LogLevel.gridwidth = 1; constraintsspnlSetup_LogLevel.gridheight = 1;
				constraintsspnlSetup_LogLevel.fill = java.awt.GridBagConstraints.BOTH;
				constraintsspnlSetup_LogLevel.anchor = java.awt.GridBagConstraints.WEST;
				constraintsspnlSetup_LogLevel.weightx = 0.0;
				constraintsspnlSetup_LogLevel.weighty = 0.0;
				getfrmSetup().add(getspnlSetup_LogLevel(), constraintsspnlSetup_LogLevel);
				constraintsspnlSetup_Display.gridx = 0; constraintsspnlSetup_Display.gridy = 1;
				constraintsspnlSetup_Display.gridwidth = 1; constraintsspnlSetup_Display.gridheight = 1;
				constraintsspnlSetup_Display.fill = java.awt.GridBagConstraints.BOTH;
				constraintsspnlSetup_Display.anchor = java.awt.GridBagConstraints.WEST;
				constraintsspnlSetup_Display.weightx = 0.0;
				constraintsspnlSetup_Display.weighty = 0.0;
				getfrmSetup().add(getspnlSetup_Display(), constraintsspnlSetup_Display);
				constraintspnlSetup_Action.gridx = 0; constraintspnlSetup_Action.gridy = 2;
				constraintspnlSetup_Action.gridwidth = 1; constraintspnlSetup_Action.gridheight = 1;
				// The button row fills horizontally only and is centred, while the two panels
				// above fill in both directions.
				constraintspnlSetup_Action.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintspnlSetup_Action.anchor = java.awt.GridBagConstraints.CENTER;
				constraintspnlSetup_Action.weightx = 0.0;
				constraintspnlSetup_Action.weighty = 0.0;
				getfrmSetup().add(getpnlSetup_Action(), constraintspnlSetup_Action);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjfrmSetup;
	}
	private java.awt.Label ivjLabel = null;
	/**
	 * Returns an instance of  java.awt.Label	property.
	**/
	private java.awt.Label getLabel() {
		// Caption "Display" in front of the lines field; together with lblLines the row reads
		// Display N Lines.
		if (ivjLabel == null) {
			try {
				ivjLabel = new java.awt.Label();
				ivjLabel.setName("Label");
				ivjLabel.setText("Display");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabel;
	}
	/**
	 * Returns an instance of  java.awt.Label	property.
	**/
	private java.awt.Label getLabel1() {
		// Caption in front of the refresh field; together with lblRefreshSeconds the row reads
		// Refresh every N Seconds.
		if (ivjLabel1 == null) {
			try {
				ivjLabel1 = new java.awt.Label();
				ivjLabel1.setName("Label1");
				ivjLabel1.setText("Refresh every");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabel1;
	}
	private java.awt.Label ivjLabel10 = null;
	/**
	 * Returns an instance of  java.awt.Label	property.
	**/
	private java.awt.Label getLabel10() {
		// Peak caption in the FWD panel, column 5 of its totals row.
		if (ivjLabel10 == null) {
			try {
				ivjLabel10 = new java.awt.Label();
				ivjLabel10.setName("Label10");
				ivjLabel10.setText("Peak");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabel10;
	}
	private java.awt.Label ivjLabel11 = null;
	/**
	 * Returns an instance of  java.awt.Label	property.
	**/
	private java.awt.Label getLabel11() {
		// Per-hour caption for row 1 of the POP3 panel. The values in that row are totals divided
		// by whole hours of runtime.
		if (ivjLabel11 == null) {
			try {
				ivjLabel11 = new java.awt.Label();
				ivjLabel11.setName("Label11");
				ivjLabel11.setText("Access / h");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabel11;
	}
	private java.awt.Label ivjLabel12 = null;
	/**
	 * Returns an instance of  java.awt.Label	property.
	**/
	private java.awt.Label getLabel12() {
		// Per-hour caption for row 1 of the SMTP panel.
		if (ivjLabel12 == null) {
			try {
				ivjLabel12 = new java.awt.Label();
				ivjLabel12.setName("Label12");
				ivjLabel12.setText("Access / h");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabel12;
	}
	private java.awt.Label ivjLabel13 = null;
	/**
	 * Returns an instance of  java.awt.Label	property.
	**/
	private java.awt.Label getLabel13() {
		// Per-hour caption for row 1 of the FWD panel.
		if (ivjLabel13 == null) {
			try {
				ivjLabel13 = new java.awt.Label();
				ivjLabel13.setName("Label13");
				ivjLabel13.setText("Access / h");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabel13;
	}
	/**
	 * Returns an instance of  java.awt.Label	property.
	**/
	private java.awt.Label getLabel2() {
		// Caption for the server start time in the Runtime panel.
		if (ivjLabel2 == null) {
			try {
				ivjLabel2 = new java.awt.Label();
				ivjLabel2.setName("Label2");
				ivjLabel2.setText("Started");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabel2;
	}
	private java.awt.Label ivjLabel21 = null;
	/**
	 * Returns an instance of  java.awt.Label	property.
	**/
	private java.awt.Label getLabel21() {
		// Caption for total memory, placed beside lblStats_mem_avail.
		if (ivjLabel21 == null) {
			try {
				ivjLabel21 = new java.awt.Label();
				ivjLabel21.setName("Label21");
				ivjLabel21.setText("Available");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabel21;
	}
	private java.awt.Label ivjLabel3 = null;
	/**
	 * Returns an instance of  java.awt.Label	property.
	**/
	private java.awt.Label getLabel3() {
		// Caption for the elapsed runtime, shown in the form 1d 1h 1m 1s.
		if (ivjLabel3 == null) {
			try {
				ivjLabel3 = new java.awt.Label();
				ivjLabel3.setName("Label3");
				ivjLabel3.setText("Running");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabel3;
	}
	private java.awt.Label ivjLabel4 = null;
	/**
	 * Returns an instance of  java.awt.Label	property.
	**/
	private java.awt.Label getLabel4() {
		// Access caption of the POP3 totals row.
		if (ivjLabel4 == null) {
			try {
				ivjLabel4 = new java.awt.Label();
				ivjLabel4.setName("Label4");
				ivjLabel4.setText("Access");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabel4;
	}
	private java.awt.Label ivjLabel5 = null;
	/**
	 * Returns an instance of  java.awt.Label	property.
	**/
	private java.awt.Label getLabel5() {
		// Caption for the MPA peak value in the Misc panel.
		if (ivjLabel5 == null) {
			try {
				ivjLabel5 = new java.awt.Label();
				ivjLabel5.setName("Label5");
				ivjLabel5.setText("MPA peak");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabel5;
	}
	private java.awt.Label ivjLabel6 = null;
	/**
	 * Returns an instance of  java.awt.Label	property.
	**/
	private java.awt.Label getLabel6() {
		// Access caption of the SMTP totals row.
		if (ivjLabel6 == null) {
			try {
				ivjLabel6 = new java.awt.Label();
				ivjLabel6.setName("Label6");
				ivjLabel6.setText("Access");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabel6;
	}
	private java.awt.Label ivjLabel7 = null;
	/**
	 * Returns an instance of  java.awt.Label	property.
	**/
	private java.awt.Label getLabel7() {
		// Access caption of the FWD totals row.
		if (ivjLabel7 == null) {
			try {
				ivjLabel7 = new java.awt.Label();
				ivjLabel7.setName("Label7");
				ivjLabel7.setText("Access");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabel7;
	}
	private java.awt.Label ivjLabel8 = null;
	/**
	 * Returns an instance of  java.awt.Label	property.
	**/
	private java.awt.Label getLabel8() {
		// Peak caption in the POP3 panel.
		if (ivjLabel8 == null) {
			try {
				ivjLabel8 = new java.awt.Label();
				ivjLabel8.setName("Label8");
				ivjLabel8.setText("Peak");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabel8;
	}
	private java.awt.Label ivjLabel9 = null;
	/**
	 * Returns an instance of  java.awt.Label	property.
	**/
	private java.awt.Label getLabel9() {
		// Peak caption in the SMTP panel.
		if (ivjLabel9 == null) {
			try {
				ivjLabel9 = new java.awt.Label();
				ivjLabel9.setName("Label9");
				ivjLabel9.setText("Peak");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabel9;
	}
	private java.awt.Label ivjlblLines = null;
	/**
	 * Returns an instance of  java.awt.Label	property.
	**/
	private java.awt.Label getlblLines() {
		// Unit label after the display lines field.
		if (ivjlblLines == null) {
			try {
				ivjlblLines = new java.awt.Label();
				ivjlblLines.setName("lblLines");
				ivjlblLines.setText("Lines");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblLines;
	}
	private java.awt.Label ivjlblPollStatus = null;
	/**
	 * Returns an instance of  java.awt.Label	property.
	**/
	private java.awt.Label getlblPollStatus() {
		// Shows which request refreshScreen is waiting on. It starts as Idle, and a pass that ends
		// normally clears it to an empty string. After an exception it keeps the text of the step
		// that was running.
		if (ivjlblPollStatus == null) {
			try {
				ivjlblPollStatus = new java.awt.Label();
				ivjlblPollStatus.setName("lblPollStatus");
				ivjlblPollStatus.setFont(new java.awt.Font("dialog", 1, 12));
				ivjlblPollStatus.setText("Idle");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblPollStatus;
	}
	private java.awt.Label ivjlblRefreshSeconds = null;
	/**
	 * Returns an instance of  java.awt.Label	property.
	**/
	private java.awt.Label getlblRefreshSeconds() {
		// Unit label after the refresh field.
		if (ivjlblRefreshSeconds == null) {
			try {
				ivjlblRefreshSeconds = new java.awt.Label();
				ivjlblRefreshSeconds.setName("lblRefreshSeconds");
				ivjlblRefreshSeconds.setText("Seconds");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblRefreshSeconds;
	}
	private java.awt.Label ivjlblStats_FWD_access_1 = null;
	/**
	 * Returns an instance of  java.awt.Label	property.
	**/
	private java.awt.Label getlblStats_FWD_access_1() {
		// Total FWD accesses. Like most figures it is right-aligned and starts empty until the
		// first refreshScreen fills it.
		if (ivjlblStats_FWD_access_1 == null) {
			try {
				ivjlblStats_FWD_access_1 = new java.awt.Label();
				ivjlblStats_FWD_access_1.setName("lblStats_FWD_access_1");
				ivjlblStats_FWD_access_1.setAlignment(java.awt.Label.RIGHT);
				ivjlblStats_FWD_access_1.setText("");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblStats_FWD_access_1;
	}
	private java.awt.Label ivjlblStats_FWD_access_2 = null;
	/**
	 * Returns an instance of  java.awt.Label	property.
	**/
	private java.awt.Label getlblStats_FWD_access_2() {
		// FWD accesses per hour of runtime.
		if (ivjlblStats_FWD_access_2 == null) {
			try {
				ivjlblStats_FWD_access_2 = new java.awt.Label();
				ivjlblStats_FWD_access_2.setName("lblStats_FWD_access_2");
				ivjlblStats_FWD_access_2.setAlignment(java.awt.Label.RIGHT);
				ivjlblStats_FWD_access_2.setText("");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblStats_FWD_access_2;
	}
	private java.awt.Label ivjlblStats_FWD_bytes_1 = null;
	/**
	 * Returns an instance of  java.awt.Label	property.
	**/
	private java.awt.Label getlblStats_FWD_bytes_1() {
		// Total FWD bytes, formatted with Helper.formatMemoryString.
		if (ivjlblStats_FWD_bytes_1 == null) {
			try {
				ivjlblStats_FWD_bytes_1 = new java.awt.Label();
				ivjlblStats_FWD_bytes_1.setName("lblStats_FWD_bytes_1");
				ivjlblStats_FWD_bytes_1.setAlignment(java.awt.Label.RIGHT);
				ivjlblStats_FWD_bytes_1.setText("");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblStats_FWD_bytes_1;
	}
	private java.awt.Label ivjlblStats_FWD_bytes_2 = null;
	/**
	 * Returns an instance of  java.awt.Label	property.
	**/
	private java.awt.Label getlblStats_FWD_bytes_2() {
		// FWD bytes per hour, formatted after the division.
		if (ivjlblStats_FWD_bytes_2 == null) {
			try {
				ivjlblStats_FWD_bytes_2 = new java.awt.Label();
				ivjlblStats_FWD_bytes_2.setName("lblStats_FWD_bytes_2");
				ivjlblStats_FWD_bytes_2.setAlignment(java.awt.Label.RIGHT);
				ivjlblStats_FWD_bytes_2.setText("");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblStats_FWD_bytes_2;
	}
	private java.awt.Label ivjlblStats_FWD_peak_1 = null;
	/**
	 * Returns an instance of  java.awt.Label	property.
	**/
	private java.awt.Label getlblStats_FWD_peak_1() {
		// FWD peak, taken from intFWD_peak.
		if (ivjlblStats_FWD_peak_1 == null) {
			try {
				ivjlblStats_FWD_peak_1 = new java.awt.Label();
				ivjlblStats_FWD_peak_1.setName("lblStats_FWD_peak_1");
				ivjlblStats_FWD_peak_1.setAlignment(java.awt.Label.RIGHT);
				ivjlblStats_FWD_peak_1.setText("");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblStats_FWD_peak_1;
	}
	private java.awt.Label ivjlblStats_mem_avail = null;
	/**
	 * Returns an instance of  java.awt.Label	property.
	**/
	private java.awt.Label getlblStats_mem_avail() {
		// Total memory, taken from lngMemory_total.
		if (ivjlblStats_mem_avail == null) {
			try {
				ivjlblStats_mem_avail = new java.awt.Label();
				ivjlblStats_mem_avail.setName("lblStats_mem_avail");
				ivjlblStats_mem_avail.setAlignment(java.awt.Label.RIGHT);
				ivjlblStats_mem_avail.setText("");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblStats_mem_avail;
	}
	private java.awt.Label ivjlblStats_mem_free = null;
	/**
	 * Returns an instance of  java.awt.Label	property.
	**/
	private java.awt.Label getlblStats_mem_free() {
		// Free memory. Unlike its neighbours, this label sets plain font style 0 explicitly.
		if (ivjlblStats_mem_free == null) {
			try {
				ivjlblStats_mem_free = new java.awt.Label();
				ivjlblStats_mem_free.setName("lblStats_mem_free");
				ivjlblStats_mem_free.setFont(new java.awt.Font("dialog", 0, 12));
				ivjlblStats_mem_free.setAlignment(java.awt.Label.RIGHT);
				ivjlblStats_mem_free.setText("");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblStats_mem_free;
	}
	private java.awt.Label ivjlblStats_MPA_peak_1 = null;
	/**
	 * Returns an instance of  java.awt.Label	property.
	**/
	private java.awt.Label getlblStats_MPA_peak_1() {
		// MPA peak value. It has no setAlignment call, so it keeps Label's default LEFT alignment,
		// unlike the right-aligned figures.
		if (ivjlblStats_MPA_peak_1 == null) {
			try {
				ivjlblStats_MPA_peak_1 = new java.awt.Label();
				ivjlblStats_MPA_peak_1.setName("lblStats_MPA_peak_1");
				ivjlblStats_MPA_peak_1.setText("");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblStats_MPA_peak_1;
	}
	private java.awt.Label ivjlblStats_POP3_access_1 = null;
	/**
	 * Returns an instance of  java.awt.Label	property.
	**/
	private java.awt.Label getlblStats_POP3_access_1() {
		// Total POP3 accesses.
		if (ivjlblStats_POP3_access_1 == null) {
			try {
				ivjlblStats_POP3_access_1 = new java.awt.Label();
				ivjlblStats_POP3_access_1.setName("lblStats_POP3_access_1");
				ivjlblStats_POP3_access_1.setAlignment(java.awt.Label.RIGHT);
				ivjlblStats_POP3_access_1.setText("");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblStats_POP3_access_1;
	}
	private java.awt.Label ivjlblStats_POP3_access_2 = null;
	/**
	 * Returns an instance of  java.awt.Label	property.
	**/
	private java.awt.Label getlblStats_POP3_access_2() {
		// POP3 accesses per hour of runtime.
		if (ivjlblStats_POP3_access_2 == null) {
			try {
				ivjlblStats_POP3_access_2 = new java.awt.Label();
				ivjlblStats_POP3_access_2.setName("lblStats_POP3_access_2");
				ivjlblStats_POP3_access_2.setAlignment(java.awt.Label.RIGHT);
				ivjlblStats_POP3_access_2.setText("");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblStats_POP3_access_2;
	}
	private java.awt.Label ivjlblStats_POP3_bytes_1 = null;
	/**
	 * Returns an instance of  java.awt.Label	property.
	**/
	private java.awt.Label getlblStats_POP3_bytes_1() {
		// Total POP3 bytes.
		if (ivjlblStats_POP3_bytes_1 == null) {
			try {
				ivjlblStats_POP3_bytes_1 = new java.awt.Label();
				ivjlblStats_POP3_bytes_1.setName("lblStats_POP3_bytes_1");
				ivjlblStats_POP3_bytes_1.setAlignment(java.awt.Label.RIGHT);
				ivjlblStats_POP3_bytes_1.setText("");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblStats_POP3_bytes_1;
	}
	private java.awt.Label ivjlblStats_POP3_bytes_2 = null;
	/**
	 * Returns an instance of  java.awt.Label	property.
	**/
	private java.awt.Label getlblStats_POP3_bytes_2() {
		// POP3 bytes per hour.
		if (ivjlblStats_POP3_bytes_2 == null) {
			try {
				ivjlblStats_POP3_bytes_2 = new java.awt.Label();
				ivjlblStats_POP3_bytes_2.setName("lblStats_POP3_bytes_2");
				ivjlblStats_POP3_bytes_2.setAlignment(java.awt.Label.RIGHT);
				ivjlblStats_POP3_bytes_2.setText("");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblStats_POP3_bytes_2;
	}
	private java.awt.Label ivjlblStats_POP3_peak_1 = null;
	/**
	 * Returns an instance of  java.awt.Label	property.
	**/
	private java.awt.Label getlblStats_POP3_peak_1() {
		// POP3 peak, taken from intPOP3_peak.
		if (ivjlblStats_POP3_peak_1 == null) {
			try {
				ivjlblStats_POP3_peak_1 = new java.awt.Label();
				ivjlblStats_POP3_peak_1.setName("lblStats_POP3_peak_1");
				ivjlblStats_POP3_peak_1.setAlignment(java.awt.Label.RIGHT);
				ivjlblStats_POP3_peak_1.setText("");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblStats_POP3_peak_1;
	}
	private java.awt.Label ivjlblStats_running = null;
	/**
	 * Returns an instance of  java.awt.Label	property.
	**/
	private java.awt.Label getlblStats_running() {
		// Elapsed runtime text, left-aligned like lblStats_started.
		if (ivjlblStats_running == null) {
			try {
				ivjlblStats_running = new java.awt.Label();
				ivjlblStats_running.setName("lblStats_running");
				ivjlblStats_running.setAlignment(java.awt.Label.LEFT);
				ivjlblStats_running.setText("");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblStats_running;
	}
	private java.awt.Label ivjlblStats_SMTP_access_1 = null;
	/**
	 * Returns an instance of  java.awt.Label	property.
	**/
	private java.awt.Label getlblStats_SMTP_access_1() {
		// Total SMTP accesses.
		if (ivjlblStats_SMTP_access_1 == null) {
			try {
				ivjlblStats_SMTP_access_1 = new java.awt.Label();
				ivjlblStats_SMTP_access_1.setName("lblStats_SMTP_access_1");
				ivjlblStats_SMTP_access_1.setAlignment(java.awt.Label.RIGHT);
				ivjlblStats_SMTP_access_1.setText("");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblStats_SMTP_access_1;
	}
	private java.awt.Label ivjlblStats_SMTP_access_2 = null;
	/**
	 * Returns an instance of  java.awt.Label	property.
	**/
	private java.awt.Label getlblStats_SMTP_access_2() {
		// SMTP accesses per hour of runtime.
		if (ivjlblStats_SMTP_access_2 == null) {
			try {
				ivjlblStats_SMTP_access_2 = new java.awt.Label();
				ivjlblStats_SMTP_access_2.setName("lblStats_SMTP_access_2");
				ivjlblStats_SMTP_access_2.setAlignment(java.awt.Label.RIGHT);
				ivjlblStats_SMTP_access_2.setText("");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblStats_SMTP_access_2;
	}
	private java.awt.Label ivjlblStats_SMTP_bytes_1 = null;
	/**
	 * Returns an instance of  java.awt.Label	property.
	**/
	private java.awt.Label getlblStats_SMTP_bytes_1() {
		// Total SMTP bytes.
		if (ivjlblStats_SMTP_bytes_1 == null) {
			try {
				ivjlblStats_SMTP_bytes_1 = new java.awt.Label();
				ivjlblStats_SMTP_bytes_1.setName("lblStats_SMTP_bytes_1");
				ivjlblStats_SMTP_bytes_1.setAlignment(java.awt.Label.RIGHT);
				ivjlblStats_SMTP_bytes_1.setText("");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblStats_SMTP_bytes_1;
	}
	private java.awt.Label ivjlblStats_SMTP_bytes_2 = null;
	/**
	 * Returns an instance of  java.awt.Label	property.
	**/
	private java.awt.Label getlblStats_SMTP_bytes_2() {
		// SMTP bytes per hour.
		if (ivjlblStats_SMTP_bytes_2 == null) {
			try {
				ivjlblStats_SMTP_bytes_2 = new java.awt.Label();
				ivjlblStats_SMTP_bytes_2.setName("lblStats_SMTP_bytes_2");
				ivjlblStats_SMTP_bytes_2.setAlignment(java.awt.Label.RIGHT);
				ivjlblStats_SMTP_bytes_2.setText("");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblStats_SMTP_bytes_2;
	}
	private java.awt.Label ivjlblStats_SMTP_peak_1 = null;
	/**
	 * Returns an instance of  java.awt.Label	property.
	**/
	private java.awt.Label getlblStats_SMTP_peak_1() {
		// SMTP peak, taken from intSMTP_peak.
		if (ivjlblStats_SMTP_peak_1 == null) {
			try {
				ivjlblStats_SMTP_peak_1 = new java.awt.Label();
				ivjlblStats_SMTP_peak_1.setName("lblStats_SMTP_peak_1");
				ivjlblStats_SMTP_peak_1.setAlignment(java.awt.Label.RIGHT);
				ivjlblStats_SMTP_peak_1.setText("");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblStats_SMTP_peak_1;
	}
	private java.awt.Label ivjlblStats_started = null;
	/**
	 * Returns an instance of  java.awt.Label	property.
	**/
	private java.awt.Label getlblStats_started() {
		// Start time, shown as Date.toString of lngTimeStarted.
		if (ivjlblStats_started == null) {
			try {
				ivjlblStats_started = new java.awt.Label();
				ivjlblStats_started.setName("lblStats_started");
				ivjlblStats_started.setAlignment(java.awt.Label.LEFT);
				ivjlblStats_started.setText("");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblStats_started;
	}
	/**
	 * Returns an instance of  java.awt.Menu	property.
	**/
	private java.awt.Menu getmnuFile() {
		// File menu with Setup above Quit; getConfigMonitorMenuBar adds it to the bar.
		if (ivjmnuFile == null) {
			try {
				ivjmnuFile = new java.awt.Menu();
				ivjmnuFile.setFont(new java.awt.Font("dialog", 1, 12));
				ivjmnuFile.setLabel("File");
				ivjmnuFile.add(getmnuSetup());
				ivjmnuFile.add(getmnuQuit());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjmnuFile;
	}
	private java.awt.MenuItem ivjmnuSetup = null;
	/**
	 * Returns an instance of  java.awt.MenuItem	property.
	**/
	private java.awt.MenuItem getmnuSetup() {
		// Setup menu item; actionPerformed sends it to mnuSetup_ActionEvents.
		if (ivjmnuSetup == null) {
			try {
				ivjmnuSetup = new java.awt.MenuItem();
				ivjmnuSetup.setFont(new java.awt.Font("dialog", 1, 12));
				ivjmnuSetup.setLabel("Setup");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjmnuSetup;
	}
	private java.awt.Panel ivjpnlSetup_Action = null;
	/**
	 * Returns an instance of  java.awt.Panel	property.
	**/
	private java.awt.Panel getpnlSetup_Action() {
		// Row of three buttons in columns 0 to 2. As in getfrmSetup, the inner getter calls return
		// the field set just above.
		java.awt.GridBagConstraints constraintsbtnSetup_OK = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsbtnSetup_Cancel = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsbtnSetup_Help = new java.awt.GridBagConstraints();
		if (ivjpnlSetup_Action == null) {
			try {
				ivjpnlSetup_Action = new java.awt.Panel();
				ivjpnlSetup_Action.setName("pnlSetup_Action");
				ivjpnlSetup_Action.setLayout(new java.awt.GridBagLayout());
				constraintsbtnSetup_OK.gridx = 0; constraintsbtnSetup_OK.gridy = 0;
				constraintsbtnSetup_OK.gridwidth = 1; constraintsbtnSetup_OK.gridheight = 1;
				constraintsbtnSetup_OK.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsbtnSetup_OK.anchor = java.awt.GridBagConstraints.WEST;
				constraintsbtnSetup_OK.weightx = 0.0;
				constraintsbtnSetup_OK.weighty = 0.0;
				getpnlSetup_Action().add(getbtnSetup_OK(), constraintsbtnSetup_OK);
				constraintsbtnSetup_Cancel.gridx = 1; constraintsbtnSetup_Cancel.gridy = 0;
				constraintsbtnSetup_Cancel.gridwidth = 1; constraintsbtnSetup_Cancel.gridheight = 1;
				constraintsbtnSetup_Cancel.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsbtnSetup_Cancel.anchor = java.awt.GridBagConstraints.WEST;
				constraintsbtnSetup_Cancel.weightx = 0.0;
				constraintsbtnSetup_Cancel.weighty = 0.0;
				getpnlSetup_Action().add(getbtnSetup_Cancel(), constraintsbtnSetup_Cancel);
				constraintsbtnSetup_Help.gridx = 2; constraintsbtnSetup_Help.gridy = 0;
				constraintsbtnSetup_Help.gridwidth = 1; constraintsbtnSetup_Help.gridheight = 1;
				constraintsbtnSetup_Help.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsbtnSetup_Help.anchor = java.awt.GridBagConstraints.WEST;
				constraintsbtnSetup_Help.weightx = 0.0;
				constraintsbtnSetup_Help.weighty = 0.0;
				getpnlSetup_Action().add(getbtnSetup_Help(), constraintsbtnSetup_Help);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjpnlSetup_Action;
	}
	private SeparatorPanel ivjSeparatorPanel = null;
	/**
	 * Returns an instance of  SeparatorPanel	property.
	**/
	private SeparatorPanel getSeparatorPanel() {
		// Horizontal rule above the log area. initialize spans it over all nine grid columns with
		// side insets.
		if (ivjSeparatorPanel == null) {
			try {
				ivjSeparatorPanel = new SeparatorPanel();
				ivjSeparatorPanel.setName("SeparatorPanel");
				ivjSeparatorPanel.setProperties(new SeparatorPanelProperties("4\u00ad0\u00ad0\u00ad0"));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjSeparatorPanel;
	}
	private SeparatorPanel ivjSeparatorPanel1 = null;
	/**
	 * Returns an instance of  SeparatorPanel	property.
	**/
	private SeparatorPanel getSeparatorPanel1() {
		// Horizontal rule in the Misc panel between the buttons and the MPA row. It uses the same
		// property string as getSeparatorPanel.
		if (ivjSeparatorPanel1 == null) {
			try {
				ivjSeparatorPanel1 = new SeparatorPanel();
				ivjSeparatorPanel1.setName("SeparatorPanel1");
				ivjSeparatorPanel1.setProperties(new SeparatorPanelProperties("4\u00ad0\u00ad0\u00ad0"));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjSeparatorPanel1;
	}
	private SeparatorPanel ivjSeparatorPanel2 = null;
	/**
	 * Returns an instance of  SeparatorPanel	property.
	**/
	private SeparatorPanel getSeparatorPanel2() {
		// Vertical rule in the POP3 panel between the accesses and bytes columns. Separator panels
		// 2 to 7 share one property string.
		if (ivjSeparatorPanel2 == null) {
			try {
				ivjSeparatorPanel2 = new SeparatorPanel();
				ivjSeparatorPanel2.setName("SeparatorPanel2");
				ivjSeparatorPanel2.setProperties(new SeparatorPanelProperties("0\u00ad0\u00ad1\u00ad0"));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjSeparatorPanel2;
	}
	private SeparatorPanel ivjSeparatorPanel3 = null;
	/**
	 * Returns an instance of  SeparatorPanel	property.
	**/
	private SeparatorPanel getSeparatorPanel3() {
		// Vertical rule in the POP3 panel between the bytes and peak columns.
		if (ivjSeparatorPanel3 == null) {
			try {
				ivjSeparatorPanel3 = new SeparatorPanel();
				ivjSeparatorPanel3.setName("SeparatorPanel3");
				ivjSeparatorPanel3.setProperties(new SeparatorPanelProperties("0\u00ad0\u00ad1\u00ad0"));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjSeparatorPanel3;
	}
	private SeparatorPanel ivjSeparatorPanel4 = null;
	/**
	 * Returns an instance of  SeparatorPanel	property.
	**/
	private SeparatorPanel getSeparatorPanel4() {
		// Vertical rule in the SMTP panel between accesses and bytes.
		if (ivjSeparatorPanel4 == null) {
			try {
				ivjSeparatorPanel4 = new SeparatorPanel();
				ivjSeparatorPanel4.setName("SeparatorPanel4");
				ivjSeparatorPanel4.setProperties(new SeparatorPanelProperties("0\u00ad0\u00ad1\u00ad0"));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjSeparatorPanel4;
	}
	private SeparatorPanel ivjSeparatorPanel5 = null;
	/**
	 * Returns an instance of  SeparatorPanel	property.
	**/
	private SeparatorPanel getSeparatorPanel5() {
		// Vertical rule in the SMTP panel between bytes and peak.
		if (ivjSeparatorPanel5 == null) {
			try {
				ivjSeparatorPanel5 = new SeparatorPanel();
				ivjSeparatorPanel5.setName("SeparatorPanel5");
				ivjSeparatorPanel5.setProperties(new SeparatorPanelProperties("0\u00ad0\u00ad1\u00ad0"));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjSeparatorPanel5;
	}
	private SeparatorPanel ivjSeparatorPanel6 = null;
	/**
	 * Returns an instance of  SeparatorPanel	property.
	**/
	private SeparatorPanel getSeparatorPanel6() {
		// Vertical rule in the FWD panel between accesses and bytes.
		if (ivjSeparatorPanel6 == null) {
			try {
				ivjSeparatorPanel6 = new SeparatorPanel();
				ivjSeparatorPanel6.setName("SeparatorPanel6");
				ivjSeparatorPanel6.setProperties(new SeparatorPanelProperties("0\u00ad0\u00ad1\u00ad0"));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjSeparatorPanel6;
	}
	private SeparatorPanel ivjSeparatorPanel7 = null;
	/**
	 * Returns an instance of  SeparatorPanel	property.
	**/
	private SeparatorPanel getSeparatorPanel7() {
		// Vertical rule in the FWD panel between bytes and peak.
		if (ivjSeparatorPanel7 == null) {
			try {
				ivjSeparatorPanel7 = new SeparatorPanel();
				ivjSeparatorPanel7.setName("SeparatorPanel7");
				ivjSeparatorPanel7.setProperties(new SeparatorPanelProperties("0\u00ad0\u00ad1\u00ad0"));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjSeparatorPanel7;
	}
	private StructurePanel ivjspnlFWD = null;
	/**
	 * Returns an instance of  StructurePanel	property.
	**/
	private StructurePanel getspnlFWD() {
		// Seven-column grid: 0 caption, 1 accesses, 2 rule, 3 bytes, 4 rule, 5 Peak caption, 6
		// peak value. Row 0 holds totals and row 1 per-hour figures, and row 1 has no peak cell.
		// Only the value columns have weight 0.5, so they take the extra width.
		java.awt.GridBagConstraints constraintslblStats_FWD_access_1 = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintslblStats_FWD_bytes_1 = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintslblStats_FWD_peak_1 = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintslblStats_FWD_access_2 = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintslblStats_FWD_bytes_2 = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsLabel7 = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsLabel10 = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsLabel13 = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsSeparatorPanel6 = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsSeparatorPanel7 = new java.awt.GridBagConstraints();
		if (ivjspnlFWD == null) {
			try {
				ivjspnlFWD = new StructurePanel();
				ivjspnlFWD.setName("spnlFWD");
				ivjspnlFWD.setBorderText("FWD");
				ivjspnlFWD.setLayout(new java.awt.GridBagLayout());
				constraintslblStats_FWD_access_1.gridx = 1; constraintslblStats_FWD_access_1.gridy = 0;
				constraintslblStats_FWD_access_1.gridwidth = 1; constraintslblStats_FWD_access_1.gridheight = 1;
				constraintslblStats_FWD_access_1.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintslblStats_FWD_access_1.anchor = java.awt.GridBagConstraints.WEST;
				constraintslblStats_FWD_access_1.weightx = 0.5;
				constraintslblStats_FWD_access_1.weighty = 0.0;
				getspnlFWD().add(getlblStats_FWD_access_1(), constraintslblStats_FWD_access_1);
				constraintslblStats_FWD_bytes_1.gridx = 3; constraintslblStats_FWD_bytes_1.gridy = 0;
				constraintslblStats_FWD_bytes_1.gridwidth = 1; constraintslblStats_FWD_bytes_1.gridheight = 1;
				constraintslblStats_FWD_bytes_1.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintslblStats_FWD_bytes_1.anchor = java.awt.GridBagConstraints.WEST;
				constraintslblStats_FWD_bytes_1.weightx = 0.5;
				constraintslblStats_FWD_bytes_1.weighty = 0.0;
				// ipadx adds 25 pixels to the cell's width, giving the formatted byte string more
				// room than its initial empty text would.
				constraintslblStats_FWD_bytes_1.ipadx = 25;
				getspnlFWD().add(getlblStats_FWD_bytes_1(), constraintslblStats_FWD_bytes_1);
				constraintslblStats_FWD_peak_1.gridx = 6; constraintslblStats_FWD_peak_1.gridy = 0;
				constraintslblStats_FWD_peak_1.gridwidth = 1; constraintslblStats_FWD_peak_1.gridheight = 1;
				constraintslblStats_FWD_peak_1.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintslblStats_FWD_peak_1.anchor = java.awt.GridBagConstraints.WEST;
				constraintslblStats_FWD_peak_1.weightx = 0.5;
				constraintslblStats_FWD_peak_1.weighty = 0.0;
				getspnlFWD().add(getlblStats_FWD_peak_1(), constraintslblStats_FWD_peak_1);
				constraintslblStats_FWD_access_2.gridx = 1; constraintslblStats_FWD_access_2.gridy = 1;
				constraintslblStats_FWD_access_2.gridwidth = 1; constraintslblStats_FWD_access_2.gridheight = 1;
				constraintslblStats_FWD_access_2.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintslblStats_FWD_access_2.anchor = java.awt.GridBagConstraints.WEST;
				constraintslblStats_FWD_access_2.weightx = 0.5;
				constraintslblStats_FWD_access_2.weighty = 0.0;
				getspnlFWD().add(getlblStats_FWD_access_2(), constraintslblStats_FWD_access_2);
				constraintslblStats_FWD_bytes_2.gridx = 3; constraintslblStats_FWD_bytes_2.gridy = 1;
				constraintslblStats_FWD_bytes_2.gridwidth = 1; constraintslblStats_FWD_bytes_2.gridheight = 1;
				constraintslblStats_FWD_bytes_2.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintslblStats_FWD_bytes_2.anchor = java.awt.GridBagConstraints.WEST;
				constraintslblStats_FWD_bytes_2.weightx = 0.5;
				constraintslblStats_FWD_bytes_2.weighty = 0.0;
				constraintslblStats_FWD_bytes_2.ipadx = 25;
				getspnlFWD().add(getlblStats_FWD_bytes_2(), constraintslblStats_FWD_bytes_2);
				constraintsLabel7.gridx = 0; constraintsLabel7.gridy = 0;
				constraintsLabel7.gridwidth = 1; constraintsLabel7.gridheight = 1;
				constraintsLabel7.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsLabel7.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLabel7.weightx = 0.0;
				constraintsLabel7.weighty = 0.0;
				// A negative ipadx shrinks the caption's width by 10 pixels.
				constraintsLabel7.ipadx = -10;
				getspnlFWD().add(getLabel7(), constraintsLabel7);
				constraintsLabel10.gridx = 5; constraintsLabel10.gridy = 0;
				constraintsLabel10.gridwidth = 1; constraintsLabel10.gridheight = 1;
				constraintsLabel10.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsLabel10.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLabel10.weightx = 0.0;
				constraintsLabel10.weighty = 0.0;
				constraintsLabel10.ipadx = -10;
				getspnlFWD().add(getLabel10(), constraintsLabel10);
				constraintsLabel13.gridx = 0; constraintsLabel13.gridy = 1;
				constraintsLabel13.gridwidth = 1; constraintsLabel13.gridheight = 1;
				constraintsLabel13.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsLabel13.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLabel13.weightx = 0.0;
				constraintsLabel13.weighty = 0.0;
				constraintsLabel13.ipadx = -10;
				getspnlFWD().add(getLabel13(), constraintsLabel13);
				constraintsSeparatorPanel6.gridx = 2; constraintsSeparatorPanel6.gridy = 0;
				// gridheight 2 with vertical fill draws the rule through both rows.
				constraintsSeparatorPanel6.gridwidth = 1; constraintsSeparatorPanel6.gridheight = 2;
				constraintsSeparatorPanel6.fill = java.awt.GridBagConstraints.VERTICAL;
				constraintsSeparatorPanel6.anchor = java.awt.GridBagConstraints.CENTER;
				constraintsSeparatorPanel6.weightx = 0.0;
				constraintsSeparatorPanel6.weighty = 0.0;
				getspnlFWD().add(getSeparatorPanel6(), constraintsSeparatorPanel6);
				constraintsSeparatorPanel7.gridx = 4; constraintsSeparatorPanel7.gridy = 0;
				constraintsSeparatorPanel7.gridwidth = 1; constraintsSeparatorPanel7.gridheight = 2;
				constraintsSeparatorPanel7.fill = java.awt.GridBagConstraints.VERTICAL;
				constraintsSeparatorPanel7.anchor = java.awt.GridBagConstraints.CENTER;
				constraintsSeparatorPanel7.weightx = 0.0;
				constraintsSeparatorPanel7.weighty = 0.0;
				getspnlFWD().add(getSeparatorPanel7(), constraintsSeparatorPanel7);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjspnlFWD;
	}
	private StructurePanel ivjspnlMemory = null;
	/**
	 * Returns an instance of  StructurePanel	property.
	**/
	private StructurePanel getspnlMemory() {
		// Two caption and value rows, total memory above and free memory below; only the value
		// column has weight.
		java.awt.GridBagConstraints constraintsLabel21 = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintslblStats_mem_avail = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsFree = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintslblStats_mem_free = new java.awt.GridBagConstraints();
		if (ivjspnlMemory == null) {
			try {
				ivjspnlMemory = new StructurePanel();
				ivjspnlMemory.setName("spnlMemory");
				ivjspnlMemory.setBorderText("Memory");
				ivjspnlMemory.setLayout(new java.awt.GridBagLayout());
				constraintsLabel21.gridx = 0; constraintsLabel21.gridy = 0;
				constraintsLabel21.gridwidth = 1; constraintsLabel21.gridheight = 1;
				constraintsLabel21.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsLabel21.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLabel21.weightx = 0.0;
				constraintsLabel21.weighty = 0.0;
				getspnlMemory().add(getLabel21(), constraintsLabel21);
				constraintslblStats_mem_avail.gridx = 1; constraintslblStats_mem_avail.gridy = 0;
				constraintslblStats_mem_avail.gridwidth = 1; constraintslblStats_mem_avail.gridheight = 1;
				constraintslblStats_mem_avail.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintslblStats_mem_avail.anchor = java.awt.GridBagConstraints.WEST;
				constraintslblStats_mem_avail.weightx = 0.5;
				constraintslblStats_mem_avail.weighty = 0.0;
				getspnlMemory().add(getlblStats_mem_avail(), constraintslblStats_mem_avail);
				constraintsFree.gridx = 0; constraintsFree.gridy = 1;
				constraintsFree.gridwidth = 1; constraintsFree.gridheight = 1;
				constraintsFree.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsFree.anchor = java.awt.GridBagConstraints.WEST;
				constraintsFree.weightx = 0.0;
				constraintsFree.weighty = 0.0;
				getspnlMemory().add(getFree(), constraintsFree);
				constraintslblStats_mem_free.gridx = 1; constraintslblStats_mem_free.gridy = 1;
				constraintslblStats_mem_free.gridwidth = 1; constraintslblStats_mem_free.gridheight = 1;
				constraintslblStats_mem_free.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintslblStats_mem_free.anchor = java.awt.GridBagConstraints.WEST;
				constraintslblStats_mem_free.weightx = 0.5;
				constraintslblStats_mem_free.weighty = 0.0;
				getspnlMemory().add(getlblStats_mem_free(), constraintslblStats_mem_free);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjspnlMemory;
	}
	private StructurePanel ivjspnlMisc = null;
	/**
	 * Returns an instance of  StructurePanel	property.
	**/
	private StructurePanel getspnlMisc() {
		// Row 0 holds the Update button in column 0 and Help in column 2, row 1 a rule across four
		// columns, and row 2 the MPA caption and value. Neither button sets fill, so both keep
		// their preferred size.
		java.awt.GridBagConstraints constraintsbtnUpdate = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsbtnHelp = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintslblStats_MPA_peak_1 = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsLabel5 = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsSeparatorPanel1 = new java.awt.GridBagConstraints();
		if (ivjspnlMisc == null) {
			try {
				ivjspnlMisc = new StructurePanel();
				ivjspnlMisc.setName("spnlMisc");
				ivjspnlMisc.setBorderText("Misc");
				ivjspnlMisc.setLayout(new java.awt.GridBagLayout());
				constraintsbtnUpdate.gridx = 0; constraintsbtnUpdate.gridy = 0;
				constraintsbtnUpdate.gridwidth = 1; constraintsbtnUpdate.gridheight = 1;
				constraintsbtnUpdate.anchor = java.awt.GridBagConstraints.EAST;
				constraintsbtnUpdate.weightx = 0.0;
				constraintsbtnUpdate.weighty = 0.0;
				getspnlMisc().add(getbtnUpdate(), constraintsbtnUpdate);
				constraintsbtnHelp.gridx = 2; constraintsbtnHelp.gridy = 0;
				constraintsbtnHelp.gridwidth = 1; constraintsbtnHelp.gridheight = 1;
				constraintsbtnHelp.anchor = java.awt.GridBagConstraints.CENTER;
				constraintsbtnHelp.weightx = 0.0;
				constraintsbtnHelp.weighty = 0.0;
				getspnlMisc().add(getbtnHelp(), constraintsbtnHelp);
				constraintslblStats_MPA_peak_1.gridx = 1; constraintslblStats_MPA_peak_1.gridy = 2;
				constraintslblStats_MPA_peak_1.gridwidth = 2; constraintslblStats_MPA_peak_1.gridheight = 1;
				constraintslblStats_MPA_peak_1.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintslblStats_MPA_peak_1.anchor = java.awt.GridBagConstraints.WEST;
				constraintslblStats_MPA_peak_1.weightx = 0.5;
				constraintslblStats_MPA_peak_1.weighty = 0.0;
				getspnlMisc().add(getlblStats_MPA_peak_1(), constraintslblStats_MPA_peak_1);
				constraintsLabel5.gridx = 0; constraintsLabel5.gridy = 2;
				constraintsLabel5.gridwidth = 1; constraintsLabel5.gridheight = 1;
				constraintsLabel5.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsLabel5.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLabel5.weightx = 0.5;
				constraintsLabel5.weighty = 0.0;
				getspnlMisc().add(getLabel5(), constraintsLabel5);
				constraintsSeparatorPanel1.gridx = 0; constraintsSeparatorPanel1.gridy = 1;
				constraintsSeparatorPanel1.gridwidth = 4; constraintsSeparatorPanel1.gridheight = 1;
				constraintsSeparatorPanel1.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsSeparatorPanel1.anchor = java.awt.GridBagConstraints.WEST;
				constraintsSeparatorPanel1.weightx = 0.0;
				constraintsSeparatorPanel1.weighty = 0.0;
				// Three pixels of space above the rule.
				constraintsSeparatorPanel1.insets = new java.awt.Insets(3, 0, 0, 0);
				getspnlMisc().add(getSeparatorPanel1(), constraintsSeparatorPanel1);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjspnlMisc;
	}
	private StructurePanel ivjspnlPOP3 = null;
	/**
	 * Returns an instance of  StructurePanel	property.
	**/
	private StructurePanel getspnlPOP3() {
		// Same seven-column layout as getspnlFWD, using the POP3 labels and separators 2 and 3.
		java.awt.GridBagConstraints constraintslblStats_POP3_access_1 = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintslblStats_POP3_bytes_1 = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintslblStats_POP3_peak_1 = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintslblStats_POP3_access_2 = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintslblStats_POP3_bytes_2 = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsLabel4 = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsLabel8 = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsLabel11 = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsSeparatorPanel2 = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsSeparatorPanel3 = new java.awt.GridBagConstraints();
		if (ivjspnlPOP3 == null) {
			try {
				ivjspnlPOP3 = new StructurePanel();
				ivjspnlPOP3.setName("spnlPOP3");
				ivjspnlPOP3.setBorderText("POP3");
				ivjspnlPOP3.setLayout(new java.awt.GridBagLayout());
				constraintslblStats_POP3_access_1.gridx = 1; constraintslblStats_POP3_access_1.gridy = 0;
				constraintslblStats_POP3_access_1.gridwidth = 1; constraintslblStats_POP3_access_1.gridheight = 1;
				constraintslblStats_POP3_access_1.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintslblStats_POP3_access_1.anchor = java.awt.GridBagConstraints.WEST;
				constraintslblStats_POP3_access_1.weightx = 0.5;
				constraintslblStats_POP3_access_1.weighty = 0.0;
				getspnlPOP3().add(getlblStats_POP3_access_1(), constraintslblStats_POP3_access_1);
				constraintslblStats_POP3_bytes_1.gridx = 3; constraintslblStats_POP3_bytes_1.gridy = 0;
				constraintslblStats_POP3_bytes_1.gridwidth = 1; constraintslblStats_POP3_bytes_1.gridheight = 1;
				constraintslblStats_POP3_bytes_1.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintslblStats_POP3_bytes_1.anchor = java.awt.GridBagConstraints.WEST;
				constraintslblStats_POP3_bytes_1.weightx = 0.5;
				constraintslblStats_POP3_bytes_1.weighty = 0.0;
				constraintslblStats_POP3_bytes_1.ipadx = 25;
				getspnlPOP3().add(getlblStats_POP3_bytes_1(), constraintslblStats_POP3_bytes_1);
				constraintslblStats_POP3_peak_1.gridx = 6; constraintslblStats_POP3_peak_1.gridy = 0;
				constraintslblStats_POP3_peak_1.gridwidth = 1; constraintslblStats_POP3_peak_1.gridheight = 1;
				constraintslblStats_POP3_peak_1.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintslblStats_POP3_peak_1.anchor = java.awt.GridBagConstraints.WEST;
				constraintslblStats_POP3_peak_1.weightx = 0.5;
				constraintslblStats_POP3_peak_1.weighty = 0.0;
				getspnlPOP3().add(getlblStats_POP3_peak_1(), constraintslblStats_POP3_peak_1);
				constraintslblStats_POP3_access_2.gridx = 1; constraintslblStats_POP3_access_2.gridy = 1;
				constraintslblStats_POP3_access_2.gridwidth = 1; constraintslblStats_POP3_access_2.gridheight = 1;
				constraintslblStats_POP3_access_2.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintslblStats_POP3_access_2.anchor = java.awt.GridBagConstraints.WEST;
				constraintslblStats_POP3_access_2.weightx = 0.5;
				constraintslblStats_POP3_access_2.weighty = 0.0;
				getspnlPOP3().add(getlblStats_POP3_access_2(), constraintslblStats_POP3_access_2);
				constraintslblStats_POP3_bytes_2.gridx = 3; constraintslblStats_POP3_bytes_2.gridy = 1;
				constraintslblStats_POP3_bytes_2.gridwidth = 1; constraintslblStats_POP3_bytes_2.gridheight = 1;
				constraintslblStats_POP3_bytes_2.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintslblStats_POP3_bytes_2.anchor = java.awt.GridBagConstraints.WEST;
				constraintslblStats_POP3_bytes_2.weightx = 0.5;
				constraintslblStats_POP3_bytes_2.weighty = 0.0;
				constraintslblStats_POP3_bytes_2.ipadx = 25;
				getspnlPOP3().add(getlblStats_POP3_bytes_2(), constraintslblStats_POP3_bytes_2);
				constraintsLabel4.gridx = 0; constraintsLabel4.gridy = 0;
				constraintsLabel4.gridwidth = 1; constraintsLabel4.gridheight = 1;
				constraintsLabel4.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsLabel4.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLabel4.weightx = 0.0;
				constraintsLabel4.weighty = 0.0;
				constraintsLabel4.ipadx = -10;
				getspnlPOP3().add(getLabel4(), constraintsLabel4);
				constraintsLabel8.gridx = 5; constraintsLabel8.gridy = 0;
				constraintsLabel8.gridwidth = 1; constraintsLabel8.gridheight = 1;
				constraintsLabel8.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsLabel8.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLabel8.weightx = 0.0;
				constraintsLabel8.weighty = 0.0;
				constraintsLabel8.ipadx = -10;
				getspnlPOP3().add(getLabel8(), constraintsLabel8);
				constraintsLabel11.gridx = 0; constraintsLabel11.gridy = 1;
				constraintsLabel11.gridwidth = 1; constraintsLabel11.gridheight = 1;
				constraintsLabel11.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsLabel11.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLabel11.weightx = 0.0;
				constraintsLabel11.weighty = 0.0;
				constraintsLabel11.ipadx = -10;
				getspnlPOP3().add(getLabel11(), constraintsLabel11);
				constraintsSeparatorPanel2.gridx = 2; constraintsSeparatorPanel2.gridy = 0;
				constraintsSeparatorPanel2.gridwidth = 1; constraintsSeparatorPanel2.gridheight = 2;
				constraintsSeparatorPanel2.fill = java.awt.GridBagConstraints.VERTICAL;
				constraintsSeparatorPanel2.anchor = java.awt.GridBagConstraints.CENTER;
				constraintsSeparatorPanel2.weightx = 0.0;
				constraintsSeparatorPanel2.weighty = 0.0;
				getspnlPOP3().add(getSeparatorPanel2(), constraintsSeparatorPanel2);
				constraintsSeparatorPanel3.gridx = 4; constraintsSeparatorPanel3.gridy = 0;
				constraintsSeparatorPanel3.gridwidth = 1; constraintsSeparatorPanel3.gridheight = 2;
				constraintsSeparatorPanel3.fill = java.awt.GridBagConstraints.VERTICAL;
				constraintsSeparatorPanel3.anchor = java.awt.GridBagConstraints.CENTER;
				constraintsSeparatorPanel3.weightx = 0.0;
				constraintsSeparatorPanel3.weighty = 0.0;
				getspnlPOP3().add(getSeparatorPanel3(), constraintsSeparatorPanel3);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjspnlPOP3;
	}
	private StructurePanel ivjspnlRuntime = null;
	/**
	 * Returns an instance of  StructurePanel	property.
	**/
	private StructurePanel getspnlRuntime() {
		// Started and Running captions in column 0, with their values in column 1 taking the extra
		// width.
		java.awt.GridBagConstraints constraintsLabel2 = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintslblStats_started = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsLabel3 = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintslblStats_running = new java.awt.GridBagConstraints();
		if (ivjspnlRuntime == null) {
			try {
				ivjspnlRuntime = new StructurePanel();
				ivjspnlRuntime.setName("spnlRuntime");
				ivjspnlRuntime.setBorderText("Runtime");
				ivjspnlRuntime.setLayout(new java.awt.GridBagLayout());
				constraintsLabel2.gridx = 0; constraintsLabel2.gridy = 0;
				constraintsLabel2.gridwidth = 1; constraintsLabel2.gridheight = 1;
				constraintsLabel2.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsLabel2.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLabel2.weightx = 0.0;
				constraintsLabel2.weighty = 0.0;
				getspnlRuntime().add(getLabel2(), constraintsLabel2);
				constraintslblStats_started.gridx = 1; constraintslblStats_started.gridy = 0;
				constraintslblStats_started.gridwidth = 1; constraintslblStats_started.gridheight = 1;
				constraintslblStats_started.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintslblStats_started.anchor = java.awt.GridBagConstraints.WEST;
				constraintslblStats_started.weightx = 0.5;
				constraintslblStats_started.weighty = 0.0;
				getspnlRuntime().add(getlblStats_started(), constraintslblStats_started);
				constraintsLabel3.gridx = 0; constraintsLabel3.gridy = 1;
				constraintsLabel3.gridwidth = 1; constraintsLabel3.gridheight = 1;
				constraintsLabel3.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsLabel3.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLabel3.weightx = 0.0;
				constraintsLabel3.weighty = 0.0;
				getspnlRuntime().add(getLabel3(), constraintsLabel3);
				constraintslblStats_running.gridx = 1; constraintslblStats_running.gridy = 1;
				constraintslblStats_running.gridwidth = 1; constraintslblStats_running.gridheight = 1;
				constraintslblStats_running.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintslblStats_running.anchor = java.awt.GridBagConstraints.WEST;
				constraintslblStats_running.weightx = 0.5;
				constraintslblStats_running.weighty = 0.0;
				getspnlRuntime().add(getlblStats_running(), constraintslblStats_running);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjspnlRuntime;
	}
	private StructurePanel ivjspnlSetup_Display = null;
	/**
	 * Returns an instance of  StructurePanel	property.
	**/
	private StructurePanel getspnlSetup_Display() {
		// Two rows, each holding a caption, a text field and a unit label. The captions have no
		// fill, unlike the other cells.
		java.awt.GridBagConstraints constraintsLabel1 = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintstxtSetup_RefreshSeconds = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintslblRefreshSeconds = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsLabel = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintstxtSetup_DisplayLines = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintslblLines = new java.awt.GridBagConstraints();
		if (ivjspnlSetup_Display == null) {
			try {
				ivjspnlSetup_Display = new StructurePanel();
				ivjspnlSetup_Display.setName("spnlSetup_Display");
				ivjspnlSetup_Display.setBorderText("Display");
				ivjspnlSetup_Display.setLayout(new java.awt.GridBagLayout());
				constraintsLabel1.gridx = 0; constraintsLabel1.gridy = 0;
				constraintsLabel1.gridwidth = 1; constraintsLabel1.gridheight = 1;
				constraintsLabel1.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLabel1.weightx = 0.0;
				constraintsLabel1.weighty = 0.0;
				getspnlSetup_Display().add(getLabel1(), constraintsLabel1);
				constraintstxtSetup_RefreshSeconds.gridx = 1; constraintstxtSetup_RefreshSeconds.gridy = 0;
				constraintstxtSetup_RefreshSeconds.gridwidth = 1; constraintstxtSetup_RefreshSeconds.gridheight = 1;
				constraintstxtSetup_RefreshSeconds.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintstxtSetup_RefreshSeconds.anchor = java.awt.GridBagConstraints.WEST;
				constraintstxtSetup_RefreshSeconds.weightx = 0.0;
				constraintstxtSetup_RefreshSeconds.weighty = 0.0;
				getspnlSetup_Display().add(gettxtSetup_RefreshSeconds(), constraintstxtSetup_RefreshSeconds);
				constraintslblRefreshSeconds.gridx = 2; constraintslblRefreshSeconds.gridy = 0;
				constraintslblRefreshSeconds.gridwidth = 1; constraintslblRefreshSeconds.gridheight = 1;
				constraintslblRefreshSeconds.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintslblRefreshSeconds.anchor = java.awt.GridBagConstraints.WEST;
				constraintslblRefreshSeconds.weightx = 0.0;
				constraintslblRefreshSeconds.weighty = 0.0;
				getspnlSetup_Display().add(getlblRefreshSeconds(), constraintslblRefreshSeconds);
				constraintsLabel.gridx = 0; constraintsLabel.gridy = 1;
				constraintsLabel.gridwidth = 1; constraintsLabel.gridheight = 1;
				constraintsLabel.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLabel.weightx = 0.0;
				constraintsLabel.weighty = 0.0;
				getspnlSetup_Display().add(getLabel(), constraintsLabel);
				constraintstxtSetup_DisplayLines.gridx = 1; constraintstxtSetup_DisplayLines.gridy = 1;
				constraintstxtSetup_DisplayLines.gridwidth = 1; constraintstxtSetup_DisplayLines.gridheight = 1;
				constraintstxtSetup_DisplayLines.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintstxtSetup_DisplayLines.anchor = java.awt.GridBagConstraints.WEST;
				constraintstxtSetup_DisplayLines.weightx = 0.0;
				constraintstxtSetup_DisplayLines.weighty = 0.0;
				getspnlSetup_Display().add(gettxtSetup_DisplayLines(), constraintstxtSetup_DisplayLines);
				constraintslblLines.gridx = 2; constraintslblLines.gridy = 1;
				constraintslblLines.gridwidth = 1; constraintslblLines.gridheight = 1;
				constraintslblLines.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintslblLines.anchor = java.awt.GridBagConstraints.WEST;
				constraintslblLines.weightx = 0.0;
				constraintslblLines.weighty = 0.0;
				getspnlSetup_Display().add(getlblLines(), constraintslblLines);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjspnlSetup_Display;
	}
	private StructurePanel ivjspnlSetup_LogLevel = null;
	/**
	 * Returns an instance of  StructurePanel	property.
	**/
	private StructurePanel getspnlSetup_LogLevel() {
		// Six checkboxes in two columns of three: D, # and ! on the left, ?, M and R on the right.
		java.awt.GridBagConstraints constraintschkSetup_Debug = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintschkSetup_Info = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintschkSetup_Warn = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintschkSetup_Errors = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintschkSetup_Messages = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintschkSetup_Remote = new java.awt.GridBagConstraints();
		if (ivjspnlSetup_LogLevel == null) {
			try {
				ivjspnlSetup_LogLevel = new StructurePanel();
				ivjspnlSetup_LogLevel.setName("spnlSetup_LogLevel");
				ivjspnlSetup_LogLevel.setBorderText("Log level");
				ivjspnlSetup_LogLevel.setLayout(new java.awt.GridBagLayout());
				constraintschkSetup_Debug.gridx = 0; constraintschkSetup_Debug.gridy = 0;
				constraintschkSetup_Debug.gridwidth = 1; constraintschkSetup_Debug.gridheight = 1;
				constraintschkSetup_Debug.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintschkSetup_Debug.anchor = java.awt.GridBagConstraints.WEST;
				constraintschkSetup_Debug.weightx = 0.0;
				constraintschkSetup_Debug.weighty = 0.0;
				getspnlSetup_LogLevel().add(getchkSetup_Debug(), constraintschkSetup_Debug);
				constraintschkSetup_Info.gridx = 0; constraintschkSetup_Info.gridy = 1;
				constraintschkSetup_Info.gridwidth = 1; constraintschkSetup_Info.gridheight = 1;
				constraintschkSetup_Info.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintschkSetup_Info.anchor = java.awt.GridBagConstraints.WEST;
				constraintschkSetup_Info.weightx = 0.0;
				constraintschkSetup_Info.weighty = 0.0;
				getspnlSetup_LogLevel().add(getchkSetup_Info(), constraintschkSetup_Info);
				constraintschkSetup_Warn.gridx = 0; constraintschkSetup_Warn.gridy = 2;
				constraintschkSetup_Warn.gridwidth = 1; constraintschkSetup_Warn.gridheight = 1;
				constraintschkSetup_Warn.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintschkSetup_Warn.anchor = java.awt.GridBagConstraints.WEST;
				constraintschkSetup_Warn.weightx = 0.0;
				constraintschkSetup_Warn.weighty = 0.0;
				getspnlSetup_LogLevel().add(getchkSetup_Warn(), constraintschkSetup_Warn);
				constraintschkSetup_Errors.gridx = 1; constraintschkSetup_Errors.gridy = 0;
				constraintschkSetup_Errors.gridwidth = 1; constraintschkSetup_Errors.gridheight = 1;
				constraintschkSetup_Errors.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintschkSetup_Errors.anchor = java.awt.GridBagConstraints.WEST;
				constraintschkSetup_Errors.weightx = 0.0;
				constraintschkSetup_Errors.weighty = 0.0;
				getspnlSetup_LogLevel().add(getchkSetup_Errors(), constraintschkSetup_Errors);
				constraintschkSetup_Messages.gridx = 1; constraintschkSetup_Messages.gridy = 1;
				constraintschkSetup_Messages.gridwidth = 1; constraintschkSetup_Messages.gridheight = 1;
				constraintschkSetup_Messages.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintschkSetup_Messages.anchor = java.awt.GridBagConstraints.WEST;
				constraintschkSetup_Messages.weightx = 0.0;
				constraintschkSetup_Messages.weighty = 0.0;
				getspnlSetup_LogLevel().add(getchkSetup_Messages(), constraintschkSetup_Messages);
				constraintschkSetup_Remote.gridx = 1; constraintschkSetup_Remote.gridy = 2;
				constraintschkSetup_Remote.gridwidth = 1; constraintschkSetup_Remote.gridheight = 1;
				constraintschkSetup_Remote.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintschkSetup_Remote.anchor = java.awt.GridBagConstraints.WEST;
				constraintschkSetup_Remote.weightx = 0.0;
				constraintschkSetup_Remote.weighty = 0.0;
				getspnlSetup_LogLevel().add(getchkSetup_Remote(), constraintschkSetup_Remote);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjspnlSetup_LogLevel;
	}
	private StructurePanel ivjspnlSMTP = null;
	/**
	 * Returns an instance of  StructurePanel	property.
	**/
	private StructurePanel getspnlSMTP() {
		// Same seven-column layout as getspnlFWD, using the SMTP labels and separators 4 and 5.
		java.awt.GridBagConstraints constraintslblStats_SMTP_access_1 = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintslblStats_SMTP_bytes_1 = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintslblStats_SMTP_peak_1 = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintslblStats_SMTP_access_2 = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintslblStats_SMTP_bytes_2 = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsLabel6 = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsLabel9 = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsLabel12 = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsSeparatorPanel4 = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsSeparatorPanel5 = new java.awt.GridBagConstraints();
		if (ivjspnlSMTP == null) {
			try {
				ivjspnlSMTP = new StructurePanel();
				ivjspnlSMTP.setName("spnlSMTP");
				ivjspnlSMTP.setBorderText("SMTP");
				ivjspnlSMTP.setLayout(new java.awt.GridBagLayout());
				constraintslblStats_SMTP_access_1.gridx = 1; constraintslblStats_SMTP_access_1.gridy = 0;
				constraintslblStats_SMTP_access_1.gridwidth = 1; constraintslblStats_SMTP_access_1.gridheight = 1;
				constraintslblStats_SMTP_access_1.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintslblStats_SMTP_access_1.anchor = java.awt.GridBagConstraints.WEST;
				constraintslblStats_SMTP_access_1.weightx = 0.5;
				constraintslblStats_SMTP_access_1.weighty = 0.0;
				getspnlSMTP().add(getlblStats_SMTP_access_1(), constraintslblStats_SMTP_access_1);
				constraintslblStats_SMTP_bytes_1.gridx = 3; constraintslblStats_SMTP_bytes_1.gridy = 0;
				constraintslblStats_SMTP_bytes_1.gridwidth = 1; constraintslblStats_SMTP_bytes_1.gridheight = 1;
				constraintslblStats_SMTP_bytes_1.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintslblStats_SMTP_bytes_1.anchor = java.awt.GridBagConstraints.WEST;
				constraintslblStats_SMTP_bytes_1.weightx = 0.5;
				constraintslblStats_SMTP_bytes_1.weighty = 0.0;
				constraintslblStats_SMTP_bytes_1.ipadx = 25;
				getspnlSMTP().add(getlblStats_SMTP_bytes_1(), constraintslblStats_SMTP_bytes_1);
				constraintslblStats_SMTP_peak_1.gridx = 6; constraintslblStats_SMTP_peak_1.gridy = 0;
				constraintslblStats_SMTP_peak_1.gridwidth = 1; constraintslblStats_SMTP_peak_1.gridheight = 1;
				constraintslblStats_SMTP_peak_1.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintslblStats_SMTP_peak_1.anchor = java.awt.GridBagConstraints.WEST;
				constraintslblStats_SMTP_peak_1.weightx = 0.5;
				constraintslblStats_SMTP_peak_1.weighty = 0.0;
				getspnlSMTP().add(getlblStats_SMTP_peak_1(), constraintslblStats_SMTP_peak_1);
				constraintslblStats_SMTP_access_2.gridx = 1; constraintslblStats_SMTP_access_2.gridy = 1;
				constraintslblStats_SMTP_access_2.gridwidth = 1; constraintslblStats_SMTP_access_2.gridheight = 1;
				constraintslblStats_SMTP_access_2.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintslblStats_SMTP_access_2.anchor = java.awt.GridBagConstraints.WEST;
				constraintslblStats_SMTP_access_2.weightx = 0.5;
				constraintslblStats_SMTP_access_2.weighty = 0.0;
				getspnlSMTP().add(getlblStats_SMTP_access_2(), constraintslblStats_SMTP_access_2);
				constraintslblStats_SMTP_bytes_2.gridx = 3; constraintslblStats_SMTP_bytes_2.gridy = 1;
				constraintslblStats_SMTP_bytes_2.gridwidth = 1; constraintslblStats_SMTP_bytes_2.gridheight = 1;
				constraintslblStats_SMTP_bytes_2.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintslblStats_SMTP_bytes_2.anchor = java.awt.GridBagConstraints.WEST;
				constraintslblStats_SMTP_bytes_2.weightx = 0.5;
				constraintslblStats_SMTP_bytes_2.weighty = 0.0;
				constraintslblStats_SMTP_bytes_2.ipadx = 25;
				getspnlSMTP().add(getlblStats_SMTP_bytes_2(), constraintslblStats_SMTP_bytes_2);
				constraintsLabel6.gridx = 0; constraintsLabel6.gridy = 0;
				constraintsLabel6.gridwidth = 1; constraintsLabel6.gridheight = 1;
				constraintsLabel6.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsLabel6.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLabel6.weightx = 0.0;
				constraintsLabel6.weighty = 0.0;
				constraintsLabel6.ipadx = -10;
				getspnlSMTP().add(getLabel6(), constraintsLabel6);
				constraintsLabel9.gridx = 5; constraintsLabel9.gridy = 0;
				constraintsLabel9.gridwidth = 1; constraintsLabel9.gridheight = 1;
				constraintsLabel9.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsLabel9.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLabel9.weightx = 0.0;
				constraintsLabel9.weighty = 0.0;
				constraintsLabel9.ipadx = -10;
				getspnlSMTP().add(getLabel9(), constraintsLabel9);
				constraintsLabel12.gridx = 0; constraintsLabel12.gridy = 1;
				constraintsLabel12.gridwidth = 1; constraintsLabel12.gridheight = 1;
				constraintsLabel12.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsLabel12.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLabel12.weightx = 0.0;
				constraintsLabel12.weighty = 0.0;
				constraintsLabel12.ipadx = -10;
				getspnlSMTP().add(getLabel12(), constraintsLabel12);
				constraintsSeparatorPanel4.gridx = 2; constraintsSeparatorPanel4.gridy = 0;
				constraintsSeparatorPanel4.gridwidth = 1; constraintsSeparatorPanel4.gridheight = 2;
				constraintsSeparatorPanel4.fill = java.awt.GridBagConstraints.VERTICAL;
				constraintsSeparatorPanel4.anchor = java.awt.GridBagConstraints.CENTER;
				constraintsSeparatorPanel4.weightx = 0.0;
				constraintsSeparatorPanel4.weighty = 0.0;
				getspnlSMTP().add(getSeparatorPanel4(), constraintsSeparatorPanel4);
				constraintsSeparatorPanel5.gridx = 4; constraintsSeparatorPanel5.gridy = 0;
				constraintsSeparatorPanel5.gridwidth = 1; constraintsSeparatorPanel5.gridheight = 2;
				constraintsSeparatorPanel5.fill = java.awt.GridBagConstraints.VERTICAL;
				constraintsSeparatorPanel5.anchor = java.awt.GridBagConstraints.CENTER;
				constraintsSeparatorPanel5.weightx = 0.0;
				constraintsSeparatorPanel5.weighty = 0.0;
				getspnlSMTP().add(getSeparatorPanel5(), constraintsSeparatorPanel5);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjspnlSMTP;
	}
	/**
	 * Written by refreshScreen, which runs on the poll thread or the event thread, and by
	 * setVisible and btnUpdate_ActionEvents.
	 */
	private java.awt.TextArea ivjtxtLog = null;
	/**
	 * Returns an instance of  java.awt.TextArea	property.
	**/
	private java.awt.TextArea gettxtLog() {
		// Read-only log area. setRows(25) only sets its preferred height; the number of lines
		// actually put in is set by intLogLines. A monospaced font keeps each character index
		// aligned from line to line, including the type character at index 24.
		if (ivjtxtLog == null) {
			try {
				ivjtxtLog = new java.awt.TextArea();
				ivjtxtLog.setName("txtLog");
				ivjtxtLog.setRows(25);
				ivjtxtLog.setFont(new java.awt.Font("monospaced", 0, 12));
				ivjtxtLog.setEditable(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtLog;
	}
	private java.awt.TextField ivjtxtSetup_DisplayLines = null;
	/**
	 * Returns an instance of  java.awt.TextField	property.
	**/
	private java.awt.TextField gettxtSetup_DisplayLines() {
		// Text "25" matches the default of intLogLines. init replaces it with a saved value, and
		// btnSetup_OK parses it.
		if (ivjtxtSetup_DisplayLines == null) {
			try {
				ivjtxtSetup_DisplayLines = new java.awt.TextField();
				ivjtxtSetup_DisplayLines.setName("txtSetup_DisplayLines");
				ivjtxtSetup_DisplayLines.setText("25");
				ivjtxtSetup_DisplayLines.setColumns(3);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtSetup_DisplayLines;
	}
	private java.awt.TextField ivjtxtSetup_RefreshSeconds = null;
	/**
	 * Returns an instance of  java.awt.TextField	property.
	**/
	private java.awt.TextField gettxtSetup_RefreshSeconds() {
		// Text "5" matches the default of intLogRefresh; it is replaced and parsed the same way as
		// the lines field.
		if (ivjtxtSetup_RefreshSeconds == null) {
			try {
				ivjtxtSetup_RefreshSeconds = new java.awt.TextField();
				ivjtxtSetup_RefreshSeconds.setName("txtSetup_RefreshSeconds");
				ivjtxtSetup_RefreshSeconds.setText("5");
				ivjtxtSetup_RefreshSeconds.setColumns(3);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtSetup_RefreshSeconds;
	}
	/**
	 * Eventhandler handleException
	 * @param t java.lang.Throwable
	**/
	public void handleException(java.lang.Throwable t)
	{
		// Single sink for the Throwables caught in this class: the getters, the connEtoC wrappers
		// and refreshScreen. It passes them to ConfigFrame unchanged.
		super.handleException(t);
	}
	/**
	 * Runs as the last step of initialize, after initConnections has built the setup frame,
	 * because it writes saved values into the setup text fields and checkboxes through their
	 * fields. Each value is applied only when its key exists; otherwise the field defaults and
	 * widget defaults stay.
	 */
	protected void init()
	{
		// The init and ready lines bracket the loading, so a log holding the first line but not
		// the second shows that loading stopped early.
		ConfigFrame.logContext.write("# Monitor init");
		super.init();
		String s;
		s = ConfigFrame.prpConfig.getProperty("monitor-log_lines");
		// Unlike btnSetup_OK, no range check is made here. A stored value that is not an integer
		// makes parseInt throw, nothing in initialize catches it, and the constructor fails.
		if (s != null) { intLogLines = Integer.parseInt(s); ivjtxtSetup_DisplayLines.setText(String.valueOf(intLogLines)); }
		s = ConfigFrame.prpConfig.getProperty("monitor-log_refresh");
		// A saved refresh of 0 reaches PollThread as lngWait 0, and wait(0) blocks until a notify
		// arrives.
		if (s != null) { intLogRefresh = Integer.parseInt(s); ivjtxtSetup_RefreshSeconds.setText(String.valueOf(intLogRefresh)); }
		s = ConfigFrame.prpConfig.getProperty("monitor-log_filter");
		if (s != null)
		{
			strLogFilter = s;
			// Each checkbox is ticked exactly when its character occurs in the saved filter; for
			// D#!?M every box but Remote ends up ticked. Characters other than the six stay in
			// strLogFilter and still filter lines until a Setup OK rebuilds the filter from the
			// boxes and drops them.
			ivjchkSetup_Debug.setState(strLogFilter.indexOf("D") != -1);
			ivjchkSetup_Errors.setState(strLogFilter.indexOf("?") != -1);
			ivjchkSetup_Info.setState(strLogFilter.indexOf("#") != -1);
			ivjchkSetup_Messages.setState(strLogFilter.indexOf("M") != -1);
			ivjchkSetup_Remote.setState(strLogFilter.indexOf("R") != -1);
			ivjchkSetup_Warn.setState(strLogFilter.indexOf("!") != -1);
		}
		ConfigFrame.logContext.write("# Monitor ready");
	}
	/**
	 * initConnections
	**/
	private void initConnections() {
		// The monitor itself listens to every control and to both frames, and dispatches by source
		// in actionPerformed and windowClosing. The getfrmSetup call below is what first builds
		// the setup frame and all its children.
		getmnuQuit().addActionListener(this);
		// Registered on the monitor frame, so its close box leads to connEtoC2.
		addWindowListener(this);
		getmnuSetup().addActionListener(this);
		getbtnSetup_OK().addActionListener(this);
		getbtnSetup_Cancel().addActionListener(this);
		getfrmSetup().addWindowListener(this);
		getbtnSetup_Help().addActionListener(this);
		getbtnHelp().addActionListener(this);
		getbtnUpdate().addActionListener(this);
	}
	/**
	 * Init class, initialize user-interface
	**/
	private void initialize() {
		// Main grid: row 0 holds Runtime, Memory and Misc at columns 1, 3 and 5; row 1 holds POP3,
		// SMTP and FWD, each two columns wide; row 2 a rule and row 3 the log, both nine columns
		// wide; row 4 the poll status. initConnections must run before init, since it builds the
		// setup frame that init fills.
		java.awt.GridBagConstraints constraintsSeparatorPanel = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintstxtLog = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsspnlPOP3 = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsspnlSMTP = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsspnlFWD = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsspnlRuntime = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsspnlMemory = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsspnlMisc = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintslblPollStatus = new java.awt.GridBagConstraints();
		this.setName("ConfigMonitor");
		this.setMenuBar(getConfigMonitorMenuBar());
		this.setLayout(new java.awt.GridBagLayout());
		this.setSize(791, 399);
		this.setTitle("Monitor");
		constraintsSeparatorPanel.gridx = 0; constraintsSeparatorPanel.gridy = 2;
		constraintsSeparatorPanel.gridwidth = 9; constraintsSeparatorPanel.gridheight = 1;
		constraintsSeparatorPanel.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraintsSeparatorPanel.anchor = java.awt.GridBagConstraints.WEST;
		constraintsSeparatorPanel.weightx = 0.0;
		constraintsSeparatorPanel.weighty = 0.0;
		constraintsSeparatorPanel.insets = new java.awt.Insets(3, 5, 0, 5);
		this.add(getSeparatorPanel(), constraintsSeparatorPanel);
		constraintstxtLog.gridx = 0; constraintstxtLog.gridy = 3;
		constraintstxtLog.gridwidth = 9; constraintstxtLog.gridheight = 1;
		constraintstxtLog.fill = java.awt.GridBagConstraints.BOTH;
		constraintstxtLog.anchor = java.awt.GridBagConstraints.WEST;
		constraintstxtLog.weightx = 0.1;
		// The log area is the only component with weighty, so it takes all extra height when the
		// window is resized.
		constraintstxtLog.weighty = 0.1;
		constraintstxtLog.insets = new java.awt.Insets(5, 5, 5, 5);
		this.add(gettxtLog(), constraintstxtLog);
		constraintsspnlPOP3.gridx = 0; constraintsspnlPOP3.gridy = 1;
		constraintsspnlPOP3.gridwidth = 2; constraintsspnlPOP3.gridheight = 1;
		constraintsspnlPOP3.fill = java.awt.GridBagConstraints.BOTH;
		constraintsspnlPOP3.anchor = java.awt.GridBagConstraints.WEST;
		constraintsspnlPOP3.weightx = 0.5;
		constraintsspnlPOP3.weighty = 0.0;
		constraintsspnlPOP3.insets = new java.awt.Insets(0, 5, 0, 0);
		this.add(getspnlPOP3(), constraintsspnlPOP3);
		constraintsspnlSMTP.gridx = 2; constraintsspnlSMTP.gridy = 1;
		constraintsspnlSMTP.gridwidth = 2; constraintsspnlSMTP.gridheight = 1;
		constraintsspnlSMTP.fill = java.awt.GridBagConstraints.BOTH;
		constraintsspnlSMTP.anchor = java.awt.GridBagConstraints.WEST;
		constraintsspnlSMTP.weightx = 0.5;
		constraintsspnlSMTP.weighty = 0.0;
		this.add(getspnlSMTP(), constraintsspnlSMTP);
		constraintsspnlFWD.gridx = 4; constraintsspnlFWD.gridy = 1;
		constraintsspnlFWD.gridwidth = 2; constraintsspnlFWD.gridheight = 1;
		constraintsspnlFWD.fill = java.awt.GridBagConstraints.BOTH;
		constraintsspnlFWD.anchor = java.awt.GridBagConstraints.WEST;
		constraintsspnlFWD.weightx = 0.5;
		constraintsspnlFWD.weighty = 0.0;
		constraintsspnlFWD.insets = new java.awt.Insets(0, 0, 0, 5);
		this.add(getspnlFWD(), constraintsspnlFWD);
		constraintsspnlRuntime.gridx = 1; constraintsspnlRuntime.gridy = 0;
		constraintsspnlRuntime.gridwidth = 1; constraintsspnlRuntime.gridheight = 1;
		constraintsspnlRuntime.fill = java.awt.GridBagConstraints.BOTH;
		constraintsspnlRuntime.anchor = java.awt.GridBagConstraints.WEST;
		constraintsspnlRuntime.weightx = 0.5;
		constraintsspnlRuntime.weighty = 0.0;
		constraintsspnlRuntime.insets = new java.awt.Insets(0, 5, 0, 0);
		this.add(getspnlRuntime(), constraintsspnlRuntime);
		constraintsspnlMemory.gridx = 3; constraintsspnlMemory.gridy = 0;
		constraintsspnlMemory.gridwidth = 1; constraintsspnlMemory.gridheight = 1;
		constraintsspnlMemory.fill = java.awt.GridBagConstraints.BOTH;
		constraintsspnlMemory.anchor = java.awt.GridBagConstraints.WEST;
		constraintsspnlMemory.weightx = 0.5;
		constraintsspnlMemory.weighty = 0.0;
		this.add(getspnlMemory(), constraintsspnlMemory);
		constraintsspnlMisc.gridx = 5; constraintsspnlMisc.gridy = 0;
		constraintsspnlMisc.gridwidth = 1; constraintsspnlMisc.gridheight = 1;
		constraintsspnlMisc.fill = java.awt.GridBagConstraints.BOTH;
		constraintsspnlMisc.anchor = java.awt.GridBagConstraints.WEST;
		constraintsspnlMisc.weightx = 0.5;
		constraintsspnlMisc.weighty = 0.0;
		constraintsspnlMisc.insets = new java.awt.Insets(0, 0, 0, 5);
		this.add(getspnlMisc(), constraintsspnlMisc);
		constraintslblPollStatus.gridx = 1; constraintslblPollStatus.gridy = 4;
		constraintslblPollStatus.gridwidth = 1; constraintslblPollStatus.gridheight = 1;
		constraintslblPollStatus.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraintslblPollStatus.anchor = java.awt.GridBagConstraints.WEST;
		constraintslblPollStatus.weightx = 0.0;
		constraintslblPollStatus.weighty = 0.0;
		constraintslblPollStatus.insets = new java.awt.Insets(0, 5, 0, 0);
		this.add(getlblPollStatus(), constraintslblPollStatus);
		initConnections();
		init();
	}
	/**
	 * Ausfuehrbare Methode.
	 * @param	args	java.lang.String[]
	**/
	public static void main(String[] args)
	{
		// Stand-alone entry point that builds the monitor and shows it. The reflective lookup
		// creates an optional window-closer helper by class name. If the class cannot be loaded,
		// the exception lands in the empty catch and the window opens without the helper.
		// setVisible(true) still passes through the privilege check, so for the listed levels no
		// window appears.
		try {
			ConfigMonitor aConfigMonitor;
			aConfigMonitor = new ConfigMonitor();

			try {
				Class aCloserClass = Class.forName("com.ibm.uvm.abt.edit.WindowCloser");
				Class[] parmTypes = { java.awt.Window.class };
				Object[] parms = { aConfigMonitor };
				java.lang.reflect.Constructor aCtor = aCloserClass.getConstructor(parmTypes);
				aCtor.newInstance(parms);
			} catch (java.lang.Throwable exc) {};

			aConfigMonitor.setVisible(true);
		} catch (java.lang.Throwable exception) {
			System.err.println("In main() von net.welvora.admin.awt.ConfigFrame trat eine Ausnahmebedingung auf");
			exception.printStackTrace(System.out);
		}
	}
	/**
	 * Eventhandler mnuHelp_ActionEvents
	**/
	public void mnuHelp_ActionEvents()
	{
		// Opens the shared help window over the monitor, the same way btnHelp_ActionEvents does.
		ConfigFrame.frmHelp.showHelp(this);
	}
	/**
	 * Eventhandler mnuQuit_ActionEvents
	**/
	public void mnuQuit_ActionEvents()
	{
		// Hides the window, which stops the poll thread. It does not call dispose, so the settings
		// are not written to prpConfig here.
		setVisible(false);
	}
	/**
	 * Eventhandler mnuSetup_ActionEvents
	**/
	public void mnuSetup_ActionEvents()
	{
		// windowPos_load is paired with the windowPos_save calls in OK and Cancel. The fields are
		// not reset before the show, so they display the last applied or last typed values.
		windowPos_load(ivjfrmSetup);
		ivjfrmSetup.setVisible(true);
	}
	/**
	 * Server events handler
	**/
	public void mtaEvent(MTAEvent e)
	{
		// On a privilege change, levels -1, 0, 1 and 3 hide the monitor at once and stop its poll
		// thread. The event is not forwarded to the superclass in that case.
		if (e instanceof PrivilegeChanged)
			// privilege levels that may not see the monitor
			switch (ConfigFrame.intRM_Privilege)
			{
				case UserRecord.PRIVILEGE_NONE:
				case UserRecord.PRIVILEGE_USER:
				case UserRecord.PRIVILEGE_POWERUSER:
				case UserRecord.PRIVILEGE_DOMAINADMIN:
					// Hiding disposes the poll thread, which first waits for any refresh pass in
					// progress to finish.
					setVisible(false);
					return;
			}
		// Reached by every other event and by privilege changes to levels not listed. A change to
		// an allowed level does not show the window; it keeps its current state.
		super.mtaEvent(e);
	}
	/**
	 * Event handler refreshScreen
	**/
	synchronized void refreshScreen()
	{
		// One refresh pass: statistics first, then the log if blnUpdateLogfile is set. Being
		// synchronized on the monitor, a pass from the poll thread and one from
		// btnUpdate_ActionEvents never overlap. Any Throwable ends the pass in handleException and
		// leaves the remaining labels and the log as they were.
		if (!isVisible()) return;
		try
		{
			ivjlblPollStatus.setText("Requesting server statistics");
			// Every figure below comes from this one record, so all labels in a pass describe the
			// same moment.
			StatisticsRecord sr = ConfigFrame.smManager.statsGet();

			// 1. runtime

			long lngRuntimeSec	= (sr.lngTimeCurrent - sr.lngTimeStarted) / 1000;
			// lngDiv is whole hours of runtime, never below 1. For example 9000 s gives 2, and
			// anything under 3600 s gives 1, so per-hour figures equal the totals instead of
			// causing a division by zero. The division truncates, so 2.5 hours counts as 2.
			long lngDiv			= (lngRuntimeSec) / 3600L; if (lngDiv == 0L) lngDiv = 1L;
			// Date.toString formats the time in the JVM's default time zone.
			ivjlblStats_started.setText(new java.util.Date(sr.lngTimeStarted).toString());

			long lngTime		= lngRuntimeSec;
			// Splits seconds into days, hours, minutes and seconds by repeated remainder and
			// division. 90061 s gives 1 s and 1501 min, then 1 m and 25 h, then 1 h and 1 d, shown
			// as 1d 1h 1m 1s. Days are not reduced further.
			int  intS			= (int) (lngTime % 60L);
			lngTime = lngTime / 60L;
			int  intM			= (int) (lngTime % 60L);
			lngTime = lngTime / 60L;
			int  intH			= (int) (lngTime % 24L);
			lngTime = lngTime / 24L;
			int  intD			= (int) (lngTime);
			ivjlblStats_running.setText(new StringBuffer().append(intD).append("d ").append(intH).append("h ").append(intM).append("m ").append(intS).append("s").toString());

			// 2. memory

			ivjlblStats_mem_avail.setText(Helper.formatMemoryString(sr.lngMemory_total));
			ivjlblStats_mem_free.setText(Helper.formatMemoryString(sr.lngMemory_free));

			// 3. POP3

			ivjlblStats_POP3_access_1.setText(String.valueOf(sr.lngPOP3_accesses));
			// Byte counts go through Helper.formatMemoryString, while access counts and peaks are
			// shown as plain numbers.
			ivjlblStats_POP3_bytes_1.setText(Helper.formatMemoryString(sr.lngPOP3_bytes));
			ivjlblStats_POP3_peak_1.setText(String.valueOf(sr.intPOP3_peak));
			// Per-hour values divide the totals by lngDiv, so 500 accesses over 2 hours show 250.
			// The byte rate is divided first and formatted afterwards.
			ivjlblStats_POP3_access_2.setText(String.valueOf(sr.lngPOP3_accesses / lngDiv));
			ivjlblStats_POP3_bytes_2.setText(Helper.formatMemoryString(sr.lngPOP3_bytes / lngDiv));

			// 4. SMTP

			ivjlblStats_SMTP_access_1.setText(String.valueOf(sr.lngSMTP_accesses));
			ivjlblStats_SMTP_bytes_1.setText(Helper.formatMemoryString(sr.lngSMTP_bytes));
			ivjlblStats_SMTP_peak_1.setText(String.valueOf(sr.intSMTP_peak));
			// Same per-hour division as for POP3, using the same lngDiv.
			ivjlblStats_SMTP_access_2.setText(String.valueOf(sr.lngSMTP_accesses / lngDiv));
			ivjlblStats_SMTP_bytes_2.setText(Helper.formatMemoryString(sr.lngSMTP_bytes / lngDiv));

			// 5. FWD

			ivjlblStats_FWD_access_1.setText(String.valueOf(sr.lngFWD_accesses));
			ivjlblStats_FWD_bytes_1.setText(Helper.formatMemoryString(sr.lngFWD_bytes));
			ivjlblStats_FWD_peak_1.setText(String.valueOf(sr.intFWD_peak));
			// Same per-hour division again for FWD.
			ivjlblStats_FWD_access_2.setText(String.valueOf(sr.lngFWD_accesses / lngDiv));
			ivjlblStats_FWD_bytes_2.setText(Helper.formatMemoryString(sr.lngFWD_bytes / lngDiv));

			// 6. MPA

			ivjlblStats_MPA_peak_1.setText(String.valueOf(sr.intMPA_peak));

			// 7. Bye bye if no logfile update requested

			if (! blnUpdateLogfile) { ivjlblPollStatus.setText(""); return; }

			// 8. Retrieve log

			ivjlblPollStatus.setText("Retrieving logfile");
			// The status reads Retrieving logfile only while logGet runs. It is cleared before the
			// checks below, so their early returns leave it empty.
			String[] strLog	= ConfigFrame.smManager.logGet();
			ivjlblPollStatus.setText("");
			// A null result is reported in the log area itself, not through handleException.
			if (strLog == null) {ivjtxtLog.setText("Storage manager returned <null>"); return; }
			// An empty log clears the area.
			if (strLog.length == 0) {ivjtxtLog.setText(""); return; }

			// 9. Filter

			String[] strCopy		= new String[strLog.length];
			String strType;
			int i, intCopyCnt = 0;
			// Keeps, in their original order, the lines whose character at index 24 is in
			// strLogFilter, packing them at the front of strCopy; intCopyCnt ends as their count.
			// Each line must be at least 25 characters long, or substring throws and the pass ends
			// in handleException. With filter D#!?M, a line typed R is dropped.
			for (i = 0; i < strLog.length; i++)
			{
				strType = strLog[i].substring(24, 25);
				if (strLogFilter.indexOf(strType) != -1) strCopy[intCopyCnt++] = strLog[i];
			}
			// strCopy[0] is still null exactly when no line passed, that is when intCopyCnt is 0.
			// An empty strLogFilter always ends here, since the log is known to be non-empty at
			// this point.
			if (strCopy[0] == null) { ivjtxtLog.setText("[Your current setup had filtered all log lines]"); return; }

			// 10. Set text

			StringBuffer strb = new StringBuffer();
			// Shows only the newest kept lines. With 40 kept and intLogLines 25 the loop runs from
			// 15 to 39; with 10 kept it starts at 0 and shows all 10. Each line gets a trailing
			// newline.
			int intLwb = Math.max(intCopyCnt - intLogLines, 0);
			for (i = intLwb; i < intCopyCnt; i++)
				{ strb.append(strCopy[i]); strb.append("\n"); }
			// The text is left unchanged when it is already shown. This avoids repainting and
			// losing the scroll position when nothing new has arrived.
			if (strb.toString().equals(ivjtxtLog.getText())) return;
			ivjtxtLog.setText(strb.toString());
		} catch (java.lang.Throwable t) { handleException(t); };
	}
	/**
	 * Eventhandler setVisible
	**/
	public void setVisible(boolean b)
	{
		// A show starts the poll thread unless it runs already; a hide stops it.
		ivjtxtLog.setText("");
		// The null test avoids a second thread when setVisible(true) reaches an already visible
		// window. The thread starts before super.setVisible(true), so its first pass can still
		// find the window hidden and return, leaving the first figures to the next interval.
		if (b && thrdPoll == null)
			thrdPoll = new PollThread(this, intLogRefresh);
		else if (! b)
		{
			if (thrdPoll != null) thrdPoll.dispose();
			thrdPoll = null;
		}
		// privilege levels that may not see the monitor
		switch (ConfigFrame.intRM_Privilege)
		{
			// For these levels the frame is never shown. A show calls setVisible(false), whose own
			// pass through this switch takes the hide branch and returns, so the recursion goes
			// just one level deep.
			case UserRecord.PRIVILEGE_NONE:
			case UserRecord.PRIVILEGE_USER:
			case UserRecord.PRIVILEGE_POWERUSER:
			case UserRecord.PRIVILEGE_DOMAINADMIN:
				// a show stops again the poll thread it has just started
				if (b) setVisible(false); else super.setVisible(false);
				return;
		}
		// Only privilege levels not listed above reach the real show or hide.
		super.setVisible(b);
	}
	/**
	 * windowActivated:		called when the window is activated
	 * @param e java.awt.event.WindowEvent
	**/
	public void windowActivated(java.awt.event.WindowEvent e) {}
	/**
	 * windowClosed:		called when the window has been closed
	 * @param e java.awt.event.WindowEvent
	**/
	public void windowClosed(java.awt.event.WindowEvent e) 	{}
	/**
	 * windowClosing:		Implementation to handle the windowClosing event
	 * @param e java.awt.event.WindowEvent
	**/
	public void windowClosing(java.awt.event.WindowEvent e)
	{
		// Both frames register this listener, so the source decides the action: the monitor hides
		// itself and the setup frame behaves like Cancel. Neither frame is disposed, so both can
		// be shown again.
		if (e.getSource() == this) connEtoC2(e);
		if (e.getSource() == getfrmSetup()) connEtoC8(e);
	}
	/**
	 * windowDeactivated:	called when the window has been deactivated
	 * @param e java.awt.event.WindowEvent
	**/
	public void windowDeactivated(java.awt.event.WindowEvent e) {}
	/**
	 * windowDeiconified:	called when the window has been deiconified
	 * @param e java.awt.event.WindowEvent
	**/
	public void windowDeiconified(java.awt.event.WindowEvent e) {}
	/**
	 * windowIconified:		called when the window has been iconified
	 * @param e java.awt.event.WindowEvent
	**/
	public void windowIconified(java.awt.event.WindowEvent e) {}
	/**
	 * windowOpened:		called when the window has been opened
	 * @param e java.awt.event.WindowEvent
	**/
	public void windowOpened(java.awt.event.WindowEvent e) {}
}
