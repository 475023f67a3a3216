/*
 * Command-line tool that reads filestorage.ini from the working directory and takes its keydatadir
 * setting, which defaults to ./misc/ when the file does not set it. It then renames every entry in
 * that directory whose name contains two '#' characters, replacing the text after the second '#'
 * with its hex form. If the ini file cannot be read, it prints a message and stops.
 */
package net.welvora.storage.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

import net.welvora.util.Helper;

public class ConvSpam {
	private final static String CONFIG = "filestorage.ini";

	/**
	 * Hex-encodes each character without zero padding and joins the codes with '-', so "AB" gives
	 * "41-42". The final dash is trimmed, and an empty input gives an empty string.
	 */
	private static String ascii2hex(String str){
		StringBuffer strb = new StringBuffer();
		for (int i = 0; i < str.length(); i++){
			strb.append(Integer.toHexString(str.charAt(i)));
			strb.append("-");
		}
		if (strb.length() > 0){
			strb.setLength(strb.length() - 1);
		}
		return strb.toString();
	}

	public static void main(String[] args) throws Throwable {
	    Properties prpConfig = new Properties();
		prpConfig.put("keydatadir", "./misc/");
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

		String strDir = Helper.platformPath(prpConfig.getProperty("keydatadir"));
		if (!strDir.endsWith(File.separator)){strDir += File.separator;}
		
		new File(strDir).mkdirs();
		File flDir = new File(strDir);
		String strFiles[] = flDir.list();
		for (int i = 0; i < strFiles.length; i++){
			String strName = strFiles[i];
			File flOld = new File(strDir, strName);
			
			// hex-encode the part of the file name after the second '#'
			int firstHash = strName.indexOf("#") + 1;
			// indexOf returns -1 when the character is absent, so after adding 1 a zero means no
			// '#' was found. For example, "a#b#AB" is renamed to "a#b#41-42".
			if (firstHash != 0){
				int secondHash = strName.indexOf("#", firstHash) + 1;
				if (secondHash != 0){
					File flNew = new File(strDir, strName.substring(0, secondHash) + ascii2hex(strName.substring(secondHash)));
					flOld.renameTo(flNew);
				}
			}
		}
		System.out.println("converted !");
	}
}
