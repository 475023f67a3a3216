/*
 * Polls remote mail hubs for every domain stored in the client role, on a background thread that
 * the constructor starts. Each round rereads all domains and keeps a list of poll records. Each
 * due record gets a connection to the domain's poll host, or its first MX host when none is set.
 * Over that connection the thread logs in with USER and PASS, asks for a retrieval mode and sends
 * QUIT. The shared field lsok holds the one connection in use, which cmdSend and cmdReceive talk
 * through. After a successful passive mode request that connection is handed to the event queue
 * instead of being closed.
 */
package net.welvora.mta;

import de.norvania.util.LockObject;
import de.norvania.util.TimeFactory;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Vector;

import net.welvora.config.Configuration;
import net.welvora.event.KickSMTP_MailHub;
import net.welvora.event.MTAEventQueue;
import net.welvora.io.LineSocket;
import net.welvora.storage.DomainRecord;
import net.welvora.storage.StorageManager;
import net.welvora.util.Helper;

/**
 * This is a polling service for MailHub hosts.
 * <p><b>Description</b>
 * <br>
 * All domains in the retrieving MailHub role are polled
 * periodically. The polling is implemented in a loop that
 * runs as long as the thread is not disposed.
 */
public class MHUB_Client extends Thread
{
	/**
	 * Connection of the poll in progress; it is set back to null after every poll, whether it was
	 * closed or handed off.
	 */
	private LineSocket lsok                   = null;
	/**
	 * Paces the rounds of run; dispose notifies it so a waiting round ends early.
	 */
	private LockObject objLock                = new LockObject();
	private boolean    blnIsRunning           = false;
	private StorageManager smManager          = null;
	private ServerContainerConfig scc         = null;

	/**
	 * Snapshot of a domain when it joined the poll list, its interval in milliseconds and its last
	 * poll time; a last poll time of 0 makes the entry due in the first scan.
	 */
	class PollRecord
	{
		DomainRecord dr = null;
		long lngInterval = 0L;
		long lngLastPoll = 0L;
		boolean blnTouched = false;
	}

	public MHUB_Client(ServerContainerConfig scc) throws Throwable
	{
		super("MHUB");
		this.scc = scc;

		this.setName("MHUB-Server");
		smManager = Configuration.getStorageManager(scc.logContext);
		// Started last, so run already sees scc and smManager set.
		this.start();
	}

	/**
	 * A null line means the stream ended; it becomes an IOException so the current poll is aborted
	 * and handled by the caller.
	 */
	private String cmdReceive() throws IOException
	{
		String strMsg = null;

		strMsg = lsok.readln();

		if(strMsg == null)
			throw new IOException("Got NULL from input stream");

		strMsg = Helper.toLowerCase(strMsg).trim();
		scc.logContext.write(new StringBuffer("M I:").append(strMsg).toString());
		return Helper.filterBackspace(strMsg);
	}

	/**
	 * Success is judged only by the first character of the reply: a reply starting with "+" gives
	 * true, anything else false.
	 */
	private boolean cmdSend(String strMsg) throws IOException
	{
		scc.logContext.write(new StringBuffer("M O:").append(strMsg).toString());
		lsok.println(strMsg);
		lsok.flush();
		return cmdReceive().startsWith("+");
	}

	/**
	 * The flag is cleared before the lock is notified, so the woken loop sees it and leaves.
	 */
	public void dispose()
	{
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
	}

	private void initiatePoll(String strDomain) throws Throwable
	{
		DomainRecord dom = null;
		String strPollHost = "", strHost = "";
		int intPort = 0;
		InetAddress inaLocal = null;

		dom = smManager.domainRead(strDomain);
		if(dom == null)
		{
			scc.logContext.write(new StringBuffer("? Domain not found: ").append(strDomain).toString());
			return;
		}

		// An empty poll host falls back to the first MX host of the domain; if no MX hosts are
		// found, nothing is polled.
		strPollHost = dom.getMailHub_PollHost();
		if(strPollHost.length() == 0)
		{
			String[] mxHosts = Helper.getMXHosts(strDomain, false);
			if(mxHosts == null)
			{
				scc.logContext.write(new StringBuffer("? Cannot find a mail hub to poll for domain ").append(strDomain).toString());
				return;
			}
			strPollHost = mxHosts[0];
		}

		strHost = Helper.splitIP_getHost(strPollHost);
		// A poll host without a port part uses port 110.
		intPort = Helper.splitIP_getPort(strPollHost, 110);

		inaLocal = null;
		// A configured host starting with "*" leaves the local address null; otherwise the socket
		// binds to that host, and local port 0 lets the system pick the port.
		if(!scc.cnf.strMHUB_Host.startsWith("*"))
			inaLocal = InetAddress.getByName(Helper.splitIP_getHost(scc.cnf.strMHUB_Host));

		scc.logContext.write(new StringBuffer("# Connecting to ").append(strHost).toString());
		try
		{
			Socket sokTmp = new Socket(strHost, intPort, inaLocal, 0);
			// The configured timeout is in seconds, e.g. 30 becomes 30000 ms.
			sokTmp.setSoTimeout(scc.cnf.intMHUB_Socket_Timeout * 1000);
			scc.logContext.write(new StringBuffer("D Connected to ").append(strHost).append(":").append(intPort).toString());
			lsok = new LineSocket(sokTmp);
		}
		catch(IOException e)
		{
			// A failed connect is only logged; the poll ends without any command being sent.
			scc.logContext.write(new StringBuffer("D ").append(strHost).append(": ").append(e.toString()).toString());
			return;
		}

		// Short-circuit: USER is sent only after a greeting starting with "+", and either failure
		// ends the session with QUIT.
		if(!cmdReceive().startsWith("+") || !cmdSend(new StringBuffer("USER @").append(dom.getDomainName()).toString()))
		{
			cmdSend("QUIT");
			scc.logContext.write(new StringBuffer("? Error on command USER (")
						.append(strDomain).append(")").toString());
			Helper.close(lsok);
			lsok = null;
			return;
		}

		if(!cmdSend(new StringBuffer("PASS ").append(dom.getMailHub_Password()).toString()))
		{
			cmdSend("QUIT");
			scc.logContext.write(new StringBuffer("? Error on command PASS (")
						.append(strDomain).append(")").toString());
			Helper.close(lsok);
			lsok = null;
			return;
		}

		// Decides whether this method closes the socket or passes it on; only a successful MODE
		// PASSIVE reply sets it to false.
		boolean blnSocketClose = true;

		// A socket usage value matching no case sends no MODE command and the socket is closed.
		switch(dom.getMailHub_SocketUsage())
		{
			case DomainRecord.CONNECTION_PASSIVE:
				if(cmdSend("MODE PASSIVE"))
				{
					scc.logContext.write("# Retrieving in passive mode");
					blnSocketClose = false;
				}
				break;

			case DomainRecord.CONNECTION_CURRENT_IP:
				if(cmdSend(new StringBuffer("MODE ACTIVE :").append(dom.getMailHub_CallBackPort()).toString()))
				{
					scc.logContext.write(new StringBuffer("# Retrieving in active mode, port: ")
						.append(dom.getMailHub_CallBackPort()).toString());
					blnSocketClose = true;
				}
				break;

			case DomainRecord.CONNECTION_NEW_IP:
				if(cmdSend(new StringBuffer("MODE PASSIVE ").append(dom.getMailHub_CallBackHost()).toString()))
				{
					scc.logContext.write(new StringBuffer("# Retrieving in active mode, host: ")
						.append(dom.getMailHub_CallBackHost()).toString());
					blnSocketClose = true;
				}
				break;
		}

		cmdSend("QUIT");
		scc.logContext.write(new StringBuffer("# Finished ").append(strHost).toString());

		if(!blnSocketClose)
		{
			MTAEventQueue.postEvent(new KickSMTP_MailHub(dom.getDomainName(), lsok));
			// Clearing lsok keeps the close in run's error handler from touching the handed-off
			// socket.
			lsok = null; // The SMTP instance owns it now
		}
		else
		{
			Helper.close(lsok);
			lsok = null;
		}
	}

	public void run()
	{
		blnIsRunning = true;

		long lngTime = 0L;
		PollRecord pr = null;
		Vector vecDom = null, vecPolls = new Vector();
		DomainRecord dom = null, drPoll = null;
		boolean blnFound = false;

		while(blnIsRunning)
		{
			lngTime = TimeFactory.getTime();

			// (Re-)Collect servers to poll and put them in the
			// polling table. This operatino is done every time
			// the polltable is processed

			scc.logContext.write("D Re-read configuration");
			// Every round rereads all domains, so configuration changes take effect at the next
			// rescan.
			vecDom = smManager.domainReadAll();
			for(int i = 0; i < vecDom.size(); i++)
			{
				dom = smManager.domainRead((String) vecDom.elementAt(i));
				if(dom.getMailHub_Role() == DomainRecord.ROLE_CLIENT) // Don't bother others
				{
					blnFound = false;

					for(int j = 0; j < vecPolls.size(); j++)
					{
						pr = (PollRecord) vecPolls.elementAt(j);
						drPoll = pr.dr;

						// If a relevant field has changed, the entry is not touched
						// and treated as new
						boolean blnEqual = true; // Check if all values are equal

						// All eight fields must match for a record to count as the same; any
						// difference adds a fresh record with last poll 0, which is polled in this
						// same round.
						blnEqual &= drPoll.getDomainName().equals(dom.getDomainName());
						blnEqual &= drPoll.getMailHub_CallBackHost().equals(dom.getMailHub_CallBackHost());
						blnEqual &= drPoll.getMailHub_CallBackPort() == dom.getMailHub_CallBackPort();
						blnEqual &= drPoll.getMailHub_Password().equals(dom.getMailHub_Password());
						blnEqual &= drPoll.getMailHub_PollFrequency() == dom.getMailHub_PollFrequency();
						blnEqual &= drPoll.getMailHub_PollHost().equals(dom.getMailHub_PollHost());
						blnEqual &= drPoll.getMailHub_Role() == dom.getMailHub_Role();
						blnEqual &= drPoll.getMailHub_SocketUsage() == dom.getMailHub_SocketUsage();

						if(blnEqual)
						{
							pr.blnTouched = true;
							blnFound = true;
							break;
						}
					}

					if(!blnFound && // The client is new (or changed)
						dom.getMailHub_PollFrequency() > 0)
					{
						pr = new PollRecord();
						pr.dr = dom;
						pr.lngInterval = dom.getMailHub_PollFrequency()
							* 1000L; // Convert to milliseconds
						pr.lngLastPoll = 0;
						vecPolls.addElement(pr);

						scc.logContext.write(new StringBuffer("# Adding/changing mailhub ").append(pr.dr.getDomainName()).append(" in poll list").toString());
					}
				}
			}

			// Reset the touch marks; removing untouched entries is disabled

			for(int i = 0; i < vecPolls.size(); i++)
			{
				pr = (PollRecord) vecPolls.elementAt(i);
				pr.blnTouched = false;
				if(false)
				{
					scc.logContext.write(new StringBuffer("# Deleting mailhub ").append(pr.dr.getDomainName()).append(" from poll list").toString());
					vecPolls.removeElementAt(i);
					i--;
				}
			}

			scc.logContext.write("D Re-read done");


			scc.logContext.write("D Scanning queue");
			for(int i = 0; i < vecPolls.size(); i++)
			{
				pr = (PollRecord) vecPolls.elementAt(i);
				// Due once the interval has passed, e.g. last poll 1000000 and interval 300000 is
				// due when the time exceeds 1300000.
				if((pr.lngLastPoll + pr.lngInterval) < lngTime)
				{
					try
					{
						initiatePoll(pr.dr.getDomainName());
					}
					catch(Throwable t)
					{
						scc.logContext.write(new StringBuffer("? While processing ").append(pr.dr.getDomainName()).toString(), t);
						Helper.close(lsok);
						lsok = null;
					}
					// Set even after a failure, so a failing hub is retried only after its full
					// interval.
					pr.lngLastPoll = lngTime;
				}
			}

			// Rescan seconds become milliseconds, e.g. 60 waits 60000 ms unless dispose wakes it.
			objLock.lo_wait(scc.cnf.intMHUB_JobRescan * 1000L); // Convert seconds to milliseconds
		}
	}
}
