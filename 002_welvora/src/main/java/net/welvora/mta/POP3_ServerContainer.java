/*
 * Builds the configured number of POP3 server instances, names each after the container plus a
 * numbered ID, and registers them with the base socket container. If building any instance fails,
 * the container is disposed and an InitializationException is thrown.
 */
package net.welvora.mta;

import de.norvania.util.InitializationException;

import net.welvora.util.Helper;

/**
 * Manage POP3 server instances.
 **/

public class POP3_ServerContainer extends ServerSocketContainer
{
	public POP3_ServerContainer(ServerContainerConfig scc) throws Throwable
	{
		super(scc, ID_POP3);
		setThreadName("POP3-Container");
		init();
		resetThreadName();
	}


	/**
	 * The "-ERR" prefix marks a negative POP3 reply, so a client turned away for load sees a
	 * protocol-level refusal.
	 */
	protected String getBusyMessage()
	{
		return "-ERR Too many users";
	}


	protected void init() throws Throwable
	{
		super.init();

		int i = 0;
		try
		{
			for(; i<intInstances; i++)
			{
				ServerInstance si = new POP3_ServerInstance(
					strContainerName + " " + Helper.buildID(i+1, intInstances),
					scc);
				this.addInstance(si);
			}
		}
		catch(InitializationException e)
		{
			// An InitializationException from an instance is rethrown as a new one without
			// logging; any other failure is logged before the container is disposed.
			this.dispose();
			throw new InitializationException();
		}
		catch(Throwable t)
		{
			scc.logContext.write("? Unhandled exception during creating instances", t);
			this.dispose();
			throw new InitializationException();
		}

		kickThread();

		scc.logContext.write("# Created " + String.valueOf(intInstances) + " POP3 instances");
	}

}
