/*
 * Runs one worker thread that handles one transaction at a time. The constructor's init0() creates
 * the wake-up lock loNotify and obtains a StorageManager; kickThread() starts the thread, which
 * then sleeps on loNotify. Each wake-up gets a fresh transaction ID, calls service() and
 * servicePostProcess(), rolls back the storage manager and clears the busy flag. The container's
 * getFreeInstance() sets that flag, so the instance is offered again only after run() has cleared
 * it. dispose() ends the loop, wakes the waiting thread, joins it for up to a second and then
 * disposes the storage manager.
 */
package net.welvora.mta;

import de.norvania.util.Application;
import de.norvania.util.InitializationException;
import de.norvania.util.LockObject;
import de.norvania.util.TimeFactory;

import net.welvora.config.Configuration;
import net.welvora.config.Constants;
import net.welvora.storage.StorageException;
import net.welvora.storage.StorageManager;

public abstract class ServerInstance extends Application implements Runnable, Constants {

   /*****************************************************************************
    *                                                                            *
    *    Constants & Variables                                                   *
    *                                                                            *
    *****************************************************************************/

   private Thread thrd = null;

   protected boolean blnIsRunning = false;
   protected LockObject loNotify = null;

   // Access for subclass
   protected String strInstanceID = null;
   protected ServerContainerConfig scc = null;
   protected boolean blnIsBusy = false;

   /**
    * The last timestamp handed out; getTransactionID() never returns the same value twice in a
    * row.
    */
   private long lngLastTransactionID = -1;

   protected StorageManager smManager = null;
   protected String strTransactionID = null;

   protected Throwable thrwCapturedError = null;

   /*****************************************************************************
    *                                                                            *
    *    Constructors                                                            *
    *                                                                            *
    *****************************************************************************/

   /**
    * Constructor needs a now unique instance ID for logging and a logContext
    */
   public ServerInstance(String strInstanceID, ServerContainerConfig scc) {
      this.strInstanceID = strInstanceID;
      this.scc = scc;
      setThreadName(strInstanceID);

      init0();

      resetThreadName();
   }

   /*****************************************************************************
    *                                                                            *
    *    Overridden Methods                                                      *
    *                                                                            *
    *****************************************************************************/

   public void dispose() {
      setThreadName();
      super.blnDisposed = true;
      // Cleared before the notify below, so the woken thread sees false at its recheck and
      // returns.
      blnIsRunning = false;

      if (loNotify != null) {
         loNotify.lo_notify();
         loNotify.dispose();
      }

      // Thread down
      Thread t = thrd;
      if (t != null) {
         try {
            // The thread gets one second to finish its transaction; if it is still alive after
            // that, Thread.stop() ends it.
            t.join(1000);
            if (t.isAlive()) {
               scc.logContext.write("! Forced shutdown");
               t.stop();
            }
         } catch (InterruptedException blubb) {
            // ignore
         }
      }

      // The storage manager is disposed only after the thread has been joined or stopped.
      if (smManager != null) {
         smManager.dispose();
         smManager = null;
      }

      scc.logContext.write("D Instance disposed");
      resetThreadName();
   }

   /*****************************************************************************
    *                                                                            *
    *    Methods                                                                 *
    *                                                                            *
    *****************************************************************************/

   /**
    * generate a unique ID (timestamp in ms) for a transaction,
    * append it to the strInstanceID.
    */
   protected synchronized String getTransactionID() {
      long l = -1;
      // Spins until the clock differs from the last value used; synchronized keeps two callers
      // from reading the same time. A time of 255 gives "<instance ID>/ff".
      do {
         l = TimeFactory.getTime();
      } while (lngLastTransactionID == l);

      lngLastTransactionID = l;

      return strInstanceID + "/" + Long.toHexString(l);
   }

   private void init0() {
      scc.logContext.write("D Starting ServerInstance");

      loNotify = new LockObject();

      try {
         // On failure this disposes the half-built instance and throws; InitializationException
         // needs no throws clause here, so it is unchecked.
         smManager = Configuration.getStorageManager(scc.logContext);

      } catch (Throwable t) {
         scc.logContext.write(t);
         dispose();
         throw new InitializationException();
      }

      scc.logContext.write("D Instance started");
   }

   protected abstract void service() throws Throwable;

   protected abstract void servicePostProcess();

   /*****************************************************************************
    *                                                                            *
    *    Implements                                                              *
    *                                                                            *
    *****************************************************************************/

   public boolean isBusy() {
      return blnIsBusy;
   }

   public boolean isRunning() {
      return blnIsRunning;
   }

   /**
    * called from the ServerContainer to supply a ServerInstance with the transaction object.
    */
   public abstract boolean kickInstance(Object transaction);

   protected void kickThread() {
      // Set before start() so the loop condition in run() holds on entry.
      blnIsRunning = true;
      thrd = new Thread(this);
      thrd.setName(strInstanceID);
      thrd.setPriority(Thread.NORM_PRIORITY);
      thrd.start();
   }

   /**
    * thread entry point.
    */
   public void run() {
      while (blnIsRunning) {
         // Wait for release
         loNotify.lo_wait();
         if (!blnIsRunning) {
            return;
         }

         // A start, handle ID special
         strTransactionID = getTransactionID();
         scc.logContext.write("# TS " + strTransactionID);

         try {
            // Exceptions are only logged, so one failed transaction does not end the worker
            // thread.
            service();

         } catch (StorageException e) {
            scc.logContext.write("! Handled exception", e);

         } catch (Throwable t) {
            scc.logContext.write("? Unhandled exception", t);
         }

         // After I/O
         try {
            // Runs after every transaction, whether service() succeeded or threw.
            servicePostProcess();
         } catch (Throwable t) {
            scc.logContext.write("? servicePostProcess:", t);
         }

         // The rollback runs after every transaction, successful or not.
         smManager.rollback();

         scc.logContext.write("# TE " + strTransactionID);

         // Cleared last, so the container can hand this instance out again only after rollback and
         // logging are done.
         setBusy(false);
      }
   }

   public void setBusy(boolean blnIsBusy) {
      this.blnIsBusy = blnIsBusy;
   }

}
