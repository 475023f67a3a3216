package net.welvora.mailfilters.avscan;

import de.norvania.util.LogContext;

import java.util.Properties;
import java.util.Vector;

/**
 * A dummy AVscanner that does nothing but returning not infected.
 * For testing purpose of WelvoRa/AVScan only.
 *
 *
 */

public class DummyScan extends AVScanExec {

  /**
   * Set this boolean to true if we simulate an infection.
   * DO NOT RUN WELVORA IN THIS MODE ON ANY SYSTEM YOU LIKE.
   */

  private static final boolean blnSimulateInfection = false;

  /**
   * Constructor.
   */

  public DummyScan(Properties prpCnf,LogContext logContext) {
    super(prpCnf,logContext);
  }

  /**
   * Get information about the currently loaded scanner.
   *
   * @return Name/version of the loaded scanner.
   */

  public String getInfo() {
    // Reports the simulation mode so the log shows which behaviour is active.
    return "Dummy scanner "+(blnSimulateInfection?" (simulate infect)":" (not infect)");
  }

  /**
   * Marks every file as checked and not infected.
   *
   * @return Always false, no virus is ever found.
   */

  public boolean scan(Vector vecFiles) {

    for (int i = 0; i < vecFiles.size(); i++) {

      AVScanResult av = (AVScanResult) vecFiles.elementAt(i);

      // Overwrites the "not scanned" text AVScan set, marking each file as seen.
      av.strInfection = " (Dummy check)";
      av.blnInfected = false;

    }

    // Always reports no infection, so with this class no mail is ever quarantined.
    return false;

  }

}
