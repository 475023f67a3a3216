/*
 * An AWT window for maintaining per-user RBL server records, with a list of stored entries on the
 * left and an edit form on the right. Records live in a key-data store reached through smManager,
 * keyed by BayesianRBLRecord.KEYDATA_APPL_RECORD, the current user and the record's description.
 * copyRBLtoGUI and copyGUItoRBL move values between a BayesianRBLRecord and the form fields.
 * Button clicks and field edits go to the shared stchng state handler, which calls back
 * stateChanged with NEW, STORE, CANCEL, DELETE or HELP. Construction builds the controls, attaches
 * the listeners and registers them with stchng, in that order; setUserDomain must then be called
 * to set the user and load the list.
 */
package net.welvora.admin.awt;

import java.awt.Button;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.List;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Scrollbar;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.lang.reflect.Constructor;
import java.util.Vector;

import net.welvora.event.MTAEvent;
import net.welvora.mailfilters.BayesianRBLRecord;

public class ConfigSpamRBL extends ConfigFrame
    implements ActionListener, AdjustmentListener, ItemListener, WindowListener, StateChangeListener {
    /**
     * User part of every store key; it stays null until setUserDomain sets it, so any list or
     * record read before that passes a null user.
     */
    private String strCurrentUser = null;
    private Menu mnuFile = null;
    private MenuItem mnuQuit = null;
    private MenuBar configSpamRBLMenuBar = null;
    /**
     * label13 to label23 are fixed captions and hint texts; only their grid positions in
     * getspnlRBL_Config matter.
     */
    private Label label13 = null;
    private Label label15 = null;
    private Label label16 = null;
    private Label label17 = null;
    private Label label18 = null;
    private Label label19 = null;
    private Label label20 = null;
    private Label label21 = null;
    private Label label22 = null;
    private Label label23 = null;
    /**
     * spnlRBL_Config holds the edit form, and spnlRBL_Servers holds the list and the button row.
     */
    private StructurePanel spnlRBL_Config = null;
    private StructurePanel spnlRBL_Servers = null;
    /**
     * The five buttons are handed to stchng in init(); this class attaches no action listener to
     * them, so their clicks reach it only through stateChanged.
     */
    private Button btnCancel = null;
    private Button btnDelete = null;
    private Button btnHelp = null;
    private Button btnNew = null;
    private Button btnStore = null;
    /**
     * Kept in step with txtProbability both ways: moving the slider writes the text, and pressing
     * Enter in the text moves the slider.
     */
    private Scrollbar scrlProbability = null;
    private TextField txtDescription = null;
    private TextField txtNotice = null;
    /**
     * Only this text, not the scrollbar value, is parsed when a record is stored.
     */
    private TextField txtProbability = null;
    private TextField txtResponse = null;
    private TextField txtServer = null;
    /**
     * Shows record descriptions, which are also the store keys used for reading, reselecting and
     * deleting entries.
     */
    private List lstServers = null;


/**
 * Builds and wires the window only; the list stays empty until setUserDomain is called.
 */
public ConfigSpamRBL() {
    super();
    initialize();
}


/**
 * Dispatches by comparing the event source: Quit hides the window, and Enter in the probability
 * field moves the slider.
 */
public void actionPerformed(ActionEvent e) {
    if (e.getSource() == getmnuQuit()) connEtoC1();
    if (e.getSource() == gettxtProbability()) connEtoC4();
}


/**
 * The probability slider is the only adjustment source registered in initConnections.
 */
public void adjustmentValueChanged(AdjustmentEvent e) {
    if (e.getSource() == getscrlProbability()) connEtoC3(e);
}


/**
 * Each connEtoC method wraps one handler so that any Throwable goes to handleException instead of
 * escaping into the AWT event thread.
 */
private void connEtoC1() {
  try {
    this.mnuQuit_ActionEvents();
  } catch (java.lang.Throwable ivjExc) {
    handleException(ivjExc);
  }
}


/**
 * Closing the window takes the same path as the Quit menu item, so the frame is hidden rather than
 * disposed.
 */
private void connEtoC2(WindowEvent e) {
  try {
    this.mnuQuit_ActionEvents();
  } catch (java.lang.Throwable ivjExc) {
    handleException(ivjExc);
  }
}


private void connEtoC3(AdjustmentEvent e) {
  try {
    this.scrlProbability_AdjustmentValueChanged();
  } catch (java.lang.Throwable ivjExc) {
    handleException(ivjExc);
  }
}


/**
 * Reached when Enter is pressed in the probability text field.
 */
private void connEtoC4() {
  try {
    this.txtProbability_ActionEvents();
  } catch (java.lang.Throwable ivjExc) {
    handleException(ivjExc);
  }
}


/**
 * Wraps the list selection handler; the event itself is not passed on, because the handler reads
 * the current selection directly.
 */
private void connEtoC5(ItemEvent e) {
  try {
    this.lstServers_ItemStateChanged();
  } catch (java.lang.Throwable ivjExc) {
    handleException(ivjExc);
  }
}


/**
 * Fills rbl from the form and returns false when the probability text is not an integer, after the
 * four text values have already been set on rbl. Example: "abc" or an empty field makes
 * Integer.parseInt throw, an error box is shown, focus goes back to the probability field, and the
 * STORE case resets the event so nothing is written.
 */
boolean copyGUItoRBL(BayesianRBLRecord rbl) {
    // Callers: stateChanged()

    rbl.setDescription(txtDescription.getText());
    rbl.setServer(txtServer.getText());
    rbl.setResponse(txtResponse.getText());
    rbl.setNotice(txtNotice.getText());

    try {
        rbl.setProbability(Integer.parseInt(txtProbability.getText()));
    } catch (NumberFormatException e) {
        MessageBox.OK(this, "Error", "Wrong value for probability");
        txtProbability.requestFocus();
        return false;
    }
    return true;

}


/**
 * Overwrites all five form fields from rbl; passing a new BayesianRBLRecord clears the form, as
 * NEW and an empty list do.
 */
void copyRBLtoGUI(BayesianRBLRecord rbl) {
    // Callers: stateChanged(), refreshServerList(), lstServers_ItemStateChanged()

    txtDescription.setText(rbl.getDescription());
    txtServer.setText(rbl.getServer());
    txtResponse.setText(rbl.getResponse());
    txtNotice.setText(rbl.getNotice());

    // The int probability is shown as text, e.g. 25 becomes "25".
    txtProbability.setText(String.valueOf(rbl.getProbability()));

}


public void dispose() {
    super.dispose();

}


/**
 * Like every control getter here, this creates the component on its first call and returns the
 * cached one afterwards; if construction throws, the error goes to handleException and the getter
 * returns null.
 */
private java.awt.Button getbtnCancel() {
    if (btnCancel == null)
        try {
            btnCancel = new java.awt.Button();
            btnCancel.setName("btnCancel");
            btnCancel.setLabel("Cancel");
        } catch (java.lang.Throwable ivjExc) {handleException(ivjExc);}
    return btnCancel;
}


private java.awt.Button getbtnDelete() {
    if (btnDelete == null)
        try {
            btnDelete = new java.awt.Button();
            btnDelete.setName("btnDelete");
            btnDelete.setLabel("Delete");
        } catch (java.lang.Throwable ivjExc) {handleException(ivjExc);}
    return btnDelete;
}


private java.awt.Button getbtnHelp() {
    if (btnHelp == null)
        try {
            btnHelp = new java.awt.Button();
            btnHelp.setName("btnHelp");
            btnHelp.setLabel("Help");
        } catch (java.lang.Throwable ivjExc) {handleException(ivjExc);}
    return btnHelp;
}


private java.awt.Button getbtnNew() {
    if (btnNew == null)
        try {
            btnNew = new java.awt.Button();
            btnNew.setName("btnNew");
            btnNew.setLabel("New");
        } catch (java.lang.Throwable ivjExc) {handleException(ivjExc);}
    return btnNew;
}


private java.awt.Button getbtnStore() {
    if (btnStore == null)
        try {
            btnStore = new java.awt.Button();
            btnStore.setName("btnStore");
            btnStore.setLabel("Store");
        } catch (java.lang.Throwable ivjExc) {handleException(ivjExc);}
    return btnStore;
}


private static void getBuilderData() {}


/**
 * Font style 1 is Font.BOLD; the bar carries only the File menu, which holds Quit.
 */
private java.awt.MenuBar getConfigSpamRBLMenuBar() {
    if (configSpamRBLMenuBar == null)
        try {
            configSpamRBLMenuBar = new java.awt.MenuBar();
            configSpamRBLMenuBar.setFont(new Font("dialog", 1, 12));
            configSpamRBLMenuBar.add(getmnuFile());
        } catch (java.lang.Throwable ivjExc) {handleException(ivjExc);}
    return configSpamRBLMenuBar;
}


private java.awt.Label getLabel13() {
    if (label13 == null)
        try {
            label13 = new java.awt.Label();
            label13.setName("Label13");
            label13.setText("Server");
        } catch (java.lang.Throwable ivjExc) {handleException(ivjExc);}
    return label13;
}


private java.awt.Label getLabel15() {
    if (label15 == null)
        try {
            label15 = new java.awt.Label();
            label15.setName("Label15");
            label15.setText("Description");
        } catch (java.lang.Throwable ivjExc) {handleException(ivjExc);}
    return label15;
}


private java.awt.Label getLabel16() {
    if (label16 == null)
        try {
            label16 = new java.awt.Label();
            label16.setName("Label16");
            label16.setText("Response");
        } catch (java.lang.Throwable ivjExc) {handleException(ivjExc);}
    return label16;
}


private java.awt.Label getLabel17() {
    if (label17 == null)
        try {
            label17 = new java.awt.Label();
            label17.setName("Label17");
            label17.setText("Notice");
        } catch (java.lang.Throwable ivjExc) {handleException(ivjExc);}
    return label17;
}


private java.awt.Label getLabel18() {
    if (label18 == null)
        try {
            label18 = new java.awt.Label();
            label18.setName("Label18");
            label18.setText("Probability");
        } catch (java.lang.Throwable ivjExc) {handleException(ivjExc);}
    return label18;
}


/**
 * Shown to the right of the probability text field, in column 2 of row 8.
 */
private java.awt.Label getLabel19() {
    if (label19 == null)
        try {
            label19 = new java.awt.Label();
            label19.setName("Label19");
            label19.setText(" %");
        } catch (java.lang.Throwable ivjExc) {handleException(ivjExc);}
    return label19;
}


/**
 * The four hint labels sit on the odd rows 1, 3, 5 and 7, directly under the field each one
 * explains, spanning the same three columns.
 */
private java.awt.Label getLabel20() {
    if (label20 == null)
        try {
            label20 = new java.awt.Label();
            label20.setName("Label20");
            label20.setText("e.g. SpamCop, DSBL ...");
        } catch (java.lang.Throwable ivjExc) {handleException(ivjExc);}
    return label20;
}


private java.awt.Label getLabel21() {
    if (label21 == null)
        try {
            label21 = new java.awt.Label();
            label21.setName("Label21");
            label21.setText("e.g. bl.spamcop.net, list.dsbl.org");
        } catch (java.lang.Throwable ivjExc) {handleException(ivjExc);}
    return label21;
}


private java.awt.Label getLabel22() {
    if (label22 == null)
        try {
            label22 = new java.awt.Label();
            label22.setName("Label22");
            label22.setText("e.g. 127.0.0.2");
        } catch (java.lang.Throwable ivjExc) {handleException(ivjExc);}
    return label22;
}


private java.awt.Label getLabel23() {
    if (label23 == null)
        try {
            label23 = new java.awt.Label();
            label23.setName("Label23");
            label23.setText("Empty = use TXT record of server");
        } catch (java.lang.Throwable ivjExc) {handleException(ivjExc);}
    return label23;
}


/**
 * The constructor argument sets ten visible rows and leaves multiple selection off, so
 * getSelectedItem returns at most one description.
 */
private java.awt.List getlstServers() {
    if (lstServers == null)
        try {
            lstServers = new java.awt.List(10);
            lstServers.setName("lstServers");
        } catch (java.lang.Throwable ivjExc) {handleException(ivjExc);}
    return lstServers;
}


private java.awt.Menu getmnuFile() {
    if (mnuFile == null)
        try {
            mnuFile = new java.awt.Menu();
            mnuFile.setFont(new Font("dialog", 1, 12));
            mnuFile.setLabel("File");
            mnuFile.add(getmnuQuit());
        } catch (java.lang.Throwable ivjExc) {handleException(ivjExc);}
    return mnuFile;
}


private java.awt.MenuItem getmnuQuit() {
    if (mnuQuit == null)
        try {
            mnuQuit = new java.awt.MenuItem();
            mnuQuit.setFont(new Font("dialog", 1, 12));
            mnuQuit.setLabel("Quit");
        } catch (java.lang.Throwable ivjExc) {handleException(ivjExc);}
    return mnuQuit;
}


/**
 * With a maximum of 101 and a visible amount of 1, the highest reachable value is 101 - 1 = 100,
 * so the slider covers 0..100 in steps of 1, or 5 per block click.
 */
private java.awt.Scrollbar getscrlProbability() {
    if (scrlProbability == null)
        try {
            scrlProbability = new java.awt.Scrollbar();
            scrlProbability.setName("scrlProbability");
            scrlProbability.setBlockIncrement(5);
            // The value is set while the default range is still in force, and 1 fits that range,
            // so AWT does not adjust it before the new maximum arrives.
            scrlProbability.setValue(1);
            scrlProbability.setMaximum(101);
            scrlProbability.setVisibleAmount(1);
            scrlProbability.setOrientation(java.awt.Scrollbar.HORIZONTAL);
        } catch (java.lang.Throwable ivjExc) {handleException(ivjExc);}
    return scrlProbability;
}


/**
 * Builds the form as a GridBagLayout: labels in column 0 on the even rows 0, 2, 4, 6 and 8, fields
 * beside them spanning columns 1 to 3, and hint labels on the odd rows between them. The
 * constraint objects are created on every call, even when the cached panel is returned.
 */
private StructurePanel getspnlRBL_Config() {
    GridBagConstraints constraintsLabel15 = new GridBagConstraints();
    GridBagConstraints constraintsLabel13 = new GridBagConstraints();
    GridBagConstraints constraintstxtDescription = new GridBagConstraints();
    GridBagConstraints constraintstxtServer = new GridBagConstraints();
    GridBagConstraints constraintsLabel16 = new GridBagConstraints();
    GridBagConstraints constraintstxtResponse = new GridBagConstraints();
    GridBagConstraints constraintsLabel17 = new GridBagConstraints();
    GridBagConstraints constraintstxtNotice = new GridBagConstraints();
    GridBagConstraints constraintsLabel18 = new GridBagConstraints();
    GridBagConstraints constraintstxtProbability = new GridBagConstraints();
    GridBagConstraints constraintsLabel19 = new GridBagConstraints();
    GridBagConstraints constraintsscrlProbability = new GridBagConstraints();
    GridBagConstraints constraintsLabel20 = new GridBagConstraints();
    GridBagConstraints constraintsLabel21 = new GridBagConstraints();
    GridBagConstraints constraintsLabel22 = new GridBagConstraints();
    GridBagConstraints constraintsLabel23 = new GridBagConstraints();

    if (spnlRBL_Config == null)
        try {
            // The field is assigned before any add call, so each nested getspnlRBL_Config() call
            // below finds it non-null and returns it at once instead of building the panel again.
            spnlRBL_Config = new StructurePanel();
            spnlRBL_Config.setName("spnlRBL_Config");
            spnlRBL_Config.setBorderText("Configuration");
            spnlRBL_Config.setLayout(new GridBagLayout());

            constraintsLabel15.gridx = 0;
            constraintsLabel15.gridy = 0;
            constraintsLabel15.gridwidth = 1;
            constraintsLabel15.gridheight = 1;
            constraintsLabel15.fill = GridBagConstraints.HORIZONTAL;
            constraintsLabel15.anchor = GridBagConstraints.WEST;
            constraintsLabel15.weightx = 0.0;
            constraintsLabel15.weighty = 0.0;
            getspnlRBL_Config().add(getLabel15(), constraintsLabel15);

            constraintsLabel13.gridx = 0;
            constraintsLabel13.gridy = 2;
            constraintsLabel13.gridwidth = 1;
            constraintsLabel13.gridheight = 1;
            constraintsLabel13.fill = GridBagConstraints.HORIZONTAL;
            constraintsLabel13.anchor = GridBagConstraints.WEST;
            constraintsLabel13.weightx = 0.0;
            constraintsLabel13.weighty = 0.0;
            getspnlRBL_Config().add(getLabel13(), constraintsLabel13);

            constraintstxtDescription.gridx = 1;
            constraintstxtDescription.gridy = 0;
            constraintstxtDescription.gridwidth = 3;
            constraintstxtDescription.gridheight = 1;
            constraintstxtDescription.fill = GridBagConstraints.HORIZONTAL;
            constraintstxtDescription.anchor = GridBagConstraints.WEST;
            constraintstxtDescription.weightx = 0.0;
            constraintstxtDescription.weighty = 0.0;
            getspnlRBL_Config().add(gettxtDescription(), constraintstxtDescription);

            constraintstxtServer.gridx = 1;
            constraintstxtServer.gridy = 2;
            constraintstxtServer.gridwidth = 3;
            constraintstxtServer.gridheight = 1;
            constraintstxtServer.fill = GridBagConstraints.HORIZONTAL;
            constraintstxtServer.anchor = GridBagConstraints.WEST;
            constraintstxtServer.weightx = 0.0;
            constraintstxtServer.weighty = 0.0;
            getspnlRBL_Config().add(gettxtServer(), constraintstxtServer);

            constraintsLabel16.gridx = 0;
            constraintsLabel16.gridy = 4;
            constraintsLabel16.gridwidth = 1;
            constraintsLabel16.gridheight = 1;
            constraintsLabel16.fill = GridBagConstraints.HORIZONTAL;
            constraintsLabel16.anchor = GridBagConstraints.WEST;
            constraintsLabel16.weightx = 0.0;
            constraintsLabel16.weighty = 0.0;
            getspnlRBL_Config().add(getLabel16(), constraintsLabel16);

            constraintstxtResponse.gridx = 1;
            constraintstxtResponse.gridy = 4;
            constraintstxtResponse.gridwidth = 3;
            constraintstxtResponse.gridheight = 1;
            constraintstxtResponse.fill = GridBagConstraints.HORIZONTAL;
            constraintstxtResponse.anchor = GridBagConstraints.WEST;
            constraintstxtResponse.weightx = 0.0;
            constraintstxtResponse.weighty = 0.0;
            getspnlRBL_Config().add(gettxtResponse(), constraintstxtResponse);

            constraintsLabel17.gridx = 0;
            constraintsLabel17.gridy = 6;
            constraintsLabel17.gridwidth = 1;
            constraintsLabel17.gridheight = 1;
            constraintsLabel17.fill = GridBagConstraints.HORIZONTAL;
            constraintsLabel17.anchor = GridBagConstraints.WEST;
            constraintsLabel17.weightx = 0.0;
            constraintsLabel17.weighty = 0.0;
            getspnlRBL_Config().add(getLabel17(), constraintsLabel17);

            constraintstxtNotice.gridx = 1;
            constraintstxtNotice.gridy = 6;
            constraintstxtNotice.gridwidth = 3;
            constraintstxtNotice.gridheight = 1;
            constraintstxtNotice.fill = GridBagConstraints.HORIZONTAL;
            constraintstxtNotice.anchor = GridBagConstraints.WEST;
            constraintstxtNotice.weightx = 0.0;
            constraintstxtNotice.weighty = 0.0;
            getspnlRBL_Config().add(gettxtNotice(), constraintstxtNotice);

            constraintsLabel18.gridx = 0;
            constraintsLabel18.gridy = 8;
            constraintsLabel18.gridwidth = 1;
            constraintsLabel18.gridheight = 1;
            constraintsLabel18.fill = GridBagConstraints.HORIZONTAL;
            constraintsLabel18.anchor = GridBagConstraints.WEST;
            constraintsLabel18.weightx = 0.0;
            constraintsLabel18.weighty = 0.0;
            getspnlRBL_Config().add(getLabel18(), constraintsLabel18);

            // Row 8 is split into the probability text in column 1, the " %" label in column 2 and
            // the slider in column 3.
            constraintstxtProbability.gridx = 1;
            constraintstxtProbability.gridy = 8;
            constraintstxtProbability.gridwidth = 1;
            constraintstxtProbability.gridheight = 1;
            constraintstxtProbability.fill = GridBagConstraints.HORIZONTAL;
            constraintstxtProbability.anchor = GridBagConstraints.WEST;
            constraintstxtProbability.weightx = 0.0;
            constraintstxtProbability.weighty = 0.0;
            getspnlRBL_Config().add(gettxtProbability(), constraintstxtProbability);

            constraintsLabel19.gridx = 2;
            constraintsLabel19.gridy = 8;
            constraintsLabel19.gridwidth = 1;
            constraintsLabel19.gridheight = 1;
            constraintsLabel19.fill = GridBagConstraints.HORIZONTAL;
            constraintsLabel19.anchor = GridBagConstraints.WEST;
            constraintsLabel19.weightx = 0.0;
            constraintsLabel19.weighty = 0.0;
            getspnlRBL_Config().add(getLabel19(), constraintsLabel19);

            constraintsscrlProbability.gridx = 3;
            constraintsscrlProbability.gridy = 8;
            constraintsscrlProbability.gridwidth = 1;
            constraintsscrlProbability.gridheight = 1;
            constraintsscrlProbability.fill = GridBagConstraints.HORIZONTAL;
            constraintsscrlProbability.anchor = GridBagConstraints.WEST;
            constraintsscrlProbability.weightx = 0.0;
            constraintsscrlProbability.weighty = 0.0;
            // Widens the slider by 100 pixels beyond its natural size; every weightx in this panel
            // is 0, so no extra width would reach it otherwise.
            constraintsscrlProbability.ipadx = 100;
            getspnlRBL_Config().add(getscrlProbability(), constraintsscrlProbability);

            constraintsLabel20.gridx = 1;
            constraintsLabel20.gridy = 1;
            constraintsLabel20.gridwidth = 3;
            constraintsLabel20.gridheight = 1;
            constraintsLabel20.fill = GridBagConstraints.HORIZONTAL;
            constraintsLabel20.anchor = GridBagConstraints.WEST;
            constraintsLabel20.weightx = 0.0;
            constraintsLabel20.weighty = 0.0;
            getspnlRBL_Config().add(getLabel20(), constraintsLabel20);

            constraintsLabel21.gridx = 1;
            constraintsLabel21.gridy = 3;
            constraintsLabel21.gridwidth = 3;
            constraintsLabel21.gridheight = 1;
            constraintsLabel21.fill = GridBagConstraints.HORIZONTAL;
            constraintsLabel21.anchor = GridBagConstraints.WEST;
            constraintsLabel21.weightx = 0.0;
            constraintsLabel21.weighty = 0.0;
            getspnlRBL_Config().add(getLabel21(), constraintsLabel21);

            constraintsLabel22.gridx = 1;
            constraintsLabel22.gridy = 5;
            constraintsLabel22.gridwidth = 3;
            constraintsLabel22.gridheight = 1;
            constraintsLabel22.fill = GridBagConstraints.HORIZONTAL;
            constraintsLabel22.anchor = GridBagConstraints.WEST;
            constraintsLabel22.weightx = 0.0;
            constraintsLabel22.weighty = 0.0;
            getspnlRBL_Config().add(getLabel22(), constraintsLabel22);

            constraintsLabel23.gridx = 1;
            constraintsLabel23.gridy = 7;
            constraintsLabel23.gridwidth = 3;
            constraintsLabel23.gridheight = 1;
            constraintsLabel23.fill = GridBagConstraints.HORIZONTAL;
            constraintsLabel23.anchor = GridBagConstraints.WEST;
            constraintsLabel23.weightx = 0.0;
            constraintsLabel23.weighty = 0.0;
            getspnlRBL_Config().add(getLabel23(), constraintsLabel23);
        } catch (java.lang.Throwable ivjExc) {handleException(ivjExc);}
    return spnlRBL_Config;
}


/**
 * Puts the server list above one row of five buttons. Only the list has weights, so it takes all
 * the extra space while the buttons keep their natural size.
 */
private StructurePanel getspnlRBL_Servers() {
    GridBagConstraints constraintslstServers = new GridBagConstraints();
    GridBagConstraints constraintsbtnNew = new GridBagConstraints();
    GridBagConstraints constraintsbtnStore = new GridBagConstraints();
    GridBagConstraints constraintsbtnCancel = new GridBagConstraints();
    GridBagConstraints constraintsbtnDelete = new GridBagConstraints();
    GridBagConstraints constraintsbtnHelp = new GridBagConstraints();

    if (spnlRBL_Servers == null)
        try {
            spnlRBL_Servers = new StructurePanel();
            spnlRBL_Servers.setName("spnlRBL_Servers");
            spnlRBL_Servers.setBorderText("Defined RBL Servers");
            spnlRBL_Servers.setLayout(new GridBagLayout());

            constraintslstServers.gridx = 0;
            constraintslstServers.gridy = 0;
            // A width of six columns lets the list span the whole button row beneath it.
            constraintslstServers.gridwidth = 6;
            constraintslstServers.gridheight = 1;
            constraintslstServers.fill = GridBagConstraints.BOTH;
            constraintslstServers.anchor = GridBagConstraints.NORTHWEST;
            constraintslstServers.weightx = 0.5;
            constraintslstServers.weighty = 0.5;
            // Leaves a 3-pixel margin on every side of the list.
            constraintslstServers.insets = new Insets(3, 3, 3, 3);
            getspnlRBL_Servers().add(getlstServers(), constraintslstServers);

            constraintsbtnNew.gridx = 0;
            constraintsbtnNew.gridy = 1;
            constraintsbtnNew.gridwidth = 1;
            constraintsbtnNew.gridheight = 1;
            constraintsbtnNew.fill = GridBagConstraints.HORIZONTAL;
            constraintsbtnNew.anchor = GridBagConstraints.WEST;
            constraintsbtnNew.weightx = 0.0;
            constraintsbtnNew.weighty = 0.0;
            getspnlRBL_Servers().add(getbtnNew(), constraintsbtnNew);

            constraintsbtnStore.gridx = 1;
            constraintsbtnStore.gridy = 1;
            constraintsbtnStore.gridwidth = 1;
            constraintsbtnStore.gridheight = 1;
            constraintsbtnStore.fill = GridBagConstraints.HORIZONTAL;
            constraintsbtnStore.anchor = GridBagConstraints.WEST;
            constraintsbtnStore.weightx = 0.0;
            constraintsbtnStore.weighty = 0.0;
            getspnlRBL_Servers().add(getbtnStore(), constraintsbtnStore);

            constraintsbtnCancel.gridx = 2;
            constraintsbtnCancel.gridy = 1;
            constraintsbtnCancel.gridwidth = 1;
            constraintsbtnCancel.gridheight = 1;
            constraintsbtnCancel.fill = GridBagConstraints.HORIZONTAL;
            constraintsbtnCancel.anchor = GridBagConstraints.WEST;
            constraintsbtnCancel.weightx = 0.0;
            constraintsbtnCancel.weighty = 0.0;
            getspnlRBL_Servers().add(getbtnCancel(), constraintsbtnCancel);

            constraintsbtnDelete.gridx = 3;
            constraintsbtnDelete.gridy = 1;
            constraintsbtnDelete.gridwidth = 1;
            constraintsbtnDelete.gridheight = 1;
            constraintsbtnDelete.fill = GridBagConstraints.HORIZONTAL;
            constraintsbtnDelete.anchor = GridBagConstraints.WEST;
            constraintsbtnDelete.weightx = 0.0;
            constraintsbtnDelete.weighty = 0.0;
            getspnlRBL_Servers().add(getbtnDelete(), constraintsbtnDelete);

            constraintsbtnHelp.gridx = 4;
            constraintsbtnHelp.gridy = 1;
            constraintsbtnHelp.gridwidth = 1;
            constraintsbtnHelp.gridheight = 1;
            constraintsbtnHelp.fill = GridBagConstraints.HORIZONTAL;
            constraintsbtnHelp.anchor = GridBagConstraints.WEST;
            constraintsbtnHelp.weightx = 0.0;
            constraintsbtnHelp.weighty = 0.0;
            getspnlRBL_Servers().add(getbtnHelp(), constraintsbtnHelp);
        } catch (java.lang.Throwable ivjExc) {handleException(ivjExc);}
    return spnlRBL_Servers;
}


private java.awt.TextField gettxtDescription() {
    if (txtDescription == null)
        try {
            txtDescription = new java.awt.TextField();
            txtDescription.setName("txtDescription");
            txtDescription.setColumns(25);
        } catch (java.lang.Throwable ivjExc) {handleException(ivjExc);}
    return txtDescription;
}


private java.awt.TextField gettxtNotice() {
    if (txtNotice == null)
        try {
            txtNotice = new java.awt.TextField();
            txtNotice.setName("txtNotice");
            txtNotice.setColumns(25);
        } catch (java.lang.Throwable ivjExc) {handleException(ivjExc);}
    return txtNotice;
}


/**
 * Three columns are enough for the highest slider value, 100.
 */
private java.awt.TextField gettxtProbability() {
    if (txtProbability == null)
        try {
            txtProbability = new java.awt.TextField();
            txtProbability.setName("txtProbability");
            txtProbability.setColumns(3);
        } catch (java.lang.Throwable ivjExc) {handleException(ivjExc);}
    return txtProbability;
}


private java.awt.TextField gettxtResponse() {
    if (txtResponse == null)
        try {
            txtResponse = new java.awt.TextField();
            txtResponse.setName("txtResponse");
            txtResponse.setColumns(15);
        } catch (java.lang.Throwable ivjExc) {handleException(ivjExc);}
    return txtResponse;
}


private java.awt.TextField gettxtServer() {
    if (txtServer == null)
        try {
            txtServer = new java.awt.TextField();
            txtServer.setName("txtServer");
            txtServer.setColumns(25);
        } catch (java.lang.Throwable ivjExc) {handleException(ivjExc);}
    return txtServer;
}


/**
 * Only delegates to ConfigFrame; every connEtoC wrapper and control getter reports its errors
 * through here.
 */
public void handleException(Throwable t) {
    super.handleException(t);

}


/**
 * Registers the controls with the state change handler.
 */
protected void init() {
    logContext.write("# RBL config init");
    // This runs last in initialize(), after every getter has built its control, so the fields
    // passed to stchng below are set unless a getter failed.
    super.init();
    stchng.setName("RBL");
    stchng.addStateChangeListener(this);
    stchng.registerMenuBar(configSpamRBLMenuBar);
    stchng.registerBtnNew(btnNew);
    stchng.registerBtnStore(btnStore);
    stchng.registerBtnCancel(btnCancel);
    stchng.registerBtnDelete(btnDelete);
    stchng.registerBtnHelp(btnHelp);
    // lstServers and txtDescription are registered as key fields and the other four text fields as
    // change triggers. The scrollbar is not registered, so its edits are reported by
    // scrlProbability_AdjustmentValueChanged.
    stchng.registerKeyField(lstServers);
    stchng.registerKeyField(txtDescription);
    stchng.registerChangeTrigger(txtNotice);
    stchng.registerChangeTrigger(txtProbability);
    stchng.registerChangeTrigger(txtResponse);
    stchng.registerChangeTrigger(txtServer);
    // The window starts in browse mode before any user or record has been loaded.
    stchng.doBrowse();
    logContext.write("# RBL config ready");
}


/**
 * This frame is the single listener for every source; each handler then picks its action by
 * comparing the event source.
 */
private void initConnections() {
    getmnuQuit().addActionListener(this);
    this.addWindowListener(this);
    getscrlProbability().addAdjustmentListener(this);
    gettxtProbability().addActionListener(this);
    getlstServers().addItemListener(this);
}


/**
 * Zu initialisierendes Fenster erstellen.
 */
private void initialize() {
    GridBagConstraints constraintsspnlRBL_Servers = new GridBagConstraints();
    GridBagConstraints constraintsspnlRBL_Config = new GridBagConstraints();

    setName("ConfigSpamRBL");
    // The menu bar is created here through its getter; init() later hands the same cached instance
    // to stchng.
    setMenuBar(getConfigSpamRBLMenuBar());
    setLayout(new GridBagLayout());
    setSize(689, 344);
    setTitle("Advanced: RBL Configuration");

    constraintsspnlRBL_Servers.gridx = 0;
    constraintsspnlRBL_Servers.gridy = 0;
    constraintsspnlRBL_Servers.gridwidth = 1;
    constraintsspnlRBL_Servers.gridheight = 1;
    constraintsspnlRBL_Servers.fill = GridBagConstraints.BOTH;
    constraintsspnlRBL_Servers.anchor = GridBagConstraints.WEST;
    // With weights 0.5 and 1.0, extra width is split one part to the list panel and two parts to
    // the form; e.g. 90 spare pixels give 30 and 60. Both panels also fill the full height with
    // weighty 1.0.
    constraintsspnlRBL_Servers.weightx = 0.5;
    constraintsspnlRBL_Servers.weighty = 1.0;
    add(getspnlRBL_Servers(), constraintsspnlRBL_Servers);

    constraintsspnlRBL_Config.gridx = 1;
    constraintsspnlRBL_Config.gridy = 0;
    constraintsspnlRBL_Config.gridwidth = 1;
    constraintsspnlRBL_Config.gridheight = 1;
    constraintsspnlRBL_Config.fill = GridBagConstraints.BOTH;
    constraintsspnlRBL_Config.anchor = GridBagConstraints.WEST;
    constraintsspnlRBL_Config.weightx = 1.0;
    constraintsspnlRBL_Config.weighty = 1.0;
    add(getspnlRBL_Config(), constraintsspnlRBL_Config);
    // Order matters: the controls exist before listeners are attached, and init() registers them
    // with stchng last.
    initConnections();
    init();
}


/**
 * The change type is not checked, so any item event from the list reloads the form from the
 * current selection.
 */
public void itemStateChanged(ItemEvent e) {
  if (e.getSource() == getlstServers()) connEtoC5(e);
}


/**
 * Loads the selected entry into the form. Without a selection, the record is marked absent and the
 * fields are left as they are. Otherwise the stored string is read by (KEYDATA_APPL_RECORD, user,
 * description) and imported. If the import throws, the error is reported and both the form and the
 * record state stay unchanged.
 */
public void lstServers_ItemStateChanged() {
  String strDescription = lstServers.getSelectedItem();

  if (strDescription == null) {
    stchng.setRecordExists(false);
    return;
  }

  String s = smManager.keyDataRead(
    BayesianRBLRecord.KEYDATA_APPL_RECORD,
    strCurrentUser, strDescription
  );

  BayesianRBLRecord rbl = new BayesianRBLRecord();
  try {
    rbl.recordImport(s);
  } catch (Throwable t) {
    handleException(t);
    return;
  }
  copyRBLtoGUI(rbl);
  // Marks the record as present and returns the handler to browse mode, leaving any previous edit
  // state.
  stchng.setRecordExists(true);
  stchng.doBrowse();
}


/**
 * Startpunkt für das Anwendungsprogramm.
 * @param args java.lang.String[]
 */
public static void main(String[] args) {
try {
    ConfigSpamRBL aConfigSpamRBL;
    aConfigSpamRBL = new ConfigSpamRBL();
    try {
        // Tries to attach an optional window-closing helper that is looked up by class name. If
        // the class is missing or its constructor fails, the error is swallowed and the window
        // still opens.
        Class aCloserClass = Class.forName("com.ibm.uvm.abt.edit.WindowCloser");
        Class[] parmTypes = { java.awt.Window.class };
        Object[] parms = {aConfigSpamRBL};
        Constructor aCtor = aCloserClass.getConstructor(parmTypes);
        aCtor.newInstance(parms);
      } catch (Throwable exc) {};
    aConfigSpamRBL.setVisible(true);
} catch (Throwable exception) {
    System.err.println("In main() von net.welvora.admin.awt.ConfigFrame trat eine Ausnahmebedingung auf");
    exception.printStackTrace(System.out);
}
}


/**
 * Hides the frame only; its components and the loaded list stay in place for the next
 * setVisible(true).
 */
public void mnuQuit_ActionEvents() {
    this.setVisible(false);

}


/**
 * For a PrivilegeChanged event, every privilege value takes the default branch, so nothing is
 * changed here; each event is then passed to ConfigFrame.mtaEvent.
 */
public void mtaEvent(MTAEvent e) {
    if (e instanceof PrivilegeChanged) {
        switch (intRM_Privilege) {
            default :
                break;
        }
    }
    super.mtaEvent(e);
}


/**
 * Rebuilds the list from the store for the current user, then loads one entry into the form,
 * preferring strServerToSelect when it is present.
 */
void refreshServerList(String strServerToSelect) {
    // Callers: setUserDomain(), stateChanged()

    lstServers.removeAll();

    Vector v = smManager.keyDataReadAll(
        BayesianRBLRecord.KEYDATA_APPL_RECORD,
        strCurrentUser
    );
    // Entries appear in the order the store returns them, and each element is cast to String.
    for (int i = 0; i < v.size(); i++) {
        lstServers.addItem((String) v.elementAt(i));
    }

    // Auf leere Liste geprüft ?

    if (lstServers.getItemCount() == 0) {
        // With nothing stored, the record is marked absent and a blank record clears the form;
        // there is nothing to select or load.
        stchng.setRecordExists(false);
        copyRBLtoGUI(new BayesianRBLRecord());
        return;
    }
    // Auf den ersten Eintrag positionieren

    lstServers.select(0);

    // Bestimmte Auswahl, z.B. gerade neu abgespeichert ?

    if (strServerToSelect != null) {
        // When no entry equals the target, index 0 stays selected. Example: with items A, B, C,
        // target B selects index 1, while target D leaves A selected.
        for (int i = 0; i < lstServers.getItemCount(); i++) {
            if (lstServers.getItem(i).equals(strServerToSelect)) {
                lstServers.select(i);
                break;
            }
        }
    }
    // A programmatic select() raises no ItemEvent, so the selected entry is loaded by calling the
    // handler directly.
    lstServers_ItemStateChanged();
}


/**
 * Copies the slider value into the text, e.g. a slider at 35 writes "35", then reports the edit
 * through stchng.doChange(), because the scrollbar is not a registered change trigger.
 */
public void scrlProbability_AdjustmentValueChanged() {
    txtProbability.setText(String.valueOf(scrlProbability.getValue()));
    stchng.doChange();
}


/**
 * Callers use this to choose whose records are shown; it sets the key part and reloads the list
 * with the first entry selected.
 */
public void setUserDomain(String strUser) {
    strCurrentUser = strUser;
    refreshServerList(null);
}


/**
 * Every privilege value reaches the default branch, so each call goes straight to the superclass.
 */
public void setVisible(boolean b) {
    switch (intRM_Privilege) {
    default :
        super.setVisible(b);
    }
}


/**
 * Carries out the action stchng reports. Whenever an action is refused or aborted, e.reset() is
 * called on the event. DELETE, STORE and CANCEL end in stchng.doBrowse() on success, while NEW and
 * HELP leave the state to the handler.
 */
public void stateChanged(StateChangeEvent e) {

    // This one record is the target of copyGUItoRBL for STORE, and for CANCEL it is the blank
    // fallback that clears the form when nothing is selected.
    BayesianRBLRecord rbl = new BayesianRBLRecord();
    String strSelectedServer = null;

    // A state without a case below is ignored here.
    switch (e.getState()) {
        // Neuen Eintrag anlegen

        case StateChangeHandler.NEW :
            // Clears the form and puts the cursor in the description field, which provides the key
            // the entry will be stored under.
            copyRBLtoGUI(new BayesianRBLRecord());
            txtDescription.requestFocus();
            break;

        // Delete the selected entry
        case StateChangeHandler.DELETE :
            // Delete needs a selection; with none, or when the user declines the confirmation, the
            // event is reset and nothing is deleted.
            strSelectedServer = lstServers.getSelectedItem();
            if (strSelectedServer == null) {
                e.reset();
                break;
            }
            if (!MessageBox.OK_CANCEL(this, "Warning",
                "Are you sure to delete entry '" + strSelectedServer + "' ?")) {
                e.reset();
                break;
            }
            setCursor(new Cursor(Cursor.WAIT_CURSOR));
            // Deletes by the selected description; refreshServerList(null) then selects the first
            // remaining entry, or clears the form if none remain.
            smManager.keyDataDelete(
                BayesianRBLRecord.KEYDATA_APPL_RECORD,
                strCurrentUser,
                strSelectedServer
            );
            refreshServerList(null);
            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            stchng.doBrowse();
            break;

        // Store the edited entry
        case StateChangeHandler.STORE :
            // When the probability text is invalid, the event is reset and nothing is written.
            if (!copyGUItoRBL(rbl)) {
                e.reset();
                break;
            }
            setCursor(new Cursor(Cursor.WAIT_CURSOR));
            // The key is rbl.getDescription(), taken from the form, so the description as typed
            // decides which entry is written; the stored value is the exported record string.
            smManager.keyDataWrite(
                BayesianRBLRecord.KEYDATA_APPL_RECORD,
                strCurrentUser,
                rbl.getDescription(),
                rbl.recordExport()
            );
            copyRBLtoGUI(rbl);
            // Reloading with the stored description reselects the entry just written, so it stays
            // highlighted and shown.
            refreshServerList(rbl.getDescription());
            stchng.doBrowse();
            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            break;

        // Abort editing and reload the selected entry
        case StateChangeHandler.CANCEL :
            // Declining the confirmation resets the event and keeps the current edits.
            if (!MessageBox.OK_CANCEL(this, "", "Are you sure to abort this operation ?")) {
                e.reset();
                break;
            }
            setCursor(new Cursor(Cursor.WAIT_CURSOR));
            strSelectedServer = lstServers.getSelectedItem();
            // With a selection, the stored entry is read again; if the store returns null, the
            // cursor is restored and the event reset. Without a selection, the blank rbl clears
            // the form.
            if (strSelectedServer != null) {
                String s = smManager.keyDataRead(
                    BayesianRBLRecord.KEYDATA_APPL_RECORD,
                    strCurrentUser,
                    strSelectedServer
                );
                if (s == null) {
                    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    e.reset();
                    break;
                }
                rbl.recordImport(s);
            }
            copyRBLtoGUI(rbl);
            stchng.doBrowse();
            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            break;

        // Help
        case StateChangeHandler.HELP :
            // The help window receives this frame as its caller.
            frmHelp.showHelp(this);
            break;
    }
}


/**
 * Enter in the probability field moves the slider to the typed value. AWT clamps values outside
 * the range, so "250" puts the slider at 100 while the text keeps "250". Text that is not an
 * integer is ignored and the slider stays where it was.
 */
public void txtProbability_ActionEvents() {
    try {
        scrlProbability.setValue(Integer.parseInt(txtProbability.getText()));
    } catch (NumberFormatException e) {}
    ;
}


public void windowActivated(WindowEvent e) {}


public void windowClosed(WindowEvent e) {}


/**
 * Only closing of this frame is handled, and it takes the same path as Quit.
 */
public void windowClosing(WindowEvent e) {
        if (e.getSource() == this)
            connEtoC2(e);
    }


public void windowDeactivated(WindowEvent e) {}


public void windowDeiconified(WindowEvent e) {}


public void windowIconified(WindowEvent e) {}


public void windowOpened(WindowEvent e) {}

}
