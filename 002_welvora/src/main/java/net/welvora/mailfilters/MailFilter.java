package net.welvora.mailfilters;

import de.norvania.util.LogContext;

import net.welvora.config.Configuration;
import net.welvora.config.Constants;
import net.welvora.storage.MailHeaderRecord;
import net.welvora.storage.StorageManager;

/**
 * Base class of all mail filters. The methods will be called in this order:
 *
 * <ul>
 * <li>init (once)</li>
 * <li>analyze (once for every line headers and once for every line of the body)</li>
 * <li>process (once for every line headers and once for every line of the body)</li>
 * </ul>
 *
 * The filters will called in same sequence as registerFilter was called !
 *
 */

public abstract class MailFilter implements Constants {

  /**
   * This is the log context to log into.
   */

  private LogContext logContext = null;

  /**
   * This is true if subsequent filters should NOT processed. E.g. if a spam word
   * was found, there is no need to search for more spam words
   */

  private boolean blnAbort = false;

  /**
   * True if the filter flagged the mail for deletion  (or redirected).
   */

  private boolean blnDelete = false;

  /**
   * True if this filter should be processed. This might get set from a filter
   * that crashed internally.
   */

  private boolean blnFilter = false;

  /**
   * StorageManager. Filter might break due to use of it.
   */

  protected StorageManager smManager = null;

  /**
   * MailHeaderRecord of the current mail. A filter might modify
   * the mailTo in the header, and also might break due to that. ;-)
   */

  protected MailHeaderRecord mhr = null;

  /**
   * Filter might want to read/modify some parameters.
   */

  protected Configuration cnf = null;

  /**
   * Analyzes a line for a mail body.
   *
   * @param strLine The original line from the mail.
   *
   * @exception java.lang.Throwable Something horrible happened.
   */

  public abstract void analyzeBody(String strLine) throws Throwable;

  /**
   * Analyzes a line for a mail header.
   *
   * @param strLine The original line from the mail.
   *
   * @exception java.lang.Throwable Something horrible happened.
   */

  public abstract void analyzeHeader(String strLine) throws Throwable;

  /**
   * Called when the end of the mail is reached.
   *
   * @exception java.lang.Throwable Something horrible happened.
   */

  public abstract void analyzePost() throws Throwable;

  /**
   * Was the filter run told to abort further processing of the mailfilterchain ?
   *
   * @return True if the user should abort immediately.
   */

  public boolean canAbort() {
    // Stays true for the rest of this filter's life; nothing in this class resets it.
    return blnAbort;
  }

  /**
   * Was the filter run told to delete the mail ?
   *
   * @return True if the user should delete the mail.
   */

  public boolean canDelete() {
    // Like blnAbort, this is never cleared here, so one flagged mail leaves the filter flagged.
    return blnDelete;
  }

  /**
   * The filter requested that this filter wont be executed any more.
   *
   * @return True if this filter should be filtered.
   */

  public boolean canFilter() {
    // Starts false, so a filter runs only after init() enabled it through registerFilter.
    return blnFilter;
  }

  /**
   * The user should abort immediately.
   */

  public void doAbort() {
    this.blnAbort = true;
  }

  /**
   * Tell the user to delete this mail.
   */

  public void doDelete() {
    this.blnDelete = true;
  }

  /**
   * Disable the current filter (in case something went wrong)
   */

  public void filterDisable() {
    // The chain calls this when a filter throws, so a crashing filter is skipped for all later
    // lines.
    this.blnFilter = false;
  }

  /**
   * Enable the current filter again.
   */

  public void filterEnable() {
    this.blnFilter = true;
  }

  /**
   * Called once when the filter is registered in a chain. Hands over
   * the context objects and enables the filter.
   *
   */

  void init(MailHeaderRecord mhr, LogContext log, StorageManager sm, Configuration cnf) {
    // init is package private so only the chain can hand over its shared objects.
    this.mhr = mhr;
    this.logContext = log;
    this.smManager = sm;
    this.cnf = cnf;
    // Must come last: without it canFilter stays false and the chain never calls this filter.
    filterEnable();
  }

  /**
   * Write a string into the logfile.
   *
   * @param s A string to put into the logfile.
   */

  public void log(String s) {
    // Throws if called before init, since logContext is still null then.
    logContext.write(s);
  }

  /**
   * Write a string and an exception into the logfile.
   *
   * @param s A string to put into the logfile.
   *
   * @param t The exception description.
   */

  public void log(String s,Throwable t) {
    logContext.write(s,t);
  }

  /**
   * Write an exception into the logfile.
   *
   * @param t An exception to log.
   */

  public void log(Throwable t) {
    logContext.write(t);
  }

  /**
   * Process a line like analyze(), but here you might do something with the line.
   * Please note that your line length may differ from the original mail line,
   * but no filter can depend on the mail line size. You might remove or add a line !
   *
   * @param strLine The original line from the mail.
   *
   * @exception java.lang.Throwable Something horrible happened.
   */

  public abstract String processBody(String strLine) throws Throwable;

  /**
   * Process a line like analyze(), but here you might do something with the line.
   * Please note that your line length may differ from the original mail line,
   * but no filter can depend on the mail line size. You might remove or add a line !
   *
   * @param strLine The original line from the mail.
   *
   * @exception java.lang.Throwable Something horrible happened.
   */

  public abstract String processHeader(String strLine) throws Throwable;

  /**
   * Returns a string of newline separated mail headers. You might here
   * add some RFC822 headers like X-WelvoRa. This string will
   * added after all the old headers. The last header line will automatically
   * followed by the marker between the header and the body of the mail.
   *
   * @param strLine This is the name of the original mail header.
   *
   * @return This should return either an empty string, or a header looking like "Header: Content". All lines are concatenate.
   *
   * @exception java.lang.Throwable Something horrible happened.
   */

  public abstract String processNewHeaders(String strLine) throws Throwable;

  /**
   * Called when the end of a mail is reached; here you might
   * do some extra handling.
   *
   * @exception java.lang.Throwable Something horrible happened.
   */

  public abstract String processPost(String strLine) throws Throwable;

}
