/*
 * Describes one mailbox to poll: the remote user, the host, the password, the local user it
 * delivers to, and the poll interval in seconds. It turns these into a five-token SEP record and
 * back in a fixed order. It also compares records field by field.
 */
package net.welvora.storage;

import java.io.Serializable;

public class FetchmailRecord extends StorageRecord implements Serializable {

  public static final String KEYDATA_APPL_RECORD = "FETCHMAIL_RECORD";

  private String strUserFrom = null;
  private String strHost = null;
  private String strPassword = null;
  private String strUserTo = null;
  private int intPollFrequency = 0;    // in seconds





  public FetchmailRecord() {
    init();
  }

  /**
   * Two records are equal only when all five fields match exactly. Setters lowercase and trim the
   * user and host values, but not the password, so password case matters.
   */
  public boolean equals(Object obj) {
    if (obj instanceof FetchmailRecord == false)
      return false;
    FetchmailRecord fm = (FetchmailRecord) obj;
    if (fm.strUserFrom.equals(strUserFrom) == false)
      return false;
    if (fm.strHost.equals(strHost) == false)
      return false;
    if (fm.strPassword.equals(strPassword) == false)
      return false;
    if (fm.strUserTo.equals(strUserTo) == false)
      return false;
    if (fm.intPollFrequency != intPollFrequency)
      return false;
    return true;
  }

  public String getHost() {
    return strHost;
  }

  public String getPassword() {
    return strPassword;
  }

  public int getPollFrequency() {
    return intPollFrequency;
  }

  public String getUserFrom() {
    return strUserFrom;
  }

  public String getUserTo() {
    return strUserTo;
  }

  /**
   * Sets empty strings and a 120 second interval. Because no field is left null, equals can call
   * equals on each field without a null check.
   */
  public void init() {
    strUserFrom = "";
    strHost = "";
    strPassword = "";
    strUserTo = "";
    intPollFrequency = 120;
  }

   public String recordExport() {
    StringBuffer strb = new StringBuffer();
    strb.append(strUserFrom);
    strb.append(SEP);
    strb.append(strHost);
    strb.append(SEP);
    strb.append(strPassword);
    strb.append(SEP);
    strb.append(strUserTo);
    strb.append(SEP);
    strb.append(intPollFrequency);
    strb.append(SEP);
    return strb.toString();
  }



  /**
   * Reads exactly five tokens in export order. It applies none of the setters' lowercasing or
   * trimming, so stored text comes back unchanged.
   */
  public void recordImport(final String strRecord) {
    initTokenizer(strRecord);
    strUserFrom = nextToken();
    strHost = nextToken();
    strPassword = nextToken();
    strUserTo = nextToken();
    intPollFrequency = nextTokenInteger();
  }

  public void setHost(final String strHost) {
    // Trims after lowercasing, so " Mail.Host " is stored as "mail.host"; a null argument throws
    // NullPointerException.
    this.strHost = strHost.toLowerCase().trim();
  }

  public void setPassword(final String strPassword) {
    this.strPassword = strPassword.trim();
  }

  public void setPollFrequency(final int intPollFrequency) {
    this.intPollFrequency = intPollFrequency;
  }

  public void setUserFrom(final String strUserFrom) {
    this.strUserFrom = strUserFrom.toLowerCase().trim();
  }

  public void setUserTo(final String strUserTo) {
    this.strUserTo = strUserTo.toLowerCase().trim();
  }

  public String toString() {
    return getUserFrom() + " " + getPollFrequency() + " sec interval";
  }
}
