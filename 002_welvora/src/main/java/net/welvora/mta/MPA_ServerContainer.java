/*
 * Dispatches queued mail jobs to a fixed pool of MPA_ServerInstance workers. The queue and its
 * lock are static and shared, so addQueue can be called from anywhere. addQueue appends a message
 * and notifies the lock. The container thread then hands the oldest message to each free instance
 * until the queue empties or no instance is free.
 */
package net.welvora.mta;

import de.norvania.util.InitializationException;
import de.norvania.util.LockObject;

import java.util.Vector;

import net.welvora.util.Helper;
import net.welvora.util.MPA_Message;

public class MPA_ServerContainer extends ServerContainer
{
	private static LockObject objLock        = null;
	private static Vector     vecQueue       = null;

	public MPA_ServerContainer(ServerContainerConfig scc) throws Throwable
	{
		super(scc, ID_MPA);

		setThreadName("MPA-Container");
			init();
		resetThreadName();
	}

	/**
	 * Appends under the queue's monitor and notifies afterwards; the message is taken later by
	 * run.
	 */
	public static void addQueue(Vector vecMPI, String strUID_Temp, boolean blnAVScan)
	{
		synchronized(vecQueue)
		{
			vecQueue.addElement(new MPA_Message(vecMPI, strUID_Temp, blnAVScan));
		}
		objLock.lo_notify();
	}

	public void dispose()
	{
		setThreadName();

		blnIsRunning = false;

		// The lock is notified before super.dispose, so the running loop wakes, sees the cleared
		// flag and stops.
		if(objLock != null)
		{
			objLock.lo_notify();
			objLock.dispose();
			objLock = null;
		}

		super.dispose();

		if(vecQueue != null)
		{
			vecQueue.removeAllElements();
			vecQueue = null;
		}

		resetThreadName();
	}

	protected void init() throws Throwable
	{
		MPA_ServerInstance si = null;

		super.init();

		if(vecQueue == null)
			vecQueue = new Vector(intInstances);

		try
		{
			for(int i = 0; i < intInstances; i++)
			{
				// Each instance is named after the container with an ID built from its 1-based
				// index and the instance count.
				si = new MPA_ServerInstance(
					new StringBuffer(String.valueOf(super.strContainerName))
						.append(" ")
						.append(Helper.buildID((i + 1), intInstances))
						.toString(), scc);
				addInstance(si);
			}
		}
		catch(InitializationException e)
		{
			// Any failure disposes the partly built container and surfaces as
			// InitializationException.
			dispose();
			throw new InitializationException();
		}
		catch(Throwable t)
		{
			scc.logContext.write("? Unhandled exception during creating instances", t);
			dispose();
			throw new InitializationException();
		}

		kickThread();
		scc.logContext.write(new StringBuffer("# Created ")
				.append(String.valueOf(intInstances))
				.append(" MPA instances").toString());
	}

	public void run()
	{
		objLock = new LockObject();

		MPA_ServerInstance si = null;
		MPA_Message mpa = null;

		blnIsRunning = true;
		loThreadStarted.lo_notify();

		while(blnIsRunning)
		{
			if(vecQueue.size() > 0)
				objLock.lo_wait(500L); // Throtteling
			else
				objLock.lo_wait(0L);

			if(!blnIsRunning)
				break;

			while(vecQueue.size() > 0)
			{
				si = (MPA_ServerInstance) getFreeInstance();
				if(si == null)
					break;

				// Reading, handing over and removing the head happen in one block, so a concurrent
				// addQueue cannot change the head in between.
				synchronized(vecQueue)
				{
					mpa = (MPA_Message) vecQueue.elementAt(0);
					si.kickInstance(mpa);
					vecQueue.removeElementAt(0);
				}
			}
		}
	}
}
