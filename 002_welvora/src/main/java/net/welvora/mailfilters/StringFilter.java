package net.welvora.mailfilters;

import de.norvania.util.IniManager;

import java.util.Vector;

/**
 * Searches a mail for spam words. If any was found, WelvoRa
 * will redirect or delete the mail (Defaults to delete)
 *
 *
 */

public class StringFilter extends MailFilter {

  /**
   * Vector with all search words.
   */

  private Vector vecWords = null;

  /**
   * Redirect found mails to this account (or delete them).
   */

  private String strRedirectTo = "";

  /**
   * Once we have found a search word we are done.
   */

  private boolean blnDone = false;

  /**
   * Constructor.
   */

  public StringFilter() {
    // Reads the INI file in the constructor, so every new instance reloads the word list.
    init();
  }

  /**
   * Analyze a line and look for spam words. Enter boolean variables
   * if found.
   *
   * @param strLine A line to look for spam words.
   *
   * @exception java.lang.Throwable Something crashed.
   */

  private void analyze(String strLine) throws Throwable {
    // After the first match this filter ignores all further lines; blnDone is only reset by
    // init().
    if (blnDone) return;
    // Words are lowercased when loaded, so matching is case-insensitive substring search.
    String strCmp = strLine.toLowerCase();
    for (int i = 0; i < vecWords.size(); i++) {
      if (strCmp.indexOf((String) vecWords.elementAt(i)) != -1) {
        blnDone = true;
        // Abort stops later filters from receiving the following lines of this mail.
        doAbort();
        // An empty redirect setting means delete; any other value replaces the recipient in the
        // header record.
        if (strRedirectTo.length() == 0) {
          doDelete();
          log("# Stringfilter deleted message");
        } else {
          mhr.setMailTo(strRedirectTo);
          log("# Stringfilter redirected message");
        }
        // Only the first matching word counts; one hit is enough to act.
        return;
      }
    }
  }

  /**
   * Analyzes a line for a mail body.
   *
   * @param strLine The original line from the mail.
   *
   * @exception java.lang.Throwable Something horrible happened.
   */

  public void analyzeBody(String strLine) throws Throwable {
    analyze(strLine);
  }

  /**
   * Analyzes a line for a mail header.
   *
   * @param strLine The original line from the mail.
   *
   * @exception java.lang.Throwable Something horrible happened.
   */

  public void analyzeHeader(String strLine) throws Throwable {
    analyze(strLine);
  }

  /**
   * Called when the end of the mail is reached.
   *
   * @exception java.lang.Throwable Something horrible happened.
   */

  public void analyzePost() throws Throwable {
  }

  /**
   * Init internals, load INI, disable filter if nothing to do.
   */

  private void init() {

    vecWords = new Vector();

    IniManager im = new IniManager(CONFIGFILE);

    String[] strWords = im.getPropertiesString("MAILFILTER-STRINGFILTER","word");
    // With no words configured the filter disables itself, although registerFilter later calls
    // init and enables it again.
    if (strWords.length == 0) {
      filterDisable();
      return;
    }

    for (int i = 0; i < strWords.length; i++) {
      // Lowercased here so analyze can compare against the lowercased line.
      vecWords.addElement(strWords[i].toLowerCase());
    }

    // Defaults to empty, which makes a match delete the mail instead of redirecting.
    strRedirectTo = im.getPropertyString("MAILFILTER-STRINGFILTER","redirect","");

    blnDone = false;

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

  public String processBody(String strLine) throws Throwable {
    return strLine;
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

  public String processHeader(String strLine) throws Throwable {
    return strLine;
  }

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

  public String processNewHeaders(String strLine) throws Throwable {
    return strLine;
  }

  /**
   * Called when the end of a mail is reached; here you might
   * do some extra handling.
   *
   * @exception java.lang.Throwable Something horrible happened.
   */

  public String processPost(String strLine) throws Throwable {
    return strLine;
  }

}
