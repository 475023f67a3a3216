package net.welvora.storage.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.norvania.util.LogContext;
import de.norvania.util.TimeFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

import net.welvora.TestServer;
import net.welvora.config.Configuration;
import net.welvora.io.LineReader;
import net.welvora.io.LineWriter;
import net.welvora.io.POP3OutputWriter;
import net.welvora.mailfilters.HeaderPreprocess;
import net.welvora.mailfilters.MailFilterChain;
import net.welvora.mta.MPA_Infoblock;
import net.welvora.storage.AccountingRecord;
import net.welvora.storage.DomainRecord;
import net.welvora.storage.FilterRecord;
import net.welvora.storage.MailHeaderRecord;
import net.welvora.storage.MailingListRecord;
import net.welvora.storage.StorageManager;
import net.welvora.storage.UserRecord;

/**
 * FileStorage through Configuration.getStorageManager, each test on fresh directories
 * (TestServer writes welvora.ini and filestorage.ini into the working directory).
 */
public class FileStorageTest {
	private LogContext log;
	private StorageManager sm;
	private File dir;

	@Before
	public void setUp() throws Throwable {
		TestServer ts = new TestServer();
		ts.set("storage_manager", "net.welvora.storage.file.FileStorage");
		ts.storage();
		dir = ts.dir;
		log = new LogContext();
		sm = Configuration.getStorageManager(log);
		assertTrue(sm instanceof FileStorage);
	}

	private void addDomain(String strName) {
		DomainRecord dom = new DomainRecord();
		dom.setDomainName(strName);
		sm.domainWrite(dom);
	}

	private UserRecord addUser(String strName) {
		UserRecord usr = new UserRecord();
		usr.setUserName(strName);
		sm.userWrite(usr);
		return usr;
	}

	@Test
	public void recordsAreWrittenReadListedAndDeleted() {
		addDomain("XX.test");
		addDomain("yy.test");
		assertEquals(Arrays.asList("xx.test", "yy.test"), sm.domainReadAll());
		assertEquals("xx.test", sm.domainRead("xx.test").getDomainName());
		assertNull(sm.domainRead("none.test"));

		UserRecord usr = addUser("U@xx.test");
		usr.setMemo("line 1\nline 2");
		sm.userWrite(usr);
		addUser("v@yy.test");
		assertEquals("line 1\nline 2", sm.userRead("u@xx.test").getMemo());
		assertEquals(Arrays.asList("u@xx.test"), sm.userReadAllByDomain("xx.test"));
		assertNull(sm.userRead("none@xx.test"));

		FilterRecord fr = new FilterRecord();
		fr.setName("net1");
		fr.setMask("127.0.0.0,255.0.0.0");
		sm.filterWrite(fr);
		assertEquals(Arrays.asList("net1"), sm.filterReadAll());
		assertEquals("127.0.0.0,255.0.0.0", sm.filterRead("net1").getMask());

		MailingListRecord mlr = new MailingListRecord();
		mlr.setName("list@xx.test");
		mlr.setSubscribers(new String[] {"u@xx.test", "v@yy.test"});
		sm.mailinglistWrite(mlr);
		assertEquals(Arrays.asList("list@xx.test"), sm.mailinglistReadAll());
		assertEquals(2, sm.mailinglistRead("list@xx.test").getSubscribers().length);

		sm.keyDataWrite("FETCHMAIL_RECORD", "u@xx.test", "", "rec");
		sm.keyDataWrite("BAYESIAN_RBL_RECORD", "u@xx.test", "free", "data");
		assertEquals("rec", sm.keyDataRead("FETCHMAIL_RECORD", "u@xx.test", ""));
		assertEquals(Arrays.asList("u@xx.test"), sm.keyDataReadAll("FETCHMAIL_RECORD", ""));
		assertEquals(Arrays.asList("free"), sm.keyDataReadAll("BAYESIAN_RBL_RECORD", "u@xx.test"));
		assertTrue(new File(dir, "misc/BAYESIAN_RBL_RECORD#u@xx.test#66-72-65-65").isFile());

		sm.userDeleteAllByDomain("xx.test");
		assertEquals(0, sm.userReadAllByDomain("xx.test").size());
		sm.domainDelete("xx.test");
		sm.filterDelete("net1");
		sm.mailinglistDelete("list@xx.test");
		sm.keyDataDelete("BAYESIAN_RBL_RECORD", "u@xx.test", "free");
		assertNull(sm.domainRead("xx.test"));
		assertNull(sm.filterRead("net1"));
		assertNull(sm.mailinglistRead("list@xx.test"));
		assertNull(sm.keyDataRead("BAYESIAN_RBL_RECORD", "u@xx.test", "free"));
		assertEquals(0, sm.keyDataReadAll("BAYESIAN_RBL_RECORD", "u@xx.test").size());
		assertEquals(0, sm.filterReadAll().size());
	}

	@Test
	public void mailPassesTempFilterChainAndStorageUnchanged() throws Exception {
		addDomain("xx.test");
		UserRecord usr = addUser("u@xx.test");
		String strIn = "Received: from helo (host [127.0.0.2])\r\nX-PLACEHOLDER\r\nSubject: Gr\u00fc\u00dfe\r\n\r\n"
			+ "8 bit: \u00e4\u00f6\u00fc\u00ff\u0080\u0001\r\n..dot\r\n.\r\n";
		String strUID_Temp = TimeFactory.createUID();
		sm.tempWrite(strUID_Temp, new LineReader(new ByteArrayInputStream(strIn.getBytes(StandardCharsets.ISO_8859_1))));

		MailHeaderRecord mhr = new MailHeaderRecord();
		mhr.setUID(TimeFactory.createUID());
		mhr.setMailTo("u@xx.test");
		mhr.setAccounting("u@xx.test");
		mhr.setMailSize(0);
		MPA_Infoblock mpi = new MPA_Infoblock();
		mpi.mhr = mhr;
		mpi.strEnvelope_From = "a@ext.example";
		mpi.strEnvelope_To = "u@xx.test";
		MailFilterChain mfc = new MailFilterChain(mhr, log, sm, Configuration.getConfig());
		mfc.registerFilter(new HeaderPreprocess(mpi));
		sm.mailWriteFromTemp(mfc, mhr, strUID_Temp);
		sm.tempDelete(strUID_Temp);

		String strExpected = strIn.replace("X-PLACEHOLDER", "X-Envelope-From: <a@ext.example>\r\nX-Envelope-To: <u@xx.test>\r\nX-UIDL: "
			+ mhr.getUID() + "\r\nX-Accounting: <u@xx.test>\r\nX-Delivered-To: <u@xx.test>");
		Vector vecHeaders = sm.mailGetHeadersForUser("u@xx.test");
		assertEquals(1, vecHeaders.size());
		MailHeaderRecord mhrStored = (MailHeaderRecord) vecHeaders.elementAt(0);
		assertEquals(strExpected.length(), mhrStored.getMailSize());
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		sm.mailReadBody(mhrStored, new POP3OutputWriter(new LineWriter(bos)));
		assertEquals(strExpected, new String(bos.toByteArray(), StandardCharsets.ISO_8859_1));

		// quota: one mail stored, limits by the user's Quota_Usage
		assertFalse(sm.quotaExceeded("u@xx.test"));
		usr.setQuota_Usage(UserRecord.QUOTA_INDIVIDUAL);
		usr.setQuota_Mails(1);
		sm.userWrite(usr);
		assertTrue(sm.quotaExceeded("u@xx.test"));
		usr.setQuota_Mails(2);
		sm.userWrite(usr);
		assertFalse(sm.quotaExceeded("u@xx.test"));

		// a mail marked deleted leaves the mailbox, the periodic cleanup removes it
		mhrStored.setMailDeleted(true);
		sm.mailWriteHeader(mhrStored);
		assertEquals(0, sm.mailGetHeadersForUser("u@xx.test").size());
		sm.cleanup(false);
		assertNull(sm.mailReadHeader(mhr.getUID()));
	}

	@Test
	public void licenceCheckWarnsAndSlowsDownWithTooManyDomains() {
		for (int i = 0; i < 4; i++) addDomain("d" + i + ".test");
		String strMsg = sm.licenceCheck();
		assertEquals("Error: Too many Domains (4, max: 2). Server will run slower.", strMsg);
		assertEquals(2050, log.getSlowDown());
		assertTrue(String.join("\n", log.getLogBuffer()).contains("? " + strMsg));
		log.setSlowDown(0);
	}

	@Test
	public void accountingAddsUpPerUserAndDomain() {
		sm.accountingStore("I", "u@xx.test", 100, 10);
		sm.accountingStore("I", "u@xx.test", 200, 20);
		Date dat = new Date(TimeFactory.getTime());
		String strDay = new SimpleDateFormat("yyyyMMdd").format(dat);
		String strMonth = new SimpleDateFormat("yyyyMM").format(dat);
		assertEquals(Arrays.asList("DD" + strDay, "DU" + strDay, "MD" + strMonth, "MU" + strMonth), sm.accountingReadAll());
		String[][] strChecks = {{"DU" + strDay, "u@xx.test"}, {"MU" + strMonth, "u@xx.test"}, {"DD" + strDay, "xx.test"}, {"MD" + strMonth, "xx.test"}};
		for (int i = 0; i < strChecks.length; i++) {
			Vector vecAcc = sm.accountingRead(strChecks[i][0]);
			assertEquals(2, vecAcc.size());
			AccountingRecord accTotal = (AccountingRecord) vecAcc.elementAt(0);
			AccountingRecord acc = (AccountingRecord) vecAcc.elementAt(1);
			assertEquals("*", accTotal.strType);
			assertEquals(300, accTotal.lngBytesReceived);
			assertEquals("I", acc.strType);
			assertEquals(strChecks[i][1], acc.strKey);
			assertEquals(300, acc.lngBytesReceived);
			assertEquals(30, acc.lngBytesSent);
		}
	}

	@Test
	public void convAccConvertsOldAccountingFiles() throws Throwable {
		// Old lines lack the type column; ConvAcc marks the first one "*" (the total)
		String strOld = new AccountingRecord("", "xx.test", 500, 50).toString().substring(1)
			+ new AccountingRecord("", "u@xx.test", 500, 50).toString().substring(1);
		Files.write(new File(dir, "accounting/MU200301").toPath(), strOld.getBytes(StandardCharsets.ISO_8859_1));
		ConvAcc.main(new String[0]);
		Vector vecAcc = sm.accountingRead("MU200301");
		assertEquals(2, vecAcc.size());
		assertEquals("*", ((AccountingRecord) vecAcc.elementAt(0)).strType);
		AccountingRecord acc = (AccountingRecord) vecAcc.elementAt(1);
		assertEquals("I", acc.strType);
		assertEquals("u@xx.test", acc.strKey);
		assertEquals(50, acc.lngBytesSent);
	}

	@Test
	public void convSpamRenamesOldKeyDataFiles() throws Throwable {
		Files.write(new File(dir, "misc/BAYESIAN_FILTER_RECORD#u@xx.test#free").toPath(), "data".getBytes());
		ConvSpam.main(new String[0]);
		assertEquals("data", sm.keyDataRead("BAYESIAN_FILTER_RECORD", "u@xx.test", "free"));
		assertEquals(Arrays.asList("free"), sm.keyDataReadAll("BAYESIAN_FILTER_RECORD", "u@xx.test"));
	}
}
