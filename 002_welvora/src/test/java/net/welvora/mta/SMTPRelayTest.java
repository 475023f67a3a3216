package net.welvora.mta;

import static org.junit.Assert.assertTrue;

import de.norvania.test.DnsResponder;
import de.norvania.util.TimeFactory;

import java.util.Vector;

import net.welvora.TestServer;
import net.welvora.storage.DomainRecord;
import net.welvora.storage.FilterRecord;
import net.welvora.storage.MailHeaderRecord;
import net.welvora.storage.StorageManager;
import net.welvora.storage.UserRecord;

import org.junit.After;
import org.junit.Test;
import org.xbill.DNS.Type;

/**
 * The relay rules, each client speaking from its own address in 127.0.0.0/8.
 */
public class SMTPRelayTest {

   TestServer server = new TestServer();
   StorageManager sm;

   public SMTPRelayTest() throws Exception {
   }

   @After
   public void stop() throws Exception {
      server.stop();
   }

   void filter(String strName, int intFilterType, String strMask, boolean blnRBL) {
      FilterRecord fr = new FilterRecord();
      fr.setName(strName);
      fr.setFilterType(intFilterType);
      fr.setMask(strMask);
      fr.setRBLcheck(blnRBL);
      sm.filterWrite(fr);
   }

   String relay(String strIP, String strFrom, String strTo) throws Exception {
      return SMTPReceiveTest.send(server.smtpPort, strIP, strFrom, strTo, "Subject: relay\r\n\r\nhi");
   }

   /** Waits for the MPA to store the mail to strTo as external relay mail. */
   boolean queuedExternal(String strTo) throws Exception {
      for (int t = 0; t < 150; t++) {
         Vector vec = sm.mailGetAllHeaders();
         for (int i = 0; i < vec.size(); i++) {
            MailHeaderRecord mhr = (MailHeaderRecord) vec.elementAt(i);
            if (mhr.getMailTo().equals(strTo)) {
               return mhr.getExternalMail() && mhr.getIsRelayMail();
            }
         }
         Thread.sleep(100);
      }
      return false;
   }

   @Test
   public void relayRules() throws Throwable {
      server.set("trusted_networks", "127.0.0.5,255.255.255.255");
      server.addLine("[RBL]\nblacklist=rbl.test");
      server.start();
      sm = server.storage();

      DomainRecord dom = new DomainRecord();
      dom.setDomainName("aa.example");
      sm.domainWrite(dom);
      UserRecord usr = new UserRecord();
      usr.setUserName("pop@aa.example");
      usr.setRestrictIP_SMTP(UserRecord.RESTRICT_IP_NONE);
      usr.setSMTP_after_POP3(UserRecord.SMTP_AFTER_POP3_YES);
      usr.setSessionTimeout(600);
      usr.setPOP3_IP("127.0.0.10");
      usr.setPOP3_Time(TimeFactory.getTime());
      sm.userWrite(usr);
      filter("relay6", FilterRecord.FILTER_RELAY, "127.0.0.6,255.255.255.255", true);
      filter("relay8", FilterRecord.FILTER_RELAY, "127.0.0.8,255.255.255.255", true);
      filter("black", FilterRecord.FILTER_BLACKLIST, "bad.example", false);
      filter("white", FilterRecord.FILTER_WHITELIST, "127.0.0.12,255.255.255.255", false);

      assertTrue(relay("127.0.0.9", "x@else.example", "r9@remote.example").startsWith("550"));
      assertTrue(relay("127.0.0.5", "x@else.example", "r5@remote.example").startsWith("250"));
      assertTrue(relay("127.0.0.10", "pop@aa.example", "r10@remote.example").startsWith("250"));
      assertTrue(relay("127.0.0.11", "pop@aa.example", "r11@remote.example").startsWith("550"));
      assertTrue(relay("127.0.0.5", "x@bad.example", "pop@aa.example").startsWith("550"));
      assertTrue(relay("127.0.0.12", "x@bad.example", "pop@aa.example").startsWith("250"));

      try (DnsResponder dns = new DnsResponder()) {
         dns.add("8.0.0.127.rbl.test", Type.A, "127.0.0.2");
         dns.add("8.0.0.127.rbl.test", Type.TXT, "Listed by rbl.test");
         assertTrue(relay("127.0.0.6", "x@else.example", "r6@remote.example").startsWith("250"));
         String strReply = relay("127.0.0.8", "x@else.example", "r8@remote.example");
         assertTrue(strReply, strReply.equals("550 Listed by rbl.test"));
      }

      assertTrue(queuedExternal("r5@remote.example"));
      assertTrue(queuedExternal("r10@remote.example"));
      assertTrue(queuedExternal("r6@remote.example"));
   }
}
