/*
 * Holds one mail domain's settings and turns them into a SEP-separated record and back, with each
 * value at a fixed position. The constructor calls init, which sets every field to a default. The
 * setters normalise or check their input before storing it. recordExport writes the fields in a
 * set order, and recordImport reads them in that same order. Because later groups of fields are
 * optional on import, shorter records load and the fields they lack keep their current values.
 */
package net.welvora.storage;

import java.io.Serializable;

import net.welvora.util.Helper;
import net.welvora.util.IP_Network;

public class DomainRecord extends StorageRecord implements Serializable {

  public static final int ROLE_STANDALONE = 0;
  public static final int ROLE_SERVER = 1;
  public static final int ROLE_CLIENT = 2;

  public static final int CONNECTION_PASSIVE = 0;
  public static final int CONNECTION_CURRENT_IP = 1;
  public static final int CONNECTION_NEW_IP = 2;


  private String strDomainName = null;
  private boolean blnEnable_POP3 = false;
  private boolean blnEnable_SMTP = false;
  private boolean blnSMTP_after_POP3 = false;
  /**
   * Set to 30 by init; export and import carry it as a plain integer.
   */
  private int intSessionTimeout = -1;
  private IP_Network ipNetwork[] = null;
  private String strCatchAll = null;
  private String strMemo = null;

  private boolean blnAVScan = false;

  /**
   * Holds one of the ROLE_ constants once set through setMailHub_Role, which refuses any other
   * value; recordImport stores whatever integer it reads.
   */
  private int intMailHub_Role = -1;
  private String strMailHub_Password = null;
  private String strMailHub_PollHost = null;
  private int intMailHub_PollFrequency = 0;
  /**
   * Meant to hold a CONNECTION_ constant, but neither the setter nor recordImport checks the
   * value.
   */
  private int intMailHub_SocketUsage = -1;
  private int intMailHub_CallBack_Port = 0;
  /**
   * Holds a host and port in one string, separate from intMailHub_CallBack_Port; init gives
   * "localhost:25" and port 25.
   */
  private String strMailHub_CallBack_Host = "";

  /**
   * Quota values default to 0 in init and are stored as given, with no range check.
   */
  private int intQuota_Days;
  private int intQuota_Mails;
  private int intQuota_MB;

  private String strDomainAlias = null;


  public DomainRecord() {
    init();
  }

  public boolean getAVScan() {
    return blnAVScan;
  }

  public String getCatchAll() {
    return strCatchAll;
  }

  public String getDomainAlias() {
    return strDomainAlias;
  }

  public String getDomainName() {
    return strDomainName;
  }

  public boolean getEnable_POP3() {
    return blnEnable_POP3;
  }

  public boolean getEnable_SMTP() {
    return blnEnable_SMTP;
  }

  public IP_Network[] getIP_Networks() {
    return ipNetwork;
  }

  public String getMailHub_CallBackHost() {
    return strMailHub_CallBack_Host;
  }

  public int getMailHub_CallBackPort() {
    return intMailHub_CallBack_Port;
  }

  public String getMailHub_Password() {
    return strMailHub_Password;
  }

  public int getMailHub_PollFrequency() {
    return intMailHub_PollFrequency;
  }

  public String getMailHub_PollHost() {
    return strMailHub_PollHost;
  }

  public int getMailHub_Role() {
    return intMailHub_Role;
  }

  public int getMailHub_SocketUsage() {
    return intMailHub_SocketUsage;
  }

  public String getMemo() {
    return strMemo;
  }

  public int getQuota_Days() {
    return intQuota_Days;
  }

  public int getQuota_Mails() {
    return intQuota_Mails;
  }

  public int getQuota_MB() {
    return intQuota_MB;
  }

  public int getSessionTimeout() {
    return intSessionTimeout;
  }

  public boolean getSMTP_after_POP3() {
    return blnSMTP_after_POP3;
  }

  /**
   * Resets fields to defaults: a fresh record is a standalone domain with POP3 and SMTP on, a 30
   * second session timeout, no networks, and 60 as the poll frequency. blnAVScan is not reset
   * here, so it keeps its current value.
   */
  public void init() {
    strDomainName = "";
    blnEnable_POP3 = true;
    blnEnable_SMTP = true;
    blnSMTP_after_POP3 = false;
    intSessionTimeout = 30;
    ipNetwork = new IP_Network[]{};
    strCatchAll = "";
    strMemo = "";

    intMailHub_Role = ROLE_STANDALONE;
    strMailHub_Password = "";
    strMailHub_PollHost = "";
    intMailHub_PollFrequency = 60;
    intMailHub_SocketUsage = CONNECTION_PASSIVE;
    intMailHub_CallBack_Port = 25;
    strMailHub_CallBack_Host = "localhost:25";

    intQuota_Days = 0;
    intQuota_Mails = 0;
    intQuota_MB = 0;

    strDomainAlias = "";
  }

   /**
    * Writes 23 fields, each followed by SEP, so the record also ends with SEP. recordImport must
    * read them in this same order, so a new field belongs at the end. Fields 6, 17 and 18 are
    * written as an empty string and two zeros to hold their positions, so everything after them
    * stays at a fixed index.
    */
   public String recordExport() {
    StringBuffer strb = new StringBuffer();
    strb.append(strDomainName);
    strb.append(SEP);
    strb.append(blnEnable_POP3);
    strb.append(SEP);
    strb.append(blnEnable_SMTP);
    strb.append(SEP);
    strb.append(blnSMTP_after_POP3);
    strb.append(SEP);
    strb.append(intSessionTimeout);
    strb.append(SEP);
    // Stores the network array as one token through conv_string2networks' counterpart, so its text
    // must not hold SEP.
    strb.append(conv_networks2string(ipNetwork));   // 5
    strb.append(SEP);
    strb.append( "" );                              // 6
    strb.append(SEP);
    strb.append(strCatchAll);
    strb.append(SEP);
    strb.append(strMemo);                           // 8
    strb.append(SEP);

    strb.append(blnAVScan);                         // 9
    strb.append(SEP);

    strb.append(intMailHub_Role);                   // 10
    strb.append(SEP);
    strb.append(strMailHub_Password);               // 11
    strb.append(SEP);
    strb.append(strMailHub_PollHost);               // 12
    strb.append(SEP);
    strb.append(intMailHub_PollFrequency);          // 13
    strb.append(SEP);
    strb.append(intMailHub_SocketUsage);            // 14
    strb.append(SEP);
    strb.append(intMailHub_CallBack_Port);          // 15
    strb.append(SEP);
    strb.append(strMailHub_CallBack_Host);          // 16
    strb.append(SEP);

    strb.append(0);                                 // 17
    strb.append(SEP);
    strb.append(0);                                 // 18
    strb.append(SEP);
    strb.append(intQuota_Days);                     // 19
    strb.append(SEP);
    strb.append(intQuota_Mails);                    // 20
    strb.append(SEP);
    strb.append(intQuota_MB);                       // 21
    strb.append(SEP);

    strb.append(strDomainAlias);                    // 22
    strb.append(SEP);

    return strb.toString();
  }



  /**
   * Reads tokens in export order but does not call init first, so any field missing from a short
   * record keeps its previous value. A record that stops after the memo (9 tokens) sets only the
   * first eight stored fields. AVScan, the hub and quota group, and the alias each load only if
   * tokens remain.
   */
  public void recordImport(final String strRecord) {
    initTokenizer(strRecord);
    strDomainName = nextToken();
    blnEnable_POP3 = nextTokenBoolean();
    blnEnable_SMTP = nextTokenBoolean();
    blnSMTP_after_POP3 = nextTokenBoolean();
    intSessionTimeout = nextTokenInteger();
    ipNetwork = conv_string2networks(nextToken());
    // Reads and discards position 6 to stay aligned with the empty token written by recordExport.
    nextToken();
    strCatchAll = nextToken();
    strMemo = nextToken();

    if (hasMoreTokens() == true)
      blnAVScan = nextTokenBoolean();

    // external mail hub properties
    if (hasMoreTokens() == true) {
      // Any failure in this group, such as a non-numeric token or a record that ends partway, is
      // swallowed. Fields already assigned keep their new values, and the rest keep their old
      // ones.
      try {
        intMailHub_Role = nextTokenInteger();
        strMailHub_Password = nextToken();
        strMailHub_PollHost = nextToken();
        intMailHub_PollFrequency = nextTokenInteger();
        intMailHub_SocketUsage = nextTokenInteger();
        intMailHub_CallBack_Port = nextTokenInteger();
        strMailHub_CallBack_Host = nextToken();

        // quota
        nextTokenInteger();
        nextTokenInteger();
        intQuota_Days = nextTokenInteger();
        intQuota_Mails = nextTokenInteger();
        intQuota_MB = nextTokenInteger();
      }
      catch(Throwable thr) {
      }
    }

    if (hasMoreTokens() == true)
      strDomainAlias = nextToken();
  }

  public void setAVScan(boolean blnEnabled) {
    blnAVScan = blnEnabled;
  }

  public void setCatchAll(final String strCatchAll) {
    // Lowercases the catch-all after passing it through Helper.limit with 129.
    this.strCatchAll = Helper.toLowerCase(Helper.limit(strCatchAll, 129));
  }

  public void setDomainAlias(final String strAlias) {
    strDomainAlias = Helper.limit(strAlias, 64);
  }

  public void setDomainName(final String strDomainName) {
    // Limits and lowercases the name, then lets Helper.validateDomainName accept or reject it; a
    // null result means it was rejected.
    String strTmp = Helper.toLowerCase(Helper.limit(strDomainName, 64));
    strTmp = net.welvora.util.Helper.validateDomainName(strTmp);
    // The message quotes the caller's original input, not the lowercased form.
    if (strTmp == null)
      throw new IllegalArgumentException(strDomainName + " is not a valid domain name");
    this.strDomainName = strTmp;
  }

  public void setEnable_POP3(boolean blnEnable_POP3) {
    this.blnEnable_POP3 = blnEnable_POP3;
  }

  public void setEnable_SMTP(boolean blnEnable_SMTP) {
    this.blnEnable_SMTP = blnEnable_SMTP;
  }

  public void setIP_Networks(IP_Network[] ipNetworks) {
    this.ipNetwork = ipNetworks;
  }

  public void setMailHub_CallBack_Host(final String strHost) {
    // Calls toLowerCase directly, so a null host throws NullPointerException; the same holds for
    // the password and poll-host setters.
    strMailHub_CallBack_Host = strHost.toLowerCase();
  }

  public void setMailHub_CallBack_Port(int intPort) {
    intMailHub_CallBack_Port = intPort;
  }

  public void setMailHub_Password(final String strPassword) {
    // The password is stored lowercased, so differently cased input gives the same stored value.
    strMailHub_Password = strPassword.toLowerCase();
  }

  public void setMailHub_PollFrequency(int intFreq) {
    intMailHub_PollFrequency = intFreq;
  }

  public void setMailHub_PollHost(final String strHost) {
    strMailHub_PollHost = strHost.toLowerCase();
  }

  public void setMailHub_Role(int intRole) {
    // Only the three ROLE_ constants are accepted; any other value, such as 3, throws and leaves
    // the current role unchanged.
    switch(intRole) {
      case ROLE_STANDALONE:
      case ROLE_SERVER:
      case ROLE_CLIENT:
        intMailHub_Role = intRole;
        break;

      default:
        throw new RuntimeException("Unknown role: " + intRole);
    }
  }

  public void setMailHub_SocketUsage(int intUsage) {
    intMailHub_SocketUsage = intUsage;
  }

  public void setMemo(final String strMemo) {
    this.strMemo = Helper.limit(strMemo, 512);
  }

  public void setQuota_Days(final int intDays) {
    this.intQuota_Days = intDays;
  }

  public void setQuota_Mails(final int intMails) {
    this.intQuota_Mails = intMails;
  }

  public void setQuota_MB(final int intMB) {
    this.intQuota_MB = intMB;
  }


  public void setSessionTimeout(int intSeconds) {
    intSessionTimeout = intSeconds;
  }

  public void setSMTP_after_POP3(boolean blnSMTP_after_POP3) {
    this.blnSMTP_after_POP3 = blnSMTP_after_POP3;
  }

  public String toString() {
    return getDomainName();
  }
}
