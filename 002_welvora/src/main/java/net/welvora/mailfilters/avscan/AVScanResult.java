package net.welvora.mailfilters.avscan;

/**
 * Utility class returned by AVScan, one instance per
 * exported attachment, collected in a vector.
 *
 *
 */

public class AVScanResult {

  /**
   * Which directory does the temp file base name start ?
   */

  public String strDir = null;

  /**
   * Short filename for 8+3 anxious AV dlls.
   */

  public String strFile_DOS = null;

  /**
   * Long file name as powered from someone on the net.
   */

  public String strFile_Attachment = null;

  /**
   * Infected or not ?
   */

  public boolean blnInfected = false;

  /**
   * Description string of the virus if blnInfected is true.
   */

  public String strInfection = null;

  /**
   * Expose for logging.
   */

  public String toString() {
    // Used for logging; prints "null" for fields not yet set.
    return strFile_Attachment+": "+strInfection;
  }

}
