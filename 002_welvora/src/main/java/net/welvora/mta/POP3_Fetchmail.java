package net.welvora.mta;

import de.norvania.util.LockObject;
import de.norvania.util.TimeFactory;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Date;
import java.util.Vector;

import net.welvora.config.Configuration;
import net.welvora.config.Constants;
import net.welvora.event.ForceFetchmailEvent;
import net.welvora.event.MTAEvent;
import net.welvora.event.MTAEventListener;
import net.welvora.event.MTAEventQueue;
import net.welvora.io.LineSocket;
import net.welvora.io.SMTPInputReader;
import net.welvora.storage.AccountingRecord;
import net.welvora.storage.DomainRecord;
import net.welvora.storage.FetchmailRecord;
import net.welvora.storage.MailHeaderRecord;
import net.welvora.storage.StorageManager;
import net.welvora.storage.UserRecord;
import net.welvora.util.Helper;

/**
 * Implement POP3 fetchmail.<br>
 * There is only one object needed for doing the fetchmail work, so
 * create it with an alone ServerContainerConfig object.
 *
 * @see net.welvora.mta.POP3_ServerInstance
 **/

public class POP3_Fetchmail extends Thread implements Constants, MTAEventListener
{
	private LineSocket lsok               = null;
	private LockObject objLock            = new LockObject();
	private boolean blnIsRunning          = false;
	private StorageManager smManager      = null;
	private ServerContainerConfig scc     = null;
	private Vector vecPolls               = null;
	private boolean blnForcePoll          = false;



	/**
	* PollRecord for internal use only.
	**/
	class PollRecord
	{
		// Reference to original record.
		FetchmailRecord fm  = null;

		// Polling interval in ms.
		long lngInterval    = 0;

		// Time of the last run.
		long lngLastPoll    = 0;

		// Was this object touched during restore?
		boolean blnTouched = false;
	}



	/**
	 * Constructor.
	 *
	 * @param scc ServerContainerConfig object.
	 * @exception Throwable if storage manager cannot be fetched.
	 **/
	public POP3_Fetchmail(ServerContainerConfig scc) throws Throwable
	{
		// The constructor starts the thread itself, so run() may already be going before the
		// constructor returns.
		super("POP3F");
		this.scc   = scc;
		setName("POP3 Fetchmail");
		smManager  = Configuration.getStorageManager(scc.logContext);
		// The listener is registered before start() so that a ForceFetchmailEvent can already wake
		// the poll loop.
		MTAEventQueue.addListener(this);
		start();
	}


	/**
	 * Receive a command from this connection.
	 *
	 * @return String line.
	 * @exception IOException If something bad happens.
	 **/
	private String cmdReceive() throws IOException
	{
		String strMsg = lsok.readln();
		if(strMsg == null)
			throw new IOException("Got NULL from input stream");
		// Replies are lowercased and trimmed. Callers therefore test only the leading "+" and
		// never the case of "+OK".
		strMsg = Helper.toLowerCase(strMsg).trim();
		scc.logContext.write("M I:"+strMsg);
		return Helper.filterBackspace(strMsg);
	}


	/**
	 * Hide the password of a PASS command for logging.
	 *
	 * @param strCmd A POP3 command string.
	 * @return The command as it may be logged.
	 **/
	private static String maskCommand(String strCmd)
	{
		// This matches the uppercase "PASS " that performPoll sends, so the password never reaches
		// the log.
		if(strCmd.startsWith("PASS "))
			return "PASS ****";
		return strCmd;
	}


	/**
	 * Send a command to this connection.
	 *
	 * @param strMsg A POP3 command string.
	 * @exception IOException If connection seems to be broken.
	 **/
	private void cmdSend(String strMsg) throws IOException
	{
		scc.logContext.write("M O:"+maskCommand(strMsg));
		lsok.println(strMsg);
		lsok.flush();
	}


	/**
	 * Send command and wait for positive response.
	 *
	 * @param strCmd A POP3 command string.
	 * @return true if remote responded positive, false otherwise.
	 * @exception IOException If connection seems to be broken.
	 */
	private boolean cmdSendVerify(String strCmd) throws IOException
	{
		cmdSend(strCmd);    //send and receive
		// On a negative reply, QUIT is tried once. Any failure during QUIT is ignored so that the
		// original error is what gets reported.
		if(!cmdReceive().startsWith("+"))
		{
			try
			{
				cmdSend("QUIT");
			}
			catch(Throwable t)
			{
				//ignore
			}
			scc.logContext.write("? Error on command '"+maskCommand(strCmd)+"'");
			return false;
		}
		return true;
	}


	public void dispose()
	{
		// Clearing the flag and then notifying the lock ends the run() loop at its next check
		// instead of after the full rescan wait.
		blnIsRunning = false;
		Helper.close(lsok);
		objLock.lo_notify();
		objLock.dispose();
		objLock = null;
		if(smManager != null)
		{
			smManager.dispose();
			smManager = null;
		}
		MTAEventQueue.removeListener(this);
	}


	/**
	* Receive MTA events.
	**/
	public void mtaEvent(MTAEvent e)
	{
		if(e instanceof ForceFetchmailEvent)
		{
			// This flag makes the next loop pass reset every poll time, which forces all records
			// to be due now.
			blnForcePoll = true;
			objLock.lo_notify();
		}
	}


	/**
	 * Perform one fetch.
	 **/

	private void performPoll(FetchmailRecord fm) throws Throwable
	{
		String strPollHost = fm.getHost();

		// Poll record empty? Look up MX record
		if(strPollHost.length() == 0)
		{
			// With no host configured, the first MX host of the source user's domain is polled. If
			// no MX host is found, the record is skipped this round.
			String[] strMXHosts = Helper.getMXHosts(Helper.splitUserName_getDomain(fm.getUserFrom()), false);
			if(strMXHosts == null)
			{
				scc.logContext.write("? Cannot find a mail host to poll for user " + fm.getUserFrom());
				return;
			}
			strPollHost = strMXHosts[0]; // Take the best.
		}


		// Create socket
		String strHost     = Helper.splitIP_getHost(strPollHost);
		// The POP3 port defaults to 110 when the host string carries no port.
		int intPort        = Helper.splitIP_getPort(strPollHost, 110);
		InetAddress inaLocal = null;

		// Configured to bind to a specific interface?
		if(!scc.cnf.strFetchmail_Host.startsWith("*"))
			inaLocal = InetAddress.getByName(Helper.splitIP_getHost(scc.cnf.strFetchmail_Host));

		scc.logContext.write("# Connecting to "+strHost);
		try
		{
			Socket sokTmp = new Socket(strHost, intPort, inaLocal, 0);
			// The timeout is configured in seconds. For example, 60 becomes 60000 ms for
			// setSoTimeout.
			sokTmp.setSoTimeout(scc.cnf.intFetchmail_Socket_Timeout * 1000);
			scc.logContext.write("D Connected to "+strHost+":"+intPort);
			lsok = new LineSocket(sokTmp);
		}
		catch(IOException e)
		{
			// A connect failure is only logged. The poll time is still updated in run(), so the
			// retry happens one interval later.
			scc.logContext.write("D " + strHost + ": " + e.toString());
			return;
		}


		// Start session
		String strBuffer = cmdReceive();

		if(!strBuffer.startsWith("+"))
		{
			scc.logContext.write("? Remote service: "+strBuffer);
			return;
		}

		// Start login
		if(!cmdSendVerify("USER "+fm.getUserFrom())) // Problem?
			return;
		if(!cmdSendVerify("PASS "+fm.getPassword())) // Problem?
			return;

		// Get maximum of mails
		cmdSend("STAT");
		// The STAT reply is parsed down to the message count. For example, "+ok 3 1200" gives "3
		// 1200" and then 3.
		strBuffer = cmdReceive();
		strBuffer = Helper.getArg(strBuffer);
		strBuffer = Helper.getCmd(strBuffer); //removes everything behind the number
		int intUpbMails = Integer.parseInt(strBuffer);


		// Start to download
		for(int i=0; i<intUpbMails; i++)
		{
			// Messages are numbered from 1 in POP3, so loop index 0 maps to RETR 1.
			if(!cmdSendVerify("RETR "+(i+1))) // Problem?
			{
				smManager.rollback();
				return;
			}


			long lngTimeStamp    = TimeFactory.getTime();
			Vector vecMPI        = new Vector();
			String strUID_Temp   = TimeFactory.createUID();
			Vector vecHeader     = new Vector();
			String TAB           = "\t";

			vecHeader.addElement("Fetched: from "+lsok.getInetAddress().getHostName()+" ["+lsok.getInetAddress().getHostAddress()+"]");
			vecHeader.addElement(TAB+"by   "+lsok.getLocalAddress().getHostName()+" ["+lsok.getLocalAddress().getHostAddress()+"]");
			vecHeader.addElement(TAB+"MTA  "+WelvoRa.getVersion());
			vecHeader.addElement(TAB+"at   "+new Date().toString());
			vecHeader.addElement(TAB+"id   POP3Fetch-"+strUID_Temp);
			// This placeholder line stays last in the prepared header lines handed to
			// SMTPInputReader.
			vecHeader.addElement(HEADER_PLACEHOLDER);

			SMTPInputReader siData = new SMTPInputReader(lsok.getLineReader(), vecHeader, scc.logContext);
			smManager.tempWrite(strUID_Temp, siData);

			// See if we deliver to a group
			// and fill a list of mail ids
			Vector vecCopy = Helper.processGroup(fm.getUserTo());
			// The target address itself is added after any group members, so it always gets a
			// copy.
			vecCopy.addElement(fm.getUserTo());
			for(int intMailCopy=0; intMailCopy<vecCopy.size(); intMailCopy++)
			{
				String strMailTo    = (String)vecCopy.elementAt(intMailCopy);
				MailHeaderRecord mhr = new MailHeaderRecord();

				DomainRecord domReceiver = smManager.domainRead(Helper.splitUserName_getDomain(strMailTo));

				if(domReceiver == null && strMailTo.length() != 0)
					mhr.setExternalMail(true);
				else
				{
					mhr.setExternalMail(false);
					UserRecord usrReceiver = smManager.userRead(strMailTo);
					if(usrReceiver == null && domReceiver != null)
					{
						// Default User
						strMailTo = domReceiver.getCatchAll();
					}

					if(strMailTo.length() ==0)
					{
						strMailTo = scc.cnf.strPostmaster_Address;
						vecHeader.addElement("X-WelvoRa-Info:  Fetchmail target address not configured");
					}
				}

				mhr.setMailFrom(fm.getUserFrom());
				mhr.setMailSize(0);
				mhr.setTimeReceived(lngTimeStamp);
				mhr.setTimeNextRetry(lngTimeStamp);
				mhr.setTimeFetched(0);
				mhr.setRetryCount(0);
				mhr.setMailDeleted(false);
				mhr.setUID(TimeFactory.createUID());
				mhr.setMailTo(strMailTo);
				mhr.setAccounting(strMailTo); // Default to TO:
				mhr.setIsRelayMail(false);
				mhr.setIsHubMail(false);

				smManager.accountingStore(AccountingRecord.ACC_FETCH, strMailTo, lsok.getBytesReceived(), lsok.getBytesSent());

				MPA_Infoblock mpi = new MPA_Infoblock();
				mpi.mhr = mhr;
				mpi.strEnvelope_From = fm.getUserFrom();
				mpi.strEnvelope_To   = strMailTo;
				vecMPI.addElement(mpi);
			}

			// Kill the mail from remote host
			cmdSendVerify("DELE "+(i+1)); // This mail is stored, kill it

			smManager.commit();

			// FIXME: Give a reference to this fetchmail socket
			// and delete the message when all submits are OK.
			MPA_ServerContainer.addQueue(vecMPI, strUID_Temp, false);
		}

		cmdSend("QUIT");
		scc.logContext.write("# Finished "+strHost);
	}


	public void run()
	{
		long lngTime  = 0;
		blnIsRunning  = true;
		vecPolls      = new Vector();


		while(blnIsRunning)
		{
			lngTime = TimeFactory.getTime();

			// Mark all poll records for delete first
			for(int j=0; j<vecPolls.size(); j++)
				((PollRecord)vecPolls.elementAt(j)).blnTouched = false;


			// Detect new, removed and changed poll records.
			scc.logContext.write("D Re-read configuration");
			Vector vecUser = smManager.keyDataReadAll(FetchmailRecord.KEYDATA_APPL_RECORD, "");
			for(int i=0; i<vecUser.size(); i++)
			{
				String strRecord    = smManager.keyDataRead(FetchmailRecord.KEYDATA_APPL_RECORD, (String)vecUser.elementAt(i), "");
				FetchmailRecord fm = new FetchmailRecord();
				fm.recordImport(strRecord);

				boolean blnFound = false;
				int j            = 0;
				while(j<vecPolls.size())
				{
					PollRecord pr = (PollRecord)vecPolls.elementAt(j);
					if(pr.fm.equals(fm))
					{
						scc.logContext.write("D Found record "+pr.fm.toString());
						// Existing records take the new frequency. For example, 300 seconds
						// becomes 300000 ms.
						pr.lngInterval = fm.getPollFrequency() * 1000L; //seconds to ms
						pr.blnTouched  = true; // Touch this.
						blnFound       = true;
						break;
					}
					j++;
				}

				// A new record is only added when its poll frequency is positive. A frequency of 0
				// disables it.
				if(!blnFound && fm.getPollFrequency() > 0)
				{
					// Add new record
					scc.logContext.write("# Adding record "+fm.toString());
					PollRecord pr = new PollRecord();
					pr.fm         = fm;
					pr.lngInterval= fm.getPollFrequency() * 1000L;
					// A last poll time of 0 makes a new record due on the first scan.
					pr.lngLastPoll= 0;
					pr.blnTouched = true;
					vecPolls.addElement(pr);
				}
			}

			for(int i=0; i<vecPolls.size(); i++)
			{
				PollRecord pr = (PollRecord)vecPolls.elementAt(i);
				if(!pr.blnTouched)
				{
					// This record was not found anymore, so remove it
					scc.logContext.write("# Removing record "+pr.fm.toString());
					vecPolls.removeElementAt(i);
					// The index steps back after each removal so that the element which moved into
					// this slot is still checked.
					i--;
				}
				else if(blnForcePoll)
					pr.lngLastPoll = 0;
			}
			scc.logContext.write("D Re-read done");




			// Do the job now
			blnForcePoll = false;
			scc.logContext.write("D Scanning queue");
			for(int i=0; i<vecPolls.size(); i++)
			{
				PollRecord pr = (PollRecord)vecPolls.elementAt(i);

				// A record is due once its last poll plus its interval is earlier than this pass's
				// start time.
				if(pr.lngLastPoll + pr.lngInterval < lngTime)
				{
					// Found pending record
					try
					{
						performPoll(pr.fm);
					}
					catch(Throwable t)
					{
						scc.logContext.write("? Exception while processing " + pr.fm.getUserFrom(), t);
					}
					// The socket is closed after every poll, successful or not, so the next poll
					// always opens a fresh connection.
					Helper.close(lsok);
					lsok = null;
					pr.lngLastPoll = lngTime;
				}
			}

			// Pause
			objLock.lo_wait(scc.cnf.intFetchmail_JobRescan * 1000L);
		}
	}
}
