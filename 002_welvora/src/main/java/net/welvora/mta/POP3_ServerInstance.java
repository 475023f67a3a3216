package net.welvora.mta;

import de.norvania.util.TimeFactory;

import java.io.IOException;
import java.util.Vector;

import net.welvora.event.KickFWD_MailHub;
import net.welvora.event.MTAEventQueue;
import net.welvora.io.LineSocket;
import net.welvora.io.POP3OutputWriter;
import net.welvora.storage.AccountingRecord;
import net.welvora.storage.DomainRecord;
import net.welvora.storage.MailHeaderRecord;
import net.welvora.storage.UserRecord;
import net.welvora.util.Helper;
import net.welvora.util.IP_Network;

/**
 * Serves the mailboxes of the local users by POP3.
 * <p>
 * It is also the server side of a mail hub poll (MHUB_Client): a domain in
 * the SERVER role logs on with "USER @domain" and its mail hub password and
 * asks with MODE for its mail, which the forwarder then delivers.
 *
 * @see net.welvora.mta.MHUB_Client
 **/

public class POP3_ServerInstance extends ServerSocketInstance
{
	private static volatile int intInstances = 0;

	private String strUser           = null;  // Name given with USER
	private Vector vecMails          = null;  // MailHeaderRecords of the logged on user
	private boolean[] blnDeleted     = null;  // DELE marks, done on QUIT
	private String strHubDomain      = null;  // Logged on mail hub domain
	private KickFWD_MailHub kickHub  = null;  // Posted after QUIT


	public POP3_ServerInstance(String strInstanceID, ServerContainerConfig scc)
	{
		super(strInstanceID, scc);
		kickThread();
	}


	/**
	 * Checks the client IP against the networks of the user's POP3 restriction:
	 * the domain's, the user's or both. An empty network list does not restrict
	 * (a new user restricted to its domain's networks, none given, may log on).
	 **/
	private boolean checkIP(UserRecord usr, DomainRecord dom, String strIP)
	{
		int intRestrict = usr.getRestrictIP_POP3();
		boolean blnDomain = matchIP(dom.getIP_Networks(), strIP);
		boolean blnUser = matchIP(usr.getIP_Networks(), strIP);

		return intRestrict == UserRecord.RESTRICT_IP_NONE ||
			(intRestrict == UserRecord.RESTRICT_IP_TO_DOMAIN_SETUP && blnDomain) ||
			(intRestrict == UserRecord.RESTRICT_IP_TO_USER_SETUP && blnUser) ||
			(intRestrict == UserRecord.RESTRICT_IP_TO_DOMAIN_AND_USER_SETUP && blnDomain && blnUser);
	}


	/**
	 * Index of the message with the given number, -1 if there is none.
	 **/
	private int getMail(String strNumber)
	{
		int i = getNumber(strNumber) - 1;
		if(i >= 0 && i < vecMails.size() && !blnDeleted[i])
			return i;
		return -1;
	}


	private static int getNumber(String strNumber)
	{
		try
		{
			return Integer.parseInt(strNumber);
		}
		catch(NumberFormatException e)
		{
			return -1;
		}
	}


	private static boolean matchIP(IP_Network[] ipn, String strIP)
	{
		for(int i = 0; i < ipn.length; i++)
			if(ipn[i].match(strIP))
				return true;
		return ipn.length == 0;
	}


	public boolean kickInstance(Object obj)
	{
		lsok = (LineSocket) obj;
		loNotify.lo_notify();
		return true;
	}


	/**
	 * LIST and UIDL: the size or the UID of one or all messages.
	 **/
	private void list(String strArg, boolean blnUID) throws IOException
	{
		if(strArg.length() > 0)
		{
			int i = getMail(strArg);
			if(i < 0)
				cmdSend("-ERR No such message");
			else
				cmdSend("+OK " + (i + 1) + " " + listValue(i, blnUID));
			return;
		}

		cmdSend("+OK");
		for(int i = 0; i < vecMails.size(); i++)
			if(!blnDeleted[i])
				cmdSend((i + 1) + " " + listValue(i, blnUID));
		cmdSend(".");
	}


	private String listValue(int i, boolean blnUID)
	{
		MailHeaderRecord mhr = (MailHeaderRecord) vecMails.elementAt(i);
		return blnUID ? mhr.getUID() : String.valueOf(mhr.getMailSize());
	}


	/**
	 * MODE of a mail hub client: how the forwarder delivers the domain's mail.
	 **/
	private void mode(String strArg) throws IOException
	{
		String strMode = Helper.getCmd(strArg);
		String strHost = Helper.getArg(strArg);

		if(strMode.equals("passive") && strHost == null)
			kickHub = new KickFWD_MailHub(strHubDomain, lsok); // Over this socket
		else if(strMode.equals("passive"))
			kickHub = new KickFWD_MailHub(strHubDomain, strHost);
		else if(strMode.equals("active") && strHost != null && strHost.startsWith(":"))
			kickHub = new KickFWD_MailHub(strHubDomain, lsok.getInetAddress().getHostAddress() + strHost);
		else
		{
			cmdSend("-ERR Unknown mode");
			return;
		}

		scc.logContext.write("# Mail hub " + strHubDomain + " mode " + strArg);
		cmdSend("+OK");
	}


	/**
	 * PASS: logon of a user or of a mail hub domain.
	 **/
	private void pass(String strArg) throws IOException
	{
		String strIP = lsok.getInetAddress().getHostAddress();

		if(strUser.startsWith("@"))
		{
			DomainRecord dom = smManager.domainRead(strUser.substring(1));
			if(scc.cnf.lic.blnMailHub_Server && dom != null &&
				dom.getMailHub_Role() == DomainRecord.ROLE_SERVER &&
				dom.getMailHub_Password().equals(strArg))
			{
				strHubDomain = dom.getDomainName();
				scc.logContext.write("# Mail hub logon " + strHubDomain + " from " + strIP);
				cmdSend("+OK Mail hub logon");
			}
			else
			{
				scc.logContext.write("! Mail hub logon refused " + strUser + " from " + strIP);
				cmdSend("-ERR Mail hub logon refused");
			}
			return;
		}

		UserRecord usr = smManager.userRead(strUser);
		DomainRecord dom = null;
		if(usr != null)
			dom = smManager.domainRead(Helper.splitUserName_getDomain(strUser));

		if(dom == null || !usr.validatePassword(strArg) || !usr.getEnabled() ||
			!dom.getEnable_POP3() || !checkIP(usr, dom, strIP))
		{
			scc.logContext.write("! Logon refused " + strUser + " from " + strIP);
			cmdSend("-ERR Logon refused");
			return;
		}

		// For SMTP after POP3
		usr.setPOP3_IP(strIP);
		usr.setPOP3_Time(TimeFactory.getTime());
		smManager.userWrite(usr);

		vecMails = smManager.mailGetHeadersForUser(strUser);
		blnDeleted = new boolean[vecMails.size()];
		smManager.commit();

		scc.logContext.write("# Logon " + strUser + " from " + strIP);
		cmdSend("+OK " + vecMails.size() + " messages");
	}


	/**
	 * QUIT: the DELE'd mails are marked deleted; a mail hub client
	 * gets its mail from the forwarder.
	 **/
	private void quit() throws IOException
	{
		if(vecMails != null)
		{
			for(int i = 0; i < vecMails.size(); i++)
			{
				if(blnDeleted[i])
				{
					MailHeaderRecord mhr = (MailHeaderRecord) vecMails.elementAt(i);
					mhr.setMailDeleted(true);
					smManager.mailWriteHeader(mhr);
				}
			}
			smManager.commit();
		}

		cmdSend("+OK Bye");

		if(kickHub != null)
		{
			// In passive mode the forwarder speaks SMTP over this socket
			blnCloseSocket = kickHub.getSocket() == null;
			MTAEventQueue.postEvent(kickHub);
		}
	}


	protected void service() throws IOException
	{
		synchronized(POP3_ServerInstance.class)
		{
			intInstances++;
			scc.cnf.statrec.intPOP3_peak = Math.max(scc.cnf.statrec.intPOP3_peak, intInstances);
		}
		scc.cnf.statrec.lngPOP3_accesses++;

		strUser = null;
		vecMails = null;
		blnDeleted = null;
		strHubDomain = null;
		kickHub = null;

		cmdSend("+OK " + WelvoRa.getVersion() + " POP3 server ready");

		while(true)
		{
			String strLine = cmdReceive();
			String strCmd = Helper.getCmd(strLine);
			String strArg = Helper.getArg(strLine);
			if(strArg == null)
				strArg = "";

			boolean blnLoggedOn = vecMails != null || strHubDomain != null;

			if(strCmd.equals("quit"))
			{
				quit();
				return;
			}
			else if(strCmd.equals("noop"))
				cmdSend("+OK");
			else if(strCmd.equals("user") && !blnLoggedOn)
			{
				strUser = strArg;
				cmdSend("+OK");
			}
			else if(strCmd.equals("pass") && !blnLoggedOn && strUser != null)
				pass(strArg);
			else if(strCmd.equals("mode") && strHubDomain != null)
				mode(strArg);
			else if(vecMails == null)
				cmdSend("-ERR Unknown command or not logged on");
			else if(strCmd.equals("stat"))
			{
				long lngSize = 0L;
				int intCount = 0;
				for(int i = 0; i < vecMails.size(); i++)
				{
					if(!blnDeleted[i])
					{
						intCount++;
						lngSize += ((MailHeaderRecord) vecMails.elementAt(i)).getMailSize();
					}
				}
				cmdSend("+OK " + intCount + " " + lngSize);
			}
			else if(strCmd.equals("list"))
				list(strArg, false);
			else if(strCmd.equals("uidl"))
				list(strArg, true);
			else if(strCmd.equals("retr") || strCmd.equals("top"))
			{
				int i = getMail(Helper.getCmd(strArg));
				int intLines = -1; // RETR: all lines
				if(strCmd.equals("top"))
					intLines = getNumber(Helper.getArg(strArg));

				if(i < 0 || (strCmd.equals("top") && intLines < 0))
					cmdSend("-ERR No such message");
				else
				{
					MailHeaderRecord mhr = (MailHeaderRecord) vecMails.elementAt(i);
					cmdSend("+OK " + mhr.getMailSize() + " octets");
					// The stored text ends with the "." line
					smManager.mailReadBody(mhr, new POP3OutputWriter(lsok.getLineWriter(), intLines));
					if(intLines < 0)
					{
						mhr.setTimeFetched(TimeFactory.getTime());
						smManager.mailWriteHeader(mhr);
						smManager.commit();
					}
				}
			}
			else if(strCmd.equals("dele"))
			{
				int i = getMail(strArg);
				if(i < 0)
					cmdSend("-ERR No such message");
				else
				{
					blnDeleted[i] = true;
					cmdSend("+OK Message " + (i + 1) + " deleted");
				}
			}
			else if(strCmd.equals("rset"))
			{
				blnDeleted = new boolean[vecMails.size()];
				cmdSend("+OK");
			}
			else
				cmdSend("-ERR Unknown command");
		}
	}


	protected void servicePostProcess()
	{
		synchronized(POP3_ServerInstance.class)
		{
			intInstances--;
		}
		scc.cnf.statrec.lngPOP3_bytes += lsok.getBytesTotal();
		if(vecMails != null)
			smManager.accountingStore(AccountingRecord.ACC_POLL, strUser, lsok.getBytesReceived(), lsok.getBytesSent());
	}
}
