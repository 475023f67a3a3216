/*
 * Holds one accounting entry (a type code, a key, and the bytes received and sent) and converts it
 * to and from a comma-separated text line of fixed width, 157 characters including CR LF. toString
 * writes the line and parse reads it back by fixed offsets, so both must keep the layout described
 * below.
 */
package net.welvora.storage;

import java.io.Serializable;

import net.welvora.util.Helper;

public class AccountingRecord implements Serializable {

  // Filelayout description (CSV)
  // offset length   contents
  //   0        1   type
  //   2      129   key
  // 132       11   bytes received
  // 144       11   bytes sent
  // 157   total (including CR LF)

  public static final int ACC_LENGTH    = 157;
  public static final String ACC_SEPARATOR = ",";

  public static final String ACC_INTERN  = "I";
  public static final String ACC_POLL    = "P";
  public static final String ACC_RELAY   = "R";
  public static final String ACC_FETCH   = "F";

  public String strType     = ""; // type, see above
  public String strKey      = "";
  public long lngBytesReceived = 0L;
  public long lngBytesSent     = 0L;


  public AccountingRecord() {
  }

  public AccountingRecord(String strType, String strKey, long lngBytesReceived, long lngBytesSent) {
    this.strType = strType;
    this.strKey = strKey;
    this.lngBytesReceived = lngBytesReceived;
    this.lngBytesSent = lngBytesSent;
  }



  /**
   * Reads by fixed offsets, not by splitting on the separator. A line shorter than 155 characters
   * throws StringIndexOutOfBoundsException, and a non-numeric count throws NumberFormatException.
   */
  public void parse(final String strRecord) {
    strType     = strRecord.substring(0, 1).trim();
    strKey      = strRecord.substring(2, 131).trim();
    String s = strRecord.substring(132, 143).trim();
    lngBytesReceived = Long.parseLong(s);
    s = strRecord.substring(144, 155).trim();
    lngBytesSent = Long.parseLong(s);
  }

  public String toString() {
    final StringBuffer strb = new StringBuffer();
    // Only one character of type fits before the first separator at offset 1, so a longer type
    // would shift every offset that parse uses.
    strb.append(strType);
    strb.append(ACC_SEPARATOR);
    strb.append(Helper.lset(strKey, 129, ' '));
    strb.append(ACC_SEPARATOR);
    strb.append(Helper.rset(lngBytesReceived, 11, ' '));
    strb.append(ACC_SEPARATOR);
    strb.append(Helper.rset(lngBytesSent, 11, ' '));
    strb.append("\r\n");
    return strb.toString();
  }
}
