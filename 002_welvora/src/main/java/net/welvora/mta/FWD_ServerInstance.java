package net.welvora.mta;

import de.norvania.util.TimeFactory;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Date;
import java.util.Vector;

import net.welvora.event.KickFWD_MailHub;
import net.welvora.io.FWDOutputWriter;
import net.welvora.io.LineSocket;
import net.welvora.storage.AccountingRecord;
import net.welvora.storage.MailHeaderRecord;
import net.welvora.util.Helper;

import org.xbill.DNS.Address;

/**
 * Delivers mail to other domains. A kick with a MailHeaderRecord sends
 * that mail to the MX of its recipient's domain; a kick with a
 * KickFWD_MailHub sends all hub mail of the domain over the handed
 * socket or to the given address.
 */
public class FWD_ServerInstance extends ServerInstance
{
	private static volatile int intInstances = 0;
	private Object objTransaction = null;
	private LineSocket lsok = null;
	private int intReply = -1;
	private String strReply = "";

	public FWD_ServerInstance(String strInstanceID, ServerContainerConfig scc)
	{
		super(strInstanceID, scc);
		kickThread();
	}

	private int cmdReceive() throws IOException
	{
		// Continuation lines of a multi-line reply carry a '-' after the code
		do
		{
			strReply = lsok.readln();
			if(strReply == null)
				throw new IOException("Got NULL from input stream");
			scc.logContext.write(new StringBuffer("M I:").append(strReply).toString());
		}
		while(strReply.length() > 3 && strReply.charAt(3) == '-');

		try
		{
			intReply = Integer.parseInt(strReply.substring(0, 3));
		}
		catch(RuntimeException e)
		{
			intReply = -1;
		}
		return intReply;
	}

	private int cmdSend(String strMsg) throws IOException
	{
		scc.logContext.write(new StringBuffer("M O:").append(strMsg).toString());
		lsok.println(strMsg);
		lsok.flush();
		return cmdReceive();
	}

	private void connect(String strHost, int intPort)
	{
		try
		{
			InetAddress ina = Address.getByName(strHost);
			for(int i = 0; i < scc.cnf.ipnFWD_NoDelivery.length; i++)
			{
				if(scc.cnf.ipnFWD_NoDelivery[i].match(ina.getHostAddress()))
				{
					scc.logContext.write(new StringBuffer("! No delivery to ").append(strHost)
						.append(" [").append(ina.getHostAddress()).append("]").toString());
					return;
				}
			}

			InetAddress inaLocal = null;
			if(!scc.cnf.strFWD_Host.startsWith("*"))
				inaLocal = InetAddress.getByName(Helper.splitIP_getHost(scc.cnf.strFWD_Host));

			scc.logContext.write(new StringBuffer("# Connecting to ").append(strHost).toString());
			Socket sokTmp = new Socket(ina, intPort, inaLocal, 0);
			sokTmp.setSoTimeout(scc.cnf.intFWD_Socket_Timeout * 1000);
			lsok = new LineSocket(sokTmp);
			scc.logContext.write(new StringBuffer("D Connected to ").append(strHost).append(":").append(intPort).toString());
		}
		catch(IOException e)
		{
			scc.logContext.write(new StringBuffer("D ").append(strHost).append(": ").append(e.toString()).toString());
		}
	}

	private void delivered(MailHeaderRecord mhr)
	{
		mhr.setMailDeleted(true);
		mhr.setMailLocked(false);
		smManager.mailWriteHeader(mhr);
		smManager.accountingStore(AccountingRecord.ACC_RELAY, mhr.getAccounting(), lsok.getBytesReceived(), lsok.getBytesSent());
		smManager.commit();

		scc.cnf.statrec.lngFWD_accesses++;
		scc.cnf.statrec.lngFWD_bytes += lsok.getBytesTotal();
		scc.logContext.write(new StringBuffer("# Delivered ").append(mhr.toString()).toString());
	}

	private void deliverHub(KickFWD_MailHub kick) throws IOException
	{
		Vector vecAll = smManager.mailGetHeadersForDomain(kick.getDomain());
		Vector vecMails = new Vector();

		for(int i = 0; i < vecAll.size(); i++)
		{
			MailHeaderRecord mhr = (MailHeaderRecord) vecAll.elementAt(i);
			if(mhr.getIsHubMail() && !mhr.getMailDeleted())
				vecMails.addElement(mhr);
		}

		scc.logContext.write(new StringBuffer("# Mail hub ").append(kick.getDomain()).append(": ")
			.append(vecMails.size()).append(" mails").toString());

		lsok = kick.getSocket();
		if(lsok == null)
			connect(Helper.splitIP_getHost(kick.getIP()),
				Helper.splitIP_getPort(kick.getIP(), Helper.splitIP_getPort(scc.cnf.strFWD_Host, 25)));
		else
			lsok.setSoTimeout(scc.cnf.intFWD_Socket_Timeout * 1000);

		if(lsok != null)
			session(vecMails);
	}

	private void deliverMail(MailHeaderRecord mhr) throws IOException
	{
		scc.logContext.write(new StringBuffer("# Forwarding ").append(mhr.toString()).toString());

		String strDomain = Helper.splitUserName_getDomain(mhr.getMailTo());
		String[] strMXHosts = Helper.getMXHosts(strDomain, false);
		for(int i = 0; strMXHosts != null && i < strMXHosts.length && lsok == null; i++)
			connect(strMXHosts[i], Helper.splitIP_getPort(scc.cnf.strFWD_Host, 25));

		if(lsok == null)
		{
			failed(mhr, false, new StringBuffer("Cannot connect to a mail host of domain ").append(strDomain).toString());
			return;
		}

		Vector vecMails = new Vector();
		vecMails.addElement(mhr);
		session(vecMails);
	}

	public void dispose()
	{
		setThreadName();

		Helper.close(lsok);
		super.dispose();

		resetThreadName();
	}

	/**
	 * Counts a failed delivery. The mail waits fwd_retry_delay minutes
	 * for the next try; at fwd_max_retries or on a permanent error the
	 * sender gets a non-delivery report and the mail is given up.
	 */
	private void failed(MailHeaderRecord mhr, boolean blnPermanent, String strReason)
	{
		int intRetry = mhr.getRetryCount() + 1;

		mhr.setRetryCount(intRetry);
		mhr.setTimeNextRetry(TimeFactory.getTime() + scc.cnf.intFWD_RetryDelay * 60000L); // Convert minutes to milliseconds
		mhr.setMailLocked(false);

		scc.logContext.write(new StringBuffer("! Delivery failed (").append(intRetry).append("): ")
			.append(mhr.toString()).append(": ").append(strReason).toString());

		if(blnPermanent || intRetry >= scc.cnf.intFWD_MaxRetries)
		{
			mhr.setMailDeleted(true);
			notifySender(mhr, "Undeliverable mail: ", new StringBuffer("could not be delivered.\r\n\r\nReason: ")
				.append(strReason).toString());
		}
		else
		{
			for(int i = 0; i < scc.cnf.intFWD_RetryNotify.length; i++)
			{
				if(scc.cnf.intFWD_RetryNotify[i] == intRetry)
					notifySender(mhr, "Delayed mail: ", new StringBuffer("could not be delivered yet after ")
						.append(intRetry).append(" tries; delivery goes on.\r\n\r\nReason: ")
						.append(strReason).toString());
			}
		}

		smManager.mailWriteHeader(mhr);
		smManager.commit();
	}

	public boolean kickInstance(Object obj)
	{
		objTransaction = obj;
		loNotify.lo_notify();
		return true;
	}

	/**
	 * A delay notice or non-delivery report to the sender; a bounce
	 * gets none, and none is bounced.
	 */
	private void notifySender(MailHeaderRecord mhr, String strSubject, String strText)
	{
		if(mhr.getIsBounce() || mhr.getMailFrom().length() == 0)
			return;

		Mail m = new Mail(scc.logContext, scc.cnf, smManager);
		m.setMailFrom_EMail(scc.cnf.strPostmaster_Address);
		m.setMailFrom_Name(scc.cnf.strPostmaster_Name);
		m.setMailTo_EMail(mhr.getMailFrom());
		m.setSubject(strSubject + mhr.getMailTo());
		m.setContent(new StringBuffer("Your mail to ").append(mhr.getMailTo())
			.append(", received ").append(new Date(mhr.getTimeReceived()).toString())
			.append(", ").append(strText).toString());
		m.setIsBounce(true);
		m.store();
	}

	/**
	 * Sends one mail; true when the remote host took it.
	 */
	private boolean sendMail(MailHeaderRecord mhr) throws IOException
	{
		int intCode = cmdSend(new StringBuffer("MAIL FROM:<").append(mhr.getIsBounce() ? "" : mhr.getMailFrom())
			.append(">").toString());
		if(intCode / 100 == 2)
			intCode = cmdSend(new StringBuffer("RCPT TO:<").append(mhr.getMailTo()).append(">").toString());
		if(intCode / 100 == 2)
			intCode = cmdSend("DATA");
		if(intCode != 354)
			return false;

		// The stored text ends with the "." line
		smManager.mailReadBody(mhr, new FWDOutputWriter(lsok.getLineWriter()));
		return cmdReceive() / 100 == 2;
	}

	protected void service() throws Throwable
	{
		synchronized(FWD_ServerInstance.class)
		{
			intInstances++;
			scc.cnf.statrec.intFWD_peak = Math.max(scc.cnf.statrec.intFWD_peak, intInstances);
		}

		if(objTransaction instanceof KickFWD_MailHub)
			deliverHub((KickFWD_MailHub) objTransaction);
		else
			deliverMail((MailHeaderRecord) objTransaction);
	}

	protected void servicePostProcess()
	{
		synchronized(FWD_ServerInstance.class)
		{
			intInstances--;
		}

		Helper.close(lsok);
		lsok = null;
		objTransaction = null;
	}

	/**
	 * One SMTP session over lsok for the given mails. A mail refused
	 * with 5xx is given up, any other failure is retried later.
	 */
	private void session(Vector vecMails)
	{
		MailHeaderRecord mhr = null;
		int i = 0;
		int intCode = -1;

		try
		{
			intCode = cmdReceive();
			if(intCode == 220)
			{
				String strHelo = scc.cnf.strFWD_HeloHost;
				if(strHelo.length() == 0)
					strHelo = InetAddress.getLocalHost().getHostName();
				intCode = cmdSend("HELO " + strHelo);
			}

			while(i < vecMails.size() && intCode / 100 == 2)
			{
				mhr = (MailHeaderRecord) vecMails.elementAt(i);
				lsok.resetCount();
				if(sendMail(mhr))
				{
					i++;
					delivered(mhr);
				}
				else
				{
					i++;
					failed(mhr, intReply / 100 == 5, strReply);
					intCode = cmdSend("RSET");
				}
			}

			// Greeting or HELO refused: no mail left can go
			for(; i < vecMails.size(); i++)
				failed((MailHeaderRecord) vecMails.elementAt(i), intReply / 100 == 5, strReply);

			cmdSend("QUIT");
		}
		catch(IOException e)
		{
			for(; i < vecMails.size(); i++)
				failed((MailHeaderRecord) vecMails.elementAt(i), false, e.toString());
		}
	}
}
