package net.welvora.mailfilters;

/**
 * An example mailfilter that does nothing but print the strings
 * it gets when debugging the application.
 *
 */

public class LoggingFilter extends MailFilter {

  /**
   * Analyzes a line for a mail body.
   *
   * @param strLine The original line from the mail.
   *
   * @exception java.lang.Throwable Something horrible happened.
   */

  public void analyzeBody(String strLine) throws Throwable {
    // Prints to stdout rather than the log context, so output appears only when the process
    // console is visible.
    System.out.println("FLT analyzeBody("+strLine+")");
  }

  /**
   * Analyzes a line for a mail header.
   *
   * @param strLine The original line from the mail.
   *
   * @exception java.lang.Throwable Something horrible happened.
   */

  public void analyzeHeader(String strLine) throws Throwable {
    // Header lines arrive here only before the first empty line of the mail; after that the chain
    // sends lines to analyzeBody.
    System.out.println("FLT analyzeHeader("+strLine+")");
  }

  /**
   * Called when the end of the mail is reached.
   *
   * @exception java.lang.Throwable Something horrible happened.
   */

  public void analyzePost() throws Throwable {
    // Never receives the terminating dot line itself, the chain calls this instead of analyzeBody
    // once it sees it.
    System.out.println("FLT analyzePost()");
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
    System.out.println("FLT processBody("+strLine+")");
    // Returning the line unchanged keeps this filter transparent; the chain passes the returned
    // value to the next filter.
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
    System.out.println("FLT processHeader("+strLine+")");
    // Whatever is returned here replaces the header line for every later filter in the chain.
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
    System.out.println("FLT processNewHeaders("+strLine+")");
    // Receives the empty separator line; returning it unchanged adds no headers, and the chain
    // appends the CRLF.
    return strLine;
  }

  /**
   * Called when the end of a mail is reached; here you might
   * do some extra handling.
   *
   * @exception java.lang.Throwable Something horrible happened.
   */

  public String processPost(String strLine) throws Throwable {
    System.out.println("FLT processPost("+strLine+")");
    // Receives an empty string, not the dot; the chain appends the dot after all filters ran.
    return strLine;
  }

}
