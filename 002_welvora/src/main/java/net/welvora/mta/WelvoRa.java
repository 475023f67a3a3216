package net.welvora.mta;

import de.norvania.util.LockObject;
import de.norvania.util.LogContext;
import de.norvania.util.TimeFactory;

import java.util.Date;
import java.util.Vector;

import net.welvora.config.Configuration;
import net.welvora.config.Constants;
import net.welvora.event.CleanupEvent;
import net.welvora.event.MTAEvent;
import net.welvora.event.MTAEventListener;
import net.welvora.event.MTAEventQueue;
import net.welvora.event.PostmasterAlert;
import net.welvora.event.RestartEvent;
import net.welvora.event.RestartFullyEvent;
import net.welvora.event.ShutdownEvent;
import net.welvora.storage.RemoteStorageManager_Server;
import net.welvora.storage.StatisticsRecord;
import net.welvora.storage.StorageManager;

/**
 * The server program: starts the log, the storage manager and the services, and handles the
 * PostmasterAlert, Shutdown, Restart, RestartFully and Cleanup events.
 * <p>
 * The events are queued by mtaEvent() and handled by the main thread, so that a restart never
 * runs inside the MTAEventQueue's delivery (the containers add and remove listeners there).
 */
public class WelvoRa implements Constants, MTAEventListener
{
	/** The message of ServerContainer's alert when no instance is free. */
	private static final String OUTOFSERVERS = "Cannot find a free instance for this request";

	private LogContext logContext         = null;
	private Configuration cnf             = null;
	private StorageManager smManager      = null;
	private ServerContainerConfig scc     = null;
	private LockObject objLock            = new LockObject();
	private Vector vecEvents              = new Vector();

	// The services
	private MPA_ServerContainer mpa       = null;
	private SMTP_ServerContainer smtp     = null;
	private POP3_ServerContainer pop3     = null;
	private FWD_ServerContainer fwd       = null;
	private RemoteStorageManager_Server remote = null;
	private MHUB_Client mhub              = null;
	private POP3_Fetchmail fetchmail      = null;


	public static String getVersion()
	{
		return PRODUCT_NAME + " " + VERSION;
	}


	public static void main(String[] args)
	{
		System.exit(new WelvoRa().run());
	}


	/**
	 * Starts the server and runs its loop until a ShutdownEvent.
	 *
	 * @return the exit code of the process.
	 **/
	private int run()
	{
		try
		{
			cnf = Configuration.getConfig();
		}
		catch(Throwable t)
		{
			// A first run has written welvora.ini; the message names the missing postmaster setting.
			System.out.println(t.getMessage());
			return 1;
		}

		logContext = new LogContext(cnf.strLogFile_Path, cnf.strLogFile_Praefix, cnf.strLogFile_Suffix,
			cnf.strLogFile_DateFormat, cnf.strLogFile_TimeFormat, cnf.strLogFile_Options, cnf.strLogScrn_Options);
		logContext.write("# Starting " + getVersion());

		try
		{
			MTAEventQueue.setConfiguration(logContext, cnf);
			MTAEventQueue.addListener(this);

			smManager = Configuration.getStorageManager(logContext);
			smManager.cleanup(true);
			smManager.licenceCheck();

			startServices();

			if(cnf.blnNotify_Startup)
				postmasterMail(getVersion() + " started", "The server " + getVersion() + " was started at " + new Date(TimeFactory.getTime()) + ".");
		}
		catch(Throwable t)
		{
			logContext.write("? Cannot start " + getVersion(), t);
			shutdown();
			return 1;
		}
		logContext.write("# " + getVersion() + " up and running");

		long lngTime            = TimeFactory.getTime();
		long lngNextCleanup     = lngTime + cnf.intMailCleanup * 60000L;
		long lngNextMemorycheck = lngTime + cnf.intMemorycheck * 1000L;

		while(true)
		{
			if(vecEvents.isEmpty())
				objLock.lo_wait(cnf.intSemaphoreCheck * 1000L);

			while(!vecEvents.isEmpty())
			{
				MTAEvent e = (MTAEvent)vecEvents.remove(0);
				if(e instanceof ShutdownEvent)
				{
					shutdown();
					return 0;
				}
				if(e instanceof RestartEvent || e instanceof RestartFullyEvent)
				{
					if(!restart(e instanceof RestartFullyEvent))
						return 1;
				}
				else
					handleEvent(e);
			}

			if(cnf.blnRestartWhenConfigChanged && Configuration.isModified())
			{
				logContext.write("# Configuration changed");
				if(!restart(true))
					return 1;
			}

			lngTime = TimeFactory.getTime();
			if(lngTime >= lngNextCleanup)
			{
				MTAEventQueue.postEvent(new CleanupEvent());
				lngNextCleanup = lngTime + cnf.intMailCleanup * 60000L;
			}

			if(cnf.intMemorycheck > 0 && lngTime >= lngNextMemorycheck)
			{
				if(cnf.blnMemorycheck_finalisation)
					System.runFinalization();
				if(cnf.blnMemorycheck_gc)
					System.gc();
				cnf.statrec.lngMemory_total = Runtime.getRuntime().totalMemory();
				cnf.statrec.lngMemory_free  = Runtime.getRuntime().freeMemory();
				lngNextMemorycheck = lngTime + cnf.intMemorycheck * 1000L;
			}
		}
	}


	/**
	 * Starts the services; the MPA container first, since the others hand their mails to it.
	 **/
	private void startServices() throws Throwable
	{
		scc            = new ServerContainerConfig();
		scc.logContext = logContext;
		scc.cnf        = cnf;

		mpa = new MPA_ServerContainer(scc);
		smtp = new SMTP_ServerContainer(scc);
		pop3 = new POP3_ServerContainer(scc);
		fwd = new FWD_ServerContainer(scc);

		if(cnf.lic.blnMailHub_Client)
			mhub = new MHUB_Client(scc);

		// POP3_Fetchmail wants a ServerContainerConfig of its own.
		ServerContainerConfig sccFetchmail = new ServerContainerConfig();
		sccFetchmail.logContext = logContext;
		sccFetchmail.cnf        = cnf;
		fetchmail = new POP3_Fetchmail(sccFetchmail);
		remote = new RemoteStorageManager_Server(logContext, cnf);
	}


	/**
	 * Disposes the services in the order of the ShutdownEvent; a container that listens for events
	 * is removed from the MTAEventQueue's listeners.
	 **/
	private void disposeServices()
	{
		if(smtp != null)
		{
			MTAEventQueue.removeListener(smtp);
			smtp.dispose();
			smtp = null;
		}
		if(pop3 != null)
		{
			pop3.dispose();
			pop3 = null;
		}
		if(fwd != null)
		{
			MTAEventQueue.removeListener(fwd);
			fwd.dispose();
			fwd = null;
		}
		if(mhub != null)
		{
			mhub.dispose();
			mhub = null;
		}
		if(fetchmail != null)
		{
			fetchmail.dispose();
			fetchmail = null;
		}
		if(mpa != null)
		{
			mpa.dispose();
			mpa = null;
		}
		if(remote != null)
		{
			remote.dispose();
			remote = null;
		}
	}


	/**
	 * Disposes everything; the process ends when run() returns.
	 **/
	private void shutdown()
	{
		logContext.write("# Shutting down " + getVersion());
		disposeServices();
		if(smManager != null)
		{
			smManager.dispose();
			smManager = null;
		}
		MTAEventQueue.dispose();
		logContext.write("# " + getVersion() + " stopped");
		logContext.dispose();
	}


	/**
	 * Handles a PostmasterAlert or a CleanupEvent in the main thread.
	 **/
	private void handleEvent(MTAEvent e)
	{
		try
		{
			if(e instanceof PostmasterAlert)
			{
				PostmasterAlert pa = (PostmasterAlert)e;
				if(cnf.blnNotify_OutOfServers || !OUTOFSERVERS.equals(pa.strMessage))
					postmasterMail(pa.strSubject, pa.strMessage);
			}
			else
			{
				logContext.write("D Mail cleanup");
				smManager.cleanup(false);
				smManager.quotaCleanup();
			}
		}
		catch(Throwable t)
		{
			logContext.write("? Error handling " + e.getClass().getName(), t);
		}
	}


	/**
	 * Disposes the services and starts them again; the log keeps running. A full restart also
	 * rereads the configuration and makes a new storage manager.
	 *
	 * @return false if the server could not restart and has been shut down.
	 **/
	private boolean restart(boolean blnFully)
	{
		logContext.write(blnFully ? "# Restarting fully" : "# Restarting services");
		try
		{
			disposeServices();
			if(blnFully)
			{
				StatisticsRecord sr = cnf.statrec;
				smManager.dispose();
				smManager = null;
				Configuration.dispose();
				cnf = Configuration.getConfig();
				if(cnf.blnKeepStats)
					cnf.statrec = sr;
				MTAEventQueue.setConfiguration(logContext, cnf);
				smManager = Configuration.getStorageManager(logContext);
				smManager.cleanup(true);
			}
			startServices();
		}
		catch(Throwable t)
		{
			logContext.write("? Cannot restart " + getVersion(), t);
			shutdown();
			return false;
		}
		logContext.write("# Services restarted");
		return true;
	}


	/**
	 * Stores a mail to the postmaster.
	 **/
	private void postmasterMail(String strSubject, String strText)
	{
		Mail mail = new Mail(logContext, cnf, smManager);
		mail.setMailFrom_EMail(cnf.strPostmaster_Address);
		mail.setMailFrom_Name(getVersion());
		mail.setMailTo_EMail(cnf.strPostmaster_Address);
		mail.setMailTo_Name(cnf.strPostmaster_Name);
		mail.setSubject(strSubject);
		mail.setContent(strText);
		mail.store();
	}


	/**
	 * Queues the events this class handles for the main thread.
	 **/
	public void mtaEvent(MTAEvent e)
	{
		if(e instanceof PostmasterAlert || e instanceof CleanupEvent || e instanceof ShutdownEvent
			|| e instanceof RestartEvent || e instanceof RestartFullyEvent)
		{
			vecEvents.addElement(e);
			objLock.lo_notify();
		}
	}
}
