package net.welvora.mailfilters.avscan;

import de.norvania.util.LogContext;
import de.norvania.util.TimeFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.util.Properties;
import java.util.Vector;

import net.welvora.config.Constants;
import net.welvora.io.LineReader;
import net.welvora.util.Helper;

/**
 * Scans a mime message from stdin.
 *
 *
 */

public class AVScan implements Constants {

  /**
   * File to read it's configuration from.
   */

  private static final String AV_CONFIGFILE = "avscan.ini";

  /**
   * The class loads it's own configuration file. All keys
   * start with "avscan_".
   */

  private static Properties prpConfig = null;

  /**
   * Current message source.
   */

  private LineReader lrIn = null;

  /**
   * This is a vector of all files to check inside a mime mail.
   */

  private Vector vecScanFiles = new Vector(5,2);

  /**
   * The directory to create temporary files in.
   */

  private String strTempDir = null;

  /**
   * This stream writes out the currently exported file.
   * It might be null when no file currently was written.
   */

  private OutputStream out = null;

  /**
   * Internal helper for generating temporary files.
   */

  private static int intExtCnt = 0;

  /**
   * Did we really already initialized ourself ?
   */

  boolean blnHadInit = false;

  /**
   * Logging facility.
   */

  private LogContext logContext = null;

  /**
   * Does antivirus check the file itself ?
   */

  private AVScanExec avScanExec = null;

  /**
   * Did we found some viruses ?
   */

  private boolean blnHasInfection = false;

  /**
   * Constructor.
   */

  public AVScan(LogContext logContext) {
    this.logContext =logContext;
    init();
  }

  /**
   * Remove all temp files.
   */

  private void cleanup() {
    Helper.close(out);
    out = null;
    // With avscan_keep set to 1 the temp files are not removed.
    if (prpConfig.getProperty("avscan_keep").equals("1")) return;
    File fl = new File(strTempDir);
    String strFiles[] = fl.list();
    // Only plain files directly in the temp directory are removed; the directory delete fails if
    // anything remains.
    for (int i = 0; i < strFiles.length; i++) new File(strTempDir,strFiles[i]).delete();
    new File(strTempDir).delete();
  }

  /**
   * Exports all named attachments of the message into the
   * temporary directory and records them in vecScanFiles.
   *
   */

  private void export() throws IOException {

    String strBuffer = null;
    String strBufferCmp = null;
    boolean blnInBody = false;

    String strExport_Name = null;
    String strExport_Encoding = null;
    String strBoundary = "";

    Encoding enc = null;

    byte bytBuffer[] = new byte[8192];

    AVScanResult avScan = null;

    while ((strBuffer = lrIn.readln()) != null) {

      strBufferCmp = strBuffer.toLowerCase();

      // The first empty line ends the top-level headers; with no boundary found there are no parts
      // to export.
      if (strBuffer.length() == 0 && !blnInBody) {
        blnInBody = true;
        if (strBoundary.length() == 0) return; /// no attachments in this message
      }

      if (!blnInBody && strBufferCmp.startsWith("content-type:")) {
        // The boundary may sit on the next line of a folded Content-Type header, so one extra line
        // is read.
        int pp = strBuffer.indexOf("boundary=");
        if (pp == -1) {
          strBuffer = lrIn.readln();
          if (strBuffer.length() == 0) return; // headers end without a boundary: no attachments
          strBufferCmp = strBuffer.toLowerCase();
          pp = strBuffer.indexOf("boundary=");
        }
        // Boundary lines in the body start with two dashes, e.g. boundary="abc" gives "--abc".
        if (pp != -1) {
          strBoundary = strBuffer.substring(pp+"boundary=".length());
          strBoundary = stripQuotes(strBoundary);
          strBoundary = "--"+strBoundary;
        }
      }

      if (blnInBody) {

        // A boundary ends the current part: the decoder is flushed and the file closed before the
        // next part's headers.
        if (out != null && strBuffer.startsWith(strBoundary)) {
          enc.finish();
          int i = 0;
          while ((i = enc.convert(bytBuffer,0,bytBuffer.length)) > 0) {
            out.write(bytBuffer,0,i);
          }
          out.close();
          out = null;
          strExport_Encoding = null;
          strExport_Name = null;
          continue;
        }

        if (out != null) {
          if (strBuffer.length() > 0) {
            // Empty lines inside an attachment are skipped and not passed to the decoder.
            enc.setInput(strBuffer.getBytes(),0,strBuffer.length());
            int i = 0;
            while ((i = enc.convert(bytBuffer,0,bytBuffer.length)) > 0) {
              out.write(bytBuffer,0,i);
            }
          }
          continue;
        }

        /// Need to intercept attachment start

        if (strBufferCmp.startsWith("content-type:")) {
          int pp1 = strBufferCmp.indexOf("name=");
          // Parts without a name parameter on this or the following line are not exported.
          if (pp1 == -1) { /// only scanning attachments
            strBuffer = lrIn.readln();
            strBufferCmp = strBuffer.toLowerCase();
            pp1 = strBuffer.indexOf("name=");
            if (pp1 == -1) continue;
          }
          int pp2 = strBufferCmp.indexOf(";",pp1);
          if (pp2 == -1) pp2 = strBuffer.length();
          strExport_Name = strBuffer.substring(pp1+"name=".length(),pp2).trim();
          strExport_Name = stripQuotes(strExport_Name);
          continue;
        }

        /// MIME encoding

        if (strBufferCmp.startsWith("content-transfer-encoding:")) {
          strExport_Encoding = strBuffer.substring("content-transfer-encoding:".length()).trim();
          continue;
        }

        /// All headers done, dump data

        if (strBufferCmp.length() == 0) {
          // A part is exported only when both a name and a transfer encoding were seen; the empty
          // line starts its data.
          if (strExport_Name != null && strExport_Encoding != null) {

            avScan = new AVScanResult();
            avScan.strDir = strTempDir;
            avScan.strFile_Attachment = strExport_Name;
            avScan.strFile_DOS = getTempName();
            avScan.strInfection = "not scanned";
            avScan.blnInfected = false;

            vecScanFiles.addElement(avScan);

            enc = Encoding.createEncodingInstance(strExport_Encoding);
            if (enc == null) {
              avScan.strInfection = "Unsupported encoding: "+strExport_Encoding;
              // An unknown encoding skips this part only; the later parts are still exported.
              strExport_Encoding = null;
              strExport_Name = null;
              continue;
            }

            enc.startDecode();
            out = new FileOutputStream(new File(avScan.strDir,avScan.strFile_DOS));

          }
          continue;
        }

      }

    }

  }

  /**
   * Get information about the currently loaded scanner.
   */

  public String getInfo() {
    return avScanExec.getInfo();
  }

  /**
   * What should we write if we found a virus ?
   */

  public String getMarker() {
    return prpConfig.getProperty("avscan_marker");
  }

  /**
   * Properties "avscan_quarantine".
   */

  public String getQuarantine() {
    return prpConfig.getProperty("avscan_quarantine");
  }

  /**
   * Build a temporary file name from the current time.
   *
   * @return A newly created filename.
   */

  private synchronized String getTempName() {
    // Drops the first two hex digits of the time and adds a three-digit counter, e.g. counter 7
    // gives ".007".
    String s = Long.toHexString(TimeFactory.getTime()).substring(2)+"."+Helper.rset(intExtCnt,3,'0');
    intExtCnt++;
    // The counter runs 0 to 100 and wraps, so names repeat only if 101 calls share one time value.
    if (intExtCnt > 100) intExtCnt = 0;
    return s;
  }

  /**
   * Did our antivirus scanner found an infection ?
   *
   * @return True if we found a virus.
   */

  public boolean hasInfection() {
    return blnHasInfection;
  }

  /**
   * Init internals from configfile.
   */

  private void init() {

    /// Already initialized ?

    if (blnHadInit) return;

    /// Try to find the config file

    File flCnf = new File(AV_CONFIGFILE);
    // Without a config file prpConfig stays null and process() returns without scanning.
    if (!flCnf.exists()) {
      prpConfig = null;
      return;
    }

    /// Found it, load properties.

    prpConfig = new Properties();

    // Defaults set before load; any key present in the file overrides them.
    prpConfig.put("avscan_class","net.welvora.mailfilters.avscan.DummyScan");
    prpConfig.put("avscan_temp","avtemp");
    prpConfig.put("avscan_keep","0");
    prpConfig.put("avscan_quarantine","");
    prpConfig.put("avscan_marker","** Infected **");

    InputStream in = null;

    try {
      in = new FileInputStream(flCnf);
      prpConfig.load(in);
    } catch (IOException ioe) {
      logContext.write("? Error loading "+flCnf,ioe);
      return;
    } finally {
      Helper.close(in);
    }

    /// Minimum setup done ?

    if (prpConfig.getProperty("avscan_quarantine").length() == 0) {
      // Clearing the config before throwing makes later process() calls skip scanning.
      prpConfig = null;
      throw new RuntimeException("You must define a quarantine account !");
    }

    /// Try to load class

    String strClass = prpConfig.getProperty("avscan_class");

    try {
      Class cls = Class.forName(strClass);
      Class params[] = { Properties.class, LogContext.class };
      Constructor con = cls.getConstructor(params);
      // The scanner class must have a public constructor taking Properties and LogContext.
      avScanExec = (AVScanExec) con.newInstance(prpConfig,logContext);
      blnHadInit = true;
    } catch (Throwable t) {
      logContext.write("? Error loading "+strClass,t);
    }

  }

  /**
   * Called when we want to scan a mime mail in a file.
   *
   * @param lrIn Message source for the message we want to check.
   *
   * @return AVResult Information about the files if our av scanner did.
   */

  public Vector process(LineReader lrIn) {

    this.lrIn = lrIn;

    // The returned vector is the same object on every call, so its contents change with the next
    // process() call.
    vecScanFiles.removeAllElements();
    blnHasInfection = false;

    if (prpConfig == null) return vecScanFiles;

    /// Create a temporary directory

    strTempDir = prpConfig.getProperty("avscan_temp")+File.separator+getTempName();
    new File(strTempDir).mkdirs();

    try {
      logContext.write("D Exporting attachments");
      export();
    } catch (Throwable t) { /// something went hideously wrong, treat the mail as infected
      // On an export error the result list is emptied, so callers see an infection with no file
      // details.
      vecScanFiles.removeAllElements();
      blnHasInfection = true;
      cleanup();
      logContext.write(t);
      return vecScanFiles;
    }

    /// Any file on the list ?

    if (vecScanFiles.size() == 0) { /// nope, get out of here fast ! ;-)
      logContext.write("D No attachments found");
      cleanup();
      return vecScanFiles;
    }

    try { /// INVOKE VIRUS-SCANNER !

      logContext.write("D AV scan "+vecScanFiles.size()+" files");
      blnHasInfection = avScanExec.scan(vecScanFiles);
      logContext.write("D AV scan done");

    } catch (Throwable t) { /// scanner failed, treat the mail as infected
      // A failing scanner counts as an infection, so mail is never passed on unscanned.
      blnHasInfection = true;
      cleanup();
      logContext.write(t);
      return vecScanFiles;
    }

    // Cleanup follows the scan, since the scanner reads the exported files from the temp
    // directory.
    cleanup();

    /// Look for infections

    logContext.write("D AV scan finished");

    if (hasInfection()) {
      for (int i = 0; i < vecScanFiles.size(); i++) {
        AVScanResult avs = (AVScanResult) vecScanFiles.elementAt(i);
        logContext.write("! Infected "+avs.strFile_Attachment+": "+avs.strInfection);
      }
    }

    return vecScanFiles;

  }

  /**
   * Strip leading and trailing quotes from a string.
   */

  private String stripQuotes(String s) {
    // Removes at most one quote at each end, e.g. "\"a.txt\"" becomes "a.txt".
    if (s.startsWith("\"")) s = s.substring(1);
    if (s.endsWith("\"")) s = s.substring(0,s.length()-1);
    return s;
  }

}
