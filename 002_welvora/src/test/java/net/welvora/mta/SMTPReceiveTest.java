package net.welvora.mta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import net.welvora.TestServer;
import net.welvora.io.LineWriter;
import net.welvora.io.POP3OutputWriter;
import net.welvora.mailfilters.BayesianFilterConfig;
import net.welvora.mailfilters.BayesianFilterRecord;
import net.welvora.storage.AccountingRecord;
import net.welvora.storage.DomainRecord;
import net.welvora.storage.MailHeaderRecord;
import net.welvora.storage.StorageManager;
import net.welvora.storage.UserRecord;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Mail sent by SMTP to local users, through the MPA's filters, with accounting.
 */
public class SMTPReceiveTest {

   static TestServer server;
   static StorageManager sm;

   @BeforeClass
   public static void start() throws Throwable {
      server = new TestServer();
      server.addLine("[mailfilters]\nclass=net.welvora.mailfilters.StringFilter");
      server.addLine("[MAILFILTER-STRINGFILTER]\nword=viagra\nredirect=cop@aa.example");
      FileWriter fw = new FileWriter(new File(server.dir, "avscan.ini"));
      fw.write("avscan_class=net.welvora.mailfilters.avscan.DummyScan\navscan_quarantine=ann@aa.example\n");
      fw.close();
      server.start();
      sm = server.storage();

      DomainRecord dom = new DomainRecord();
      dom.setDomainName("aa.example");
      dom.setAVScan(true);
      sm.domainWrite(dom);
      dom = new DomainRecord();
      dom.setDomainName("bb.example");
      dom.setCatchAll("joe@aa.example");
      sm.domainWrite(dom);
      String[] strUsers = { "joe", "ann", "red", "cop", "off" };
      for (int i = 0; i < strUsers.length; i++) {
         UserRecord usr = new UserRecord();
         usr.setUserName(strUsers[i] + "@aa.example");
         usr.setRedirect(i == 2 ? "ann@aa.example" : "");
         usr.setCopy(i == 3 ? new String[] { "ann@aa.example" } : new String[0]);
         usr.setEnabled(i != 4);
         sm.userWrite(usr);
      }

      BayesianFilterConfig bfc = new BayesianFilterConfig();
      bfc.setUserName("joe@aa.example");
      bfc.setProbability_1(80);
      bfc.setAction_1(BayesianFilterConfig.ACTION_MOVE);
      bfc.setEMail("red@aa.example");
      sm.keyDataWrite(BayesianFilterConfig.KEYDATA_APPL_CONFIG, "joe@aa.example", "config", bfc.recordExport());
      spamWord("joe@aa.example", "lottery");
   }

   /** Enters strWord with a spam probability of 99% into strUser's word list. */
   static void spamWord(String strUser, String strWord) {
      BayesianFilterRecord bfr = new BayesianFilterRecord();
      bfr.setUserName(strUser);
      bfr.setWord(strWord);
      bfr.setProbability(99);
      sm.keyDataWrite(BayesianFilterRecord.KEYDATA_APPL_RECORD, strUser, strWord, bfr.recordExport());
   }

   @AfterClass
   public static void stop() throws Exception {
      server.stop();
   }

   /**
    * Sends one mail as a mail program would, from the local address strLocalIP; returns the
    * first refusing reply, else the reply to the data.
    */
   static String send(int intPort, String strLocalIP, String strFrom, String strTo, String strData)
      throws Exception {
      try (Socket sok = new Socket()) {
         sok.bind(new InetSocketAddress(strLocalIP, 0));
         sok.connect(new InetSocketAddress("127.0.0.1", intPort), 10000);
         sok.setSoTimeout(30000);
         BufferedReader in = new BufferedReader(new InputStreamReader(sok.getInputStream(), "ISO-8859-1"));
         Writer out = new java.io.OutputStreamWriter(sok.getOutputStream(), "ISO-8859-1");
         String[] strCmd = { null, "HELO client.example", "MAIL FROM: <" + strFrom + ">",
            "RCPT TO:<" + strTo + ">", "DATA", strData + "\r\n." };
         String strReply = null;
         for (int i = 0; i < strCmd.length; i++) {
            if (strCmd[i] != null) {
               out.write(strCmd[i] + "\r\n");
               out.flush();
            }
            do {
               strReply = in.readLine();
            } while (strReply.charAt(3) == '-');
            if (strReply.charAt(0) != '2' && strReply.charAt(0) != '3') {
               break;
            }
         }
         out.write("QUIT\r\n");
         out.flush();
         return strReply;
      }
   }

   /** Sends the subject line followed by strText: more header lines, an empty line, the body. */
   static String send(String strTo, String strSubject, String strText) throws Exception {
      return send(server.smtpPort, "127.0.0.1", "sender@outside.example", strTo,
         "Subject: " + strSubject + "\r\n" + strText);
   }

   /**
    * The text of the mail in strUser's box holding strMark (line ends as "\n"), waiting up to
    * lngMillis; else null.
    */
   static String mailOf(StorageManager sm, String strUser, String strMark, long lngMillis) throws Exception {
      long lngEnd = System.currentTimeMillis() + lngMillis;
      do {
         Vector vec = WelvoRaTest.headers(sm, strUser);
         for (int i = 0; i < vec.size(); i++) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            LineWriter lw = new LineWriter(bos);
            sm.mailReadBody((MailHeaderRecord) vec.elementAt(i), new POP3OutputWriter(lw));
            lw.flush();
            String strMail = bos.toString("ISO-8859-1").replace("\r", "");
            if (strMail.contains(strMark)) {
               return strMail;
            }
         }
         Thread.sleep(100);
      } while (System.currentTimeMillis() < lngEnd);
      return null;
   }

   @Test
   public void localUsersCatchAllRedirectCopiesAndAccounting() throws Exception {
      assertTrue(send("joe@aa.example", "s2-local", "\r\nhello").startsWith("250"));
      assertTrue(send("nobody@bb.example", "s2-catchall", "\r\nhello").startsWith("250"));
      assertTrue(send("red@aa.example", "s2-redirect", "\r\nhello").startsWith("250"));
      assertTrue(send("cop@aa.example", "s2-copy", "\r\nhello").startsWith("250"));
      assertTrue(send("nobody@aa.example", "s2-unknown", "\r\nhello").startsWith("550"));
      assertTrue(send("off@aa.example", "s2-disabled", "\r\nhello").startsWith("550"));

      String strMail = mailOf(sm, "joe@aa.example", "s2-local", 15000);
      assertNotNull(strMail);
      assertTrue(strMail, strMail.startsWith("Received: from client.example (")
         && strMail.contains("[127.0.0.1])\n"));
      assertTrue(strMail, strMail.contains("X-Envelope-From: <sender@outside.example>\n"
         + "X-Envelope-To: <joe@aa.example>\nX-UIDL: "));
      assertTrue(strMail, strMail.contains("X-Accounting: <joe@aa.example>\nX-Delivered-To: <joe@aa.example>"));
      assertTrue(strMail, strMail.endsWith("hello\n.\n"));
      assertNotNull(mailOf(sm, "joe@aa.example", "s2-catchall", 15000));
      assertNotNull(mailOf(sm, "ann@aa.example", "s2-redirect", 15000));
      assertNotNull(mailOf(sm, "cop@aa.example", "s2-copy", 15000));
      assertNotNull(mailOf(sm, "ann@aa.example", "s2-copy", 15000));
      assertNull(mailOf(sm, "red@aa.example", "s2-redirect", 0));

      // The accepted mails are on the day's accounting of the user
      String strDay = new SimpleDateFormat("yyyyMMdd").format(new Date());
      assertTrue(sm.accountingReadAll().contains("DU" + strDay));
      long lngReceived = 0;
      Vector vec = sm.accountingRead("DU" + strDay);
      for (int i = 0; i < vec.size(); i++) {
         AccountingRecord acc = (AccountingRecord) vec.elementAt(i);
         if (acc.strType.equals("I") && acc.strKey.equals("joe@aa.example")) {
            lngReceived += acc.lngBytesReceived;
         }
      }
      assertTrue(lngReceived > 0);
   }

   @Test
   public void filtersOfTheMPA() throws Exception {
      // StringFilter redirects a mail holding its word
      assertTrue(send("joe@aa.example", "s3-string", "\r\nbuy viagra").startsWith("250"));
      // The Bayesian filter moves joe's spam to red, whose redirect does not apply any more
      assertTrue(send("joe@aa.example", "s3-bayes", "\r\nwin the lottery").startsWith("250"));
      // AV scan of an attachment
      assertEquals("250 Mail accepted", send("joe@aa.example", "s3-av",
         "MIME-Version: 1.0\r\nContent-Type: multipart/mixed; boundary=\"XYZ\"\r\n\r\n--XYZ\r\n"
         + "Content-Type: text/plain\r\n\r\nhi\r\n--XYZ\r\nContent-Type: text/plain; name=\"a.txt\"\r\n"
         + "Content-Transfer-Encoding: base64\r\n\r\naGVsbG8=\r\n--XYZ--"));

      assertNotNull(mailOf(sm, "cop@aa.example", "s3-string", 15000));
      String strMail = mailOf(sm, "red@aa.example", "s3-bayes", 15000);
      assertNotNull(strMail);
      assertTrue(strMail, strMail.contains("X-Bayesian-Filter Spam Probability 99%"));
      strMail = mailOf(sm, "joe@aa.example", "s3-av", 15000);
      assertNotNull(strMail);
      assertTrue(strMail, strMail.contains("X-WelvoRa-AV-Scanner: Dummy scanner")
         && strMail.contains("X-WelvoRa-AV-Status: a.txt, "));
      assertNull(mailOf(sm, "joe@aa.example", "s3-string", 0));
      assertNull(mailOf(sm, "joe@aa.example", "s3-bayes", 0));
   }

   @Test
   public void eightBitWordReachesTheFilters() throws Exception {
      // The mail's bytes are ISO-8859-1: "k\u00e4se" arrives as the word of joe's list
      spamWord("joe@aa.example", "k\u00e4se");
      assertTrue(send("joe@aa.example", "s3-8bit", "\r\nfresh k\u00e4se").startsWith("250"));
      assertNotNull(mailOf(sm, "red@aa.example", "s3-8bit", 15000));
   }

   @Test
   public void bayesianFilterDeletesSpam() throws Exception {
      UserRecord usr = new UserRecord();
      usr.setUserName("del@aa.example");
      usr.setEnabled(true);
      sm.userWrite(usr);
      BayesianFilterConfig bfc = new BayesianFilterConfig();
      bfc.setUserName("del@aa.example");
      bfc.setProbability_1(80);
      bfc.setAction_1(BayesianFilterConfig.ACTION_DELETE);
      sm.keyDataWrite(BayesianFilterConfig.KEYDATA_APPL_CONFIG, "del@aa.example", "config", bfc.recordExport());
      spamWord("del@aa.example", "lottery");

      // The filter decides at the end of the mail; the spam is not stored
      assertTrue(send("del@aa.example", "s3-spam-delete", "\r\nwin the lottery").startsWith("250"));
      assertTrue(server.log(), server.waitForLog("Done tossing sender@outside.example -> del@aa.example", 15000));
      assertNull(mailOf(sm, "del@aa.example", "s3-spam-delete", 0));
   }

   @Test
   public void avScanOfSinglePartAndUndecodableAttachments() throws Exception {
      // A single part mail: its Content-Type has no boundary, nothing to export and no error
      assertTrue(send("joe@aa.example", "s3-plain-av", "Content-Type: text/plain\r\n\r\nhi").startsWith("250"));
      // An attachment the scanner cannot decode: the later ones are still exported and scanned
      assertTrue(send("joe@aa.example", "s3-7bit-av",
         "MIME-Version: 1.0\r\nContent-Type: multipart/mixed; boundary=\"XYZ\"\r\n\r\n--XYZ\r\n"
         + "Content-Type: text/plain; name=\"a.txt\"\r\nContent-Transfer-Encoding: 7bit\r\n\r\nhi\r\n--XYZ\r\n"
         + "Content-Type: text/plain; name=\"b.txt\"\r\nContent-Transfer-Encoding: base64\r\n\r\naGVsbG8=\r\n--XYZ--").startsWith("250"));

      assertNotNull(mailOf(sm, "joe@aa.example", "s3-plain-av", 15000));
      String strMail = mailOf(sm, "joe@aa.example", "s3-7bit-av", 15000);
      assertNotNull(strMail);
      assertTrue(strMail, strMail.contains("X-WelvoRa-AV-Status: a.txt, ") && strMail.contains("X-WelvoRa-AV-Status: b.txt, "));
      assertFalse(server.log(), server.log().contains("StringIndexOutOfBoundsException"));
   }
}
