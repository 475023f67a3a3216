package net.welvora.admin.awt;

import java.awt.Cursor;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import net.welvora.mailfilters.BayesianFilterConfig;
import net.welvora.util.Helper;

/**
 * Display the Bayesian filter settings of one user. They are stored as one BayesianFilterConfig
 * under the key data application "BAYESIAN_FILTER_CONFIG", the user and the key "config", where
 * the MPA's BayesianFilter reads them. The RBL servers of the same user are edited in
 * ConfigSpamRBL.
 */
public class ConfigSpamBayesian extends ConfigFrame implements ActionListener, WindowListener, StateChangeListener {

    /** The key of the record within the user's key data */
    private static final String KEY_CONFIG = "config";

    /** The user whose settings are shown; set by setUserDomain */
    private String strCurrentUser = null;
    private ConfigSpamRBL cfgSpamRBL = null;
    private java.awt.MenuBar ivjConfigSpamBayesianMenuBar = null;
    private java.awt.Menu ivjmnuFile = null;
    private java.awt.MenuItem ivjmnuQuit = null;
    private java.awt.Button ivjbtnCancel = null;
    private java.awt.Button ivjbtnHelp = null;
    private java.awt.Button ivjbtnRBL = null;
    private java.awt.Button ivjbtnStore = null;
    private java.awt.Choice ivjchsAction_1 = null;
    private java.awt.Choice ivjchsAction_2 = null;
    private java.awt.Label ivjLabel1 = null;
    private java.awt.Label ivjLabel2 = null;
    private java.awt.Label ivjLabel3 = null;
    private java.awt.Label ivjLabel4 = null;
    private java.awt.Label ivjLabel5 = null;
    private java.awt.Label ivjLabel6 = null;
    private java.awt.Label ivjLabel7 = null;
    private java.awt.Label ivjlblUser = null;
    private java.awt.Panel ivjpnlAction = null;
    private StructurePanel ivjspnlActions = null;
    private StructurePanel ivjspnlProbability = null;
    private StructurePanel ivjspnlUser = null;
    private StructurePanel ivjspnlWordList = null;
    private java.awt.TextField ivjtxtEMail = null;
    private java.awt.TextField ivjtxtMarker = null;
    private java.awt.TextField ivjtxtProbability_1 = null;
    private java.awt.TextField ivjtxtProbability_2 = null;
    private java.awt.TextField ivjtxtWordListSource = null;

    /* **************************************** GUI-Objekte erzeugen **************************************** */

    public ConfigSpamBayesian() {
        super();
        initialize();
    }

    /** Perform any action triggered by a menu item or button */
    public void actionPerformed(java.awt.event.ActionEvent e) {
        if (e.getSource() == getmnuQuit()) {
            connEtoC2();
        }
        if (e.getSource() == getbtnRBL()) {
            connEtoC3();
        }
    }

    /** Event handler. User clicked the 'RBL servers' button. Show the user's RBL servers. */
    public void btnRBL_ActionEvents() {
        if (cfgSpamRBL == null) cfgSpamRBL = new ConfigSpamRBL();
        cfgSpamRBL.setUserDomain(strCurrentUser);
        windowPos_load(cfgSpamRBL);
        cfgSpamRBL.setVisible(true);
        cfgSpamRBL.toFront();
    }

    /**
     * connEto methods wrap each handler so that any Throwable goes to handleException instead of
     * escaping into the AWT event thread.
     */
    private void connEtoC1(java.awt.event.WindowEvent e) {
        try {
            this.mnuQuit_ActionEvents();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC2() {
        try {
            this.mnuQuit_ActionEvents();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC3() {
        try {
            this.btnRBL_ActionEvents();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /** Filter config: Copy BFC to GUI */
    void copyBFCtoGUI(BayesianFilterConfig bfc) {
        ivjtxtProbability_1.setText(String.valueOf(bfc.getProbability_1()));
        ivjtxtProbability_2.setText(String.valueOf(bfc.getProbability_2()));
        // The entries of the choices are in the order of the ACTION_* values.
        ivjchsAction_1.select(bfc.getAction_1());
        ivjchsAction_2.select(bfc.getAction_2());
        ivjtxtEMail.setText(bfc.getEMail());
        ivjtxtMarker.setText(bfc.getMarker());
        ivjtxtWordListSource.setText(bfc.getWordListSource());
    }

    /** Filter config: Copy GUI to BFC */
    boolean copyGUItoBFC(BayesianFilterConfig bfc) {
        bfc.setUserName(strCurrentUser);
        try {
            bfc.setProbability_1(Integer.parseInt(ivjtxtProbability_1.getText().trim()));
        } catch (NumberFormatException e) {
            MessageBox.OK(this, "Error", "Wrong value for probability 1");
            ivjtxtProbability_1.requestFocus();
            return false;
        }
        try {
            bfc.setProbability_2(Integer.parseInt(ivjtxtProbability_2.getText().trim()));
        } catch (NumberFormatException e) {
            MessageBox.OK(this, "Error", "Wrong value for probability 2");
            ivjtxtProbability_2.requestFocus();
            return false;
        }
        bfc.setAction_1(ivjchsAction_1.getSelectedIndex());
        bfc.setAction_2(ivjchsAction_2.getSelectedIndex());
        // Both addresses are trimmed; empty is allowed (and kept as the record's empty default),
        // anything else must be an address.
        String strEMail = ivjtxtEMail.getText().trim();
        if (strEMail.length() > 0) {
            if (Helper.validateUserName(strEMail) == null) {
                MessageBox.OK(this, "Error", "Malformed address to move spam to");
                ivjtxtEMail.requestFocus();
                return false;
            }
            bfc.setEMail(strEMail);
        }
        bfc.setMarker(ivjtxtMarker.getText());
        String strWordListSource = ivjtxtWordListSource.getText().trim();
        if (strWordListSource.length() > 0) {
            if (Helper.validateUserName(strWordListSource) == null) {
                MessageBox.OK(this, "Error", "Malformed user name of the word list");
                ivjtxtWordListSource.requestFocus();
                return false;
            }
        }
        bfc.setWordListSource(strWordListSource);

        return true;
    }

    /** About to terminate. Clean-up other objects and "unload" things */
    public void dispose() {
        super.dispose();
    }

    /** Return the Cancel button object. */
    private java.awt.Button getbtnCancel() {
        if (ivjbtnCancel == null) {
            try {
                ivjbtnCancel = new java.awt.Button();
                ivjbtnCancel.setName("btnCancel");
                ivjbtnCancel.setLabel("Cancel");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbtnCancel;
    }

    /** Return the Help button object. */
    private java.awt.Button getbtnHelp() {
        if (ivjbtnHelp == null) {
            try {
                ivjbtnHelp = new java.awt.Button();
                ivjbtnHelp.setName("btnHelp");
                ivjbtnHelp.setLabel("Help");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbtnHelp;
    }

    /** Return the RBL servers button object. */
    private java.awt.Button getbtnRBL() {
        if (ivjbtnRBL == null) {
            try {
                ivjbtnRBL = new java.awt.Button();
                ivjbtnRBL.setName("btnRBL");
                ivjbtnRBL.setLabel("RBL servers");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbtnRBL;
    }

    /** Return the Store button object. */
    private java.awt.Button getbtnStore() {
        if (ivjbtnStore == null) {
            try {
                ivjbtnStore = new java.awt.Button();
                ivjbtnStore.setName("btnStore");
                ivjbtnStore.setLabel("Store");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbtnStore;
    }

    /** Return the chsAction_1 property value. */
    private java.awt.Choice getchsAction_1() {
        if (ivjchsAction_1 == null) {
            try {
                ivjchsAction_1 = new java.awt.Choice();
                ivjchsAction_1.setName("chsAction_1");
                addActionItems(ivjchsAction_1);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjchsAction_1;
    }

    /** Return the chsAction_2 property value. */
    private java.awt.Choice getchsAction_2() {
        if (ivjchsAction_2 == null) {
            try {
                ivjchsAction_2 = new java.awt.Choice();
                ivjchsAction_2.setName("chsAction_2");
                addActionItems(ivjchsAction_2);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjchsAction_2;
    }

    /** The entries of an action choice, in the order of BayesianFilterConfig.ACTION_* */
    private void addActionItems(java.awt.Choice chs) {
        chs.add("move the mail");
        chs.add("delete the mail");
        chs.add("mark the subject");
    }

    /** Return the MenuBar property value. */
    private java.awt.MenuBar getConfigSpamBayesianMenuBar() {
        if (ivjConfigSpamBayesianMenuBar == null) {
            try {
                ivjConfigSpamBayesianMenuBar = new java.awt.MenuBar();
                ivjConfigSpamBayesianMenuBar.setFont(new java.awt.Font("dialog", 1, 12));
                ivjConfigSpamBayesianMenuBar.add(getmnuFile());
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjConfigSpamBayesianMenuBar;
    }

    /** Return the Label1 object. */
    private java.awt.Label getLabel1() {
        if (ivjLabel1 == null) {
            try {
                ivjLabel1 = new java.awt.Label();
                ivjLabel1.setName("Label1");
                ivjLabel1.setText("Above");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLabel1;
    }

    /** Return the Label2 object. */
    private java.awt.Label getLabel2() {
        if (ivjLabel2 == null) {
            try {
                ivjLabel2 = new java.awt.Label();
                ivjLabel2.setName("Label2");
                ivjLabel2.setText("% :");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLabel2;
    }

    /** Return the Label3 object. */
    private java.awt.Label getLabel3() {
        if (ivjLabel3 == null) {
            try {
                ivjLabel3 = new java.awt.Label();
                ivjLabel3.setName("Label3");
                ivjLabel3.setText("else above");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLabel3;
    }

    /** Return the Label4 object. */
    private java.awt.Label getLabel4() {
        if (ivjLabel4 == null) {
            try {
                ivjLabel4 = new java.awt.Label();
                ivjLabel4.setName("Label4");
                ivjLabel4.setText("% :");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLabel4;
    }

    /** Return the Label5 object. */
    private java.awt.Label getLabel5() {
        if (ivjLabel5 == null) {
            try {
                ivjLabel5 = new java.awt.Label();
                ivjLabel5.setName("Label5");
                ivjLabel5.setText("Move to address");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLabel5;
    }

    /** Return the Label6 object. */
    private java.awt.Label getLabel6() {
        if (ivjLabel6 == null) {
            try {
                ivjLabel6 = new java.awt.Label();
                ivjLabel6.setName("Label6");
                ivjLabel6.setText("Subject marker");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLabel6;
    }

    /** Return the Label7 object. */
    private java.awt.Label getLabel7() {
        if (ivjLabel7 == null) {
            try {
                ivjLabel7 = new java.awt.Label();
                ivjLabel7.setName("Label7");
                ivjLabel7.setText("Use the word list of user (empty = own list)");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLabel7;
    }

    /** Return the lblUser object. */
    private java.awt.Label getlblUser() {
        if (ivjlblUser == null) {
            try {
                ivjlblUser = new java.awt.Label();
                ivjlblUser.setName("lblUser");
                ivjlblUser.setFont(new java.awt.Font("monospaced", 0, 12));
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlblUser;
    }

    /** Return the mnuFile object. */
    private java.awt.Menu getmnuFile() {
        if (ivjmnuFile == null) {
            try {
                ivjmnuFile = new java.awt.Menu();
                ivjmnuFile.setFont(new java.awt.Font("dialog", 1, 12));
                ivjmnuFile.setLabel("File");
                ivjmnuFile.add(getmnuQuit());
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjmnuFile;
    }

    /** Return the mnuQuit object. */
    private java.awt.MenuItem getmnuQuit() {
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

    /** Return the pnlAction object. */
    private java.awt.Panel getpnlAction() {
        java.awt.GridBagConstraints constraintsbtnStore = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsbtnCancel = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsbtnRBL = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsbtnHelp = new java.awt.GridBagConstraints();

        if (ivjpnlAction == null) {
            try {
                ivjpnlAction = new java.awt.Panel();
                ivjpnlAction.setName("pnlAction");
                ivjpnlAction.setLayout(new java.awt.GridBagLayout());

                constraintsbtnStore.gridx = 0; constraintsbtnStore.gridy = 0;
                constraintsbtnStore.gridwidth = 1; constraintsbtnStore.gridheight = 1;
                constraintsbtnStore.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsbtnStore.anchor = java.awt.GridBagConstraints.WEST;
                constraintsbtnStore.weightx = 0.0;
                constraintsbtnStore.weighty = 0.0;
                getpnlAction().add(getbtnStore(), constraintsbtnStore);

                constraintsbtnCancel.gridx = 1; constraintsbtnCancel.gridy = 0;
                constraintsbtnCancel.gridwidth = 1; constraintsbtnCancel.gridheight = 1;
                constraintsbtnCancel.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsbtnCancel.anchor = java.awt.GridBagConstraints.WEST;
                constraintsbtnCancel.weightx = 0.0;
                constraintsbtnCancel.weighty = 0.0;
                getpnlAction().add(getbtnCancel(), constraintsbtnCancel);

                constraintsbtnRBL.gridx = 2; constraintsbtnRBL.gridy = 0;
                constraintsbtnRBL.gridwidth = 1; constraintsbtnRBL.gridheight = 1;
                constraintsbtnRBL.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsbtnRBL.anchor = java.awt.GridBagConstraints.WEST;
                constraintsbtnRBL.weightx = 0.0;
                constraintsbtnRBL.weighty = 0.0;
                getpnlAction().add(getbtnRBL(), constraintsbtnRBL);

                constraintsbtnHelp.gridx = 3; constraintsbtnHelp.gridy = 0;
                constraintsbtnHelp.gridwidth = 1; constraintsbtnHelp.gridheight = 1;
                constraintsbtnHelp.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsbtnHelp.anchor = java.awt.GridBagConstraints.WEST;
                constraintsbtnHelp.weightx = 0.0;
                constraintsbtnHelp.weighty = 0.0;
                getpnlAction().add(getbtnHelp(), constraintsbtnHelp);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjpnlAction;
    }

    /** Return the spnlActions object. */
    private StructurePanel getspnlActions() {
        java.awt.GridBagConstraints constraintsLabel5 = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintstxtEMail = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsLabel6 = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintstxtMarker = new java.awt.GridBagConstraints();

        if (ivjspnlActions == null) {
            try {
                ivjspnlActions = new StructurePanel();
                ivjspnlActions.setName("spnlActions");
                ivjspnlActions.setLayout(new java.awt.GridBagLayout());
                ivjspnlActions.setBorderText("Actions");

                constraintsLabel5.gridx = 0; constraintsLabel5.gridy = 0;
                constraintsLabel5.gridwidth = 1; constraintsLabel5.gridheight = 1;
                constraintsLabel5.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsLabel5.anchor = java.awt.GridBagConstraints.WEST;
                constraintsLabel5.weightx = 0.0;
                constraintsLabel5.weighty = 0.0;
                getspnlActions().add(getLabel5(), constraintsLabel5);

                constraintstxtEMail.gridx = 1; constraintstxtEMail.gridy = 0;
                constraintstxtEMail.gridwidth = 1; constraintstxtEMail.gridheight = 1;
                constraintstxtEMail.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintstxtEMail.anchor = java.awt.GridBagConstraints.WEST;
                constraintstxtEMail.weightx = 0.1;
                constraintstxtEMail.weighty = 0.0;
                getspnlActions().add(gettxtEMail(), constraintstxtEMail);

                constraintsLabel6.gridx = 0; constraintsLabel6.gridy = 1;
                constraintsLabel6.gridwidth = 1; constraintsLabel6.gridheight = 1;
                constraintsLabel6.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsLabel6.anchor = java.awt.GridBagConstraints.WEST;
                constraintsLabel6.weightx = 0.0;
                constraintsLabel6.weighty = 0.0;
                getspnlActions().add(getLabel6(), constraintsLabel6);

                constraintstxtMarker.gridx = 1; constraintstxtMarker.gridy = 1;
                constraintstxtMarker.gridwidth = 1; constraintstxtMarker.gridheight = 1;
                constraintstxtMarker.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintstxtMarker.anchor = java.awt.GridBagConstraints.WEST;
                constraintstxtMarker.weightx = 0.1;
                constraintstxtMarker.weighty = 0.0;
                getspnlActions().add(gettxtMarker(), constraintstxtMarker);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjspnlActions;
    }

    /** Return the spnlProbability object. */
    private StructurePanel getspnlProbability() {
        java.awt.GridBagConstraints constraintsLabel1 = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintstxtProbability_1 = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsLabel2 = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintschsAction_1 = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsLabel3 = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintstxtProbability_2 = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsLabel4 = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintschsAction_2 = new java.awt.GridBagConstraints();

        if (ivjspnlProbability == null) {
            try {
                ivjspnlProbability = new StructurePanel();
                ivjspnlProbability.setName("spnlProbability");
                ivjspnlProbability.setLayout(new java.awt.GridBagLayout());
                ivjspnlProbability.setBorderText("Spam probability");

                constraintsLabel1.gridx = 0; constraintsLabel1.gridy = 0;
                constraintsLabel1.gridwidth = 1; constraintsLabel1.gridheight = 1;
                constraintsLabel1.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsLabel1.anchor = java.awt.GridBagConstraints.WEST;
                constraintsLabel1.weightx = 0.0;
                constraintsLabel1.weighty = 0.0;
                getspnlProbability().add(getLabel1(), constraintsLabel1);

                constraintstxtProbability_1.gridx = 1; constraintstxtProbability_1.gridy = 0;
                constraintstxtProbability_1.gridwidth = 1; constraintstxtProbability_1.gridheight = 1;
                constraintstxtProbability_1.fill = java.awt.GridBagConstraints.NONE;
                constraintstxtProbability_1.anchor = java.awt.GridBagConstraints.WEST;
                constraintstxtProbability_1.weightx = 0.0;
                constraintstxtProbability_1.weighty = 0.0;
                getspnlProbability().add(gettxtProbability_1(), constraintstxtProbability_1);

                constraintsLabel2.gridx = 2; constraintsLabel2.gridy = 0;
                constraintsLabel2.gridwidth = 1; constraintsLabel2.gridheight = 1;
                constraintsLabel2.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsLabel2.anchor = java.awt.GridBagConstraints.WEST;
                constraintsLabel2.weightx = 0.0;
                constraintsLabel2.weighty = 0.0;
                getspnlProbability().add(getLabel2(), constraintsLabel2);

                constraintschsAction_1.gridx = 3; constraintschsAction_1.gridy = 0;
                constraintschsAction_1.gridwidth = 1; constraintschsAction_1.gridheight = 1;
                constraintschsAction_1.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintschsAction_1.anchor = java.awt.GridBagConstraints.WEST;
                constraintschsAction_1.weightx = 0.1;
                constraintschsAction_1.weighty = 0.0;
                getspnlProbability().add(getchsAction_1(), constraintschsAction_1);

                constraintsLabel3.gridx = 0; constraintsLabel3.gridy = 1;
                constraintsLabel3.gridwidth = 1; constraintsLabel3.gridheight = 1;
                constraintsLabel3.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsLabel3.anchor = java.awt.GridBagConstraints.WEST;
                constraintsLabel3.weightx = 0.0;
                constraintsLabel3.weighty = 0.0;
                getspnlProbability().add(getLabel3(), constraintsLabel3);

                constraintstxtProbability_2.gridx = 1; constraintstxtProbability_2.gridy = 1;
                constraintstxtProbability_2.gridwidth = 1; constraintstxtProbability_2.gridheight = 1;
                constraintstxtProbability_2.fill = java.awt.GridBagConstraints.NONE;
                constraintstxtProbability_2.anchor = java.awt.GridBagConstraints.WEST;
                constraintstxtProbability_2.weightx = 0.0;
                constraintstxtProbability_2.weighty = 0.0;
                getspnlProbability().add(gettxtProbability_2(), constraintstxtProbability_2);

                constraintsLabel4.gridx = 2; constraintsLabel4.gridy = 1;
                constraintsLabel4.gridwidth = 1; constraintsLabel4.gridheight = 1;
                constraintsLabel4.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsLabel4.anchor = java.awt.GridBagConstraints.WEST;
                constraintsLabel4.weightx = 0.0;
                constraintsLabel4.weighty = 0.0;
                getspnlProbability().add(getLabel4(), constraintsLabel4);

                constraintschsAction_2.gridx = 3; constraintschsAction_2.gridy = 1;
                constraintschsAction_2.gridwidth = 1; constraintschsAction_2.gridheight = 1;
                constraintschsAction_2.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintschsAction_2.anchor = java.awt.GridBagConstraints.WEST;
                constraintschsAction_2.weightx = 0.1;
                constraintschsAction_2.weighty = 0.0;
                getspnlProbability().add(getchsAction_2(), constraintschsAction_2);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjspnlProbability;
    }

    /** Return the spnlUser object. */
    private StructurePanel getspnlUser() {
        if (ivjspnlUser == null) {
            try {
                ivjspnlUser = new StructurePanel();
                ivjspnlUser.setName("spnlUser");
                ivjspnlUser.setLayout(new java.awt.GridLayout());
                ivjspnlUser.setBorderText("User");
                getspnlUser().add(getlblUser(), getlblUser().getName());
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjspnlUser;
    }

    /** Return the spnlWordList object. */
    private StructurePanel getspnlWordList() {
        java.awt.GridBagConstraints constraintsLabel7 = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintstxtWordListSource = new java.awt.GridBagConstraints();

        if (ivjspnlWordList == null) {
            try {
                ivjspnlWordList = new StructurePanel();
                ivjspnlWordList.setName("spnlWordList");
                ivjspnlWordList.setLayout(new java.awt.GridBagLayout());
                ivjspnlWordList.setBorderText("Word list");

                constraintsLabel7.gridx = 0; constraintsLabel7.gridy = 0;
                constraintsLabel7.gridwidth = 1; constraintsLabel7.gridheight = 1;
                constraintsLabel7.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsLabel7.anchor = java.awt.GridBagConstraints.WEST;
                constraintsLabel7.weightx = 0.0;
                constraintsLabel7.weighty = 0.0;
                getspnlWordList().add(getLabel7(), constraintsLabel7);

                constraintstxtWordListSource.gridx = 0; constraintstxtWordListSource.gridy = 1;
                constraintstxtWordListSource.gridwidth = 1; constraintstxtWordListSource.gridheight = 1;
                constraintstxtWordListSource.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintstxtWordListSource.anchor = java.awt.GridBagConstraints.WEST;
                constraintstxtWordListSource.weightx = 0.1;
                constraintstxtWordListSource.weighty = 0.0;
                getspnlWordList().add(gettxtWordListSource(), constraintstxtWordListSource);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjspnlWordList;
    }

    /** Return the txtEMail object. */
    private java.awt.TextField gettxtEMail() {
        if (ivjtxtEMail == null) {
            try {
                ivjtxtEMail = new java.awt.TextField();
                ivjtxtEMail.setName("txtEMail");
                ivjtxtEMail.setFont(new java.awt.Font("monospaced", 0, 12));
                ivjtxtEMail.setColumns(30);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxtEMail;
    }

    /** Return the txtMarker object. */
    private java.awt.TextField gettxtMarker() {
        if (ivjtxtMarker == null) {
            try {
                ivjtxtMarker = new java.awt.TextField();
                ivjtxtMarker.setName("txtMarker");
                ivjtxtMarker.setFont(new java.awt.Font("monospaced", 0, 12));
                ivjtxtMarker.setColumns(30);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxtMarker;
    }

    /** Return the txtProbability_1 object. */
    private java.awt.TextField gettxtProbability_1() {
        if (ivjtxtProbability_1 == null) {
            try {
                ivjtxtProbability_1 = new java.awt.TextField();
                ivjtxtProbability_1.setName("txtProbability_1");
                ivjtxtProbability_1.setColumns(3);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxtProbability_1;
    }

    /** Return the txtProbability_2 object. */
    private java.awt.TextField gettxtProbability_2() {
        if (ivjtxtProbability_2 == null) {
            try {
                ivjtxtProbability_2 = new java.awt.TextField();
                ivjtxtProbability_2.setName("txtProbability_2");
                ivjtxtProbability_2.setColumns(3);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxtProbability_2;
    }

    /** Return the txtWordListSource object. */
    private java.awt.TextField gettxtWordListSource() {
        if (ivjtxtWordListSource == null) {
            try {
                ivjtxtWordListSource = new java.awt.TextField();
                ivjtxtWordListSource.setName("txtWordListSource");
                ivjtxtWordListSource.setFont(new java.awt.Font("monospaced", 0, 12));
                ivjtxtWordListSource.setColumns(30);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxtWordListSource;
    }

    /** Exception handler */
    public void handleException(Throwable t) {
        super.handleException(t);
    }

    /** Initialize object */
    protected void init() {
        ConfigFrame.logContext.write("# Spam filter config init");
        super.init();
        stchng.setName("Spam filter");
        stchng.addStateChangeListener(this);
        // There is one record per user: no list, no New and no Delete.
        stchng.registerMenuBar(ivjConfigSpamBayesianMenuBar);
        stchng.registerBtnStore(ivjbtnStore);
        stchng.registerBtnCancel(ivjbtnCancel);
        stchng.registerBtnHelp(ivjbtnHelp);
        stchng.registerChangeTrigger(ivjtxtProbability_1);
        stchng.registerChangeTrigger(ivjtxtProbability_2);
        stchng.registerChangeTrigger(ivjchsAction_1);
        stchng.registerChangeTrigger(ivjchsAction_2);
        stchng.registerChangeTrigger(ivjtxtEMail);
        stchng.registerChangeTrigger(ivjtxtMarker);
        stchng.registerChangeTrigger(ivjtxtWordListSource);
        // The frame starts in browse mode. The settings appear only after setUserDomain().
        stchng.doBrowse();
        ConfigFrame.logContext.write("# Spam filter config ready");
    }

    /** Register the event listeners. **/
    private void initConnections() {
        getmnuQuit().addActionListener(this);
        this.addWindowListener(this);
        getbtnRBL().addActionListener(this);
    }

    /** Initialize and draw all GUI elements. */
    private void initialize() {
        java.awt.GridBagConstraints constraintsspnlUser = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsspnlProbability = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsspnlActions = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsspnlWordList = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintspnlAction = new java.awt.GridBagConstraints();

        setName("ConfigSpamBayesian");
        setMenuBar(getConfigSpamBayesianMenuBar());
        setLayout(new java.awt.GridBagLayout());
        setSize(460, 360);
        setTitle("Advanced: Spam filter");

        constraintsspnlUser.gridx = 0; constraintsspnlUser.gridy = 0;
        constraintsspnlUser.gridwidth = 1; constraintsspnlUser.gridheight = 1;
        constraintsspnlUser.fill = java.awt.GridBagConstraints.BOTH;
        constraintsspnlUser.anchor = java.awt.GridBagConstraints.NORTHWEST;
        constraintsspnlUser.weightx = 0.1;
        constraintsspnlUser.weighty = 0.0;
        add(getspnlUser(), constraintsspnlUser);

        constraintsspnlProbability.gridx = 0; constraintsspnlProbability.gridy = 1;
        constraintsspnlProbability.gridwidth = 1; constraintsspnlProbability.gridheight = 1;
        constraintsspnlProbability.fill = java.awt.GridBagConstraints.BOTH;
        constraintsspnlProbability.anchor = java.awt.GridBagConstraints.NORTHWEST;
        constraintsspnlProbability.weightx = 0.1;
        constraintsspnlProbability.weighty = 0.0;
        add(getspnlProbability(), constraintsspnlProbability);

        constraintsspnlActions.gridx = 0; constraintsspnlActions.gridy = 2;
        constraintsspnlActions.gridwidth = 1; constraintsspnlActions.gridheight = 1;
        constraintsspnlActions.fill = java.awt.GridBagConstraints.BOTH;
        constraintsspnlActions.anchor = java.awt.GridBagConstraints.NORTHWEST;
        constraintsspnlActions.weightx = 0.1;
        constraintsspnlActions.weighty = 0.0;
        add(getspnlActions(), constraintsspnlActions);

        constraintsspnlWordList.gridx = 0; constraintsspnlWordList.gridy = 3;
        constraintsspnlWordList.gridwidth = 1; constraintsspnlWordList.gridheight = 1;
        constraintsspnlWordList.fill = java.awt.GridBagConstraints.BOTH;
        constraintsspnlWordList.anchor = java.awt.GridBagConstraints.NORTHWEST;
        constraintsspnlWordList.weightx = 0.1;
        constraintsspnlWordList.weighty = 0.0;
        add(getspnlWordList(), constraintsspnlWordList);

        constraintspnlAction.gridx = 0; constraintspnlAction.gridy = 4;
        constraintspnlAction.gridwidth = 1; constraintspnlAction.gridheight = 1;
        constraintspnlAction.fill = java.awt.GridBagConstraints.NONE;
        constraintspnlAction.anchor = java.awt.GridBagConstraints.EAST;
        constraintspnlAction.weightx = 0.0;
        constraintspnlAction.weighty = 0.1;
        add(getpnlAction(), constraintspnlAction);

        initConnections();
        init();
    }

    /**
     * Starting point for the program
     * @param args java.lang.String[]
     */
    public static void main(String[] args) {
        try {
            ConfigSpamBayesian aConfigSpamBayesian;
            aConfigSpamBayesian = new ConfigSpamBayesian();
            try {
                // WindowCloser is loaded by name and is optional. Any failure to find or build it
                // is ignored, and the frame is shown anyway.
                Class aCloserClass = Class.forName("com.ibm.uvm.abt.edit.WindowCloser");
                Class[] parmTypes = { java.awt.Window.class };
                Object[] parms = { aConfigSpamBayesian };
                java.lang.reflect.Constructor aCtor = aCloserClass.getConstructor(parmTypes);
                aCtor.newInstance(parms);
            } catch (Throwable exc) {};

            aConfigSpamBayesian.setVisible(true);
        } catch (Throwable exception) {
            System.err.println("In main() von net.welvora.admin.awt.ConfigFrame trat eine Ausnahmebedingung auf");
            exception.printStackTrace(System.out);
        }
    }

    /** Event handler. User quits. */
    public void mnuQuit_ActionEvents() {
        // Quit only hides the frame. It stays alive and is shown again through setVisible.
        setVisible(false);
    }

    /** Read the user's settings; a missing or unreadable record gives the defaults. */
    BayesianFilterConfig readBFC() {
        BayesianFilterConfig bfc = new BayesianFilterConfig();
        String s = smManager.keyDataRead(BayesianFilterConfig.KEYDATA_APPL_CONFIG, strCurrentUser, KEY_CONFIG);
        if (s != null) {
            try {
                bfc.recordImport(s);
            } catch (Throwable t) {
                handleException(t);
                bfc = new BayesianFilterConfig();
            }
        }
        return bfc;
    }

    /**
     * The user must be set before the settings are shown or stored, because every storage call
     * is keyed by strCurrentUser.
     */
    public void setUserDomain(String strUser) {
        strCurrentUser = strUser;
        ivjlblUser.setText(strUser);
        copyBFCtoGUI(readBFC());
        stchng.doBrowse();
    }

    /** A state change has been performed by the user */
    public void stateChanged(StateChangeEvent e) {
        BayesianFilterConfig bfc = new BayesianFilterConfig();

        switch (e.getState()) {
            case StateChangeHandler.STORE:
                if (copyGUItoBFC(bfc) == false) {
                    e.reset();
                    break;
                }
                setCursor(new Cursor(Cursor.WAIT_CURSOR));
                smManager.keyDataWrite(BayesianFilterConfig.KEYDATA_APPL_CONFIG, strCurrentUser, KEY_CONFIG, bfc.recordExport());
                copyBFCtoGUI(bfc);
                stchng.doBrowse();
                setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                break;
            case StateChangeHandler.CANCEL:
                if (MessageBox.OK_CANCEL(this, "", "Are you sure to abort this operation ?") == false) {
                    e.reset();
                    break;
                }
                setCursor(new Cursor(Cursor.WAIT_CURSOR));
                // The stored settings replace the edits.
                copyBFCtoGUI(readBFC());
                stchng.doBrowse();
                setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                break;
            case StateChangeHandler.HELP:
                frmHelp.showHelp(this);
                break;
            // no default needed
        }
    }

    /* (non-Javadoc)
     * @see java.awt.event.WindowListener#windowActivated(java.awt.event.WindowEvent)
     */
    public void windowActivated(WindowEvent e) {
    }

    /* (non-Javadoc)
     * @see java.awt.event.WindowListener#windowClosed(java.awt.event.WindowEvent)
     */
    public void windowClosed(WindowEvent e) {
    }

    /** Event handler. Catch quit event. */
    public void windowClosing(WindowEvent e) {
        if (e.getSource() == this) connEtoC1(e);
    }

    /* (non-Javadoc)
     * @see java.awt.event.WindowListener#windowDeactivated(java.awt.event.WindowEvent)
     */
    public void windowDeactivated(WindowEvent e) {
    }

    /* (non-Javadoc)
     * @see java.awt.event.WindowListener#windowDeiconified(java.awt.event.WindowEvent)
     */
    public void windowDeiconified(WindowEvent e) {
    }

    /* (non-Javadoc)
     * @see java.awt.event.WindowListener#windowIconified(java.awt.event.WindowEvent)
     */
    public void windowIconified(WindowEvent e) {
    }

    /* (non-Javadoc)
     * @see java.awt.event.WindowListener#windowOpened(java.awt.event.WindowEvent)
     */
    public void windowOpened(WindowEvent e) {
    }
}
