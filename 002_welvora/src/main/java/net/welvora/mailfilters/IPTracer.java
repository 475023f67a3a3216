package net.welvora.mailfilters;

import java.util.Vector;

import net.welvora.mta.MPA_Infoblock;
import net.welvora.util.IP_Network;

/**
 * Finds the first relevant routing IP in the mail.
 * This is the topmost IP in the Received headers that is
 * not in the list of trusted routers. If there are no
 * Received headers, or all of the routers are trusted,
 * the field stays empty.
 */
public class IPTracer
   extends MailFilter {

   private MPA_Infoblock mpi = null;

   /** Contains all found IP in the order they are found in the header */
   private Vector vecStack = new Vector(10, 1);

   /**
    * Encapsulates an IP for vector insertion
    */
   class RoutedIP {
      /** The next found router */
      private String strIP;

      /** The found IP is marked as "first router" */
      private boolean blnFirst;

      public String toString() {
         return blnFirst ? strIP + " *" : strIP;
      }
   }

   public IPTracer(MPA_Infoblock mpi) {
      this.mpi = mpi;
   }

   /**
    * @see MailFilter#analyzeBody(String)
    */
   public void analyzeBody(String strLine) throws Throwable {
      // do nothing
   }

   /**
    * Extracts IP from mail header and finds the first router
    * that is not in the list of trusted routers.
    * 
    * @see MailFilter#analyzeHeader(String)
    */
   public void analyzeHeader(String strLineOrigin) throws Throwable {
      // Lowercasing before parsing means "Received" matches in any case. The IP is taken from this
      // lowercased copy.
      String strCmp = strLineOrigin.toLowerCase().trim();
      if (!strCmp.startsWith("received")) {
         return;
      }

      //
      // parse an IP in brackets or parentheses from the line
      //
      String strIP = null;
      // Brackets are scanned before parentheses. Because later matches overwrite earlier ones, the
      // last valid IP in parentheses wins over one in brackets.
      for (int ii = 0; ii < 2; ii++) {
         char chBrOpen;
         char chBrClose;
         if (ii == 0) {
            chBrOpen = '[';
            chBrClose = ']';
         } else {
            chBrOpen = '(';
            chBrClose = ')';
         }

         for (int i = 0; i < strCmp.length(); i++) {
            if (strCmp.charAt(i) == chBrOpen) {
               StringBuffer strb = new StringBuffer();
               // If the closing character is missing, the rest of the line is collected.
               for (int k = i + 1; k < strCmp.length(); k++) {
                  char ch = strCmp.charAt(k);

                  if (ch == chBrClose) {
                     break;
                  }

                  strb.append(ch);
               }

               //
               // IP must consist of digits and three dots only
               //
               boolean blnOK = true;
               int intDots = 0;
               for (int k = 0; k < strb.length(); k++) {
                  char ch = strb.charAt(k);
                  if (ch == '.') {
                     intDots++;
                  } else {
                     blnOK &= Character.isDigit(ch);
                     if (!blnOK) {
                        break;
                     }
                  }
               }

               if (blnOK && intDots == 3) {
                  strIP = strb.toString();
               }
            }
         }
      }

      if (strIP == null) {
         return;
      }

      //
      // IP found, check if it is a trusted router
      //
      boolean blnUnTrusted = true;

      IP_Network[] ipn = cnf.ipnTrustedRouters;
      for (int i = 0; i < ipn.length; i++) {
         if (ipn[i].match(strIP)) {
            blnUnTrusted = false;
            break;
         }
      }

      //
      // Add to vector, but only if not yet found
      //
      RoutedIP ipNew = new RoutedIP();
      ipNew.strIP = strIP;
      ipNew.blnFirst = false;

      // Headers are read from top to bottom, so the first untrusted IP in that order becomes the
      // routed IP. A value already set in mhr is never replaced.
      if (mhr.getRoutedIP().length() == 0 && blnUnTrusted) {
         mhr.setRoutedIP(strIP);
         ipNew.blnFirst = true;
      }

      // search vector
      boolean blnFound = false;
      for (int i = 0; i < vecStack.size(); i++) {
         RoutedIP ipCmp = (RoutedIP) vecStack.elementAt(i);
         if (ipCmp.strIP.equals(ipNew.strIP)) {
            // mark if this is the first real router
            if (ipNew.blnFirst) {
               // If the same IP is seen again, the existing entry is marked instead of adding a
               // duplicate.
               ipCmp.blnFirst = true;
            }

            blnFound = true;
            break;
         }
      }

      if (!blnFound) {
         vecStack.addElement(ipNew);
      }
   }

   /**
    * @see MailFilter#analyzePost()
    */
   public void analyzePost() throws Throwable {
      // do nothing
   }

   /** 
    * @see MailFilter#processBody(String)
    */
   public String processBody(String strLine) {
      return strLine;
   }

   /** 
    * @see MailFilter#processHeader(String)
    */
   public String processHeader(String strLineOrigin) {
      return strLineOrigin;
   }

   /**
    * Adds all found IPs as X-Routed-IP headers, the first
    * untrusted router being marked with "*".
    * <p>
    * If no IP was found, a "Not found" header is added.
    */
   public String processNewHeaders(String strLineOrigin) {
      // This line is added when no Received header contained a valid IP, even if all routers were
      // trusted.
      if (vecStack.size() == 0) {
         return strLineOrigin + "\r\nX-Routed-IP: Not found";
      }

      for (int i = 0; i < vecStack.size(); i++) {
         strLineOrigin += "\r\nX-Routed-IP: " + ((RoutedIP) vecStack.elementAt(i)).toString();
      }

      return strLineOrigin;
   }

   /** 
    * @see MailFilter#processPost(String)
    */
   public String processPost(String strLine) {
      return strLine;
   }
}
