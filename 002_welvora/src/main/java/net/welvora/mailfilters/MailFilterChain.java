package net.welvora.mailfilters;

import de.norvania.util.LogContext;

import java.util.Vector;

import net.welvora.config.Configuration;
import net.welvora.storage.MailHeaderRecord;
import net.welvora.storage.StorageManager;

/**
 * MailFilterChain receives a line and sends it to its filters.
 * A filter might ask for abortion of the user
 * (then subsequent filters would not get executed), or might
 * change the line in process(). All filters will receive the
 * lines *and* header lines.<br>
 * <br>
 * A line consisting of a single dot marks the end of the mail; all
 * filters then get notified through analyzePost() / processPost().<br>
 * <br>
 * All MailFilters belong to the MailFilterChain and should not
 * be used anywhere else.
 *
 */

public class MailFilterChain {

  /**
   * This vector contains all registered Filters to be run. All filters
   * are running in the same order as put into this vector with
   * registerFilter().
   */

  private Vector vecFilters = new Vector();

  /**
   * The log context to log into.
   */

  private LogContext logContext = null;

  /**
   * The Storage manager to use. Might be needed by filters to access cache.
   */

  private StorageManager smManager = null;

  /**
   * The mail header record is of interest by some filter maybe.
   */

  private MailHeaderRecord mhr = null;

  /**
   * Configuration stuff wanted by some filters.
   */

  private Configuration cnf = null;

  /**
   * Give this method the log context, the storage manager to use, and a
   * mail header record.
   *
   * @param mhr The MailHeaderRecord to store filter results into.
   *
   * @param log The logger to use.
   *
   * @param sm The storage manager to use.
   */

  public MailFilterChain(MailHeaderRecord mhr,LogContext log,StorageManager sm,Configuration cnf) {
    // These objects are handed to every filter in registerFilter, so all filters share one record,
    // log and storage.
    this.mhr = mhr;
    this.logContext = log;
    this.smManager = sm;
    this.cnf = cnf;
  }

  /**
   * Did any filter asked to delete the mail ?
   */

  private boolean blnDelete = false;

  /**
   * Check all header lines and mail body quicklly (e.g. for Base64
   * headers) and notify another filter from the chain. A filter might set
   * set blnDelete.<br>
   * All filters that asked for stop processing will not get those
   * lines.
   *
   */

  public void analyze(String s) {
    // Switching between analyze and process resets the chain flags, so a full analyze pass should
    // end before process starts.
    String strLine = preProcess(STATE_ANALYZE,s);
    for (int i = 0; i < vecFilters.size(); i++) {
      MailFilter mf = (MailFilter) vecFilters.elementAt(i);
      // Aborting stops the remaining filters for this line and, since blnAbort stays set, for
      // every later line of this pass.
      if (blnAbort) break;
      if (mf.canFilter()) try {
        if (blnEOF) mf.analyzePost(); else
        if (!blnInBody) mf.analyzeHeader(strLine); else mf.analyzeBody(strLine);
      } catch (Throwable t) {
        logContext.write("? MailFilter analyze "+mf.toString(),t);
        // A thrown filter is disabled but the remaining filters still see the line.
        mf.filterDisable();
      }
      // Flags are read after the filter ran, so a decision taken on the last line (analyzePost)
      // is collected too.
      blnDelete |= mf.canDelete();
      blnAbort |= mf.canAbort();
    }
    // The cleaned line is discarded; analyze only calls this to clear the header/body jump flag.
    postProcess(strLine);
  }

  /**
   * The mailfilters might interrupted the processing of the filter chain.
   *
   * @return True if the chain was interrupted.
   */

  public boolean canAbort() {
    return blnAbort;
  }

  /**
   * The mailfilters flagged the current mail for deletion (or redirection).
   *
   * @return True if the current mail should be deleted.
   */

  public boolean canDelete() {
    return blnDelete;
  }

  /**
   * Postprocess the line and remove extra stuff added by filters.
   *
   * @param strLine The line the filter used to process.
   */

  private String postProcess(String strLine) {

    // Leading CR and LF characters added by filters are stripped, e.g. "\r\nX-A: b" becomes "X-A:
    // b".
    int intPtr = 0;
    while (intPtr < strLine.length() && (strLine.charAt(intPtr) == '\r' || strLine.charAt(intPtr) == '\n')) intPtr++;
    if (intPtr != 0) strLine = strLine.substring(intPtr);

    if (blnHeaderBodyJump) {
      // Only a non-empty line after the separator gets CRLF, so new headers end before the blank
      // separator line follows.
      if (!(strLine.length() == 0) && !strLine.endsWith("\r\n")) strLine += "\r\n";
      blnHeaderBodyJump = false;
    }

    if (blnEOF) {
      // The dot was replaced by an empty string in preProcess, so adding it here restores the end
      // marker after filters ran.
      strLine += ".";
    }

    return strLine;

  }

  /**
   * Modify the chain state if it needed to. Save state modifications internally
   * and return the string to use for run.
   *
   * @param intNewState The new state called the filter this time.
   *
   * @param strLine The line that the current filter should look at.
   */

  private String preProcess(int intNewState,String strLine) {

    // A state change resets all per-mail flags, so each pass over the mail starts in the header.
    if (intCurrentState != intNewState) {
      intCurrentState = intNewState;
      blnInBody = false;
      blnDelete = false;
      blnAbort = false;
      blnHeaderBodyJump = false;
      blnEOF = false;
    }

    // The first empty line marks the end of the headers; later empty lines stay in the body.
    if (!blnInBody && (strLine.length() == 0)) {
      blnInBody = true;
      blnHeaderBodyJump = true;
    }

    // Only a line of exactly one dot ends the mail; ". " or ".." do not.
    if ((strLine.length() == 1) && (strLine.charAt(0) == '.')) {
      blnEOF = true;
      strLine = "";
    }

    return strLine;

  }

  /**
   * Process a line like analyse, but here every filter might modify the line.
   * After that process() mails one returned line back with all changes applied.
   *
   * @param strLine The line to process.
   *
   * @return The modified line.
   */

  public String process(String s) {

    String strLine = preProcess(STATE_PROCESS,s);

    for (int i = 0; i < vecFilters.size(); i++) {
      MailFilter mf = (MailFilter) vecFilters.elementAt(i);
      if (mf.canFilter()) try {
        // Order matters: end of mail wins over the header/body jump, which wins over the
        // header/body split.
        if (blnEOF) strLine = mf.processPost(strLine); else
        if (blnHeaderBodyJump) strLine = mf.processNewHeaders(strLine); else
        if (!blnInBody) strLine = mf.processHeader(strLine); else strLine = mf.processBody(strLine);
      } catch (Throwable t) {
        logContext.write("? MailFilter process "+mf.toString(),t);
        mf.filterDisable();
      }
    }

    return postProcess(strLine);

  }

  /**
   * Adds a MailFilter to the MailFilterChain.
   *
   * @param mf The MailFilter to add.
   */

  public void registerFilter(MailFilter mf) {
    // init runs before adding, so a registered filter is always enabled and has its context.
    mf.init(mhr,logContext,smManager,cnf);
    // Filters run in registration order, each seeing the previous filter's output in process().
    vecFilters.addElement(mf);
  }

  /**
   * Modes of operation for the Filterchain.
   */

  private int STATE_NONE = 0;
  private int STATE_ANALYZE = 1;
  private int STATE_PROCESS = 2;

  /**
   * Keep the current state of analyze/process.
   */

  private int intCurrentState = STATE_NONE;

  /**
   * Keeps the logical position in a mail.
   */

  private boolean blnInBody = false;

  /**
   * Flag for aborting the chain.
   */

  private boolean blnAbort = false;

  /**
   * If set the yet processed line was the first line that appears
   * after the mail header. We know know now yet if that external
   * size of a header will be the same after process() was called
   * on it, internal handling must take care of that transition.
   */

  private boolean blnHeaderBodyJump = false;

  /**
   * This flag is true when the mail body has ended.
   */

  private boolean blnEOF = false;

}
