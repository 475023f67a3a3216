/*
 * Holds licence limits and feature switches and loads them at construction. init first sets
 * evaluation defaults and a validity value for the current month. If a key file exists, init then
 * decodes its contents and passes the result to recordImport, which overrides those defaults.
 * recordExport and recordImport share one slot order, and long2date formats the validity value for
 * toString.
 */
package net.welvora.storage;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Random;

import net.welvora.util.Helper;

public class LicenceRecord extends StorageRecord {

  public static final String KEYFILE = "welvora.key";

  public String strLicence_Serial = null;
  public String strLicence_User1 = null;
  public String strLicence_User2 = null;
  public int intMaxDomains;
  public int intMaxUsers;
  public int intMaxLists;
  public boolean blnMailHub_Server;
  public boolean blnMailHub_Client;
  public boolean blnAVScan;
  public long lngValidTo = 0;




  public LicenceRecord() {
    init();
  }

  public void init() {
    strLicence_Serial = "";
    strLicence_User1 = "UNREGISTERED";
    strLicence_User2 = "EVALUATION COPY";
    intMaxDomains = 2;
    intMaxUsers = 5;
    intMaxLists = 999;
    blnMailHub_Server = true;
    blnMailHub_Client = true;
    blnAVScan = true;

    final GregorianCalendar grecalToday = new GregorianCalendar();
    Calendar cal = Calendar.getInstance();
    // Encodes the current month (1 to 12) times 10000 plus the year, so the month fills the
    // leading one or two digits, which is how long2date reads it back.
    lngValidTo = ((cal.get(Calendar.MONTH) + 1) * 10000L) + cal.get(Calendar.YEAR);


    // check for a key file
    final File keyfile = new File(KEYFILE);
    // The path is relative, so it is resolved against the working directory; without the file, the
    // defaults stay.
    if (!keyfile.exists())
      return;

    DataInputStream dis = null;
    try {
      dis = new DataInputStream(new FileInputStream(keyfile));
      // Only the low 16 bits of the first int seed the Random. Each following char is XORed with
      // the next value from that sequence, and the cast to char keeps the low 16 bits. The length
      // byte gives the number of chars to read.
      final int intTmp = dis.readInt() & 0xffff;
      final Random rnd = new Random(intTmp);
      final int intLength = dis.readByte();
      final StringBuffer strb = new StringBuffer(intLength);
      for (int i = 0; i < intLength; i++) {
        strb.append((char) (dis.readChar() ^ rnd.nextInt()));
      }
      recordImport(strb.toString());
    } catch (IOException e) {
      // Any I/O error, including reaching the end of the file early, becomes this
      // RuntimeException; other exceptions, such as those from recordImport, propagate unchanged.
      throw new RuntimeException("Damaged licence file");
    } finally {
      Helper.close(dis);
    }
  }

  /**
   * Left-pads a five-digit value to six digits and inserts a slash after the second digit: 12345
   * becomes 012345 and then 01/2345.
   */
  public static final String long2date(final long lngDate) {
    String strTmp = String.valueOf(lngDate);
    if (strTmp.length() == 5)
      strTmp = "0" + strTmp;
    strTmp = strTmp.substring(0, 2) + "/" + strTmp.substring(2);
    return strTmp;
  }


  public String recordExport() {
    StringBuffer strb = new StringBuffer();
    strb.append(strLicence_Serial);       // 0
    strb.append('\u0014');
    strb.append(strLicence_User1);        // 1
    strb.append('\u0014');
    strb.append(strLicence_User2);        // 2
    strb.append('\u0014');
    strb.append(intMaxDomains);           // 3
    strb.append('\u0014');
    strb.append(intMaxUsers);             // 4
    strb.append('\u0014');
    strb.append(blnMailHub_Client);       // 5
    strb.append('\u0014');
    strb.append(blnMailHub_Server);       // 6
    strb.append('\u0014');
    strb.append(blnAVScan);               // 7
    strb.append('\u0014');
    strb.append(lngValidTo);              // 8
    strb.append('\u0014');
    return strb.toString();
  }

  /**
   * intMaxLists is neither exported nor imported, so it keeps its init value. A record without
   * slot 8 gets a fixed validity value instead of the one init computed.
   */
  public void recordImport(final String strRecord) {
    initTokenizer(strRecord);
    strLicence_Serial = nextToken();
    strLicence_User1 = nextToken();
    strLicence_User2 = nextToken();
    intMaxDomains = nextTokenInteger();
    intMaxUsers = nextTokenInteger();
    blnMailHub_Client = nextTokenBoolean();
    blnMailHub_Server = nextTokenBoolean();
    blnAVScan = nextTokenBoolean();
    if (hasMoreTokens())
      lngValidTo = nextTokenLong();
    else
      lngValidTo = 92004;
  }

  public String toString() {
    final StringBuffer strb = new StringBuffer();
    strb.append("#" + strLicence_Serial + "; " + strLicence_User1 + "; " + strLicence_User2 + "; ");
    strb.append(" ");
    strb.append(intMaxDomains + " Domains; ");
    strb.append(intMaxUsers + " Users; ");
    strb.append("MH Server " + blnMailHub_Server + "; ");
    strb.append("MH Client " + blnMailHub_Client + "; ");
    strb.append("AV Scan " + blnAVScan + "; ");
    strb.append("Valid to: " + LicenceRecord.long2date(lngValidTo));
    return strb.toString();
  }
}
