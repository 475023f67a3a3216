/*
 * Runs the SMTP listener as a pool of SMTP_ServerInstance workers behind one accepting thread. The
 * constructor calls init(), which builds the configured number of workers, starts the accepting
 * thread through kickThread() and registers with MTAEventQueue. Connections arrive either through
 * the inherited accept loop or as a KickSMTP_MailHub event that carries an already open
 * LineSocket. Both routes ask getFreeInstance() for an idle worker and reject the client with the
 * busy line when none is free. If building the workers fails, the container disposes itself and
 * throws InitializationException.
 */
package net.welvora.mta;

import de.norvania.util.InitializationException;

import net.welvora.event.KickSMTP_MailHub;
import net.welvora.event.MTAEvent;
import net.welvora.event.MTAEventListener;
import net.welvora.event.MTAEventQueue;
import net.welvora.io.LineSocket;
import net.welvora.util.Helper;

public class SMTP_ServerContainer extends ServerSocketContainer
   implements MTAEventListener {

      
/**
*  @param scc ServerContainerConfig with all needed references.
*/
   public SMTP_ServerContainer(ServerContainerConfig scc) throws Throwable {
      // ID_SMTP as the container name is what makes the init() chain pick the SMTP settings:
      // instance count, round-robin mode, host and default port 25.
      super(scc, ID_SMTP);
      
      setThreadName("SMTP-Container");
      // init() runs here, after super() has stored scc and the container name, because every
      // init() override in the chain reads both.
      init();
      resetThreadName();
      
      }

   
/**
* Return message for rejecting clients during high load.
*/
   protected String getBusyMessage() {
      // 421 is the SMTP reply for "service not available"; the line is written once and the socket
      // is closed right after it.
      return "421 Too much Users";
      } 

   
/*****************************************************************************
*                                                                            *
*    Overloaded Methods                                                       *
*                                                                            *
*****************************************************************************/

   
/**
* Creates the SMTP instances, starts the container thread and registers for events.
*/
   protected void init() throws Throwable {
      // This must run first: it sets intInstances and creates the vector that addInstance() fills
      // in the loop below.
      super.init();
      
      try {
         // Create instances of ServerInstance
         for (int i = 0; i < intInstances; i++) {
            // Worker names combine the container name with Helper.buildID() of a 1-based index, so
            // the first of 4 workers is built from (1, 4).
            ServerInstance si = new SMTP_ServerInstance(
                  strContainerName + " " + Helper.buildID(i +1, intInstances), scc);
            addInstance(si);
            }
        
        } catch (InitializationException blubb) {
         // dispose() also disposes the workers that were already added before the failure.
         dispose();
         throw new InitializationException();
        
        } catch (Throwable oops) {
         scc.logContext.write("? Unhandled exception during creating instances", oops);
         dispose();
         throw new InitializationException();
         }
      
      // This blocks until run() reports whether the server socket opened; on failure kickThread()
      // disposes the container and throws.
      kickThread();
      
      // Register for events
      MTAEventQueue.addListener(this);
      
      scc.logContext.write("# Created " +String.valueOf(intInstances) 
            +" SMTP instances");
        
      }

   
/*****************************************************************************
*                                                                            *
*    Implements                                                              *
*                                                                            *
*****************************************************************************/

   
/**
* On a KickSMTP_MailHub event the socket is handed to a free ServerInstance.
*/
   public void mtaEvent(MTAEvent event) {
      // Other event types are ignored.
      if (event instanceof KickSMTP_MailHub) {
         KickSMTP_MailHub kick = (KickSMTP_MailHub)event;
         LineSocket lsok = kick.getSocket();
         scc.logContext.write("D Incoming request " +lsok.getInetAddress());
         
         // A non-null result has already been marked busy, so no other caller can receive the same
         // worker.
         ServerInstance si = getFreeInstance();
         if (si == null) {
            try {
               lsok.println(getBusyMessage());
               lsok.close();
               
              } catch (Throwable blubb) {
               // The client is gone: release its socket all the same
               Helper.close(lsok);
               }
            
         
         } else {
            // The worker now owns the socket and closes it when its transaction ends.
            si.kickInstance(lsok);
            
            }
         }
      }

   
}
