package net.welvora.mailfilters;

import java.io.Serializable;

import net.welvora.storage.StorageRecord;
import net.welvora.util.Helper;

/**
 * A record of an RBL server that is used
 * for Bayesian spam detection.
 */
public class BayesianRBLRecord
   extends StorageRecord
   implements Serializable {

   /** Name of keydata's application for storing this record type */
   public static final String KEYDATA_APPL_RECORD = "BAYESIAN_RBL_RECORD";

   /** User the record belongs to */
   private String strUserName = null;

   /** Description of the server */
   private String strDescription = null;

   /** RBL server to use */
   private String strServer = null;

   /** Expected response */
   private String strResponse = null;

   /** Additional data */
   private String strNotice = null;

   /** 
    * Probability in % that a mail will be spam if it is found in this RBL
    */
   private int intProbability = 0;

   /** Constructor */
   public BayesianRBLRecord() {
      init();
   }

   public String getDescription() {
      return strDescription;
   }

   public String getNotice() {
      return strNotice;
   }

   public int getProbability() {
      return intProbability;
   }

   public String getResponse() {
      return strResponse;
   }

   public String getServer() {
      return strServer;
   }

   /**
    * @return Returns the strUserName.
    */
   public String getUserName() {
      return strUserName;
   }

   public void init() {
      strUserName = "";
      strDescription = "";
      strServer = "";
      strResponse = "";
      strNotice = "";
      intProbability = 0;
   }

   /**
    * Fields are written in this order and must be read back in the same order by recordImport.
    */
   public String recordExport() {
      StringBuffer strb = new StringBuffer();

      strb.append(strUserName);
      strb.append(SEP);
      strb.append(strDescription);
      strb.append(SEP);
      strb.append(strServer);
      strb.append(SEP);
      strb.append(strResponse);
      strb.append(SEP);
      strb.append(strNotice);
      strb.append(SEP);
      strb.append(intProbability);
      strb.append(SEP);

      return strb.toString();
   }

   public void recordImport(String strRecord) {
      initTokenizer(strRecord);

      // All six fields are required. A record that is short or has a non-numeric last field throws
      // an error.
      strUserName = nextToken();
      strDescription = nextToken();
      strServer = nextToken();
      strResponse = nextToken();
      strNotice = nextToken();
      intProbability = Integer.parseInt(nextToken());
   }

   public void setDescription(String strValue) {
      // The description is limited to 25 characters.
      strDescription = Helper.limit(strValue, 25);
   }

   public void setNotice(String strValue) {
      // The notice is limited to 25 characters.
      strNotice = Helper.limit(strValue, 25);
   }

   public void setProbability(int intProbability) {
      this.intProbability = intProbability;
   }

   public void setResponse(String strValue) {
      // The expected response is limited to 15 characters.
      strResponse = Helper.limit(strValue, 15);
   }

   public void setServer(String strValue) {
      // The server name is limited to 25 characters and lowercased.
      strServer = Helper.toLowerCase(Helper.limit(strValue, 25));
   }

   /**
    * @param strValue The strUserName to set.
    */
   public void setUserName(String strValue) {
      strUserName = Helper.toLowerCase(Helper.limit(strValue, 129));
   }

   public String toString() {
      return getUserName() + "/" + getDescription();
   }
}
