/*
 * Runs one SMTP session on a socket handed over by kickInstance: service() sends the greeting,
 * then reads commands in a loop until QUIT. Each mail transaction keeps its state in the fields
 * cleared by resetTransaction, which runs at session start, on HELO/EHLO, on RSET and after each
 * DATA. The commands must come in order: MAIL FROM loads the filters and sets the sender, RCPT TO
 * needs that sender and adds infoblocks, and DATA needs at least one infoblock. cmdData writes the
 * message once to a temp file, completes every infoblock, books accounting and hands the whole
 * Vector to the MPA queue.
 */
package net.welvora.mta;

import de.norvania.util.TimeFactory;

import java.io.IOException;
import java.util.Date;
import java.util.Vector;

import net.welvora.io.LineSocket;
import net.welvora.io.SMTPInputReader;
import net.welvora.storage.AccountingRecord;
import net.welvora.storage.DomainRecord;
import net.welvora.storage.FilterRecord;
import net.welvora.storage.MailHeaderRecord;
import net.welvora.storage.UserRecord;
import net.welvora.util.Helper;
import net.welvora.util.IP_Network;
import net.welvora.util.RBLCheck;

/**
 * Receives mail by SMTP: checks the sender against the black and white lists, each recipient
 * against the local domains and users or the relay rules, stores the data in a temp file and
 * hands it to the MPA with one MPA_Infoblock per final recipient.
 */
public class SMTP_ServerInstance extends ServerSocketInstance {

   /*****************************************************************************
    *                                                                            *
    *    Constants & Variables                                                   *
    *                                                                            *
    *****************************************************************************/

   /**
    * Busy SMTP instances, for the peak in the statistics.
    */
   private static volatile int intInstances = 0;

   /**
    * Set from the socket in service(); the filter, trusted network, relay network and RBL checks
    * all match against it.
    */
   private String strClientIP = null;
   /**
    * Holds the client IP until HELO/EHLO names a host; it goes into the Received header and into
    * every infoblock.
    */
   private String strHELO = null;
   /**
    * Null until MAIL FROM is accepted; "" for the empty sender of a bounce.
    */
   private String strMailFrom = null;
   /**
    * One MPA_Infoblock per final recipient, filled at RCPT and completed at DATA.
    */
   private Vector vecMPI = null;
   /**
    * Counts accepted RCPT commands, not infoblocks: one RCPT can add several targets (copies,
    * group members), so the recipient limit applies per command.
    */
   private int intRecipients = 0;
   /**
    * ORed over all accepted recipients, so one domain or relay filter that asks for a scan makes
    * the whole mail scanned.
    */
   private boolean blnAVScan = false;
   /**
    * All FilterRecords, read at MAIL FROM.
    */
   private Vector vecFilters = null;
   /**
    * Set at MAIL FROM when a whitelist filter matches; it overrides the blacklist and skips the
    * RBL check in addRelay.
    */
   private boolean blnWhitelisted = false;
   /**
    * Kept for the life of the instance: each RBLCheck stays in Application's instance list.
    */
   private RBLCheck rbl = null;

   /*****************************************************************************
    *                                                                            *
    *    Constructors                                                            *
    *                                                                            *
    *****************************************************************************/

   public SMTP_ServerInstance(String strInstanceID, ServerContainerConfig scc) {
      super(strInstanceID, scc);
      kickThread();
   }

   /*****************************************************************************
    *                                                                            *
    *    Methods                                                                 *
    *                                                                            *
    *****************************************************************************/

   /**
    * Adds a final recipient; a recipient outside the local domains, or in a domain this server
    * keeps for its mail hub client, is external.
    */
   private void addTarget(String strEnvelope_To, String strTarget, boolean blnRelay) {
      // The domain is looked up from the final target, not the envelope address, so a redirect or
      // copy into an unknown domain is judged as external here.
      DomainRecord dom = smManager.domainRead(Helper.splitUserName_getDomain(strTarget));
      boolean blnHub = dom != null && dom.getMailHub_Role() == DomainRecord.ROLE_SERVER;

      MailHeaderRecord mhr = new MailHeaderRecord();
      mhr.setMailTo(strTarget);
      mhr.setAccounting(strTarget);
      // External means no local domain record, or a domain held for the hub client.
      mhr.setExternalMail(dom == null || blnHub);
      mhr.setIsRelayMail(blnRelay);
      mhr.setIsHubMail(blnHub);

      MPA_Infoblock mpi = new MPA_Infoblock();
      mpi.mhr = mhr;
      mpi.strEnvelope_To = strEnvelope_To;
      vecMPI.addElement(mpi);
   }

   /**
    * A recipient of a local domain: user, mailing list or catch-all, with redirect and copies.
    *
    * @return null when accepted, else the reply
    */
   private String addLocal(String strRcpt, DomainRecord dom) {
      String strAddress = strRcpt;

      // An alias domain stands for its real domain
      if (dom.getDomainAlias().length() > 0) {
         // Keeps the local part with its '@' and appends the lowercased alias domain, so the user
         // is looked up in the real domain.
         strAddress = strRcpt.substring(0, strRcpt.indexOf('@') + 1)
            + Helper.toLowerCase(dom.getDomainAlias());
         dom = smManager.domainRead(Helper.splitUserName_getDomain(strAddress));
         if (dom == null) {
            // An alias that points to a domain without a record rejects the original address.
            return "550 <" + strRcpt + ">: Domain unknown";
         }
      }

      // A hub server keeps all mail of the domain for its client
      if (dom.getMailHub_Role() == DomainRecord.ROLE_SERVER) {
         // Hub mail skips the user, catch-all, redirect and quota checks and is stored under the
         // rewritten address.
         addTarget(strRcpt, strAddress, false);
         blnAVScan |= dom.getAVScan();
         return null;
      }

      // Each address Helper.processGroup returns becomes its own target in the loop below.
      Vector vecGroup = Helper.processGroup(strAddress);
      UserRecord usr = smManager.userRead(strAddress);
      // The catch-all is used only when neither a user nor a group matches the address.
      if (usr == null && vecGroup.size() == 0) {
         if (dom.getCatchAll().length() == 0) {
            return "550 <" + strRcpt + ">: User unknown";
         }
         strAddress = dom.getCatchAll();
         // If the catch-all address has no user record, usr stays null and the block below still
         // adds the catch-all address, without a quota check.
         usr = smManager.userRead(strAddress);
      }

      // Applies to the addressed user or, after the fallback, to the catch-all user.
      if (usr != null && !usr.getEnabled()) {
         return "550 <" + strRcpt + ">: Mailbox disabled";
      }

      // Skipped only when a group matched and no user did; then only the group members are added.
      if (usr != null || vecGroup.size() == 0) {
         // Follow the redirections as Mail.setMailTo_EMail does
         String strTarget = strAddress;
         UserRecord usrTarget = usr;
         // At most five hops: a chain of two users redirecting to each other ends, after five
         // hops, on the first user's redirect target.
         for (int i = 0; i < 5; i++) {
            if (usrTarget == null || usrTarget.getRedirect().length() == 0) {
               break;
            }
            strTarget = usrTarget.getRedirect();
            // A redirect to an address without a user record ends the chain there and leaves
            // usrTarget null.
            usrTarget = smManager.userRead(strTarget);
         }

         // The quota of the final target is checked; the 552 comes before any target is added, so
         // a rejected RCPT leaves vecMPI unchanged.
         if (usrTarget != null && smManager.quotaExceeded(strTarget)) {
            return "552 <" + strRcpt + ">: Mailbox full";
         }

         addTarget(strRcpt, strTarget, false);

         // Copies come from the addressed user, not the redirect target, and are added without a
         // quota check.
         if (usr != null) {
            String[] strCopy = usr.getCopy();
            for (int i = 0; i < strCopy.length; i++) {
               addTarget(strRcpt, strCopy[i], false);
            }
         }
      }

      // Group members are added even when a user with the same address also exists.
      for (int i = 0; i < vecGroup.size(); i++) {
         addTarget(strRcpt, (String) vecGroup.elementAt(i), false);
      }

      blnAVScan |= dom.getAVScan();
      return null;
   }

   /**
    * A recipient outside the local domains.
    *
    * @return null when relaying is allowed, else the reply
    */
   private String addRelay(String strRcpt) {
      FilterRecord fr = null;

      // A client in a trusted network relays with no filter, sender or RBL check, and fr stays
      // null.
      if (!matchNetworks(scc.cnf.ipnTrustedNetworks)) {
         fr = findFilter(FilterRecord.FILTER_RELAY);
         // Outside the trusted networks a matching relay filter or an authorised local sender is
         // needed.
         if (fr == null && !isRelayingLocalSender()) {
            return "550 <" + strRcpt + ">: Relaying denied";
         }

         // A local sender relaying without a matching relay filter is never RBL-checked.
         if (fr != null && fr.getRBLCheck() && !blnWhitelisted) {
            String strMsg = checkRBL();
            if (strMsg != null) {
               return "550 " + strMsg;
            }
         }
      }

      if (fr != null) {
         blnAVScan |= fr.getAVScan();
      }

      // The envelope address and the target are the same for relayed mail.
      addTarget(strRcpt, strRcpt, true);
      return null;
   }

   /**
    * Checks the client against the [RBL] zones.
    *
    * @return null when not listed, else the message of the blacklist zone
    */
   private String checkRBL() {
      if (rbl == null) {
         rbl = new RBLCheck(scc.logContext, scc.cnf);
      }
      // A hit in any whitelist zone ends the check before any blacklist zone is queried; with both
      // lists empty the client passes.
      for (int i = 0; i < scc.cnf.strRBL_WhiteList.length; i++) {
         if (rbl.check(strClientIP, scc.cnf.strRBL_WhiteList[i], "")) {
            return null;
         }
      }

      for (int i = 0; i < scc.cnf.strRBL_BlackList.length; i++) {
         if (rbl.check(strClientIP, scc.cnf.strRBL_BlackList[i], "")) {
            return rbl.getMessage();
         }
      }

      return null;
   }

   private void cmdData() throws IOException {
      // An empty vecMPI also covers a missing MAIL FROM, since RCPT needs the sender and a
      // rejected RCPT adds no target.
      if (vecMPI.size() == 0) {
         cmdSend("503 Need RCPT before DATA");
         return;
      }
      cmdSend("354 Start mail input; end with <CRLF>.<CRLF>");

      // One timestamp and one temp UID serve all recipients; each MailHeaderRecord gets its own
      // UID in the loop below.
      long lngTimeStamp = TimeFactory.getTime();
      String strUID_Temp = TimeFactory.createUID();
      Vector vecHeader = new Vector();
      String TAB = "\t";

      vecHeader.addElement("Received: from " + strHELO + " (" + lsok.getInetAddress().getHostName()
         + " [" + strClientIP + "])");
      vecHeader.addElement(TAB + "by " + lsok.getLocalAddress().getHostName() + " ["
         + lsok.getLocalAddress().getHostAddress() + "]");
      vecHeader.addElement(TAB + "with SMTP (" + WelvoRa.getVersion() + ") id " + strUID_Temp);
      vecHeader.addElement(TAB + "; " + new Date().toString());
      // Stays last: HeaderPreprocess replaces it with the envelope headers
      vecHeader.addElement(HEADER_PLACEHOLDER);

      // The mail size is the number of bytes read from the socket during tempWrite, so the header
      // lines built here are not counted.
      long lngBytes = lsok.getBytesReceived();
      SMTPInputReader sir = new SMTPInputReader(lsok.getLineReader(), vecHeader, scc.logContext);
      smManager.tempWrite(strUID_Temp, sir);
      long lngSize = lsok.getBytesReceived() - lngBytes;

      // On a rejection by the reader, the temp file is deleted and the whole transaction,
      // recipients included, is dropped.
      if (!sir.canStore()) {
         smManager.tempDelete(strUID_Temp);
         cmdSend("554 " + sir.getRejectMessage());
         resetTransaction();
         return;
      }

      // These counters cover the session since the last resetCount, greeting and commands
      // included, and each recipient's accounting record is booked with the same full figures.
      long lngReceived = lsok.getBytesReceived();
      long lngSent = lsok.getBytesSent();

      for (int i = 0; i < vecMPI.size(); i++) {
         MPA_Infoblock mpi = (MPA_Infoblock) vecMPI.elementAt(i);
         MailHeaderRecord mhr = mpi.mhr;

         mhr.setMailFrom(strMailFrom);
         mhr.setMailSize(lngSize);
         mhr.setTimeReceived(lngTimeStamp);
         mhr.setTimeNextRetry(lngTimeStamp);
         mhr.setTimeFetched(0);
         mhr.setRetryCount(0);
         mhr.setMailDeleted(false);
         mhr.setUID(TimeFactory.createUID());

         mpi.strEnvelope_From = strMailFrom;
         mpi.strHELO = strHELO;
         mpi.blnAVScan = blnAVScan;
         mpi.strUID_Temp = strUID_Temp;

         smManager.accountingStore(mhr.getIsRelayMail() ? AccountingRecord.ACC_RELAY
            : AccountingRecord.ACC_INTERN, mhr.getMailTo(), lngReceived, lngSent);
      }

      // The next mail of this session counts its own bytes
      scc.cnf.statrec.lngSMTP_bytes += lngReceived + lngSent;
      lsok.resetCount();

      // The storage writes are committed before the infoblocks reach the MPA queue.
      smManager.commit();

      // A scan is requested only when some recipient asked for one and the licence flag allows it.
      MPA_ServerContainer.addQueue(vecMPI, strUID_Temp, blnAVScan && scc.cnf.lic.blnAVScan);
      scc.logContext.write("# Mail " + strUID_Temp + " queued for " + vecMPI.size() + " recipients");

      // Reset before the reply, so the client can start the next mail at once.
      resetTransaction();
      cmdSend("250 Mail accepted");
   }

   private String cmdMailFrom(String strArg) {
      // A second MAIL in one transaction is refused until RSET, HELO/EHLO or the end of DATA.
      if (strMailFrom != null) {
         return "503 Sender already given";
      }

      String strFrom = parseAddress(strArg);
      // The empty sender "" of a bounce skips validation; a null from parsing or validation gives
      // 501.
      if (strFrom != null && strFrom.length() > 0) {
         strFrom = Helper.validateUserName(strFrom);
      }
      if (strFrom == null) {
         return "501 Syntax error in sender address";
      }

      // Filters are reread for each transaction, so changed filter records apply from the next
      // MAIL FROM; names whose record cannot be read are skipped.
      vecFilters = new Vector();
      Vector vecNames = smManager.filterReadAll();
      for (int i = 0; i < vecNames.size(); i++) {
         FilterRecord fr = smManager.filterRead((String) vecNames.elementAt(i));
         if (fr != null) {
            vecFilters.addElement(fr);
         }
      }

      // Set before the filter lookups, because findFilter matches on the sender and its domain.
      strMailFrom = strFrom;
      // Whitelist beats blacklist: a sender matching both is accepted.
      blnWhitelisted = findFilter(FilterRecord.FILTER_WHITELIST) != null;
      if (!blnWhitelisted && findFilter(FilterRecord.FILTER_BLACKLIST) != null) {
         // Cleared so the client may try MAIL again; the loaded filters are replaced at that
         // point.
         strMailFrom = null;
         return "550 <" + strFrom + ">: Access denied";
      }

      return "250 Sender <" + strFrom + "> OK";
   }

   private String cmdRcptTo(String strArg) {
      if (strMailFrom == null) {
         return "503 Need MAIL before RCPT";
      }

      String strRcpt = Helper.validateUserName(parseAddress(strArg));
      if (strRcpt == null) {
         return "501 Syntax error in recipient address";
      }

      // Checked before the lookup: with a limit of 100, the 101st RCPT gets 452 while the first
      // 100 stay accepted.
      if (intRecipients >= scc.cnf.intSMTP_Max_Recipients) {
         return "452 Too many recipients";
      }

      DomainRecord dom = smManager.domainRead(Helper.splitUserName_getDomain(strRcpt));
      // A recipient domain with a record is handled as local; any other domain goes through the
      // relay rules.
      String strReply = (dom == null) ? addRelay(strRcpt) : addLocal(strRcpt, dom);
      if (strReply != null) {
         return strReply;
      }

      intRecipients++;
      return "250 Recipient <" + strRcpt + "> OK";
   }

   /**
    * The first entry of this filter type that matches the client IP, the sender or the sender's
    * domain.
    */
   private FilterRecord findFilter(int intFilterType) {
      String strDomain = Helper.splitUserName_getDomain(strMailFrom);

      // The first match in the order filterReadAll returned wins; a network mask is parsed anew on
      // each call.
      for (int i = 0; i < vecFilters.size(); i++) {
         FilterRecord fr = (FilterRecord) vecFilters.elementAt(i);
         if (fr.getFilterType() != intFilterType) {
            continue;
         }

         switch (fr.getType()) {
            case FilterRecord.TYPE_NETWORK:
               if (new IP_Network(fr.getMask()).match(strClientIP)) {
                  return fr;
               }
               break;

            case FilterRecord.TYPE_USER:
               // User and domain masks must equal the sender or its domain exactly, case included.
               if (fr.getMask().equals(strMailFrom)) {
                  return fr;
               }
               break;

            case FilterRecord.TYPE_DOMAIN:
               if (fr.getMask().equals(strDomain)) {
                  return fr;
               }
               break;
         }
      }

      return null;
   }

   /**
    * A local sender may relay when its domain allows SMTP, its IP restriction lets the client in
    * and, where SMTP after POP3 applies, its last POP3 logon came from this IP within the session
    * timeout (seconds). An empty network list lets no IP in.
    */
   private boolean isRelayingLocalSender() {
      // The empty bounce sender can never relay as a local sender.
      if (strMailFrom.length() == 0) {
         return false;
      }

      UserRecord usr = smManager.userRead(strMailFrom);
      DomainRecord dom = smManager.domainRead(Helper.splitUserName_getDomain(strMailFrom));
      if (usr == null || dom == null || !dom.getEnable_SMTP()) {
         return false;
      }

      boolean blnDomain = matchNetworks(dom.getIP_Networks());
      boolean blnUser = matchNetworks(usr.getIP_Networks());
      // Any other restriction value puts no IP restriction on the sender.
      switch (usr.getRestrictIP_SMTP()) {
         case UserRecord.RESTRICT_IP_TO_DOMAIN_SETUP:
            if (!blnDomain) {
               return false;
            }
            break;

         case UserRecord.RESTRICT_IP_TO_USER_SETUP:
            if (!blnUser) {
               return false;
            }
            break;

         case UserRecord.RESTRICT_IP_TO_DOMAIN_AND_USER_SETUP:
            if (!blnDomain || !blnUser) {
               return false;
            }
            break;
      }

      boolean blnAfterPOP3 = usr.getSMTP_after_POP3() == UserRecord.SMTP_AFTER_POP3_YES;
      int intTimeout = usr.getSessionTimeout();
      // With the domain setup both the flag and the timeout come from the domain; with any value
      // other than YES or this one, no POP3 logon is needed.
      if (usr.getSMTP_after_POP3() == UserRecord.SMTP_AFTER_POP3_USE_DOMAIN_SETUP) {
         blnAfterPOP3 = dom.getSMTP_after_POP3();
         intTimeout = dom.getSessionTimeout();
      }

      if (!blnAfterPOP3) {
         return true;
      }

      // The timeout is in seconds and is widened to long before multiplying: 600 means a POP3
      // logon from this IP within the last 600000 ms.
      return usr.getPOP3_IP().equals(strClientIP)
         && TimeFactory.getTime() - usr.getPOP3_Time() <= intTimeout * 1000L;
   }

   private boolean matchNetworks(IP_Network[] ipn) {
      // An empty array matches nothing, so an empty trusted network list trusts no client.
      for (int i = 0; i < ipn.length; i++) {
         if (ipn[i].match(strClientIP)) {
            return true;
         }
      }
      return false;
   }

   /**
    * The address of "mail from:"/"rcpt to:", with or without angle brackets and a space before
    * it; null when the brackets are not closed.
    */
   private String parseAddress(String strArg) {
      // For "mail from:<>" the brackets are at positions 0 and 1, so the result is "", the empty
      // bounce sender.
      int intStart = strArg.indexOf('<');
      if (intStart != -1) {
         // The search starts at '<', so a '>' before it is ignored.
         int intEnd = strArg.indexOf('>', intStart);
         if (intEnd == -1) {
            return null;
         }
         return strArg.substring(intStart + 1, intEnd).trim();
      }
      return Helper.getCmd(strArg.trim());
   }

   private void resetTransaction() {
      // strClientIP and strHELO survive the reset; only the transaction state is cleared.
      strMailFrom = null;
      // A new Vector: the last one belongs to the MPA queue now
      vecMPI = new Vector();
      intRecipients = 0;
      blnAVScan = false;
      vecFilters = null;
      blnWhitelisted = false;
   }

   /*****************************************************************************
    *                                                                            *
    *    Implements                                                              *
    *                                                                            *
    *****************************************************************************/

   public boolean kickInstance(Object obj) {
      // The socket is stored before the notify so that the woken thread finds it; the method
      // always accepts.
      lsok = (LineSocket) obj;
      loNotify.lo_notify();
      return true;
   }

   protected void service() throws Throwable {
      // The class lock guards the static counter shared by all instances; the peak is the highest
      // number of sessions running at once.
      synchronized (SMTP_ServerInstance.class) {
         intInstances++;
         scc.cnf.statrec.intSMTP_peak = Math.max(scc.cnf.statrec.intSMTP_peak, intInstances);
      }
      scc.cnf.statrec.lngSMTP_accesses++;

      strClientIP = lsok.getInetAddress().getHostAddress();
      strHELO = strClientIP;
      // Creates vecMPI before the first command, so cmdData can check its size even if no MAIL was
      // given.
      resetTransaction();

      String strHost = lsok.getLocalAddress().getHostName();
      if (scc.cnf.blnSMTP_Welcome_Multiline) {
         // The "220-" line continues the greeting and the "220 " line ends it.
         cmdSend("220-" + strHost + " " + WelvoRa.getVersion() + " ESMTP");
         cmdSend("220 " + scc.cnf.strSMTP_Welcome_Message);
      } else {
         cmdSend("220 " + strHost + " " + WelvoRa.getVersion() + " ESMTP "
            + scc.cnf.strSMTP_Welcome_Message);
      }

      while (true) {
         String strLine = cmdReceive();
         // MAIL and RCPT are matched on the whole line with their colon, the other commands on the
         // word Helper.getCmd returns.
         String strCmd = Helper.getCmd(strLine);

         if (strCmd.equals("helo") || strCmd.equals("ehlo")) {
            String strArg = Helper.getArg(strLine);
            if (strArg == null || strArg.length() == 0) {
               cmdSend("501 Syntax: " + strCmd + " hostname");
               continue;
            }
            strHELO = strArg;
            // A new HELO/EHLO drops any sender and recipients given so far.
            resetTransaction();
            cmdSend("250 " + strHost + " Hello " + strHELO + " [" + strClientIP + "]");

         } else if (strLine.startsWith("mail from:")) {
            cmdSend(cmdMailFrom(strLine.substring("mail from:".length())));

         } else if (strLine.startsWith("rcpt to:")) {
            cmdSend(cmdRcptTo(strLine.substring("rcpt to:".length())));

         } else if (strCmd.equals("data")) {
            // cmdData sends its own replies.
            cmdData();

         } else if (strCmd.equals("rset")) {
            resetTransaction();
            cmdSend("250 OK");

         } else if (strCmd.equals("noop")) {
            cmdSend("250 OK");

         } else if (strCmd.equals("quit")) {
            cmdSend("221 " + strHost + " closing connection");
            // Returning ends the session loop.
            return;

         } else {
            cmdSend("500 Command not recognized");
         }
      }
   }

   protected void servicePostProcess() {
      synchronized (SMTP_ServerInstance.class) {
         // Takes back the increment made in service() under the same lock.
         intInstances--;
      }
      // cmdData has already added and reset the counters for each accepted mail, so this adds what
      // the socket counts after the last mail.
      scc.cnf.statrec.lngSMTP_bytes += lsok.getBytesTotal();
   }

}
