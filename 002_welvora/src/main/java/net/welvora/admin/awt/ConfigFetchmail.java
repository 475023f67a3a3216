/*
 * Provides an AWT window for editing FetchmailRecord entries. A list of stored keys sits beside
 * fields for fetch user, host, password, target user and poll interval. The constructor builds
 * every widget through lazy get methods, wires listeners, then init registers the menu, buttons,
 * list and fields with stchng and enters browse mode. Selecting a key reads its stored string
 * through smManager, imports it into a FetchmailRecord and copies it into the fields. stateChanged
 * handles New, Store, Cancel, Delete and Help, writing back through copyGUItoFM with keyDataWrite,
 * or through keyDataDelete, and then refresh_list rebuilds the list. Visibility is gated by
 * intRM_Privilege in both setVisible and mtaEvent.
 */
package net.welvora.admin.awt;

import java.awt.Button;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.Label;
import java.awt.List;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.lang.reflect.Constructor;
import java.util.Vector;

import net.welvora.event.MTAEvent;
import net.welvora.storage.FetchmailRecord;
import net.welvora.storage.UserRecord;

/**
 * Receives its own menu, window and list events plus stchng state changes; the AWT callbacks
 * funnel into the connEtoC wrappers, and button actions arrive through stateChanged.
 */
public class ConfigFetchmail extends ConfigFrame implements ActionListener, ItemListener, WindowListener, StateChangeListener
{
	/**
	 * Every widget field starts null and is created by the first call of its get method, so any
	 * code that reads a field directly depends on initialize having run first.
	 */
	private Menu mnuFile = null;
	private MenuItem mnuQuit = null;
	private MenuBar configFetchmailMenuBar = null;
	private Button btnCancel = null;
	private Button btnDelete = null;
	private Button btnHelp = null;
	private Button btnNew = null;
	private Button btnStore = null;
	private Label label = null;
	private Label label1 = null;
	private Label label2 = null;
	private Label label3 = null;
	private Label label4 = null;
	private Label label5 = null;
	private Label label6 = null;
	private StructurePanel spnlConfig = null;
	private StructurePanel spnlRecords = null;
	private TextField txtHost = null;
	private TextField txtPassword = null;
	private TextField txtUserFrom = null;
	private TextField txtPollInterval = null;
	private TextField txtUserTo = null;
   private List lstRecords = null;

/**
 * The whole window is built, wired and registered with stchng during construction, before any
 * caller can show it.
 */
public ConfigFetchmail() {
	super();
	initialize();
}

/**
 * Only the Quit menu item adds this listener for actions, and the source check ignores any other
 * source.
 */
public void actionPerformed(ActionEvent e) {
	if (e.getSource() == getmnuQuit()) 
		connEtoC1();
}

/**
 * Wraps the Quit handler so any Throwable it raises goes to handleException instead of escaping
 * into the AWT event thread.
 */
private void connEtoC1() {
	try {
		this.mnuQuit_ActionEvents();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * Window closing takes the same path as Quit: the frame is hidden, not disposed, so its widgets
 * and registrations stay in place for the next show.
 */
private void connEtoC2(java.awt.event.WindowEvent arg1) {
	try {
		this.mnuQuit_ActionEvents();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * Routes list selection changes to lstRecords_ItemStateChanged under the same catch-all guard.
 */
private void connEtoC3(java.awt.event.ItemEvent arg1) {
	try {
		this.lstRecords_ItemStateChanged();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * Fills all five fields from a record, with the poll frequency shown as decimal text, so 300
 * becomes "300". Passing a new FetchmailRecord resets the form to a fresh record's values.
 */
void copyFMtoGUI(FetchmailRecord fm)
{
   txtUserFrom.setText(fm.getUserFrom());
   txtHost.setText(fm.getHost());
   txtPassword.setText(fm.getPassword());
   txtUserTo.setText(fm.getUserTo());
   txtPollInterval.setText(String.valueOf(fm.getPollFrequency()));
}

/**
 * Copies the fields into fm and reports whether the poll interval parsed. The four string setters
 * run before parsing, so on failure fm is already partly filled and callers discard it.
 * Integer.parseInt accepts "60" or "-5" but rejects "", "1.5" and " 60"; those show the error box,
 * move focus to the poll field and return false.
 */
boolean copyGUItoFM(FetchmailRecord fm)
{
   fm.setUserFrom(txtUserFrom.getText());
   fm.setHost(txtHost.getText());
   fm.setPassword(txtPassword.getText());
   fm.setUserTo(txtUserTo.getText());
   try {
      fm.setPollFrequency(Integer.parseInt(txtPollInterval.getText()));
		return true;
   } catch (NumberFormatException e) {
		MessageBox.OK(this, "Error", "Illegal value for poll frequency");
		txtPollInterval.requestFocus();
		return false;
   }
}

public void dispose() {
	super.dispose();
}

/**
 * Each get method below creates its widget on the first call and returns the same instance
 * afterwards. If construction throws, the error goes to handleException and the field may stay
 * null.
 */
private Button getbtnCancel() {
	if (btnCancel == null) {
		try {
			btnCancel = new java.awt.Button();
			btnCancel.setName("btnCancel");
			btnCancel.setLabel("Cancel");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return btnCancel;
}

private Button getbtnDelete() {
	if (btnDelete == null) {
		try {
			btnDelete = new java.awt.Button();
			btnDelete.setName("btnDelete");
			btnDelete.setLabel("Delete");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return btnDelete;
}

private Button getbtnHelp() {
	if (btnHelp == null) {
		try {
			btnHelp = new java.awt.Button();
			btnHelp.setName("btnHelp");
			btnHelp.setLabel("Help");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return btnHelp;
}

private Button getbtnNew() {
	if (btnNew == null) {
		try {
			btnNew = new java.awt.Button();
			btnNew.setName("btnNew");
			btnNew.setLabel("New");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return btnNew;
}

private Button getbtnStore() {
	if (btnStore == null) {
		try {
			btnStore = new java.awt.Button();
			btnStore.setName("btnStore");
			btnStore.setLabel("Store");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return btnStore;
}

/**
 * Style 1 is Font.BOLD; the menu bar holds only the File menu, whose single item is Quit.
 */
private MenuBar getConfigFetchmailMenuBar() {
	if (configFetchmailMenuBar == null) {
		try {
			configFetchmailMenuBar = new java.awt.MenuBar();
			configFetchmailMenuBar.setFont(new java.awt.Font("dialog", 1, 12));
			configFetchmailMenuBar.add(getmnuFile());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return configFetchmailMenuBar;
}

private Label getLabel() {
	if (label == null) {
		try {
			label = new java.awt.Label();
			label.setName("Label");
			label.setText("from Host:IP");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return label;
}

private Label getLabel1() {
	if (label1 == null) {
		try {
			label1 = new java.awt.Label();
			label1.setName("Label1");
			label1.setText("Fetch user");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return label1;
}

/**
 * This hint label is placed under the host field in the config panel, not in the label column.
 */
private Label getLabel2() {
	if (label2 == null) {
		try {
			label2 = new java.awt.Label();
			label2.setName("Label2");
			label2.setText("(empty: use primary MX server)");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return label2;
}

private Label getLabel3() {
	if (label3 == null) {
		try {
			label3 = new java.awt.Label();
			label3.setName("Label3");
			label3.setText("with password");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return label3;
}

private Label getLabel4() {
	if (label4 == null) {
		try {
			label4 = new java.awt.Label();
			label4.setName("Label4");
			label4.setText("To user");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return label4;
}

private Label getLabel5() {
	if (label5 == null) {
		try {
			label5 = new java.awt.Label();
			label5.setName("Label5");
			label5.setText("Poll every");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return label5;
}

/**
 * This label sits to the right of the poll field in the same row.
 */
private Label getLabel6() {
	if (label6 == null) {
		try {
			label6 = new java.awt.Label();
			label6.setName("Label6");
			label6.setText("seconds (0 = Disable)");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return label6;
}

/**
 * A zero row count makes AWT fall back to its default number of visible rows. The list is
 * single-select, so getSelectedItem returns at most one key. Style 0 is Font.PLAIN.
 */
private List getlstRecords() {
	if (lstRecords == null) {
		try {
			lstRecords = new java.awt.List(0);
			lstRecords.setName("lstRecords");
			lstRecords.setFont(new java.awt.Font("monospaced", 0, 12));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return lstRecords;
}

private Menu getmnuFile() {
	if (mnuFile == null) {
		try {
			mnuFile = new java.awt.Menu();
			mnuFile.setFont(new java.awt.Font("dialog", 1, 12));
			mnuFile.setLabel("File");
			mnuFile.add(getmnuQuit());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return mnuFile;
}

private MenuItem getmnuQuit() {
	if (mnuQuit == null) {
		try {
			mnuQuit = new java.awt.MenuItem();
			mnuQuit.setFont(new java.awt.Font("dialog", 1, 12));
			mnuQuit.setLabel("Quit");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return mnuQuit;
}

/**
 * Lays out six rows on a GridBagLayout. Labels go in column 0 and fields span columns 1 and 2. Row
 * 2 holds only the hint label under the host field, and in row 5 the poll field takes column 1
 * with its unit label in column 2. The constraints are allocated on every call but used only on
 * the first.
 */
private StructurePanel getspnlConfig() {
	GridBagConstraints constraintsLabel1 = new java.awt.GridBagConstraints();
	GridBagConstraints constraintstxtUserFrom = new java.awt.GridBagConstraints();
	GridBagConstraints constraintsLabel = new java.awt.GridBagConstraints();
	GridBagConstraints constraintstxtHost = new java.awt.GridBagConstraints();
	GridBagConstraints constraintsLabel2 = new java.awt.GridBagConstraints();
	GridBagConstraints constraintsLabel3 = new java.awt.GridBagConstraints();
	GridBagConstraints constraintstxtPassword = new java.awt.GridBagConstraints();
	GridBagConstraints constraintsLabel4 = new java.awt.GridBagConstraints();
	GridBagConstraints constraintstxtUserTo = new java.awt.GridBagConstraints();
	GridBagConstraints constraintsLabel5 = new java.awt.GridBagConstraints();
	GridBagConstraints constraintstxtPollInterval = new java.awt.GridBagConstraints();
	GridBagConstraints constraintsLabel6 = new java.awt.GridBagConstraints();
	if (spnlConfig == null) {
		try {
			spnlConfig = new StructurePanel();
			spnlConfig.setName("spnlConfig");
			spnlConfig.setBorderText("Config");
			spnlConfig.setLayout(new java.awt.GridBagLayout());

			constraintsLabel1.gridx = 0; constraintsLabel1.gridy = 0;
			constraintsLabel1.gridwidth = 1; constraintsLabel1.gridheight = 1;
			constraintsLabel1.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsLabel1.anchor = java.awt.GridBagConstraints.WEST;
			constraintsLabel1.weightx = 0.0;
			constraintsLabel1.weighty = 0.0;
			// spnlConfig is assigned before these adds, so each nested getspnlConfig() call
			// returns the field instead of re-entering the builder.
			getspnlConfig().add(getLabel1(), constraintsLabel1);

			constraintstxtUserFrom.gridx = 1; constraintstxtUserFrom.gridy = 0;
			constraintstxtUserFrom.gridwidth = 2; constraintstxtUserFrom.gridheight = 1;
			constraintstxtUserFrom.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintstxtUserFrom.anchor = java.awt.GridBagConstraints.WEST;
			constraintstxtUserFrom.weightx = 0.0;
			constraintstxtUserFrom.weighty = 0.0;
			getspnlConfig().add(gettxtUserFrom(), constraintstxtUserFrom);

			constraintsLabel.gridx = 0; constraintsLabel.gridy = 1;
			constraintsLabel.gridwidth = 1; constraintsLabel.gridheight = 1;
			constraintsLabel.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsLabel.anchor = java.awt.GridBagConstraints.WEST;
			constraintsLabel.weightx = 0.0;
			constraintsLabel.weighty = 0.0;
			getspnlConfig().add(getLabel(), constraintsLabel);

			constraintstxtHost.gridx = 1; constraintstxtHost.gridy = 1;
			constraintstxtHost.gridwidth = 2; constraintstxtHost.gridheight = 1;
			constraintstxtHost.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintstxtHost.anchor = java.awt.GridBagConstraints.WEST;
			constraintstxtHost.weightx = 0.0;
			constraintstxtHost.weighty = 0.0;
			getspnlConfig().add(gettxtHost(), constraintstxtHost);

			constraintsLabel2.gridx = 1; constraintsLabel2.gridy = 2;
			constraintsLabel2.gridwidth = 2; constraintsLabel2.gridheight = 1;
			constraintsLabel2.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsLabel2.anchor = java.awt.GridBagConstraints.WEST;
			constraintsLabel2.weightx = 0.0;
			constraintsLabel2.weighty = 0.0;
			getspnlConfig().add(getLabel2(), constraintsLabel2);

			constraintsLabel3.gridx = 0; constraintsLabel3.gridy = 3;
			constraintsLabel3.gridwidth = 1; constraintsLabel3.gridheight = 1;
			constraintsLabel3.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsLabel3.anchor = java.awt.GridBagConstraints.WEST;
			constraintsLabel3.weightx = 0.0;
			constraintsLabel3.weighty = 0.0;
			getspnlConfig().add(getLabel3(), constraintsLabel3);

			constraintstxtPassword.gridx = 1; constraintstxtPassword.gridy = 3;
			constraintstxtPassword.gridwidth = 2; constraintstxtPassword.gridheight = 1;
			constraintstxtPassword.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintstxtPassword.anchor = java.awt.GridBagConstraints.WEST;
			constraintstxtPassword.weightx = 0.0;
			constraintstxtPassword.weighty = 0.0;
			getspnlConfig().add(gettxtPassword(), constraintstxtPassword);

			constraintsLabel4.gridx = 0; constraintsLabel4.gridy = 4;
			constraintsLabel4.gridwidth = 1; constraintsLabel4.gridheight = 1;
			constraintsLabel4.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsLabel4.anchor = java.awt.GridBagConstraints.WEST;
			constraintsLabel4.weightx = 0.0;
			constraintsLabel4.weighty = 0.0;
			getspnlConfig().add(getLabel4(), constraintsLabel4);

			constraintstxtUserTo.gridx = 1; constraintstxtUserTo.gridy = 4;
			constraintstxtUserTo.gridwidth = 2; constraintstxtUserTo.gridheight = 1;
			constraintstxtUserTo.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintstxtUserTo.anchor = java.awt.GridBagConstraints.WEST;
			constraintstxtUserTo.weightx = 0.0;
			constraintstxtUserTo.weighty = 0.0;
			getspnlConfig().add(gettxtUserTo(), constraintstxtUserTo);

			constraintsLabel5.gridx = 0; constraintsLabel5.gridy = 5;
			constraintsLabel5.gridwidth = 1; constraintsLabel5.gridheight = 1;
			constraintsLabel5.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsLabel5.anchor = java.awt.GridBagConstraints.WEST;
			constraintsLabel5.weightx = 0.0;
			constraintsLabel5.weighty = 0.0;
			getspnlConfig().add(getLabel5(), constraintsLabel5);

			constraintstxtPollInterval.gridx = 1; constraintstxtPollInterval.gridy = 5;
			constraintstxtPollInterval.gridwidth = 1; constraintstxtPollInterval.gridheight = 1;
			constraintstxtPollInterval.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintstxtPollInterval.anchor = java.awt.GridBagConstraints.WEST;
			constraintstxtPollInterval.weightx = 0.0;
			constraintstxtPollInterval.weighty = 0.0;
			getspnlConfig().add(gettxtPollInterval(), constraintstxtPollInterval);

			constraintsLabel6.gridx = 2; constraintsLabel6.gridy = 5;
			constraintsLabel6.gridwidth = 1; constraintsLabel6.gridheight = 1;
			constraintsLabel6.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsLabel6.anchor = java.awt.GridBagConstraints.WEST;
			constraintsLabel6.weightx = 0.0;
			constraintsLabel6.weighty = 0.0;
			getspnlConfig().add(getLabel6(), constraintsLabel6);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return spnlConfig;
}

/**
 * The list spans all five columns of row 0. Because it is the only cell with nonzero weights, it
 * takes all extra space. The five buttons sit one per column in row 1 at their preferred size.
 */
private StructurePanel getspnlRecords() {
	GridBagConstraints constraintslstRecords = new java.awt.GridBagConstraints();
	GridBagConstraints constraintsbtnNew = new java.awt.GridBagConstraints();
	GridBagConstraints constraintsbtnStore = new java.awt.GridBagConstraints();
	GridBagConstraints constraintsbtnCancel = new java.awt.GridBagConstraints();
	GridBagConstraints constraintsbtnDelete = new java.awt.GridBagConstraints();
	GridBagConstraints constraintsbtnHelp = new java.awt.GridBagConstraints();
	if (spnlRecords == null) {
		try {
			spnlRecords = new StructurePanel();
			spnlRecords.setName("spnlRecords");
			spnlRecords.setLayout(new java.awt.GridBagLayout());
			spnlRecords.setBorderText("Records");

			constraintslstRecords.gridx = 0; constraintslstRecords.gridy = 0;
			constraintslstRecords.gridwidth = 5; constraintslstRecords.gridheight = 1;
			constraintslstRecords.fill = java.awt.GridBagConstraints.BOTH;
			constraintslstRecords.anchor = java.awt.GridBagConstraints.WEST;
			constraintslstRecords.weightx = 0.1;
			constraintslstRecords.weighty = 0.1;
			getspnlRecords().add(getlstRecords(), constraintslstRecords);

			constraintsbtnNew.gridx = 0; constraintsbtnNew.gridy = 1;
			constraintsbtnNew.gridwidth = 1; constraintsbtnNew.gridheight = 1;
			constraintsbtnNew.anchor = java.awt.GridBagConstraints.WEST;
			constraintsbtnNew.weightx = 0.0;
			constraintsbtnNew.weighty = 0.0;
			getspnlRecords().add(getbtnNew(), constraintsbtnNew);

			constraintsbtnStore.gridx = 1; constraintsbtnStore.gridy = 1;
			constraintsbtnStore.gridwidth = 1; constraintsbtnStore.gridheight = 1;
			constraintsbtnStore.anchor = java.awt.GridBagConstraints.WEST;
			constraintsbtnStore.weightx = 0.0;
			constraintsbtnStore.weighty = 0.0;
			getspnlRecords().add(getbtnStore(), constraintsbtnStore);

			constraintsbtnCancel.gridx = 2; constraintsbtnCancel.gridy = 1;
			constraintsbtnCancel.gridwidth = 1; constraintsbtnCancel.gridheight = 1;
			constraintsbtnCancel.anchor = java.awt.GridBagConstraints.WEST;
			constraintsbtnCancel.weightx = 0.0;
			constraintsbtnCancel.weighty = 0.0;
			getspnlRecords().add(getbtnCancel(), constraintsbtnCancel);

			constraintsbtnDelete.gridx = 3; constraintsbtnDelete.gridy = 1;
			constraintsbtnDelete.gridwidth = 1; constraintsbtnDelete.gridheight = 1;
			constraintsbtnDelete.anchor = java.awt.GridBagConstraints.WEST;
			constraintsbtnDelete.weightx = 0.0;
			constraintsbtnDelete.weighty = 0.0;
			getspnlRecords().add(getbtnDelete(), constraintsbtnDelete);

			constraintsbtnHelp.gridx = 4; constraintsbtnHelp.gridy = 1;
			constraintsbtnHelp.gridwidth = 1; constraintsbtnHelp.gridheight = 1;
			constraintsbtnHelp.anchor = java.awt.GridBagConstraints.WEST;
			constraintsbtnHelp.weightx = 0.0;
			constraintsbtnHelp.weighty = 0.0;
			getspnlRecords().add(getbtnHelp(), constraintsbtnHelp);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return spnlRecords;
}

/**
 * Twenty columns sets only the preferred width; it does not limit how much text can be entered.
 */
private TextField gettxtHost() {
	if (txtHost == null) {
		try {
			txtHost = new java.awt.TextField();
			txtHost.setName("txtHost");
			txtHost.setColumns(20);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return txtHost;
}

private TextField gettxtPassword() {
	if (txtPassword == null) {
		try {
			txtPassword = new java.awt.TextField();
			txtPassword.setName("txtPassword");
			txtPassword.setColumns(20);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return txtPassword;
}

/**
 * Three columns sizes the field for short numbers; longer input is still accepted and is checked
 * only in copyGUItoFM.
 */
private TextField gettxtPollInterval() {
	if (txtPollInterval == null) {
		try {
			txtPollInterval = new java.awt.TextField();
			txtPollInterval.setName("txtPollInterval");
			txtPollInterval.setColumns(3);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return txtPollInterval;
}

private TextField gettxtUserFrom() {
	if (txtUserFrom == null) {
		try {
			txtUserFrom = new java.awt.TextField();
			txtUserFrom.setName("txtUserFrom");
			txtUserFrom.setColumns(20);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return txtUserFrom;
}

private TextField gettxtUserTo() {
	if (txtUserTo == null) {
		try {
			txtUserTo = new java.awt.TextField();
			txtUserTo.setName("txtUserTo");
			txtUserTo.setColumns(20);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return txtUserTo;
}

/**
 * Every catch block in this class ends here; this method adds nothing to the inherited handling.
 */
public void handleException(Throwable t)
{
	super.handleException(t);
}

/**
 * Registers this window's controls with stchng, then enters browse mode. It reads the widget
 * fields directly, so it must run after initialize has built them; called earlier, it would pass
 * nulls.
 */
protected void init()
{
	logContext.write("# Fetchmail manager init");
	super.init();

	stchng.setName("Fetchmail Configuration");
	stchng.addStateChangeListener(this);
	stchng.registerMenuBar(configFetchmailMenuBar);
	stchng.registerBtnNew(btnNew);
	stchng.registerBtnStore(btnStore);
	stchng.registerBtnCancel(btnCancel);
	stchng.registerBtnDelete(btnDelete);
   stchng.registerBtnHelp(btnHelp);
	// The list is registered as the key field and the five text fields as change triggers.
	stchng.registerKeyField(lstRecords);
	stchng.registerChangeTrigger(txtHost);
	stchng.registerChangeTrigger(txtPassword);
	stchng.registerChangeTrigger(txtPollInterval);
	stchng.registerChangeTrigger(txtUserFrom);
	stchng.registerChangeTrigger(txtUserTo);
	// doBrowse is the same call that stateChanged makes after each completed Store, Delete and
	// Cancel.
	stchng.doBrowse();

	logContext.write("# Fetchmail manager ready");
}

/**
 * Initialize the connections
 */
private void initConnections() {
	// Only three sources are wired here: the Quit item, this frame's window events and the record
	// list. The buttons get no listener here and are handed to stchng in init instead.
	getmnuQuit().addActionListener(this);

	this.addWindowListener(this);

	getlstRecords().addItemListener(this);
}

/**
 * Initialize the class.
 */
private void initialize() {
	// The records panel fills column 0 across three rows, and the config panel sits in column 1,
	// row 2, centred at its preferred size because it has no fill. Widgets are created and laid
	// out first, then listeners are added, then init registers them, and init relies on that
	// order.
	GridBagConstraints constraintsspnlRecords = new java.awt.GridBagConstraints();
	GridBagConstraints constraintsspnlConfig = new java.awt.GridBagConstraints();
	setName("ConfigFetchmail");
	setMenuBar(getConfigFetchmailMenuBar());
	setLayout(new java.awt.GridBagLayout());
	setSize(638, 247);
	setTitle("Fetchmail Configuration");

	constraintsspnlRecords.gridx = 0; constraintsspnlRecords.gridy = 0;
	constraintsspnlRecords.gridwidth = 1; constraintsspnlRecords.gridheight = 3;
	constraintsspnlRecords.fill = java.awt.GridBagConstraints.BOTH;
	constraintsspnlRecords.anchor = java.awt.GridBagConstraints.WEST;
	constraintsspnlRecords.weightx = 0.0;
	constraintsspnlRecords.weighty = 0.0;
	add(getspnlRecords(), constraintsspnlRecords);

	constraintsspnlConfig.gridx = 1; constraintsspnlConfig.gridy = 2;
	constraintsspnlConfig.gridwidth = 1; constraintsspnlConfig.gridheight = 1;
	constraintsspnlConfig.anchor = java.awt.GridBagConstraints.CENTER;
	constraintsspnlConfig.weightx = 0.0;
	constraintsspnlConfig.weighty = 0.0;
	add(getspnlConfig(), constraintsspnlConfig);

	initConnections();
	init();
}

/**
 * Fires for user selection changes in the list. A programmatic select does not generate item
 * events, which is why refresh_list calls the handler itself.
 */
public void itemStateChanged(ItemEvent e) {
	if (e.getSource() == getlstRecords()) 
		connEtoC3(e);
}

/**
 * Looks up the selected key through keyDataRead, passing "" as the last argument as every
 * smManager call here does. It then imports the string into a fresh FetchmailRecord and copies it
 * to the fields. If the import throws, the fields keep their previous contents and the
 * record-exists flag is left unchanged.
 */
public void lstRecords_ItemStateChanged() {

	String strRecord = lstRecords.getSelectedItem();

	// Null when no entry is selected, which means there is no current record.
	if (strRecord == null)
	{
		stchng.setRecordExists(false);
		return;
	}
			
	String s = smManager.keyDataRead(FetchmailRecord.KEYDATA_APPL_RECORD, strRecord, "");
	FetchmailRecord fm = new FetchmailRecord();
	try
	{
		fm.recordImport(s);
	}
	catch (Throwable t)
	{
		handleException(t);
		return;
	}

	copyFMtoGUI(fm);

	stchng.setRecordExists(true);
}

/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	// Standalone start. It creates the window and tries to attach a window-closer class looked up
	// by name through reflection, then shows the window either way. A failure in that lookup is
	// swallowed by the empty catch; any other failure is printed with its stack trace.
	try {
			ConfigFetchmail aConfigFetchmail;
			aConfigFetchmail = new ConfigFetchmail();
			try {
				Class aCloserClass = Class.forName("com.ibm.uvm.abt.edit.WindowCloser");
				Class[] parmTypes = { java.awt.Window.class };
				Object[] parms = { aConfigFetchmail };
				Constructor aCtor = aCloserClass.getConstructor(parmTypes);
				aCtor.newInstance(parms);
			} catch (java.lang.Throwable exc) {
			}
			aConfigFetchmail.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("In main() von net.welvora.admin.awt.ConfigFrame trat eine Ausnahmebedingung auf");
		exception.printStackTrace(System.out);
	}
}

/**
 * Hides the window through the overridden setVisible, which for a permitted privilege passes false
 * to the frame and skips the list refresh.
 */
public void mnuQuit_ActionEvents() {
	setVisible(false); // hide Frame

	return;
}

/**
 * On a PrivilegeChanged event, any of the four listed privileges hides the window and stops the
 * event here. Any other privilege, or any other event type, goes on to the inherited handler.
 */
public void mtaEvent(MTAEvent e)
{
   if (e instanceof PrivilegeChanged)
      switch (intRM_Privilege)
      {
         // privilege levels without access to this dialog
         case UserRecord.PRIVILEGE_NONE:
         case UserRecord.PRIVILEGE_USER:
         case UserRecord.PRIVILEGE_POWERUSER:
         case UserRecord.PRIVILEGE_DOMAINADMIN:
            // Calls the frame's setVisible directly, bypassing this class's override.
            super.setVisible(false);
				return;
      }

   super.mtaEvent(e);
}

/**
 * Rebuilds the list from every key stored under KEYDATA_APPL_RECORD and then shows one record. It
 * does nothing while smManager is null or the window is hidden. With keys a, b, c and strSelection
 * "b", item 0 is selected first, the exact-match loop moves the selection to index 1, and b's
 * record is loaded. With null or an unmatched string, a stays selected.
 */
void refresh_list(String strSelection)
{
	if (smManager == null)
		return;

	if (!this.isVisible())
		return;

	lstRecords.removeAll();

	Vector v = smManager.keyDataReadAll(FetchmailRecord.KEYDATA_APPL_RECORD, "");

	for (int i=0; i<v.size(); i++)
		lstRecords.addItem((String)v.elementAt(i));

	// Empty store: no record exists and the fields are reset to a fresh FetchmailRecord.
	if (lstRecords.getItemCount() == 0)
	{
		stchng.setRecordExists(false);
		copyFMtoGUI(new FetchmailRecord());
		return;
	}

	lstRecords.select(0);

	if (strSelection != null)
		for (int i=0; i<lstRecords.getItemCount(); i++)
			if (lstRecords.getItem(i).equals(strSelection))
			{
				lstRecords.select(i);
				break;
			}

	// Called directly because select does not fire itemStateChanged.
	lstRecords_ItemStateChanged();
}

/**
 * Keeps the window hidden for the four listed privileges, whatever b is. For any other privilege,
 * showing also refreshes the list from storage. super.setVisible runs first so that refresh_list's
 * isVisible check passes.
 */
public void setVisible(boolean b)
{
   switch (intRM_Privilege)
   {
      // privilege levels without access to this dialog
      case UserRecord.PRIVILEGE_NONE:
      case UserRecord.PRIVILEGE_USER:
      case UserRecord.PRIVILEGE_POWERUSER:
      case UserRecord.PRIVILEGE_DOMAINADMIN:
         super.setVisible(false);
         break;

      default:
			super.setVisible(b);
			if (b)
				refresh_list(null);
         break;
   }

}

/**
 * Carries out the action that stchng reports. Each path that abandons the action calls e.reset():
 * no selection to delete, a declined confirmation or a poll value that does not parse. fm is
 * filled only on STORE.
 */
public void stateChanged(StateChangeEvent e)
{
	FetchmailRecord fm = new FetchmailRecord();
	String strSelected = null;

	switch (e.getState())
	{
		case StateChangeHandler.NEW:
			copyFMtoGUI(new FetchmailRecord());
         txtUserFrom.requestFocus();
			break;
		// Deletes the selected key after confirmation, then reloads the list with its first entry
		// selected and returns to browse mode.
		case StateChangeHandler.DELETE:
			strSelected = lstRecords.getSelectedItem();

			if (strSelected == null)
			{
				e.reset();
				break;
			}

			if (!MessageBox.OK_CANCEL(this, "Warning", "Are you sure to delete recor '" + strSelected + "' ?"))
			{
				e.reset();
				break;
			}

			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			smManager.keyDataDelete(FetchmailRecord.KEYDATA_APPL_RECORD, strSelected, "");
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			refresh_list(null);
			stchng.doBrowse();
			break;

		// Writes under the fetch-user text as key, so saving with an existing fetch user writes to
		// that same key. refresh_list is then asked to select that key so the saved record stays
		// shown. A poll value that does not parse writes nothing.
		case StateChangeHandler.STORE:
			if (!copyGUItoFM(fm))
			{
				e.reset();
				break;
			}

			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			smManager.keyDataWrite(FetchmailRecord.KEYDATA_APPL_RECORD, fm.getUserFrom(), "", fm.recordExport());
			copyFMtoGUI(fm);
			refresh_list(fm.getUserFrom());
			stchng.doBrowse();
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			break;

		// After confirmation, reloads the list while keeping the current selection. This replaces
		// any unsaved edits with the stored values, or resets the fields if the store is empty.
		case StateChangeHandler.CANCEL:
			if (!MessageBox.OK_CANCEL(this, "", "Are you sure to abort this operation ?"))
			{
				e.reset();
				break;
			}

			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			strSelected = lstRecords.getSelectedItem();
			refresh_list(strSelected);
			stchng.doBrowse();
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			break;
		// Help is opened with this window passed to frmHelp.showHelp.
		case StateChangeHandler.HELP:
			frmHelp.showHelp(this);
			break;
		default:
			break;
	}
}

/**
 * This and the other empty window callbacks exist only to satisfy WindowListener.
 */
public void windowActivated(WindowEvent e) {
}
public void windowClosed(WindowEvent e) {
}
/**
 * The source test matches this frame, the only window this listener is added to in
 * initConnections.
 */
public void windowClosing(java.awt.event.WindowEvent e) {
	if (e.getSource() == ConfigFetchmail.this) 
		connEtoC2(e);
}
public void windowDeactivated(WindowEvent e) {
}
public void windowDeiconified(WindowEvent e) {
}
public void windowIconified(WindowEvent e) {
}
public void windowOpened(WindowEvent e) {
}
}
