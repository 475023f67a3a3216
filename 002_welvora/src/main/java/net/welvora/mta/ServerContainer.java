/*
 * Keeps a pool of worker instances behind one dispatching thread. init() matches the container
 * name against the four protocol IDs to choose the instance count and round-robin mode, then
 * creates the instance vector and the start lock. Subclasses fill the vector through addInstance()
 * and then call kickThread(), which blocks on loThreadStarted until run() reports success or
 * failure. getFreeInstance() hands out idle instances and marks them busy under the vector's lock;
 * when every instance is busy it counts an out-of-servers statistic and posts a PostmasterAlert.
 * dispose() releases the start lock, then the instances, then waits for the thread.
 */
package net.welvora.mta;

import de.norvania.util.Application;
import de.norvania.util.InitializationException;
import de.norvania.util.LockObject;

import java.util.Vector;

import net.welvora.event.MTAEventQueue;
import net.welvora.event.PostmasterAlert;

public abstract class ServerContainer extends Application
   implements Runnable {

      
/*****************************************************************************
*                                                                            *
*    Constants & Variables                                                   *
*                                                                            *
*****************************************************************************/

/**
* The protocol ID's to build container-names for ServerInstance
*/
   protected final static String ID_POP3 = "POP3";
   protected final static String ID_SMTP = "SMTP";
   protected final static String ID_FWD  = "FWD";
   protected final static String ID_MPA  = "MPA";
   
   protected ServerContainerConfig scc = null;
   
   protected LockObject loThreadStarted = null;
   
   // Access for subclass
   protected String strContainerName = null;
   /**
    * Stays -1 until init() reads the configuration; a name that matches none of the IDs leaves it
    * at -1, and new Vector(-1) then throws IllegalArgumentException.
    */
   protected int intInstances = -1;
   
   protected Thread thrd = null;
   /**
    * Written by the run() implementation and read by kickThread() after its wait; clearing it ends
    * the run loop.
    */
   protected boolean blnIsRunning = false;
   
   private Vector vecInstances = null;
   /**
    * The default is overwritten in init() once the container name matches one of the four IDs.
    */
   private boolean blnRoundRobin = true;
   /**
    * Index of the instance handed out last; it starts at -1 so the first round-robin scan begins
    * at index 0.
    */
   private int intLastResource = -1;
   
      
/*****************************************************************************
*                                                                            *
*    Constructors                                                            *
*                                                                            *
*****************************************************************************/

/**
* @param strContainerName Name of this Container
* @param scc ServerContainerConfig with all needed references.
*/
   public ServerContainer(ServerContainerConfig scc, String strContainerName) {
      this.scc = scc;
      this.strContainerName = strContainerName;
      }

   
/*****************************************************************************
*                                                                            *
*    Overridden Methods                                                      *
*                                                                            *
*****************************************************************************/

   
/**
* Dispose ALL
*/
   public synchronized void dispose() {
      setThreadName();
      
      scc.logContext.write("D Starting dispose of container");
      
      // Setting the disposed flag first makes getFreeInstance() return null while the teardown
      // below is still running.
      super.blnDisposed = true;
      
      if (loThreadStarted != null) {
         loThreadStarted.dispose();
         loThreadStarted = null;
         }
      
      if (vecInstances != null) {
         for (int i =0; i < vecInstances.size(); i++) {
            ServerInstance si = (ServerInstance)vecInstances.elementAt(i);
            si.dispose();
            }
         
         vecInstances.removeAllElements();
         vecInstances = null;
         }
      
      Thread t = thrd;
      if (t != null) {
         // Clearing the flag lets the run loop leave; the join waits at most one second, and
         // teardown goes on even if the thread is still alive.
         blnIsRunning = false;
         
         try {
            // Wait maximum 1 sec.
            t.join(1000);
           
           } catch (InterruptedException blubb) {
            // ignore
            }
         
         thrd = null;
         t = null;
         }
      
      scc.logContext.write("D container disposed");
      resetThreadName();
      }
   
/*****************************************************************************
*                                                                            *
*    Methods                                                                 *
*                                                                            *
*****************************************************************************/

   
/**
*  Add instance to vector.
*/
   protected void addInstance(ServerInstance si) {
      vecInstances.addElement(si);
      }

   
/**
* Returns a non-busy instance.
*/
   protected ServerInstance getFreeInstance() {
      // A local copy, as dispose() may set the field to null meanwhile
      Vector vecInstances = this.vecInstances;
      // Returning here records no statistic and posts no alert.
      if (vecInstances == null || vecInstances.size() == 0 || super.blnDisposed) {
         return null;
         }

      int intPosition = 0;
      // Round robin resumes just after the last instance handed out; without it each scan starts
      // at 0, which favours the lowest idle index. With 3 instances and intLastResource 2,
      // intPosition becomes 3 and wraps to 0 on the first pass.
      if (blnRoundRobin) {
         intPosition = intLastResource +1;
         }
      
      // Selecting and marking an instance busy must be synchronized
      synchronized(vecInstances) {
         // The loop runs size() times, so each instance is checked exactly once per call, starting
         // at intPosition and wrapping around.
         for (int i =0; i < vecInstances.size(); i++) {
            if (intPosition >= vecInstances.size()) {
               intPosition = 0;
               }
            
            ServerInstance si = (ServerInstance)vecInstances.elementAt(intPosition);
            // Checked on each pass, so a dispose() that starts during the scan stops the search.
            if (super.blnDisposed) {
               return null;
               }
            if (si != null) {
               if (!si.isBusy()) {
                  // intLastResource moves only when an instance is actually handed out.
                  intLastResource = intPosition;
                  si.setBusy(true);
                  
                  return si;                  
                  }
               }
               
           intPosition++;
            }
         }
      
      // Count in the statistics
      String strID = strContainerName.toUpperCase().trim();
      // Only the four known IDs are counted; any other name skips the statistics.
      if (strID.equals(ID_POP3)) {
         scc.cnf.statrec.intPOP3_outofservers++;
         }
      if (strID.equals(ID_SMTP)) {
         scc.cnf.statrec.intSMTP_outofservers++;
         }
      if (strID.equals(ID_FWD)) {
         scc.cnf.statrec.intFWD_outofservers++;
         }
      if (strID.equals(ID_MPA)) {
         scc.cnf.statrec.intMPA_outofservers++;
         }
      
      scc.logContext.write("! Cannot find a free instance for " +strContainerName);
      // An alert is posted for every rejected request, not once per overload.
      MTAEventQueue.postEvent(new PostmasterAlert(strContainerName
            , "Cannot find a free instance for this request"));
      return null;      
      }

   
   protected void init() throws Throwable {
      // The match is case-insensitive and ignores surrounding blanks, so " smtp" selects the SMTP
      // settings.
      String strID = strContainerName.toUpperCase().trim();
      if (strID.equals(ID_POP3)) {
         intInstances = scc.cnf.intPOP3_Instances;
         blnRoundRobin = scc.cnf.blnPOP3_RoundRobin;
         }
      
      if (strID.equals(ID_SMTP)) {
         intInstances = scc.cnf.intSMTP_Instances;
         blnRoundRobin = scc.cnf.blnSMTP_RoundRobin;
         }
      
      if (strID.equals(ID_FWD)) {
         intInstances = scc.cnf.intFWD_Instances;
         blnRoundRobin = scc.cnf.blnFWD_RoundRobin;
         }
      
      if (strID.equals(ID_MPA)) {
         intInstances = scc.cnf.intMPA_Instances;
         blnRoundRobin = scc.cnf.blnMPA_RoundRobin;
         }
      
      // The configured count is used as the initial capacity.
      vecInstances = new Vector(intInstances);
      loThreadStarted = new LockObject();
      }

   
   public boolean isRunning() {
      // Reports false as soon as dispose() has started, even while the thread may still be
      // running.
      if (super.blnDisposed || !blnIsRunning) {
         return false;
         }
      
      return true;
      }

   
   protected void kickThread() {
      // Reset before starting so that a stale true from an earlier run cannot pass the check after
      // the wait.
      blnIsRunning = false;
      
      // create thread and wait for notification about successful or unsuccessful start
      thrd = new Thread(this, getThreadName());
      thrd.setPriority(Thread.MIN_PRIORITY);
      
      thrd.start();
      
      // Blocks until run() calls lo_notify() after trying to open its resources.
      loThreadStarted.lo_wait();
      if (!blnIsRunning) {
         dispose();
         throw new InitializationException();
         }
      }

   
/**
*  Run is "Entry-Point" for Thread!
*  An implementation has to set blnIsRunning to true on a successful start
*  (false on failure) and then call loThreadStarted.lo_notify(), since
*  kickThread() waits for it. Afterwards it loops as long as blnIsRunning is set.
*/
   abstract public void run();

   
}
