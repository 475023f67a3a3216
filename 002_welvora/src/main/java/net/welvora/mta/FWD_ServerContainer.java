/*
 * Runs the forwarder's scan loop and hands work to a pool of FWD_ServerInstance objects created in
 * init. On each pass run asks the StorageManager for the headers due for delivery, then locks and
 * commits each one before kicking a free instance with it. When it runs out of free instances, it
 * waits for the next pass. mtaEvent and dispose share objLock with run: a kick, a rescan or a
 * shutdown calls lo_notify to end the wait early. Mail hub kicks skip the queue and go straight to
 * a free instance.
 */
package net.welvora.mta;

import de.norvania.util.InitializationException;
import de.norvania.util.LockObject;
import de.norvania.util.TimeFactory;

import java.util.Vector;

import net.welvora.config.Configuration;
import net.welvora.event.KickFWD_MailHub;
import net.welvora.event.KickForwarder;
import net.welvora.event.MTAEvent;
import net.welvora.event.MTAEventListener;
import net.welvora.event.MTAEventQueue;
import net.welvora.event.RescanEvent;
import net.welvora.storage.MailHeaderRecord;
import net.welvora.storage.StorageManager;
import net.welvora.util.Helper;

/**
 * The forwarder. Every fwd_rescan seconds, or when kicked, the mails
 * waiting for delivery to other domains are locked and handed to free
 * instances one by one. Mail hub deliveries are handed over on
 * KickFWD_MailHub.
 */
public class FWD_ServerContainer extends ServerContainer implements MTAEventListener
{
	private LockObject     objLock   = new LockObject();
	private StorageManager smManager = null;

	public FWD_ServerContainer(ServerContainerConfig scc) throws Throwable
	{
		super(scc, ID_FWD);

		setThreadName("FWD-Container");
			init();
		resetThreadName();
	}

	public void dispose()
	{
		setThreadName();

		// Cleared before the lock is notified, so that the woken run loop sees false and leaves
		// its while loop instead of scanning again.
		blnIsRunning = false;

		if(objLock != null)
		{
			objLock.lo_notify();
			objLock.dispose();
		}

		super.dispose();

		if(smManager != null)
		{
			smManager.dispose();
			smManager = null;
		}

		resetThreadName();
	}

	protected void init() throws Throwable
	{
		super.init();

		try
		{
			smManager = Configuration.getStorageManager(scc.logContext);

			// Each instance gets the container name plus an ID built from its 1-based index and
			// the total count.
			for(int i = 0; i < intInstances; i++)
			{
				addInstance(new FWD_ServerInstance(
					new StringBuffer(String.valueOf(super.strContainerName))
						.append(" ")
						.append(Helper.buildID((i + 1), intInstances))
						.toString(), scc));
			}
		}
		catch(InitializationException e)
		{
			// Any failure disposes what was already built, then rethrows as
			// InitializationException, so a half-built container is never left running.
			dispose();
			throw new InitializationException();
		}
		catch(Throwable t)
		{
			scc.logContext.write("? Unhandled exception during creating instances", t);
			dispose();
			throw new InitializationException();
		}

		// The thread is started only after smManager and the instances exist, because run uses
		// both at once.
		kickThread();
		MTAEventQueue.addListener(this);
		scc.logContext.write(new StringBuffer("# Created ")
				.append(String.valueOf(intInstances))
				.append(" FWD instances").toString());
	}

	public void mtaEvent(MTAEvent e)
	{
		if((e instanceof KickForwarder) || (e instanceof RescanEvent))
		{
			objLock.lo_notify();
			return;
		}

		if(e instanceof KickFWD_MailHub)
		{
			KickFWD_MailHub kick = (KickFWD_MailHub) e;
			// A hub kick with neither a socket nor an IP has nowhere to deliver to, so it is
			// dropped.
			if(kick.getSocket() == null && kick.getIP() == null)
				return;

			scc.logContext.write(new StringBuffer("D Mail hub request for ").append(kick.getDomain()).toString());

			ServerInstance si = getFreeInstance();
			// With no free instance, the socket handed in by the hub client is closed instead of
			// being kept open.
			if(si == null)
				Helper.close(kick.getSocket());
			else
				si.kickInstance(kick);
		}
	}

	public void run()
	{
		Vector vecMails = null;
		MailHeaderRecord mhr = null;
		ServerInstance si = null;

		blnIsRunning = true;
		loThreadStarted.lo_notify();

		while(blnIsRunning)
		{
			try
			{
				scc.logContext.write("D Scanning queue");
				// The retry delay is configured in minutes; for example, 15 becomes 900000 ms.
				vecMails = smManager.mailGetHeadersToSend(scc.cnf.intFWD_MaxRetries,
					scc.cnf.intFWD_RetryDelay * 60000L); // Convert minutes to milliseconds

				for(int i = 0; i < vecMails.size() && blnIsRunning; i++)
				{
					si = getFreeInstance();
					// Stops at the first busy pool. The remaining headers stay unlocked, so the
					// next scan picks them up again.
					if(si == null)
						break;

					mhr = (MailHeaderRecord) vecMails.elementAt(i);
					// The header is locked and committed before the kick, so a later scan does not
					// hand the same mail to a second instance.
					mhr.setMailLocked(true);
					mhr.setMailLockedTimestamp(TimeFactory.getTime());
					smManager.mailWriteHeader(mhr);
					smManager.commit();

					si.kickInstance(mhr);
					si = null;
				}
			}
			catch(Throwable t)
			{
				scc.logContext.write("? Error while scanning queue", t);
				// An instance taken from the pool but not yet kicked is released here, so it is
				// not lost to the pool.
				if(si != null)
					si.setBusy(false);
				si = null;
			}
			// Ends the scan's storage transaction, discarding anything left uncommitted, for
			// example after an error mid-loop.
			smManager.rollback();

			// The rescan period is configured in seconds; for example, 60 waits 60000 ms unless
			// lo_notify comes first.
			objLock.lo_wait(scc.cnf.intFWD_Rescan * 1000L); // Convert seconds to milliseconds
		}
	}
}
