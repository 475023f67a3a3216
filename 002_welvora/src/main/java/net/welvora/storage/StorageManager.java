package net.welvora.storage;

import de.norvania.util.Application;
import de.norvania.util.LogContext;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import net.welvora.config.Configuration;
import net.welvora.event.MTAEventQueue;
import net.welvora.event.PostmasterAlert;
import net.welvora.io.LineReader;
import net.welvora.io.LineWriter;
import net.welvora.io.POP3OutputWriter;
import net.welvora.io.RemoteFile;
import net.welvora.mailfilters.MailFilterChain;

/**
 * Base for storage back ends. Each public operation wraps an abstract _Impl method, logs any
 * Throwable and rethrows it as an unchecked StorageException. For table operations the wrapper
 * also rolls back the pending transaction first.
 */
public abstract class StorageManager extends Application {
  protected LogContext	logContext =	null;				// used for keeping the log file
  protected Configuration	cnfConfig =	null;				// shared Configuration object
	



 /**
	*	creates a StorageManager with the given log context and configuration
	*
	*/
	public StorageManager(LogContext logContext, Configuration cnfConfig) {
		// Both values are kept as given. Every error path writes to logContext, so it must not be
		// null when an operation fails.
		this.logContext		=	logContext;
		this.cnfConfig			=	cnfConfig;
	}



 /**
	*	retrieves a record from the Accounting table
	*
	*/
	public Vector accountingRead(String strID) {
		try {
			return accountingRead_Impl(strID);
		}
		catch (Throwable t) {
			// The rollback runs before logging. If the rollback itself fails, rollback() throws
			// its own StorageException, and this Throwable is then neither logged nor rethrown.
			rollback();
			logContext.write(t);
			throw new StorageException();
		}
	}
	protected abstract Vector accountingRead_Impl(String strID)	throws Throwable;



 /**
	*	retrieves all records from the Accounting table
	*
	*/
	public Vector accountingReadAll() {
		try {
			return accountingReadAll_Impl();
		}
		catch (Throwable t) {
			rollback();
			logContext.write(t);
			throw new StorageException();
		}
	}
	protected abstract Vector accountingReadAll_Impl()	throws Throwable;



 /**
	*	writes data into the Accounting table
	*
	*/
	public void accountingStore(String strType, String strUser, long lngBytesReceived, long lngBytesSent) {
		try {
			accountingStore_Impl(strType, strUser, lngBytesReceived, lngBytesSent);
		}
		catch (Throwable t) {
			rollback();
			logContext.write(t);
			throw new StorageException();
		}
	}
	/**
	 * This method declares no checked exceptions, unlike the other _Impl methods, so
	 * implementations can only throw unchecked ones. The wrapper still catches everything.
	 */
	protected abstract void accountingStore_Impl(String strType, String strUser,	long lngBytesReceived, long lngBytesSent);



 /**
	*	forces regetting of mails over fetchmail
	*
	*/
	final public void adminForceFetchmail() {
		try {
			adminForceFetchmail_Impl();
		}
		catch (Throwable t) {
			// Admin operations only log and rethrow. They never roll back.
			logContext.write("? Error during force fetchmail", t);
			throw new StorageException();
		}
	}
	protected abstract void adminForceFetchmail_Impl()	throws Throwable;



 /**
	*	fully restarts the server
	*
	*/
	final public void adminFullRestart() {
		try {
			adminFullRestart_Impl();
		}
		catch (Throwable t) {
			logContext.write("? Error during fullrestart", t);
			throw new StorageException();
		}
	}
	protected abstract void adminFullRestart_Impl()	throws Throwable;



 /**
	*	restarts the server
	*
	*/
	final public void adminRestart() {
		try {
			adminRestart_Impl();
		}
		catch (Throwable t) {
			logContext.write("? Error during restart", t);
			throw new StorageException();
		}
	}
	protected abstract void adminRestart_Impl()	throws Throwable;



 /**
	*	shuts down the server
	*
	*/
	final public void adminShutdown() {
		try {
			adminShutdown_Impl();
		}
		catch (Throwable t) {
			logContext.write("? Error during shutdown", t);
			throw new StorageException();
		}
	}
	protected abstract void adminShutdown_Impl()	throws Throwable;



 /**
	*	used for cleaning up the storage
	*
	*/
	final public void cleanup(boolean blnStartupMode) {
		// Cleanup failures are not rolled back. The flag is passed on unchanged for the
		// implementation to interpret.
		try {cleanup_Impl(blnStartupMode);}
		catch (Throwable t) {
			logContext.write(t);
			throw new StorageException();
		}
	}
	protected abstract void cleanup_Impl(boolean blnStartupMode)	throws Throwable;



 /**
	*	Commits pending transactions
	*
	*	No further rollbacks are allowed after commit!
	*/
	public final void commit() {
		try {
			commit_Impl();
		}
		catch (Throwable t) {
			logContext.write(t);
			throw new StorageException();
		}
	}
	protected abstract void commit_Impl()	throws Throwable;



 /**
	*	marks this storage manager as disposed
	*
	*/
	public void dispose() {
		// This only sets the flag inherited from Application. Nothing is closed or released here.
		super.blnDisposed =	true;
	}



 /**
	*	Deletes a domain
	*
	*/
	public final void domainDelete(String strDomain) {
		try {
			domainDelete_Impl(strDomain);
		}
		catch (Throwable t) {
			rollback();
			logContext.write(t);
			throw new StorageException();
		}
	}
	protected abstract void domainDelete_Impl(String strDomain)	throws Throwable;



 /**
	*	Retrieves a record from the domain table
	*
	*/
	public final DomainRecord domainRead(String strDomain) {
		try {
			return domainRead_Impl(strDomain);
		}
		catch (Throwable t) {
			rollback();
			logContext.write(t);
			throw new StorageException();
		}
	}



 /**
	*	reads all domains from the database and returns them as vector
	*
	*/
	public final Vector domainReadAll() {
		try {
			return domainReadAll_Impl();
		}
		catch (Throwable t) {
			rollback();
			logContext.write(t);
			throw new StorageException();
		}
	}
	protected abstract Vector domainReadAll_Impl()	throws Throwable;
	/**
	 * domainReadAll_Impl is also used directly by licenceCheck_Impl, which casts each element to
	 * String.
	 */
	protected abstract DomainRecord domainRead_Impl(String strDomain)	throws Throwable;



 /**
	*	Writes data into the domain table
	*
	*/
	public final void domainWrite(DomainRecord dom) {
		try {
			domainWrite_Impl(dom);
		}
		catch (Throwable t) {
			rollback();
			logContext.write(t);
			throw new StorageException();
		}
	}
	protected abstract void domainWrite_Impl(DomainRecord dom)	throws Throwable;



 /**
	*	deletes a file from the storage
	*
	*/
	public final void fileDelete(String strFile) {
		// File, filter, key-data, log and statistics operations never roll back on failure. They
		// only log and wrap the error.
		try {
			fileDelete_Impl(strFile);
		}
		catch (Throwable t) {
			logContext.write(t);
			throw new StorageException();
		}
	}
	protected abstract void fileDelete_Impl(String strFile)	throws Throwable;




 /**
	*	Gets a file for the given path
	*
	*/
	public final RemoteFile fileGet(String strPath) {
		try {
			return fileGet_Impl(strPath);
		}
		catch (Throwable t) {
			logContext.write(t);
			throw new StorageException();
		}
	}
	protected abstract RemoteFile fileGet_Impl(String strPath)	throws Throwable;




 /**
	*	list the files below the given path
	*
	*/
	public final RemoteFile[] fileList(String strPath) {
		try {
			return fileList_Impl(strPath);
		}
		catch (Throwable t) {
			logContext.write(t);
			throw new StorageException();
		}
	}
	protected abstract RemoteFile[] fileList_Impl(String strPath)	throws Throwable;




 /**
	*	loads a file from the storage into an OutputStream
	*
	*/
	public final void fileLoad(String strFile, OutputStream out) {
		try {
			fileLoad_Impl(strFile, out);
		}
		catch (Throwable t) {
			logContext.write(t);
			throw new StorageException();
		}
	}
	protected abstract void fileLoad_Impl(String strFile, OutputStream out)	throws Throwable;




 /**
	*	saves a file from an InputStream into the storage
	*
	*/
	public final void fileSave(String strFile, InputStream in) {
		try {
			fileSave_Impl(strFile, in);
		}
		catch (Throwable t) {
			logContext.write(t);
			throw new StorageException();
		}
	}
	protected abstract void fileSave_Impl(String strFile, InputStream in)	throws Throwable;




 /**
	*	Delete a filter with the given name
	*
	* @param	strName	the name of the filter to delete
	*/
	public final void filterDelete(String strName) {
		try {
			filterDelete_Impl(strName);
		}
		catch (Throwable t) {
			logContext.write(t);
			throw new StorageException();
		}
	}
	protected abstract void filterDelete_Impl(String strName)	throws Throwable;



 /**
	*	Get a FilterRecord by it's Filtername
	*
	*/
	public final FilterRecord filterRead(String strName) {
		try {
			return filterRead_Impl(strName);
		}
		catch (Throwable t) {
			logContext.write(t);
			throw new StorageException();
		}
	}
	protected abstract FilterRecord filterRead_Impl(String strName) throws Throwable;



 /**
	*	gets all FilterRecords
	*
	*/
	public final Vector filterReadAll() {
		try {
			return filterReadAll_Impl();
		}
		catch (Throwable t) {
			logContext.write(t);
			throw new StorageException();
		}
	}
	protected abstract Vector filterReadAll_Impl()	throws Throwable;



 /**
	*	stores a FilterRecord into the database
	*
	*/
	public final void filterWrite(FilterRecord fr) {
		try {
			filterWrite_Impl(fr);
		}
		catch (Throwable t) {
			logContext.write(t);
			throw new StorageException();
		}
	}
	protected abstract void filterWrite_Impl(FilterRecord fr)	throws Throwable;



 /**
	*	delete a data record from the KeyData table
	*
	*/
	public final void keyDataDelete(String strApplName,	String strUserName,	String strKey) {
		try {
			keyDataDelete_Impl(strApplName,	strUserName, strKey);
		}
		catch (Throwable t) {
			logContext.write(t);
			throw new StorageException();
		}
	}
	protected abstract void keyDataDelete_Impl(String strApplName, String strUserName, String strKey)	throws Throwable;




 /**
	* read a record from the key store
	*
	*/
	public final String keyDataRead(String strApplName, String strUser, String strKey) {
		try {
			return keyDataRead_Impl(strApplName, strUser,	strKey);
		}
		catch (Throwable t) {
			logContext.write(t);
			throw new StorageException();
		}
	}
	protected abstract String keyDataRead_Impl(String strApplName, String strUser, String strKey)	throws Throwable;




 /**
	*	Read all keys from one user
	*
	*/
	public final Vector keyDataReadAll(String strApplName, String strUserName) {
		try {
			return keyDataReadAll_Impl(strApplName, strUserName);
		}
		catch (Throwable t) {
			logContext.write(t);
			throw new StorageException();
		}
	}
	protected abstract Vector keyDataReadAll_Impl(String strApplName, String strUserName)	throws Throwable;



 /**
	*	write a record into the key store
	*
	*/
	final public void keyDataWrite(String strApplName, String strUserName, String strKey, String strData){
		try {
			keyDataWrite_Impl(strApplName, strUserName, strKey, strData);
		}
		catch (Throwable t) {
			logContext.write(t);
			throw new StorageException();
		}
	}
	protected abstract void keyDataWrite_Impl(String strApplName, String strUserName, String strKey, String strData)	throws Throwable;


 /**
	*	Checks the licence
	*
	*/
	public final String licenceCheck() {
		try {
			return licenceCheck_Impl();
		}
		catch (Throwable t) {
			logContext.write(t);
			throw new StorageException();
		}
	}
	/**
	 * This calls the _Impl methods directly, so a failure inside does not trigger a rollback here.
	 * licenceCheck() only logs and wraps the error.
	 */
	protected String licenceCheck_Impl()	throws Throwable {
		// check the number of domains
		Vector vecDomains = domainReadAll_Impl();
		// The user count below is the sum of the users in each domain, one query per domain.
		int intCurrDomains = vecDomains.size();


		// check number of users
		int	intCurrUsers = 0;
		for (int i = 0; i <	vecDomains.size(); i++){
			String strDomain = (String)vecDomains.elementAt(i);
			intCurrUsers += userReadAllByDomain_Impl(strDomain).size();
		} // for i


		// check number of mailinglists
		int intCurrLists = mailinglistReadAll_Impl().size();


		// get the licence limits
		LicenceRecord licr =	cnfConfig.lic;


		// prepare the message
		StringBuffer strbMsg =	new StringBuffer();
		boolean blnCritical =	false;
		boolean blnLicenceExpired =	false;


		// check the limits
		if (intCurrDomains > licr.intMaxDomains) {
			strbMsg.append(new StringBuffer("Domains (").append(intCurrDomains).append(", max: ").append(licr.intMaxDomains).append("), ").toString());
			blnCritical	|= intCurrDomains	> (licr.intMaxDomains	+	1);
		}
		if (intCurrUsers > licr.intMaxUsers) {
			strbMsg.append(new StringBuffer("Users (").append(intCurrUsers).append(", max: ").append(licr.intMaxUsers).append("), ").toString());
			blnCritical	|= intCurrUsers	> (licr.intMaxUsers +	2);
		}
		if (intCurrLists > licr.intMaxLists) {
			strbMsg.append(new StringBuffer("Mailinglists (").append(intCurrLists).append(", max: ").append(licr.intMaxLists).append("), ").toString());
			blnCritical	|= intCurrLists	> (licr.intMaxLists +	1);
		}
		// Removes the trailing ", " after the last part. A message that was never filled stays
		// empty.
		if (strbMsg.length() > 2) {
			strbMsg.setLength(strbMsg.length() - 2);
		}


		// check licence date against program date (as comparable numbers)
		String licDate = LicenceRecord.long2date(licr.lngValidTo);
		String proDate = LicenceRecord.long2date(5124);
		// The date string is reordered as the text from index 3 onward followed by the first two
		// characters, so it can be compared as a number. For a value like "05.2003" this gives
		// 200305.
		long lngLicDate = Long.parseLong(new StringBuffer(licDate.substring(3)).append(licDate.substring(0, 2)).toString());
		long lngProDate = Long.parseLong(new StringBuffer(proDate.substring(3)).append(proDate.substring(0, 2)).toString());
		// An expired licence replaces any limit message. It also clears the critical flag, so the
		// text below is not prefixed with "Error: Too many ".
		if (lngProDate > lngLicDate) {
			// program date is younger than the one in licence
			strbMsg.setLength(0);
			strbMsg.append("Licence expired. Please backup to previous version.");
			blnCritical	=	false;
			blnLicenceExpired =	true;
		}


		// do we have to warn?
		if (strbMsg.length() == 0) {
			// no warning - everything is ok
			logContext.setSlowDown(0);
			return "";
		}
		else if (blnCritical ||	blnLicenceExpired) {
			// critical warning - program will get slow
			if (!blnLicenceExpired) {
					strbMsg.insert(0, "Error: Too many ");
			}
			strbMsg.append(". Server will run slower.");
			// get current slowdown
			long lngDelay =	logContext.getSlowDown();
			// The slowdown grows by 50 on each critical check. The first check jumps from 0 to
			// 2050, then 2100, 2150, and so on, until a clean or non-critical check resets it.
			if (lngDelay ==	0) lngDelay = 2000;
			lngDelay +=	50;
			logContext.setSlowDown(lngDelay);
			// write warning
			logContext.write(new StringBuffer("? ").append(strbMsg.toString()).toString());
			// send warning to postmaster
			MTAEventQueue.postEvent(new PostmasterAlert("WelvoRa Licencemanager",	strbMsg.toString()));
			return strbMsg.toString();
		}
		else {
			// normal warning - server informs postmaster
			if (!blnLicenceExpired) {
					strbMsg.insert(0, "Warning: Too many ");
					strbMsg.append(".");
			}
			// A limit exceeded only within the margin lifts any earlier slowdown.
			logContext.setSlowDown(0);
			logContext.write(new StringBuffer("! ").append(strbMsg.toString()).toString());
			MTAEventQueue.postEvent(new PostmasterAlert("WelvoRa Licencemanager",	strbMsg.toString()));
			return strbMsg.toString();
		}
	}



 /**
	*	Returns the Logfile
	*
	*/
	public final String[]	logGet() {
		try {
			return logGet_Impl();
		}
		catch (Throwable t) {
			logContext.write(t);
			throw new StorageException();
		}
	}
	protected abstract	String[]	logGet_Impl()	throws Throwable;



 /**
	*	Deletes all mails for a given domain
	*
	*/
	public final void mailDeleteAllByDomain(String strDomain) {
		try {
			mailDeleteAllByDomain_Impl(strDomain);
		}
		catch (Throwable t) {
			// Mail, mailinglist, quota, temp and user operations roll back on failure, like the
			// table operations.
			rollback();
			logContext.write(t);
			throw new StorageException();
		}
	}
	protected abstract void mailDeleteAllByDomain_Impl(String strDomain)	throws Throwable;



 /**
	*	Deletes all mails for a given user
	*
	*/
	public final void mailDeleteAllByUser(String strUser) {
		try {
			mailDeleteAllByUser_Impl(strUser);
		}
		catch (Throwable t) {
			rollback();
			logContext.write(t);
			throw new StorageException();
		}
	}
	protected abstract void mailDeleteAllByUser_Impl(String strUser)	throws Throwable;



 /**
	* Gets all Mailheaders in the database
	*
	* @return    Vector
	*/
	public final Vector mailGetAllHeaders() {
		try {
			return mailGetAllHeaders_Impl();
		}
		catch (Throwable t) {
			rollback();
			logContext.write(t);
			throw new StorageException();
		}
	}
	protected abstract Vector mailGetAllHeaders_Impl()	throws Throwable;
	
	
	
 	/**
	* Get all mail headers for a domain
	*
	* @return    Vector
	*/
	public final Vector mailGetHeadersForDomain(String strDomain)	{
		try {
			return mailGetHeadersForDomain_Impl(strDomain);
		}
		catch (Throwable t) {
			rollback();
			logContext.write(t);
			throw new StorageException();
		}
	}
	protected abstract Vector mailGetHeadersForDomain_Impl(String strDomain)	throws Throwable;



	/**
	* Get all mail headers for a user
	*
	* @return    Vector
	*/
	public final Vector mailGetHeadersForUser(String strUser)	{
		try {
			return mailGetHeadersForUser_Impl(strUser);
		}
		catch (Throwable t) {
			rollback();
			logContext.write(t);
			throw new StorageException();
		}
	}
	protected abstract Vector mailGetHeadersForUser_Impl(String strUser)	throws Throwable;



 /**
	* Gets all Mailheaders that have to be sent
	*
	* @param	intUpperLimit	upper limit for the retry count
	* @param	lngRetryDelay	delay between two tries
	* @return    Vector
	*/
	public final Vector mailGetHeadersToSend(int intUpperLimit, long lngRetryDelay) {
		try {
			return mailGetHeadersToSend_Impl(intUpperLimit, lngRetryDelay);
		}
		catch (Throwable t) {
			rollback();
			logContext.write(t);
			throw new StorageException();
		}
	}
	protected abstract Vector mailGetHeadersToSend_Impl(int intUpperLimit, long lngRetryDelay)	throws Throwable;



 /**
	*	Deletes a mailinglist
	*
	*/
	public void mailinglistDelete(String strTarget) {
	  // Unlike most operations, mailinglist operations are not final, so subclasses may override
	  // the wrappers.
	  try {
		  mailinglistDelete_Impl(strTarget);
	  }
	  catch (Throwable t) {
		  rollback();
			logContext.write(t);
			throw new StorageException();
		}
  }
	protected abstract void mailinglistDelete_Impl(String strTarget)	throws Throwable;



 /**
	*	Retrieves a mailinglist
	*
	*/
	public MailingListRecord mailinglistRead(String strTarget) {
	  try {
		  return mailinglistRead_Impl(strTarget);
	  }
		catch (Throwable t) {
		  rollback();
			logContext.write(t);
			throw new StorageException();
		}
	}



 /**
	*	Retrieves all mailinglists
	*
	*/
	public Vector mailinglistReadAll() {
	  try {
		  return mailinglistReadAll_Impl();
	  }
	  catch (Throwable t) {
		  rollback();
			logContext.write(t);
			throw new StorageException();
		}
  }
	protected abstract Vector mailinglistReadAll_Impl()	throws Throwable;
	protected abstract MailingListRecord mailinglistRead_Impl(String strTarget)	throws Throwable;



 /**
	*	Writes a mailinglist
	*
	*/
	public void mailinglistWrite(MailingListRecord mlr) {
		try {
		  mailinglistWrite_Impl(mlr);
	  }
	  catch (Throwable t) {
		  rollback();
			logContext.write(t);
			throw new StorageException();
		}
	}
	protected abstract void mailinglistWrite_Impl(MailingListRecord mlr)	throws Throwable;



 /**
	*	Writes the mail (body only) into an OutputWriter
	*
	* @param	mhr	the MailHeaderRecord of the mail
	* @param	out	the writer to write the body to
	*/
	public final void mailReadBody(MailHeaderRecord mhr, POP3OutputWriter out) {
		try {
			mailReadBody_Impl(mhr, out);
		}
		catch (Throwable t) {
			rollback();
			logContext.write(t);
			throw new StorageException();
		}
	}
	protected abstract void mailReadBody_Impl(MailHeaderRecord mhr, POP3OutputWriter out)	throws Throwable;



 /**
	* Gets an Mailheader of given uid
	*
	* @param   strUID	unique ID
	* @return  MailHeaderRecord
	*/
	public final MailHeaderRecord mailReadHeader(String strUID) {
		try {
			return mailReadHeader_Impl(strUID);
		}
		catch (Throwable t) {
			rollback();
			logContext.write(t);
			throw new StorageException();
		}
	}
	protected abstract MailHeaderRecord mailReadHeader_Impl(String strUID)	throws Throwable;



 /**
	*	Writes a mail into the storage
	*
	* @param	mhr				the MailHeaderRecord for the mail
	* @param	strMail		all the lines of the mail
	*/
	public final void mailWriteFromString(MailHeaderRecord mhr, String strMail) {
		try {
			mailWriteFromString_Impl(mhr, strMail);
		}
		catch (Throwable t) {
			rollback();
			logContext.write(t);
			throw new StorageException();
		}
	}
	protected abstract void mailWriteFromString_Impl(MailHeaderRecord mhr, String strMail)	throws Throwable;



 /**
	*	writes a mail from temp into storage
	*
	* @param	mfc		the MailFilterChain
	* @param	mhr		a MailHeaderRecord for the new mail
	* @param	strUID	unique ID of the mail
	*/
	public final void mailWriteFromTemp(MailFilterChain mfc, MailHeaderRecord mhr, String strUID) {
		try {
			mailWriteFromTemp_Impl(mfc, mhr, strUID);
		}
		catch (Throwable t) {
			rollback();
			logContext.write(t);
			throw new StorageException();
		}
	}
	protected abstract void mailWriteFromTemp_Impl(MailFilterChain mfc, MailHeaderRecord mhr, String strUID)	throws Throwable;



 /**
	* Writes a mail header into the storage
	*
	*/
	public final void mailWriteHeader(MailHeaderRecord mhr) {
		try {
			mailWriteHeader_Impl(mhr);
		}
		catch (Throwable t) {
			rollback();
			logContext.write(t);
			throw new StorageException();
		}
	}
	protected abstract void mailWriteHeader_Impl(MailHeaderRecord mhr)	throws Throwable;


	
 /**
	*	Cleans up the Storage according to the quotas
	*
	*/
	public final void quotaCleanup() {
		try {
			quotaCleanup_Impl();
		}
		catch (Throwable	t) {
			rollback();
			logContext.write(t);
			throw new StorageException();
		}
	}
	protected abstract void quotaCleanup_Impl()	throws Throwable;



 /**
	*	Checks if the user's quota is exceeded.
	*
	*/
	public final boolean quotaExceeded(String strUser) {
		try {
			return quotaExceeded_Impl(strUser);
		}
		catch (Throwable	t) {
			rollback();
			logContext.write(t);
			throw new StorageException();
		}
	}
	protected abstract boolean quotaExceeded_Impl(String strUser)	throws Throwable;



 /**
	*	Rollbacks pending transactions
	*
	*/
	public final void rollback() {
		try {
			rollback_Impl();
		}
		catch (Throwable	t) {
			logContext.write(t);
			throw new StorageException();
		}
	}
	protected abstract void rollback_Impl()	throws Throwable;



 /**
	*	Gets Statistics data
	*
	*/
	public final StatisticsRecord statsGet() {
		try {
			return statsGet_Impl();
		}
		catch (Throwable t) {
			logContext.write(t);
			throw new StorageException();
		}
	}
	protected abstract StatisticsRecord statsGet_Impl()	throws Throwable;




 /**
	* Deletes a temporary file
	*
	*/
	public final void tempDelete(String strUID) {
		try {
			tempDelete_Impl(strUID);
		}
		catch (Throwable t) {
			rollback();
			logContext.write(t);
			throw new StorageException();
		}
	}
	protected abstract void tempDelete_Impl(String strUID)	throws Throwable;




 /**
	* Gets a LineReader for a temporary file
	*
	*/
	public final LineReader tempRead(String strTemp_UID) {
		try {
			return tempRead_Impl(strTemp_UID);
		}
		catch (Throwable t) {
			rollback();
			logContext.write(t);
			throw new StorageException();
		}
	}
	protected abstract LineReader tempRead_Impl(String strTemp_UID)	throws Throwable;


 

 /**
	* Gets a LineWriter for a temporary file
	*
	*/
	public final LineWriter tempWrite(String strUID) {
		try {
			return tempWrite_Impl(strUID);
		}
		catch (Throwable t) {
			rollback();
			logContext.write(t);
			throw new StorageException();
		}
	}
	/**
	 * This overload fills the temp file from a reader, while tempWrite(String) hands out a writer
	 * to the caller.
	 */
	public final void tempWrite(String strUID,	LineReader in) {
		try {
			tempWrite_Impl(strUID, in);
		}
		catch (Throwable t) {
			rollback();
			logContext.write(t);
			throw new StorageException();
		}
	}
	protected abstract LineWriter tempWrite_Impl(String strUID)	throws Throwable;
	protected abstract void tempWrite_Impl(String strUID,	LineReader in) throws Throwable;



 /**
	*	Returns a description of this storage manager
	*
	*/
	public abstract String	toString();


 /**
	*	Deletes the user with the given ID
	*
	*/
	public final void userDelete(String strUser) {
		try {
			userDelete_Impl(strUser);
		}
		catch (Throwable	t) {
			rollback();
			logContext.write(t);
			throw new StorageException();
		}
	}
	protected abstract void userDelete_Impl(String strUser)	throws Throwable;



 /**
	*	deletes all users from a domain
	*
	* @param	strDomain
	*/
	public final void userDeleteAllByDomain(String strDomain)	{
		try {
			userDeleteAllByDomain_Impl(strDomain);
		}
		catch (Throwable	t) {
			rollback();
			logContext.write(t);
			throw new StorageException();
		}
	}
	protected abstract void userDeleteAllByDomain_Impl(String strDomain)	throws Throwable;



 /**
	*	Retrieves a record from the user table
	*
	*/
	public final UserRecord userRead(String strUser) {
		try {
			return userRead_Impl(strUser);
		}
		catch (Throwable t) {
			rollback();
			logContext.write(t);
			throw new StorageException();
		}
	}



 /**
	*	Retrieves all users from a domain
	*
	*	@param	strDomain
	*	@return	Vector with all Users
	*/
	public final Vector userReadAllByDomain(String strDomain) {
		try {
			return userReadAllByDomain_Impl(strDomain);
		}
		catch (Throwable t) {
			rollback();
			logContext.write(t);
			throw new StorageException();
		}
	}
	protected abstract Vector userReadAllByDomain_Impl(String strDomain) throws Throwable;



 /**
	*	Retrieves the record of a user
	*
	*/
	protected abstract UserRecord userRead_Impl(String strUser)	throws Throwable;



 /**
	*	Writes data into the user table
	*
	*/
	public final void userWrite(UserRecord usr) {
		try {
			userWrite_Impl(usr);
		}
		catch (Throwable t) {
			rollback();
			logContext.write(t);
			throw new StorageException();
		}
	}
	protected abstract void userWrite_Impl(UserRecord usr)	throws Throwable;
}
