package net.welvora.admin.awt;

import de.norvania.util.LogContext;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.Point;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

import net.welvora.event.MTAEvent;
import net.welvora.event.MTAEventListener;
import net.welvora.event.MTAEventQueue;
import net.welvora.storage.RemoteStorageManager_Client;
import net.welvora.storage.RemoteStorageManager_Const;
import net.welvora.storage.StorageManager;
import net.welvora.storage.UserRecord;
import net.welvora.util.Helper;

/**
 * Base class of every Config* frame, and with main() the admin program itself.
 * <p>
 * The static fields are shared by all frames: the log, the settings of zt_config.ini, the help
 * frame, the logon (storage manager, privilege, user name) and the open frames. A subclass calls
 * init() from its constructor, which registers it and creates its state handler stchng.
 * <p>
 * main() opens the admin window: a log area, the menus that show the frames, the server
 * operations, log on and log off.
 */
public class ConfigFrame extends Frame implements MTAEventListener {

	/** File of the admin program's settings, beside zt_help.ini */
	private static final String CONFIG_FILE = "zt_config.ini";

	/** Key of the last logon (a RemoteHostRecord export) in prpConfig */
	private static final String KEY_LOGON = "logon-last";

	/** The log of the admin program; a console log until main() sets the log area. */
	protected static LogContext logContext = new LogContext();

	/** Settings and window positions (zt_config.ini) */
	protected static Properties prpConfig = new Properties();

	/** The help frame; main() creates it. */
	protected static ConfigHelp frmHelp = null;

	/** Privilege of the logged on user (UserRecord.PRIVILEGE_*), -1 while nobody is logged on */
	protected static int intRM_Privilege = UserRecord.PRIVILEGE_NONE;

	/** Storage manager of the logon, null while nobody is logged on */
	protected static StorageManager smManager = null;

	/** Name of the logged on user */
	protected static String strRM_UserName = "";

	/** The frames created so far (key and value are the frame) */
	protected static Hashtable hshSlaves = new Hashtable();

	/** State handler of the frame, created by init() */
	protected StateChangeHandler stchng = null;

	// The admin window's own controls (main() only)
	private TextArea txtLog = null;
	private MenuItem mniLogon = null;
	private MenuItem mniLogoff = null;
	private MenuItem mniQuit = null;
	private MenuItem mniDomains = null;
	private MenuItem mniUsers = null;
	private MenuItem mniFilter = null;
	private MenuItem mniFetchmail = null;
	private MenuItem mniAccounting = null;
	private MenuItem mniMonitor = null;
	private MenuItem mniFilemanager = null;
	private MenuItem mniNetmaskCalc = null;
	private MenuItem mniRestart = null;
	private MenuItem mniFullRestart = null;
	private MenuItem mniForceFetchmail = null;
	private MenuItem mniShutdown = null;
	private MenuItem mniHelp = null;
	private Dialog dlgLogon = null;
	private TextField txtLogon_Host = null;
	private TextField txtLogon_User = null;
	private TextField txtLogon_Pass = null;
	private Button btnLogon_OK = null;
	private Button btnLogon_Cancel = null;

	// Routes the admin window's menu and button actions to main_ActionEvents
	private ActionListener alMain = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			try {
				main_ActionEvents(e.getSource());
			} catch (Throwable t) {
				handleException(t);
			}
		}
	};


	// End of property declarations -------------------------------------------


	public ConfigFrame() {
		super();
	}


	// Adds a menu item that reports to the admin window.
	private MenuItem addMenuItem(Menu mnu, String strLabel) {

		MenuItem mni = new MenuItem(strLabel);
		mni.addActionListener(alMain);
		mnu.add(mni);
		return mni;

	}


	public void btnLogon_OK_ActionEvents() {

		// The dialog stays open after a failed logon, so the user can correct the entry.
		if (logon(txtLogon_Host.getText().trim(), txtLogon_User.getText().trim(), txtLogon_Pass.getText())) {
			windowPos_save(dlgLogon);
			dlgLogon.setVisible(false);
		}

	}


	/**
	 * Unregisters the frame and keeps its position.
	 */
	public void dispose() {

		windowPos_save(this);
		hshSlaves.remove(this);
		MTAEventQueue.removeListener(this);
		super.dispose();

	}


	/**
	 * Returns the first created frame of that class, or null.
	 */
	static ConfigFrame findSlave(Class cls) {

		Enumeration e = hshSlaves.elements();
		while (e.hasMoreElements()) {
			Object o = e.nextElement();
			if (cls.isInstance(o))
				return (ConfigFrame)o;
		}
		return null;

	}


	/**
	 * Called whenever a part throws an exception: writes it to the log.
	 */
	public void handleException(Throwable t) {

		logContext.write("? Exception in " + getName(), t);

	}


	/**
	 * Registers a Config* frame: in hshSlaves, on the MTAEventQueue, and creates its state
	 * handler. The subclass calls it at the end of its constructor.
	 */
	protected void init() {

		hshSlaves.put(this, this);
		MTAEventQueue.addListener(this);
		stchng = new StateChangeHandler();

	}


	// Builds the admin window: log area, menus and the logon dialog.
	private void initMain() {

		setName("ConfigFrame");
		setTitle("WelvoRa Administration");
		setLayout(new BorderLayout());
		setSize(640, 300);

		txtLog = new TextArea();
		txtLog.setName("txtLog");
		txtLog.setEditable(false);
		add(txtLog, "Center");
		logContext = new TextAreaLogContext(txtLog);

		MenuBar mnb = new MenuBar();
		Menu mnu = new Menu("File");
		mniLogon = addMenuItem(mnu, "Log on ...");
		mniLogoff = addMenuItem(mnu, "Log off");
		mnu.addSeparator();
		mniQuit = addMenuItem(mnu, "Quit");
		mnb.add(mnu);
		mnu = new Menu("Configuration");
		mniDomains = addMenuItem(mnu, "Domains");
		mniUsers = addMenuItem(mnu, "Users");
		mniFilter = addMenuItem(mnu, "Filter");
		mniFetchmail = addMenuItem(mnu, "Fetchmail");
		mnb.add(mnu);
		mnu = new Menu("Tools");
		mniAccounting = addMenuItem(mnu, "Accounting");
		mniMonitor = addMenuItem(mnu, "Monitor");
		mniFilemanager = addMenuItem(mnu, "File manager");
		mniNetmaskCalc = addMenuItem(mnu, "Netmask calculator");
		mnb.add(mnu);
		mnu = new Menu("Server");
		mniRestart = addMenuItem(mnu, "Restart");
		mniFullRestart = addMenuItem(mnu, "Full restart");
		mniForceFetchmail = addMenuItem(mnu, "Force fetchmail");
		mnu.addSeparator();
		mniShutdown = addMenuItem(mnu, "Shutdown");
		mnb.add(mnu);
		mnu = new Menu("Help");
		mniHelp = addMenuItem(mnu, "Help");
		mnb.add(mnu);
		setMenuBar(mnb);

		dlgLogon = new Dialog(this, "Log on", true);
		dlgLogon.setName("dlgLogon");
		dlgLogon.setLayout(new GridLayout(0, 2));
		txtLogon_Host = new TextField(25);
		txtLogon_Host.setName("txtLogon_Host");
		txtLogon_User = new TextField(25);
		txtLogon_User.setName("txtLogon_User");
		txtLogon_Pass = new TextField(25);
		txtLogon_Pass.setName("txtLogon_Pass");
		txtLogon_Pass.setEchoChar('*');
		btnLogon_OK = new Button("OK");
		btnLogon_OK.setName("btnLogon_OK");
		btnLogon_Cancel = new Button("Cancel");
		btnLogon_Cancel.setName("btnLogon_Cancel");
		dlgLogon.add(new Label("Host[:port]"));
		dlgLogon.add(txtLogon_Host);
		dlgLogon.add(new Label("User"));
		dlgLogon.add(txtLogon_User);
		dlgLogon.add(new Label("Password"));
		dlgLogon.add(txtLogon_Pass);
		dlgLogon.add(btnLogon_OK);
		dlgLogon.add(btnLogon_Cancel);
		dlgLogon.pack();
		btnLogon_OK.addActionListener(alMain);
		txtLogon_Pass.addActionListener(alMain);
		btnLogon_Cancel.addActionListener(alMain);
		dlgLogon.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				dlgLogon.setVisible(false);
			}
		});

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				mnuQuit_ActionEvents();
			}
		});

		MTAEventQueue.addListener(this);
		showPrivilege();

	}


	/**
	 * Asks the storage manager to check the licence and shows a warning it returns.
	 */
	public void licenceCheck() {

		String s = ((StorageManager)smManager).licenceCheck();
		if (s != null && s.length() > 0)
			MessageBox.OK(this, "Licence", s);

	}


	/**
	 * Logs on: a negative logon result, or no connection, is shown and leaves the state as it
	 * was. On success the previous logon ends, the statics are set and PrivilegeChanged is posted.
	 *
	 * @return true when logged on
	 */
	boolean logon(String strHost, String strUser, String strPass) {

		RemoteStorageManager_Client rsm = new RemoteStorageManager_Client(logContext, null);
		int intResult;

		logContext.write("# Logon to " + strHost + " as " + strUser);
		try {
			intResult = rsm.connectToServer(strHost, strUser, strPass);
		} catch (Throwable t) {
			rsm.dispose();
			MessageBox.OK(this, "Logon", "Cannot connect to " + strHost);
			return false;
		}

		if (intResult < 0) {
			rsm.dispose();
			String strMsg;
			switch (intResult) {
			case RemoteStorageManager_Const.LOGON_RESULT_USER_NOT_FOUND:
				strMsg = "User " + strUser + " not found";
				break;
			case RemoteStorageManager_Const.LOGON_RESULT_PASSWORD_MISMATCH:
				strMsg = "Wrong password";
				break;
			default:
				strMsg = "Error during logon";
			}
			logContext.write("! Logon refused: " + strMsg);
			MessageBox.OK(this, "Logon", strMsg);
			return false;
		}

		if (smManager != null)
			smManager.dispose();

		// The last logon is offered next time; the password is not kept.
		RemoteHostRecord rhr = new RemoteHostRecord();
		rhr.setName(strHost);
		rhr.setHost(strHost);
		rhr.setUser(strUser);
		prpConfig.put(KEY_LOGON, rhr.recordExport());

		smManager = rsm;
		intRM_Privilege = intResult;
		// the server reads the name in lower case; the frames match its domain with the stored names
		strRM_UserName = Helper.toLowerCase(strUser);
		logContext.write("# Logged on to " + strHost + " as " + strUser + ", privilege " + intResult);
		MTAEventQueue.postEvent(new PrivilegeChanged());
		return true;

	}


	/**
	 * Ends the logon (if any) and posts PrivilegeChanged, which hides the frames.
	 */
	void logoff() {

		if (smManager == null)
			return;

		smManager.dispose();
		smManager = null;
		intRM_Privilege = UserRecord.PRIVILEGE_NONE;
		strRM_UserName = "";
		logContext.write("# Logged off");
		MTAEventQueue.postEvent(new PrivilegeChanged());

	}


	/**
	 * Starts the admin program: loads zt_config.ini, opens the admin window and the logon dialog.
	 */
	public static void main(String[] args) {

		try {
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(CONFIG_FILE);
				prpConfig.load(fis);
			} catch (java.io.FileNotFoundException e) {
				// First start: no settings yet
			} finally {
				Helper.close(fis);
			}

			ConfigFrame aConfigFrame = new ConfigFrame();
			aConfigFrame.initMain();
			frmHelp = new ConfigHelp();
			aConfigFrame.windowPos_load(aConfigFrame);
			aConfigFrame.setVisible(true);
			aConfigFrame.mnuLogon_ActionEvents();
		} catch (Throwable exception) {
			System.err.println("In main() von net.welvora.admin.awt.ConfigFrame trat eine Ausnahmebedingung auf");
			exception.printStackTrace(System.out);
		}

	}


	// Carries out the admin window's menu items and the logon dialog's buttons.
	private void main_ActionEvents(Object o) throws Exception {

		if (o == mniLogon) mnuLogon_ActionEvents();
		if (o == mniLogoff) logoff();
		if (o == mniQuit) mnuQuit_ActionEvents();
		if (o == mniDomains) showSlave(ConfigDomains.class);
		if (o == mniUsers) showSlave(ConfigUser.class);
		if (o == mniFilter) showSlave(ConfigFilter.class);
		if (o == mniFetchmail) showSlave(ConfigFetchmail.class);
		if (o == mniAccounting) showSlave(ConfigAccounting.class);
		if (o == mniMonitor) showSlave(ConfigMonitor.class);
		if (o == mniFilemanager) showSlave(ConfigFilemanager.class);
		if (o == mniNetmaskCalc) showSlave(ConfigNetmaskCalc.class);
		if (o == mniHelp) frmHelp.showHelp(this);

		if (o == mniRestart && MessageBox.OK_CANCEL(this, "Restart", "Restart the server ?")) {
			smManager.adminRestart();
			logContext.write("# Server restart requested");
			logoff();
		}
		if (o == mniFullRestart && MessageBox.OK_CANCEL(this, "Full restart", "Restart the server and reread its configuration ?")) {
			smManager.adminFullRestart();
			logContext.write("# Server full restart requested");
			logoff();
		}
		if (o == mniForceFetchmail) {
			smManager.adminForceFetchmail();
			logContext.write("# Fetchmail forced");
		}
		if (o == mniShutdown && MessageBox.OK_CANCEL(this, "Shutdown", "Shut the server down ?")) {
			smManager.adminShutdown();
			logContext.write("# Server shutdown requested");
			logoff();
		}

		if (o == btnLogon_OK || o == txtLogon_Pass) btnLogon_OK_ActionEvents();
		if (o == btnLogon_Cancel) dlgLogon.setVisible(false);

	}


	/**
	 * Shows the logon dialog with the last logon; it is modal, so this returns when it closes.
	 */
	public void mnuLogon_ActionEvents() {

		RemoteHostRecord rhr = new RemoteHostRecord();
		String s = prpConfig.getProperty(KEY_LOGON);
		try {
			if (s != null)
				rhr.recordImport(s);
		} catch (Throwable t) {
			rhr.init();
		}

		txtLogon_Host.setText(rhr.getHost().length() > 0 ? rhr.getHost() : "localhost");
		txtLogon_User.setText(rhr.getUser());
		txtLogon_Pass.setText("");
		windowPos_load(dlgLogon);
		dlgLogon.setVisible(true);

	}


	/**
	 * Ends the program: the frames keep their positions and settings in zt_config.ini.
	 */
	public void mnuQuit_ActionEvents() {

		logoff();

		Object[] frms = hshSlaves.values().toArray();
		for (int i = 0; i < frms.length; i++)
			((ConfigFrame)frms[i]).dispose();
		dispose();

		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(CONFIG_FILE);
			prpConfig.store(fos, "WelvoRa admin settings");
		} catch (Throwable t) {
			handleException(t);
		} finally {
			Helper.close(fos);
		}

		MTAEventQueue.dispose();
		System.exit(0);

	}


	/**
	 * The default event handler. The admin window follows a privilege change with its menus.
	 */
	public void mtaEvent(MTAEvent e) {

		if (e instanceof PrivilegeChanged && txtLog != null)
			showPrivilege();

	}


	// Enables the admin window's menu items for the current privilege (levels as the frames
	// allow them).
	private void showPrivilege() {

		int p = intRM_Privilege;
		boolean blnAdmin = (p == 2 || p == UserRecord.PRIVILEGE_SYSTEMADMIN || p == UserRecord.PRIVILEGE_SUPERUSER);

		mniLogon.setEnabled(smManager == null);
		mniLogoff.setEnabled(smManager != null);
		// Domains and users: a domain administrator (3) sees its own domain.
		mniDomains.setEnabled(p >= 2);
		mniUsers.setEnabled(p >= 2);
		mniFilter.setEnabled(blnAdmin);
		mniFetchmail.setEnabled(blnAdmin);
		mniAccounting.setEnabled(blnAdmin);
		mniMonitor.setEnabled(blnAdmin);
		mniFilemanager.setEnabled(p == 2 || p == UserRecord.PRIVILEGE_SUPERUSER);
		mniRestart.setEnabled(blnAdmin);
		mniFullRestart.setEnabled(blnAdmin);
		mniForceFetchmail.setEnabled(blnAdmin);
		mniShutdown.setEnabled(blnAdmin);

	}


	/**
	 * Shows the frame of that class, created on first use, at its saved position.
	 */
	ConfigFrame showSlave(Class cls) throws Exception {

		ConfigFrame frm = findSlave(cls);
		if (frm == null)
			frm = (ConfigFrame)cls.getDeclaredConstructor().newInstance();

		// Showing a shown frame again would restart what its setVisible starts (the monitor's
		// poll thread).
		if (!frm.isVisible()) {
			windowPos_load(frm);
			frm.setVisible(true);
		}
		frm.toFront();
		return frm;

	}


	/**
	 * Places a window at the position saved under its name. A window that would not be fully on
	 * the screen (e.g. the design bounds of a sub frame) is centred instead.
	 */
	public void windowPos_load(Window w) {

		String s = prpConfig.getProperty(w.getName());
		if (s != null) {
			try {
				StringTokenizer strt = new StringTokenizer(s, ",");
				w.setLocation(Integer.parseInt(strt.nextToken().trim()), Integer.parseInt(strt.nextToken().trim()));
			} catch (Throwable t) {
				logContext.write("! Bad window position " + w.getName() + "=" + s);
			}
		}

		Dimension dimScreen = w.getToolkit().getScreenSize();
		Point pt = w.getLocation();
		Dimension dim = w.getSize();
		if (pt.x < 0 || pt.y < 0 || pt.x + dim.width > dimScreen.width || pt.y + dim.height > dimScreen.height)
			w.setLocation(Math.max(0, (dimScreen.width - dim.width) / 2), Math.max(0, (dimScreen.height - dim.height) / 2));

	}


	/**
	 * Keeps a window's position under its name.
	 */
	public void windowPos_save(Window w) {

		Point pt = w.getLocation();
		prpConfig.put(w.getName(), pt.x + "," + pt.y);

	}


}
