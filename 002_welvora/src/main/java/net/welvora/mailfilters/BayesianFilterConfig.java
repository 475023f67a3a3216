package net.welvora.mailfilters;

import java.io.Serializable;

import net.welvora.storage.StorageRecord;
import net.welvora.util.Helper;

/**
 * Stores config data on Bayesian filter functionality.
 */
public class BayesianFilterConfig
   extends StorageRecord
   implements Serializable {
   /** Name of keydata's application for storing this record type */
   public static final String KEYDATA_APPL_CONFIG = "BAYESIAN_FILTER_CONFIG";

   /** The mail action: mail gets moved */
   public static final int ACTION_MOVE = 0;

   /** The mail action: mail gets deleted */
   public static final int ACTION_DELETE = 1;

   /** The mail action: mail gets marked */
   public static final int ACTION_MARK = 2;

   /** User the config is for */
   private String strUserName = null;

   /** Probability 1 */
   private int intProbability_1 = 0;

   /** Action for probability 1 */
   private int intAction_1 = ACTION_MOVE;

   /** Probability 2 */
   private int intProbability_2 = 0;

   /** Action for probability 2 */
   private int intAction_2 = ACTION_MOVE;

   /** If the mail is spam and gets moved, this is the email address it will be moved to */
   private String strEMail = null;

   /**
    * Marker to be used in the subject if the mail only
    * gets marked, not deleted or moved.
    */
   private String strMarker = null;

   /**
    * User name of the user whose keydata list contains the data
    * to be used for bayesian analysis.
    */
   private String strWordListSource = null;

   /** Constructor */
   public BayesianFilterConfig() {
      init();
   }

   public int getAction_1() {
      return intAction_1;
   }

   public int getAction_2() {
      return intAction_2;
   }

   public String getEMail() {
      return strEMail;
   }

   public String getMarker() {
      return strMarker;
   }

   /**
    * @return Returns the probability_1.
    */
   public int getProbability_1() {
      return intProbability_1;
   }

   /**
    * @return Returns the probability_2.
    */
   public int getProbability_2() {
      return intProbability_2;
   }

   /**
    * @return Returns the strUserName.
    */
   public String getUserName() {
      return strUserName;
   }

   /**
    * @return Returns the strWordListSource.
    */
   public String getWordListSource() {
      return strWordListSource;
   }

   public void init() {
      strUserName = "";
      // A threshold of 100 can never be exceeded by a percentage, so by default neither action
      // fires.
      intProbability_1 = 100;
      intAction_1 = ACTION_MOVE;
      intProbability_2 = 100;
      intAction_2 = ACTION_MOVE;
      strEMail = "";
      // The default marker is used when a stored record has no marker field.
      strMarker = "** SPAM **";
      // An empty source means the user's own word list is used. BayesianFilter stops following the
      // chain on an empty value.
      strWordListSource = "";
   }

   public String recordExport() {
      StringBuffer strb = new StringBuffer();

      strb.append(strUserName);
      strb.append(SEP);
      strb.append(intProbability_1);
      strb.append(SEP);
      strb.append(intAction_1);
      strb.append(SEP);
      strb.append(intProbability_2);
      strb.append(SEP);
      strb.append(intAction_2);
      strb.append(SEP);
      strb.append(strEMail);
      strb.append(SEP);
      strb.append(strMarker);
      strb.append(SEP);
      strb.append(strWordListSource);
      strb.append(SEP);

      return strb.toString();
   }

   public void recordImport(String strRecord) {
      initTokenizer(strRecord);

      strUserName = nextToken();
      intProbability_1 = nextTokenInteger();
      intAction_1 = nextTokenInteger();
      intProbability_2 = nextTokenInteger();
      intAction_2 = nextTokenInteger();
      strEMail = nextToken();

      // Marker and word-list source are optional. Shorter records keep the defaults set in init.
      if (hasMoreTokens()) {
         strMarker = nextToken();
      }

      if (hasMoreTokens()) {
         strWordListSource = nextToken();
      }
   }

   public void setAction_1(int intAction) {
      this.intAction_1 = intAction;
   }

   public void setAction_2(int intAction) {
      this.intAction_2 = intAction;
   }

   public void setEMail(String strValue) {
      strEMail = Helper.validateUserName(strValue);
   }

   public void setMarker(String strValue) {
      strMarker = strValue.trim();
   }

   /**
    * @param intProbability The probability_1 to set.
    */
   public void setProbability_1(int intProbability) {
      this.intProbability_1 = intProbability;
   }

   /**
    * @param intProbability The probability_2 to set.
    */
   public void setProbability_2(int intProbability) {
      this.intProbability_2 = intProbability;
   }

   /**
    * @param strValue The strUserName to set.
    */
   public void setUserName(String strValue) {
      strUserName = Helper.toLowerCase(Helper.limit(strValue, 129));
   }

   /**
    * @param strValue The strWordListSource to set.
    */
   public void setWordListSource(String strValue) {
      strWordListSource = Helper.validateUserName(strValue);
      // An empty string stands for no source, so a rejected value turns into "" instead of null.
      if (strWordListSource == null) {
         strWordListSource = "";
      }
   }

   public String toString() {
      return getUserName();
   }
}
