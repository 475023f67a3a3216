package net.welvora.mta;

import java.net.InetAddress;

import net.welvora.io.LineServerSocket;
import net.welvora.io.LineSocket;
import net.welvora.util.Helper;

/**
 * Adds a listening socket: run() accepts connections and passes each to a free instance, or turns
 * it away with the busy message.
 */
public abstract class ServerSocketContainer extends ServerContainer {

   /*****************************************************************************
    *                                                                            *
    *    Constants & Variables                                                   *
    *                                                                            *
    *****************************************************************************/

   private LineServerSocket lssok = null;

   // Access for subclass
   protected String strHost = null;
   protected int intPort = -1;
   /**
    * In seconds; run() multiplies it by 1000 for setSoTimeout. A value of 0 means reads never time
    * out.
    */
   protected int intSocketTimeout = 0;

   /*****************************************************************************
    *                                                                            *
    *    Constructors                                                            *
    *                                                                            *
    *****************************************************************************/

   /**
    * @param strContainerName
    *           Name of this Container
    * @param scc
    *           ServerContainerConfig with all needed references.
    */
   public ServerSocketContainer(ServerContainerConfig scc, String strContainerName) {
      super(scc, strContainerName);
   }

   /*****************************************************************************
    *                                                                            *
    *    Overridden Methods                                                      *
    *                                                                            *
    *****************************************************************************/

   /**
    * Dispose ALL
    */
   public void dispose() {
      super.dispose();
      // Set again after the superclass dispose, so the accept loop sees it as soon as the socket
      // close wakes accept().
      super.blnIsRunning = false;

      // Just dispose ServerSocket ...
      if (lssok != null) {
         try {
            // Closing the socket unblocks accept() in run(); the loop then sees blnIsRunning false
            // and returns.
            lssok.close();

         } catch (Throwable blubb) {
            scc.logContext.write("? Problems disposing ServerSocket", blubb);
         }
         lssok = null;
      }
   }

   /*****************************************************************************
    *                                                                            *
    *    Methods (Subclass has to implement them)                              *
    *                                                                            *
    *****************************************************************************/

   /**
    * Return message for rejecting clients during high load.
    */
   protected abstract String getBusyMessage();

   /*****************************************************************************
    *                                                                            *
    *    Overloaded Methods                                                       *
    *                                                                            *
    *****************************************************************************/

   /**
    * Reads host, port and socket timeout for this container from the configuration.
    */
   protected void init() throws Throwable {
      super.init();

      String strID = strContainerName.toUpperCase().trim();
      if (strID.equals(ID_POP3)) {
         strHost = Helper.splitIP_getHost(scc.cnf.strPOP3_Host);
         // When no port is given, 110 is the default for POP3 and 25 for SMTP.
         intPort = Helper.splitIP_getPort(scc.cnf.strPOP3_Host, 110);
         intSocketTimeout = scc.cnf.intPOP3_Socket_Timeout;
      }

      if (strID.equals(ID_SMTP)) {
         strHost = Helper.splitIP_getHost(scc.cnf.strSMTP_Host);
         intPort = Helper.splitIP_getPort(scc.cnf.strSMTP_Host, 25);
         intSocketTimeout = scc.cnf.intSMTP_Socket_Timeout;
      }
   }

   /**
    * Run is "Entry-Point" for Thread Notice that you have to respect that ALL needed initialization
    * has to be done in Constructore, otherwise you have no chance to throw an
    * InitializationException.
    */
   public void run() {
      scc.logContext.write("D Opening Server Socket on " + strHost + ":" + intPort);
      LineSocket lsok = null;

      try {
         InetAddress ina = null;
         // "*" leaves the address null, which binds the socket to all local interfaces.
         if (!strHost.equals("*")) {
            ina = InetAddress.getByName(strHost);
         }

         // openSocket(s)
         lssok = new LineServerSocket(intPort, super.intInstances, ina);

         // Log Socket Info
         scc.logContext.write("D Server Socket opened (" + lssok.getInetAddress() + ")");
         super.blnIsRunning = true;
         // Must be called on both paths, or kickThread() waits forever.
         super.loThreadStarted.lo_notify();

      } catch (Throwable t) {
         scc.logContext.write("? Error creating server socket", t);
         super.blnIsRunning = false;
         super.loThreadStarted.lo_notify();
         return;
      }

      while (super.blnIsRunning) {
         try {
            scc.logContext.write("D Waiting for requests");
            // The last connection belongs to its instance now; the catch below must not close it
            lsok = null;
            lsok = lssok.accept();

            // For clean shutdown check, if object is disposed
            if (!super.blnIsRunning) {
               scc.logContext.write("# Shutdown");
               return;
            }

            // Example: a timeout of 60 gives 60000 ms.
            lsok.setSoTimeout(intSocketTimeout * 1000);
            scc.logContext.write("D Incoming request " + lsok.getInetAddress());

         } catch (Throwable t) {
            // An accept failure closes the server socket, so after it the container takes no more
            // connections.
            Helper.close(lsok);
            Helper.close(lssok);
            lsok = null;
            lssok = null;

            // A false flag here means dispose() closed the socket, so the loop ends without
            // logging an error.
            if (!super.blnIsRunning) {
               // Dispose ...
               return;
            }

            scc.logContext.write("? Problem in ssok.accept() - abort ", t);
            dispose();
            return;
         }

         /*
          * At this point we have an established connection and our new Socket - we don't know much
          * about anything else (no data, no mail, no user-info, nothing)
          * 
          * So let's feed the connection to the subclass and put the connection to the instance
          * logic
          */

         ServerInstance si = getFreeInstance();
         // A rejected client gets only the busy line and is closed; the loop goes on accepting.
         if (si == null) {
            // No Instance available -> send BUSY to client an go on waiting
            try {
               lsok.println(getBusyMessage());
               lsok.flush();
               lsok.close();

            } catch (Throwable blubb) {
               // The client is gone: release its socket all the same
               Helper.close(lsok);
            }

         } else {
            // Instance available -> kick it
            si.kickInstance(lsok);
         }
      }
   }

}
