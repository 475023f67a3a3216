/*
 * Checks whether an IPv4 address is listed on a DNS blacklist zone by reversing its dot-separated
 * parts, querying A records under that zone and optionally matching the returned addresses against
 * a comma-separated filter. When a listing matches, the TXT record at the same index supplies the
 * reason text. Each check overwrites the message and elapsed time that getMessage and getTime
 * return, so those reflect only the latest call on an instance. Log lines are appended to the
 * configured file under a class-wide lock.
 */
package net.welvora.util;

import de.norvania.util.Application;
import de.norvania.util.LogContext;
import de.norvania.util.TimeFactory;

import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.StringTokenizer;

import net.welvora.config.Configuration;

import org.xbill.DNS.ARecord;
import org.xbill.DNS.Record;
import org.xbill.DNS.TXTRecord;
import org.xbill.DNS.Type;
import org.xbill.DNS.dns;

public class RBLCheck extends Application {

  private Configuration cnf   = null;
  private LogContext log      = null;
  private String strTXTResult = "";
  private long lngTimeNeeded  = 0;
  /**
   * Static so that appends from every instance to the shared log file are serialized, not just
   * appends from one object.
   */
  private static final Object objLock  = new Object();


  /**
   * Constructor
   *
   * @param log LogContext
   * @param cnf Configuration
   */
  public RBLCheck(LogContext log, Configuration cnf) {
    this.cnf = cnf;
    this.log = log;
  }




  /**
   * Check a given IP on a blacklist
   *
   * @param strIP IPAddress
   * @param strZone Blacklist(DNS-Zone)
   * @param strFilter Comma separated list of result addresses to match (empty matches any)
   * @return true if the address is on the blacklist
   */
  public boolean check(String strIP,String strZone,String strFilter) {
    String strIPR                 = "";
    String strMsg,strText         = "";
    long lngTime                  = 0;
    boolean blnFound              = false;
    StringTokenizer strt          = null;
    Record recA[]                 = null;
    Record recT[]                 = null;
    StringBuffer strb             = null;
    String strMatch               = "";
    lngTimeNeeded                 = 0;
    strTXTResult                  = "";
    lngTime                       = TimeFactory.getTime();

    // reverse the octets for the DNS lookup
    strt  = new StringTokenizer(strIP,".");
    while (strt.hasMoreTokens()) {
      strIPR = strt.nextToken()+"."+strIPR;
    }

    // Input such as "1.2" reverses to "2.1." (4 characters) and is rejected here; this return
    // leaves the message empty and the time at zero.
    if (strIPR.length()<5) {
      log("Not a valid IP "+strIP);
      return false;
    }

    strMsg = Helper.lset(strIP,15,' ')+"/"+strZone+" ";
    recA   = dns.getRecords(strIPR+strZone,(short)Type.A);

    // A null result means no A record exists under the zone, which is read as not listed.
    if (recA==null) {
      log(strMsg+"--> Not in RBL");
      lngTimeNeeded = TimeFactory.getTime() - lngTime;
      strTXTResult = "Not in RBL";
      return false;
    }

    recT  = dns.getRecords(strIPR+strZone,(short)Type.TXT);
    strb  = new StringBuffer(strFilter.length());
    strt  = new StringTokenizer(strFilter,",");

    while (strt.hasMoreTokens()) {
      strb.append(strt.nextToken().trim());
      strb.append("#");
    }

    strMatch = strb.toString();

    for (int i=0;i<recA.length;i++) {
      if (strMatch.length()>0) {
        String strA = ((ARecord)recA[i]).getAddress().getHostAddress()+"#";
        if (strMatch.indexOf(strA)==-1) continue;
      }

      // TXT text is paired with an A record by index only when both lists have the same length;
      // otherwise the default text below is used.
      if (recT!=null && recT.length==recA.length)
        strText = ((TXTRecord)recT[i]).getStrings().get(0);

      if (strText.length()==0) strText = "RBL Blocked by "+strZone;
      blnFound = true;
      break;
    }

    // The address is listed, but no returned address passed the filter, so the result is false.
    if (!blnFound) {
      strText = "Found, but no matching result";
    }

    log(strMsg+"--> "+strText);
    lngTimeNeeded = TimeFactory.getTime() - lngTime;
    strTXTResult  = strText;

    return blnFound;
  }


  /**
   * Dispose this object.
   */
  public void dispose() {
    cnf = null;
    log = null;
    super.blnDisposed = true;
  }


  /**
   * Return last RBL check message
   *
   * @return result message
   */
  public String getMessage() {
    return strTXTResult;
  }



  /**
   * Get time needed for last check
   *
   * @return time in ms
   */
  public long getTime() {
    return lngTimeNeeded;
  }



  /**
   * Write log
   *
   * @param strLog Log message
   */
  private void log(String strLog) {
    String strMsg     = "";
    PrintWriter pw    = null;

    // Logging is skipped when there is no configuration or no log file path is set.
    if (cnf==null||cnf.strRBL_Logfile.length()==0) return;

    try {
      synchronized (objLock) {
        strMsg = Helper.formatDateTime(TimeFactory.getTime())+" RBL "+strLog;
        // Reopens the file in append mode for each message and closes it inside the lock.
        pw  = new PrintWriter(new FileWriter(Helper.platformPath(cnf.strRBL_Logfile),true));
        pw.println(strMsg);
        pw.flush();
        Helper.close(pw);
      }
    } catch (Throwable e) {
      Helper.close(pw);
      Helper.writeLog(e);
    }
  }



  /**
   * Main method for test purposes
   *
   * @param args Command Line Arguments
   */
  public static void main(String[] args) {
    RBLCheck rbl = new RBLCheck(null,Configuration.getConfig());
    if (args.length<2) {
      // Falls back to a fixed address and zone when fewer than two arguments are given.
      args = new String[]{"203.0.113.128","t1.dnsbl.net.au"};
    }
    System.out.println("[Scanning]");
    // An empty filter means any A record counts as a listing.
    if (rbl.check(args[0],args[1],"")) {
      System.out.println(args[0]+" / "+args[1]+": "+rbl.getMessage());
    } else
      System.out.println(args[0]+" / "+args[1]+": "+rbl.getMessage());
    System.out.println("[End of query]");
    rbl.dispose();

  }
}
