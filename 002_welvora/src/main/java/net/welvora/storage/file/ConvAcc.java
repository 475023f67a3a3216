/*
 * Command-line conversion that reads filestorage.ini from the working directory, takes its accdir
 * setting, and rewrites every file in that directory in place. Each file is read fully into
 * memory, then written back with "*," before its first line and "I," before each later line.
 */
package net.welvora.storage.file;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.Properties;
import java.util.Vector;

import net.welvora.util.Helper;

public class ConvAcc {
	private final static String CONFIG = "filestorage.ini";
	
	public static void main(String[] args) throws Throwable {
	    Properties prpConfig = new Properties();
		// The default is set before load, so an ini file without accdir still names a directory; a
		// missing ini file ends the run.
		prpConfig.put("accdir", "./accounting/");
		InputStream in = null;
		try {
			in = new FileInputStream(CONFIG);
			prpConfig.load(in);
		} catch (Throwable t){
			System.out.println(CONFIG + " not found, abort");
			return;
		} finally {
			Helper.close(in);
		}

		String strAccDir = Helper.platformPath(prpConfig.getProperty("accdir"));
		if (!strAccDir.endsWith(File.separator)){strAccDir += File.separator;}
		
		// The directory is created first, so a fresh setup lists zero files.
		new File(strAccDir).mkdirs();
		File flDir = new File(strAccDir);
		String strFiles[] = flDir.list();
		// Nothing checks for an existing prefix, so a second run prefixes every line again.
		for (int i = 0; i < strFiles.length; i++){
			File flAcc = new File(strAccDir, strFiles[i]);

			Vector v = new Vector(100);
			System.out.print(flAcc.toString() + " read, ");
			BufferedReader br = new BufferedReader(new FileReader(flAcc));			
			String strBuffer = null;
			while ((strBuffer = br.readLine()) != null){
				v.addElement(strBuffer);
			}			
			br.close();

			// first line gets the "*," prefix, all others "I,"
			System.out.print("write, ");
			PrintWriter pw = new PrintWriter(new FileWriter(flAcc));
			for (int k = 0; k < v.size(); k++){
				strBuffer = (String)v.elementAt(k);
				if (k == 0){
					pw.println("*," + strBuffer);
				} else {
					pw.println("I," + strBuffer);
				}
			}
			pw.flush();
			pw.close();
			System.out.println(" converted !");
		}
	}

}
