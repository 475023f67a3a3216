package net.welvora.storage;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import de.norvania.util.LogContext;

import net.welvora.TestServer;
import net.welvora.io.LineWriter;
import net.welvora.io.POP3OutputWriter;

/** The admin client against the remote admin server of a running WelvoRa. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RemoteStorageManager_ServerTest {

	static TestServer srv;
	static StorageManager sm;
	static ProcessHandle proc;

	@BeforeClass
	public static void setUp() throws Throwable {
		srv = new TestServer();
		srv.set("postmaster_notify_startup", "false");   // no mail of the server's own
		List<ProcessHandle> lstBefore = ProcessHandle.current().children().collect(Collectors.toList());
		srv.start();
		proc = ProcessHandle.current().children().filter(p -> !lstBefore.contains(p)).findFirst().get();
		sm = srv.storage();
	}

	@AfterClass
	public static void tearDown() throws Exception {
		srv.stop();
	}

	static RemoteStorageManager_Client client(String strUser, String strPass, int intExpected) {
		RemoteStorageManager_Client c = new RemoteStorageManager_Client(new LogContext(), null);
		assertEquals(intExpected, c.connectToServer("localhost:" + srv.remotePort, strUser, strPass));
		return c;
	}

	@Test
	public void test1_Commands() throws Throwable {
		RemoteStorageManager_Client c = client("admin", "secret", UserRecord.PRIVILEGE_SUPERUSER);
		try {
			DomainRecord dr = new DomainRecord();
			dr.setDomainName("example.org");
			c.domainWrite(dr);
			assertEquals(dr.recordExport(), sm.domainRead("example.org").recordExport());
			assertEquals(Arrays.asList("example.org"), c.domainReadAll());
			assertEquals(dr.recordExport(), c.domainRead("example.org").recordExport());

			UserRecord ur = new UserRecord();
			ur.setUserName("boss@example.org");
			ur.setPassWord("pw");
			ur.setPrivilege(UserRecord.PRIVILEGE_DOMAINADMIN);
			c.userWrite(ur);
			assertEquals(ur.recordExport(), sm.userRead("boss@example.org").recordExport());
			assertEquals(ur.recordExport(), c.userRead("boss@example.org").recordExport());
			assertEquals(1, c.userReadAllByDomain("example.org").size());
			assertEquals(sm.userReadAllByDomain("example.org"), c.userReadAllByDomain("example.org"));

			// logon rule
			client("boss@example.org", "pw", UserRecord.PRIVILEGE_DOMAINADMIN).dispose();
			client("boss@example.org", "bad", RemoteStorageManager_Const.LOGON_RESULT_PASSWORD_MISMATCH).dispose();
			RemoteStorageManager_Client cn = client("nobody@example.org", "pw", RemoteStorageManager_Const.LOGON_RESULT_USER_NOT_FOUND);
			try { cn.domainReadAll(); fail(); } catch (StorageException e) { } finally { cn.dispose(); }   // refused
			client("admin", "bad", RemoteStorageManager_Const.LOGON_RESULT_USER_NOT_FOUND).dispose();  // read as a user

			FilterRecord fr = new FilterRecord();
			fr.setName("f1");
			fr.setMask("example.net");
			c.filterWrite(fr);
			assertEquals(fr.recordExport(), sm.filterRead("f1").recordExport());
			assertEquals(sm.filterReadAll(), c.filterReadAll());
			assertEquals("example.net", c.filterRead("f1").getMask());
			c.filterDelete("f1");
			assertNull(sm.filterRead("f1"));

			c.keyDataWrite("APPL", "boss@example.org", "free", "some data");
			assertEquals("some data", sm.keyDataRead("APPL", "boss@example.org", "free"));
			assertEquals(Arrays.asList("free"), c.keyDataReadAll("APPL", "boss@example.org"));
			assertEquals("some data", c.keyDataRead("APPL", "boss@example.org", "free"));
			c.keyDataDelete("APPL", "boss@example.org", "free");
			assertNull(c.keyDataRead("APPL", "boss@example.org", "free"));

			MailingListRecord ml = new MailingListRecord();
			ml.setName("list@example.org");
			ml.setSubscribers(new String[] { "boss@example.org" });
			c.mailinglistWrite(ml);
			assertEquals(ml.recordExport(), sm.mailinglistRead("list@example.org").recordExport());
			assertEquals(Arrays.asList("list@example.org"), c.mailinglistReadAll());
			assertEquals(ml.recordExport(), c.mailinglistRead("list@example.org").recordExport());
			c.mailinglistDelete("list@example.org");
			assertEquals(0, sm.mailinglistReadAll().size());

			sm.accountingStore("S", "boss@example.org", 10, 20);
			assertEquals(4, c.accountingReadAll().size());
			assertEquals(sm.accountingReadAll(), c.accountingReadAll());
			String strID = (String) c.accountingReadAll().elementAt(0);
			assertEquals(sm.accountingRead(strID).toString(), c.accountingRead(strID).toString());

			assertEquals("", c.licenceCheck());
			assertFalse(c.quotaExceeded("boss@example.org"));
			c.quotaCleanup();
			c.cleanup(false);
			c.commit();
			c.rollback();
			c.adminForceFetchmail();     // no reply: the next reply must still fit

			StatisticsRecord st = c.statsGet();
			assertTrue(st.lngTimeCurrent > 0 && st.lngTimeCurrent >= st.lngTimeStarted);
			assertTrue(Arrays.toString(c.logGet()).contains("R Logon boss@example.org: -2"));

			// mail header and body
			MailHeaderRecord mhr = new MailHeaderRecord();
			mhr.setUID("uid1");
			mhr.setMailFrom("sender@example.net");
			mhr.setMailTo("boss@example.org");
			c.mailWriteFromString(mhr, "Subject: hi\r\n\r\nhello\r\n.\r\n");
			c.mailWriteHeader(mhr);
			assertEquals(sm.mailReadHeader("uid1").recordExport(), c.mailReadHeader("uid1").recordExport());
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			POP3OutputWriter pw = new POP3OutputWriter(new LineWriter(bo));
			c.mailReadBody(mhr, pw);
			pw.flush();
			assertEquals("Subject: hi||hello|.|", bo.toString().replace("\r\n", "|"));
			assertEquals(1, c.mailGetHeadersForUser("boss@example.org").size());
			assertEquals(1, c.mailGetHeadersForDomain("example.org").size());
			assertEquals(1, c.mailGetAllHeaders().size());
			assertEquals(0, c.mailGetHeadersToSend(5, 0).size());
			c.mailDeleteAllByUser("boss@example.org");
			c.mailDeleteAllByDomain("example.org");
			assertEquals(0, sm.mailGetAllHeaders().size());

			// files: save, load, list, get, delete, and both error paths keep the session in step
			byte[] bytData = new byte[5000];
			for (int i = 0; i < bytData.length; i++) bytData[i] = (byte) (i * 7);
			File f = new File(srv.dir, "up.bin");
			c.fileSave(f.getPath(), new ByteArrayInputStream(bytData));
			assertArrayEquals(bytData, Files.readAllBytes(f.toPath()));
			bo.reset();
			c.fileLoad(f.getPath(), bo);
			assertArrayEquals(bytData, bo.toByteArray());
			assertEquals(5000, c.fileGet(f.getPath()).length());
			assertTrue(Arrays.toString(c.fileList(srv.dir.getPath())).contains("up.bin"));
			c.fileDelete(f.getPath());
			assertFalse(f.exists());
			try { c.fileLoad(f.getPath(), bo); fail(); } catch (StorageException e) { }
			try { c.fileSave(new File(f, "x").getPath(), new ByteArrayInputStream(bytData)); fail(); } catch (StorageException e) { }

			c.userDelete("boss@example.org");
			c.userDeleteAllByDomain("example.org");
			assertEquals(0, c.userReadAllByDomain("example.org").size());
			c.domainDelete("example.org");
			assertNull(sm.domainRead("example.org"));
		} finally {
			c.dispose();
		}
	}

	@Test
	public void test2_RestartShutdown() throws Throwable {
		RemoteStorageManager_Client c = client("admin", "secret", UserRecord.PRIVILEGE_SUPERUSER);
		c.adminRestart();
		c.dispose();
		assertTrue(waitForSecondStart());

		c = client("admin", "secret", UserRecord.PRIVILEGE_SUPERUSER);
		assertNotNull(c.domainReadAll());
		c.adminShutdown();
		proc.onExit().get(30, TimeUnit.SECONDS);
		c.dispose();
	}

	static boolean waitForSecondStart() throws InterruptedException {
		long lngEnd = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < lngEnd) {
			String strLog = srv.log();
			if (strLog.indexOf("R Listening on") != strLog.lastIndexOf("R Listening on")) return true;
			Thread.sleep(200);
		}
		return false;
	}
}
