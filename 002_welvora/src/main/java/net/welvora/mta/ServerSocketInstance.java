/*
 * Extends the worker loop with a LineSocket that the container hands over for each transaction.
 * cmdReceive() and cmdSend() give service() line-based input and output and log every line. The
 * constructor first runs the ServerInstance constructor and then its own init0(), which assigns
 * loNotify and smManager again. run() replaces the inherited loop: after service() the socket is
 * flushed and closed unless blnCloseSocket was cleared, any exception closes it, and lsok is set
 * to null once servicePostProcess() has run.
 */
package net.welvora.mta;

import de.norvania.util.InitializationException;
import de.norvania.util.LockObject;

import java.io.IOException;
import java.io.InterruptedIOException;

import net.welvora.config.Configuration;
import net.welvora.config.Constants;
import net.welvora.io.LineSocket;
import net.welvora.storage.StorageException;
import net.welvora.util.Helper;

public abstract class ServerSocketInstance extends ServerInstance implements Runnable, Constants {

   /*****************************************************************************
    *                                                                            *
    *    Constants & Variables                                                   *
    *                                                                            *
    *****************************************************************************/

   protected LineSocket lsok = null;
   /**
    * Set back to true at the start of every transaction; service() can clear it to keep the socket
    * open after a normal return.
    */
   protected boolean blnCloseSocket = true;
   /**
    * When true, cmdSend() still logs each line but writes nothing to the socket.
    */
   protected boolean blnSupressSocketOutput = false;

   /*****************************************************************************
    *                                                                            *
    *    Constructors                                                            *
    *                                                                            *
    *****************************************************************************/

   /**
    * Constructor needs a now unique instance ID for logging and a logContext
    */
   public ServerSocketInstance(String strInstanceID, ServerContainerConfig scc) {
      super(strInstanceID, scc);
      super.strInstanceID = strInstanceID;
      super.scc = scc;
      setThreadName(strInstanceID);

      init0();

      resetThreadName();
   }

   /*****************************************************************************
    *                                                                            *
    *    Overridden Methods                                                      *
    *                                                                            *
    *****************************************************************************/
   protected String cmdReceive() throws IOException {
      // A null line means end of stream; the IOException that follows is caught in run() and
      // logged as a remote close.
      String strMsg = lsok.readln();
      if (strMsg == null) {
         throw new IOException("Got NULL from input stream");
      }

      // Lowercasing and trimming happen before logging and backspace filtering after it, so the
      // log shows the line before backspaces are applied.
      strMsg = Helper.toLowerCase(strMsg);
      strMsg = strMsg.trim();

      scc.logContext.write("M I:" + strMsg);

      // The backspace-filetr is activated at the end, because we want to
      // write the original message to the log ...
      strMsg = Helper.filterBackspace(strMsg);

      return strMsg;
   }

   protected boolean cmdSend(String strMsg) throws IOException {
      // The line is logged first, so suppressed output still appears in the log; the method always
      // returns true.
      scc.logContext.write("M O:" + strMsg);
      if (!blnSupressSocketOutput) {
         lsok.println(strMsg);
         lsok.flush();
      }

      return true;
   }

   public void dispose() {
      setThreadName();
      // The socket is closed before the inherited teardown stops the thread and disposes storage.
      Helper.close(lsok);
      super.dispose();
      resetThreadName();
   }

   /*****************************************************************************
    *                                                                            *
    *    Methods                                                                 *
    *                                                                            *
    *****************************************************************************/

   private void init0() {
      scc.logContext.write("D Starting ServerInstance");

      super.loNotify = new LockObject();

      try {
         super.smManager = Configuration.getStorageManager(scc.logContext);

      } catch (Throwable t) {
         scc.logContext.write(t);
         dispose();
         throw new InitializationException();
      }

      scc.logContext.write("D Instance started");
   }

   /*****************************************************************************
    *                                                                            *
    *    Implements                                                              *
    *                                                                            *
    *****************************************************************************/

   /**
    * thread entry point. We add a boolean (blnCloseSocket) which signals whether the socket
    * is closed after the transaction.
    */
   public void run() {
      // This loop replaces ServerInstance.run(); it keeps the same wait, rollback and busy-flag
      // steps and adds socket handling.
      while (super.blnIsRunning) {
         // Wait for release
         super.loNotify.lo_wait();
         if (!super.blnIsRunning) {
            return;
         }

         // A start, handle ID special
         super.strTransactionID = getTransactionID();

         // Reset flag
         blnCloseSocket = true;
         scc.logContext.write("# TS " + super.strTransactionID);

         try {
            service();

            // After a normal return the socket is closed only when service() left blnCloseSocket
            // set.
            if (blnCloseSocket) {
               // The client may already be gone here after a regular "QUIT"
               Helper.flush(lsok);
               Helper.close(lsok);
            }

         } catch (StorageException e) {
            // Every failure path closes the socket, so a rejected or timed-out client is never
            // left connected.
            Helper.close(lsok);
            scc.logContext.write("! Handled exception", e);

         } catch (InterruptedIOException e) {
            // From socket timeout
            Helper.close(lsok);
            scc.logContext.write("? Timeout during read/write");

         } catch (IOException e) {
            // From socket closed by remote
            Helper.close(lsok);
            scc.logContext.write("? Socket closed by remote");

         } catch (Throwable t) {
            Helper.close(lsok);
            scc.logContext.write("? Unhandled exception", t);
         }

         // After I/O
         try {
            servicePostProcess();
         } catch (Throwable t) {
            scc.logContext.write("? servicePostProcess:", t);
         }

         // Cleared only after servicePostProcess(), which can still read the socket field.
         lsok = null;

         super.smManager.rollback();

         scc.logContext.write("# TE " + super.strTransactionID);

         // Marks the instance free again only after the socket is released and storage is rolled
         // back.
         setBusy(false);
      }
   }

}
