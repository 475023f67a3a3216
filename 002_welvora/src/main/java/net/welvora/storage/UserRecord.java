/*
 * Holds one mail user's account settings (credentials, forwarding targets, POP3/SMTP IP
 * restrictions, privilege, quota and timestamps) and converts them to and from a single
 * SEP-delimited line using the tokenizer and conversion helpers inherited from StorageRecord. The
 * constructor calls init, so every new record starts from the defaults set there rather than from
 * the field initializers. recordExport and recordImport must handle the fields in the same order.
 * The setters normalise or range-check their input, while recordImport assigns parsed tokens
 * directly without those checks.
 */
package net.welvora.storage;

import java.io.Serializable;

import net.welvora.util.Helper;
import net.welvora.util.IP_Network;

public class UserRecord extends StorageRecord implements Serializable {
	/**
	 * setRestrictIP_POP3 and setRestrictIP_SMTP enforce the allowed range RESTRICT_IP_NONE through
	 * RESTRICT_IP_TO_DOMAIN_AND_USER_SETUP, that is 0 to 3 inclusive.
	 */
	final public static int RESTRICT_IP_NONE = 0;
	final public static int RESTRICT_IP_TO_DOMAIN_SETUP = 1;
	final public static int RESTRICT_IP_TO_USER_SETUP = 2;
	final public static int RESTRICT_IP_TO_DOMAIN_AND_USER_SETUP = 3;

	final public static int SMTP_AFTER_POP3_NO = 0;
	final public static int SMTP_AFTER_POP3_USE_DOMAIN_SETUP = 1;
	final public static int SMTP_AFTER_POP3_YES = 2;

	/**
	 * setPrivilege accepts 0 through 5 inclusive, so PRIVILEGE_NONE is rejected and 2, which has
	 * no constant here, is accepted.
	 */
	final public static int PRIVILEGE_NONE = -1;
	final public static int PRIVILEGE_USER = 0;
	final public static int PRIVILEGE_POWERUSER = 1;
	final public static int PRIVILEGE_DOMAINADMIN = 3;
	final public static int PRIVILEGE_SYSTEMADMIN = 4;
	final public static int PRIVILEGE_SUPERUSER = 5;

	/**
	 * setQuota_Usage accepts exactly these three values and throws for any other.
	 */
	public final static int QUOTA_NONE = 0;
	public final static int QUOTA_DOMAIN = 1;
	public final static int QUOTA_INDIVIDUAL = 2;

	/**
	 * The constructor calls init, which overwrites these initial values.
	 */
	private String strUserName = null;
	private String strPassWord = null;
	private String strRedirect = null;
	private String strCopy[] = null;
	private long lngPOP3_Time = -1;
	private String strPOP3_IP = null;
	private int intSMTP_after_POP3 = -1;
	private int intSessionTimeout = -1;
	private int intRestrictIP_SMTP = -1;
	private int intRestrictIP_POP3 = -1;
	private IP_Network ipNetwork[] = null;
	private boolean blnEnabled = false;
	private int intPrivilege = -1;
	private String strMemo = null;

	/**
	 * When an imported line lacks the trailing tokens, the quota fields and lngLastMailReceived
	 * keep the values they held before import.
	 */
	private int intQuota_Usage = QUOTA_DOMAIN;
	private int intQuota_Days = 0;
	private int intQuota_Mails = 0;
	private int intQuota_MB = 0;

	private long lngLastMailReceived = -1;

	public UserRecord(){
		init();
	}

	public String[] getCopy(){
		return strCopy;
	}
	public boolean getEnabled(){
		return blnEnabled;
	}
	public IP_Network[] getIP_Networks(){
		return ipNetwork;
	}
	public long getLastMailReceived(){
		return lngLastMailReceived;
	}
	public String getMemo(){
		return strMemo;
	}
	public String getPassWord(){
		return strPassWord;
	}
	public String getPOP3_IP(){
		return strPOP3_IP;
	}
	public long getPOP3_Time(){
		return lngPOP3_Time;
	}
	public int getPrivilege(){
		return intPrivilege;
	}
	/**
	 * Maps a privilege level to a display label. Any value without a case, such as PRIVILEGE_NONE
	 * or 2, yields the fallback text.
	 */
	public static final String getPrivilegeString(int intPrivilege){
		switch(intPrivilege){
		case PRIVILEGE_USER:
			return "User";
		case PRIVILEGE_POWERUSER:
			return "Power user";
		case PRIVILEGE_DOMAINADMIN:
			return "Domain administrator";
		case PRIVILEGE_SYSTEMADMIN:
			return "System administrator";
		case PRIVILEGE_SUPERUSER:
			return "Superuser";
		default:
			return "Unknown user level";
		}
	}
	public int getQuota_Days(){
		return intQuota_Days;
	}
	public int getQuota_Mails(){
		return intQuota_Mails;
	}
	public int getQuota_MB(){
		return intQuota_MB;
	}
	public int getQuota_Usage(){
		return intQuota_Usage;
	}
	public String getRedirect(){
		return strRedirect;
	}
	public int getRestrictIP_POP3(){
		return intRestrictIP_POP3;
	}
	public int getRestrictIP_SMTP(){
		return intRestrictIP_SMTP;
	}
	public int getSessionTimeout(){
		return intSessionTimeout;
	}
	public int getSMTP_after_POP3(){
		return intSMTP_after_POP3;
	}
	public String getUserName(){
		return strUserName;
	}
	/**
	 * Resets every field to its default: session timeout 30, SMTP-after-POP3 and both IP
	 * restrictions deferring to the domain setup, enabled, plain user, and domain quota with zero
	 * limits. Arrays become empty rather than null, so callers can iterate them without a null
	 * check.
	 */
	public void init(){
		strUserName = "";
		strPassWord = "";
		strRedirect = "";
		strCopy = new String[0];
		lngPOP3_Time = 0;
		strPOP3_IP = "";
		intSMTP_after_POP3 = SMTP_AFTER_POP3_USE_DOMAIN_SETUP;
		intSessionTimeout = 30;
		intRestrictIP_SMTP = RESTRICT_IP_TO_DOMAIN_SETUP;
		intRestrictIP_POP3 = RESTRICT_IP_TO_DOMAIN_SETUP;
		ipNetwork = new IP_Network[0];
		blnEnabled = true;
		intPrivilege = PRIVILEGE_USER;
		strMemo = "";

		intQuota_Usage = QUOTA_DOMAIN;
		intQuota_Days = 0;
		intQuota_Mails = 0;
		intQuota_MB = 0;

		lngLastMailReceived = 0;

	}
	/**
	 * Writes the fields in a fixed order, each followed by SEP including the last, so the result
	 * ends with a separator. recordImport reads tokens in this same order, so adding or moving a
	 * field means changing both methods.
	 */
	public String recordExport(){
		StringBuffer strb = new StringBuffer();
		strb.append(strUserName);
		strb.append(SEP);
		strb.append(strPassWord);
		strb.append(SEP);
		strb.append(strRedirect);
		strb.append(SEP);
		// The StorageRecord conversion helpers flatten the arrays, and the matching conv_string2*
		// calls in recordImport parse them back.
		strb.append(conv_array2string(strCopy));
		strb.append(SEP);
		strb.append(lngPOP3_Time);
		strb.append(SEP);
		strb.append(strPOP3_IP);
		strb.append(SEP);
		strb.append(intSMTP_after_POP3);
		strb.append(SEP);
		strb.append(intSessionTimeout);
		strb.append(SEP);
		strb.append(intRestrictIP_SMTP);
		strb.append(SEP);
		strb.append(intRestrictIP_POP3);
		strb.append(SEP);
		strb.append(conv_networks2string(ipNetwork));
		strb.append(SEP);
		strb.append(blnEnabled);
		strb.append(SEP);
		strb.append(intPrivilege);
		strb.append(SEP);
		strb.append(strMemo);

		strb.append(SEP);
		strb.append(intQuota_Usage);
		strb.append(SEP);
		strb.append(intQuota_Days);
		strb.append(SEP);
		strb.append(intQuota_Mails);
		strb.append(SEP);
		strb.append(intQuota_MB);

		strb.append(SEP);
		strb.append(lngLastMailReceived);

		strb.append(SEP);
		return strb.toString();
	}
	/**
	 * Parses a line in the recordExport layout. Fields are assigned directly, bypassing the
	 * setters' range checks and Helper normalisation.
	 */
	public void recordImport(String str){
		initTokenizer(str);
		strUserName = nextToken();
		strPassWord = nextToken();
		strRedirect = nextToken();
		strCopy = conv_string2array(nextToken());
		lngPOP3_Time = nextTokenLong();
		strPOP3_IP = nextToken();
		intSMTP_after_POP3 = nextTokenInteger();
		intSessionTimeout = nextTokenInteger();
		intRestrictIP_SMTP = nextTokenInteger();
		intRestrictIP_POP3 = nextTokenInteger();
		ipNetwork = conv_string2networks(nextToken());
		blnEnabled = nextTokenBoolean();
		intPrivilege = nextTokenInteger();
		strMemo = nextToken();

		// trailing fields are optional in stored records
		if (hasMoreTokens()){
			// Once the first quota token is present, all four are read in sequence.
			intQuota_Usage = nextTokenInteger();
			intQuota_Days = nextTokenInteger();
			intQuota_Mails = nextTokenInteger();
			intQuota_MB = nextTokenInteger();
		}

		// This read comes after the quota block, so a line that carries the last-mail time must
		// also carry the four quota values.
		if (hasMoreTokens()){
			lngLastMailReceived = nextTokenLong();
		}

	}
	/**
	 * Builds a new array of the same length rather than keeping the caller's array, and passes
	 * each entry through Helper.limit with 129 and then Helper.toLowerCase. A null argument throws
	 * NullPointerException at str.length.
	 */
	public void setCopy(String str[]){
		strCopy = new String[str.length];
		for (int i = 0; i < str.length; i++){
			strCopy[i] = Helper.toLowerCase(Helper.limit(str[i], 129));
		}
	}
	public void setEnabled(boolean blnEnabled){
		this.blnEnabled = blnEnabled;
	}
	/**
	 * Stores the caller's array reference as given, unlike setCopy.
	 */
	public void setIP_Networks(IP_Network ip[]){
		this.ipNetwork = ip;
	}
	public void setLastMailReceived(long lng){
		lngLastMailReceived = lng;
	}
	public void setMemo(String strMemo){
		this.strMemo = Helper.limit(strMemo, 512);
	}
	/**
	 * validatePassword applies the same Helper.limit with 32 and Helper.toLowerCase steps to its
	 * argument, so both sides are compared in the same form.
	 */
	public void setPassWord(String strPassWord){
		this.strPassWord = Helper.toLowerCase(Helper.limit(strPassWord, 32));
	}
	public void setPOP3_IP(String strPOP3_IP){
		this.strPOP3_IP = strPOP3_IP;
	}
	public void setPOP3_Time(long lngPOP3_Time){
		this.lngPOP3_Time = lngPOP3_Time;
	}
	public void setPrivilege(int intPrivilege){
		if ((intPrivilege >= PRIVILEGE_USER) && (intPrivilege <= PRIVILEGE_SUPERUSER)){
			this.intPrivilege = intPrivilege;
		} else {
			throw new IllegalArgumentException("Value " + intPrivilege + " is out of range");
		}
	}
	public void setQuota_Days(int intQuota_Days){
		this.intQuota_Days = intQuota_Days;
	}
	public void setQuota_Mails(int intQuota_Mails){
		this.intQuota_Mails = intQuota_Mails;
	}
	public void setQuota_MB(int intQuota_MB){
		this.intQuota_MB = intQuota_MB;
	}
	public void setQuota_Usage(int intQuota_Usage){
		switch(intQuota_Usage){
		case QUOTA_NONE: case QUOTA_DOMAIN: case QUOTA_INDIVIDUAL:
			this.intQuota_Usage = intQuota_Usage;
			break;
		default:
			throw new IllegalArgumentException("Illegal value for QuotaUsage");
		}
	}
	public void setRedirect(String strRedirect){
		this.strRedirect = Helper.toLowerCase(Helper.limit(strRedirect, 129));
	}
	public void setRestrictIP_POP3(int intRestrictIP_POP3){
		if ((intRestrictIP_POP3 >= RESTRICT_IP_NONE) && (intRestrictIP_POP3 <= RESTRICT_IP_TO_DOMAIN_AND_USER_SETUP)){
			this.intRestrictIP_POP3 = intRestrictIP_POP3;
		} else {
			throw new IllegalArgumentException("Value " + intRestrictIP_POP3 + " is out of range");
		}
	}
	public void setRestrictIP_SMTP(int intRestrictIP_SMTP){
		if ((intRestrictIP_SMTP >= RESTRICT_IP_NONE) && (intRestrictIP_SMTP <= RESTRICT_IP_TO_DOMAIN_AND_USER_SETUP)){
			this.intRestrictIP_SMTP = intRestrictIP_SMTP;
		} else {
			throw new IllegalArgumentException("Value " + intRestrictIP_SMTP + " is out of range");
		}
	}
	/**
	 * Unlike the restriction setters, this setter does no range check.
	 */
	public void setSessionTimeout(int intSessionTimeout){
		this.intSessionTimeout = intSessionTimeout;
	}
	public void setSMTP_after_POP3(int intSMTP_after_POP3){
		if ((intSMTP_after_POP3 >= SMTP_AFTER_POP3_NO) && (intSMTP_after_POP3 <= SMTP_AFTER_POP3_YES)){
			this.intSMTP_after_POP3 = intSMTP_after_POP3;
		} else {
			throw new IllegalArgumentException("Value " + intSMTP_after_POP3 + " is out of range");
		}
	}
	/**
	 * A null result from Helper.validateUserName signals rejection. The non-null result, not the
	 * raw argument, is what gets limited with 129 and lower-cased.
	 */
	public void setUserName(String strUserName){
		String strTmp = Helper.validateUserName(strUserName);
		if (strTmp == null){
			throw new IllegalArgumentException(strUserName + " isn't a valid domain name");
		} else {
			this.strUserName = Helper.toLowerCase(Helper.limit(strTmp, 129));
		}
	}
	public String toString(){
		return getUserName();
	}
	/**
	 * Uses equals against the stored, already normalised password.
	 */
	public boolean validatePassword(String strVerify){
		return strPassWord.equals(Helper.toLowerCase(Helper.limit(strVerify, 32)));
	}
}
