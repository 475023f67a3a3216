package net.welvora.storage;

/**
 * The command constants for the client-server protocol
 * of the remote storage manager
 */
public interface RemoteStorageManager_Const {

	/** no operation */
	public final static int NOOP=1;

	/** fetch the licencestatus */
	public final static int LICENCESTATUS_GET=2;

	/** DOMAIN DELETE */
	public final static int DOMAIN_DELETE=10;
	/** DOMAIN READ ALL */
	public final static int DOMAIN_READ_ALL=11;
	/** DOMAIN READ */
	public final static int DOMAIN_READ=12;
	/** DOMAIN WRITE */
	public final static int DOMAIN_WRITE=13;
	
	/** MAIL DELETE ALL by domain */
	public final static int MAIL_DELETE_ALL_BY_DOMAIN=20;
	/** MAIL DELETE ALL by user */
	public final static int MAIL_DELETE_ALL_BY_USER=21;
	/** Mail GET Headers for User */
	public final static int MAIL_GET_HEADERS_FOR_USER=22;
	/** Mail GET Headers for Domain */
	public final static int MAIL_GET_HEADERS_FOR_DOMAIN=23;
	/** Mail GET Headers to send */
	public final static int MAIL_GET_HEADERS_TO_SEND=24;
	/** Mail GET ALL Headers */
	public final static int MAIL_GET_ALL_HEADERS=25;
	/** MAIL READ Body */
	public final static int MAIL_READ_BODY=26;
	/** MAIL READ Header */
	public final static int MAIL_READ_HEADER=27;
	/** MAIL WRITE Body */
	public final static int MAIL_WRITE_BODY=28;
	/** MAIL WRITE Header */
	public final static int MAIL_WRITE_HEADER=29;
	/** MAIL WRITE parse from String */
	public final static int MAIL_WRITE_FROM_STRING=30;
	
	/** DELETE Filter */
	public final static int FILTER_DELETE=40;
	/** READ all Filters */
	public final static int FILTER_READ_ALL=41;
	/** READ Filter */
	public final static int FILTER_READ=42;
	/** WRITE Filter */
	public final static int FILTER_WRITE=43;
	
	/** User DELETE ALL by Domain */
	public final static int USER_DELETE_ALL_BY_DOMAIN=50;
	/** User DELETE */
	public final static int USER_DELETE=51;
	/** User READ ALL by Domain */
	public final static int USER_READ_ALL_BY_DOMAIN=52;
	/** User READ */
	public final static int USER_READ=53;
	/** User WRITE */
	public final static int USER_WRITE=54;
	
	/** COMMIT Data */
	public final static int COMMIT=60;
	/** Rollback Data */
	public final static int ROLLBACK=61;
	/** Ask for cleanup */
	public final static int CLEANUP=62;
	/** Ask for a Logon */
	public final static int USER_LOGON=65;
	/** Ask for a Logoff */
	public final static int USER_LOGOFF=66;
	/** Server Shutdown */
	public final static int SERVER_SHUTDOWN=67;
	/** Server Restart */
	public final static int SERVER_RESTART=68;
	/** Server Full Restart */
	public final static int SERVER_FULLRESTART=69;
	
	
	/** results of a failed logon */
	public final static int LOGON_RESULT_USER_NOT_FOUND = -1;
	/**
	 * The failure codes are negative while every command constant in this interface is positive,
	 * so a logon failure value can never equal a command number. Each failure code also needs its
	 * own value so the kinds of failure stay distinct.
	 */
	public final static int LOGON_RESULT_PASSWORD_MISMATCH = -2;
	/**
	 * Last failure code in this group. A new failure code should take the next free negative
	 * value, -4, to stay apart from both the command numbers and the existing failure codes.
	 */
	public final static int LOGON_RESULT_OTHER_ERROR = -3;

	/** FILE DELETE */
	public final static int FILE_DELETE=70;
	/** FILE LOAD */
	public final static int FILE_LOAD=71;
	/** FILE SAVE */
	public final static int FILE_SAVE=72;
	/** FILE LIST */
	public final static int FILE_LIST=73;
	/** FILE GET */
	public final static int FILE_GET=74;
	
	/** STATS POLL */
	public final static int STATS_POLL=81;
	/** LOGGING POLL */
	public final static int LOGGING_POLL=82;
	/** FORCE FETCHMAIL action */
	public final static int FORCE_FETCHMAIL=85;
	
	

	/** KEYDATA DELETE */
	public final static int KEYDATA_DELETE=90;
	/** Keydata READ ALL */
	public final static int KEYDATA_READ_ALL=91;
	/** Keydata READ */
	public final static int KEYDATA_READ=92;
	/** Keydata WRITE */
	public final static int KEYDATA_WRITE=93;

	/** Accounting READ ALL */
	public final static int ACCOUNTING_READ_ALL=100;
	/** Accounting READ */
	public final static int ACCOUNTING_READ=101;



	/** MAILINGLIST DELETE */
	public final static int MAILINGLIST_DELETE=110;
	/** Mailinglist READ ALL */
	public final static int MAILINGLIST_READ_ALL=111;
	/** Mailinglist READ */
	public final static int MAILINGLIST_READ=112;
	/** Mailinglist WRITE */
	public final static int MAILINGLIST_WRITE=113;
	
	
	/** QUOTA exceeded */
	public final static int QUOTA_EXCEEDED=120;
	/** Quota cleanup */
	public final static int QUOTA_CLEANUP=121;


}
