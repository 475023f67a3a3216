/*
 * Runs the external scanner command from the "exec" property on the directory holding the files,
 * then reads the "report" file it leaves there to set each AVScanResult's infection flags. All
 * entries share one directory, taken from the first entry. After the scanner exits and the report
 * exists, every entry is reset to not infected. Report lines between the second and third
 * separator lines are then matched against each entry's DOS name. The method returns true only if
 * some entry was marked infected.
 */
package net.welvora.mailfilters.avscan;

import de.norvania.util.LogContext;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Properties;
import java.util.Vector;

import net.welvora.util.Helper;

public class NormanAV extends AVScanExec {

	public NormanAV(Properties prpCnf, LogContext logContext) {
		super(prpCnf, logContext);
	}

	public String getInfo() {
		return "Norman Antivirus";
	}

	public boolean scan(Vector vecFiles) {

		// build command line
		String strExec = prpCnf.getProperty("exec");
		// The vector must not be empty, because elementAt(0) throws outside any try.
		String strTemp = ((AVScanResult) vecFiles.elementAt(0)).strDir;
		strExec += (" " + strTemp);

		// run Norman
		{
			Process process = null;
			try {
				// The scanner's console output is discarded, so a full pipe never blocks it.
				process = new ProcessBuilder(strExec.trim().split("\\s+")).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
				// Closing stdin means any prompt from the scanner reads end of input instead of
				// waiting.
				process.getOutputStream().close();
				process.waitFor();
			} catch (Throwable t) {
				logContext.write(t);
				return false;
			}
		}

		// check report file
		File flReport = new File(strTemp, "report");
		// Without a report, the flags keep whatever values they had before.
		if (!flReport.exists()) {
			return false;
		}

		// set flags
		for (int i = 0; i < vecFiles.size(); i++) {
			AVScanResult av = (AVScanResult) vecFiles.elementAt(i);
			av.blnInfected = false;
			av.strInfection = "not infected";
		}

		// any found?
		boolean blnInfection = false;

		// read report
		BufferedReader br = null;
		try {
			br = new BufferedReader(new FileReader(flReport));
			String strBuffer = null;
			int pos;
			int separatorCount = 0;
			while ((strBuffer = br.readLine()) != null) {
				if (strBuffer.startsWith("========================")) {
					separatorCount++;
				}
				// The counter stays at 2 from the second separator until the third, so only lines
				// in that section are checked.
				if (separatorCount == 2) {
					for (int i = 0; i < vecFiles.size(); i++) {
						AVScanResult av = (AVScanResult) vecFiles.elementAt(i);
						pos = strBuffer.indexOf(av.strFile_DOS);
						if (pos != -1) {
							// analyze if really we have an infection
							boolean blnOtherError = false;
							blnOtherError |= strBuffer.indexOf("Could not unpack archive") != -1;
							blnOtherError |= strBuffer.indexOf("Error during scanning of") != -1;
							// A matching line that reports an unpack or scan error leaves the
							// entry counted as clean.
							if (!blnOtherError) {
								blnInfection = true;
								av.blnInfected = true;
								pos = strBuffer.indexOf("->");
								// For example, "x.exe -> W32/Foo" stores "W32/Foo".
								av.strInfection = strBuffer.substring(pos + 2).trim();
							}
						}
					}
				}
				// end of report reached
				if (separatorCount == 3) {
					return blnInfection;
				}
			}
			return blnInfection;
		} catch (Throwable t) {
			logContext.write(t);
		} finally {
			Helper.close(br);
		}

		// Reached only after an exception while reading the report.
		return false;
	}
}// class
