/*
 * Edits mail-domain records in an AWT window built from a domain list, editing panels and three
 * extra frames holding more fields of the same record. Getter methods build each widget on first
 * use; initialize lays out the main frame, initConnections adds the extra frames, listeners and
 * radio groups, and init registers the main buttons, the list and every editable field with the
 * inherited stchng handler. Selecting a domain reads it through smManager and copyDOMtoGUI fills
 * all four windows; stateChanged runs new, store, cancel, delete and help, validating input with
 * copyGUItoDOM. Visibility and the listed domains follow intRM_Privilege.
 */
package net.welvora.admin.awt;

import java.awt.Cursor;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.TextListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Enumeration;
import java.util.Vector;

import net.welvora.event.MTAEvent;
import net.welvora.storage.DomainRecord;
import net.welvora.storage.StorageRecord;
import net.welvora.storage.UserRecord;
import net.welvora.util.Helper;

/**
 * Display domain-related settings
 */
public class ConfigDomains extends ConfigFrame implements ActionListener, ItemListener, TextListener, WindowListener, StateChangeListener {

    private ConfigSpamBayesian cfgSpamBayesian = null;
    /**
     * Main menu bar with the File and Advanced menus. init hands this field, not its getter, to
     * stchng.registerMenuBar, so initialize must already have built it through setMenuBar before
     * init runs.
     */
    private java.awt.MenuBar ivjConfigDomainsMenuBar = null;
    private java.awt.Menu ivjmnuFile = null;
    /**
     * Quit item of the main File menu. actionPerformed routes it through connEtoC2 to
     * mnuQuit_ActionEvents, which hides this frame rather than disposing it.
     */
    private java.awt.MenuItem ivjmnuQuit = null;
    private java.awt.Button ivjbtnCancel = null;
    private java.awt.Button ivjbtnDelete = null;
    private java.awt.Button ivjbtnNew = null;
    private java.awt.Button ivjbtnStore = null;
    /**
     * Lives in the main security panel. Its state is copied to and from the record's
     * SMTP-after-POP3 flag by copyDOMtoGUI and copyGUItoDOM.
     */
    private java.awt.Checkbox ivjchkSMTP_after_POP3 = null;
    private java.awt.Label ivjLabel1 = null;
    private java.awt.Label ivjLabel3 = null;
    private java.awt.Label ivjLabel4 = null;
    private java.awt.Label ivjLabel5 = null;
    /**
     * Single-selection list of domain names. It is the key field registered with stchng, and its
     * selection decides which record lstDomains_ItemStateChanged loads into the editor.
     */
    private java.awt.List ivjlstDomains = null;
    private StructurePanel ivjspnlDomainList = null;
    private StructurePanel ivjspnlDomainName = null;
    private StructurePanel ivjspnlMail = null;
    private StructurePanel ivjspnlMemo = null;
    private java.awt.TextArea ivjtxtMemo = null;
    /**
     * Domain name entry. copyGUItoDOM rejects the whole record when Helper.validateDomainName
     * returns null for its text, and otherwise stores the validator's result.
     */
    private java.awt.TextField ivjtxtName = null;
    /**
     * Session timeout in seconds, according to its label. It is kept as text and parsed with
     * Integer.parseInt only when the record is stored.
     */
    private java.awt.TextField ivjtxtSessionTimeout = null;
    private StructurePanel ivjspnlSecurity = null;
    private java.awt.Button ivjbtnHelp = null;
    private java.awt.Menu ivjmnuAdvanced = null;
    private StructurePanel ivjspnlAdvanced_Enable = null;
    private StructurePanel ivjspnlAdvanced_Networks = null;
    private java.awt.MenuItem ivjmniSecurity = null;
    private java.awt.Button ivjbtnAdvanced_Help = null;
    private java.awt.MenuItem ivjmniAdvanced_Security_Quit = null;
    private java.awt.Menu ivjmnuAdvanced_Security_File = null;
    private java.awt.Checkbox ivjchkAdvanced_EnableAVScan = null;
    private java.awt.Checkbox ivjchkAdvanced_EnablePOP3 = null;
    private java.awt.Checkbox ivjchkAdvanced_EnableSMTP = null;
    private StructurePanel ivjspnlAdvanced_AVScan = null;
    /**
     * Multi-line network list with one entry per line. The lines are joined with semicolons before
     * parsing and storage, and are split again on load.
     */
    private java.awt.TextArea ivjtxtAdvanced_Networks = null;
    /**
     * Separate top-level window for the mail hub fields. initConnections creates it once;
     * afterwards it is only shown and hidden, so its fields keep whatever values the last loaded
     * domain put there.
     */
    private java.awt.Frame ivjfrmAdvanced_MailHub = null;
    private java.awt.MenuBar ivjfrmAdvanced_MailHubMenuBar = null;
    private java.awt.MenuItem ivjmniMailHub = null;
    private java.awt.Button ivjbtnAdvanced_MailHub_Help = null;
    /**
     * Groups the Standalone, Server and Client checkboxes so that at most one is checked.
     * copyDOMtoGUI relies on this by setting only one of them to true and letting the group clear
     * the others.
     */
    private java.awt.CheckboxGroup ivjcbgAdvanced_MailHub_Role = null;
    private java.awt.Checkbox ivjchkAdvanced_MailHub_Role_Client = null;
    private java.awt.Checkbox ivjchkAdvanced_MailHub_Role_Server = null;
    private java.awt.Checkbox ivjchkAdvanced_MailHub_Role_Standalone = null;
    private java.awt.Label ivjLabel6 = null;
    private java.awt.Panel ivjpnlAdvanced_MailHub_Action = null;
    private java.awt.Panel ivjpnlAdvanced_Security_Action = null;
    private StructurePanel ivjspnlAdvanced_MailHub_Role = null;
    /**
     * Mail hub password. copyGUItoDOM requires it to be non-empty whenever the role stored in the
     * record is not Standalone.
     */
    private java.awt.TextField ivjtxtAdvanced_MailHub_Password = null;
    private java.awt.Label ivjLabel = null;
    private java.awt.Button ivjbtnAdvanced_MailStorage_Help = null;
    /**
     * Window holding the three quota fields. It is opened from the Quotas menu item and, like the
     * other advanced frames, hidden rather than disposed when closed.
     */
    private java.awt.Frame ivjfrmAdvanced_MailStorage = null;
    private java.awt.Label ivjLabel71 = null;
    private java.awt.Label ivjLabel81 = null;
    private java.awt.Label ivjLabel9 = null;
    private java.awt.Panel ivjpnlAdvanced_MailStorage_Action = null;
    private StructurePanel ivjspnlAdvanced_MailStorage_Quota = null;
    private java.awt.TextField ivjtxtAdvanced_MailStorage_Quota_Mails = null;
    private java.awt.TextField ivjtxtAdvanced_MailStorage_Quota_MB = null;
    private java.awt.MenuBar ivjfrmAdvanced_MailStorageMenuBar = null;
    private java.awt.MenuItem ivjmniAdvanced_MailHub_Quit = null;
    private java.awt.MenuItem ivjmniAdvanced_MailStorage_Quit = null;
    private java.awt.MenuItem ivjmniQuotas = null;
    private java.awt.Menu ivjmnuAdvanced_MailHub_File = null;
    private java.awt.Menu ivjmnuAdvanced_MailStorage_File = null;
    private SeparatorPanel ivjSeparatorPanel1 = null;
    private java.awt.Label ivjLabel611 = null;
    private StructurePanel ivjspnlAdvanced_MailHub_Client = null;
    private StructurePanel ivjspnlAdvanced_MailHub_ClientServer = null;
    /**
     * Groups the three call-back connection checkboxes as radio buttons. This lets copyDOMtoGUI
     * and copyGUItoDOM treat them as one three-way choice of socket usage.
     */
    private java.awt.CheckboxGroup ivjcbgAdvanced_MailHub_Client_Connection = null;
    /**
     * Poll frequency text. It is parsed as an int in every role, so it must hold a valid number
     * even for a standalone domain.
     */
    private java.awt.TextField ivjtxtAdvanced_MailHub_Client_PollFrequency = null;
    private java.awt.Label ivjLabel10 = null;
    private SeparatorPanel ivjSeparatorPanel11 = null;
    private java.awt.TextField ivjtxtAdvanced_MailHub_Client_PollHost = null;
    private java.awt.TextField ivjtxtAdvanced_MailHub_CallBack_Host = null;
    private java.awt.TextField ivjtxtAdvanced_MailHub_CallBack_Port = null;
    private java.awt.Checkbox ivjchkAdvanced_MailHub_CallBack_Passive = null;
    private java.awt.Checkbox ivjchkAdvanced_MailHub_CallBack_Active_Host = null;
    private java.awt.Checkbox ivjchkAdvanced_MailHub_CallBack_Active_Port = null;
    /**
     * Window for POP3 and SMTP access, virus scanning and the network filter template. Its fields
     * are read and written by copyDOMtoGUI and copyGUItoDOM together with those of the main frame.
     */
    private java.awt.Frame ivjfrmAdvancedDomain_Security = null;
    private java.awt.MenuBar ivjfrmAdvancedDomain_SecurityMenuBar = null;
    private StructurePanel ivjspnlDomainAlias = null;
    /**
     * Alias target. A non-blank value disables the security and mail panels through
     * txtDomainAlias_TextValueChanged, and an empty value enables them again.
     */
    private java.awt.TextField ivjtxtDomainAlias = null;
    /**
     * Catch-all address. An empty value is allowed; anything else must pass
     * Helper.validateUserName before the record is stored.
     */
    private java.awt.TextField ivjtxtCatchAll = null;
    private java.awt.TextField ivjtxtAdvanced_MailStorage_Quota_Days = null;

    /* **************************************** GUI-Objekte erzeugen **************************************** */

    public ConfigDomains() {
        // The ConfigFrame constructor runs first. initialize then builds, wires and registers
        // every widget, so the frame is fully usable when the constructor returns.
        super();
        initialize();
    }

    /** Perform any action triggered by a menu item or button */
    public void actionPerformed(java.awt.event.ActionEvent e) {
        // Each branch compares the event source by identity with the cached widget its getter
        // returns, which only works because every getter hands back the same instance after the
        // first call. The tests are independent if statements, so all ten are checked for each
        // event, yet at most one can match because the widgets are distinct objects.
        if (e.getSource() == getmnuQuit()) {
            connEtoC2();
        }
        if (e.getSource() == getbtnAdvanced_Help()) {
            connEtoC7();
        }
        if (e.getSource() == getmniAdvanced_Security_Quit()) {
            connEtoC5();
        }
        if (e.getSource() == getmniAdvanced_MailHub_Quit()) {
            connEtoC9();
        }
        if (e.getSource() == getmniSecurity()) {
            connEtoC6();
        }
        if (e.getSource() == getmniMailHub()) {
            connEtoC10();
        }
        if (e.getSource() == getbtnAdvanced_MailHub_Help()) {
            connEtoC11();
        }
        if (e.getSource() == getbtnAdvanced_MailStorage_Help()) {
            connEtoC12();
        }
        if (e.getSource() == getmniAdvanced_MailStorage_Quit()) {
            connEtoC14();
        }
        if (e.getSource() == getmniQuotas()) {
            connEtoC15();
        }
        
    }
    
    /** Event handler. User clicked the 'Help' button at the MailHub frame. Show help. */
    public void btnAdvanced_MailHub_Help_ActionEvents() {
        // Uses the field rather than the getter. The frame already exists at this point because
        // initConnections created it while attaching its window listener.
        frmHelp.showHelp(ivjfrmAdvanced_MailHub);
    }
    
    /** Event handler. User clicked the 'Help' button at the MailStorage frame. Show help. */
    public void btnAdvanced_MailStorage_Help_ActionEvents() {
        frmHelp.showHelp(ivjfrmAdvanced_MailStorage);
    }
    
    /** Event handler. User clicked the 'Help' button at the Security frame. Show help. */
    public void btnAdvanced_Security_Help_ActionEvents() {
        frmHelp.showHelp(ivjfrmAdvancedDomain_Security);
    }
     
    /**
     * The connEtoC methods wrap a handler in a catch for Throwable and pass any failure to
     * handleException, so an error in a handler does not propagate out of the AWT listener
     * callback. This one serves the main window's close box and ends in the same hide path as the
     * Quit menu item.
     */
    private void connEtoC1(java.awt.event.WindowEvent e) {
        try {
            this.mnuQuit_ActionEvents();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC10() {
        try {
            this.mniMailHub_ActionEvents();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC11() {
        try {
            this.btnAdvanced_MailHub_Help_ActionEvents();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC12() {
        try {
            this.btnAdvanced_MailStorage_Help_ActionEvents();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * The mail storage frame's close box and its own Quit menu item (connEtoC14) lead to the same
     * handler, so both save the window position before hiding it.
     */
    private void connEtoC13(java.awt.event.WindowEvent e) {
        try {
            this.frmAdvanced_MailStorage_WindowClosing();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Quit item of the mail storage frame; it has the same effect as that frame's close box.
     */
    private void connEtoC14() {
        try {
            this.frmAdvanced_MailStorage_WindowClosing();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC15() {
        try {
            this.mniQuotas_ActionEvents();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC16(java.awt.event.TextEvent e) {
        try {
            this.txtDomainAlias_TextValueChanged();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Menu variant of connEtoC1: the File Quit item of the main frame hides the window exactly as
     * closing it does.
     */
    private void connEtoC2() {
        try {
            this.mnuQuit_ActionEvents();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    
    /**
     * Reached from itemStateChanged whenever the user selects a different entry in the domain
     * list; the event itself is not needed by the handler.
     */
    private void connEtoC3(java.awt.event.ItemEvent e) {
        try {
            this.lstDomains_ItemStateChanged();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Security frame close box. connEtoC5 gives that frame's Quit menu item the same effect of
     * saving the position and hiding.
     */
    private void connEtoC4(java.awt.event.WindowEvent e) {
        try {
            this.frmAdvanced_Security_WindowClosing();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC5() {
        try {
            this.frmAdvanced_Security_WindowClosing();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC6() {
        try {
            this.mniSecurity_ActionEvents();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC7() {
        try {
            this.btnAdvanced_Security_Help_ActionEvents();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC8(java.awt.event.WindowEvent e) {
        try {
            this.frmAdvanced_MailHub_WindowClosing();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Quit item of the mail hub frame. Like the close box handled by connEtoC8, it saves the
     * position and hides the frame.
     */
    private void connEtoC9() {
        try {
            this.frmAdvanced_MailHub_WindowClosing();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connPtoP1SetTarget() {
        try {
            // Adding a checkbox to a CheckboxGroup turns it into a radio button. The first three
            // calls all target the group returned by getcbgAdvanced_MailHub_Role, so the three
            // roles exclude each other.
            this.getchkAdvanced_MailHub_Role_Standalone().setCheckboxGroup(this.getcbgAdvanced_MailHub_Role());
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connPtoP2SetTarget() {
        try {
            this.getchkAdvanced_MailHub_Role_Server().setCheckboxGroup(this.getcbgAdvanced_MailHub_Role());
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connPtoP3SetTarget() {
        try {
            this.getchkAdvanced_MailHub_Role_Client().setCheckboxGroup(this.getcbgAdvanced_MailHub_Role());
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connPtoP4SetTarget() {
        try {
            // The three call-back checkboxes share a second group, independent of the role group,
            // so one role and one connection mode can be checked at the same time.
            this.getchkAdvanced_MailHub_CallBack_Passive().setCheckboxGroup(this.getcbgAdvanced_MailHub_Client_Connection());
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connPtoP5SetTarget() {
        try {
            this.getchkAdvanced_MailHub_CallBack_Active_Port().setCheckboxGroup(this.getcbgAdvanced_MailHub_Client_Connection());
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connPtoP6SetTarget() {
        try {
            this.getchkAdvanced_MailHub_CallBack_Active_Host().setCheckboxGroup(this.getcbgAdvanced_MailHub_Client_Connection());
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /** Domain record: Copy DOM to GUI */
    void copyDOMtoGUI(DomainRecord dom) {
        // Fills every widget on the main frame and the three advanced frames from dom, using the
        // ivj fields directly, so it may only run after initialize has built them. Passing a new
        // DomainRecord resets the editor to that class's default values, which is how the New
        // action and an empty domain list clear the form.
        ivjtxtName.setText(dom.getDomainName());
        ivjtxtDomainAlias.setText(dom.getDomainAlias());
        // Both access switches come from the record, so the checked states the getters give these
        // checkboxes are overwritten on every load.
        ivjchkAdvanced_EnablePOP3.setState(dom.getEnable_POP3());
        ivjchkAdvanced_EnableSMTP.setState(dom.getEnable_SMTP());
        ivjtxtCatchAll.setText(dom.getCatchAll());
        ivjtxtMemo.setText(dom.getMemo());
        ivjchkAdvanced_EnableAVScan.setState(dom.getAVScan());
        ivjchkSMTP_after_POP3.setState(dom.getSMTP_after_POP3());
        ivjtxtSessionTimeout.setText(String.valueOf(dom.getSessionTimeout()));

        // Storage keeps the networks as one semicolon-separated string. Each entry is shown on its
        // own line here, and copyGUItoDOM turns line breaks back into semicolons, so a stored
        // string with two entries appears as two lines and is saved back the same way.
        ivjtxtAdvanced_Networks.setText(StorageRecord.conv_networks2string(dom.getIP_Networks()).replace(';', '\n'));
        // Only the checkbox for the stored role is set to true; the group unchecks the others. A
        // role value outside the three cases changes nothing, leaving the checkbox that was set
        // for the previously loaded domain.
        switch (dom.getMailHub_Role()) {
            case DomainRecord.ROLE_STANDALONE:
                ivjchkAdvanced_MailHub_Role_Standalone.setState(true);
                break;
            case DomainRecord.ROLE_SERVER:
                ivjchkAdvanced_MailHub_Role_Server.setState(true);
                break;
            case DomainRecord.ROLE_CLIENT:
                ivjchkAdvanced_MailHub_Role_Client.setState(true);
                break;
        }
        // Password, poll host and poll frequency are filled in every role, so switching the role
        // in the editor keeps their values.
        ivjtxtAdvanced_MailHub_Password.setText(dom.getMailHub_Password());
        ivjtxtAdvanced_MailHub_Client_PollHost.setText(dom.getMailHub_PollHost());
        ivjtxtAdvanced_MailHub_Client_PollFrequency.setText(String.valueOf(dom.getMailHub_PollFrequency()));
        // Same pattern for the connection mode: one of three radio buttons is selected, and an
        // unmatched value keeps the previous selection.
        switch (dom.getMailHub_SocketUsage()) {
            case DomainRecord.CONNECTION_PASSIVE:
                ivjchkAdvanced_MailHub_CallBack_Passive.setState(true);
                break;
            case DomainRecord.CONNECTION_CURRENT_IP: // active, current client IP
                ivjchkAdvanced_MailHub_CallBack_Active_Port.setState(true);
                break;
            case DomainRecord.CONNECTION_NEW_IP: // active, given host
                ivjchkAdvanced_MailHub_CallBack_Active_Host.setState(true);
                break;
        }
        // Numeric settings are shown as decimal text so that copyGUItoDOM can parse them back with
        // Integer.parseInt.
        ivjtxtAdvanced_MailHub_CallBack_Port.setText(String.valueOf(dom.getMailHub_CallBackPort()));
        ivjtxtAdvanced_MailHub_CallBack_Host.setText(String.valueOf(dom.getMailHub_CallBackHost()));
        // Days, mail count and megabytes per user; the field labels state that 0 means no limit.
        ivjtxtAdvanced_MailStorage_Quota_Days.setText(String.valueOf(dom.getQuota_Days()));
        ivjtxtAdvanced_MailStorage_Quota_Mails.setText(String.valueOf(dom.getQuota_Mails()));
        ivjtxtAdvanced_MailStorage_Quota_MB.setText(String.valueOf(dom.getQuota_MB()));
    }

    /** Domain record: Copy GUI to DOM */
    boolean copyGUItoDOM(DomainRecord dom) {
        // Validates the fields one by one into dom and stops at the first bad one, showing a
        // message box, focusing that field and returning false. Fields before it are already
        // copied into dom, so callers must discard dom on false, which stateChanged does by
        // resetting the event. validateDomainName returns null for a rejected name.
        String strDomain = Helper.validateDomainName(ivjtxtName.getText());
        
        if (strDomain == null) {
            MessageBox.OK(this, "Error", "Domain name isn't valid");
            ivjtxtName.requestFocus();
            return false;
        }
        // Stores the value returned by validateDomainName rather than the raw text, so the
        // normalised name is what gets written and later shown again by copyDOMtoGUI.
        dom.setDomainName(strDomain);
        // The alias text is copied without validation or trimming.
        dom.setDomainAlias(ivjtxtDomainAlias.getText());
        dom.setEnable_POP3(ivjchkAdvanced_EnablePOP3.getState());
        dom.setEnable_SMTP(ivjchkAdvanced_EnableSMTP.getState());
        dom.setAVScan(ivjchkAdvanced_EnableAVScan.getState());
        dom.setSMTP_after_POP3(ivjchkSMTP_after_POP3.getState());
        // Integer.parseInt accepts an optional sign followed by digits only: an empty field, a
        // trailing space after 30, or a value above 2147483647 throws NumberFormatException and
        // rejects the record. Negative values pass this check.
        try {
            dom.setSessionTimeout(Integer.parseInt(ivjtxtSessionTimeout.getText()));
        } catch (NumberFormatException e) {
            MessageBox.OK(this, "Error", "Illegal value in field 'Session Timeout'");
            ivjtxtSessionTimeout.requestFocus();
            return false;
        }
        try {
            // Line breaks become semicolons before parsing. Any Throwable from
            // conv_string2networks, not only a parse exception, is caught, and its text is added
            // to the error message.
            dom.setIP_Networks(StorageRecord.conv_string2networks(ivjtxtAdvanced_Networks.getText().replace('\n', ';')));
        } catch (Throwable t) {
            MessageBox.OK(this, "Error", "Error while parsing the IP Networks\n" + t.toString());
            ivjtxtAdvanced_Networks.requestFocus();
            return false;
        }
        // An empty catch-all is allowed and skips validation; otherwise validateUserName must
        // return non-null. The trimmed text, not the validator's return value, is what gets
        // stored.
        String strCatchAll = ivjtxtCatchAll.getText().trim();
        if (strCatchAll.length() > 0) {
            if (Helper.validateUserName(strCatchAll) == null) {
                MessageBox.OK(this, "Error", "Malformed Catch-All address");
                ivjtxtCatchAll.requestFocus();
                return false;
            }
        }
        dom.setCatchAll(strCatchAll);
        // The memo is stored as typed, line breaks included.
        dom.setMemo(ivjtxtMemo.getText());
        // Each checked role overwrites the previous assignment, so with the radio group at most
        // one line takes effect. If none is checked, dom keeps the role set by its constructor,
        // since stateChanged always passes a fresh record.
        if (ivjchkAdvanced_MailHub_Role_Standalone.getState())
            dom.setMailHub_Role(DomainRecord.ROLE_STANDALONE);
        if (ivjchkAdvanced_MailHub_Role_Server.getState())
            dom.setMailHub_Role(DomainRecord.ROLE_SERVER);
        if (ivjchkAdvanced_MailHub_Role_Client.getState())
            dom.setMailHub_Role(DomainRecord.ROLE_CLIENT);
        dom.setMailHub_Password(ivjtxtAdvanced_MailHub_Password.getText());
        // Checked against the role now stored in dom, after the password has been copied. Example:
        // Server or Client with an empty password field is rejected, while Standalone with an
        // empty field passes. The password is not trimmed, so a single space counts as supplied.
        if (dom.getMailHub_Role() != DomainRecord.ROLE_STANDALONE)
            if (dom.getMailHub_Password().length() == 0) {
                MessageBox.OK(this, "Error", "You must supply a password");
                ivjtxtAdvanced_MailHub_Password.requestFocus();
                return false;
            }
        // The poll host is stored as typed; its label says an empty value stands for the primary
        // MX, so no emptiness check is made.
        dom.setMailHub_PollHost(ivjtxtAdvanced_MailHub_Client_PollHost.getText());
        try {
            // Parsed even when the role is Standalone or Server, so the field must hold a valid
            // integer in every role.
            dom.setMailHub_PollFrequency(Integer.parseInt(ivjtxtAdvanced_MailHub_Client_PollFrequency.getText()));
        } catch (NumberFormatException e) {
            MessageBox.OK(this, "Error", "Malformed poll value (Mail hub)");
            ivjtxtAdvanced_MailHub_Client_PollFrequency.requestFocus();
            return false;
        }
        // Same overwrite pattern as the role: the checked radio button decides the socket usage,
        // and with none checked the fresh record's default stays.
        if (ivjchkAdvanced_MailHub_CallBack_Passive.getState())
            dom.setMailHub_SocketUsage(DomainRecord.CONNECTION_PASSIVE);
        if (ivjchkAdvanced_MailHub_CallBack_Active_Port.getState())
            dom.setMailHub_SocketUsage(DomainRecord.CONNECTION_CURRENT_IP);
        if (ivjchkAdvanced_MailHub_CallBack_Active_Host.getState())
            dom.setMailHub_SocketUsage(DomainRecord.CONNECTION_NEW_IP);
        try {
            // The port must parse as an int in every role. No range check is made here, so values
            // such as 0 or 70000 are accepted.
            dom.setMailHub_CallBack_Port(Integer.parseInt(ivjtxtAdvanced_MailHub_CallBack_Port.getText()));
        } catch (NumberFormatException e) {
            MessageBox.OK(this, "Error", "Malformed Port (Mail hub)");
            ivjtxtAdvanced_MailHub_CallBack_Port.requestFocus();
            return false;
        }
        // The call-back host is copied as typed, without validation.
        dom.setMailHub_CallBack_Host(ivjtxtAdvanced_MailHub_CallBack_Host.getText());
        // The three quota fields are parsed in order and share one catch; a malformed value
        // rejects the record.
        try {
            // The focus always goes to the Days field, whatever failed. Example: Days 30, Mails
            // 100 and MB abc sets Days and Mails on dom, throws on MB, and reports the error with
            // the focus on Days.
            dom.setQuota_Days(Integer.parseInt(ivjtxtAdvanced_MailStorage_Quota_Days.getText()));
            dom.setQuota_Mails(Integer.parseInt(ivjtxtAdvanced_MailStorage_Quota_Mails.getText()));
            dom.setQuota_MB(Integer.parseInt(ivjtxtAdvanced_MailStorage_Quota_MB.getText()));
        } catch (NumberFormatException e) {
            MessageBox.OK(this, "Error", "One or more malformed values (Mail storage)");
            ivjtxtAdvanced_MailStorage_Quota_Days.requestFocus();
            return false;
        }
        
        // Reached only when every check above has passed; dom now holds all fields of the editor.
        return true;
    }

    /** About to terminate. Clean-up other objects and "unload" things */
    public void dispose() {
        super.dispose();
    }

    /** Find the user configuration frame among the slave frames */
    ConfigUser findConfigUser() {
        // Scans the inherited hshSlaves collection and returns the first element that is a
        // ConfigUser, or null when there is none. With more than one ConfigUser present, the
        // enumeration order decides which one is returned.
        @SuppressWarnings("rawtypes")
        Enumeration e = hshSlaves.elements();
        Object o;
        while (e.hasMoreElements()) {
            o = e.nextElement();
            if (o instanceof ConfigUser) {
                
                return (ConfigUser)o;
            }
        }
        
        return null;
    }

    /** Event handler. Close advanced mailhub frame. */
    public void frmAdvanced_MailHub_WindowClosing() {
        // The position is saved before the frame is hidden, and the frame is only made invisible,
        // not disposed, so the Mail hub menu item can show it again at the saved place through
        // windowPos_load.
        windowPos_save(ivjfrmAdvanced_MailHub);
        ivjfrmAdvanced_MailHub.setVisible(false);
    }

    /** Event handler. Close advanced mailstorage frame. */
    public void frmAdvanced_MailStorage_WindowClosing() {
        // Same save-then-hide step for the quota frame, reopened later by mniQuotas_ActionEvents.
        windowPos_save(ivjfrmAdvanced_MailStorage);
        ivjfrmAdvanced_MailStorage.setVisible(false);
    }

    /** Event handler. Close advanced security frame. */
    public void frmAdvanced_Security_WindowClosing() {
        // Same save-then-hide step for the security frame, reopened later by
        // mniSecurity_ActionEvents.
        windowPos_save(ivjfrmAdvancedDomain_Security);
        ivjfrmAdvancedDomain_Security.setVisible(false);
    }

    /** Return the Help button object. */
    private java.awt.Button getbtnAdvanced_Help() {
        // All getters follow one lazy pattern: the first call creates and configures the widget
        // and stores it in its field, and later calls return the stored instance. If construction
        // throws, handleException is called and the field stays null, so the getter returns null;
        // if a later setter throws, the partly configured widget is kept.
        if (ivjbtnAdvanced_Help == null) {
            try {
                ivjbtnAdvanced_Help = new java.awt.Button();
                ivjbtnAdvanced_Help.setName("btnAdvanced_Help");
                ivjbtnAdvanced_Help.setLabel("Help");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbtnAdvanced_Help;
    }

    /** Return the Help button object. */
    private java.awt.Button getbtnAdvanced_MailHub_Help() {
        if (ivjbtnAdvanced_MailHub_Help == null) {
            try {
                ivjbtnAdvanced_MailHub_Help = new java.awt.Button();
                ivjbtnAdvanced_MailHub_Help.setName("btnAdvanced_MailHub_Help");
                ivjbtnAdvanced_MailHub_Help.setLabel("Help");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbtnAdvanced_MailHub_Help;
    }

    /** Return the Help button object. */
    private java.awt.Button getbtnAdvanced_MailStorage_Help() {
        if (ivjbtnAdvanced_MailStorage_Help == null) {
            try {
                ivjbtnAdvanced_MailStorage_Help = new java.awt.Button();
                ivjbtnAdvanced_MailStorage_Help.setName("btnAdvanced_MailStorage_Help");
                ivjbtnAdvanced_MailStorage_Help.setLabel("Help");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbtnAdvanced_MailStorage_Help;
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

    /** Return the Delete button object. */
    private java.awt.Button getbtnDelete() {
        if (ivjbtnDelete == null) {
            try {
                ivjbtnDelete = new java.awt.Button();
                ivjbtnDelete.setName("btnDelete");
                ivjbtnDelete.setLabel("Delete");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbtnDelete;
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

    /** Return the New button object. */
    private java.awt.Button getbtnNew() {
        if (ivjbtnNew == null) {
            try {
                ivjbtnNew = new java.awt.Button();
                ivjbtnNew.setName("btnNew");
                ivjbtnNew.setLabel("New");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbtnNew;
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

    private static void getBuilderData() {
    }

    /** Return the cbgAdvanced_MailHub_Client_Connection property value. */
    private java.awt.CheckboxGroup getcbgAdvanced_MailHub_Client_Connection() {
        if (ivjcbgAdvanced_MailHub_Client_Connection == null) {
            try {
                ivjcbgAdvanced_MailHub_Client_Connection = new java.awt.CheckboxGroup();
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjcbgAdvanced_MailHub_Client_Connection;
    }

    /** Return the cbgAdvanced_MailHub_Role property value. */
    private java.awt.CheckboxGroup getcbgAdvanced_MailHub_Role() {
        if (ivjcbgAdvanced_MailHub_Role == null) {
            try {
                ivjcbgAdvanced_MailHub_Role = new java.awt.CheckboxGroup();
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjcbgAdvanced_MailHub_Role;
    }

    /** Return the chkAdvanced_EnableAVScan property value. */
    private java.awt.Checkbox getchkAdvanced_EnableAVScan() {
        if (ivjchkAdvanced_EnableAVScan == null) {
            try {
                ivjchkAdvanced_EnableAVScan = new java.awt.Checkbox();
                ivjchkAdvanced_EnableAVScan.setName("chkAdvanced_EnableAVScan");
                ivjchkAdvanced_EnableAVScan.setLabel("Enable");
                // Starts checked, so virus scanning shows as enabled until copyDOMtoGUI sets the
                // stored value.
                ivjchkAdvanced_EnableAVScan.setState(true);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjchkAdvanced_EnableAVScan;
    }

    /** Return the chkAdvanced_EnablePOP3 property value. */
    private java.awt.Checkbox getchkAdvanced_EnablePOP3() {
        if (ivjchkAdvanced_EnablePOP3 == null) {
            try {
                ivjchkAdvanced_EnablePOP3 = new java.awt.Checkbox();
                ivjchkAdvanced_EnablePOP3.setName("chkAdvanced_EnablePOP3");
                ivjchkAdvanced_EnablePOP3.setLabel("POP3 access");
                // POP3 access also starts checked; loading or clearing a record replaces the
                // state.
                ivjchkAdvanced_EnablePOP3.setState(true);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjchkAdvanced_EnablePOP3;
    }

    /** Return the chkAdvanced_EnableSMTP property value. */
    private java.awt.Checkbox getchkAdvanced_EnableSMTP() {
        if (ivjchkAdvanced_EnableSMTP == null) {
            try {
                ivjchkAdvanced_EnableSMTP = new java.awt.Checkbox();
                ivjchkAdvanced_EnableSMTP.setName("chkAdvanced_EnableSMTP");
                ivjchkAdvanced_EnableSMTP.setLabel("SMTP access");
                // SMTP access starts checked as well and is overwritten in the same way.
                ivjchkAdvanced_EnableSMTP.setState(true);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjchkAdvanced_EnableSMTP;
    }

    /** Return the chkAdvanced_MailHub_CallBack_Active_Host property value. */
    private java.awt.Checkbox getchkAdvanced_MailHub_CallBack_Active_Host() {
        if (ivjchkAdvanced_MailHub_CallBack_Active_Host == null) {
            try {
                // This choice maps to DomainRecord.CONNECTION_NEW_IP in copyDOMtoGUI and
                // copyGUItoDOM; it sits in the client panel's row 6 beside the call-back host
                // field.
                ivjchkAdvanced_MailHub_CallBack_Active_Host = new java.awt.Checkbox();
                ivjchkAdvanced_MailHub_CallBack_Active_Host.setName("chkAdvanced_MailHub_CallBack_Active_Host");
                ivjchkAdvanced_MailHub_CallBack_Active_Host.setLabel("Connect to IP:Port");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjchkAdvanced_MailHub_CallBack_Active_Host;
    }

    /** Return the chkAdvanced_MailHub_CallBack_Active_Port property value. */
    private java.awt.Checkbox getchkAdvanced_MailHub_CallBack_Active_Port() {
        if (ivjchkAdvanced_MailHub_CallBack_Active_Port == null) {
            try {
                // This choice maps to DomainRecord.CONNECTION_CURRENT_IP; it sits in row 5 beside
                // the Port label and the call-back port field.
                ivjchkAdvanced_MailHub_CallBack_Active_Port = new java.awt.Checkbox();
                ivjchkAdvanced_MailHub_CallBack_Active_Port.setName("chkAdvanced_MailHub_CallBack_Active_Port");
                ivjchkAdvanced_MailHub_CallBack_Active_Port.setLabel("Connect to current client IP");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjchkAdvanced_MailHub_CallBack_Active_Port;
    }

    /** Return the chkAdvanced_MailHub_CallBack_Passive property value. */
    private java.awt.Checkbox getchkAdvanced_MailHub_CallBack_Passive() {
        if (ivjchkAdvanced_MailHub_CallBack_Passive == null) {
            try {
                // Maps to DomainRecord.CONNECTION_PASSIVE and spans the full width of row 4, above
                // the two active choices.
                ivjchkAdvanced_MailHub_CallBack_Passive = new java.awt.Checkbox();
                ivjchkAdvanced_MailHub_CallBack_Passive.setName("chkAdvanced_MailHub_CallBack_Passive");
                ivjchkAdvanced_MailHub_CallBack_Passive.setLabel("Use current connection (Passive mode)");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjchkAdvanced_MailHub_CallBack_Passive;
    }

    /** Return the chkAdvanced_MailHub_Role_Client property value. */
    private java.awt.Checkbox getchkAdvanced_MailHub_Role_Client() {
        if (ivjchkAdvanced_MailHub_Role_Client == null) {
            try {
                ivjchkAdvanced_MailHub_Role_Client = new java.awt.Checkbox();
                ivjchkAdvanced_MailHub_Role_Client.setName("chkAdvanced_MailHub_Role_Client");
                ivjchkAdvanced_MailHub_Role_Client.setLabel("Client");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjchkAdvanced_MailHub_Role_Client;
    }

    /** Return the chkAdvanced_MailHub_Role_Server property value. */
    private java.awt.Checkbox getchkAdvanced_MailHub_Role_Server() {
        if (ivjchkAdvanced_MailHub_Role_Server == null) {
            try {
                ivjchkAdvanced_MailHub_Role_Server = new java.awt.Checkbox();
                ivjchkAdvanced_MailHub_Role_Server.setName("chkAdvanced_MailHub_Role_Server");
                ivjchkAdvanced_MailHub_Role_Server.setLabel("Server");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjchkAdvanced_MailHub_Role_Server;
    }

    /** Return the chkAdvanced_MailHub_Role_Standalone property value. */
    private java.awt.Checkbox getchkAdvanced_MailHub_Role_Standalone() {
        if (ivjchkAdvanced_MailHub_Role_Standalone == null) {
            try {
                ivjchkAdvanced_MailHub_Role_Standalone = new java.awt.Checkbox();
                ivjchkAdvanced_MailHub_Role_Standalone.setName("chkAdvanced_MailHub_Role_Standalone");
                ivjchkAdvanced_MailHub_Role_Standalone.setLabel("Standalone");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjchkAdvanced_MailHub_Role_Standalone;
    }

    /** Return the chkSMTP_after_POP3 property value. */
    private java.awt.Checkbox getchkSMTP_after_POP3() {
        if (ivjchkSMTP_after_POP3 == null) {
            try {
                ivjchkSMTP_after_POP3 = new java.awt.Checkbox();
                ivjchkSMTP_after_POP3.setName("chkSMTP_after_POP3");
                ivjchkSMTP_after_POP3.setLabel("Use SMTP after POP3");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjchkSMTP_after_POP3;
    }

    /** Return the MenuBar property value. */
    private java.awt.MenuBar getConfigDomainsMenuBar() {
        if (ivjConfigDomainsMenuBar == null) {
            try {
                ivjConfigDomainsMenuBar = new java.awt.MenuBar();
                // Font style 1 is bold at 12 points; the menus and most menu items use the same
                // font.
                ivjConfigDomainsMenuBar.setFont(new java.awt.Font("dialog", 1, 12));
                // File is added before Advanced, which fixes their left-to-right order in the bar.
                ivjConfigDomainsMenuBar.add(getmnuFile());
                ivjConfigDomainsMenuBar.add(getmnuAdvanced());
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjConfigDomainsMenuBar;
    }

    /** Return the frmAdvancedDomain_Security property value. */
    private java.awt.Frame getfrmAdvancedDomain_Security() {
        // These constraint objects are allocated on every call but used only on the first one,
        // when the frame is built.
        java.awt.GridBagConstraints constraintsspnlAdvanced_Enable = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsspnlAdvanced_Networks = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintspnlAdvanced_Security_Action = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsspnlAdvanced_AVScan = new java.awt.GridBagConstraints();

        if (ivjfrmAdvancedDomain_Security == null) {
            try {
                ivjfrmAdvancedDomain_Security = new java.awt.Frame();
                ivjfrmAdvancedDomain_Security.setName("frmAdvancedDomain_Security");
                ivjfrmAdvancedDomain_Security.setMenuBar(getfrmAdvancedDomain_SecurityMenuBar());
                ivjfrmAdvancedDomain_Security.setLayout(new java.awt.GridBagLayout());
                // Initial bounds in screen pixels as x, y, width and height;
                // mniSecurity_ActionEvents calls windowPos_load before each showing.
                ivjfrmAdvancedDomain_Security.setBounds(420, 670, 304, 311);
                ivjfrmAdvancedDomain_Security.setTitle("Advanced: Security");

                constraintsspnlAdvanced_Enable.gridx = 2; constraintsspnlAdvanced_Enable.gridy = 0;
                constraintsspnlAdvanced_Enable.gridwidth = 3; constraintsspnlAdvanced_Enable.gridheight = 1;
                constraintsspnlAdvanced_Enable.fill = java.awt.GridBagConstraints.BOTH;
                constraintsspnlAdvanced_Enable.anchor = java.awt.GridBagConstraints.WEST;
                constraintsspnlAdvanced_Enable.weightx = 0.0;
                constraintsspnlAdvanced_Enable.weighty = 0.0;
                // Calling the getter from inside its own build is safe because the field was
                // assigned above; the nested call finds it non-null and returns it without
                // building again.
                getfrmAdvancedDomain_Security().add(getspnlAdvanced_Enable(), constraintsspnlAdvanced_Enable);

                constraintsspnlAdvanced_Networks.gridx = 2; constraintsspnlAdvanced_Networks.gridy = 2;
                constraintsspnlAdvanced_Networks.gridwidth = 3; constraintsspnlAdvanced_Networks.gridheight = 1;
                constraintsspnlAdvanced_Networks.fill = java.awt.GridBagConstraints.BOTH;
                constraintsspnlAdvanced_Networks.anchor = java.awt.GridBagConstraints.WEST;
                constraintsspnlAdvanced_Networks.weightx = 0.0;
                constraintsspnlAdvanced_Networks.weighty = 0.0;
                getfrmAdvancedDomain_Security().add(getspnlAdvanced_Networks(), constraintsspnlAdvanced_Networks);

                // The help panel sits at column 4 of row 3, below the networks panel. With all
                // weights at 0.0 no cell takes extra space, so the grid keeps its preferred size
                // and stays centred in the frame.
                constraintspnlAdvanced_Security_Action.gridx = 4; constraintspnlAdvanced_Security_Action.gridy = 3;
                constraintspnlAdvanced_Security_Action.gridwidth = 1; constraintspnlAdvanced_Security_Action.gridheight = 1;
                constraintspnlAdvanced_Security_Action.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintspnlAdvanced_Security_Action.anchor = java.awt.GridBagConstraints.EAST;
                constraintspnlAdvanced_Security_Action.weightx = 0.0;
                constraintspnlAdvanced_Security_Action.weighty = 0.0;
                getfrmAdvancedDomain_Security().add(getpnlAdvanced_Security_Action(), constraintspnlAdvanced_Security_Action);

                // Rows run 0 Enable, 1 AVScan, 2 Networks, 3 help. The Enable and Networks panels
                // start at column 2 and span three columns, while the AVScan and help panels
                // occupy column 4 only.
                constraintsspnlAdvanced_AVScan.gridx = 4; constraintsspnlAdvanced_AVScan.gridy = 1;
                constraintsspnlAdvanced_AVScan.gridwidth = 1; constraintsspnlAdvanced_AVScan.gridheight = 1;
                constraintsspnlAdvanced_AVScan.fill = java.awt.GridBagConstraints.BOTH;
                constraintsspnlAdvanced_AVScan.anchor = java.awt.GridBagConstraints.WEST;
                constraintsspnlAdvanced_AVScan.weightx = 0.0;
                constraintsspnlAdvanced_AVScan.weighty = 0.0;
                getfrmAdvancedDomain_Security().add(getspnlAdvanced_AVScan(), constraintsspnlAdvanced_AVScan);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjfrmAdvancedDomain_Security;
    }

    /** Return the Advanced: Security MenuBar object. */
    private java.awt.MenuBar getfrmAdvancedDomain_SecurityMenuBar() {
        if (ivjfrmAdvancedDomain_SecurityMenuBar == null) {
            try {
                ivjfrmAdvancedDomain_SecurityMenuBar = new java.awt.MenuBar();
                ivjfrmAdvancedDomain_SecurityMenuBar.add(getmnuAdvanced_Security_File());
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjfrmAdvancedDomain_SecurityMenuBar;
    }

    /** Return the frmAdvanced_MailHub property value. */
    private java.awt.Frame getfrmAdvanced_MailHub() {
        java.awt.GridBagConstraints constraintsspnlAdvanced_MailHub_Role = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsspnlAdvanced_MailHub_ClientServer = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintspnlAdvanced_MailHub_Action = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsspnlAdvanced_MailHub_Client = new java.awt.GridBagConstraints();

        if (ivjfrmAdvanced_MailHub == null) {
            try {
                ivjfrmAdvanced_MailHub = new java.awt.Frame();
                ivjfrmAdvanced_MailHub.setName("frmAdvanced_MailHub");
                ivjfrmAdvanced_MailHub.setMenuBar(getfrmAdvanced_MailHubMenuBar());
                ivjfrmAdvanced_MailHub.setLayout(new java.awt.GridBagLayout());
                // Initial bounds; mniMailHub_ActionEvents calls windowPos_load before showing the
                // frame.
                ivjfrmAdvanced_MailHub.setBounds(420, 1088, 368, 339);
                ivjfrmAdvanced_MailHub.setTitle("Advanced: Mail hub");

                // The panels stack in rows 0 to 3 over columns 1 and 2: Role, then the
                // Client/Server password panel, then the client configuration, and the help panel
                // last.
                constraintsspnlAdvanced_MailHub_Role.gridx = 1; constraintsspnlAdvanced_MailHub_Role.gridy = 0;
                constraintsspnlAdvanced_MailHub_Role.gridwidth = 2; constraintsspnlAdvanced_MailHub_Role.gridheight = 1;
                constraintsspnlAdvanced_MailHub_Role.fill = java.awt.GridBagConstraints.BOTH;
                constraintsspnlAdvanced_MailHub_Role.anchor = java.awt.GridBagConstraints.WEST;
                constraintsspnlAdvanced_MailHub_Role.weightx = 0.0;
                constraintsspnlAdvanced_MailHub_Role.weighty = 0.0;
                getfrmAdvanced_MailHub().add(getspnlAdvanced_MailHub_Role(), constraintsspnlAdvanced_MailHub_Role);

                constraintsspnlAdvanced_MailHub_ClientServer.gridx = 1; constraintsspnlAdvanced_MailHub_ClientServer.gridy = 1;
                constraintsspnlAdvanced_MailHub_ClientServer.gridwidth = 2; constraintsspnlAdvanced_MailHub_ClientServer.gridheight = 1;
                constraintsspnlAdvanced_MailHub_ClientServer.fill = java.awt.GridBagConstraints.BOTH;
                constraintsspnlAdvanced_MailHub_ClientServer.anchor = java.awt.GridBagConstraints.WEST;
                constraintsspnlAdvanced_MailHub_ClientServer.weightx = 0.0;
                constraintsspnlAdvanced_MailHub_ClientServer.weighty = 0.0;
                getfrmAdvanced_MailHub().add(getspnlAdvanced_MailHub_ClientServer(), constraintsspnlAdvanced_MailHub_ClientServer);

                constraintspnlAdvanced_MailHub_Action.gridx = 1; constraintspnlAdvanced_MailHub_Action.gridy = 3;
                constraintspnlAdvanced_MailHub_Action.gridwidth = 2; constraintspnlAdvanced_MailHub_Action.gridheight = 1;
                constraintspnlAdvanced_MailHub_Action.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintspnlAdvanced_MailHub_Action.anchor = java.awt.GridBagConstraints.CENTER;
                constraintspnlAdvanced_MailHub_Action.weightx = 0.0;
                constraintspnlAdvanced_MailHub_Action.weighty = 0.0;
                getfrmAdvanced_MailHub().add(getpnlAdvanced_MailHub_Action(), constraintspnlAdvanced_MailHub_Action);

                constraintsspnlAdvanced_MailHub_Client.gridx = 1; constraintsspnlAdvanced_MailHub_Client.gridy = 2;
                constraintsspnlAdvanced_MailHub_Client.gridwidth = 2; constraintsspnlAdvanced_MailHub_Client.gridheight = 1;
                constraintsspnlAdvanced_MailHub_Client.fill = java.awt.GridBagConstraints.BOTH;
                constraintsspnlAdvanced_MailHub_Client.anchor = java.awt.GridBagConstraints.WEST;
                constraintsspnlAdvanced_MailHub_Client.weightx = 0.0;
                constraintsspnlAdvanced_MailHub_Client.weighty = 0.0;
                getfrmAdvanced_MailHub().add(getspnlAdvanced_MailHub_Client(), constraintsspnlAdvanced_MailHub_Client);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjfrmAdvanced_MailHub;
    }

    /** Return the frmAdvanced_MailHubMenuBar property value. */
    private java.awt.MenuBar getfrmAdvanced_MailHubMenuBar() {
        if (ivjfrmAdvanced_MailHubMenuBar == null) {
            try {
                ivjfrmAdvanced_MailHubMenuBar = new java.awt.MenuBar();
                ivjfrmAdvanced_MailHubMenuBar.add(getmnuAdvanced_MailHub_File());
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjfrmAdvanced_MailHubMenuBar;
    }

    /** Return the frmAdvanced_MailStorage object. */
    private java.awt.Frame getfrmAdvanced_MailStorage() {
        java.awt.GridBagConstraints constraintsspnlAdvanced_MailStorage_Quota = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintspnlAdvanced_MailStorage_Action = new java.awt.GridBagConstraints();

        if (ivjfrmAdvanced_MailStorage == null) {
            try {
                ivjfrmAdvanced_MailStorage = new java.awt.Frame();
                ivjfrmAdvanced_MailStorage.setName("frmAdvanced_MailStorage");
                ivjfrmAdvanced_MailStorage.setMenuBar(getfrmAdvanced_MailStorageMenuBar());
                ivjfrmAdvanced_MailStorage.setLayout(new java.awt.GridBagLayout());
                // Initial bounds; mniQuotas_ActionEvents calls windowPos_load before showing the
                // frame.
                ivjfrmAdvanced_MailStorage.setBounds(420, 1504, 359, 150);
                ivjfrmAdvanced_MailStorage.setTitle("Advanced: Mail storage");

                // The quota panel fills row 0 across columns 1 and 2, and the help panel spans
                // columns 0 to 2 in row 1, anchored east.
                constraintsspnlAdvanced_MailStorage_Quota.gridx = 1; constraintsspnlAdvanced_MailStorage_Quota.gridy = 0;
                constraintsspnlAdvanced_MailStorage_Quota.gridwidth = 2; constraintsspnlAdvanced_MailStorage_Quota.gridheight = 1;
                constraintsspnlAdvanced_MailStorage_Quota.fill = java.awt.GridBagConstraints.BOTH;
                constraintsspnlAdvanced_MailStorage_Quota.anchor = java.awt.GridBagConstraints.WEST;
                constraintsspnlAdvanced_MailStorage_Quota.weightx = 0.0;
                constraintsspnlAdvanced_MailStorage_Quota.weighty = 0.0;
                getfrmAdvanced_MailStorage().add(getspnlAdvanced_MailStorage_Quota(), constraintsspnlAdvanced_MailStorage_Quota);

                constraintspnlAdvanced_MailStorage_Action.gridx = 0; constraintspnlAdvanced_MailStorage_Action.gridy = 1;
                constraintspnlAdvanced_MailStorage_Action.gridwidth = 3; constraintspnlAdvanced_MailStorage_Action.gridheight = 1;
                constraintspnlAdvanced_MailStorage_Action.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintspnlAdvanced_MailStorage_Action.anchor = java.awt.GridBagConstraints.EAST;
                constraintspnlAdvanced_MailStorage_Action.weightx = 0.0;
                constraintspnlAdvanced_MailStorage_Action.weighty = 0.0;
                getfrmAdvanced_MailStorage().add(getpnlAdvanced_MailStorage_Action(), constraintspnlAdvanced_MailStorage_Action);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjfrmAdvanced_MailStorage;
    }

    /** Return the Advanced: Mail storage MenuBar. */
    private java.awt.MenuBar getfrmAdvanced_MailStorageMenuBar() {
        if (ivjfrmAdvanced_MailStorageMenuBar == null) {
            try {
                ivjfrmAdvanced_MailStorageMenuBar = new java.awt.MenuBar();
                ivjfrmAdvanced_MailStorageMenuBar.add(getmnuAdvanced_MailStorage_File());
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjfrmAdvanced_MailStorageMenuBar;
    }

    /** Return the Label object. */
    private java.awt.Label getLabel() {
        if (ivjLabel == null) {
            try {
                ivjLabel = new java.awt.Label();
                ivjLabel.setName("Label");
                ivjLabel.setText("Port:");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLabel;
    }

    /** Return the Label1 property value. */
    private java.awt.Label getLabel1() {
        if (ivjLabel1 == null) {
            try {
                ivjLabel1 = new java.awt.Label();
                ivjLabel1.setName("Label1");
                ivjLabel1.setText("Network, Netmask (1.2.3.4, 255,255,255,0)");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLabel1;
    }

    /** Return the Label10 object. */
    private java.awt.Label getLabel10() {
        if (ivjLabel10 == null) {
            try {
                ivjLabel10 = new java.awt.Label();
                ivjLabel10.setName("Label10");
                // Hint above the poll host field; copyGUItoDOM stores that field without
                // validation, so an empty value reaches the DomainRecord unchanged.
                ivjLabel10.setText("Host to poll (IP, IP:Port, empty=primary MX)");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLabel10;
    }

    /** Return the Label3 property value. */
    private java.awt.Label getLabel3() {
        if (ivjLabel3 == null) {
            try {
                ivjLabel3 = new java.awt.Label();
                ivjLabel3.setName("Label3");
                ivjLabel3.setText("Enter network templates (See user settings)");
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
                ivjLabel4.setText("Catch-All account");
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
                ivjLabel5.setText("Session Timeout (seconds)");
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
                ivjLabel6.setText("Password");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLabel6;
    }

    /** Return the Label611 object. */
    private java.awt.Label getLabel611() {
        if (ivjLabel611 == null) {
            try {
                ivjLabel611 = new java.awt.Label();
                ivjLabel611.setName("Label611");
                ivjLabel611.setText("Poll frequency in seconds");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLabel611;
    }

    /** Return the Label71 object. */
    private java.awt.Label getLabel71() {
        if (ivjLabel71 == null) {
            try {
                ivjLabel71 = new java.awt.Label();
                ivjLabel71.setName("Label71");
                ivjLabel71.setText(" Mails on server (0 = no limit)");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLabel71;
    }

    /** Return the Label81 object. */
    private java.awt.Label getLabel81() {
        if (ivjLabel81 == null) {
            try {
                ivjLabel81 = new java.awt.Label();
                ivjLabel81.setName("Label81");
                ivjLabel81.setText(" MB on server (0 = no limit)");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLabel81;
    }

    /** Return the Label9 object. */
    private java.awt.Label getLabel9() {
        if (ivjLabel9 == null) {
            try {
                ivjLabel9 = new java.awt.Label();
                ivjLabel9.setName("Label9");
                ivjLabel9.setText(" Days (0 =no limit)");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLabel9;
    }

    /** Return the lstDomains object. */
    private java.awt.List getlstDomains() {
        if (ivjlstDomains == null) {
            try {
                // List(0) gets AWT's default of four visible rows and single selection, so
                // getSelectedItem returns one name or null.
                ivjlstDomains = new java.awt.List(0);
                ivjlstDomains.setName("lstDomains");
                ivjlstDomains.setFont(new java.awt.Font("monospaced", 0, 12));
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlstDomains;
    }

    /** Return the Quit object. */
    private java.awt.MenuItem getmniAdvanced_MailHub_Quit() {
        if (ivjmniAdvanced_MailHub_Quit == null) {
            try {
                ivjmniAdvanced_MailHub_Quit = new java.awt.MenuItem();
                ivjmniAdvanced_MailHub_Quit.setFont(new java.awt.Font("dialog", 1, 12));
                ivjmniAdvanced_MailHub_Quit.setLabel("Quit");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjmniAdvanced_MailHub_Quit;
    }

    /** Return the Quit object. */
    private java.awt.MenuItem getmniAdvanced_MailStorage_Quit() {
        if (ivjmniAdvanced_MailStorage_Quit == null) {
            try {
                ivjmniAdvanced_MailStorage_Quit = new java.awt.MenuItem();
                ivjmniAdvanced_MailStorage_Quit.setLabel("Quit");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjmniAdvanced_MailStorage_Quit;
    }

    /** Return the Quit object. */
    private java.awt.MenuItem getmniAdvanced_Security_Quit() {
        if (ivjmniAdvanced_Security_Quit == null) {
            try {
                ivjmniAdvanced_Security_Quit = new java.awt.MenuItem();
                ivjmniAdvanced_Security_Quit.setFont(new java.awt.Font("dialog", 1, 12));
                ivjmniAdvanced_Security_Quit.setLabel("Quit");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjmniAdvanced_Security_Quit;
    }

    /** Return the Mail hub object. */
    private java.awt.MenuItem getmniMailHub() {
        if (ivjmniMailHub == null) {
            try {
                ivjmniMailHub = new java.awt.MenuItem();
                ivjmniMailHub.setFont(new java.awt.Font("dialog", 1, 12));
                ivjmniMailHub.setLabel("Mail hub");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjmniMailHub;
    }

    /** Return the mniQuotas object. */
    private java.awt.MenuItem getmniQuotas() {
        if (ivjmniQuotas == null) {
            try {
                ivjmniQuotas = new java.awt.MenuItem();
                ivjmniQuotas.setFont(new java.awt.Font("dialog", 1, 12));
                ivjmniQuotas.setEnabled(true);
                ivjmniQuotas.setLabel("Quotas");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjmniQuotas;
    }

    /** Return the mniSecurity property value. */
    private java.awt.MenuItem getmniSecurity() {
        if (ivjmniSecurity == null) {
            try {
                ivjmniSecurity = new java.awt.MenuItem();
                ivjmniSecurity.setFont(new java.awt.Font("dialog", 1, 12));
                ivjmniSecurity.setLabel("Security");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjmniSecurity;
    }

    /** Return the mnuAdvanced property value. */
    private java.awt.Menu getmnuAdvanced() {
        if (ivjmnuAdvanced == null) {
            try {
                ivjmnuAdvanced = new java.awt.Menu();
                ivjmnuAdvanced.setFont(new java.awt.Font("dialog", 1, 12));
                ivjmnuAdvanced.setEnabled(true);
                ivjmnuAdvanced.setLabel("Advanced");
                // The items appear as Security, Quotas and Mail hub; actionPerformed routes each
                // to the handler that shows its frame.
                ivjmnuAdvanced.add(getmniSecurity());
                ivjmnuAdvanced.add(getmniQuotas());
                ivjmnuAdvanced.add(getmniMailHub());
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjmnuAdvanced;
    }

    /** Return the File object. */
    private java.awt.Menu getmnuAdvanced_MailHub_File() {
        if (ivjmnuAdvanced_MailHub_File == null) {
            try {
                ivjmnuAdvanced_MailHub_File = new java.awt.Menu();
                ivjmnuAdvanced_MailHub_File.setFont(new java.awt.Font("dialog", 1, 12));
                ivjmnuAdvanced_MailHub_File.setLabel("File");
                ivjmnuAdvanced_MailHub_File.add(getmniAdvanced_MailHub_Quit());
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjmnuAdvanced_MailHub_File;
    }

    /** Return the File object. */
    private java.awt.Menu getmnuAdvanced_MailStorage_File() {
        if (ivjmnuAdvanced_MailStorage_File == null) {
            try {
                ivjmnuAdvanced_MailStorage_File = new java.awt.Menu();
                ivjmnuAdvanced_MailStorage_File.setFont(new java.awt.Font("dialog", 1, 12));
                ivjmnuAdvanced_MailStorage_File.setLabel("File");
                ivjmnuAdvanced_MailStorage_File.add(getmniAdvanced_MailStorage_Quit());
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjmnuAdvanced_MailStorage_File;
    }

    /** Return the File object. */
    private java.awt.Menu getmnuAdvanced_Security_File() {
        if (ivjmnuAdvanced_Security_File == null) {
            try {
                ivjmnuAdvanced_Security_File = new java.awt.Menu();
                ivjmnuAdvanced_Security_File.setFont(new java.awt.Font("dialog", 1, 12));
                ivjmnuAdvanced_Security_File.setLabel("File");
                ivjmnuAdvanced_Security_File.add(getmniAdvanced_Security_Quit());
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjmnuAdvanced_Security_File;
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

    /** Return the pnlAdvanced_MailHub_Action object. */
    private java.awt.Panel getpnlAdvanced_MailHub_Action() {
        java.awt.GridBagConstraints constraintsbtnAdvanced_MailHub_Help = new java.awt.GridBagConstraints();

        if (ivjpnlAdvanced_MailHub_Action == null) {
            try {
                ivjpnlAdvanced_MailHub_Action = new java.awt.Panel();
                ivjpnlAdvanced_MailHub_Action.setName("pnlAdvanced_MailHub_Action");
                ivjpnlAdvanced_MailHub_Action.setLayout(new java.awt.GridBagLayout());

                // The help button fills the only cell of this action panel; the other two action
                // panels are built the same way.
                constraintsbtnAdvanced_MailHub_Help.gridx = 0; constraintsbtnAdvanced_MailHub_Help.gridy = 0;
                constraintsbtnAdvanced_MailHub_Help.gridwidth = 1; constraintsbtnAdvanced_MailHub_Help.gridheight = 1;
                constraintsbtnAdvanced_MailHub_Help.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsbtnAdvanced_MailHub_Help.anchor = java.awt.GridBagConstraints.WEST;
                constraintsbtnAdvanced_MailHub_Help.weightx = 0.0;
                constraintsbtnAdvanced_MailHub_Help.weighty = 0.0;
                getpnlAdvanced_MailHub_Action().add(getbtnAdvanced_MailHub_Help(), constraintsbtnAdvanced_MailHub_Help);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjpnlAdvanced_MailHub_Action;
    }

    /** Return the pnlAdvanced_MailStorage_Action object. */
    private java.awt.Panel getpnlAdvanced_MailStorage_Action() {
        java.awt.GridBagConstraints constraintsbtnAdvanced_MailStorage_Help = new java.awt.GridBagConstraints();

        if (ivjpnlAdvanced_MailStorage_Action == null) {
            try {
                ivjpnlAdvanced_MailStorage_Action = new java.awt.Panel();
                ivjpnlAdvanced_MailStorage_Action.setName("pnlAdvanced_MailStorage_Action");
                ivjpnlAdvanced_MailStorage_Action.setLayout(new java.awt.GridBagLayout());

                constraintsbtnAdvanced_MailStorage_Help.gridx = 0; constraintsbtnAdvanced_MailStorage_Help.gridy = 0;
                constraintsbtnAdvanced_MailStorage_Help.gridwidth = 1; constraintsbtnAdvanced_MailStorage_Help.gridheight = 1;
                constraintsbtnAdvanced_MailStorage_Help.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsbtnAdvanced_MailStorage_Help.anchor = java.awt.GridBagConstraints.WEST;
                constraintsbtnAdvanced_MailStorage_Help.weightx = 0.0;
                constraintsbtnAdvanced_MailStorage_Help.weighty = 0.0;
                getpnlAdvanced_MailStorage_Action().add(getbtnAdvanced_MailStorage_Help(), constraintsbtnAdvanced_MailStorage_Help);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjpnlAdvanced_MailStorage_Action;
    }

    /** Return the pnlAdvanced_Security_Action object. */
    private java.awt.Panel getpnlAdvanced_Security_Action() {
        java.awt.GridBagConstraints constraintsbtnAdvanced_Help = new java.awt.GridBagConstraints();

        if (ivjpnlAdvanced_Security_Action == null) {
            try {
                ivjpnlAdvanced_Security_Action = new java.awt.Panel();
                ivjpnlAdvanced_Security_Action.setName("pnlAdvanced_Security_Action");
                ivjpnlAdvanced_Security_Action.setLayout(new java.awt.GridBagLayout());

                constraintsbtnAdvanced_Help.gridx = 0; constraintsbtnAdvanced_Help.gridy = 0;
                constraintsbtnAdvanced_Help.gridwidth = 1; constraintsbtnAdvanced_Help.gridheight = 1;
                constraintsbtnAdvanced_Help.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsbtnAdvanced_Help.anchor = java.awt.GridBagConstraints.WEST;
                constraintsbtnAdvanced_Help.weightx = 0.0;
                constraintsbtnAdvanced_Help.weighty = 0.0;
                getpnlAdvanced_Security_Action().add(getbtnAdvanced_Help(), constraintsbtnAdvanced_Help);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjpnlAdvanced_Security_Action;
    }

    /** Return the SeparatorPanel1 property value. */
    private SeparatorPanel getSeparatorPanel1() {
        if (ivjSeparatorPanel1 == null) {
            try {
                ivjSeparatorPanel1 = new SeparatorPanel();
                ivjSeparatorPanel1.setName("SeparatorPanel1");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjSeparatorPanel1;
    }

    /** Return the SeparatorPanel11 object. */
    private SeparatorPanel getSeparatorPanel11() {
        if (ivjSeparatorPanel11 == null) {
            try {
                ivjSeparatorPanel11 = new SeparatorPanel();
                ivjSeparatorPanel11.setName("SeparatorPanel11");
                ivjSeparatorPanel11.setProperties(new SeparatorPanelProperties("0\u00ad0\u00ad1\u00ad0"));
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjSeparatorPanel11;
    }

    /** Return the AVScan object. */
    private StructurePanel getspnlAdvanced_AVScan() {
        java.awt.GridBagConstraints constraintschkAdvanced_EnableAVScan = new java.awt.GridBagConstraints();

        if (ivjspnlAdvanced_AVScan == null) {
            try {
                ivjspnlAdvanced_AVScan = new StructurePanel();
                ivjspnlAdvanced_AVScan.setName("spnlAdvanced_AVScan");
                ivjspnlAdvanced_AVScan.setLayout(new java.awt.GridBagLayout());
                ivjspnlAdvanced_AVScan.setBorderText("AVScan");

                constraintschkAdvanced_EnableAVScan.gridx = 0; constraintschkAdvanced_EnableAVScan.gridy = 0;
                constraintschkAdvanced_EnableAVScan.gridwidth = 1; constraintschkAdvanced_EnableAVScan.gridheight = 1;
                constraintschkAdvanced_EnableAVScan.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintschkAdvanced_EnableAVScan.anchor = java.awt.GridBagConstraints.EAST;
                // A non-zero weightx lets the checkbox cell take horizontal space when the panel
                // is wider than its preferred size.
                constraintschkAdvanced_EnableAVScan.weightx = 0.1;
                constraintschkAdvanced_EnableAVScan.weighty = 0.0;
                getspnlAdvanced_AVScan().add(getchkAdvanced_EnableAVScan(), constraintschkAdvanced_EnableAVScan);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjspnlAdvanced_AVScan;
    }

    /** Return the Enable object. */
    private StructurePanel getspnlAdvanced_Enable() {
        java.awt.GridBagConstraints constraintschkAdvanced_EnablePOP3 = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintschkAdvanced_EnableSMTP = new java.awt.GridBagConstraints();

        if (ivjspnlAdvanced_Enable == null) {
            try {
                ivjspnlAdvanced_Enable = new StructurePanel();
                ivjspnlAdvanced_Enable.setName("spnlAdvanced_Enable");
                ivjspnlAdvanced_Enable.setLayout(new java.awt.GridBagLayout());
                ivjspnlAdvanced_Enable.setBorderText("Enable");

                // POP3 and SMTP sit side by side in row 0, columns 0 and 1, with equal weights, so
                // extra width is shared between them.
                constraintschkAdvanced_EnablePOP3.gridx = 0; constraintschkAdvanced_EnablePOP3.gridy = 0;
                constraintschkAdvanced_EnablePOP3.gridwidth = 1; constraintschkAdvanced_EnablePOP3.gridheight = 1;
                constraintschkAdvanced_EnablePOP3.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintschkAdvanced_EnablePOP3.anchor = java.awt.GridBagConstraints.WEST;
                constraintschkAdvanced_EnablePOP3.weightx = 0.1;
                constraintschkAdvanced_EnablePOP3.weighty = 0.0;
                getspnlAdvanced_Enable().add(getchkAdvanced_EnablePOP3(), constraintschkAdvanced_EnablePOP3);

                constraintschkAdvanced_EnableSMTP.gridx = 1; constraintschkAdvanced_EnableSMTP.gridy = 0;
                constraintschkAdvanced_EnableSMTP.gridwidth = 1; constraintschkAdvanced_EnableSMTP.gridheight = 1;
                constraintschkAdvanced_EnableSMTP.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintschkAdvanced_EnableSMTP.anchor = java.awt.GridBagConstraints.WEST;
                constraintschkAdvanced_EnableSMTP.weightx = 0.1;
                constraintschkAdvanced_EnableSMTP.weighty = 0.0;
                getspnlAdvanced_Enable().add(getchkAdvanced_EnableSMTP(), constraintschkAdvanced_EnableSMTP);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjspnlAdvanced_Enable;
    }

    /** Return the Client configuration property value. */
    private StructurePanel getspnlAdvanced_MailHub_Client() {
        java.awt.GridBagConstraints constraintsLabel611 = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintstxtAdvanced_MailHub_Client_PollFrequency = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintschkAdvanced_MailHub_CallBack_Passive = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsSeparatorPanel1 = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintschkAdvanced_MailHub_CallBack_Active_Port = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintschkAdvanced_MailHub_CallBack_Active_Host = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintstxtAdvanced_MailHub_CallBack_Host = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintstxtAdvanced_MailHub_CallBack_Port = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsLabel = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsLabel10 = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintstxtAdvanced_MailHub_Client_PollHost = new java.awt.GridBagConstraints();

        if (ivjspnlAdvanced_MailHub_Client == null) {
            try {
                ivjspnlAdvanced_MailHub_Client = new StructurePanel();
                ivjspnlAdvanced_MailHub_Client.setName("spnlAdvanced_MailHub_Client");
                ivjspnlAdvanced_MailHub_Client.setLayout(new java.awt.GridBagLayout());
                ivjspnlAdvanced_MailHub_Client.setBorderText("Client configuration");

                // Grid of the client panel: row 0 the poll host hint, row 1 the poll host field,
                // row 2 poll frequency label and field, row 3 a separator, row 4 passive mode, row
                // 5 the current-IP choice with Port label and port field, row 6 the given-host
                // choice with the host field across columns 1 and 2.
                constraintsLabel611.gridx = 0; constraintsLabel611.gridy = 2;
                constraintsLabel611.gridwidth = 1; constraintsLabel611.gridheight = 1;
                constraintsLabel611.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsLabel611.anchor = java.awt.GridBagConstraints.WEST;
                constraintsLabel611.weightx = 0.0;
                constraintsLabel611.weighty = 0.0;
                getspnlAdvanced_MailHub_Client().add(getLabel611(), constraintsLabel611);

                // The frequency field is placed at column 2, leaving column 1 of row 2 empty
                // between the label and the field.
                constraintstxtAdvanced_MailHub_Client_PollFrequency.gridx = 2; constraintstxtAdvanced_MailHub_Client_PollFrequency.gridy = 2;
                constraintstxtAdvanced_MailHub_Client_PollFrequency.gridwidth = 1; constraintstxtAdvanced_MailHub_Client_PollFrequency.gridheight = 1;
                constraintstxtAdvanced_MailHub_Client_PollFrequency.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintstxtAdvanced_MailHub_Client_PollFrequency.anchor = java.awt.GridBagConstraints.WEST;
                constraintstxtAdvanced_MailHub_Client_PollFrequency.weightx = 0.0;
                constraintstxtAdvanced_MailHub_Client_PollFrequency.weighty = 0.0;
                getspnlAdvanced_MailHub_Client().add(gettxtAdvanced_MailHub_Client_PollFrequency(), constraintstxtAdvanced_MailHub_Client_PollFrequency);

                constraintschkAdvanced_MailHub_CallBack_Passive.gridx = 0; constraintschkAdvanced_MailHub_CallBack_Passive.gridy = 4;
                constraintschkAdvanced_MailHub_CallBack_Passive.gridwidth = 3; constraintschkAdvanced_MailHub_CallBack_Passive.gridheight = 1;
                constraintschkAdvanced_MailHub_CallBack_Passive.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintschkAdvanced_MailHub_CallBack_Passive.anchor = java.awt.GridBagConstraints.WEST;
                constraintschkAdvanced_MailHub_CallBack_Passive.weightx = 0.0;
                constraintschkAdvanced_MailHub_CallBack_Passive.weighty = 0.0;
                getspnlAdvanced_MailHub_Client().add(getchkAdvanced_MailHub_CallBack_Passive(), constraintschkAdvanced_MailHub_CallBack_Passive);

                // The separator spans all three columns and divides the polling settings above
                // from the call-back choices below.
                constraintsSeparatorPanel1.gridx = 0; constraintsSeparatorPanel1.gridy = 3;
                constraintsSeparatorPanel1.gridwidth = 3; constraintsSeparatorPanel1.gridheight = 1;
                constraintsSeparatorPanel1.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsSeparatorPanel1.anchor = java.awt.GridBagConstraints.CENTER;
                constraintsSeparatorPanel1.weightx = 0.0;
                constraintsSeparatorPanel1.weighty = 0.0;
                getspnlAdvanced_MailHub_Client().add(getSeparatorPanel1(), constraintsSeparatorPanel1);

                constraintschkAdvanced_MailHub_CallBack_Active_Port.gridx = 0; constraintschkAdvanced_MailHub_CallBack_Active_Port.gridy = 5;
                constraintschkAdvanced_MailHub_CallBack_Active_Port.gridwidth = 1; constraintschkAdvanced_MailHub_CallBack_Active_Port.gridheight = 1;
                constraintschkAdvanced_MailHub_CallBack_Active_Port.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintschkAdvanced_MailHub_CallBack_Active_Port.anchor = java.awt.GridBagConstraints.WEST;
                constraintschkAdvanced_MailHub_CallBack_Active_Port.weightx = 0.0;
                constraintschkAdvanced_MailHub_CallBack_Active_Port.weighty = 0.0;
                getspnlAdvanced_MailHub_Client().add(getchkAdvanced_MailHub_CallBack_Active_Port(), constraintschkAdvanced_MailHub_CallBack_Active_Port);

                constraintschkAdvanced_MailHub_CallBack_Active_Host.gridx = 0; constraintschkAdvanced_MailHub_CallBack_Active_Host.gridy = 6;
                constraintschkAdvanced_MailHub_CallBack_Active_Host.gridwidth = 1; constraintschkAdvanced_MailHub_CallBack_Active_Host.gridheight = 1;
                constraintschkAdvanced_MailHub_CallBack_Active_Host.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintschkAdvanced_MailHub_CallBack_Active_Host.anchor = java.awt.GridBagConstraints.WEST;
                constraintschkAdvanced_MailHub_CallBack_Active_Host.weightx = 0.0;
                constraintschkAdvanced_MailHub_CallBack_Active_Host.weighty = 0.0;
                getspnlAdvanced_MailHub_Client().add(getchkAdvanced_MailHub_CallBack_Active_Host(), constraintschkAdvanced_MailHub_CallBack_Active_Host);

                // The host field shares row 6 with its checkbox, while the port field sits in row
                // 5 beside the current-IP choice, so each active mode has its input on the same
                // line.
                constraintstxtAdvanced_MailHub_CallBack_Host.gridx = 1; constraintstxtAdvanced_MailHub_CallBack_Host.gridy = 6;
                constraintstxtAdvanced_MailHub_CallBack_Host.gridwidth = 2; constraintstxtAdvanced_MailHub_CallBack_Host.gridheight = 1;
                constraintstxtAdvanced_MailHub_CallBack_Host.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintstxtAdvanced_MailHub_CallBack_Host.anchor = java.awt.GridBagConstraints.WEST;
                constraintstxtAdvanced_MailHub_CallBack_Host.weightx = 0.0;
                constraintstxtAdvanced_MailHub_CallBack_Host.weighty = 0.0;
                getspnlAdvanced_MailHub_Client().add(gettxtAdvanced_MailHub_CallBack_Host(), constraintstxtAdvanced_MailHub_CallBack_Host);

                constraintstxtAdvanced_MailHub_CallBack_Port.gridx = 2; constraintstxtAdvanced_MailHub_CallBack_Port.gridy = 5;
                constraintstxtAdvanced_MailHub_CallBack_Port.gridwidth = 1; constraintstxtAdvanced_MailHub_CallBack_Port.gridheight = 1;
                constraintstxtAdvanced_MailHub_CallBack_Port.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintstxtAdvanced_MailHub_CallBack_Port.anchor = java.awt.GridBagConstraints.WEST;
                constraintstxtAdvanced_MailHub_CallBack_Port.weightx = 0.0;
                constraintstxtAdvanced_MailHub_CallBack_Port.weighty = 0.0;
                getspnlAdvanced_MailHub_Client().add(gettxtAdvanced_MailHub_CallBack_Port(), constraintstxtAdvanced_MailHub_CallBack_Port);

                constraintsLabel.gridx = 1; constraintsLabel.gridy = 5;
                constraintsLabel.gridwidth = 1; constraintsLabel.gridheight = 1;
                constraintsLabel.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsLabel.anchor = java.awt.GridBagConstraints.WEST;
                constraintsLabel.weightx = 0.0;
                constraintsLabel.weighty = 0.0;
                getspnlAdvanced_MailHub_Client().add(getLabel(), constraintsLabel);

                constraintsLabel10.gridx = 0; constraintsLabel10.gridy = 0;
                constraintsLabel10.gridwidth = 3; constraintsLabel10.gridheight = 1;
                constraintsLabel10.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsLabel10.anchor = java.awt.GridBagConstraints.WEST;
                constraintsLabel10.weightx = 0.0;
                constraintsLabel10.weighty = 0.0;
                getspnlAdvanced_MailHub_Client().add(getLabel10(), constraintsLabel10);

                constraintstxtAdvanced_MailHub_Client_PollHost.gridx = 0; constraintstxtAdvanced_MailHub_Client_PollHost.gridy = 1;
                constraintstxtAdvanced_MailHub_Client_PollHost.gridwidth = 3; constraintstxtAdvanced_MailHub_Client_PollHost.gridheight = 1;
                constraintstxtAdvanced_MailHub_Client_PollHost.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintstxtAdvanced_MailHub_Client_PollHost.anchor = java.awt.GridBagConstraints.WEST;
                constraintstxtAdvanced_MailHub_Client_PollHost.weightx = 0.0;
                constraintstxtAdvanced_MailHub_Client_PollHost.weighty = 0.0;
                getspnlAdvanced_MailHub_Client().add(gettxtAdvanced_MailHub_Client_PollHost(), constraintstxtAdvanced_MailHub_Client_PollHost);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjspnlAdvanced_MailHub_Client;
    }

    /** Return the Client/Server object. */
    private StructurePanel getspnlAdvanced_MailHub_ClientServer() {
        java.awt.GridBagConstraints constraintstxtAdvanced_MailHub_Password = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsLabel6 = new java.awt.GridBagConstraints();

        if (ivjspnlAdvanced_MailHub_ClientServer == null) {
            try {
                ivjspnlAdvanced_MailHub_ClientServer = new StructurePanel();
                ivjspnlAdvanced_MailHub_ClientServer.setName("spnlAdvanced_MailHub_ClientServer");
                ivjspnlAdvanced_MailHub_ClientServer.setLayout(new java.awt.GridBagLayout());
                ivjspnlAdvanced_MailHub_ClientServer.setBorderText("Client/Server");

                // The password field spans columns 1 and 2 with some horizontal weight, so it
                // widens with the panel; its label stays in column 0.
                constraintstxtAdvanced_MailHub_Password.gridx = 1; constraintstxtAdvanced_MailHub_Password.gridy = 0;
                constraintstxtAdvanced_MailHub_Password.gridwidth = 2; constraintstxtAdvanced_MailHub_Password.gridheight = 1;
                constraintstxtAdvanced_MailHub_Password.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintstxtAdvanced_MailHub_Password.anchor = java.awt.GridBagConstraints.WEST;
                constraintstxtAdvanced_MailHub_Password.weightx = 0.1;
                constraintstxtAdvanced_MailHub_Password.weighty = 0.0;
                getspnlAdvanced_MailHub_ClientServer().add(gettxtAdvanced_MailHub_Password(), constraintstxtAdvanced_MailHub_Password);

                constraintsLabel6.gridx = 0; constraintsLabel6.gridy = 0;
                constraintsLabel6.gridwidth = 1; constraintsLabel6.gridheight = 1;
                constraintsLabel6.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsLabel6.anchor = java.awt.GridBagConstraints.WEST;
                constraintsLabel6.weightx = 0.0;
                constraintsLabel6.weighty = 0.0;
                getspnlAdvanced_MailHub_ClientServer().add(getLabel6(), constraintsLabel6);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjspnlAdvanced_MailHub_ClientServer;
    }

    /** Return the Role object. */
    private StructurePanel getspnlAdvanced_MailHub_Role() {
        java.awt.GridBagConstraints constraintschkAdvanced_MailHub_Role_Standalone = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintschkAdvanced_MailHub_Role_Server = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintschkAdvanced_MailHub_Role_Client = new java.awt.GridBagConstraints();

        if (ivjspnlAdvanced_MailHub_Role == null) {
            try {
                ivjspnlAdvanced_MailHub_Role = new StructurePanel();
                ivjspnlAdvanced_MailHub_Role.setName("spnlAdvanced_MailHub_Role");
                ivjspnlAdvanced_MailHub_Role.setLayout(new java.awt.GridBagLayout());
                ivjspnlAdvanced_MailHub_Role.setBorderText("Role");

                // Role row: Standalone at column 0, a separator at column 1, then Server at column
                // 2 and Client at column 3.
                constraintschkAdvanced_MailHub_Role_Standalone.gridx = 0; constraintschkAdvanced_MailHub_Role_Standalone.gridy = 0;
                constraintschkAdvanced_MailHub_Role_Standalone.gridwidth = 1; constraintschkAdvanced_MailHub_Role_Standalone.gridheight = 1;
                constraintschkAdvanced_MailHub_Role_Standalone.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintschkAdvanced_MailHub_Role_Standalone.anchor = java.awt.GridBagConstraints.WEST;
                constraintschkAdvanced_MailHub_Role_Standalone.weightx = 0.0;
                constraintschkAdvanced_MailHub_Role_Standalone.weighty = 0.0;
                getspnlAdvanced_MailHub_Role().add(getchkAdvanced_MailHub_Role_Standalone(), constraintschkAdvanced_MailHub_Role_Standalone);

                constraintschkAdvanced_MailHub_Role_Server.gridx = 2; constraintschkAdvanced_MailHub_Role_Server.gridy = 0;
                constraintschkAdvanced_MailHub_Role_Server.gridwidth = 1; constraintschkAdvanced_MailHub_Role_Server.gridheight = 1;
                constraintschkAdvanced_MailHub_Role_Server.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintschkAdvanced_MailHub_Role_Server.anchor = java.awt.GridBagConstraints.WEST;
                constraintschkAdvanced_MailHub_Role_Server.weightx = 0.0;
                constraintschkAdvanced_MailHub_Role_Server.weighty = 0.0;
                getspnlAdvanced_MailHub_Role().add(getchkAdvanced_MailHub_Role_Server(), constraintschkAdvanced_MailHub_Role_Server);

                constraintschkAdvanced_MailHub_Role_Client.gridx = 3; constraintschkAdvanced_MailHub_Role_Client.gridy = 0;
                constraintschkAdvanced_MailHub_Role_Client.gridwidth = 1; constraintschkAdvanced_MailHub_Role_Client.gridheight = 1;
                constraintschkAdvanced_MailHub_Role_Client.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintschkAdvanced_MailHub_Role_Client.anchor = java.awt.GridBagConstraints.WEST;
                constraintschkAdvanced_MailHub_Role_Client.weightx = 0.0;
                constraintschkAdvanced_MailHub_Role_Client.weighty = 0.0;
                getspnlAdvanced_MailHub_Role().add(getchkAdvanced_MailHub_Role_Client(), constraintschkAdvanced_MailHub_Role_Client);

                java.awt.GridBagConstraints constraintsSeparatorPanel11 = new java.awt.GridBagConstraints();
                constraintsSeparatorPanel11.gridx = 1; constraintsSeparatorPanel11.gridy = 0;
                constraintsSeparatorPanel11.gridwidth = 1; constraintsSeparatorPanel11.gridheight = 1;
                constraintsSeparatorPanel11.fill = java.awt.GridBagConstraints.BOTH;
                constraintsSeparatorPanel11.anchor = java.awt.GridBagConstraints.CENTER;
                constraintsSeparatorPanel11.weightx = 0.0;
                constraintsSeparatorPanel11.weighty = 0.0;
                // An inset of 3 pixels on the right only keeps the separator off the Server
                // checkbox.
                constraintsSeparatorPanel11.insets = new Insets(0, 0, 0, 3);
                getspnlAdvanced_MailHub_Role().add(getSeparatorPanel11(), constraintsSeparatorPanel11);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjspnlAdvanced_MailHub_Role;
    }

    /** Return the Quota by user object. */
    private StructurePanel getspnlAdvanced_MailStorage_Quota() {
        java.awt.GridBagConstraints constraintstxtAdvanced_MailStorage_Quota_MB = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsLabel81 = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintstxtAdvanced_MailStorage_Quota_Mails = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsLabel71 = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintstxtAdvanced_MailStorage_Quota_Days = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsLabel9 = new java.awt.GridBagConstraints();

        if (ivjspnlAdvanced_MailStorage_Quota == null) {
            try {
                ivjspnlAdvanced_MailStorage_Quota = new StructurePanel();
                ivjspnlAdvanced_MailStorage_Quota.setName("spnlAdvanced_MailStorage_Quota");
                ivjspnlAdvanced_MailStorage_Quota.setLayout(new java.awt.GridBagLayout());
                ivjspnlAdvanced_MailStorage_Quota.setBorderText("Quota by user");

                // Fields stand in column 0 and their labels in column 1; rows are 0 days, 1
                // megabytes and 2 mail count, which differs from the Days, Mails, MB order in
                // which copyGUItoDOM parses them.
                constraintstxtAdvanced_MailStorage_Quota_MB.gridx = 0; constraintstxtAdvanced_MailStorage_Quota_MB.gridy = 1;
                constraintstxtAdvanced_MailStorage_Quota_MB.gridwidth = 1; constraintstxtAdvanced_MailStorage_Quota_MB.gridheight = 1;
                constraintstxtAdvanced_MailStorage_Quota_MB.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintstxtAdvanced_MailStorage_Quota_MB.anchor = java.awt.GridBagConstraints.WEST;
                constraintstxtAdvanced_MailStorage_Quota_MB.weightx = 0.0;
                constraintstxtAdvanced_MailStorage_Quota_MB.weighty = 0.0;
                getspnlAdvanced_MailStorage_Quota().add(gettxtAdvanced_MailStorage_Quota_MB(), constraintstxtAdvanced_MailStorage_Quota_MB);

                constraintsLabel81.gridx = 1; constraintsLabel81.gridy = 1;
                constraintsLabel81.gridwidth = 1; constraintsLabel81.gridheight = 1;
                constraintsLabel81.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsLabel81.anchor = java.awt.GridBagConstraints.WEST;
                constraintsLabel81.weightx = 0.0;
                constraintsLabel81.weighty = 0.0;
                getspnlAdvanced_MailStorage_Quota().add(getLabel81(), constraintsLabel81);

                constraintstxtAdvanced_MailStorage_Quota_Mails.gridx = 0; constraintstxtAdvanced_MailStorage_Quota_Mails.gridy = 2;
                constraintstxtAdvanced_MailStorage_Quota_Mails.gridwidth = 1; constraintstxtAdvanced_MailStorage_Quota_Mails.gridheight = 1;
                constraintstxtAdvanced_MailStorage_Quota_Mails.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintstxtAdvanced_MailStorage_Quota_Mails.anchor = java.awt.GridBagConstraints.WEST;
                constraintstxtAdvanced_MailStorage_Quota_Mails.weightx = 0.0;
                constraintstxtAdvanced_MailStorage_Quota_Mails.weighty = 0.0;
                getspnlAdvanced_MailStorage_Quota().add(gettxtAdvanced_MailStorage_Quota_Mails(), constraintstxtAdvanced_MailStorage_Quota_Mails);

                constraintsLabel71.gridx = 1; constraintsLabel71.gridy = 2;
                constraintsLabel71.gridwidth = 1; constraintsLabel71.gridheight = 1;
                constraintsLabel71.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsLabel71.anchor = java.awt.GridBagConstraints.WEST;
                constraintsLabel71.weightx = 0.0;
                constraintsLabel71.weighty = 0.0;
                getspnlAdvanced_MailStorage_Quota().add(getLabel71(), constraintsLabel71);

                constraintstxtAdvanced_MailStorage_Quota_Days.gridx = 0; constraintstxtAdvanced_MailStorage_Quota_Days.gridy = 0;
                constraintstxtAdvanced_MailStorage_Quota_Days.gridwidth = 1; constraintstxtAdvanced_MailStorage_Quota_Days.gridheight = 1;
                constraintstxtAdvanced_MailStorage_Quota_Days.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintstxtAdvanced_MailStorage_Quota_Days.anchor = java.awt.GridBagConstraints.WEST;
                constraintstxtAdvanced_MailStorage_Quota_Days.weightx = 0.0;
                constraintstxtAdvanced_MailStorage_Quota_Days.weighty = 0.0;
                getspnlAdvanced_MailStorage_Quota().add(gettxtAdvanced_MailStorage_Quota_Days(), constraintstxtAdvanced_MailStorage_Quota_Days);

                constraintsLabel9.gridx = 1; constraintsLabel9.gridy = 0;
                constraintsLabel9.gridwidth = 1; constraintsLabel9.gridheight = 1;
                constraintsLabel9.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsLabel9.anchor = java.awt.GridBagConstraints.WEST;
                constraintsLabel9.weightx = 0.0;
                constraintsLabel9.weighty = 0.0;
                getspnlAdvanced_MailStorage_Quota().add(getLabel9(), constraintsLabel9);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjspnlAdvanced_MailStorage_Quota;
    }

    /** Return the Networks object. */
    private StructurePanel getspnlAdvanced_Networks() {
        java.awt.GridBagConstraints constraintsLabel3 = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsLabel1 = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintstxtAdvanced_Networks = new java.awt.GridBagConstraints();

        if (ivjspnlAdvanced_Networks == null) {
            try {
                ivjspnlAdvanced_Networks = new StructurePanel();
                ivjspnlAdvanced_Networks.setName("spnlAdvanced_Networks");
                ivjspnlAdvanced_Networks.setLayout(new java.awt.GridBagLayout());
                ivjspnlAdvanced_Networks.setBorderText("Network filter template");

                // Stacked in one column: the hint, the format example, then the text area, each
                // filling its cell.
                constraintsLabel3.gridx = 0; constraintsLabel3.gridy = 0;
                constraintsLabel3.gridwidth = 1; constraintsLabel3.gridheight = 1;
                constraintsLabel3.fill = java.awt.GridBagConstraints.BOTH;
                constraintsLabel3.anchor = java.awt.GridBagConstraints.WEST;
                constraintsLabel3.weightx = 0.0;
                constraintsLabel3.weighty = 0.0;
                getspnlAdvanced_Networks().add(getLabel3(), constraintsLabel3);
                
                constraintsLabel1.gridx = 0; constraintsLabel1.gridy = 1;
                constraintsLabel1.gridwidth = 1; constraintsLabel1.gridheight = 1;
                constraintsLabel1.fill = java.awt.GridBagConstraints.BOTH;
                constraintsLabel1.anchor = java.awt.GridBagConstraints.WEST;
                constraintsLabel1.weightx = 0.0;
                constraintsLabel1.weighty = 0.0;
                getspnlAdvanced_Networks().add(getLabel1(), constraintsLabel1);
                
                constraintstxtAdvanced_Networks.gridx = 0; constraintstxtAdvanced_Networks.gridy = 2;
                constraintstxtAdvanced_Networks.gridwidth = 1; constraintstxtAdvanced_Networks.gridheight = 1;
                constraintstxtAdvanced_Networks.fill = java.awt.GridBagConstraints.BOTH;
                constraintstxtAdvanced_Networks.anchor = java.awt.GridBagConstraints.WEST;
                constraintstxtAdvanced_Networks.weightx = 0.0;
                constraintstxtAdvanced_Networks.weighty = 0.0;
                getspnlAdvanced_Networks().add(gettxtAdvanced_Networks(), constraintstxtAdvanced_Networks);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjspnlAdvanced_Networks;
    }

    /** Return the spnlDomainAlias object. */
    private StructurePanel getspnlDomainAlias() {
        if (ivjspnlDomainAlias == null) {
            try {
                ivjspnlDomainAlias = new StructurePanel();
                ivjspnlDomainAlias.setName("spnlDomainAlias");
                // A GridLayout holding a single component lets the text field fill the whole
                // bordered panel; GridLayout places components by order, so the name string passed
                // to add does not affect placement.
                ivjspnlDomainAlias.setLayout(new java.awt.GridLayout());
                ivjspnlDomainAlias.setBorderText("Domain is alias for domain ..");
                getspnlDomainAlias().add(gettxtDomainAlias(), gettxtDomainAlias().getName());
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjspnlDomainAlias;
    }

    /** Return the DomainList object. */
    private StructurePanel getspnlDomainList() {
        java.awt.GridBagConstraints constraintslstDomains = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsbtnNew = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsbtnStore = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsbtnCancel = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsbtnDelete = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsbtnHelp = new java.awt.GridBagConstraints();

        if (ivjspnlDomainList == null) {
            try {
                ivjspnlDomainList = new StructurePanel();
                ivjspnlDomainList.setName("spnlDomainList");
                ivjspnlDomainList.setLayout(new java.awt.GridBagLayout());
                ivjspnlDomainList.setBorderText("Domains");

                // The list spans all five button columns in row 0 and carries weights, so it takes
                // any extra space while the buttons keep their size in row 1.
                constraintslstDomains.gridx = 0; constraintslstDomains.gridy = 0;
                constraintslstDomains.gridwidth = 5; constraintslstDomains.gridheight = 1;
                constraintslstDomains.fill = java.awt.GridBagConstraints.BOTH;
                constraintslstDomains.anchor = java.awt.GridBagConstraints.WEST;
                constraintslstDomains.weightx = 0.1;
                constraintslstDomains.weighty = 0.1;
                getspnlDomainList().add(getlstDomains(), constraintslstDomains);

                // The buttons set no fill, so each keeps its preferred size; New, Store, Cancel,
                // Delete and Help occupy columns 0 to 4.
                constraintsbtnNew.gridx = 0; constraintsbtnNew.gridy = 1;
                constraintsbtnNew.gridwidth = 1; constraintsbtnNew.gridheight = 1;
                constraintsbtnNew.anchor = java.awt.GridBagConstraints.WEST;
                constraintsbtnNew.weightx = 0.0;
                constraintsbtnNew.weighty = 0.0;
                getspnlDomainList().add(getbtnNew(), constraintsbtnNew);

                constraintsbtnStore.gridx = 1; constraintsbtnStore.gridy = 1;
                constraintsbtnStore.gridwidth = 1; constraintsbtnStore.gridheight = 1;
                constraintsbtnStore.anchor = java.awt.GridBagConstraints.WEST;
                constraintsbtnStore.weightx = 0.0;
                constraintsbtnStore.weighty = 0.0;
                getspnlDomainList().add(getbtnStore(), constraintsbtnStore);

                constraintsbtnCancel.gridx = 2; constraintsbtnCancel.gridy = 1;
                constraintsbtnCancel.gridwidth = 1; constraintsbtnCancel.gridheight = 1;
                constraintsbtnCancel.anchor = java.awt.GridBagConstraints.WEST;
                constraintsbtnCancel.weightx = 0.0;
                constraintsbtnCancel.weighty = 0.0;
                getspnlDomainList().add(getbtnCancel(), constraintsbtnCancel);

                constraintsbtnDelete.gridx = 3; constraintsbtnDelete.gridy = 1;
                constraintsbtnDelete.gridwidth = 1; constraintsbtnDelete.gridheight = 1;
                constraintsbtnDelete.anchor = java.awt.GridBagConstraints.WEST;
                constraintsbtnDelete.weightx = 0.0;
                constraintsbtnDelete.weighty = 0.0;
                getspnlDomainList().add(getbtnDelete(), constraintsbtnDelete);

                constraintsbtnHelp.gridx = 4; constraintsbtnHelp.gridy = 1;
                constraintsbtnHelp.gridwidth = 1; constraintsbtnHelp.gridheight = 1;
                constraintsbtnHelp.anchor = java.awt.GridBagConstraints.WEST;
                constraintsbtnHelp.weightx = 0.0;
                constraintsbtnHelp.weighty = 0.0;
                getspnlDomainList().add(getbtnHelp(), constraintsbtnHelp);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjspnlDomainList;
    }

    /** Return the spnlDomainName object. */
    private StructurePanel getspnlDomainName() {
        if (ivjspnlDomainName == null) {
            try {
                ivjspnlDomainName = new StructurePanel();
                ivjspnlDomainName.setName("spnlDomainName");
                // Same single-component GridLayout as the alias panel, so the name field fills its
                // bordered panel.
                ivjspnlDomainName.setLayout(new java.awt.GridLayout());
                ivjspnlDomainName.setBorderText("Domain name");
                getspnlDomainName().add(gettxtName(), gettxtName().getName());
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjspnlDomainName;
    }

    /** Return the spnlMail object. */
    private StructurePanel getspnlMail() {
        java.awt.GridBagConstraints constraintsLabel4 = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintstxtCatchAll = new java.awt.GridBagConstraints();

        if (ivjspnlMail == null) {
            try {
                ivjspnlMail = new StructurePanel();
                ivjspnlMail.setName("spnlMail");
                ivjspnlMail.setLayout(new java.awt.GridBagLayout());
                ivjspnlMail.setBorderText("Mail management");

                // Label above field in a single column, both anchored to the north-west corner of
                // their cells.
                constraintsLabel4.gridx = 0; constraintsLabel4.gridy = 0;
                constraintsLabel4.gridwidth = 1; constraintsLabel4.gridheight = 1;
                constraintsLabel4.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsLabel4.anchor = java.awt.GridBagConstraints.NORTHWEST;
                constraintsLabel4.weightx = 0.0;
                constraintsLabel4.weighty = 0.0;
                getspnlMail().add(getLabel4(), constraintsLabel4);

                constraintstxtCatchAll.gridx = 0; constraintstxtCatchAll.gridy = 1;
                constraintstxtCatchAll.gridwidth = 1; constraintstxtCatchAll.gridheight = 1;
                constraintstxtCatchAll.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintstxtCatchAll.anchor = java.awt.GridBagConstraints.NORTHWEST;
                constraintstxtCatchAll.weightx = 0.0;
                constraintstxtCatchAll.weighty = 0.0;
                getspnlMail().add(gettxtCatchAll(), constraintstxtCatchAll);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjspnlMail;
    }

    /** Return the spnlMemo object. */
    private StructurePanel getspnlMemo() {
        java.awt.GridBagConstraints constraintstxtMemo = new java.awt.GridBagConstraints();

        if (ivjspnlMemo == null) {
            try {
                ivjspnlMemo = new StructurePanel();
                ivjspnlMemo.setName("spnlMemo");
                ivjspnlMemo.setLayout(new java.awt.GridBagLayout());
                ivjspnlMemo.setBorderText("Memo");

                // The memo area is the only component and carries weights, so it fills the
                // bordered panel.
                constraintstxtMemo.gridx = 0; constraintstxtMemo.gridy = 0;
                constraintstxtMemo.gridwidth = 1; constraintstxtMemo.gridheight = 1;
                constraintstxtMemo.fill = java.awt.GridBagConstraints.BOTH;
                constraintstxtMemo.anchor = java.awt.GridBagConstraints.WEST;
                constraintstxtMemo.weightx = 0.1;
                constraintstxtMemo.weighty = 0.1;
                getspnlMemo().add(gettxtMemo(), constraintstxtMemo);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjspnlMemo;
    }

    /** Return the spnlSecurity property value. */
    private StructurePanel getspnlSecurity() {
        java.awt.GridBagConstraints constraintschkSMTP_after_POP3 = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintstxtSessionTimeout = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsLabel5 = new java.awt.GridBagConstraints();

        if (ivjspnlSecurity == null) {
            try {
                ivjspnlSecurity = new StructurePanel();
                ivjspnlSecurity.setName("spnlSecurity");
                ivjspnlSecurity.setLayout(new java.awt.GridBagLayout());
                ivjspnlSecurity.setBorderText("Security");

                // The SMTP-after-POP3 checkbox spans row 0; row 1 holds the timeout label in
                // column 0 and the field from column 1 on.
                constraintschkSMTP_after_POP3.gridx = 0; constraintschkSMTP_after_POP3.gridy = 0;
                constraintschkSMTP_after_POP3.gridwidth = 3; constraintschkSMTP_after_POP3.gridheight = 1;
                constraintschkSMTP_after_POP3.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintschkSMTP_after_POP3.anchor = java.awt.GridBagConstraints.CENTER;
                constraintschkSMTP_after_POP3.weightx = 0.0;
                constraintschkSMTP_after_POP3.weighty = 0.0;
                getspnlSecurity().add(getchkSMTP_after_POP3(), constraintschkSMTP_after_POP3);

                constraintstxtSessionTimeout.gridx = 1; constraintstxtSessionTimeout.gridy = 1;
                constraintstxtSessionTimeout.gridwidth = 3; constraintstxtSessionTimeout.gridheight = 1;
                constraintstxtSessionTimeout.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintstxtSessionTimeout.anchor = java.awt.GridBagConstraints.CENTER;
                constraintstxtSessionTimeout.weightx = 0.0;
                constraintstxtSessionTimeout.weighty = 0.0;
                getspnlSecurity().add(gettxtSessionTimeout(), constraintstxtSessionTimeout);

                constraintsLabel5.gridx = 0; constraintsLabel5.gridy = 1;
                constraintsLabel5.gridwidth = 1; constraintsLabel5.gridheight = 1;
                // No fill is set for this label, so it keeps its preferred size, centred in its
                // cell.
                constraintsLabel5.anchor = java.awt.GridBagConstraints.CENTER;
                constraintsLabel5.weightx = 0.0;
                constraintsLabel5.weighty = 0.0;
                getspnlSecurity().add(getLabel5(), constraintsLabel5);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjspnlSecurity;
    }

    /** Return the txtAdvanced_MailHub_CallBack_Host property value. */
    private java.awt.TextField gettxtAdvanced_MailHub_CallBack_Host() {
        if (ivjtxtAdvanced_MailHub_CallBack_Host == null) {
            try {
                ivjtxtAdvanced_MailHub_CallBack_Host = new java.awt.TextField();
                ivjtxtAdvanced_MailHub_CallBack_Host.setName("txtAdvanced_MailHub_CallBack_Host");
                // setColumns only sets the preferred width in characters; it does not limit how
                // much text can be typed.
                ivjtxtAdvanced_MailHub_CallBack_Host.setColumns(3);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxtAdvanced_MailHub_CallBack_Host;
    }

    /** Return the txtAdvanced_MailHub_CallBack_Port property value. */
    private java.awt.TextField gettxtAdvanced_MailHub_CallBack_Port() {
        if (ivjtxtAdvanced_MailHub_CallBack_Port == null) {
            try {
                ivjtxtAdvanced_MailHub_CallBack_Port = new java.awt.TextField();
                ivjtxtAdvanced_MailHub_CallBack_Port.setName("txtAdvanced_MailHub_CallBack_Port");
                ivjtxtAdvanced_MailHub_CallBack_Port.setColumns(5);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxtAdvanced_MailHub_CallBack_Port;
    }

    /** Return the txtAdvanced_MailHub_Client_PollFrequency property value. */
    private java.awt.TextField gettxtAdvanced_MailHub_Client_PollFrequency() {
        if (ivjtxtAdvanced_MailHub_Client_PollFrequency == null) {
            try {
                ivjtxtAdvanced_MailHub_Client_PollFrequency = new java.awt.TextField();
                ivjtxtAdvanced_MailHub_Client_PollFrequency.setName("txtAdvanced_MailHub_Client_PollFrequency");
                ivjtxtAdvanced_MailHub_Client_PollFrequency.setColumns(3);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxtAdvanced_MailHub_Client_PollFrequency;
    }

    /** Return the txtAdvanced_MailHub_Client_PollHost property value. */
    private java.awt.TextField gettxtAdvanced_MailHub_Client_PollHost() {
        if (ivjtxtAdvanced_MailHub_Client_PollHost == null) {
            try {
                ivjtxtAdvanced_MailHub_Client_PollHost = new java.awt.TextField();
                ivjtxtAdvanced_MailHub_Client_PollHost.setName("txtAdvanced_MailHub_Client_PollHost");
                ivjtxtAdvanced_MailHub_Client_PollHost.setColumns(3);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxtAdvanced_MailHub_Client_PollHost;
    }

    /** Return the txtAdvanced_MailHub_Password property value. */
    private java.awt.TextField gettxtAdvanced_MailHub_Password() {
        if (ivjtxtAdvanced_MailHub_Password == null) {
            try {
                ivjtxtAdvanced_MailHub_Password = new java.awt.TextField();
                ivjtxtAdvanced_MailHub_Password.setName("txtAdvanced_MailHub_Password");
                // A preferred width of 20 characters; the field also gets weightx 0.1 in its
                // panel, so it can widen further.
                ivjtxtAdvanced_MailHub_Password.setColumns(20);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxtAdvanced_MailHub_Password;
    }

    /** Return the txtAdvanced_MailStorage_Quota_Days object. */
    private java.awt.TextField gettxtAdvanced_MailStorage_Quota_Days() {
        if (ivjtxtAdvanced_MailStorage_Quota_Days == null) {
            try {
                ivjtxtAdvanced_MailStorage_Quota_Days = new java.awt.TextField();
                ivjtxtAdvanced_MailStorage_Quota_Days.setName("txtAdvanced_MailStorage_Quota_Days");
                ivjtxtAdvanced_MailStorage_Quota_Days.setColumns(5);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxtAdvanced_MailStorage_Quota_Days;
    }

    /** Return the txtAdvanced_MailStorage_Quota_Mails object. */
    private java.awt.TextField gettxtAdvanced_MailStorage_Quota_Mails() {
        if (ivjtxtAdvanced_MailStorage_Quota_Mails == null) {
            try {
                ivjtxtAdvanced_MailStorage_Quota_Mails = new java.awt.TextField();
                ivjtxtAdvanced_MailStorage_Quota_Mails.setName("txtAdvanced_MailStorage_Quota_Mails");
                ivjtxtAdvanced_MailStorage_Quota_Mails.setColumns(5);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxtAdvanced_MailStorage_Quota_Mails;
    }

    /** Return the txtAdvanced_MailStorage_Quota_MB object. */
    private java.awt.TextField gettxtAdvanced_MailStorage_Quota_MB() {
        if (ivjtxtAdvanced_MailStorage_Quota_MB == null) {
            try {
                ivjtxtAdvanced_MailStorage_Quota_MB = new java.awt.TextField();
                ivjtxtAdvanced_MailStorage_Quota_MB.setName("txtAdvanced_MailStorage_Quota_MB");
                ivjtxtAdvanced_MailStorage_Quota_MB.setColumns(5);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxtAdvanced_MailStorage_Quota_MB;
    }

    /** Return the txtAdvanced_Networks property value. */
    private java.awt.TextArea gettxtAdvanced_Networks() {
        if (ivjtxtAdvanced_Networks == null) {
            try {
                ivjtxtAdvanced_Networks = new java.awt.TextArea();
                ivjtxtAdvanced_Networks.setName("txtAdvanced_Networks");
                // Five rows by 35 columns in a monospaced font, showing one network entry per line
                // as laid out by copyDOMtoGUI.
                ivjtxtAdvanced_Networks.setRows(5);
                ivjtxtAdvanced_Networks.setFont(new java.awt.Font("monospaced", 0, 12));
                ivjtxtAdvanced_Networks.setColumns(35);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxtAdvanced_Networks;
    }
    
    /** Return the txtCatchAll object. */
    private java.awt.TextField gettxtCatchAll() {
        if (ivjtxtCatchAll == null) {
            try {
                ivjtxtCatchAll = new java.awt.TextField();
                ivjtxtCatchAll.setName("txtCatchAll");
                ivjtxtCatchAll.setFont(new java.awt.Font("monospaced", 0, 12));
                ivjtxtCatchAll.setColumns(35);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxtCatchAll;
    }

    /** Return the txtDomainAlias object. */
    private java.awt.TextField gettxtDomainAlias() {
        if (ivjtxtDomainAlias == null) {
            try {
                ivjtxtDomainAlias = new java.awt.TextField();
                ivjtxtDomainAlias.setName("txtDomainAlias");
                ivjtxtDomainAlias.setFont(new java.awt.Font("monospaced", 0, 12));
                ivjtxtDomainAlias.setColumns(35);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxtDomainAlias;
    }

    /** Return the Memo object. */
    private java.awt.TextArea gettxtMemo() {
        if (ivjtxtMemo == null) {
            try {
                ivjtxtMemo = new java.awt.TextArea();
                ivjtxtMemo.setName("txtMemo");
                ivjtxtMemo.setRows(5);
                ivjtxtMemo.setFont(new java.awt.Font("monospaced", 0, 12));
                ivjtxtMemo.setColumns(35);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxtMemo;
    }

    /** Return the Name object. */
    private java.awt.TextField gettxtName() {
        if (ivjtxtName == null) {
            try {
                ivjtxtName = new java.awt.TextField();
                ivjtxtName.setName("txtName");
                ivjtxtName.setFont(new java.awt.Font("monospaced", 0, 12));
                ivjtxtName.setColumns(35);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxtName;
    }

    /** Return the txtSessionTimeout object. */
    private java.awt.TextField gettxtSessionTimeout() {
        if (ivjtxtSessionTimeout == null) {
            try {
                ivjtxtSessionTimeout = new java.awt.TextField();
                ivjtxtSessionTimeout.setName("txtSessionTimeout");
                // Four columns is only the preferred width; copyGUItoDOM parses whatever length is
                // typed.
                ivjtxtSessionTimeout.setColumns(4);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxtSessionTimeout;
    }

    /** Exception handler */
    public void handleException(Throwable t) {
        // Delegates to ConfigFrame; every connEtoC wrapper and every getter sends caught failures
        // here.
        super.handleException(t);
    }

    /** Initialize object */
    protected void init() {
        // init is the last step of initialize, so every ivj field used below already exists. Start
        // and end of the set-up are logged to ConfigFrame.logContext.
        ConfigFrame.logContext.write("# Domain manager init");
        // The ConfigFrame set-up runs before this class touches stchng.
        super.init();
        stchng.setName("Domain Configuration");
        // This frame is added as a state-change listener, so its stateChanged method handles the
        // states stchng reports.
        stchng.addStateChangeListener(this);
        stchng.registerMenuBar(ivjConfigDomainsMenuBar);
        // The button fields are passed directly; they exist because initialize built the domain
        // list panel that contains them.
        stchng.registerBtnNew(ivjbtnNew);
        stchng.registerBtnStore(ivjbtnStore);
        stchng.registerBtnCancel(ivjbtnCancel);
        stchng.registerBtnDelete(ivjbtnDelete);
        stchng.registerBtnHelp(ivjbtnHelp);
        // The domain list is the key field. The change triggers that follow are the 24 widgets
        // copyDOMtoGUI and copyGUItoDOM handle, including those on the three advanced frames,
        // which exist because initConnections built them.
        stchng.registerKeyField(ivjlstDomains);
        stchng.registerChangeTrigger(ivjtxtCatchAll);
        stchng.registerChangeTrigger(ivjtxtDomainAlias);
        stchng.registerChangeTrigger(ivjtxtMemo);
        stchng.registerChangeTrigger(ivjtxtName);
        stchng.registerChangeTrigger(ivjtxtSessionTimeout);
        stchng.registerChangeTrigger(ivjchkSMTP_after_POP3);
        stchng.registerChangeTrigger(ivjchkAdvanced_EnablePOP3);
        stchng.registerChangeTrigger(ivjchkAdvanced_EnableSMTP);
        stchng.registerChangeTrigger(ivjchkAdvanced_EnableAVScan);
        stchng.registerChangeTrigger(ivjtxtAdvanced_Networks);
        stchng.registerChangeTrigger(ivjtxtAdvanced_MailHub_CallBack_Host);
        stchng.registerChangeTrigger(ivjtxtAdvanced_MailHub_CallBack_Port);
        stchng.registerChangeTrigger(ivjtxtAdvanced_MailHub_Client_PollFrequency);
        stchng.registerChangeTrigger(ivjtxtAdvanced_MailHub_Client_PollHost);
        stchng.registerChangeTrigger(ivjtxtAdvanced_MailHub_Password);
        stchng.registerChangeTrigger(ivjchkAdvanced_MailHub_CallBack_Active_Host);
        stchng.registerChangeTrigger(ivjchkAdvanced_MailHub_CallBack_Active_Port);
        stchng.registerChangeTrigger(ivjchkAdvanced_MailHub_CallBack_Passive);
        stchng.registerChangeTrigger(ivjchkAdvanced_MailHub_Role_Client);
        stchng.registerChangeTrigger(ivjchkAdvanced_MailHub_Role_Server);
        stchng.registerChangeTrigger(ivjchkAdvanced_MailHub_Role_Standalone);
        stchng.registerChangeTrigger(ivjtxtAdvanced_MailStorage_Quota_Days);
        stchng.registerChangeTrigger(ivjtxtAdvanced_MailStorage_Quota_Mails);
        stchng.registerChangeTrigger(ivjtxtAdvanced_MailStorage_Quota_MB);
        // doBrowse runs only after every button and field has been registered.
        stchng.doBrowse();
        cfgSpamBayesian = new ConfigSpamBayesian();
        ConfigFrame.logContext.write("# Domain manager ready");
    }

    /** Register the event listeners and checkbox groups. **/
    private void initConnections() {
        // Listeners are attached through the getters, which builds any widget not built yet. The
        // three advanced frames are first created here, which is why the menu and close handlers
        // can later use their fields directly.
        getmnuQuit().addActionListener(this);
        // This frame listens to its own window events, so closing it goes through windowClosing
        // and only hides it.
        this.addWindowListener(this);
        // Selections in the domain list reach itemStateChanged.
        getlstDomains().addItemListener(this);
        getfrmAdvancedDomain_Security().addWindowListener(this);
        getbtnAdvanced_Help().addActionListener(this);
        getmniAdvanced_Security_Quit().addActionListener(this);
        getfrmAdvanced_MailHub().addWindowListener(this);
        getmniAdvanced_MailHub_Quit().addActionListener(this);
        getmniSecurity().addActionListener(this);
        getmniMailHub().addActionListener(this);
        getbtnAdvanced_MailHub_Help().addActionListener(this);
        getbtnAdvanced_MailStorage_Help().addActionListener(this);
        getfrmAdvanced_MailStorage().addWindowListener(this);
        getmniAdvanced_MailStorage_Quit().addActionListener(this);
        getmniQuotas().addActionListener(this);
        // Only the alias field gets a text listener; it toggles the security and mail panels
        // through txtDomainAlias_TextValueChanged.
        gettxtDomainAlias().addTextListener(this);

        // Joins the six radio checkboxes to their two groups: calls 1 to 3 form the role group,
        // calls 4 to 6 the call-back mode group.
        connPtoP1SetTarget();
        connPtoP2SetTarget();
        connPtoP3SetTarget();
        connPtoP4SetTarget();
        connPtoP5SetTarget();
        connPtoP6SetTarget();
    }

    /** Initialize and draw all GUI elements. */
    private void initialize() {
        java.awt.GridBagConstraints constraintsspnlDomainName = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsspnlSecurity = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsspnlMail = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsspnlDomainList = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsspnlMemo = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsspnlDomainAlias = new java.awt.GridBagConstraints();

        // The menu bar is set before the layout; getConfigDomainsMenuBar builds the File and
        // Advanced menus with all their items.
        setName("ConfigDomains");
        setMenuBar(getConfigDomainsMenuBar());
        setLayout(new java.awt.GridBagLayout());
        // Initial size in pixels; the grid below arranges two columns, with the memo across the
        // bottom.
        setSize(550, 399);
        setTitle("Domain configuration");

        // Right column, row 0 holds the domain name. Its other panels are the alias in row 2,
        // security in row 4 and mail in row 5, while rows 1 and 3 hold nothing.
        constraintsspnlDomainName.gridx = 1; constraintsspnlDomainName.gridy = 0;
        constraintsspnlDomainName.gridwidth = 1; constraintsspnlDomainName.gridheight = 1;
        constraintsspnlDomainName.fill = java.awt.GridBagConstraints.BOTH;
        constraintsspnlDomainName.anchor = java.awt.GridBagConstraints.NORTHWEST;
        constraintsspnlDomainName.weightx = 0.0;
        constraintsspnlDomainName.weighty = 0.0;
        add(getspnlDomainName(), constraintsspnlDomainName);

        constraintsspnlSecurity.gridx = 1; constraintsspnlSecurity.gridy = 4;
        constraintsspnlSecurity.gridwidth = 1; constraintsspnlSecurity.gridheight = 1;
        constraintsspnlSecurity.fill = java.awt.GridBagConstraints.BOTH;
        constraintsspnlSecurity.anchor = java.awt.GridBagConstraints.NORTHWEST;
        constraintsspnlSecurity.weightx = 0.0;
        constraintsspnlSecurity.weighty = 0.0;
        add(getspnlSecurity(), constraintsspnlSecurity);

        constraintsspnlMail.gridx = 1; constraintsspnlMail.gridy = 5;
        constraintsspnlMail.gridwidth = 1; constraintsspnlMail.gridheight = 1;
        constraintsspnlMail.fill = java.awt.GridBagConstraints.BOTH;
        constraintsspnlMail.anchor = java.awt.GridBagConstraints.NORTHWEST;
        constraintsspnlMail.weightx = 0.0;
        constraintsspnlMail.weighty = 0.0;
        add(getspnlMail(), constraintsspnlMail);

        // The domain list occupies column 0 over rows 0 to 5 and is the only main panel with
        // weights, so it absorbs extra window space.
        constraintsspnlDomainList.gridx = 0; constraintsspnlDomainList.gridy = 0;
        constraintsspnlDomainList.gridwidth = 1; constraintsspnlDomainList.gridheight = 6;
        constraintsspnlDomainList.fill = java.awt.GridBagConstraints.BOTH;
        constraintsspnlDomainList.anchor = java.awt.GridBagConstraints.NORTHWEST;
        constraintsspnlDomainList.weightx = 0.1;
        constraintsspnlDomainList.weighty = 0.1;
        add(getspnlDomainList(), constraintsspnlDomainList);

        // The memo spans both columns in row 6, beneath the list and the right-hand panels.
        constraintsspnlMemo.gridx = 0; constraintsspnlMemo.gridy = 6;
        constraintsspnlMemo.gridwidth = 2; constraintsspnlMemo.gridheight = 1;
        constraintsspnlMemo.fill = java.awt.GridBagConstraints.BOTH;
        constraintsspnlMemo.anchor = java.awt.GridBagConstraints.NORTHWEST;
        constraintsspnlMemo.weightx = 0.0;
        constraintsspnlMemo.weighty = 0.0;
        add(getspnlMemo(), constraintsspnlMemo);

        constraintsspnlDomainAlias.gridx = 1; constraintsspnlDomainAlias.gridy = 2;
        constraintsspnlDomainAlias.gridwidth = 1; constraintsspnlDomainAlias.gridheight = 1;
        constraintsspnlDomainAlias.fill = java.awt.GridBagConstraints.BOTH;
        constraintsspnlDomainAlias.anchor = java.awt.GridBagConstraints.NORTHWEST;
        constraintsspnlDomainAlias.weightx = 0.0;
        constraintsspnlDomainAlias.weighty = 0.0;
        add(getspnlDomainAlias(), constraintsspnlDomainAlias);

        // Order matters: initConnections creates the advanced frames and radio groups, and init
        // then registers their fields by direct field access; running init first would pass null
        // for every advanced-frame field.
        initConnections();
        init();
    }

    /** Event handler. User wants to load domain into editor window. */
    public void itemStateChanged(java.awt.event.ItemEvent e) {
        // Only events from the domain list are handled; they go through connEtoC3, so failures
        // reach handleException.
        if (e.getSource() == getlstDomains()) {
            connEtoC3(e);
        }
    }

    /** Event handler. User wants to load domain into editor window. */
    public void lstDomains_ItemStateChanged() {
        // Loads the selected domain into the editor and tells stchng whether a stored record is
        // shown. refreshDomainList also calls it directly, because selecting a list item from code
        // does not raise an ItemEvent.
        String strDomain = ivjlstDomains.getSelectedItem();
        // No selection, for instance after the list was emptied, means no record exists to edit or
        // delete.
        if (strDomain == null) {
            stchng.setRecordExists(false);
            return;
        }
        // Reads the record fresh from storage. null means it could not be read; the editor then
        // keeps its previous content while stchng is told no record exists.
        DomainRecord dom = ConfigFrame.smManager.domainRead(strDomain);
        if (dom == null) {
            stchng.setRecordExists(false);
            MessageBox.OK(this, "", "Cannot read domain '" + strDomain + "' !");
            return;
        }
        copyDOMtoGUI(dom);
        stchng.setRecordExists(true);
    }

    /**
     * Starting point for the program
     * @param args java.lang.String[]
     */
    public static void main(String[] args) {
        try {
            ConfigDomains aConfigDomains;
            // Standalone start-up for trying the window on its own; the constructor builds
            // everything.
            aConfigDomains = new ConfigDomains();
            try {
                // Looks up a window-closer helper class by name and constructs it with this
                // window. If the class is absent or construction fails, the empty catch ignores it
                // and the window is shown anyway.
                Class aCloserClass = Class.forName("com.ibm.uvm.abt.edit.WindowCloser");
                Class[] parmTypes = { java.awt.Window.class };
                Object[] parms = { aConfigDomains };
                java.lang.reflect.Constructor aCtor = aCloserClass.getConstructor(parmTypes);
                aCtor.newInstance(parms);
            } catch (Throwable exc) {};

            aConfigDomains.setVisible(true);
        } catch (Throwable exception) {
            // Any other failure prints a message to standard error and the stack trace to standard
            // output.
            System.err.println("In main() von net.welvora.admin.awt.ConfigFrame trat eine Ausnahmebedingung auf");
            exception.printStackTrace(System.out);
        }
    }
    
    /** Event handler. User clicked the MailHub menu. Show mail hub config. */
    public void mniMailHub_ActionEvents() {
        // Uses the field directly, relying on initConnections having created the frame; the saved
        // position is restored before the frame is shown.
        windowPos_load(ivjfrmAdvanced_MailHub);
        ivjfrmAdvanced_MailHub.setVisible(true);
    }
    
    /** Event handler. User clicked the Quotas menu. Show mail storage config. */
    public void mniQuotas_ActionEvents() {
        // Same restore-then-show step for the quota frame.
        windowPos_load(ivjfrmAdvanced_MailStorage);
        ivjfrmAdvanced_MailStorage.setVisible(true);
    }
    
    /** Event handler. User clicked the Security menu. Show security config. */
   public void mniSecurity_ActionEvents() {
        // Same restore-then-show step for the security frame.
        windowPos_load(ivjfrmAdvancedDomain_Security);
        ivjfrmAdvancedDomain_Security.setVisible(true);
    }
    
    /** Event handler. User quits. */
    public void mnuQuit_ActionEvents() {
        // Goes through this class's setVisible, which hides the frame but keeps it alive; a later
        // setVisible(true) reloads the domain list.
        setVisible(false);
    }

    /** A message from outside has been received */
    @Override
    public void mtaEvent(MTAEvent e) {
        // On a privilege change, lower privileges hide the window through ConfigFrame's
        // setVisible, bypassing the override here. A domain admin gets the list rebuilt. System
        // admin and superuser match no case, so their list is left as it was.
        if (e instanceof PrivilegeChanged) {
            switch (intRM_Privilege) {
                case UserRecord.PRIVILEGE_NONE:
                case UserRecord.PRIVILEGE_USER:
                case UserRecord.PRIVILEGE_POWERUSER:
                    super.setVisible(false);
                    break;
                case UserRecord.PRIVILEGE_DOMAINADMIN:
                    // refreshDomainList(null) selects the first listed domain, and for a domain
                    // admin the list holds at most the user's own domain.
                    refreshDomainList(null);
                    break;
                // no default needed
            }
        }
        // Every event, privilege change or not, is passed on to ConfigFrame afterwards; the switch
        // above therefore reads intRM_Privilege before ConfigFrame.mtaEvent runs.
        super.mtaEvent(e);
    }   
    
    /** Refresh the domain list and select the given domain, if present. */
    void refreshDomainList(String strDomainToSelect) {
        // Rebuilds the list from storage, then reselects a domain and reloads the editor. The list
        // is cleared first, so the two early returns below leave it empty without touching the
        // editor fields.
        ivjlstDomains.removeAll();
        // Any privilege value numerically below PRIVILEGE_DOMAINADMIN sees no domains.
        if (intRM_Privilege < UserRecord.PRIVILEGE_DOMAINADMIN) return;
        // A hidden frame is not filled; setVisible(true) calls this method again right after
        // showing the frame.
        if (isVisible() == false) return;
                
        // Domain part of the logged-in user name, used to restrict a domain admin to a single
        // entry.
        String strDomainMatch = Helper.splitUserName_getDomain(strRM_UserName);
        Vector vecDomains = smManager.domainReadAll();
        for (int i=0; i < vecDomains.size(); i++) {
            String strDomain = (String)vecDomains.elementAt(i);
            // A domain admin gets only the domain equal to strDomainMatch, compared
            // case-sensitively by equals; system admins and superusers get every domain; any other
            // privilege adds nothing.
            switch (intRM_Privilege) {
                case UserRecord.PRIVILEGE_DOMAINADMIN: // only the user's own domain
                    if (strDomain.equals(strDomainMatch)) ivjlstDomains.addItem(strDomain);
                    break;
                case UserRecord.PRIVILEGE_SYSTEMADMIN:
                case UserRecord.PRIVILEGE_SUPERUSER:
                    ivjlstDomains.addItem(strDomain);
                    break;
                // no default needed
            }
        }
        
        // With no domains listed, stchng is told no record exists, the editor is cleared with a
        // blank record, and the user configuration window, if one exists, rebuilds its user list
        // to match.
        if (ivjlstDomains.getItemCount() == 0) {
            stchng.setRecordExists(false);
            copyDOMtoGUI(new DomainRecord()); // clear the GUI
            ConfigUser cu = findConfigUser();
            if (cu != null) cu.refreshUserList(null);
            return;
        }
        // The first entry is the default selection and stays so when strDomainToSelect is null or
        // not in the list.
        ivjlstDomains.select(0);
        
        // Example: with a.org, b.org and c.org listed, asking for c.org moves the selection to
        // index 2, while asking for x.org leaves it on a.org.
        if (strDomainToSelect != null) {
            for (int i=0; i < ivjlstDomains.getItemCount(); i++) {
                if (ivjlstDomains.getItem(i).equals(strDomainToSelect)) {
                    ivjlstDomains.select(i);
                    break;
                }
            }
        }
        // Needed because select from code raises no ItemEvent; this loads the selected domain into
        // the editor.
        lstDomains_ItemStateChanged();
    }
    
    /** Raise or hide this frame */
    public void setVisible(boolean b) {
        // Below domain admin this override hides the frame whatever b is. Every other privilege
        // value, including any not listed, takes the default branch.
        switch (intRM_Privilege) {
            case UserRecord.PRIVILEGE_NONE:
            case UserRecord.PRIVILEGE_USER:
            case UserRecord.PRIVILEGE_POWERUSER:
                super.setVisible(false);
                break;
            default: 
                // The frame is made visible before refreshDomainList runs, because that method
                // returns early while the frame is hidden. Hiding triggers no refresh.
                super.setVisible(b);
                if (b) refreshDomainList(null);
                break;
        }
    }
    
    /** A state change has been performed by the user */
    public void stateChanged(StateChangeEvent e) {
        // A fresh record per event, so values from an earlier store or cancel never leak into what
        // copyGUItoDOM leaves at its defaults.
        DomainRecord dom = new DomainRecord();
        String strSelectedDomain = null;
        
        switch (e.getState()) {
            case StateChangeHandler.NEW:
                // New clears the editor to DomainRecord defaults and focuses the name field;
                // nothing is written until Store.
                copyDOMtoGUI(new DomainRecord());
                ivjtxtName.requestFocus();
                break;
            case StateChangeHandler.DELETE:
                // Deletion needs a selected domain and two confirmations; on any refusal e.reset()
                // is called and nothing is deleted.
                strSelectedDomain = ivjlstDomains.getSelectedItem();
                if (strSelectedDomain == null) {
                    e.reset();
                    break;
                }
                if (MessageBox.OK_CANCEL(this, "Warning", "Are you sure to delete domain '" + strSelectedDomain + "' ?") == false) {
                    e.reset();
                    break;
                }
                if (MessageBox.OK_CANCEL(this, "Really sure", "All users and mails for '" + strSelectedDomain + "' will be deleted !") == false) {
                    e.reset();
                    break;
                }
                // Deletion runs in this order: the domain, then its users, then the user frame's
                // domain list is refreshed, then the domain's mails, then this frame's list. The
                // cursor is reset only after all of it.
                setCursor(new Cursor(Cursor.WAIT_CURSOR));
                smManager.domainDelete(strSelectedDomain);
                smManager.userDeleteAllByDomain(strSelectedDomain);
                ConfigUser cu = findConfigUser();
                if (cu != null) cu.refreshDomainList(null);
                smManager.mailDeleteAllByDomain(strSelectedDomain);
                // Rebuilding the list selects the first remaining domain, or clears the editor
                // when none is left.
                refreshDomainList(null);
                setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                stchng.doBrowse();
                break;
            case StateChangeHandler.STORE:
                // On failure copyGUItoDOM has already shown its message and focused the field; the
                // partly filled dom is dropped.
                if (copyGUItoDOM(dom) == false) {
                    e.reset();
                    break;
                }
                // Store writes the validated record, shows it again so the normalised name
                // appears, then rebuilds the list with the stored domain selected, which reloads
                // it from storage.
                setCursor(new Cursor(Cursor.WAIT_CURSOR));
                smManager.domainWrite(dom);
                copyDOMtoGUI(dom);
                refreshDomainList(dom.getDomainName());
                stchng.doBrowse();
                setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                break;
            case StateChangeHandler.CANCEL:
                // Cancel asks first; declining resets the event and leaves the edits in place.
                if (MessageBox.OK_CANCEL(this, "", "Are you sure to abort this operation ?") == false) {
                    e.reset();
                    break;
                }
                setCursor(new Cursor(Cursor.WAIT_CURSOR));
                // Confirmed cancel reloads the selected domain from storage, discarding the edits
                // in the fields.
                strSelectedDomain = ivjlstDomains.getSelectedItem();
                // If no domain is selected, dom stays a new empty record. Cancel then clears the
                // editor instead of restoring a stored domain. A domain that can no longer be read
                // is gone from storage, so the list is read again.
                if (strSelectedDomain != null) dom = smManager.domainRead(strSelectedDomain);
                if (dom == null) refreshDomainList(null); else copyDOMtoGUI(dom);
                stchng.doBrowse();
                setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                break;
            // Help opens help for the main frame through the inherited frmHelp.
            case StateChangeHandler.HELP:
                frmHelp.showHelp(this);
                break;
            // no default needed
        }
        // A second pass over the same state: for state values 4 and 5, licenceCheck runs after the
        // first switch has finished handling the event.
        switch (e.getState()) {
            case 5:
            case 4:
                licenceCheck();
                break;
            // no default needed
        }
    }
    
    /** Event handler. User wants this domain as alias. Disable the security and mail panels. */
    public void textValueChanged(java.awt.event.TextEvent e) {
        // Only the alias field is registered as a text source; this test forwards its events to
        // connEtoC16.
        if (e.getSource() == ivjtxtDomainAlias) {
            connEtoC16(e);
        }
    }

    /** Event handler. User wants this domain as alias. Disable the security and mail panels. */
    public void txtDomainAlias_TextValueChanged() {
        // A non-empty alias disables the security and mail panels. The security panel's enabled
        // state serves as the flag for both, so each change toggles them at most once: typing a
        // first character disables both, further characters change nothing, and clearing the field
        // enables both again. copyGUItoDOM still reads and validates the disabled fields.
        if (ivjtxtDomainAlias.getText().trim().length() > 0 && ivjspnlSecurity.isEnabled()) {
            ivjspnlSecurity.setEnabled(false);
            ivjspnlMail.setEnabled(false);
            return;
        }
        // Whitespace-only text counts as empty, since the text is trimmed before its length is
        // checked.
        if (ivjtxtDomainAlias.getText().trim().length() == 0 && ivjspnlSecurity.isEnabled()==false) {
            ivjspnlSecurity.setEnabled(true);
            ivjspnlMail.setEnabled(true);
            return;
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
        // Each window that registered this listener is matched by identity: the main frame hides
        // through mnuQuit_ActionEvents, and each advanced frame saves its position and hides.
        if (e.getSource() == this) connEtoC1(e);
        if (e.getSource() == getfrmAdvancedDomain_Security()) connEtoC4(e);
        if (e.getSource() == getfrmAdvanced_MailHub()) connEtoC8(e);
        if (e.getSource() == getfrmAdvanced_MailStorage()) connEtoC13(e);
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
