package net.welvora.mta;

import de.norvania.util.LogContext;
import de.norvania.util.TimeFactory;

import java.text.DateFormat;
import java.util.Date;

import net.welvora.config.Configuration;
import net.welvora.event.KickForwarder;
import net.welvora.event.MTAEventQueue;
import net.welvora.storage.DomainRecord;
import net.welvora.storage.MailHeaderRecord;
import net.welvora.storage.StorageManager;
import net.welvora.storage.UserRecord;
import net.welvora.util.Helper;

/**
* Class to send e-Mails for WelvoRa.
**/

public class Mail
{
	/** Priority: High **/
	public static final int PRIORITY_HIGH   = 2;

	/** Priority: Normal **/
	public static final int PRIORITY_NORMAL = 1;

	/** Priority: Low **/
	public static final int PRIORITY_LOW    = 0;


	//
	// Member
	//

	private StorageManager smManager = null;
	private Configuration cnf        = null;
	private LogContext logContext    = null;

	private String strMailFrom_Name  = "";
	private String strMailFrom_EMail = "<>";
	private String strMailTo_Name    = "";
	private String strMailTo_EMail   = "";
	private String strSubject        = "(No Subject)";
	private String strContent        = "(no mail)";
	private int intPriority          = PRIORITY_NORMAL;
	private boolean blnIsBounce      = false; // Is this mail a bounce?


	// Disable default constructor
	private Mail()
	{
	}


	/**
	* Constructor.
	*
	* @param logContext LogContext for logging activities and/or errors.
	* @param cnf Configuration object.
	* @param smManager StorageManager for this action.
	**/
	public Mail(LogContext logContext, Configuration cnf, StorageManager smManager)
	{
		// The StorageManager is shared with the caller. store() and setMailTo_EMail both read and
		// write through it, so it must be set before either is called.
		this.smManager   = smManager;
		this.cnf         = cnf;
		this.logContext  = logContext;
	}


	/**
	* Set the mail content.<br>
	* This method will modify the content to be RFC conform by replacing
	* "CR LF . CR LF" with "CR LF . . CR LF", where LF, CR is substituted
	* by the ASCII characters. So for mail scripts we don't need to take
	* care.<br>Please note that you should not use any DotStuffing in any
	* mail you imported from Strings or Streams - this may cause mails
	* with corrupted content.
	**/
	public void setContent(String strNewContent)
	{
		// indexOf is searched again from the start after each change. A stuffed line no longer
		// matches, so the loop ends once no bare dot line is left.
		int intPos;

		// Dot stuffing turns "\r\n.\r\n" into "\r\n..\r\n". For example, "a\r\n.\r\nb" becomes
		// "a\r\n..\r\nb", so a bare dot line in the body is not read as end of data once store()
		// appends its own "\r\n.\r\n".
		strContent = strNewContent;

		// Dot stuffing
		while((intPos = strContent.indexOf("\r\n.\r\n"))>= 0)
			strContent = strContent.substring(0, intPos+3) + "." + strContent.substring(intPos+3);
	}


	public void setIsBounce(boolean blnBounce)
	{
		// This flag is only copied into the header record by store(). It does not change the
		// generated message text.
		blnIsBounce = blnBounce;
	}


	/**
	* Set the E-Mail of the originator.<br>
	* <b>Note:</b><br>
	* The originator its only used if you want the receiver to reply. It has nothing
	* in common with the envelope sender. Additionally, you can&sup;t check the
	* reality of the email address when mail store() is called. So we don&sup;t really
	* know, if the originator is valid.<br>
	* Example: Bounce mails would use the usual envelope sender as the E-Mail, the
	* user is not able to send any answers.<br>Non-Bounce mails use an identificable Email like
	* &lt;www@www.domain.example&gt;<br>
	* <br>This is no must for the constructor, because some mails
	* just blast mails without taking care to avoid replies.<br>
	*
	* @param strEMail A existing valid E-Mail it&apos;s strongly suggested.
	*/
	public void setMailFrom_EMail(String strEMail)
	{
		strMailFrom_EMail = strEMail;
	}


	/**
	* Name (Alias) for the originator.<br>
	* <br>If you don&apos;t set a name, the mail string will change
	* to "From: &lt;Originator-EMail&gt;<br>" instead of "From: Alias
	* &lt;Originator-EMail&gt;<br>".
	**/
	public void setMailFrom_Name(String strName)
	{
		strMailFrom_Name = strName;
	}


	/**
	* Set the E-Mail address of the receiver, who itself decides
	* where mails should be delivered.
	*
	* <p>
	* The given address will redirected to the recipient&sup;s
	* recipient address if it is configured.<br>
	* For group recipients, see the mail processor.
	* </p>
	*
	* @param strEMail EMail-Address of the receiver
	**/
	public void setMailTo_EMail(String strEMail)
	{
		String strRedirectedUser = strEMail;
		// A redirect chain is followed for at most 5 hops. The last address reached is kept, even
		// if the chain is longer or loops back on itself.
		UserRecord usrReceiver   = smManager.userRead(strEMail);

		// Follow the redirections
		for(int i=0; i<5; i++)
		{
			// The chain stops at an address with no user record or with an empty redirect. That
			// address becomes the recipient.
			if(usrReceiver == null || usrReceiver.getRedirect().length() == 0)
				break;

			strRedirectedUser = usrReceiver.getRedirect();
			usrReceiver = smManager.userRead(strRedirectedUser);
		}

		// When the first address has no user record, it is stored unchanged. This is what lets
		// external recipients pass through.
		strMailTo_EMail = strRedirectedUser;
	}


	/**
	* Set the name or prefix of the receiver.<br>
	* <br>
	* If you don&apos;t set a name, the mail string will change
	* to "To: &lt;Recipient-EMail&gt;<br>" instead of "To: Alias
	* &lt;Recipient-EMail&gt;<br>".
	**/
	public void setMailTo_Name(String strName)
	{
		strMailTo_Name = strName;
	}


	/**
	* Set the mail priority.<br>
	* Allowed values are:<br>
	*  PRIORITY_HIGH<br>
	*  PRIORITY_NORMAL<br>
	*  PRIORITY_LOW<br>
	* <br>
	* If you don&apos;t set a priority, PRIORITY_NORMAL will be used.
	*
	* @param intNewPriority Mail priority.
	**/
	public void setPriority(int intNewPriority) throws IllegalArgumentException
	{
		// Only the three PRIORITY_ constants are accepted. Any other value throws, and the current
		// priority is left as it was.
		switch(intNewPriority)
		{
			case PRIORITY_HIGH:
			case PRIORITY_NORMAL:
			case PRIORITY_LOW:
				intPriority = intNewPriority;
				break;

			default:
				throw new IllegalArgumentException("Priority out of range (" + intNewPriority + ")");
		}
	}


	/**
	* Set the E-Mail Subject of the mail.<br>
	* <b>Note:</b> If you just send a lot of mails without subject
	* to one person, they normally will be classified as Spam or
	* will be ignored by the recipient.
	**/
	public void setSubject(String strNewSubject)
	{
		strSubject = strNewSubject;
	}


	/**
	* Store the mail to it&apos;s recipient's delivery queue.<br>
	* <b>Note:</b><br>
	* You should set a content before you call this method.
	* To avoid any possible error, you should call the store() method
	* direct after the constructor as the object variables are good
	* to read.
	**/
	public boolean store()
	{
		// One timestamp is used for the Date header, the received time and the first retry time,
		// so all three match.
		long lngTime             = TimeFactory.getTime();
		String strUID            = TimeFactory.createUID();
		StringBuffer strb        = new StringBuffer();

		// From:
		if(strMailFrom_Name.length() == 0)
			strb.append("From: <" + strMailFrom_EMail + ">\r\n");
		else
			strb.append("From: \"" + strMailFrom_Name + "\" <" + strMailFrom_EMail + ">\r\n");

		// To:
		if(strMailTo_Name.length() == 0)
			strb.append("To: <" + strMailTo_EMail + ">\r\n");
		else
			strb.append("To: \"" + strMailTo_Name + "\" <" + strMailTo_EMail + ">\r\n");

		// Subject:
		strb.append("Subject: " + strSubject + "\r\n");

		// Date
		strb.append("Date: " + new Date(lngTime).toString());
		// The Date header is built from Date.toString() followed by the locale time format of the
		// same instant.
		strb.append(" ");
		strb.append(DateFormat.getTimeInstance().format(new Date(lngTime)) + "\r\n");

		// Priority
		switch(intPriority)
		{
			case PRIORITY_HIGH:
				strb.append("Priority: High\r\n");
				break;

			case PRIORITY_NORMAL:
				strb.append("Priority: Normal\r\n");
				break;

			case PRIORITY_LOW:
				strb.append("Priority: Low\r\n");
				break;
		}

		// Message-ID
		strb.append("Message-ID: <" + strUID + "@" + Helper.splitIP_getHost(cnf.strFWD_Host) + ">\r\n");

		// X-Mailer
		strb.append("X-Mailer: " + WelvoRa.getVersion() + "\r\n");

		// Mime
		strb.append("MIME-Version: 1.0\r\n");
		strb.append("Content-Type: text/plain; charset=\"iso-8859-1\"\r\n");
		strb.append("Content-Transfer-Encoding: 8bit\r\n");

		// Body
		strb.append("\r\n");
		// The content is appended as already dot-stuffed by setContent. Calling store() before
		// setContent sends the default text.
		strb.append(strContent);
		// This terminating dot line is part of the stored data and is counted in the mail size.
		strb.append("\r\n.\r\n");


		// Write the data.
		MailHeaderRecord m = new MailHeaderRecord();
		m.setUID(strUID);
		m.setMailFrom(strMailFrom_EMail);
		m.setMailTo(strMailTo_EMail);
		// The size is the character count of the whole message, including headers and the
		// terminator. For example, a 100-character header block plus a 10-character body plus 5
		// terminator characters gives 115.
		m.setMailSize(strb.length());
		m.setTimeReceived(lngTime);
		// Setting the next retry to the received time makes the mail due at once.
		m.setTimeNextRetry(lngTime);
		m.setRetryCount(0);
		m.setMailDeleted(false);
		m.setIsBounce(blnIsBounce);

		DomainRecord dom = smManager.domainRead(Helper.splitUserName_getDomain(strMailTo_EMail));
		// A recipient domain with no local domain record marks the mail as external, which means
		// it goes to the forwarder.
		if(dom == null)
			m.setExternalMail(true); // Target is external domain
		else
			m.setExternalMail(false);

		// The message text is written before its header record, and both are committed together.
		smManager.mailWriteFromString(m, strb.toString());
		smManager.mailWriteHeader(m);
		smManager.commit();

		logContext.write("# Mail: Stored.");

		// The forwarder is only woken for external mail. Local mail is not announced here.
		if(m.getExternalMail())
			MTAEventQueue.postEvent(new KickForwarder());

		// This method always returns true. Storage failures surface as exceptions, if any are
		// thrown.
		return true;
	}

}
