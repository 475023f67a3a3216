/*
 * Implements an AWT window for maintaining filter records, with a list of stored filter names on
 * the left and editors for name, filter type, mask, two relay options and a memo on the right.
 * Selecting a list entry reads that record through smManager and copies it into the editors, while
 * storing copies the editors into a new record, validates it and writes it back. Button and menu
 * handling is delegated to the inherited stchng object, which reports NEW, STORE, CANCEL, DELETE
 * and HELP actions back through stateChanged. Showing the window depends on the inherited
 * intRM_Privilege value: for four privilege levels it stays hidden, and the list is only filled
 * when it is actually shown. Construction builds the components lazily through the get methods,
 * wires the listeners and then runs init, which depends on those components already existing.
 */
package net.welvora.admin.awt;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.TextArea;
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
import net.welvora.storage.FilterRecord;
import net.welvora.storage.UserRecord;
import net.welvora.util.Helper;

/**
 * The frame is its own listener for menu, item, window and state-change events, and each event is
 * routed either through a connEtoC wrapper or handled directly in stateChanged.
 */
public class ConfigFilter extends ConfigFrame
    implements ActionListener, ItemListener, WindowListener, StateChangeListener {
    private Menu ivjmnuFile = null;
    private MenuItem ivjmnuQuit = null;
    private Button ivjbtnCancel = null;
    private Button ivjbtnDelete = null;
    private Button ivjbtnNew = null;
    private Button ivjbtnStore = null;
    private StructurePanel ivjspnlConfig = null;
    private StructurePanel ivjspnlMemo = null;
    private StructurePanel ivjspnlName = null;
    private TextArea ivjtxtMemo = null;
    private TextField ivjtxtName = null;
    private java.awt.Label ivjLabel1 = null;
    private java.awt.Label ivjLabel11 = null;
    /**
     * Shows the scope taken from the loaded record's type. copyFRtoGUI sets it, and until then it
     * holds a placeholder dot.
     */
    private java.awt.Label ivjlblRuleType = null;
    private Button ivjbtnHelp = null;
    /**
     * Choice index i stands for filter type i + 1. The entries are only added in init, so the
     * choice is empty before that.
     */
    private Choice ivjchsFilterType = null;
    /**
     * Holds the names of the stored filters. The selected name is the key passed to
     * smManager.filterRead and filterDelete, and stchng knows this list as its key field.
     */
    private List ivjlstFilters = null;
    private TextField ivjtxtMask = null;
    private MenuBar ivjConfigFilterMenuBar = null;  
    private StructurePanel ivjspnlFilterList = null;
    private Checkbox ivjchkAVScan = null;
    private Checkbox ivjchkRBL = null;
    
    /**
     * Everything is built in initialize, which also runs init, so a newly constructed frame
     * already has its choice entries and has put stchng into browse mode.
     */
    public ConfigFilter() {
        super();
        initialize();
    }  
    
    /**
     * Only the Quit menu item is registered with this listener, in initConnections. The source
     * check still keeps any other action source from hiding the window.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == getmnuQuit()) {
            connEtoC1();
        }
    }
    
    public void chsFilterType_ItemStateChanged() {
        // The index is shifted by one to match the one-based filter type stored in a record. With
        // no selection the index is -1, so intFilterType is 0 and neither case runs, leaving both
        // checkboxes as they were.
        int intFilterType = ivjchsFilterType.getSelectedIndex() + 1;
        
        // AV scan and RBL check only apply to relay configuration entries
        switch (intFilterType) {
        case FilterRecord.FILTER_RELAY:
            ivjchkAVScan.setEnabled(true);
            ivjchkRBL.setEnabled(true);
            break;
        case FilterRecord.FILTER_WHITELIST:
        case FilterRecord.FILTER_BLACKLIST:
            ivjchkAVScan.setEnabled(false);
            ivjchkRBL.setEnabled(false);
            break;
        }
    }
    
    /**
     * Each connEtoC wrapper runs one handler and passes any Throwable to handleException, so a
     * failure inside a handler is reported there instead of propagating into AWT event dispatch.
     */
    private void connEtoC1() {
        try {
            mnuQuit_ActionEvents();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Window closing reuses the Quit handler, so closing only hides the frame. The event argument
     * is not used.
     */
    private void connEtoC2(WindowEvent e) {
        try {
            mnuQuit_ActionEvents();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Forwards a list selection change to lstFilters_ItemStateChanged.
     */
    private void connEtoC3(ItemEvent e) {
        try {
            lstFilters_ItemStateChanged();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Forwards a filter type change to chsFilterType_ItemStateChanged so the checkbox enabling
     * follows the new type.
     */
    private void connEtoC4(ItemEvent e) {
        try {
            chsFilterType_ItemStateChanged();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    
    /**
     * Fills every editor from a record, turning its one-based filter type back into a choice
     * index. For example, a record with filter type 2 selects index 1, the whitelist entry.
     */
    void copyFRtoGUI(FilterRecord fr){
        ivjtxtName.setText(fr.getName());
        ivjtxtMask.setText(fr.getMask());
        
        // Choice.select does not fire an item event, so the checkbox enabling is updated by the
        // direct call that follows. Without that call the checkboxes would keep the enabled state
        // left by the previous record.
        ivjchsFilterType.select(fr.getFilterType() - 1);
        chsFilterType_ItemStateChanged();
        
        ivjtxtMemo.setText(fr.getMemo());
        
        // The checkbox states are loaded even for whitelist and blacklist records, where the boxes
        // are disabled, so their stored values stay visible.
        ivjchkAVScan.setState(fr.getAVScan());
        ivjchkRBL.setState(fr.getRBLCheck());
        
        // The record's type is separate from the filter type chosen in the choice. It is only
        // displayed here and copyGUItoFR does not set it. Any value outside the three constants
        // shows the unknown label.
        switch (fr.getType()) {
        case FilterRecord.TYPE_USER:
            ivjlblRuleType.setText("Filter by user");
            break;
        case FilterRecord.TYPE_DOMAIN:
            ivjlblRuleType.setText("Filter by domain");
            break;
        case FilterRecord.TYPE_NETWORK:
            ivjlblRuleType.setText("Filter by network");
            break;
        default:
            ivjlblRuleType.setText("Unknown filter type");
        }
    }
    
    /**
     * Copies the editors into the given record and stops at the first invalid field, checking
     * name, then mask, then filter type. On failure it shows a message, moves focus to that field
     * and returns false. Fields copied before the failure stay set on the record, so a caller must
     * discard it, as stateChanged does by returning.
     */
    boolean copyGUItoFR(FilterRecord fr) {
        // A null result means the name was rejected. The returned string, not the raw field text,
        // is what gets stored.
        String strName = Helper.validateFileName(ivjtxtName.getText());
        if(strName == null) {
            MessageBox.OK(this, "Error", "Name is empty or invalid");
            ivjtxtName.requestFocus();
            return(false);
        }
        fr.setName(strName);
        
        // setMask may throw for a mask it does not accept. The exception's message is shown to the
        // user as the reason, and any Throwable is caught.
        try {
            fr.setMask(ivjtxtMask.getText().trim());
        }
        catch(Throwable t) {
            MessageBox.OK(this, "Error", t.getMessage());
            ivjtxtMask.requestFocus();
            return(false);
        }
        
        // -1 means no entry is selected. Otherwise index 0, 1 or 2 becomes type 1, 2 or 3,
        // mirroring the minus one in copyFRtoGUI.
        int i = ivjchsFilterType.getSelectedIndex();
        if(i == -1) {
            MessageBox.OK(this, "Error", "You must select a filter type");
            ivjchsFilterType.requestFocus();
            return(false);
        }
        fr.setFilterType(i + 1);
        
        fr.setMemo(ivjtxtMemo.getText().trim());
        
        // Both checkbox states are stored as shown even when the filter type has disabled the
        // boxes, so a whitelist or blacklist record keeps whatever values they last held.
        fr.setAVScan(ivjchkAVScan.getState());
        fr.setRBLcheck(ivjchkRBL.getState());
            
        return(true);
    }
    
    public void dispose() {
        super.dispose();
    }
    
    /**
     * Each get method creates its component on the first call and returns the same instance
     * afterwards. If creation throws, the error goes to handleException and the field can stay
     * null.
     */
    private Button getbtnCancel() {
        if (ivjbtnCancel == null) {
            try {
                ivjbtnCancel = new Button();
                ivjbtnCancel.setName("btnCancel");
                ivjbtnCancel.setLabel("Cancel");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbtnCancel;
    }
    
    private Button getbtnDelete() {
        if (ivjbtnDelete == null) {
            try {
                ivjbtnDelete = new Button();
                ivjbtnDelete.setName("btnDelete");
                ivjbtnDelete.setLabel("Delete");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbtnDelete;
    }
    
    private Button getbtnHelp() {
        if (ivjbtnHelp == null) {
            try {
                ivjbtnHelp = new Button();
                ivjbtnHelp.setName("btnHelp");
                ivjbtnHelp.setLabel("Help");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbtnHelp;
    }
    
    private Button getbtnNew() {
        if (ivjbtnNew == null) {
            try {
                ivjbtnNew = new Button();
                ivjbtnNew.setName("btnNew");
                ivjbtnNew.setLabel("New");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbtnNew;
    }
    
    private Button getbtnStore() {
        if (ivjbtnStore == null) {
            try {
                ivjbtnStore = new Button();
                ivjbtnStore.setName("btnStore");
                ivjbtnStore.setLabel("Store");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbtnStore;
    }
    
    private static void getBuilderData() {
    }
    
    private Checkbox getchkAVScan() {
        if (ivjchkAVScan == null) {
            try {
                ivjchkAVScan = new Checkbox();
                ivjchkAVScan.setName("chkAVScan");
                ivjchkAVScan.setLabel("AV Scan relay mail");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjchkAVScan;
    }
    
    private Checkbox getchkRBL() {
        if (ivjchkRBL == null) {
            try {
                ivjchkRBL = new Checkbox();
                ivjchkRBL.setName("chkRBL");
                ivjchkRBL.setLabel("RBL check relay mail");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjchkRBL;
    }
    
    private Choice getchsFilterType() {
        if (ivjchsFilterType == null) {
            try {
                ivjchsFilterType = new Choice();
                ivjchsFilterType.setName("chsFilterType");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjchsFilterType;
    }
    
    /**
     * Creating the menu bar pulls in the File menu, which in turn creates the Quit item, so one
     * call builds the whole menu chain.
     */
    private MenuBar getConfigFilterMenuBar() {
        if (ivjConfigFilterMenuBar == null) {
            try {
                ivjConfigFilterMenuBar = new MenuBar();
                // Style 1 is Font.BOLD and style 0, used elsewhere, is Font.PLAIN.
                ivjConfigFilterMenuBar.setFont(new java.awt.Font("dialog", 1, 12));
                ivjConfigFilterMenuBar.add(getmnuFile());
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjConfigFilterMenuBar;
    }
    
    private java.awt.Label getLabel1() {
        if (ivjLabel1 == null) {
            try {
                ivjLabel1 = new java.awt.Label();
                ivjLabel1.setName("Label1");
                ivjLabel1.setText("Mask: 'user@domain.tld', 'domain.tld'");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLabel1;
    }
    
    private java.awt.Label getLabel11() {
        if (ivjLabel11 == null) {
            try {
                ivjLabel11 = new java.awt.Label();
                ivjLabel11.setName("Label11");
                ivjLabel11.setText("or 'network, netmask'.");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLabel11;
    }
    
    private Label getlblRuleType() {
        if (ivjlblRuleType == null) {
            try {
                ivjlblRuleType = new java.awt.Label();
                ivjlblRuleType.setName("lblRuleType");
                ivjlblRuleType.setFont(new java.awt.Font("monospaced", 0, 12));
                ivjlblRuleType.setText(".");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlblRuleType;
    }
    
    private List getlstFilters() {
        if (ivjlstFilters == null) {
            try {
                ivjlstFilters = new List(0);
                ivjlstFilters.setName("lstFilters");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlstFilters;
    }
    
    private Menu getmnuFile() {
        if (ivjmnuFile == null) {
            try {
                ivjmnuFile = new Menu();
                ivjmnuFile.setFont(new java.awt.Font("dialog", 1, 12));
                ivjmnuFile.setLabel("File");
                ivjmnuFile.add(getmnuQuit());
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjmnuFile;
    }
    
    private MenuItem getmnuQuit() {
        if (ivjmnuQuit == null) {
            try {
                ivjmnuQuit = new MenuItem();
                ivjmnuQuit.setFont(new java.awt.Font("dialog", 1, 12));
                ivjmnuQuit.setLabel("Quit");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjmnuQuit;
    }
    
    /**
     * Lays the filter settings out in a single column. The type choice is in row 0, the mask in
     * row 1, the two relay checkboxes in rows 2 and 3, the rule type label in row 4, and the two
     * mask hint labels in rows 5 and 6. The gridy values, not the order of the add calls, decide
     * the visual order.
     */
    private StructurePanel getspnlConfig() {
        // The constraint objects are created on every call even when the panel already exists, but
        // they are only used on the first call.
        java.awt.GridBagConstraints constraintschsFilterType = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintstxtMask = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsLabel1 = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsLabel11 = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintslblRuleType = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintschkAVScan = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintschkRBL = new java.awt.GridBagConstraints();
        if (ivjspnlConfig == null) {
            try {
                ivjspnlConfig = new StructurePanel();
                ivjspnlConfig.setName("spnlConfig");
                ivjspnlConfig.setFont(new java.awt.Font("dialog", 0, 12));
                ivjspnlConfig.setLayout(new java.awt.GridBagLayout());
                ivjspnlConfig.setBorderText("Config");
                constraintschsFilterType.gridx = 0;
                constraintschsFilterType.gridy = 0;
                constraintschsFilterType.gridwidth = 1;
                constraintschsFilterType.gridheight = 1;
                constraintschsFilterType.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintschsFilterType.anchor = java.awt.GridBagConstraints.WEST;
                constraintschsFilterType.weightx = 0.0;
                constraintschsFilterType.weighty = 0.0;
                // The field is assigned before this call, so the nested getspnlConfig returns the
                // new panel instead of building another one. The same holds for the other panel
                // getters that call themselves.
                getspnlConfig().add(getchsFilterType(), constraintschsFilterType);
                constraintstxtMask.gridx = 0;
                constraintstxtMask.gridy = 1;
                constraintstxtMask.gridwidth = 1;
                constraintstxtMask.gridheight = 1;
                constraintstxtMask.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintstxtMask.anchor = java.awt.GridBagConstraints.WEST;
                constraintstxtMask.weightx = 0.0;
                constraintstxtMask.weighty = 0.0;
                getspnlConfig().add(gettxtMask(), constraintstxtMask);
                constraintsLabel1.gridx = 0;
                constraintsLabel1.gridy = 5;
                constraintsLabel1.gridwidth = 1;
                constraintsLabel1.gridheight = 1;
                constraintsLabel1.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsLabel1.anchor = java.awt.GridBagConstraints.WEST;
                constraintsLabel1.weightx = 0.0;
                constraintsLabel1.weighty = 0.0;
                getspnlConfig().add(getLabel1(), constraintsLabel1);
                constraintsLabel11.gridx = 0;
                constraintsLabel11.gridy = 6;
                constraintsLabel11.gridwidth = 1;
                constraintsLabel11.gridheight = 1;
                constraintsLabel11.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsLabel11.anchor = java.awt.GridBagConstraints.WEST;
                constraintsLabel11.weightx = 0.0;
                constraintsLabel11.weighty = 0.0;
                getspnlConfig().add(getLabel11(), constraintsLabel11);
                constraintslblRuleType.gridx = 0;
                constraintslblRuleType.gridy = 4;
                constraintslblRuleType.gridwidth = 1;
                constraintslblRuleType.gridheight = 1;
                constraintslblRuleType.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintslblRuleType.anchor = java.awt.GridBagConstraints.WEST;
                constraintslblRuleType.weightx = 0.0;
                constraintslblRuleType.weighty = 0.0;
                getspnlConfig().add(getlblRuleType(), constraintslblRuleType);
                constraintschkAVScan.gridx = 0;
                constraintschkAVScan.gridy = 2;
                constraintschkAVScan.gridwidth = 1;
                constraintschkAVScan.gridheight = 1;
                constraintschkAVScan.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintschkAVScan.anchor = java.awt.GridBagConstraints.WEST;
                constraintschkAVScan.weightx = 0.0;
                constraintschkAVScan.weighty = 0.0;
                getspnlConfig().add(getchkAVScan(), constraintschkAVScan);
                constraintschkRBL.gridx = 0;
                constraintschkRBL.gridy = 3;
                constraintschkRBL.gridwidth = 1;
                constraintschkRBL.gridheight = 1;
                constraintschkRBL.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintschkRBL.anchor = java.awt.GridBagConstraints.WEST;
                constraintschkRBL.weightx = 0.0;
                constraintschkRBL.weighty = 0.0;
                getspnlConfig().add(getchkRBL(), constraintschkRBL);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjspnlConfig;
    }
    
    /**
     * Spreads the filter list across all five columns of row 0 and puts the New, Store, Cancel,
     * Delete and Help buttons in columns 0 to 4 of row 1. The list is the only component with
     * vertical weight, so it takes any extra height.
     */
    private StructurePanel getspnlFilterList() {
        java.awt.GridBagConstraints constraintslstFilters = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsbtnNew = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsbtnStore = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsbtnCancel = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsbtnDelete = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsbtnHelp = new java.awt.GridBagConstraints();
        if (ivjspnlFilterList == null) {
            try {
                ivjspnlFilterList = new StructurePanel();
                ivjspnlFilterList.setName("spnlFilterList");
                ivjspnlFilterList.setLayout(new java.awt.GridBagLayout());
                ivjspnlFilterList.setBorderText("Filters");
                constraintslstFilters.gridx = 0;
                constraintslstFilters.gridy = 0;
                constraintslstFilters.gridwidth = 5;
                constraintslstFilters.gridheight = 1;
                constraintslstFilters.fill = java.awt.GridBagConstraints.BOTH;
                constraintslstFilters.anchor = java.awt.GridBagConstraints.WEST;
                constraintslstFilters.weightx = 0.0;
                constraintslstFilters.weighty = 0.1;
                getspnlFilterList().add(getlstFilters(), constraintslstFilters);
                constraintsbtnNew.gridx = 0;
                constraintsbtnNew.gridy = 1;
                constraintsbtnNew.gridwidth = 1;
                constraintsbtnNew.gridheight = 1;
                constraintsbtnNew.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsbtnNew.anchor = java.awt.GridBagConstraints.WEST;
                constraintsbtnNew.weightx = 0.0;
                constraintsbtnNew.weighty = 0.0;
                getspnlFilterList().add(getbtnNew(), constraintsbtnNew);
                constraintsbtnStore.gridx = 1;
                constraintsbtnStore.gridy = 1;
                constraintsbtnStore.gridwidth = 1;
                constraintsbtnStore.gridheight = 1;
                constraintsbtnStore.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsbtnStore.anchor = java.awt.GridBagConstraints.WEST;
                constraintsbtnStore.weightx = 0.0;
                constraintsbtnStore.weighty = 0.0;
                getspnlFilterList().add(getbtnStore(), constraintsbtnStore);
                constraintsbtnCancel.gridx = 2;
                constraintsbtnCancel.gridy = 1;
                constraintsbtnCancel.gridwidth = 1;
                constraintsbtnCancel.gridheight = 1;
                constraintsbtnCancel.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsbtnCancel.anchor = java.awt.GridBagConstraints.WEST;
                constraintsbtnCancel.weightx = 0.0;
                constraintsbtnCancel.weighty = 0.0;
                getspnlFilterList().add(getbtnCancel(), constraintsbtnCancel);
                constraintsbtnDelete.gridx = 3;
                constraintsbtnDelete.gridy = 1;
                constraintsbtnDelete.gridwidth = 1;
                constraintsbtnDelete.gridheight = 1;
                constraintsbtnDelete.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsbtnDelete.anchor = java.awt.GridBagConstraints.WEST;
                constraintsbtnDelete.weightx = 0.0;
                constraintsbtnDelete.weighty = 0.0;
                getspnlFilterList().add(getbtnDelete(), constraintsbtnDelete);
                constraintsbtnHelp.gridx = 4;
                constraintsbtnHelp.gridy = 1;
                constraintsbtnHelp.gridwidth = 1;
                constraintsbtnHelp.gridheight = 1;
                constraintsbtnHelp.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsbtnHelp.anchor = java.awt.GridBagConstraints.WEST;
                constraintsbtnHelp.weightx = 0.0;
                constraintsbtnHelp.weighty = 0.0;
                getspnlFilterList().add(getbtnHelp(), constraintsbtnHelp);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjspnlFilterList;
    }
    
    /**
     * GridLayout with its default single row gives the memo area the whole panel, and the name
     * string passed with it does not affect placement.
     */
    private StructurePanel getspnlMemo() {
        if (ivjspnlMemo == null) {
            try {
                ivjspnlMemo = new StructurePanel();
                ivjspnlMemo.setName("spnlMemo");
                ivjspnlMemo.setFont(new java.awt.Font("dialog", 0, 12));
                ivjspnlMemo.setLayout(new java.awt.GridLayout());
                ivjspnlMemo.setBorderText("Memo");
                getspnlMemo().add(gettxtMemo(), gettxtMemo().getName());
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjspnlMemo;
    }
    
    /**
     * The panel holds only the name field, which fills horizontally.
     */
    private StructurePanel getspnlName() {
        java.awt.GridBagConstraints constraintstxtName = new java.awt.GridBagConstraints();
        if (ivjspnlName == null) {
            try {
                ivjspnlName = new StructurePanel();
                ivjspnlName.setName("spnlName");
                ivjspnlName.setLayout(new java.awt.GridBagLayout());
                ivjspnlName.setBorderText("Name");
                constraintstxtName.gridx = 1;
                constraintstxtName.gridy = 1;
                constraintstxtName.gridwidth = 1;
                constraintstxtName.gridheight = 1;
                constraintstxtName.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintstxtName.anchor = java.awt.GridBagConstraints.WEST;
                constraintstxtName.weightx = 0.0;
                constraintstxtName.weighty = 0.0;
                getspnlName().add(gettxtName(), constraintstxtName);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjspnlName;
    }
    
    private TextField gettxtMask() {
        if (ivjtxtMask == null) {
            try {
                ivjtxtMask = new TextField();
                ivjtxtMask.setName("txtMask");
                ivjtxtMask.setColumns(30);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxtMask;
    }
    
    private TextArea gettxtMemo() {
        if (ivjtxtMemo == null) {
            try {
                ivjtxtMemo = new TextArea();
                ivjtxtMemo.setName("txtMemo");
                ivjtxtMemo.setRows(10);
                ivjtxtMemo.setFont(new java.awt.Font("dialog", 0, 12));
                ivjtxtMemo.setColumns(15);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxtMemo;
    }
    
    private TextField gettxtName() {
        if (ivjtxtName == null) {
            try {
                ivjtxtName = new TextField();
                ivjtxtName.setName("txtName");
                ivjtxtName.setColumns(30);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxtName;
    }
    
    /**
     * Delegates to ConfigFrame, and every get method and connEtoC wrapper reports its errors
     * through here.
     */
    public void handleException(Throwable t) {
        super.handleException(t);
    }
    
    /**
     * Uses the component fields directly rather than the get methods, so it depends on initialize
     * having created every component first. super.init runs before anything here touches stchng.
     */
    protected void init() {
        logContext.write("# Relay configuration init");
        
        super.init();
        
        // The entry order has to match the filter type constants, because index i is stored as
        // type i + 1 and chsFilterType_ItemStateChanged compares i + 1 with FILTER_RELAY,
        // FILTER_WHITELIST and FILTER_BLACKLIST.
        ivjchsFilterType.add("Relay configuration");
        ivjchsFilterType.add("Whitelist entry");
        ivjchsFilterType.add("Blacklist entry");
        ivjchsFilterType.select(0);
      
        // Hands the controls to stchng, which reports user actions back through stateChanged. The
        // list is registered as the key field and the name, mask, type and memo editors as change
        // triggers.
        stchng.setName("Relay Configuration");
        stchng.addStateChangeListener(this);
        stchng.registerMenuBar(ivjConfigFilterMenuBar);
        stchng.registerBtnNew(ivjbtnNew);
        stchng.registerBtnStore(ivjbtnStore);
        stchng.registerBtnCancel(ivjbtnCancel);
        stchng.registerBtnDelete(ivjbtnDelete);
        stchng.registerBtnHelp(ivjbtnHelp);
        stchng.registerKeyField(ivjlstFilters);
        stchng.registerChangeTrigger(ivjtxtName);
        stchng.registerChangeTrigger(ivjtxtMask);
        stchng.registerChangeTrigger(ivjchsFilterType);
        stchng.registerChangeTrigger(ivjtxtMemo);
        // Starts in browse mode once every control is registered. The list is still empty at this
        // point and is filled when setVisible(true) calls refreshFilterList.
        stchng.doBrowse();
        
        logContext.write("# Relay configuration ready");
    }
    
    /**
     * The frame listens to its own Quit item, its window, the filter list and the type choice.
     * These events come back through actionPerformed, windowClosing and itemStateChanged.
     */
    private void initConnections() {
        getmnuQuit().addActionListener(this);
        addWindowListener(this);
        getlstFilters().addItemListener(this);
        getchsFilterType().addItemListener(this);
    }
    
    /**
     * Places the filter list panel in column 0 spanning three rows, and the name, config and memo
     * panels in rows 0 to 2 of column 1. Only the list panel has vertical weight. Listeners and
     * init come last so they work on the finished component tree.
     */
    private void initialize() {
        java.awt.GridBagConstraints constraintsspnlName = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsspnlConfig = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsspnlMemo = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsspnlFilterList = new java.awt.GridBagConstraints();
        setName("ConfigFilter");
        setMenuBar(getConfigFilterMenuBar());
        setFont(new java.awt.Font("dialog", 0, 12));
        setLayout(new java.awt.GridBagLayout());
        setSize(534, 355);
        setTitle("Filter configuration");
        constraintsspnlName.gridx = 1;
        constraintsspnlName.gridy = 0;
        constraintsspnlName.gridwidth = 1;
        constraintsspnlName.gridheight = 1;
        constraintsspnlName.fill = java.awt.GridBagConstraints.HORIZONTAL;
        constraintsspnlName.anchor = java.awt.GridBagConstraints.WEST;
        constraintsspnlName.weightx = 0.0;
        constraintsspnlName.weighty = 0.0;
        add(getspnlName(), constraintsspnlName);
        constraintsspnlConfig.gridx = 1;
        constraintsspnlConfig.gridy = 1;
        constraintsspnlConfig.gridwidth = 1;
        constraintsspnlConfig.gridheight = 1;
        constraintsspnlConfig.fill = java.awt.GridBagConstraints.BOTH;
        constraintsspnlConfig.anchor = java.awt.GridBagConstraints.WEST;
        constraintsspnlConfig.weightx = 0.0;
        constraintsspnlConfig.weighty = 0.0;
        add(getspnlConfig(), constraintsspnlConfig);
        constraintsspnlMemo.gridx = 1;
        constraintsspnlMemo.gridy = 2;
        constraintsspnlMemo.gridwidth = 1;
        constraintsspnlMemo.gridheight = 1;
        constraintsspnlMemo.fill = java.awt.GridBagConstraints.BOTH;
        constraintsspnlMemo.anchor = java.awt.GridBagConstraints.WEST;
        constraintsspnlMemo.weightx = 0.0;
        constraintsspnlMemo.weighty = 0.0;
        add(getspnlMemo(), constraintsspnlMemo);
        constraintsspnlFilterList.gridx = 0;
        constraintsspnlFilterList.gridy = 0;
        constraintsspnlFilterList.gridwidth = 1;
        constraintsspnlFilterList.gridheight = 3;
        constraintsspnlFilterList.fill = java.awt.GridBagConstraints.BOTH;
        constraintsspnlFilterList.anchor = java.awt.GridBagConstraints.WEST;
        constraintsspnlFilterList.weightx = 0.0;
        constraintsspnlFilterList.weighty = 0.1;
        add(getspnlFilterList(), constraintsspnlFilterList);
        initConnections();
        init();
    }
    
    /**
     * Both checks run, but an event comes from only one source, and each path goes through a
     * wrapper that catches Throwable.
     */
    public void itemStateChanged(ItemEvent e) {
        if (e.getSource() == getlstFilters()) {
            connEtoC3(e);
        }
        if (e.getSource() == getchsFilterType()) {
            connEtoC4(e);
        }
    }
    
    /**
     * Loads the record for the selected name. With no selection, stchng is told that no record
     * exists and the form keeps its current content. When the read returns null, the user is
     * warned and the form is again left unchanged. Only a successful read fills the form and sets
     * the record as existing.
     */
    public void lstFilters_ItemStateChanged() {
        FilterRecord fr = null;
        String strRecord = ivjlstFilters.getSelectedItem();
        
        if (strRecord == null) {
            stchng.setRecordExists(false);
            return;
        }
        else {
            fr = smManager.filterRead(strRecord);
            if(fr == null) {
                stchng.setRecordExists(false);
                MessageBox.OK(this, "", "Cannot read filter '" + strRecord + "' !");
                return;
            }
            copyFRtoGUI(fr);
            stchng.setRecordExists(true);
        }
    }
    
    /**
     * Standalone start. It builds the frame and then tries to construct the class named below by
     * reflection, with the frame as the constructor argument. Any failure in that step is ignored
     * so the frame is still shown, and setVisible still applies the privilege check.
     */
    public static void main(String[] args) {
        try {
            ConfigFilter aConfigFilter;
            aConfigFilter = new ConfigFilter();
            try {
                Class aCloserClass = Class.forName("com.ibm.uvm.abt.edit.WindowCloser");
                Class[] parmTypes = new Class[1];
                parmTypes[0] = Class.forName("java.awt.Window");
                Constructor aCtor = aCloserClass.getConstructor(parmTypes);
                Object[] parms = new Object[1];
                parms[0] = aConfigFilter;
                aCtor.newInstance(parms);
            } catch (Throwable exc) {
            }
            
            aConfigFilter.setVisible(true);
        } catch (Throwable exception) {
            System.err.println("In main() von net.welvora.admin.awt.ConfigFrame trat eine Ausnahmebedingung auf");
            exception.printStackTrace(System.out);
        }
    }
    
    /**
     * Hides the frame rather than disposing it, so the same instance and its components can be
     * shown again.
     */
    public void mnuQuit_ActionEvents() {
        setVisible(false);
    }
    
    /**
     * On a privilege change, the window hides itself for the four listed privilege levels and
     * stops there. For any other privilege, and for every other event, handling passes on to
     * ConfigFrame.
     */
    public void mtaEvent(MTAEvent e) {
        if (e instanceof PrivilegeChanged) {
            switch (intRM_Privilege) {
            case UserRecord.PRIVILEGE_NONE:
            case UserRecord.PRIVILEGE_USER:
            case UserRecord.PRIVILEGE_POWERUSER:
            case UserRecord.PRIVILEGE_DOMAINADMIN:
                super.setVisible(false);
                return;
            }
        }
        super.mtaEvent(e);
    }
    
    /**
     * Rebuilds the list from smManager.filterReadAll and reselects an entry. The list is cleared
     * first even when the frame is hidden, so a hidden frame holds no names. With no stored
     * filters, the form is reset from a new FilterRecord. Otherwise index 0 is selected as a
     * fallback and then replaced by the first exact match of strFilterToSelect; for example, with
     * names 'a', 'b', 'c' and 'b' requested, index 1 ends up selected.
     */
    void refreshFilterList(String strFilterToSelect){
        ivjlstFilters.removeAll();
        
        if(!isVisible())
            return;
        
        // Each element is cast to String, so filterReadAll must return filter names, and a
        // non-String element would throw ClassCastException here.
        Vector v = smManager.filterReadAll();
        for(int i = 0; i < v.size(); i++)
            ivjlstFilters.addItem((String)v.elementAt(i));
        
        if(ivjlstFilters.getItemCount() == 0) {
            stchng.setRecordExists(false);
            copyFRtoGUI(new FilterRecord());
            return;
        }
        
        ivjlstFilters.select(0);
        
        if(strFilterToSelect != null) {
            for (int i = 0; i < ivjlstFilters.getItemCount(); i++) {
                if (ivjlstFilters.getItem(i).equals(strFilterToSelect)) {
                    ivjlstFilters.select(i);
                    break;
                }
            }
        }
        
        // List.select does not fire an item event, so this direct call loads the record that is
        // now selected.
        lstFilters_ItemStateChanged();
    }
    
    /**
     * Keeps the frame hidden for the four listed privilege values, whatever was requested. For any
     * other value it applies the request and, when showing, reloads the list so it matches current
     * storage.
     */
    public void setVisible(boolean b) {
        switch (intRM_Privilege) {
        case UserRecord.PRIVILEGE_NONE:
        case UserRecord.PRIVILEGE_USER:
        case UserRecord.PRIVILEGE_POWERUSER:
        case UserRecord.PRIVILEGE_DOMAINADMIN:
            super.setVisible(false);
            return;
        default:
            super.setVisible(b);
            if(b)
                refreshFilterList(null);
        }
    }

    /**
     * Acts on the actions that stchng reports. Calling e.reset() and returning abandons the
     * action, which happens on a missing selection, a declined confirmation or invalid input.
     */
    public void stateChanged(StateChangeEvent e) {
        FilterRecord fr = new FilterRecord();
        String strSelectedFilter = null;
        
        switch (e.getState()) {
        // A state value without a case below is ignored here.
        case StateChangeHandler.NEW:
            // A new FilterRecord fills the editors with its default values, and focus goes to the
            // name field for the new entry.
            copyFRtoGUI(new FilterRecord());
            ivjtxtName.requestFocus();
            break;
            
        case StateChangeHandler.DELETE:
            // Deleting needs a selected name, and without one the action is reset.
            strSelectedFilter = ivjlstFilters.getSelectedItem();
            if(strSelectedFilter == null) {
                e.reset();
                return;
            }
            
            if (!MessageBox.OK_CANCEL(this, "Warning", "Are you sure to delete filter '" + strSelectedFilter + "' ?")) {
                e.reset();
                return;
            }
            
            // After deleting, the list is reloaded with no name to select, so the first remaining
            // filter, or an empty form, is shown.
            setCursor(new Cursor(Cursor.WAIT_CURSOR));
            smManager.filterDelete(strSelectedFilter);
            refreshFilterList(null);
            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            stchng.doBrowse();
            break;
            
        case StateChangeHandler.STORE:
            // fr is a new record filled only from the editors, so storing writes the form's
            // content under the name from the name field. Invalid input leaves storage untouched.
            if (!copyGUItoFR(fr)) {
                e.reset();
                return;
            }
            setCursor(new Cursor(Cursor.WAIT_CURSOR));
            smManager.filterWrite(fr);
            // The written record is shown again, and its name is passed to refreshFilterList so
            // that entry is reselected. While the frame is visible, that refresh also reloads the
            // record from storage.
            copyFRtoGUI(fr);
            refreshFilterList(fr.getName());
            stchng.doBrowse();
            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            break;
            
        case StateChangeHandler.CANCEL:
            // Cancelling discards the edits only after confirmation. The form is then reloaded
            // from storage for the selected entry, or cleared when nothing is selected. An entry
            // that can no longer be read reloads the list.
            if (!MessageBox.OK_CANCEL(this, "", "Are you sure to abort this operation ?")) {
                e.reset();
                return;
            }
            setCursor(new Cursor(Cursor.WAIT_CURSOR));
            // fr still holds the new record created at the start of the method, so with no
            // selection the form is cleared from it. Only a failed read leaves fr null.
            strSelectedFilter = ivjlstFilters.getSelectedItem();
            if (strSelectedFilter != null)
                fr = smManager.filterRead(strSelectedFilter);
            if (fr == null)
                refreshFilterList(null);
            else
                copyFRtoGUI(fr);
            stchng.doBrowse();
            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            break;
            
        case StateChangeHandler.HELP:
            // Help is passed to the inherited frmHelp with this frame as the argument.
            frmHelp.showHelp(this);
            break;
        }
    }
    
    /**
     * These WindowListener methods are required by the interface and do nothing.
     */
    public void windowActivated(WindowEvent e) {
    }
    
    public void windowClosed(WindowEvent e) {
    }
    
    /**
     * Only the closing of this frame itself is handled, and it hides the frame through the same
     * path as the Quit item.
     */
    public void windowClosing(WindowEvent e) {
        if (e.getSource() == this) {
            connEtoC2(e);
        }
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
