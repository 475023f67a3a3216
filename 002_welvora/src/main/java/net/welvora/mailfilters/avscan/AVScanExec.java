package net.welvora.mailfilters.avscan;

import de.norvania.util.LogContext;

import java.util.Properties;
import java.util.Vector;

/**
 * Emulate the way WelvoRa works with MailFilter : Just overwrite
 * at least these two methods and be happy. ;-)
 *
 *
 */

public abstract class AVScanExec {

  /**
   * Properties from avscan.ini.
   */

  protected Properties prpCnf = null;

  /**
   * Current log context to put errors into.
   */

  protected LogContext logContext = null;

  /**
   * Constructor. All scanner classes must implement that one.
   */

  public AVScanExec(Properties prpCnf,LogContext logContext) {
    // AVScan builds subclasses by reflection with exactly these two parameter types, so subclasses
    // must keep this signature.
    this.prpCnf = prpCnf;
    this.logContext = logContext;
  }

  /**
   * Get information about the currently loaded scanner.
   *
   * @return Name/version of the loaded scanner.
   */

  public abstract String getInfo();

  /**
   * This method is called when we found at least one
   * file that should be scanned in a directory. Most
   * likely a virus scanner should send some stuff
   * to stdout/stderr, but sensitive antivirus scanners
   * might scan real files themself.
   *
   * @return True if at least one virus was found.
   */

  public abstract boolean scan(Vector vecFiles);

}
