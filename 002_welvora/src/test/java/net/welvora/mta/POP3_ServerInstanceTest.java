package net.welvora.mta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import de.norvania.util.TimeFactory;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Arrays;

import net.welvora.TestServer;
import net.welvora.storage.DomainRecord;
import net.welvora.storage.MailHeaderRecord;
import net.welvora.storage.StorageManager;
import net.welvora.storage.UserRecord;
import net.welvora.test.POP3Speed;
import net.welvora.util.IP_Network;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Mailboxes by POP3, POP3Speed, the mail hub's server side, through a real server whose
 * POP3 listens on 127.0.0.1:110 (POP3Speed connects to localhost:110).
 */
public class POP3_ServerInstanceTest
{
	private static TestServer server;
	private static StorageManager sm;
	private static long lngStart = System.currentTimeMillis();

	@BeforeClass
	public static void startServer() throws Throwable
	{
		for(long lngEnd = lngStart + 180000; ; )
		{
			// Port 110 may be held by another run of this test: wait for it
			try(ServerSocket ss = new ServerSocket(110, 1, InetAddress.getByName("127.0.0.1"))) { }
			catch(Exception e) { Thread.sleep(1000); continue; }

			server = new TestServer();
			server.set("pop3_host", "127.0.0.1:110");
			sm = server.storage();
			DomainRecord dom = new DomainRecord();
			dom.setDomainName("mail.example");
			dom.setMailHub_Role(DomainRecord.ROLE_SERVER);
			dom.setMailHub_Password("hubpw");
			sm.domainWrite(dom);
			dom = new DomainRecord();
			dom.setDomainName("off.example");
			dom.setEnable_POP3(false);
			sm.domainWrite(dom);
			user("test@mail.example", "test");
			UserRecord usr = user("s4@mail.example", "pw");
			usr.setRestrictIP_POP3(UserRecord.RESTRICT_IP_TO_DOMAIN_AND_USER_SETUP); // the domain has no networks
			usr.setIP_Networks(new IP_Network[] { new IP_Network("127.0.0.0,255.0.0.0") });
			sm.userWrite(usr);
			user("off@off.example", "pw");
			usr = user("dis@mail.example", "pw");
			usr.setEnabled(false);
			sm.userWrite(usr);
			usr = user("ip@mail.example", "pw");
			usr.setRestrictIP_POP3(UserRecord.RESTRICT_IP_TO_USER_SETUP);
			usr.setIP_Networks(new IP_Network[] { new IP_Network("10.0.0.0,255.0.0.0") });
			sm.userWrite(usr);

			server.start();
			if(!server.log().contains("Error creating server socket") || System.currentTimeMillis() > lngEnd)
				return;
			server.stop();
		}
	}

	@AfterClass
	public static void stopServer() throws Exception
	{
		if(server != null)
			server.stop();
	}

	private static UserRecord user(String strName, String strPass)
	{
		UserRecord usr = new UserRecord();
		usr.setUserName(strName);
		usr.setPassWord(strPass);
		sm.userWrite(usr);
		return usr;
	}

	private static MailHeaderRecord store(String strTo, String strText)
	{
		// As Mail.store() does
		MailHeaderRecord mhr = new MailHeaderRecord();
		mhr.setUID(TimeFactory.createUID());
		mhr.setMailFrom("sender@other.example");
		mhr.setMailTo(strTo);
		mhr.setMailSize(strText.length());
		mhr.setTimeReceived(TimeFactory.getTime());
		mhr.setTimeNextRetry(mhr.getTimeReceived());
		mhr.setExternalMail(false);
		sm.mailWriteFromString(mhr, strText);
		sm.mailWriteHeader(mhr);
		sm.commit();
		return mhr;
	}

	/** A POP3 session on 127.0.0.1:110. */
	static class Client
	{
		Socket sok;
		BufferedReader br;
		PrintWriter pw;

		Client() throws Exception
		{
			sok = new Socket("127.0.0.1", 110);
			sok.setSoTimeout(10000);
			br = new BufferedReader(new InputStreamReader(sok.getInputStream(), "ISO-8859-1"));
			pw = new PrintWriter(sok.getOutputStream(), true);
			assertTrue(br.readLine().startsWith("+OK"));
		}

		Client(String strUser, String strPass) throws Exception
		{
			this();
			assertTrue(cmd("USER " + strUser).startsWith("+OK"));
			assertTrue(cmd("PASS " + strPass).startsWith("+OK"));
		}

		String cmd(String strCmd) throws Exception
		{
			pw.print(strCmd + "\r\n");
			pw.flush();
			return br.readLine();
		}

		/** The lines of a multi-line answer up to and including ".". */
		String multi(String strCmd) throws Exception
		{
			StringBuffer sb = new StringBuffer(cmd(strCmd)).append("\r\n");
			for(String s = ""; !s.equals("."); sb.append(s).append("\r\n"))
				s = br.readLine();
			return sb.toString();
		}

		/** A multi-line answer as the octets sent (ISO-8859-1 keeps them), up to and including ".". */
		String raw(String strCmd) throws Exception
		{
			pw.print(strCmd + "\r\n");
			pw.flush();
			StringBuffer sb = new StringBuffer();
			while(!sb.toString().endsWith("\r\n.\r\n"))
				sb.append((char) br.read());
			return sb.toString();
		}

		void close() throws Exception
		{
			sok.close();
		}
	}

	@Test
	public void userReadsAndDeletesMail() throws Exception
	{
		String strText1 = "Subject: one\r\nFrom: sender@other.example\r\n\r\nbody 1\r\nbody 2\r\n.\r\n";
		String strText2 = "Subject: two\r\n\r\nsecond\r\n.\r\n";
		MailHeaderRecord mhr1 = store("s4@mail.example", strText1);
		MailHeaderRecord mhr2 = store("s4@mail.example", strText2);
		long lngSize1 = strText1.length(), lngSize2 = strText2.length();

		Client c = new Client("s4@mail.example", "pw");
		// Which mail is number 1 is up to the storage
		boolean bln1First = c.cmd("UIDL 1").equals("+OK 1 " + mhr1.getUID());
		int n1 = bln1First ? 1 : 2, n2 = 3 - n1;
		assertEquals("+OK 2 " + (lngSize1 + lngSize2), c.cmd("STAT"));
		String strList = c.multi("LIST");
		assertTrue(strList, strList.startsWith("+OK\r\n") && strList.endsWith("\r\n.\r\n") && strList.split("\r\n").length == 4);
		assertTrue(strList, strList.contains("\n" + n1 + " " + lngSize1 + "\r") && strList.contains("\n" + n2 + " " + lngSize2 + "\r"));
		assertEquals("+OK " + n2 + " " + mhr2.getUID(), c.cmd("UIDL " + n2));
		// Every line sent ends in CR LF, and LIST's size is the octets sent after the +OK line
		String strRetr = c.raw("RETR " + n1);
		int intBody = strRetr.indexOf("\n") + 1;
		assertEquals(strRetr, "+OK " + lngSize1 + " octets\r\n", strRetr.substring(0, intBody));
		assertEquals(strText1, strRetr.substring(intBody));
		assertEquals(lngSize1, strRetr.length() - intBody);
		assertTrue(c.multi("TOP " + n1 + " 1").endsWith("\r\nSubject: one\r\nFrom: sender@other.example\r\n\r\nbody 1\r\n.\r\n"));
		// A TOP reaching the end of the body ends with one "." only
		assertTrue(c.multi("TOP " + n2 + " 2").endsWith("\r\n\r\nsecond\r\n.\r\n"));
		assertTrue(c.cmd("NOOP").startsWith("+OK"));
		assertTrue(c.cmd("DELE " + n1).startsWith("+OK"));
		assertTrue(c.cmd("RETR " + n1).startsWith("-ERR"));
		assertEquals("+OK 1 " + lngSize2, c.cmd("STAT"));
		assertTrue(c.cmd("QUIT").startsWith("+OK"));
		c.close();

		// The DELE'd mail is gone; QUIT without DELE keeps the other one
		for(int i = 0; i < 2; i++)
		{
			c = new Client("s4@mail.example", "pw");
			assertEquals("+OK 1 " + lngSize2, c.cmd("STAT"));
			assertEquals("+OK 1 " + mhr2.getUID(), c.cmd("UIDL 1"));
			assertTrue(c.cmd("QUIT").startsWith("+OK"));
			c.close();
		}

		// The logon is written for SMTP after POP3
		UserRecord usr = sm.userRead("s4@mail.example");
		assertEquals("127.0.0.1", usr.getPOP3_IP());
		assertTrue(usr.getPOP3_Time() >= lngStart);
	}

	@Test
	public void logonIsRefused() throws Exception
	{
		String[][] strLogons = { { "s4@mail.example", "wrong" }, { "dis@mail.example", "pw" },
			{ "off@off.example", "pw" }, { "ip@mail.example", "pw" }, { "nobody@mail.example", "pw" } };
		Client c = new Client();
		assertTrue(c.cmd("STAT").startsWith("-ERR"));
		for(int i = 0; i < strLogons.length; i++)
		{
			assertTrue(c.cmd("USER " + strLogons[i][0]).startsWith("+OK"));
			assertTrue(Arrays.toString(strLogons[i]), c.cmd("PASS " + strLogons[i][1]).startsWith("-ERR"));
		}
		c.close();
	}

	@Test
	public void longPasswordLogsOn() throws Exception
	{
		// The record keeps 32 characters of a longer password; the one set still logs on
		String strLong = "0123456789abcdefghij0123456789abcdefghij";
		user("long@mail.example", strLong);
		new Client("long@mail.example", strLong).close();
	}

	@Test
	public void pop3SpeedPrintsMailAndThroughput() throws Throwable
	{
		StringBuffer sb = new StringBuffer("Subject: speed test\r\n\r\nshort\r\n");
		for(int i = 0; i < 20000; i++)
			sb.append("0123456789012345678901234567890123456789012345678901234567890123456789\r\n");
		store("test@mail.example", sb.append("end\r\n.\r\n").toString());

		PrintStream psOut = System.out;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bos, true));
		try
		{
			POP3Speed.main(new String[0]);
		}
		finally
		{
			System.setOut(psOut);
		}
		String strOut = bos.toString().replace("\r", "");
		assertTrue(strOut, strOut.contains("\n\nshort\nend\n.\n+OK"));
		assertTrue(strOut, strOut.matches("(?s).*\n\\d+ msec, .+/s\n"));
	}

	@Test
	public void mailHubClientGetsItsMail() throws Throwable
	{
		Client c = new Client();
		assertTrue(c.cmd("MODE PASSIVE").startsWith("-ERR"));
		assertTrue(c.cmd("USER @mail.example").startsWith("+OK"));
		assertTrue(c.cmd("PASS wrong").startsWith("-ERR"));
		assertTrue(c.cmd("PASS hubpw").startsWith("+OK"));
		assertTrue(c.cmd("MODE PASSIVE").startsWith("+OK"));
		assertTrue(c.cmd("QUIT").startsWith("+OK"));
		// The socket is handed on with KickFWD_MailHub, not closed
		c.sok.setSoTimeout(1000);
		try
		{
			assertNotEquals(-1, c.br.read());
		}
		catch(SocketTimeoutException e)
		{
			// still open
		}
		c.close();

		// A hub client (MHUB_Client of a second server) asks for active mode: the forwarder is to
		// call back on the client's SMTP port
		TestServer srvClient = new TestServer();
		try
		{
			DomainRecord dom = new DomainRecord();
			dom.setDomainName("mail.example");
			dom.setMailHub_Role(DomainRecord.ROLE_CLIENT);
			dom.setMailHub_Password("hubpw");
			dom.setMailHub_PollHost("127.0.0.1:110");
			dom.setMailHub_SocketUsage(DomainRecord.CONNECTION_CURRENT_IP);
			dom.setMailHub_CallBack_Port(srvClient.smtpPort);
			srvClient.storage().domainWrite(dom);
			srvClient.start();
			assertTrue(server.log(), server.waitForLog("# Mail hub mail.example mode active :" + srvClient.smtpPort, 20000));
			assertTrue(srvClient.log(), srvClient.waitForLog("# Retrieving in active mode", 5000));
		}
		finally
		{
			srvClient.stop();
		}
	}
}
