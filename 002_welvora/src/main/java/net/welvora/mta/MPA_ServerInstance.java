/*
 * Sorts one queued mail job at a time into its recipients' storage. kickInstance stores the job
 * and wakes the thread. service then records pending count and size per recipient in a static
 * table, runs avscan and calls processMails. processMails writes the temp file once per recipient
 * through a filter chain and deletes the temp file afterwards. servicePostProcess subtracts the
 * same counts again. The static instance counter and recipient table are shared by all instances
 * and guarded by the class lock and the table's own monitor.
 */
package net.welvora.mta;

import de.norvania.util.TimeFactory;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import net.welvora.event.KickForwarder;
import net.welvora.event.MTAEventQueue;
import net.welvora.io.LineReader;
import net.welvora.io.LineWriter;
import net.welvora.mailfilters.BayesianFilter;
import net.welvora.mailfilters.HeaderPreprocess;
import net.welvora.mailfilters.IPTracer;
import net.welvora.mailfilters.MailFilter;
import net.welvora.mailfilters.MailFilterChain;
import net.welvora.mailfilters.avscan.AVScan;
import net.welvora.mailfilters.avscan.AVScanResult;
import net.welvora.storage.MailHeaderRecord;
import net.welvora.util.Helper;
import net.welvora.util.MPA_Message;

/**
 * This is the mail tosser. All arriving mails are sorted into their
 * receipient's folders
 *
 */
public class MPA_ServerInstance extends ServerInstance
{
	/**
	 * Instances currently inside service; its highest value is stored as the peak statistic.
	 */
	private static volatile int intInstances = 0;
	private MPA_Message mpa = null;
	/**
	 * Maps a recipient to the count and total size of mail being tossed for it across all
	 * instances.
	 */
	private static Hashtable hshMPA_UserInfo = new Hashtable();

	class MPA_UserInfo
	{
		public long lngMailSize = 0L;
		public int intMails = 0;
	}

	public MPA_ServerInstance(String strInstanceID, ServerContainerConfig scc)
	{
		super(strInstanceID, scc);
		init();
		kickThread();
	}

	/**
	 * Returns false only when the mail went to quarantine; scanning off, a scan error, no files
	 * found or a copy error all return true, so tossing goes on normally.
	 */
	private boolean avscan()
	{
		if(!mpa.blnAVScan)
			return true;

		boolean blnInHeader = true;
		String strUID_Old = null, strUID_New = null;
		LineWriter lwNew = null;
		LineReader lrOld = null, lr = null;
		Vector vecFiles = null;
		AVScan av =null;

		scc.logContext.write("# AV Check ");

		av = new AVScan(scc.logContext);
		lr = null;

		try
		{
			lr = smManager.tempRead(mpa.strUID_Temp);
			vecFiles = av.process(lr);

			scc.logContext.write(new StringBuffer("D AV check found ")
						.append(vecFiles.size()).append(" files").toString());
		}
		catch(Throwable t)
		{
			scc.logContext.write("? Error during read/scan", t);
			return true;
		}
		finally
		{
			Helper.close(lr);
		}

		if(vecFiles.size() == 0) // No files found
			return true;

		// Copy the mail with the scan results added and, if an
		// infection was found, mark the "Subject:" header

		strUID_Old = mpa.strUID_Temp;
		// The scanned copy is written under a fresh UID; the old temp file is deleted only after
		// the copy succeeds.
		strUID_New = TimeFactory.createUID();

		blnInHeader = true; // We start in header
		boolean blnSubjectFound = false;
		String strBuffer = null;
		lrOld = null;
		lwNew = null;

		try
		{
			lrOld = smManager.tempRead(strUID_Old);
			lwNew = smManager.tempWrite(strUID_New);

			while((strBuffer = lrOld.readln()) != null)
			{
				// The first empty line ends the header: scan headers are written just before it,
				// plus a marked Subject when an infected mail had none.
				if((strBuffer.length() == 0) &&
					blnInHeader)
				{
					if(!blnSubjectFound &&
						av.hasInfection())
					lwNew.println(
						new StringBuffer("Subject: ")
							.append(av.getMarker())
							.toString());

					// Write message with scan results

					blnInHeader = false;
					lwNew.println(
						new StringBuffer("X-WelvoRa-AV-Scanner: ")
							.append(av.getInfo())
							.toString());

					for(int i = 0; i < vecFiles.size(); i++)
					{
						AVScanResult avr = (AVScanResult) vecFiles.elementAt(i);

						lwNew.println(
							new StringBuffer("X-WelvoRa-AV-Status: ")
							.append(avr.strFile_Attachment).append(", ")
							.append(avr.strInfection)
							.toString());
					}
				}

				// Modify subject line

				if(blnInHeader &&
					av.hasInfection() &&
					strBuffer.toLowerCase().startsWith("subject:"))
				{
					// Drops the "subject:" prefix and re-adds it with the marker, e.g. "Subject:
					// Hello" becomes "Subject: " plus the marker, a space and "Hello".
					strBuffer = strBuffer.substring("subject".length() + 1).trim();
					strBuffer = new StringBuffer("Subject: ")
						.append(av.getMarker()).append(" ")
						.append(strBuffer).toString();

					blnSubjectFound = true;
				}

				lwNew.println(strBuffer);
			}
			lwNew.flush();
		}
		catch(IOException e)
		{
			// On a copy error the new file is removed and the mail keeps its old UID, so it is
			// tossed unchanged.
			scc.logContext.write("? Error during copy mail", e);
			Helper.close(lrOld);
			Helper.close(lwNew);
			smManager.tempDelete(strUID_New);
			return true;
		}

		Helper.close(lrOld);
		Helper.close(lwNew);
		smManager.tempDelete(strUID_Old);

		// processMails and the final delete now use the rewritten copy.
		mpa.strUID_Temp = strUID_New;

		// Move infected mail to quarantine

		if(!scc.cnf.blnMPA_StopFilterAfterAV)
			return true;

		if(!av.hasInfection())
			return true;

		scc.logContext.write("# Tossing quarantine");
		// The quarantine mail takes its size and header processing from the first info block only,
		// has an empty sender and is due for retry at once.
		MPA_Infoblock mpi = (MPA_Infoblock) mpa.vecMPI.elementAt(0);
		MailHeaderRecord mhr = null;

		mhr = new MailHeaderRecord();

		mhr.setMailFrom("");
		mhr.setMailTo(av.getQuarantine());
		mhr.setExternalMail(false);
		mhr.setIsRelayMail(false);
		mhr.setMailDeleted(false);
		mhr.setMailSize(mpi.mhr.getMailSize());
		mhr.setTimeReceived(TimeFactory.getTime());
		mhr.setTimeNextRetry(mhr.getTimeReceived());
		mhr.setUID(TimeFactory.createUID());

		MailFilterChain mfc = new MailFilterChain(mhr, scc.logContext, smManager, scc.cnf);
		mfc.registerFilter(new HeaderPreprocess(mpi));

		smManager.mailWriteFromTemp(mfc, mhr, mpa.strUID_Temp);

		smManager.commit();

		// False makes processMails skip the recipients; it still deletes the temp file.
		return false;
	}

	public void dispose()
	{
		setThreadName();

		super.dispose();

		resetThreadName();
	}

	/**
	 * Recipients with nothing in progress report 0.
	 */
	public static int getMailCountForUser(String strUser)
	{
		MPA_UserInfo mpu = null;
		int intCount = 0;

		synchronized(hshMPA_UserInfo)
		{
			mpu = (MPA_UserInfo) hshMPA_UserInfo.get(strUser);
			if(mpu != null)
				intCount = mpu.intMails;
		}
		return intCount;
	}

	public static long getMailSizeForUser(String strUser)
	{
		MPA_UserInfo mpu = null;
		long lngSize = 0L;

		synchronized(hshMPA_UserInfo)
		{
			mpu = (MPA_UserInfo) hshMPA_UserInfo.get(strUser);
			if(mpu != null)
				lngSize = mpu.lngMailSize;
		}
		return lngSize;
	}

	private void init()
	{
	}

	/**
	 * Takes a single job at a time, overwriting any earlier one, and always reports acceptance.
	 */
	public boolean kickInstance(Object obj)
	{
		mpa = (MPA_Message) obj;
		loNotify.lo_notify();
		return true;
	}

	private void processMails()
	{
		boolean blnHadExternalMail = false;

		if(avscan()) // This method changes the UID when files were scanned
		{
			for(int i = 0; i < mpa.vecMPI.size(); i++)
			{
				MPA_Infoblock mpi = (MPA_Infoblock) mpa.vecMPI.elementAt(i);

				scc.logContext.write(new StringBuffer("# Tossing ").append(mpi.mhr.toString()).toString());

				// Filter chain creation

				MailFilterChain mfc = new MailFilterChain(mpi.mhr, scc.logContext, smManager, scc.cnf);

				// The system-wide filters are loaded manually

				mfc.registerFilter(new HeaderPreprocess(mpi));
				mfc.registerFilter(new IPTracer(mpi));
				mfc.registerFilter(new BayesianFilter());

				// The system-wide filters are loaded from config

				for(int c=0; c < scc.cnf.strFilters.length; c++)
				{
					String strClass = scc.cnf.strFilters[c];
					if(strClass.length() != 0)
					{
						MailFilter mf = null;
						try
						{
							mf = (MailFilter) Class.forName(strClass).newInstance();
							mfc.registerFilter(mf);
							scc.logContext.write(new StringBuffer("D Loaded mail filter class '").append(strClass).append("'").toString());
						}
						catch(Throwable t)
						{
							scc.logContext.write(new StringBuffer("? Cannot load filter class '").append(strClass).append("'").toString(), t);
							continue;
						}
					}
				}

				// Each recipient is written from the same temp file and committed on its own.
				smManager.mailWriteFromTemp(mfc, mpi.mhr, mpa.strUID_Temp);

				// All work done; relax

				smManager.commit();

				// Any external recipient causes one KickForwarder event after all recipients are
				// done.
				blnHadExternalMail |= mpi.mhr.getExternalMail();

				scc.logContext.write(new StringBuffer("D Done tossing ").append(mpi.mhr.toString()).toString());
			}
		}

		scc.logContext.write(new StringBuffer("D Delete Tempfile ").append(mpa.strUID_Temp).toString());

		smManager.tempDelete(mpa.strUID_Temp);

		if(blnHadExternalMail)
			MTAEventQueue.postEvent(new KickForwarder());
	}

	protected void service() throws IOException
	{
		// The class lock keeps the counter and the peak update consistent between instances.
		synchronized(MPA_ServerInstance.class)
		{
			intInstances++;
			scc.cnf.statrec.intMPA_peak = Math.max(scc.cnf.statrec.intMPA_peak, intInstances);
		}

		// Collect queue information to provide dropping

		try
		{
			synchronized(hshMPA_UserInfo)
			{
				for(int i = 0; i < mpa.vecMPI.size(); i++)
				{
					MPA_Infoblock mpi = (MPA_Infoblock) mpa.vecMPI.elementAt(i);
					MPA_UserInfo mui = (MPA_UserInfo) hshMPA_UserInfo.get(mpi.mhr.getMailTo());

					if(mui == null)
					{
						mui = new MPA_UserInfo();
						hshMPA_UserInfo.put(mpi.mhr.getMailTo(), mui);
					}

					mui.lngMailSize += mpi.mhr.getMailSize();
					mui.intMails++;
				}
			}
		}
		catch(Throwable t)
		{
			// A failure here is only logged; the mail is still tossed.
			scc.logContext.write("? Error collecting queue info ", t);
		}

		processMails();
		scc.logContext.write("D Mails tossed");
	}

	protected void servicePostProcess()
	{
		synchronized(MPA_ServerInstance.class)
		{
			intInstances--;
		}

		try
		{
			synchronized(hshMPA_UserInfo)
			{
				for(int i = 0; i < mpa.vecMPI.size(); i++)
				{
					MPA_Infoblock mpi = (MPA_Infoblock) mpa.vecMPI.elementAt(i);
					MPA_UserInfo mui = (MPA_UserInfo) hshMPA_UserInfo.get(mpi.mhr.getMailTo());

					if(mui != null)
					{
						mui.lngMailSize -= mpi.mhr.getMailSize();
						mui.intMails--;
						// The entry is dropped once count or size reaches zero or below, e.g.
						// mails of 1000 and 500 bytes leave count 1 and size 500 after the first
						// is finished.
						if((mui.intMails <= 0) || (mui.lngMailSize <= 0))
							hshMPA_UserInfo.remove(mpi.mhr.getMailTo());
					}
				}
			}
		}
		catch(Throwable t)
		{
			scc.logContext.write("? Error removing queue info ", t);
		}
	}
}
