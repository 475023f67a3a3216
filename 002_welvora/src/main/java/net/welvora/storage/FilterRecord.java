/*
 * Holds one relay, whitelist or blacklist entry. The entry has a name, a mask that may be a user
 * address, a domain or a network, a memo and two check flags, and it turns them into a SEP record
 * and back. setMask works out which kind of mask it was given and sets intType to match.
 * recordImport reads intType back as stored, without checking it again.
 */
package net.welvora.storage;

import java.io.Serializable;

import net.welvora.util.Helper;
import net.welvora.util.IP_Network;

public class FilterRecord extends StorageRecord implements Serializable {
  public static final int FILTER_RELAY = 1;
  public static final int FILTER_WHITELIST = 2;
  public static final int FILTER_BLACKLIST = 3;

  public static final int TYPE_USER = 1;
  public static final int TYPE_DOMAIN = 2;
  public static final int TYPE_NETWORK = 3;


  private int intFilterType = 0;
  private String strName  = null;
  private String strMask = null;
  private int intType = 0;
  private String strMemo = null;
  private boolean blnAVScan;
  private boolean blnRBLcheck;




  public FilterRecord() {
    init();
  }

  public boolean getAVScan() {
    return blnAVScan;
  }

  public int getFilterType() {
    return intFilterType;
  }

  public String getMask() {
    return strMask;
  }

  public String getMemo() {
    return strMemo;
  }

  public String getName() {
    return strName;
  }

  public boolean getRBLCheck() {
    return blnRBLcheck;
  }

  public int getType() {
    return intType;
  }


  public void init() {
    intFilterType = FILTER_RELAY;
    strName = "";
    strMask = "";
    // -1 means no mask has been set yet; setMask always replaces it with one of the TYPE_
    // constants.
    intType = -1;
    strMemo = "";

    blnAVScan = false;
    blnRBLcheck = false;
  }

   /**
    * Seven fields, each followed by SEP; the two flags come last so that recordImport can treat
    * them as optional.
    */
   public String recordExport() {
    StringBuffer strb = new StringBuffer();
    strb.append(intFilterType);
    strb.append(SEP);
    strb.append(strName);
    strb.append(SEP);
    strb.append(strMask);
    strb.append(SEP);
    strb.append(intType);
    strb.append(SEP);
    strb.append(strMemo);
    strb.append(SEP);
    strb.append(blnAVScan);
    strb.append(SEP);
    strb.append(blnRBLcheck);
    strb.append(SEP);
    return strb.toString();
  }



  /**
   * The first and fourth tokens go through Integer.parseInt, so a non-numeric token throws
   * NumberFormatException. Boolean.valueOf gives true only for "true" in any letter case, so any
   * other token loads as false. Missing flag tokens leave the current flag values in place.
   */
  public void recordImport(final String strRecord) {
    initTokenizer(strRecord);
    intFilterType = Integer.parseInt(nextToken());
    strName = nextToken();
    strMask = nextToken();
    intType = Integer.parseInt(nextToken());
    strMemo = nextToken();

    if (hasMoreTokens() == true)
      blnAVScan = Boolean.valueOf(nextToken()).booleanValue();

    if (hasMoreTokens() == true)
      blnRBLcheck = Boolean.valueOf(nextToken()).booleanValue();
  }

  public void setAVScan(boolean blnEnabled) {
    blnAVScan = blnEnabled;
  }

  public void setFilterType(int intValue) {
    intFilterType = intValue;
  }

  public void setMask(final String strMask) {
    final String lowerMask = strMask.toLowerCase();
    if (lowerMask.indexOf("@") != -1) {   // is a full username
      if (Helper.validateUserName(lowerMask) != null) {
        this.strMask = lowerMask;
        intType = TYPE_USER;
        return;
      }
      else
        throw new IllegalArgumentException("Not a valid username");
    }
    else if (lowerMask.indexOf(",") != -1) { // is a network,netmask
      try {
        new IP_Network(lowerMask);
        this.strMask = lowerMask;
        intType = TYPE_NETWORK;
        return;
      }
      catch(Throwable thr) {
        throw new IllegalArgumentException(lowerMask + " is not a valid network,netmask");
      }
    }
    else if (Helper.validateDomainName(lowerMask) == null) {
      throw new IllegalArgumentException(lowerMask + " is not a valid domain name");
    }
    this.strMask = lowerMask;
    intType = TYPE_DOMAIN;
  }

  public void setMemo(final String strMemo) {
    this.strMemo = Helper.limit(strMemo, 512);
  }

  public void setName(final String strName) {
    this.strName = strName;
  }

  public void setRBLcheck(boolean blnEnabled) {
    blnRBLcheck = blnEnabled;
  }

  public String toString() {
    return getName();
  }
}
