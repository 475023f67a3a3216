package net.welvora.admin.awt;

import java.awt.Cursor;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

import net.welvora.event.MTAEvent;
import net.welvora.storage.StorageRecord;
import net.welvora.storage.UserRecord;
import net.welvora.util.Helper;

/**
 * Display user-related settings
 */
public class ConfigUser extends ConfigFrame implements ActionListener, ItemListener, WindowListener, StateChangeListener {

    /** The privilege of each entry of chsPrivilege, in the order of the entries */
    private static final int[] intPrivileges = {
        UserRecord.PRIVILEGE_USER,
        UserRecord.PRIVILEGE_POWERUSER,
        UserRecord.PRIVILEGE_DOMAINADMIN,
        UserRecord.PRIVILEGE_SYSTEMADMIN,
        UserRecord.PRIVILEGE_SUPERUSER };

    /** The domain whose users are listed; null while no domain is listed */
    private String strCurrentDomain = null;
    private ConfigSpamBayesian cfgSpamBayesian = null;
    private java.awt.MenuBar ivjConfigUserMenuBar = null;
    private java.awt.Menu ivjmnuFile = null;
    private java.awt.MenuItem ivjmnuQuit = null;
    private java.awt.Menu ivjmnuAdvanced = null;
    private java.awt.MenuItem ivjmniSecurity = null;
    private java.awt.MenuItem ivjmniQuotas = null;
    private java.awt.MenuItem ivjmniSpamFilter = null;
    private java.awt.Button ivjbtnCancel = null;
    private java.awt.Button ivjbtnDelete = null;
    private java.awt.Button ivjbtnHelp = null;
    private java.awt.Button ivjbtnNew = null;
    private java.awt.Button ivjbtnStore = null;
    private java.awt.Choice ivjchsDomains = null;
    private java.awt.List ivjlstUsers = null;
    private java.awt.TextField ivjtxtName = null;
    private java.awt.Label ivjlblDomain = null;
    private java.awt.TextField ivjtxtPassword = null;
    private java.awt.Checkbox ivjchkEnabled = null;
    private java.awt.Choice ivjchsPrivilege = null;
    private java.awt.Label ivjLabel1 = null;
    private java.awt.Label ivjLabel2 = null;
    private java.awt.Label ivjLabel3 = null;
    private java.awt.Label ivjLabel4 = null;
    private java.awt.Label ivjLabel5 = null;
    private java.awt.Label ivjLabel6 = null;
    private java.awt.Label ivjLabel7 = null;
    private java.awt.Label ivjLabel71 = null;
    private java.awt.Label ivjLabel81 = null;
    private java.awt.Label ivjLabel9 = null;
    private java.awt.TextField ivjtxtRedirect = null;
    private java.awt.TextArea ivjtxtCopies = null;
    private java.awt.Choice ivjchsSMTP_after_POP3 = null;
    private java.awt.TextField ivjtxtSessionTimeout = null;
    private java.awt.TextArea ivjtxtMemo = null;
    private StructurePanel ivjspnlUserList = null;
    private StructurePanel ivjspnlUserName = null;
    private StructurePanel ivjspnlPassword = null;
    private StructurePanel ivjspnlPrivilege = null;
    private StructurePanel ivjspnlMail = null;
    private StructurePanel ivjspnlSecurity = null;
    private StructurePanel ivjspnlMemo = null;
    private java.awt.Frame ivjfrmAdvancedUser_Security = null;
    private java.awt.MenuBar ivjfrmAdvancedUser_SecurityMenuBar = null;
    private java.awt.Menu ivjmnuAdvanced_Security_File = null;
    private java.awt.MenuItem ivjmniAdvanced_Security_Quit = null;
    private StructurePanel ivjspnlAdvanced_Restrict = null;
    private java.awt.Choice ivjchsAdvanced_RestrictIP_SMTP = null;
    private java.awt.Choice ivjchsAdvanced_RestrictIP_POP3 = null;
    private StructurePanel ivjspnlAdvanced_Networks = null;
    private java.awt.TextArea ivjtxtAdvanced_Networks = null;
    private java.awt.Panel ivjpnlAdvanced_Security_Action = null;
    private java.awt.Button ivjbtnAdvanced_Help = null;
    private java.awt.Frame ivjfrmAdvancedUser_MailStorage = null;
    private java.awt.MenuBar ivjfrmAdvancedUser_MailStorageMenuBar = null;
    private java.awt.Menu ivjmnuAdvanced_MailStorage_File = null;
    private java.awt.MenuItem ivjmniAdvanced_MailStorage_Quit = null;
    private StructurePanel ivjspnlAdvanced_MailStorage_Usage = null;
    private java.awt.CheckboxGroup ivjcbgAdvanced_MailStorage_Usage = null;
    private java.awt.Checkbox ivjchkAdvanced_MailStorage_Usage_None = null;
    private java.awt.Checkbox ivjchkAdvanced_MailStorage_Usage_Domain = null;
    private java.awt.Checkbox ivjchkAdvanced_MailStorage_Usage_Individual = null;
    private StructurePanel ivjspnlAdvanced_MailStorage_Quota = null;
    private java.awt.TextField ivjtxtAdvanced_MailStorage_Quota_Days = null;
    private java.awt.TextField ivjtxtAdvanced_MailStorage_Quota_Mails = null;
    private java.awt.TextField ivjtxtAdvanced_MailStorage_Quota_MB = null;
    private java.awt.Panel ivjpnlAdvanced_MailStorage_Action = null;
    private java.awt.Button ivjbtnAdvanced_MailStorage_Help = null;

    /* **************************************** GUI-Objekte erzeugen **************************************** */

    public ConfigUser() {
        super();
        initialize();
    }

    /** Perform any action triggered by a menu item or button */
    public void actionPerformed(java.awt.event.ActionEvent e) {
        // Each source is tested separately, as in ConfigDomains. Every source maps to exactly one
        // handler, so at most one branch runs.
        if (e.getSource() == getmnuQuit()) {
            connEtoC2();
        }
        if (e.getSource() == getmniSecurity()) {
            connEtoC5();
        }
        if (e.getSource() == getmniQuotas()) {
            connEtoC6();
        }
        if (e.getSource() == getmniSpamFilter()) {
            connEtoC7();
        }
        if (e.getSource() == getmniAdvanced_Security_Quit()) {
            connEtoC9();
        }
        if (e.getSource() == getmniAdvanced_MailStorage_Quit()) {
            connEtoC11();
        }
        if (e.getSource() == getbtnAdvanced_Help()) {
            connEtoC12();
        }
        if (e.getSource() == getbtnAdvanced_MailStorage_Help()) {
            connEtoC13();
        }
    }

    /** Event handler. User clicked the 'Help' button at the MailStorage frame. Show help. */
    public void btnAdvanced_MailStorage_Help_ActionEvents() {
        frmHelp.showHelp(ivjfrmAdvancedUser_MailStorage);
    }

    /** Event handler. User clicked the 'Help' button at the Security frame. Show help. */
    public void btnAdvanced_Security_Help_ActionEvents() {
        frmHelp.showHelp(ivjfrmAdvancedUser_Security);
    }

    /** Event handler. User chose another domain: list its users. */
    public void chsDomains_ItemStateChanged() {
        // While a record is edited the shown domain stays: the new or changed user belongs to
        // it. The choice is set back, since the state handler cannot disable a Choice.
        if (ivjbtnStore.isEnabled()) {
            if (strCurrentDomain != null) ivjchsDomains.select(strCurrentDomain);
            return;
        }
        refreshUserList(null);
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

    private void connEtoC3(java.awt.event.ItemEvent e) {
        try {
            this.lstUsers_ItemStateChanged();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC4(java.awt.event.ItemEvent e) {
        try {
            this.chsDomains_ItemStateChanged();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC5() {
        try {
            this.mniSecurity_ActionEvents();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC6() {
        try {
            this.mniQuotas_ActionEvents();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC7() {
        try {
            this.mniSpamFilter_ActionEvents();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC8(java.awt.event.WindowEvent e) {
        try {
            this.frmAdvanced_Security_WindowClosing();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC9() {
        try {
            this.frmAdvanced_Security_WindowClosing();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC10(java.awt.event.WindowEvent e) {
        try {
            this.frmAdvancedUser_MailStorage_WindowClosing();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC11() {
        try {
            this.frmAdvancedUser_MailStorage_WindowClosing();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC12() {
        try {
            this.btnAdvanced_Security_Help_ActionEvents();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC13() {
        try {
            this.btnAdvanced_MailStorage_Help_ActionEvents();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * This makes the three quota usage checkboxes one group, so choosing one clears the others.
     */
    private void connPtoP1SetTarget() {
        try {
            this.getchkAdvanced_MailStorage_Usage_None().setCheckboxGroup(this.getcbgAdvanced_MailStorage_Usage());
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connPtoP2SetTarget() {
        try {
            this.getchkAdvanced_MailStorage_Usage_Domain().setCheckboxGroup(this.getcbgAdvanced_MailStorage_Usage());
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connPtoP3SetTarget() {
        try {
            this.getchkAdvanced_MailStorage_Usage_Individual().setCheckboxGroup(this.getcbgAdvanced_MailStorage_Usage());
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /** User record: Copy GUI to USR */
    boolean copyGUItoUSR(UserRecord usr) {
        // The name field holds the part before '@'; the user always belongs to the listed domain.
        // A null result means the name is invalid.
        String strUser = Helper.validateUserName(ivjtxtName.getText().trim() + "@" + strCurrentDomain);

        if (strUser == null) {
            MessageBox.OK(this, "Error", "User name isn't valid");
            ivjtxtName.requestFocus();
            return false;
        }
        usr.setUserName(strUser);
        usr.setPassWord(ivjtxtPassword.getText());
        usr.setEnabled(ivjchkEnabled.getState());
        usr.setPrivilege(intPrivileges[ivjchsPrivilege.getSelectedIndex()]);
        // Redirect and copies are trimmed; empty is allowed, anything else must be an address.
        String strRedirect = ivjtxtRedirect.getText().trim();
        if (strRedirect.length() > 0) {
            if (Helper.validateUserName(strRedirect) == null) {
                MessageBox.OK(this, "Error", "Malformed redirect address");
                ivjtxtRedirect.requestFocus();
                return false;
            }
        }
        usr.setRedirect(strRedirect);
        // The text area holds one address per line, while the stored form separates them with
        // ';'. copyUSRtoGUI does the reverse replacement.
        String[] strCopy = StorageRecord.conv_string2array(ivjtxtCopies.getText().replace('\n', ';'));
        for (int i = 0; i < strCopy.length; i++) {
            if (Helper.validateUserName(strCopy[i]) == null) {
                MessageBox.OK(this, "Error", "Malformed copy address '" + strCopy[i] + "'");
                ivjtxtCopies.requestFocus();
                return false;
            }
        }
        usr.setCopy(strCopy);
        usr.setMemo(ivjtxtMemo.getText());
        // The entries of the choices are in the order of the record's values.
        usr.setSMTP_after_POP3(ivjchsSMTP_after_POP3.getSelectedIndex());
        try {
            usr.setSessionTimeout(Integer.parseInt(ivjtxtSessionTimeout.getText()));
        } catch (NumberFormatException e) {
            MessageBox.OK(this, "Error", "Illegal value in field 'Session Timeout'");
            ivjtxtSessionTimeout.requestFocus();
            return false;
        }
        usr.setRestrictIP_SMTP(ivjchsAdvanced_RestrictIP_SMTP.getSelectedIndex());
        usr.setRestrictIP_POP3(ivjchsAdvanced_RestrictIP_POP3.getSelectedIndex());
        try {
            // One network per line in the text area, ';' between networks in the record. Any
            // parse failure rejects the whole record.
            usr.setIP_Networks(StorageRecord.conv_string2networks(ivjtxtAdvanced_Networks.getText().replace('\n', ';')));
        } catch (Throwable t) {
            MessageBox.OK(this, "Error", "Error while parsing the IP Networks\n" + t.toString());
            ivjtxtAdvanced_Networks.requestFocus();
            return false;
        }
        if (ivjchkAdvanced_MailStorage_Usage_None.getState())
            usr.setQuota_Usage(UserRecord.QUOTA_NONE);
        if (ivjchkAdvanced_MailStorage_Usage_Domain.getState())
            usr.setQuota_Usage(UserRecord.QUOTA_DOMAIN);
        if (ivjchkAdvanced_MailStorage_Usage_Individual.getState())
            usr.setQuota_Usage(UserRecord.QUOTA_INDIVIDUAL);
        try {
            usr.setQuota_Days(Integer.parseInt(ivjtxtAdvanced_MailStorage_Quota_Days.getText()));
            usr.setQuota_Mails(Integer.parseInt(ivjtxtAdvanced_MailStorage_Quota_Mails.getText()));
            usr.setQuota_MB(Integer.parseInt(ivjtxtAdvanced_MailStorage_Quota_MB.getText()));
        } catch (NumberFormatException e) {
            MessageBox.OK(this, "Error", "One or more malformed values (Mail storage)");
            ivjtxtAdvanced_MailStorage_Quota_Days.requestFocus();
            return false;
        }

        return true;
    }

    /** User record: Copy USR to GUI */
    void copyUSRtoGUI(UserRecord usr) {
        // The domain part is shown by lblDomain, the name field holds the part before '@'.
        String strUser = usr.getUserName();
        int intPos = strUser.indexOf('@');
        ivjtxtName.setText(intPos < 0 ? strUser : strUser.substring(0, intPos));
        ivjtxtPassword.setText(usr.getPassWord());
        ivjchkEnabled.setState(usr.getEnabled());
        for (int i = 0; i < intPrivileges.length; i++) {
            if (intPrivileges[i] == usr.getPrivilege()) ivjchsPrivilege.select(i);
        }
        ivjtxtRedirect.setText(usr.getRedirect());
        ivjtxtCopies.setText(StorageRecord.conv_array2string(usr.getCopy()).replace(';', '\n'));
        ivjtxtMemo.setText(usr.getMemo());
        ivjchsSMTP_after_POP3.select(usr.getSMTP_after_POP3());
        ivjtxtSessionTimeout.setText(String.valueOf(usr.getSessionTimeout()));
        ivjchsAdvanced_RestrictIP_SMTP.select(usr.getRestrictIP_SMTP());
        ivjchsAdvanced_RestrictIP_POP3.select(usr.getRestrictIP_POP3());
        ivjtxtAdvanced_Networks.setText(StorageRecord.conv_networks2string(usr.getIP_Networks()).replace(';', '\n'));
        switch (usr.getQuota_Usage()) {
            case UserRecord.QUOTA_NONE:
                ivjchkAdvanced_MailStorage_Usage_None.setState(true);
                break;
            case UserRecord.QUOTA_DOMAIN:
                ivjchkAdvanced_MailStorage_Usage_Domain.setState(true);
                break;
            case UserRecord.QUOTA_INDIVIDUAL:
                ivjchkAdvanced_MailStorage_Usage_Individual.setState(true);
                break;
        }
        ivjtxtAdvanced_MailStorage_Quota_Days.setText(String.valueOf(usr.getQuota_Days()));
        ivjtxtAdvanced_MailStorage_Quota_Mails.setText(String.valueOf(usr.getQuota_Mails()));
        ivjtxtAdvanced_MailStorage_Quota_MB.setText(String.valueOf(usr.getQuota_MB()));
    }

    /** About to terminate. Clean-up other objects and "unload" things */
    public void dispose() {
        super.dispose();
    }

    /** Event handler. Close advanced mailstorage frame. */
    public void frmAdvancedUser_MailStorage_WindowClosing() {
        windowPos_save(ivjfrmAdvancedUser_MailStorage);
        ivjfrmAdvancedUser_MailStorage.setVisible(false);
    }

    /** Event handler. Close advanced security frame. */
    public void frmAdvanced_Security_WindowClosing() {
        windowPos_save(ivjfrmAdvancedUser_Security);
        ivjfrmAdvancedUser_Security.setVisible(false);
    }

    /** Return the Help button object. */
    private java.awt.Button getbtnAdvanced_Help() {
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

    /** Return the cbgAdvanced_MailStorage_Usage property value. */
    private java.awt.CheckboxGroup getcbgAdvanced_MailStorage_Usage() {
        if (ivjcbgAdvanced_MailStorage_Usage == null) {
            try {
                ivjcbgAdvanced_MailStorage_Usage = new java.awt.CheckboxGroup();
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjcbgAdvanced_MailStorage_Usage;
    }

    /** Return the chkAdvanced_MailStorage_Usage_Domain property value. */
    private java.awt.Checkbox getchkAdvanced_MailStorage_Usage_Domain() {
        if (ivjchkAdvanced_MailStorage_Usage_Domain == null) {
            try {
                ivjchkAdvanced_MailStorage_Usage_Domain = new java.awt.Checkbox();
                ivjchkAdvanced_MailStorage_Usage_Domain.setName("chkAdvanced_MailStorage_Usage_Domain");
                ivjchkAdvanced_MailStorage_Usage_Domain.setLabel("Use domain setup");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjchkAdvanced_MailStorage_Usage_Domain;
    }

    /** Return the chkAdvanced_MailStorage_Usage_Individual property value. */
    private java.awt.Checkbox getchkAdvanced_MailStorage_Usage_Individual() {
        if (ivjchkAdvanced_MailStorage_Usage_Individual == null) {
            try {
                ivjchkAdvanced_MailStorage_Usage_Individual = new java.awt.Checkbox();
                ivjchkAdvanced_MailStorage_Usage_Individual.setName("chkAdvanced_MailStorage_Usage_Individual");
                ivjchkAdvanced_MailStorage_Usage_Individual.setLabel("Individual quota");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjchkAdvanced_MailStorage_Usage_Individual;
    }

    /** Return the chkAdvanced_MailStorage_Usage_None property value. */
    private java.awt.Checkbox getchkAdvanced_MailStorage_Usage_None() {
        if (ivjchkAdvanced_MailStorage_Usage_None == null) {
            try {
                ivjchkAdvanced_MailStorage_Usage_None = new java.awt.Checkbox();
                ivjchkAdvanced_MailStorage_Usage_None.setName("chkAdvanced_MailStorage_Usage_None");
                ivjchkAdvanced_MailStorage_Usage_None.setLabel("No quota");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjchkAdvanced_MailStorage_Usage_None;
    }

    /** Return the chkEnabled property value. */
    private java.awt.Checkbox getchkEnabled() {
        if (ivjchkEnabled == null) {
            try {
                ivjchkEnabled = new java.awt.Checkbox();
                ivjchkEnabled.setName("chkEnabled");
                ivjchkEnabled.setLabel("Account enabled");
                ivjchkEnabled.setState(true);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjchkEnabled;
    }

    /** Return the chsAdvanced_RestrictIP_POP3 property value. */
    private java.awt.Choice getchsAdvanced_RestrictIP_POP3() {
        if (ivjchsAdvanced_RestrictIP_POP3 == null) {
            try {
                ivjchsAdvanced_RestrictIP_POP3 = new java.awt.Choice();
                ivjchsAdvanced_RestrictIP_POP3.setName("chsAdvanced_RestrictIP_POP3");
                addRestrictItems(ivjchsAdvanced_RestrictIP_POP3);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjchsAdvanced_RestrictIP_POP3;
    }

    /** Return the chsAdvanced_RestrictIP_SMTP property value. */
    private java.awt.Choice getchsAdvanced_RestrictIP_SMTP() {
        if (ivjchsAdvanced_RestrictIP_SMTP == null) {
            try {
                ivjchsAdvanced_RestrictIP_SMTP = new java.awt.Choice();
                ivjchsAdvanced_RestrictIP_SMTP.setName("chsAdvanced_RestrictIP_SMTP");
                addRestrictItems(ivjchsAdvanced_RestrictIP_SMTP);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjchsAdvanced_RestrictIP_SMTP;
    }

    /** The entries of an IP restriction choice, in the order of UserRecord.RESTRICT_IP_* */
    private void addRestrictItems(java.awt.Choice chs) {
        chs.add("No restriction");
        chs.add("Networks of the domain");
        chs.add("Networks of the user");
        chs.add("Networks of domain and user");
    }

    /** Return the chsDomains property value. */
    private java.awt.Choice getchsDomains() {
        if (ivjchsDomains == null) {
            try {
                ivjchsDomains = new java.awt.Choice();
                ivjchsDomains.setName("chsDomains");
                ivjchsDomains.setFont(new java.awt.Font("monospaced", 0, 12));
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjchsDomains;
    }

    /** Return the chsPrivilege property value. */
    private java.awt.Choice getchsPrivilege() {
        if (ivjchsPrivilege == null) {
            try {
                ivjchsPrivilege = new java.awt.Choice();
                ivjchsPrivilege.setName("chsPrivilege");
                for (int i = 0; i < intPrivileges.length; i++) {
                    ivjchsPrivilege.add(UserRecord.getPrivilegeString(intPrivileges[i]));
                }
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjchsPrivilege;
    }

    /** Return the chsSMTP_after_POP3 property value. */
    private java.awt.Choice getchsSMTP_after_POP3() {
        if (ivjchsSMTP_after_POP3 == null) {
            try {
                ivjchsSMTP_after_POP3 = new java.awt.Choice();
                ivjchsSMTP_after_POP3.setName("chsSMTP_after_POP3");
                // in the order of UserRecord.SMTP_AFTER_POP3_*
                ivjchsSMTP_after_POP3.add("No");
                ivjchsSMTP_after_POP3.add("Use domain setup");
                ivjchsSMTP_after_POP3.add("Yes");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjchsSMTP_after_POP3;
    }

    /** Return the MenuBar property value. */
    private java.awt.MenuBar getConfigUserMenuBar() {
        if (ivjConfigUserMenuBar == null) {
            try {
                ivjConfigUserMenuBar = new java.awt.MenuBar();
                ivjConfigUserMenuBar.setFont(new java.awt.Font("dialog", 1, 12));
                ivjConfigUserMenuBar.add(getmnuFile());
                ivjConfigUserMenuBar.add(getmnuAdvanced());
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjConfigUserMenuBar;
    }

    /** Return the frmAdvancedUser_Security property value. */
    private java.awt.Frame getfrmAdvancedUser_Security() {
        java.awt.GridBagConstraints constraintsspnlAdvanced_Restrict = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsspnlAdvanced_Networks = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintspnlAdvanced_Security_Action = new java.awt.GridBagConstraints();

        if (ivjfrmAdvancedUser_Security == null) {
            try {
                ivjfrmAdvancedUser_Security = new java.awt.Frame();
                ivjfrmAdvancedUser_Security.setName("frmAdvancedUser_Security");
                ivjfrmAdvancedUser_Security.setMenuBar(getfrmAdvancedUser_SecurityMenuBar());
                ivjfrmAdvancedUser_Security.setLayout(new java.awt.GridBagLayout());
                ivjfrmAdvancedUser_Security.setBounds(420, 670, 330, 300);
                ivjfrmAdvancedUser_Security.setTitle("Advanced: Security");

                constraintsspnlAdvanced_Restrict.gridx = 0; constraintsspnlAdvanced_Restrict.gridy = 0;
                constraintsspnlAdvanced_Restrict.gridwidth = 1; constraintsspnlAdvanced_Restrict.gridheight = 1;
                constraintsspnlAdvanced_Restrict.fill = java.awt.GridBagConstraints.BOTH;
                constraintsspnlAdvanced_Restrict.anchor = java.awt.GridBagConstraints.WEST;
                constraintsspnlAdvanced_Restrict.weightx = 0.0;
                constraintsspnlAdvanced_Restrict.weighty = 0.0;
                getfrmAdvancedUser_Security().add(getspnlAdvanced_Restrict(), constraintsspnlAdvanced_Restrict);

                constraintsspnlAdvanced_Networks.gridx = 0; constraintsspnlAdvanced_Networks.gridy = 1;
                constraintsspnlAdvanced_Networks.gridwidth = 1; constraintsspnlAdvanced_Networks.gridheight = 1;
                constraintsspnlAdvanced_Networks.fill = java.awt.GridBagConstraints.BOTH;
                constraintsspnlAdvanced_Networks.anchor = java.awt.GridBagConstraints.WEST;
                constraintsspnlAdvanced_Networks.weightx = 0.0;
                constraintsspnlAdvanced_Networks.weighty = 0.0;
                getfrmAdvancedUser_Security().add(getspnlAdvanced_Networks(), constraintsspnlAdvanced_Networks);

                constraintspnlAdvanced_Security_Action.gridx = 0; constraintspnlAdvanced_Security_Action.gridy = 2;
                constraintspnlAdvanced_Security_Action.gridwidth = 1; constraintspnlAdvanced_Security_Action.gridheight = 1;
                constraintspnlAdvanced_Security_Action.fill = java.awt.GridBagConstraints.NONE;
                constraintspnlAdvanced_Security_Action.anchor = java.awt.GridBagConstraints.EAST;
                constraintspnlAdvanced_Security_Action.weightx = 0.0;
                constraintspnlAdvanced_Security_Action.weighty = 0.0;
                getfrmAdvancedUser_Security().add(getpnlAdvanced_Security_Action(), constraintspnlAdvanced_Security_Action);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjfrmAdvancedUser_Security;
    }

    /** Return the Advanced: Security MenuBar object. */
    private java.awt.MenuBar getfrmAdvancedUser_SecurityMenuBar() {
        if (ivjfrmAdvancedUser_SecurityMenuBar == null) {
            try {
                ivjfrmAdvancedUser_SecurityMenuBar = new java.awt.MenuBar();
                ivjfrmAdvancedUser_SecurityMenuBar.add(getmnuAdvanced_Security_File());
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjfrmAdvancedUser_SecurityMenuBar;
    }

    /** Return the frmAdvancedUser_MailStorage object. */
    private java.awt.Frame getfrmAdvancedUser_MailStorage() {
        java.awt.GridBagConstraints constraintsspnlAdvanced_MailStorage_Usage = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsspnlAdvanced_MailStorage_Quota = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintspnlAdvanced_MailStorage_Action = new java.awt.GridBagConstraints();

        if (ivjfrmAdvancedUser_MailStorage == null) {
            try {
                ivjfrmAdvancedUser_MailStorage = new java.awt.Frame();
                ivjfrmAdvancedUser_MailStorage.setName("frmAdvancedUser_MailStorage");
                ivjfrmAdvancedUser_MailStorage.setMenuBar(getfrmAdvancedUser_MailStorageMenuBar());
                ivjfrmAdvancedUser_MailStorage.setLayout(new java.awt.GridBagLayout());
                ivjfrmAdvancedUser_MailStorage.setBounds(420, 1000, 359, 230);
                ivjfrmAdvancedUser_MailStorage.setTitle("Advanced: Mail storage");

                constraintsspnlAdvanced_MailStorage_Usage.gridx = 0; constraintsspnlAdvanced_MailStorage_Usage.gridy = 0;
                constraintsspnlAdvanced_MailStorage_Usage.gridwidth = 1; constraintsspnlAdvanced_MailStorage_Usage.gridheight = 1;
                constraintsspnlAdvanced_MailStorage_Usage.fill = java.awt.GridBagConstraints.BOTH;
                constraintsspnlAdvanced_MailStorage_Usage.anchor = java.awt.GridBagConstraints.WEST;
                constraintsspnlAdvanced_MailStorage_Usage.weightx = 0.0;
                constraintsspnlAdvanced_MailStorage_Usage.weighty = 0.0;
                getfrmAdvancedUser_MailStorage().add(getspnlAdvanced_MailStorage_Usage(), constraintsspnlAdvanced_MailStorage_Usage);

                constraintsspnlAdvanced_MailStorage_Quota.gridx = 0; constraintsspnlAdvanced_MailStorage_Quota.gridy = 1;
                constraintsspnlAdvanced_MailStorage_Quota.gridwidth = 1; constraintsspnlAdvanced_MailStorage_Quota.gridheight = 1;
                constraintsspnlAdvanced_MailStorage_Quota.fill = java.awt.GridBagConstraints.BOTH;
                constraintsspnlAdvanced_MailStorage_Quota.anchor = java.awt.GridBagConstraints.WEST;
                constraintsspnlAdvanced_MailStorage_Quota.weightx = 0.0;
                constraintsspnlAdvanced_MailStorage_Quota.weighty = 0.0;
                getfrmAdvancedUser_MailStorage().add(getspnlAdvanced_MailStorage_Quota(), constraintsspnlAdvanced_MailStorage_Quota);

                constraintspnlAdvanced_MailStorage_Action.gridx = 0; constraintspnlAdvanced_MailStorage_Action.gridy = 2;
                constraintspnlAdvanced_MailStorage_Action.gridwidth = 1; constraintspnlAdvanced_MailStorage_Action.gridheight = 1;
                constraintspnlAdvanced_MailStorage_Action.fill = java.awt.GridBagConstraints.NONE;
                constraintspnlAdvanced_MailStorage_Action.anchor = java.awt.GridBagConstraints.EAST;
                constraintspnlAdvanced_MailStorage_Action.weightx = 0.0;
                constraintspnlAdvanced_MailStorage_Action.weighty = 0.0;
                getfrmAdvancedUser_MailStorage().add(getpnlAdvanced_MailStorage_Action(), constraintspnlAdvanced_MailStorage_Action);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjfrmAdvancedUser_MailStorage;
    }

    /** Return the Advanced: Mail storage MenuBar. */
    private java.awt.MenuBar getfrmAdvancedUser_MailStorageMenuBar() {
        if (ivjfrmAdvancedUser_MailStorageMenuBar == null) {
            try {
                ivjfrmAdvancedUser_MailStorageMenuBar = new java.awt.MenuBar();
                ivjfrmAdvancedUser_MailStorageMenuBar.add(getmnuAdvanced_MailStorage_File());
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjfrmAdvancedUser_MailStorageMenuBar;
    }

    /** Return the Label1 object. */
    private java.awt.Label getLabel1() {
        if (ivjLabel1 == null) {
            try {
                ivjLabel1 = new java.awt.Label();
                ivjLabel1.setName("Label1");
                ivjLabel1.setText("Redirect to");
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
                ivjLabel2.setText("Copies to (one address per line)");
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
                ivjLabel3.setText("Use SMTP after POP3");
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
                ivjLabel4.setText("Session Timeout (seconds)");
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
                ivjLabel5.setText("SMTP");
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
                ivjLabel6.setText("POP3");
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
                ivjLabel7.setText("Network, Netmask (1.2.3.4, 255,255,255,0)");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLabel7;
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

    /** Return the lblDomain object. */
    private java.awt.Label getlblDomain() {
        if (ivjlblDomain == null) {
            try {
                ivjlblDomain = new java.awt.Label();
                ivjlblDomain.setName("lblDomain");
                ivjlblDomain.setFont(new java.awt.Font("monospaced", 0, 12));
                ivjlblDomain.setText("@");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlblDomain;
    }

    /** Return the lstUsers object. */
    private java.awt.List getlstUsers() {
        if (ivjlstUsers == null) {
            try {
                // A List with 0 visible rows takes its height from the layout.
                ivjlstUsers = new java.awt.List(0);
                ivjlstUsers.setName("lstUsers");
                ivjlstUsers.setFont(new java.awt.Font("monospaced", 0, 12));
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlstUsers;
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

    /** Return the mniQuotas object. */
    private java.awt.MenuItem getmniQuotas() {
        if (ivjmniQuotas == null) {
            try {
                ivjmniQuotas = new java.awt.MenuItem();
                ivjmniQuotas.setFont(new java.awt.Font("dialog", 1, 12));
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

    /** Return the mniSpamFilter property value. */
    private java.awt.MenuItem getmniSpamFilter() {
        if (ivjmniSpamFilter == null) {
            try {
                ivjmniSpamFilter = new java.awt.MenuItem();
                ivjmniSpamFilter.setFont(new java.awt.Font("dialog", 1, 12));
                ivjmniSpamFilter.setLabel("Spam filter");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjmniSpamFilter;
    }

    /** Return the mnuAdvanced property value. */
    private java.awt.Menu getmnuAdvanced() {
        if (ivjmnuAdvanced == null) {
            try {
                ivjmnuAdvanced = new java.awt.Menu();
                ivjmnuAdvanced.setFont(new java.awt.Font("dialog", 1, 12));
                ivjmnuAdvanced.setLabel("Advanced");
                ivjmnuAdvanced.add(getmniSecurity());
                ivjmnuAdvanced.add(getmniQuotas());
                ivjmnuAdvanced.add(getmniSpamFilter());
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjmnuAdvanced;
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

    /** Return the Quota usage object. */
    private StructurePanel getspnlAdvanced_MailStorage_Usage() {
        java.awt.GridBagConstraints constraintschkAdvanced_MailStorage_Usage_None = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintschkAdvanced_MailStorage_Usage_Domain = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintschkAdvanced_MailStorage_Usage_Individual = new java.awt.GridBagConstraints();

        if (ivjspnlAdvanced_MailStorage_Usage == null) {
            try {
                ivjspnlAdvanced_MailStorage_Usage = new StructurePanel();
                ivjspnlAdvanced_MailStorage_Usage.setName("spnlAdvanced_MailStorage_Usage");
                ivjspnlAdvanced_MailStorage_Usage.setLayout(new java.awt.GridBagLayout());
                ivjspnlAdvanced_MailStorage_Usage.setBorderText("Quota");

                constraintschkAdvanced_MailStorage_Usage_None.gridx = 0; constraintschkAdvanced_MailStorage_Usage_None.gridy = 0;
                constraintschkAdvanced_MailStorage_Usage_None.gridwidth = 1; constraintschkAdvanced_MailStorage_Usage_None.gridheight = 1;
                constraintschkAdvanced_MailStorage_Usage_None.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintschkAdvanced_MailStorage_Usage_None.anchor = java.awt.GridBagConstraints.WEST;
                constraintschkAdvanced_MailStorage_Usage_None.weightx = 0.1;
                constraintschkAdvanced_MailStorage_Usage_None.weighty = 0.0;
                getspnlAdvanced_MailStorage_Usage().add(getchkAdvanced_MailStorage_Usage_None(), constraintschkAdvanced_MailStorage_Usage_None);

                constraintschkAdvanced_MailStorage_Usage_Domain.gridx = 1; constraintschkAdvanced_MailStorage_Usage_Domain.gridy = 0;
                constraintschkAdvanced_MailStorage_Usage_Domain.gridwidth = 1; constraintschkAdvanced_MailStorage_Usage_Domain.gridheight = 1;
                constraintschkAdvanced_MailStorage_Usage_Domain.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintschkAdvanced_MailStorage_Usage_Domain.anchor = java.awt.GridBagConstraints.WEST;
                constraintschkAdvanced_MailStorage_Usage_Domain.weightx = 0.1;
                constraintschkAdvanced_MailStorage_Usage_Domain.weighty = 0.0;
                getspnlAdvanced_MailStorage_Usage().add(getchkAdvanced_MailStorage_Usage_Domain(), constraintschkAdvanced_MailStorage_Usage_Domain);

                constraintschkAdvanced_MailStorage_Usage_Individual.gridx = 2; constraintschkAdvanced_MailStorage_Usage_Individual.gridy = 0;
                constraintschkAdvanced_MailStorage_Usage_Individual.gridwidth = 1; constraintschkAdvanced_MailStorage_Usage_Individual.gridheight = 1;
                constraintschkAdvanced_MailStorage_Usage_Individual.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintschkAdvanced_MailStorage_Usage_Individual.anchor = java.awt.GridBagConstraints.WEST;
                constraintschkAdvanced_MailStorage_Usage_Individual.weightx = 0.1;
                constraintschkAdvanced_MailStorage_Usage_Individual.weighty = 0.0;
                getspnlAdvanced_MailStorage_Usage().add(getchkAdvanced_MailStorage_Usage_Individual(), constraintschkAdvanced_MailStorage_Usage_Individual);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjspnlAdvanced_MailStorage_Usage;
    }

    /** Return the Individual quota object. */
    private StructurePanel getspnlAdvanced_MailStorage_Quota() {
        java.awt.GridBagConstraints constraintstxtAdvanced_MailStorage_Quota_Days = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsLabel9 = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintstxtAdvanced_MailStorage_Quota_MB = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsLabel81 = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintstxtAdvanced_MailStorage_Quota_Mails = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsLabel71 = new java.awt.GridBagConstraints();

        if (ivjspnlAdvanced_MailStorage_Quota == null) {
            try {
                ivjspnlAdvanced_MailStorage_Quota = new StructurePanel();
                ivjspnlAdvanced_MailStorage_Quota.setName("spnlAdvanced_MailStorage_Quota");
                ivjspnlAdvanced_MailStorage_Quota.setLayout(new java.awt.GridBagLayout());
                ivjspnlAdvanced_MailStorage_Quota.setBorderText("Individual quota");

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
                constraintsLabel9.weightx = 0.1;
                constraintsLabel9.weighty = 0.0;
                getspnlAdvanced_MailStorage_Quota().add(getLabel9(), constraintsLabel9);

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
                constraintsLabel81.weightx = 0.1;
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
                constraintsLabel71.weightx = 0.1;
                constraintsLabel71.weighty = 0.0;
                getspnlAdvanced_MailStorage_Quota().add(getLabel71(), constraintsLabel71);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjspnlAdvanced_MailStorage_Quota;
    }

    /** Return the Networks object. */
    private StructurePanel getspnlAdvanced_Networks() {
        java.awt.GridBagConstraints constraintsLabel7 = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintstxtAdvanced_Networks = new java.awt.GridBagConstraints();

        if (ivjspnlAdvanced_Networks == null) {
            try {
                ivjspnlAdvanced_Networks = new StructurePanel();
                ivjspnlAdvanced_Networks.setName("spnlAdvanced_Networks");
                ivjspnlAdvanced_Networks.setLayout(new java.awt.GridBagLayout());
                ivjspnlAdvanced_Networks.setBorderText("Networks of the user");

                constraintsLabel7.gridx = 0; constraintsLabel7.gridy = 0;
                constraintsLabel7.gridwidth = 1; constraintsLabel7.gridheight = 1;
                constraintsLabel7.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsLabel7.anchor = java.awt.GridBagConstraints.WEST;
                constraintsLabel7.weightx = 0.0;
                constraintsLabel7.weighty = 0.0;
                getspnlAdvanced_Networks().add(getLabel7(), constraintsLabel7);

                constraintstxtAdvanced_Networks.gridx = 0; constraintstxtAdvanced_Networks.gridy = 1;
                constraintstxtAdvanced_Networks.gridwidth = 1; constraintstxtAdvanced_Networks.gridheight = 1;
                constraintstxtAdvanced_Networks.fill = java.awt.GridBagConstraints.BOTH;
                constraintstxtAdvanced_Networks.anchor = java.awt.GridBagConstraints.WEST;
                constraintstxtAdvanced_Networks.weightx = 0.1;
                constraintstxtAdvanced_Networks.weighty = 0.1;
                getspnlAdvanced_Networks().add(gettxtAdvanced_Networks(), constraintstxtAdvanced_Networks);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjspnlAdvanced_Networks;
    }

    /** Return the Restrict IP access object. */
    private StructurePanel getspnlAdvanced_Restrict() {
        java.awt.GridBagConstraints constraintsLabel5 = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintschsAdvanced_RestrictIP_SMTP = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsLabel6 = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintschsAdvanced_RestrictIP_POP3 = new java.awt.GridBagConstraints();

        if (ivjspnlAdvanced_Restrict == null) {
            try {
                ivjspnlAdvanced_Restrict = new StructurePanel();
                ivjspnlAdvanced_Restrict.setName("spnlAdvanced_Restrict");
                ivjspnlAdvanced_Restrict.setLayout(new java.awt.GridBagLayout());
                ivjspnlAdvanced_Restrict.setBorderText("Restrict IP access");

                constraintsLabel5.gridx = 0; constraintsLabel5.gridy = 0;
                constraintsLabel5.gridwidth = 1; constraintsLabel5.gridheight = 1;
                constraintsLabel5.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsLabel5.anchor = java.awt.GridBagConstraints.WEST;
                constraintsLabel5.weightx = 0.0;
                constraintsLabel5.weighty = 0.0;
                getspnlAdvanced_Restrict().add(getLabel5(), constraintsLabel5);

                constraintschsAdvanced_RestrictIP_SMTP.gridx = 1; constraintschsAdvanced_RestrictIP_SMTP.gridy = 0;
                constraintschsAdvanced_RestrictIP_SMTP.gridwidth = 1; constraintschsAdvanced_RestrictIP_SMTP.gridheight = 1;
                constraintschsAdvanced_RestrictIP_SMTP.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintschsAdvanced_RestrictIP_SMTP.anchor = java.awt.GridBagConstraints.WEST;
                constraintschsAdvanced_RestrictIP_SMTP.weightx = 0.1;
                constraintschsAdvanced_RestrictIP_SMTP.weighty = 0.0;
                getspnlAdvanced_Restrict().add(getchsAdvanced_RestrictIP_SMTP(), constraintschsAdvanced_RestrictIP_SMTP);

                constraintsLabel6.gridx = 0; constraintsLabel6.gridy = 1;
                constraintsLabel6.gridwidth = 1; constraintsLabel6.gridheight = 1;
                constraintsLabel6.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsLabel6.anchor = java.awt.GridBagConstraints.WEST;
                constraintsLabel6.weightx = 0.0;
                constraintsLabel6.weighty = 0.0;
                getspnlAdvanced_Restrict().add(getLabel6(), constraintsLabel6);

                constraintschsAdvanced_RestrictIP_POP3.gridx = 1; constraintschsAdvanced_RestrictIP_POP3.gridy = 1;
                constraintschsAdvanced_RestrictIP_POP3.gridwidth = 1; constraintschsAdvanced_RestrictIP_POP3.gridheight = 1;
                constraintschsAdvanced_RestrictIP_POP3.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintschsAdvanced_RestrictIP_POP3.anchor = java.awt.GridBagConstraints.WEST;
                constraintschsAdvanced_RestrictIP_POP3.weightx = 0.1;
                constraintschsAdvanced_RestrictIP_POP3.weighty = 0.0;
                getspnlAdvanced_Restrict().add(getchsAdvanced_RestrictIP_POP3(), constraintschsAdvanced_RestrictIP_POP3);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjspnlAdvanced_Restrict;
    }

    /** Return the spnlMail object. */
    private StructurePanel getspnlMail() {
        java.awt.GridBagConstraints constraintsLabel1 = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintstxtRedirect = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsLabel2 = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintstxtCopies = new java.awt.GridBagConstraints();

        if (ivjspnlMail == null) {
            try {
                ivjspnlMail = new StructurePanel();
                ivjspnlMail.setName("spnlMail");
                ivjspnlMail.setLayout(new java.awt.GridBagLayout());
                ivjspnlMail.setBorderText("Mail management");

                constraintsLabel1.gridx = 0; constraintsLabel1.gridy = 0;
                constraintsLabel1.gridwidth = 1; constraintsLabel1.gridheight = 1;
                constraintsLabel1.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsLabel1.anchor = java.awt.GridBagConstraints.WEST;
                constraintsLabel1.weightx = 0.0;
                constraintsLabel1.weighty = 0.0;
                getspnlMail().add(getLabel1(), constraintsLabel1);

                constraintstxtRedirect.gridx = 0; constraintstxtRedirect.gridy = 1;
                constraintstxtRedirect.gridwidth = 1; constraintstxtRedirect.gridheight = 1;
                constraintstxtRedirect.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintstxtRedirect.anchor = java.awt.GridBagConstraints.WEST;
                constraintstxtRedirect.weightx = 0.1;
                constraintstxtRedirect.weighty = 0.0;
                getspnlMail().add(gettxtRedirect(), constraintstxtRedirect);

                constraintsLabel2.gridx = 0; constraintsLabel2.gridy = 2;
                constraintsLabel2.gridwidth = 1; constraintsLabel2.gridheight = 1;
                constraintsLabel2.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsLabel2.anchor = java.awt.GridBagConstraints.WEST;
                constraintsLabel2.weightx = 0.0;
                constraintsLabel2.weighty = 0.0;
                getspnlMail().add(getLabel2(), constraintsLabel2);

                constraintstxtCopies.gridx = 0; constraintstxtCopies.gridy = 3;
                constraintstxtCopies.gridwidth = 1; constraintstxtCopies.gridheight = 1;
                constraintstxtCopies.fill = java.awt.GridBagConstraints.BOTH;
                constraintstxtCopies.anchor = java.awt.GridBagConstraints.WEST;
                constraintstxtCopies.weightx = 0.1;
                constraintstxtCopies.weighty = 0.1;
                getspnlMail().add(gettxtCopies(), constraintstxtCopies);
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

    /** Return the spnlPassword object. */
    private StructurePanel getspnlPassword() {
        java.awt.GridBagConstraints constraintstxtPassword = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintschkEnabled = new java.awt.GridBagConstraints();

        if (ivjspnlPassword == null) {
            try {
                ivjspnlPassword = new StructurePanel();
                ivjspnlPassword.setName("spnlPassword");
                ivjspnlPassword.setLayout(new java.awt.GridBagLayout());
                ivjspnlPassword.setBorderText("Password");

                constraintstxtPassword.gridx = 0; constraintstxtPassword.gridy = 0;
                constraintstxtPassword.gridwidth = 1; constraintstxtPassword.gridheight = 1;
                constraintstxtPassword.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintstxtPassword.anchor = java.awt.GridBagConstraints.WEST;
                constraintstxtPassword.weightx = 0.1;
                constraintstxtPassword.weighty = 0.0;
                getspnlPassword().add(gettxtPassword(), constraintstxtPassword);

                constraintschkEnabled.gridx = 1; constraintschkEnabled.gridy = 0;
                constraintschkEnabled.gridwidth = 1; constraintschkEnabled.gridheight = 1;
                constraintschkEnabled.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintschkEnabled.anchor = java.awt.GridBagConstraints.WEST;
                constraintschkEnabled.weightx = 0.0;
                constraintschkEnabled.weighty = 0.0;
                getspnlPassword().add(getchkEnabled(), constraintschkEnabled);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjspnlPassword;
    }

    /** Return the spnlPrivilege object. */
    private StructurePanel getspnlPrivilege() {
        if (ivjspnlPrivilege == null) {
            try {
                ivjspnlPrivilege = new StructurePanel();
                ivjspnlPrivilege.setName("spnlPrivilege");
                ivjspnlPrivilege.setLayout(new java.awt.GridLayout());
                ivjspnlPrivilege.setBorderText("Privilege");
                getspnlPrivilege().add(getchsPrivilege(), getchsPrivilege().getName());
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjspnlPrivilege;
    }

    /** Return the spnlSecurity property value. */
    private StructurePanel getspnlSecurity() {
        java.awt.GridBagConstraints constraintsLabel3 = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintschsSMTP_after_POP3 = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsLabel4 = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintstxtSessionTimeout = new java.awt.GridBagConstraints();

        if (ivjspnlSecurity == null) {
            try {
                ivjspnlSecurity = new StructurePanel();
                ivjspnlSecurity.setName("spnlSecurity");
                ivjspnlSecurity.setLayout(new java.awt.GridBagLayout());
                ivjspnlSecurity.setBorderText("Security");

                constraintsLabel3.gridx = 0; constraintsLabel3.gridy = 0;
                constraintsLabel3.gridwidth = 1; constraintsLabel3.gridheight = 1;
                constraintsLabel3.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsLabel3.anchor = java.awt.GridBagConstraints.WEST;
                constraintsLabel3.weightx = 0.1;
                constraintsLabel3.weighty = 0.0;
                getspnlSecurity().add(getLabel3(), constraintsLabel3);

                constraintschsSMTP_after_POP3.gridx = 1; constraintschsSMTP_after_POP3.gridy = 0;
                constraintschsSMTP_after_POP3.gridwidth = 1; constraintschsSMTP_after_POP3.gridheight = 1;
                constraintschsSMTP_after_POP3.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintschsSMTP_after_POP3.anchor = java.awt.GridBagConstraints.WEST;
                constraintschsSMTP_after_POP3.weightx = 0.0;
                constraintschsSMTP_after_POP3.weighty = 0.0;
                getspnlSecurity().add(getchsSMTP_after_POP3(), constraintschsSMTP_after_POP3);

                constraintsLabel4.gridx = 0; constraintsLabel4.gridy = 1;
                constraintsLabel4.gridwidth = 1; constraintsLabel4.gridheight = 1;
                constraintsLabel4.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsLabel4.anchor = java.awt.GridBagConstraints.WEST;
                constraintsLabel4.weightx = 0.1;
                constraintsLabel4.weighty = 0.0;
                getspnlSecurity().add(getLabel4(), constraintsLabel4);

                constraintstxtSessionTimeout.gridx = 1; constraintstxtSessionTimeout.gridy = 1;
                constraintstxtSessionTimeout.gridwidth = 1; constraintstxtSessionTimeout.gridheight = 1;
                constraintstxtSessionTimeout.fill = java.awt.GridBagConstraints.NONE;
                constraintstxtSessionTimeout.anchor = java.awt.GridBagConstraints.WEST;
                constraintstxtSessionTimeout.weightx = 0.0;
                constraintstxtSessionTimeout.weighty = 0.0;
                getspnlSecurity().add(gettxtSessionTimeout(), constraintstxtSessionTimeout);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjspnlSecurity;
    }

    /** Return the UserList object. */
    private StructurePanel getspnlUserList() {
        java.awt.GridBagConstraints constraintschsDomains = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintslstUsers = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsbtnNew = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsbtnStore = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsbtnCancel = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsbtnDelete = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsbtnHelp = new java.awt.GridBagConstraints();

        if (ivjspnlUserList == null) {
            try {
                ivjspnlUserList = new StructurePanel();
                ivjspnlUserList.setName("spnlUserList");
                ivjspnlUserList.setLayout(new java.awt.GridBagLayout());
                ivjspnlUserList.setBorderText("Users");

                constraintschsDomains.gridx = 0; constraintschsDomains.gridy = 0;
                constraintschsDomains.gridwidth = 5; constraintschsDomains.gridheight = 1;
                constraintschsDomains.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintschsDomains.anchor = java.awt.GridBagConstraints.WEST;
                constraintschsDomains.weightx = 0.0;
                constraintschsDomains.weighty = 0.0;
                getspnlUserList().add(getchsDomains(), constraintschsDomains);

                constraintslstUsers.gridx = 0; constraintslstUsers.gridy = 1;
                constraintslstUsers.gridwidth = 5; constraintslstUsers.gridheight = 1;
                constraintslstUsers.fill = java.awt.GridBagConstraints.BOTH;
                constraintslstUsers.anchor = java.awt.GridBagConstraints.WEST;
                constraintslstUsers.weightx = 0.1;
                constraintslstUsers.weighty = 0.1;
                getspnlUserList().add(getlstUsers(), constraintslstUsers);

                constraintsbtnNew.gridx = 0; constraintsbtnNew.gridy = 2;
                constraintsbtnNew.gridwidth = 1; constraintsbtnNew.gridheight = 1;
                constraintsbtnNew.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsbtnNew.anchor = java.awt.GridBagConstraints.WEST;
                constraintsbtnNew.weightx = 0.0;
                constraintsbtnNew.weighty = 0.0;
                getspnlUserList().add(getbtnNew(), constraintsbtnNew);

                constraintsbtnStore.gridx = 1; constraintsbtnStore.gridy = 2;
                constraintsbtnStore.gridwidth = 1; constraintsbtnStore.gridheight = 1;
                constraintsbtnStore.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsbtnStore.anchor = java.awt.GridBagConstraints.WEST;
                constraintsbtnStore.weightx = 0.0;
                constraintsbtnStore.weighty = 0.0;
                getspnlUserList().add(getbtnStore(), constraintsbtnStore);

                constraintsbtnCancel.gridx = 2; constraintsbtnCancel.gridy = 2;
                constraintsbtnCancel.gridwidth = 1; constraintsbtnCancel.gridheight = 1;
                constraintsbtnCancel.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsbtnCancel.anchor = java.awt.GridBagConstraints.WEST;
                constraintsbtnCancel.weightx = 0.0;
                constraintsbtnCancel.weighty = 0.0;
                getspnlUserList().add(getbtnCancel(), constraintsbtnCancel);

                constraintsbtnDelete.gridx = 3; constraintsbtnDelete.gridy = 2;
                constraintsbtnDelete.gridwidth = 1; constraintsbtnDelete.gridheight = 1;
                constraintsbtnDelete.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsbtnDelete.anchor = java.awt.GridBagConstraints.WEST;
                constraintsbtnDelete.weightx = 0.0;
                constraintsbtnDelete.weighty = 0.0;
                getspnlUserList().add(getbtnDelete(), constraintsbtnDelete);

                constraintsbtnHelp.gridx = 4; constraintsbtnHelp.gridy = 2;
                constraintsbtnHelp.gridwidth = 1; constraintsbtnHelp.gridheight = 1;
                constraintsbtnHelp.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsbtnHelp.anchor = java.awt.GridBagConstraints.WEST;
                constraintsbtnHelp.weightx = 0.0;
                constraintsbtnHelp.weighty = 0.0;
                getspnlUserList().add(getbtnHelp(), constraintsbtnHelp);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjspnlUserList;
    }

    /** Return the spnlUserName object. */
    private StructurePanel getspnlUserName() {
        java.awt.GridBagConstraints constraintstxtName = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintslblDomain = new java.awt.GridBagConstraints();

        if (ivjspnlUserName == null) {
            try {
                ivjspnlUserName = new StructurePanel();
                ivjspnlUserName.setName("spnlUserName");
                ivjspnlUserName.setLayout(new java.awt.GridBagLayout());
                ivjspnlUserName.setBorderText("User name");

                constraintstxtName.gridx = 0; constraintstxtName.gridy = 0;
                constraintstxtName.gridwidth = 1; constraintstxtName.gridheight = 1;
                constraintstxtName.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintstxtName.anchor = java.awt.GridBagConstraints.WEST;
                constraintstxtName.weightx = 0.1;
                constraintstxtName.weighty = 0.0;
                getspnlUserName().add(gettxtName(), constraintstxtName);

                constraintslblDomain.gridx = 1; constraintslblDomain.gridy = 0;
                constraintslblDomain.gridwidth = 1; constraintslblDomain.gridheight = 1;
                constraintslblDomain.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintslblDomain.anchor = java.awt.GridBagConstraints.WEST;
                constraintslblDomain.weightx = 0.1;
                constraintslblDomain.weighty = 0.0;
                getspnlUserName().add(getlblDomain(), constraintslblDomain);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjspnlUserName;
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
                ivjtxtAdvanced_Networks.setRows(5);
                ivjtxtAdvanced_Networks.setFont(new java.awt.Font("monospaced", 0, 12));
                ivjtxtAdvanced_Networks.setColumns(35);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxtAdvanced_Networks;
    }

    /** Return the txtCopies object. */
    private java.awt.TextArea gettxtCopies() {
        if (ivjtxtCopies == null) {
            try {
                ivjtxtCopies = new java.awt.TextArea();
                ivjtxtCopies.setName("txtCopies");
                ivjtxtCopies.setRows(3);
                ivjtxtCopies.setFont(new java.awt.Font("monospaced", 0, 12));
                ivjtxtCopies.setColumns(35);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxtCopies;
    }

    /** Return the Memo object. */
    private java.awt.TextArea gettxtMemo() {
        if (ivjtxtMemo == null) {
            try {
                ivjtxtMemo = new java.awt.TextArea();
                ivjtxtMemo.setName("txtMemo");
                ivjtxtMemo.setRows(4);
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
                ivjtxtName.setColumns(15);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxtName;
    }

    /** Return the txtPassword object. */
    private java.awt.TextField gettxtPassword() {
        if (ivjtxtPassword == null) {
            try {
                ivjtxtPassword = new java.awt.TextField();
                ivjtxtPassword.setName("txtPassword");
                ivjtxtPassword.setFont(new java.awt.Font("monospaced", 0, 12));
                ivjtxtPassword.setColumns(15);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxtPassword;
    }

    /** Return the txtRedirect object. */
    private java.awt.TextField gettxtRedirect() {
        if (ivjtxtRedirect == null) {
            try {
                ivjtxtRedirect = new java.awt.TextField();
                ivjtxtRedirect.setName("txtRedirect");
                ivjtxtRedirect.setFont(new java.awt.Font("monospaced", 0, 12));
                ivjtxtRedirect.setColumns(35);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxtRedirect;
    }

    /** Return the txtSessionTimeout object. */
    private java.awt.TextField gettxtSessionTimeout() {
        if (ivjtxtSessionTimeout == null) {
            try {
                ivjtxtSessionTimeout = new java.awt.TextField();
                ivjtxtSessionTimeout.setName("txtSessionTimeout");
                ivjtxtSessionTimeout.setColumns(4);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxtSessionTimeout;
    }

    /** Exception handler */
    public void handleException(Throwable t) {
        super.handleException(t);
    }

    /** Initialize object */
    protected void init() {
        // init runs after initConnections. By then every getter has run, so the ivj fields passed
        // to stchng below are non-null.
        ConfigFrame.logContext.write("# User manager init");
        super.init();
        stchng.setName("User Configuration");
        stchng.addStateChangeListener(this);
        stchng.registerMenuBar(ivjConfigUserMenuBar);
        stchng.registerBtnNew(ivjbtnNew);
        stchng.registerBtnStore(ivjbtnStore);
        stchng.registerBtnCancel(ivjbtnCancel);
        stchng.registerBtnDelete(ivjbtnDelete);
        stchng.registerBtnHelp(ivjbtnHelp);
        stchng.registerKeyField(ivjlstUsers);
        stchng.registerChangeTrigger(ivjtxtName);
        stchng.registerChangeTrigger(ivjtxtPassword);
        stchng.registerChangeTrigger(ivjchkEnabled);
        stchng.registerChangeTrigger(ivjchsPrivilege);
        stchng.registerChangeTrigger(ivjtxtRedirect);
        stchng.registerChangeTrigger(ivjtxtCopies);
        stchng.registerChangeTrigger(ivjtxtMemo);
        stchng.registerChangeTrigger(ivjchsSMTP_after_POP3);
        stchng.registerChangeTrigger(ivjtxtSessionTimeout);
        stchng.registerChangeTrigger(ivjchsAdvanced_RestrictIP_SMTP);
        stchng.registerChangeTrigger(ivjchsAdvanced_RestrictIP_POP3);
        stchng.registerChangeTrigger(ivjtxtAdvanced_Networks);
        stchng.registerChangeTrigger(ivjchkAdvanced_MailStorage_Usage_None);
        stchng.registerChangeTrigger(ivjchkAdvanced_MailStorage_Usage_Domain);
        stchng.registerChangeTrigger(ivjchkAdvanced_MailStorage_Usage_Individual);
        stchng.registerChangeTrigger(ivjtxtAdvanced_MailStorage_Quota_Days);
        stchng.registerChangeTrigger(ivjtxtAdvanced_MailStorage_Quota_Mails);
        stchng.registerChangeTrigger(ivjtxtAdvanced_MailStorage_Quota_MB);
        // The frame starts in browse mode, with no record being edited.
        stchng.doBrowse();
        ConfigFrame.logContext.write("# User manager ready");
    }

    /** Register the event listeners and checkbox groups. **/
    private void initConnections() {
        getmnuQuit().addActionListener(this);
        this.addWindowListener(this);
        getlstUsers().addItemListener(this);
        getchsDomains().addItemListener(this);
        getmniSecurity().addActionListener(this);
        getmniQuotas().addActionListener(this);
        getmniSpamFilter().addActionListener(this);
        getfrmAdvancedUser_Security().addWindowListener(this);
        getmniAdvanced_Security_Quit().addActionListener(this);
        getbtnAdvanced_Help().addActionListener(this);
        getfrmAdvancedUser_MailStorage().addWindowListener(this);
        getmniAdvanced_MailStorage_Quit().addActionListener(this);
        getbtnAdvanced_MailStorage_Help().addActionListener(this);

        connPtoP1SetTarget();
        connPtoP2SetTarget();
        connPtoP3SetTarget();
    }

    /** Initialize and draw all GUI elements. */
    private void initialize() {
        java.awt.GridBagConstraints constraintsspnlUserList = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsspnlUserName = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsspnlPassword = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsspnlPrivilege = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsspnlSecurity = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsspnlMail = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsspnlMemo = new java.awt.GridBagConstraints();

        setName("ConfigUser");
        setMenuBar(getConfigUserMenuBar());
        setLayout(new java.awt.GridBagLayout());
        setSize(630, 580);
        setTitle("User configuration");

        constraintsspnlUserList.gridx = 0; constraintsspnlUserList.gridy = 0;
        constraintsspnlUserList.gridwidth = 1; constraintsspnlUserList.gridheight = 6;
        constraintsspnlUserList.fill = java.awt.GridBagConstraints.BOTH;
        constraintsspnlUserList.anchor = java.awt.GridBagConstraints.NORTHWEST;
        constraintsspnlUserList.weightx = 0.1;
        constraintsspnlUserList.weighty = 0.1;
        add(getspnlUserList(), constraintsspnlUserList);

        constraintsspnlUserName.gridx = 1; constraintsspnlUserName.gridy = 0;
        constraintsspnlUserName.gridwidth = 1; constraintsspnlUserName.gridheight = 1;
        constraintsspnlUserName.fill = java.awt.GridBagConstraints.BOTH;
        constraintsspnlUserName.anchor = java.awt.GridBagConstraints.NORTHWEST;
        constraintsspnlUserName.weightx = 0.0;
        constraintsspnlUserName.weighty = 0.0;
        add(getspnlUserName(), constraintsspnlUserName);

        constraintsspnlPassword.gridx = 1; constraintsspnlPassword.gridy = 1;
        constraintsspnlPassword.gridwidth = 1; constraintsspnlPassword.gridheight = 1;
        constraintsspnlPassword.fill = java.awt.GridBagConstraints.BOTH;
        constraintsspnlPassword.anchor = java.awt.GridBagConstraints.NORTHWEST;
        constraintsspnlPassword.weightx = 0.0;
        constraintsspnlPassword.weighty = 0.0;
        add(getspnlPassword(), constraintsspnlPassword);

        constraintsspnlPrivilege.gridx = 1; constraintsspnlPrivilege.gridy = 2;
        constraintsspnlPrivilege.gridwidth = 1; constraintsspnlPrivilege.gridheight = 1;
        constraintsspnlPrivilege.fill = java.awt.GridBagConstraints.BOTH;
        constraintsspnlPrivilege.anchor = java.awt.GridBagConstraints.NORTHWEST;
        constraintsspnlPrivilege.weightx = 0.0;
        constraintsspnlPrivilege.weighty = 0.0;
        add(getspnlPrivilege(), constraintsspnlPrivilege);

        constraintsspnlSecurity.gridx = 1; constraintsspnlSecurity.gridy = 3;
        constraintsspnlSecurity.gridwidth = 1; constraintsspnlSecurity.gridheight = 1;
        constraintsspnlSecurity.fill = java.awt.GridBagConstraints.BOTH;
        constraintsspnlSecurity.anchor = java.awt.GridBagConstraints.NORTHWEST;
        constraintsspnlSecurity.weightx = 0.0;
        constraintsspnlSecurity.weighty = 0.0;
        add(getspnlSecurity(), constraintsspnlSecurity);

        constraintsspnlMail.gridx = 1; constraintsspnlMail.gridy = 4;
        constraintsspnlMail.gridwidth = 1; constraintsspnlMail.gridheight = 1;
        constraintsspnlMail.fill = java.awt.GridBagConstraints.BOTH;
        constraintsspnlMail.anchor = java.awt.GridBagConstraints.NORTHWEST;
        constraintsspnlMail.weightx = 0.0;
        constraintsspnlMail.weighty = 0.0;
        add(getspnlMail(), constraintsspnlMail);

        constraintsspnlMemo.gridx = 0; constraintsspnlMemo.gridy = 6;
        constraintsspnlMemo.gridwidth = 2; constraintsspnlMemo.gridheight = 1;
        constraintsspnlMemo.fill = java.awt.GridBagConstraints.BOTH;
        constraintsspnlMemo.anchor = java.awt.GridBagConstraints.NORTHWEST;
        constraintsspnlMemo.weightx = 0.0;
        constraintsspnlMemo.weighty = 0.0;
        add(getspnlMemo(), constraintsspnlMemo);

        // initConnections must run before init: its calls to the advanced frame getters build
        // those frames and their fields, which init hands to the state handler.
        initConnections();
        init();
    }

    /** Event handler. User wants to load a user or a domain. */
    public void itemStateChanged(java.awt.event.ItemEvent e) {
        if (e.getSource() == getlstUsers()) {
            connEtoC3(e);
        }
        if (e.getSource() == getchsDomains()) {
            connEtoC4(e);
        }
    }

    /** Event handler. User wants to load user into editor window. */
    public void lstUsers_ItemStateChanged() {
        String strUser = ivjlstUsers.getSelectedItem();
        if (strUser == null) {
            stchng.setRecordExists(false);
            return;
        }
        UserRecord usr = smManager.userRead(strUser);
        if (usr == null) {
            stchng.setRecordExists(false);
            MessageBox.OK(this, "", "Cannot read user '" + strUser + "' !");
            return;
        }
        copyUSRtoGUI(usr);
        stchng.setRecordExists(true);
    }

    /**
     * Starting point for the program
     * @param args java.lang.String[]
     */
    public static void main(String[] args) {
        try {
            ConfigUser aConfigUser;
            aConfigUser = new ConfigUser();
            try {
                // WindowCloser is loaded by name and is optional. Any failure to find or build it
                // is ignored, and the frame is shown anyway.
                Class aCloserClass = Class.forName("com.ibm.uvm.abt.edit.WindowCloser");
                Class[] parmTypes = { java.awt.Window.class };
                Object[] parms = { aConfigUser };
                java.lang.reflect.Constructor aCtor = aCloserClass.getConstructor(parmTypes);
                aCtor.newInstance(parms);
            } catch (Throwable exc) {};

            aConfigUser.setVisible(true);
        } catch (Throwable exception) {
            System.err.println("In main() von net.welvora.admin.awt.ConfigFrame trat eine Ausnahmebedingung auf");
            exception.printStackTrace(System.out);
        }
    }

    /** Event handler. User clicked the Quotas menu. Show mail storage config. */
    public void mniQuotas_ActionEvents() {
        windowPos_load(ivjfrmAdvancedUser_MailStorage);
        ivjfrmAdvancedUser_MailStorage.setVisible(true);
    }

    /** Event handler. User clicked the Security menu. Show security config. */
    public void mniSecurity_ActionEvents() {
        windowPos_load(ivjfrmAdvancedUser_Security);
        ivjfrmAdvancedUser_Security.setVisible(true);
    }

    /** Event handler. User clicked the Spam filter menu. Show the selected user's spam filter. */
    public void mniSpamFilter_ActionEvents() {
        String strUser = ivjlstUsers.getSelectedItem();
        if (strUser == null) {
            MessageBox.OK(this, "", "Please select a user first");
            return;
        }
        // One spam filter frame serves this frame; it shows the user last chosen.
        if (cfgSpamBayesian == null) cfgSpamBayesian = new ConfigSpamBayesian();
        cfgSpamBayesian.setUserDomain(strUser);
        windowPos_load(cfgSpamBayesian);
        cfgSpamBayesian.setVisible(true);
        cfgSpamBayesian.toFront();
    }

    /** Event handler. User quits. */
    public void mnuQuit_ActionEvents() {
        // Quit only hides the frame. It stays alive and is shown again through setVisible.
        setVisible(false);
    }

    /** A message from outside has been received */
    @Override
    public void mtaEvent(MTAEvent e) {
        if (e instanceof PrivilegeChanged) {
            switch (intRM_Privilege) {
                case UserRecord.PRIVILEGE_NONE:
                case UserRecord.PRIVILEGE_USER:
                case UserRecord.PRIVILEGE_POWERUSER:
                    super.setVisible(false);
                    break;
                case UserRecord.PRIVILEGE_DOMAINADMIN:
                    refreshDomainList(null);
                    break;
                // no default needed
            }
        }
        super.mtaEvent(e);
    }

    /** Refresh the domain choice and select the given domain, if present; then list its users. */
    void refreshDomainList(String strDomainToSelect) {
        ivjchsDomains.removeAll();
        // As in ConfigDomains: below privilege 3, or while hidden, the choice ends up empty.
        if (intRM_Privilege < UserRecord.PRIVILEGE_DOMAINADMIN || isVisible() == false) {
            strCurrentDomain = null;
            ivjlstUsers.removeAll();
            return;
        }

        String strDomainMatch = Helper.splitUserName_getDomain(strRM_UserName);
        Vector vecDomains = smManager.domainReadAll();
        for (int i=0; i < vecDomains.size(); i++) {
            String strDomain = (String)vecDomains.elementAt(i);
            switch (intRM_Privilege) {
                case UserRecord.PRIVILEGE_DOMAINADMIN: // only the user's own domain
                    if (strDomain.equals(strDomainMatch)) ivjchsDomains.add(strDomain);
                    break;
                case UserRecord.PRIVILEGE_SYSTEMADMIN:
                case UserRecord.PRIVILEGE_SUPERUSER:
                    ivjchsDomains.add(strDomain);
                    break;
                // no default needed
            }
        }
        // A Choice selects its first entry by itself; select() fires no ItemEvent.
        if (strDomainToSelect != null) {
            for (int i=0; i < ivjchsDomains.getItemCount(); i++) {
                if (ivjchsDomains.getItem(i).equals(strDomainToSelect)) {
                    ivjchsDomains.select(i);
                    break;
                }
            }
        }
        refreshUserList(null);
    }

    /** Refresh the user list of the chosen domain and select the given user, if present. */
    void refreshUserList(String strUserToSelect) {
        ivjlstUsers.removeAll();
        if (intRM_Privilege < UserRecord.PRIVILEGE_DOMAINADMIN) return;
        if (isVisible() == false) return;

        // getSelectedItem returns null when the choice is empty: no domain, no users.
        strCurrentDomain = ivjchsDomains.getSelectedItem();
        ivjlblDomain.setText("@" + (strCurrentDomain == null ? "" : strCurrentDomain));
        if (strCurrentDomain != null) {
            Vector vecUsers = smManager.userReadAllByDomain(strCurrentDomain);
            for (int i=0; i < vecUsers.size(); i++) {
                ivjlstUsers.addItem((String)vecUsers.elementAt(i));
            }
        }

        // When no user is listed, the editor is cleared with an empty record.
        if (ivjlstUsers.getItemCount() == 0) {
            stchng.setRecordExists(false);
            copyUSRtoGUI(new UserRecord()); // clear the GUI
            return;
        }
        ivjlstUsers.select(0);

        if (strUserToSelect != null) {
            for (int i=0; i < ivjlstUsers.getItemCount(); i++) {
                if (ivjlstUsers.getItem(i).equals(strUserToSelect)) {
                    ivjlstUsers.select(i);
                    break;
                }
            }
        }
        // AWT List.select does not fire an ItemEvent, so the selected user has to be loaded into
        // the editor explicitly.
        lstUsers_ItemStateChanged();
    }

    /** Raise or hide this frame */
    public void setVisible(boolean b) {
        // Privileges -1, 0 and 1 can never show this frame, whatever b is.
        switch (intRM_Privilege) {
            case UserRecord.PRIVILEGE_NONE:
            case UserRecord.PRIVILEGE_USER:
            case UserRecord.PRIVILEGE_POWERUSER:
                super.setVisible(false);
                break;
            default:
                super.setVisible(b);
                // The refresh must come after super.setVisible, because refreshDomainList empties
                // the choice while the frame is not visible.
                if (b) refreshDomainList(strCurrentDomain);
                break;
        }
    }

    /** A state change has been performed by the user */
    public void stateChanged(StateChangeEvent e) {
        UserRecord usr = new UserRecord();
        String strSelectedUser = null;

        switch (e.getState()) {
            case StateChangeHandler.NEW:
                // A user needs a domain: the domain choice is empty before the first domain exists.
                if (strCurrentDomain == null) {
                    MessageBox.OK(this, "Error", "Please create a domain first");
                    e.reset();
                    break;
                }
                copyUSRtoGUI(new UserRecord());
                ivjtxtName.requestFocus();
                break;
            case StateChangeHandler.DELETE:
                strSelectedUser = ivjlstUsers.getSelectedItem();
                if (strSelectedUser == null) {
                    e.reset();
                    break;
                }
                // As for a domain, two confirmations: the user's mails go with the user.
                if (MessageBox.OK_CANCEL(this, "Warning", "Are you sure to delete user '" + strSelectedUser + "' ?") == false) {
                    e.reset();
                    break;
                }
                if (MessageBox.OK_CANCEL(this, "Really sure", "All mails for '" + strSelectedUser + "' will be deleted !") == false) {
                    e.reset();
                    break;
                }
                setCursor(new Cursor(Cursor.WAIT_CURSOR));
                smManager.userDelete(strSelectedUser);
                smManager.mailDeleteAllByUser(strSelectedUser);
                refreshUserList(null);
                setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                stchng.doBrowse();
                break;
            case StateChangeHandler.STORE:
                // A rejected, half-filled record is dropped here and never written.
                if (copyGUItoUSR(usr) == false) {
                    e.reset();
                    break;
                }
                setCursor(new Cursor(Cursor.WAIT_CURSOR));
                // The server keeps the last POP3 logon and the last mail of a user in the record;
                // storing the edited fields keeps them.
                UserRecord usrStored = smManager.userRead(usr.getUserName());
                if (usrStored != null) {
                    usr.setPOP3_Time(usrStored.getPOP3_Time());
                    usr.setPOP3_IP(usrStored.getPOP3_IP());
                    usr.setLastMailReceived(usrStored.getLastMailReceived());
                }
                smManager.userWrite(usr);
                copyUSRtoGUI(usr);
                refreshUserList(usr.getUserName());
                stchng.doBrowse();
                setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                break;
            case StateChangeHandler.CANCEL:
                if (MessageBox.OK_CANCEL(this, "", "Are you sure to abort this operation ?") == false) {
                    e.reset();
                    break;
                }
                setCursor(new Cursor(Cursor.WAIT_CURSOR));
                strSelectedUser = ivjlstUsers.getSelectedItem();
                // If no user is selected, usr stays a new empty record and the editor is cleared.
                if (strSelectedUser != null) usr = smManager.userRead(strSelectedUser);
                copyUSRtoGUI(usr);
                stchng.doBrowse();
                setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                break;
            case StateChangeHandler.HELP:
                frmHelp.showHelp(this);
                break;
            // no default needed
        }
        // As in ConfigDomains, this runs for store and delete even when the action was aborted.
        switch (e.getState()) {
            case 5:
            case 4:
                licenceCheck();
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
        // One listener serves this frame and the two advanced frames. The event source decides
        // which frame gets hidden.
        if (e.getSource() == this) connEtoC1(e);
        if (e.getSource() == getfrmAdvancedUser_Security()) connEtoC8(e);
        if (e.getSource() == getfrmAdvancedUser_MailStorage()) connEtoC10(e);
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
