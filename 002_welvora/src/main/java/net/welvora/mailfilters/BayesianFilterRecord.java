package net.welvora.mailfilters;

import java.io.Serializable;

import net.welvora.storage.StorageRecord;
import net.welvora.util.Helper;

/**
 * A word list record that contains a word, its current probability
 * and its usage statistics.
 */
public class BayesianFilterRecord
   extends StorageRecord
   implements Serializable {

   /** Name of keydata's application for storing this record type */
   public static final String KEYDATA_APPL_RECORD = "BAYESIAN_FILTER_RECORD";

   /** User the record belongs to */
   private String strUserName = null;

   /** The bayesian word */
   private String strWord = null;

   /** Value between 0 and 100 which describes the chance the mail is spam if it contains this word */
   private int intProbability = 0;

   /** Check this word in the mail body */
   private boolean blnTestBody = true;

   /** Check this word in the mail header */
   private boolean blnTestHeader = true;

   private long lngTimesUsed = 0;

   private long lngLastUsed = 0;

   /** Constructor */
   public BayesianFilterRecord() {
      init();
   }

   public long getLastUsed() {
      return lngLastUsed;
   }

   public int getProbability() {
      return intProbability;
   }

   public boolean getTestBody() {
      return blnTestBody;
   }

   public boolean getTestHeader() {
      return blnTestHeader;
   }

   public long getTimesUsed() {
      return lngTimesUsed;
   }

   /**
    * @return Returns the strUserName.
    */
   public String getUserName() {
      return strUserName;
   }

   public String getWord() {
      return strWord;
   }

   public void init() {
      strUserName = "";
      strWord = "";
      // A new word starts at 50%, which leaves the A/B ratio unchanged.
      intProbability = 50;
      blnTestBody = true;
      blnTestHeader = true;

      lngTimesUsed = 0;
      lngLastUsed = 0;
   }

   public String recordExport() {
      StringBuffer strb = new StringBuffer();

      strb.append(strUserName);
      strb.append(SEP);
      strb.append(strWord);
      strb.append(SEP);
      strb.append(intProbability);
      strb.append(SEP);
      // Booleans are written as "true" or "false". Boolean.valueOf reads any other text as false.
      strb.append(blnTestBody);
      strb.append(SEP);
      strb.append(blnTestHeader);
      strb.append(SEP);
      strb.append(lngTimesUsed);
      strb.append(SEP);
      strb.append(lngLastUsed);
      strb.append(SEP);

      return strb.toString();
   }

   public void recordImport(String strRecord) {
      initTokenizer(strRecord);

      strUserName = nextToken();
      strWord = nextToken();
      // A record without a valid number here throws an error, which BayesianFilter treats as
      // corruption.
      intProbability = Integer.parseInt(nextToken());
      blnTestBody = Boolean.valueOf(nextToken()).booleanValue();
      blnTestHeader = Boolean.valueOf(nextToken()).booleanValue();

      // The usage statistics are optional. Both must be present together, because a lone
      // times-used value makes the second read fail.
      if (hasMoreTokens()) {
         lngTimesUsed = Long.parseLong(nextToken());
         lngLastUsed = Long.parseLong(nextToken());
      }
   }

   public void setLastUsed(long lngValue) {
      this.lngLastUsed = lngValue;
   }

   public void setProbability(int intProbability) {
      this.intProbability = intProbability;
   }

   public void setTestBody(boolean blnTestBody) {
      this.blnTestBody = blnTestBody;
   }

   public void setTestHeader(boolean blnTestHeader) {
      this.blnTestHeader = blnTestHeader;
   }

   public void setTimesUsed(long lngValue) {
      this.lngTimesUsed = lngValue;
   }

   /**
    * @param strValue The strUserName to set.
    */
   public void setUserName(String strValue) {
      // The name is limited to 129 characters and lowercased so that lookups for a user match
      // regardless of case.
      strUserName = Helper.toLowerCase(Helper.limit(strValue, 129));
   }

   public void setWord(String strValue) {
      strWord = strValue.toLowerCase().trim();
   }

   public String toString() {
      return getUserName() + "/" + getWord();
   }
}
