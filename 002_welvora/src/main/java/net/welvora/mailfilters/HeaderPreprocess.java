package net.welvora.mailfilters;

import net.welvora.mta.MPA_Infoblock;

/**
 * Replaces the X-PLACEHOLDER header line with the envelope,
 * UIDL, accounting and delivery headers.
 */
public class HeaderPreprocess
   extends MailFilter {

   MPA_Infoblock mpi = null;

   /**
    * Constructor.
    */
   public HeaderPreprocess(MPA_Infoblock mpi) {
      this.mpi = mpi;
   }

   /**
    * @see MailFilter#analyzeBody(String)
    */
   public void analyzeBody(String strLine) throws Throwable {
      // ignore
   }

   /**
    * @see MailFilter#analyzeHeader(String)
    */
   public void analyzeHeader(String strLine) throws Throwable {
      // ignore
   }

   /**
    * @see MailFilter#analyzePost()
    */
   public void analyzePost() throws Throwable {
      // ignore
   }

   /** 
    * @see MailFilter#processBody(String)
    */
   public String processBody(String strLine) {
      // ignore
      return strLine;
   }

   /** 
    * @see MailFilter#processHeader(String)
    */
   public String processHeader(String strLine) {
      // The match is case-sensitive and only checks the start of the line. Anything after the
      // prefix on that line is dropped.
      if (strLine.startsWith(HEADER_PLACEHOLDER)) {
         //
         // replace the placeholder with our headers
         //
         String strHeaders = "";

         // Each header starts with CRLF, so the replaced line begins with a line break before the
         // first new header.
         strHeaders += "\r\nX-Envelope-From: <" + mpi.strEnvelope_From + ">";
         strHeaders += "\r\nX-Envelope-To: <" + mpi.strEnvelope_To + ">";
         strHeaders +=
         "\r\nX-UIDL: " + mpi.mhr.getUID();
         strHeaders += "\r\nX-Accounting: <" + mpi.mhr.getAccounting() + ">";
         // The original placeholder line is replaced completely by the new header block.
         strLine =
            strHeaders
         +
            "\r\nX-Delivered-To: <" + mpi.mhr.getMailTo() + ">";
      }
      return strLine;
   }

   /** 
    * @see MailFilter#processNewHeaders(String)
    */
   public String processNewHeaders(String strLine) {
      // ignore
      return strLine;
   }

   /** 
    * @see MailFilter#processPost(String)
    */
   public String processPost(String strLine) {
      // ignore
      return strLine;
   }
}
