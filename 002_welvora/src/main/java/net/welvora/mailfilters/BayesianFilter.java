package net.welvora.mailfilters;

import de.norvania.util.LogContext;
import de.norvania.util.TimeFactory;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import net.welvora.config.Configuration;
import net.welvora.storage.MailHeaderRecord;
import net.welvora.storage.StorageManager;
import net.welvora.util.Helper;

/**
 * This class performs the bayesian analysis of the mail header and mail body.
 * All words of the text are looked up in the user's word list.
 */
public class BayesianFilter
   extends MailFilter {
   /**
    * The characters used to separate words in the text.
    */
   public final static String STOP_CHARS = " <>.,;:!=()?!\r\n\t\"\u00A0";

   /** This object holds the settings */
   private BayesianFilterConfig bfc = null;

   /** The bayesian user name to use for the keydata store */
   private String strUserToUse = null;

   /** All relevant words */
   private Hashtable hshRecords = new Hashtable();

   /** All words that were found in the mail */
   private Hashtable hshWordsFound = new Hashtable();

   /** Mail action */
   private int intMailAction = BayesianFilterConfig.ACTION_MOVE;

   /** Header is marked if not yet */
   private boolean blnSubjectFound = false;

   /** "A" value for the calculation */
   private double dblA = 0.0;

   /** Stands for "It's not spam" */
   private double dblB = 0.0;

   /**
    * Analyzes a line of text.
    * 
    * @throws Throwable
    */
   private void analyze(String strLine, boolean blnInBody)
      throws Throwable {
      // Tokens are lowercased first, so the word list only matches when its words are stored in
      // lowercase, which setWord guarantees for new records.
      StringTokenizer strt = new StringTokenizer(strLine.toLowerCase(),
         STOP_CHARS);

      // Parse all words
      String strWord = null;
      while (strt.hasMoreTokens()) {
         strWord = strt.nextToken();

         BayesianFilterRecord bsfr = (BayesianFilterRecord) hshRecords
            .get(strWord);

         // try next if word is not found or not in the matching body part
         if (bsfr == null || (!bsfr.getTestBody() && blnInBody)
            || (!bsfr.getTestHeader() && !blnInBody)) {
            // A word listed for the body only is ignored in header lines, and the reverse also
            // holds. A word missing from the list never changes the score.
            continue;
         }

         // process matching value
         double dblProb = bsfr.getProbability() / 100.0;
         // Products of per-word probabilities: A collects the spam side and B the ham side.
         // Example: two words at 80% and 60% give A = 0.48 and B = 0.08, so the mail scores 86%.
         dblA *= dblProb;
         dblB *= (1.0 - dblProb);

         // store word for later processing
         Integer intCount = (Integer) hshWordsFound.get(strWord);
         // The first hit starts the count at 1. Later hits add one, so a word seen three times is
         // stored with 3.
         if (intCount == null) {
            intCount = new Integer(0);
         }
         intCount = new Integer(intCount.intValue() + 1);
         hshWordsFound.put(strWord, intCount);
      }
   }

   /**
    * Analyzes the mail body for spam words.
    * 
    * @param strLine One line of the mail body
    * @throws Throwable
    */
   public void analyzeBody(String strLine)
      throws Throwable {
      analyze(strLine, true);
   }

   /**
    * Analyzes the header for spam words.
    * 
    * @param strLine One line of the mail header
    * @throws Throwable
    */
   public void analyzeHeader(String strLine)
      throws Throwable {
      if (strLine.toLowerCase().startsWith("subject:")) {
         // A Subject line is tested with the body flag, so it matches body words and not
         // header-only words.
         analyze(strLine, true);
      } else {
         analyze(strLine, false);
      }
   }

   /**
    * Performs the after-mail analysis, equivalent to post-processing.
    * Updates the usage statistics of all found words.
    */
   public void analyzePost() {
      // The action starts at ACTION_MOVE on each run. It counts as the mail's action only when a
      // threshold below is exceeded.
      intMailAction = BayesianFilterConfig.ACTION_MOVE;

      //
      // Define the mail action
      //
      int intProb = getProbability();
      // The two thresholds are checked in order and the first one exceeded wins. Threshold 1
      // therefore takes priority even if threshold 2 is lower.
      for (int i = 0; i < 2; i++) {
         int intProbCmp = 0;
         int intPropAct = 0;

         switch (i) {
            case 0:
               intProbCmp = bfc.getProbability_1();
               intPropAct = bfc.getAction_1();
               break;
            case 1:
               intProbCmp = bfc.getProbability_2();
               intPropAct = bfc.getAction_2();
               break;
         }

         // test with probability
         if (intProb > intProbCmp) {
            intMailAction = intPropAct;

            // log action
            switch (intMailAction) {
               case BayesianFilterConfig.ACTION_MARK:
                  log("# Bayesian filter marked "
                     + mhr.toString());
                  break;

               case BayesianFilterConfig.ACTION_DELETE:
                  doDelete();
                  log(
                     "# Bayesian filter deleted "
                  + mhr.toString());

                  break;

               case BayesianFilterConfig.ACTION_MOVE:
                  String strOld = mhr.getMailTo();
                  mhr.setMailTo(bfc.getEMail());
                  log("# Bayesian filter moved "
                     + strOld + " -> "
                  + mhr.getMailTo());
                  break;
            }

            // This stops at the first matching threshold so that a second action is never applied.
            break;
         }
      }

      //
      // learn
      //
      BayesianFilterRecord fr = new BayesianFilterRecord();
      // All words learned from one mail get the same last-used time.
      long lngTime = TimeFactory.getTime();

      Enumeration e = hshWordsFound.keys();

      while (e.hasMoreElements()) {
         String strWord = (String) e.nextElement();

         try {
            // The record is read back from storage rather than taken from hshRecords, so changes
            // stored by other runs are kept.
            String strRecord = smManager.keyDataRead(
               BayesianFilterRecord.KEYDATA_APPL_RECORD, strUserToUse, strWord);

            // One record object is reused for every word. Each import must overwrite every field
            // it needs.
            fr.recordImport(strRecord);

            fr.setTimesUsed(fr.getTimesUsed() + 1);
            fr.setLastUsed(lngTime);

            smManager.keyDataWrite(BayesianFilterRecord.KEYDATA_APPL_RECORD,
               strUserToUse, strWord, fr.recordExport());
         } catch (Throwable ex) {
            // a word that cannot be read or written is skipped
         }
      }
   }

   /**
    * Returns the current spam result as probability (in percent) of
    * the mail to be spam, calculated from all found words.
    */
   public int getProbability() {
      // Before init enables the filter, A and B are both 0.0, so this divides 0 by 0. Once enabled
      // they start at 1.0, and with no matched words the result is 50%.
      double dblProb = dblA / (dblA + dblB);
      return (int) Math.round(dblProb * 100);
   }

   /**
    * Returns the list of all words that were used for the calculation,
    * sorted in descending order. Each entry has the probability,
    * followed by "% ", followed by the number of occurrences,
    * followed by space, followed by the word.
    */
   public Vector getProbabilityList() {
      // Each entry has the form "ppp% ccc word", with the probability and count right-aligned to
      // width 3. For example, "  8%  12 free". This lets a plain string sort order entries by
      // probability and then by count.
      Vector v = new Vector(hshWordsFound.size());

      Enumeration e = hshWordsFound.keys();
      while (e.hasMoreElements()) {
         String strWord = (String) e.nextElement();

         BayesianFilterRecord bfr = (BayesianFilterRecord) hshRecords
            .get(strWord);
         String strProb = String.valueOf(bfr.getProbability());
         strProb = Helper.rset(strProb, 3, ' ');

         String strCount = String.valueOf(((Integer) hshWordsFound
            .get(strWord)).intValue());
         strCount = Helper.rset(strCount, 3, ' ');

         v.addElement(strProb + "% " + strCount + " " + strWord);
      }

      Helper.sortVector(v);

      //reverse the vector
      // minus 1, since vector is zero-based
      int n = v.size() - 1;

      // minus 1, since the middle value is unchanged, so we can skip it
      for (int j = (n - 1) >> 1; j >= 0; j--) {
         Object temp = v.elementAt(j);
         v.setElementAt(v.elementAt(n - j), j);
         v.setElementAt(temp, n - j);
      }

      return v;
   }

   /**
    * Inits all internal data.
    * 
    * @param mhr Mail Header Record with header and body data
    * @param log A helper for logging
    * @param sm The storage manager could be used here to process
    *           keydata related to the mail.
    * @param cnf The current application configuration 
    */
   public void init(MailHeaderRecord mhr, LogContext log, StorageManager sm,
      Configuration cnf) {
      super.init(mhr, log, sm, cnf);

      // Fresh tables are created on each init so that words from a previous mail never carry over.
      hshRecords = new Hashtable();
      hshWordsFound = new Hashtable();
      blnSubjectFound = false;

      // the filter starts to be disabled. It is only enabled if the
      // config record and the word list have been read
      filterDisable();

      //
      // Read config record
      //
      strUserToUse = mhr.getMailTo();

      // allow several steps in a filter redirection chain
      for (int i = 0; i < 5; i++) {
         bfc = readBFC(strUserToUse);
         if (bfc == null) {
            // If any config in the chain is missing or cannot be read, the filter stays disabled.
            return;
         }

         // stop when the config names no other word list source
         if (bfc.getWordListSource().length() == 0) {
            break;
         }

         strUserToUse = bfc.getWordListSource();
      }

      // use the last user name in this procedure for learning
      log("D Using Bayesian Filter from "
         + strUserToUse);

      //
      // Read user's database
      //
      Vector v = smManager.keyDataReadAll(
         BayesianFilterRecord.KEYDATA_APPL_RECORD, strUserToUse);

      // nothing to analyze
      if (v.size() == 0) {
         // With an empty word list the filter stays disabled and A and B stay at 0.
         return;
      }

      for (int i = 0; i < v.size(); i++) {
         String strRecord = smManager.keyDataRead(
            BayesianFilterRecord.KEYDATA_APPL_RECORD, strUserToUse,
            (String) v.elementAt(i));

         BayesianFilterRecord fr = new BayesianFilterRecord();
         try {
            fr.recordImport(strRecord);
         } catch (Throwable t) {
            log("? Corrupted record", t);
            // One corrupt record discards the whole list and leaves the filter disabled.
            return;
         }

         hshRecords.put(fr.getWord(), fr);
      }

      //
      // Init internal data
      //
      filterEnable();

      // Starting at 1.0 makes the products neutral. This must happen only after enabling, because
      // the score depends on both values.
      dblA = 1.0;
      dblB = 1.0;
   }

   /**
    * Processes and synchronizes the current line in the
    * mail body.
    * 
    * @param strLine The current line in the body
    */
   public String processBody(String strLine) {
      return strLine;
   }

   /**
    * Synchronizes the current line in the mail header.
    * 
    * @param strLine The current line in the header
    */
   public String processHeader(String strLine) {
      // Integrate
      // - the spam marker in the subject
      // - the probability
      if (!blnSubjectFound && intMailAction == BayesianFilterConfig.ACTION_MARK
         && strLine.toLowerCase().startsWith("subject:")) {

         // The old subject text is kept after the marker and score, for example "Subject: ** SPAM
         // ** 91% Hello".
         String strSubject = strLine.substring("subject:".length()).trim();

         strLine = "Subject: " + bfc.getMarker() + " "
            + getProbability() + "% "
         + strSubject;

         // This marks only the first Subject line. It also tells processNewHeaders not to add a
         // second one.
         blnSubjectFound = true;
      }
      return strLine;
   }

   /**
    * Generates new header for the spam tests.
    * 
    * @throws Throwable
    */
   public String processNewHeaders(String strLine)
      throws Throwable {
      StringBuffer strb = new StringBuffer(strLine);

      //
      // Subject
      //
      if (intMailAction == BayesianFilterConfig.ACTION_MARK
         && !blnSubjectFound) {
         // If no Subject line was seen in a marked mail, a new Subject header is added that
         // contains only the marker and the score.
         strb.append("\r\n");
         strb.append("Subject:");
         strb.append(" ");
         strb.append(bfc.getMarker());
         strb.append(" ");
         strb.append(getProbability());
         strb.append("%");
      }

      //
      // Spam probability (still generated even if no spam)
      //
      strb.append("\r\n");
      strb.append("X-Bayesian-Filter Spam Probability");
      strb.append(" ");
      strb.append(getProbability());
      strb.append("%");

      //
      // Spam words and their count/probability
      //
      Vector v = getProbabilityList();
      for (int i = 0; i < v.size(); i++) {
         strb.append("\r\n");
         strb.append("X-Bayesian-Filter Word");
         strb.append(" ");
         strb.append((String) v.elementAt(i));
      }

      return strb.toString();
   }

   /**
    * Performs synchronization checks after reading the mail header
    * and the mail body, but before generating new mail headers.
    */
   public String processPost() {
      return "";
   }

   /**
    * Synchronizes the mail body after synchronizing the mail header.
    * 
    * @param strLine The processed line in the body
    */
   public String processPost(String strLine) {
      return strLine;
   }

   private BayesianFilterConfig readBFC(String strUser) {
      BayesianFilterConfig bfc = new BayesianFilterConfig();

      //
      // Read the config record
      //
      String strRecord = smManager.keyDataRead(
         BayesianFilterConfig.KEYDATA_APPL_CONFIG, strUser, "config");

      if (strRecord == null) {
         return null;
      }

      try {
         bfc.recordImport(strRecord);
      } catch (Throwable t) {
         log("? Corrupted config record", t);
         return null;
      }

      return bfc;
   }
}
