package net.welvora.storage.file;

import de.norvania.util.LogContext;
import de.norvania.util.TimeFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.Vector;

import net.welvora.config.Configuration;
import net.welvora.io.LineReader;
import net.welvora.io.LineWriter;
import net.welvora.io.POP3OutputWriter;
import net.welvora.mailfilters.MailFilterChain;
import net.welvora.mta.MPA_ServerInstance;
import net.welvora.storage.AccountingRecord;
import net.welvora.storage.DomainRecord;
import net.welvora.storage.FilterRecord;
import net.welvora.storage.LocalStorageManager;
import net.welvora.storage.MailHeaderRecord;
import net.welvora.storage.MailingListRecord;
import net.welvora.storage.StorageRecord;
import net.welvora.storage.UserRecord;
import net.welvora.util.Helper;

/**
 * The default storage manager: one file per record in the directories named by filestorage.ini
 * (read each time an instance is made). Every change is written at once, so commit and rollback
 * have nothing to do. Several instances run in one JVM; they share one static lock.
 */
public class FileStorage extends LocalStorageManager {
	private final static String CONFIG = "filestorage.ini";
	private final static String EXT_HEADER = ".hdr";
	private final static String EXT_BODY = ".msg";
	private final static String ACC_TOTAL = "Total";

	private static final Object objLock = new Object();

	private String strAccDir = null;
	private String strKeyDataDir = null;
	private String strDomainDir = null;
	private String strUserDir = null;
	private String strFilterDir = null;
	private String strMailingListDir = null;
	private String strMailDir = null;
	private String strTempDir = null;


	public FileStorage(LogContext logContext, Configuration cnfConfig) {
		super(logContext, cnfConfig);
		Properties prpConfig = new Properties();
		prpConfig.put("accdir", "./accounting/");
		prpConfig.put("keydatadir", "./misc/");
		prpConfig.put("domaindir", "./domains/");
		prpConfig.put("userdir", "./users/");
		prpConfig.put("filterdir", "./filters/");
		prpConfig.put("mailinglistdir", "./mailinglists/");
		prpConfig.put("maildir", "./mails/");
		prpConfig.put("tempdir", "./temp/");
		InputStream in = null;
		try {
			in = new FileInputStream(CONFIG);
			prpConfig.load(in);
		} catch (IOException e) {
			// no filestorage.ini: the defaults apply
		} finally {
			Helper.close(in);
		}
		strAccDir = getDir(prpConfig, "accdir");
		strKeyDataDir = getDir(prpConfig, "keydatadir");
		strDomainDir = getDir(prpConfig, "domaindir");
		strUserDir = getDir(prpConfig, "userdir");
		strFilterDir = getDir(prpConfig, "filterdir");
		strMailingListDir = getDir(prpConfig, "mailinglistdir");
		strMailDir = getDir(prpConfig, "maildir");
		strTempDir = getDir(prpConfig, "tempdir");
	}

	private static String getDir(Properties prpConfig, String strKey) {
		String strDir = Helper.platformPath(prpConfig.getProperty(strKey).trim());
		if (!strDir.endsWith(File.separator)) {strDir += File.separator;}
		new File(strDir).mkdirs();
		return strDir;
	}


	// ========================================================================
	// file helpers
	// ========================================================================
	private static String readFile(String strDir, String strName) throws IOException {
		if (strName == null) return null;
		File fl = new File(strDir, strName);
		if (!fl.isFile()) return null;
		return new String(Files.readAllBytes(fl.toPath()), StandardCharsets.UTF_8);
	}

	/** the record of that file, filled by recordImport, or null when there is no such file */
	private static StorageRecord readRecord(String strDir, String strName, StorageRecord rec) throws IOException {
		String strData = null;
		synchronized (objLock) {strData = readFile(strDir, strName);}
		if (strData == null) return null;
		rec.recordImport(strData);
		return rec;
	}

	private static void writeFile(String strDir, String strName, String strData) throws IOException {
		Files.write(new File(strDir, strName).toPath(), strData.getBytes(StandardCharsets.UTF_8));
	}

	private static void deleteFile(String strDir, String strName) {
		if (strName != null) new File(strDir, strName).delete();
	}

	/** the file names of a directory, sorted */
	private static Vector listFiles(String strDir) {
		Vector vecFiles = new Vector();
		String[] strFiles = new File(strDir).list();
		if (strFiles != null) {
			for (int i = 0; i < strFiles.length; i++) vecFiles.addElement(strFiles[i]);
		}
		Helper.sortVector(vecFiles);
		return vecFiles;
	}

	private static String hex(String strKey) {
		StringBuffer strb = new StringBuffer();
		for (int i = 0; i < strKey.length(); i++) {
			if (i > 0) strb.append('-');
			strb.append(Integer.toHexString(strKey.charAt(i)));
		}
		return strb.toString();
	}

	private static String unhex(String strHex) {
		StringBuffer strb = new StringBuffer();
		if (strHex.length() == 0) return "";
		String[] strChars = strHex.split("-");
		for (int i = 0; i < strChars.length; i++) strb.append((char) Integer.parseInt(strChars[i], 16));
		return strb.toString();
	}


	// ========================================================================
	// accounting
	// ========================================================================
	protected Vector accountingRead_Impl(String strID) throws Throwable {
		synchronized (objLock) {
			return readAccounting(strID);
		}
	}

	private Vector readAccounting(String strID) throws IOException {
		Vector vecRecords = new Vector();
		String strData = readFile(strAccDir, strID);
		if (strData == null) return vecRecords;
		BufferedReader br = new BufferedReader(new StringReader(strData));
		String strLine = null;
		while ((strLine = br.readLine()) != null) {
			if (strLine.length() == 0) continue;
			AccountingRecord acc = new AccountingRecord();
			acc.parse(strLine);
			vecRecords.addElement(acc);
		}
		return vecRecords;
	}

	protected Vector accountingReadAll_Impl() throws Throwable {
		Vector vecIDs = new Vector();
		Vector vecFiles = listFiles(strAccDir);
		for (int i = 0; i < vecFiles.size(); i++) {
			String strID = (String) vecFiles.elementAt(i);
			if (strID.matches("M[DU][0-9]{6}|D[DU][0-9]{8}")) vecIDs.addElement(strID);
		}
		return vecIDs;
	}

	protected void accountingStore_Impl(String strType, String strUser, long lngBytesReceived, long lngBytesSent) {
		Date dat = new Date(TimeFactory.getTime());
		String strDay = new SimpleDateFormat("yyyyMMdd").format(dat);
		String strMonth = new SimpleDateFormat("yyyyMM").format(dat);
		String strDomain = Helper.splitUserName_getDomain(strUser);
		try {
			synchronized (objLock) {
				addAccounting("DU" + strDay, strType, strUser, lngBytesReceived, lngBytesSent);
				addAccounting("MU" + strMonth, strType, strUser, lngBytesReceived, lngBytesSent);
				addAccounting("DD" + strDay, strType, strDomain, lngBytesReceived, lngBytesSent);
				addAccounting("MD" + strMonth, strType, strDomain, lngBytesReceived, lngBytesSent);
			}
		} catch (IOException e) {
			throw new RuntimeException(e.toString());
		}
	}

	/** adds the bytes to the record of key and type and to the file's first record, its total */
	private void addAccounting(String strFile, String strType, String strKey, long lngRX, long lngTX) throws IOException {
		Vector vecRecords = readAccounting(strFile);
		if (vecRecords.size() == 0) vecRecords.addElement(new AccountingRecord("*", ACC_TOTAL, 0, 0));
		AccountingRecord accTotal = (AccountingRecord) vecRecords.elementAt(0);
		accTotal.lngBytesReceived += lngRX;
		accTotal.lngBytesSent += lngTX;

		AccountingRecord acc = null;
		for (int i = 1; i < vecRecords.size() && acc == null; i++) {
			AccountingRecord accTmp = (AccountingRecord) vecRecords.elementAt(i);
			if (accTmp.strKey.equals(strKey) && accTmp.strType.equals(strType)) acc = accTmp;
		}
		if (acc == null) {
			acc = new AccountingRecord(strType, strKey, 0, 0);
			vecRecords.addElement(acc);
		}
		acc.lngBytesReceived += lngRX;
		acc.lngBytesSent += lngTX;

		StringBuffer strb = new StringBuffer();
		for (int i = 0; i < vecRecords.size(); i++) strb.append(vecRecords.elementAt(i).toString());
		writeFile(strAccDir, strFile, strb.toString());
	}


	// ========================================================================
	// transactions and housekeeping
	// ========================================================================
	protected void commit_Impl() throws Throwable {
		// every change is written at once
	}

	protected void rollback_Impl() throws Throwable {
		// nothing to undo
	}

	protected void cleanup_Impl(boolean blnStartupMode) throws Throwable {
		synchronized (objLock) {
			if (blnStartupMode) {
				Vector vecFiles = listFiles(strTempDir);
				for (int i = 0; i < vecFiles.size(); i++) deleteFile(strTempDir, (String) vecFiles.elementAt(i));
			}
			Vector vecHeaders = readHeaders();
			for (int i = 0; i < vecHeaders.size(); i++) {
				MailHeaderRecord mhr = (MailHeaderRecord) vecHeaders.elementAt(i);
				if (blnStartupMode) {
					if (mhr.getMailLocked()) {
						mhr.setMailLocked(false);
						mhr.setMailLockedTimestamp(0);
						mailWriteHeader_Impl(mhr);
					}
				} else if (mhr.getMailDeleted()) {
					deleteMail(mhr);
				}
			}
		}
	}


	// ========================================================================
	// domains, users, filters, mailing lists
	// ========================================================================
	protected void domainDelete_Impl(String strDomain) throws Throwable {
		synchronized (objLock) {deleteFile(strDomainDir, Helper.toLowerCase(strDomain));}
	}

	protected Vector domainReadAll_Impl() throws Throwable {
		return listFiles(strDomainDir);
	}

	protected DomainRecord domainRead_Impl(String strDomain) throws Throwable {
		return (DomainRecord) readRecord(strDomainDir, Helper.toLowerCase(strDomain), new DomainRecord());
	}

	protected void domainWrite_Impl(DomainRecord dom) throws Throwable {
		synchronized (objLock) {writeFile(strDomainDir, dom.getDomainName(), dom.recordExport());}
	}

	protected void userDelete_Impl(String strUser) throws Throwable {
		synchronized (objLock) {deleteFile(strUserDir, Helper.toLowerCase(strUser));}
	}

	protected void userDeleteAllByDomain_Impl(String strDomain) throws Throwable {
		synchronized (objLock) {
			Vector vecUsers = userReadAllByDomain_Impl(strDomain);
			for (int i = 0; i < vecUsers.size(); i++) deleteFile(strUserDir, (String) vecUsers.elementAt(i));
		}
	}

	protected Vector userReadAllByDomain_Impl(String strDomain) throws Throwable {
		Vector vecUsers = new Vector();
		Vector vecFiles = listFiles(strUserDir);
		String strSuffix = "@" + Helper.toLowerCase(strDomain);
		for (int i = 0; i < vecFiles.size(); i++) {
			String strUser = (String) vecFiles.elementAt(i);
			if (strUser.endsWith(strSuffix)) vecUsers.addElement(strUser);
		}
		return vecUsers;
	}

	protected UserRecord userRead_Impl(String strUser) throws Throwable {
		return (UserRecord) readRecord(strUserDir, Helper.toLowerCase(strUser), new UserRecord());
	}

	protected void userWrite_Impl(UserRecord usr) throws Throwable {
		synchronized (objLock) {writeFile(strUserDir, usr.getUserName(), usr.recordExport());}
	}

	protected void filterDelete_Impl(String strName) throws Throwable {
		synchronized (objLock) {deleteFile(strFilterDir, strName);}
	}

	protected FilterRecord filterRead_Impl(String strName) throws Throwable {
		return (FilterRecord) readRecord(strFilterDir, strName, new FilterRecord());
	}

	protected Vector filterReadAll_Impl() throws Throwable {
		return listFiles(strFilterDir);
	}

	protected void filterWrite_Impl(FilterRecord fr) throws Throwable {
		synchronized (objLock) {writeFile(strFilterDir, fr.getName(), fr.recordExport());}
	}

	protected void mailinglistDelete_Impl(String strTarget) throws Throwable {
		synchronized (objLock) {deleteFile(strMailingListDir, Helper.toLowerCase(strTarget));}
	}

	protected Vector mailinglistReadAll_Impl() throws Throwable {
		return listFiles(strMailingListDir);
	}

	protected MailingListRecord mailinglistRead_Impl(String strTarget) throws Throwable {
		return (MailingListRecord) readRecord(strMailingListDir, Helper.toLowerCase(strTarget), new MailingListRecord());
	}

	protected void mailinglistWrite_Impl(MailingListRecord mlr) throws Throwable {
		synchronized (objLock) {writeFile(strMailingListDir, mlr.getName(), mlr.recordExport());}
	}


	// ========================================================================
	// key data: files <appl>#<user>#<hex(key)>
	// ========================================================================
	protected void keyDataDelete_Impl(String strApplName, String strUserName, String strKey) throws Throwable {
		synchronized (objLock) {deleteFile(strKeyDataDir, strApplName + "#" + strUserName + "#" + hex(strKey));}
	}

	protected String keyDataRead_Impl(String strApplName, String strUser, String strKey) throws Throwable {
		synchronized (objLock) {return readFile(strKeyDataDir, strApplName + "#" + strUser + "#" + hex(strKey));}
	}

	protected Vector keyDataReadAll_Impl(String strApplName, String strUserName) throws Throwable {
		Vector vecKeys = new Vector();
		Vector vecFiles = listFiles(strKeyDataDir);
		String strPrefix = strApplName + "#";
		if (strUserName.length() != 0) strPrefix += strUserName + "#";
		for (int i = 0; i < vecFiles.size(); i++) {
			String strFile = (String) vecFiles.elementAt(i);
			if (!strFile.startsWith(strPrefix)) continue;
			String strRest = strFile.substring(strPrefix.length());
			if (strUserName.length() != 0) {
				vecKeys.addElement(unhex(strRest));
			} else {
				// with user "" the users of this application are listed
				int intPos = strRest.indexOf('#');
				if (intPos == -1) continue;
				String strUser = strRest.substring(0, intPos);
				if (!vecKeys.contains(strUser)) vecKeys.addElement(strUser);
			}
		}
		return vecKeys;
	}

	protected void keyDataWrite_Impl(String strApplName, String strUserName, String strKey, String strData) throws Throwable {
		synchronized (objLock) {writeFile(strKeyDataDir, strApplName + "#" + strUserName + "#" + hex(strKey), strData);}
	}


	// ========================================================================
	// mails: <uid>.hdr holds the header record, <uid>.msg the text
	// ========================================================================
	/** all headers, oldest UID first */
	private Vector readHeaders() throws IOException {
		Vector vecHeaders = new Vector();
		synchronized (objLock) {
			Vector vecFiles = listFiles(strMailDir);
			for (int i = 0; i < vecFiles.size(); i++) {
				String strFile = (String) vecFiles.elementAt(i);
				if (!strFile.endsWith(EXT_HEADER)) continue;
				MailHeaderRecord mhr = (MailHeaderRecord) readRecord(strMailDir, strFile, new MailHeaderRecord());
				if (mhr != null) vecHeaders.addElement(mhr);
			}
		}
		return vecHeaders;
	}

	private void deleteMail(MailHeaderRecord mhr) {
		synchronized (objLock) {
			deleteFile(strMailDir, mhr.getUID() + EXT_HEADER);
			deleteFile(strMailDir, mhr.getUID() + EXT_BODY);
		}
	}

	protected void mailDeleteAllByDomain_Impl(String strDomain) throws Throwable {
		Vector vecHeaders = mailGetHeadersForDomain_Impl(strDomain);
		for (int i = 0; i < vecHeaders.size(); i++) deleteMail((MailHeaderRecord) vecHeaders.elementAt(i));
	}

	protected void mailDeleteAllByUser_Impl(String strUser) throws Throwable {
		Vector vecHeaders = readHeaders();
		for (int i = 0; i < vecHeaders.size(); i++) {
			MailHeaderRecord mhr = (MailHeaderRecord) vecHeaders.elementAt(i);
			if (mhr.getMailTo().equalsIgnoreCase(strUser)) deleteMail(mhr);
		}
	}

	protected Vector mailGetAllHeaders_Impl() throws Throwable {
		return readHeaders();
	}

	protected Vector mailGetHeadersForDomain_Impl(String strDomain) throws Throwable {
		Vector vecResult = new Vector();
		Vector vecHeaders = readHeaders();
		for (int i = 0; i < vecHeaders.size(); i++) {
			MailHeaderRecord mhr = (MailHeaderRecord) vecHeaders.elementAt(i);
			if (!mhr.getMailDeleted() && Helper.splitUserName_getDomain(mhr.getMailTo()).equalsIgnoreCase(strDomain)) vecResult.addElement(mhr);
		}
		return vecResult;
	}

	protected Vector mailGetHeadersForUser_Impl(String strUser) throws Throwable {
		Vector vecResult = new Vector();
		Vector vecHeaders = readHeaders();
		for (int i = 0; i < vecHeaders.size(); i++) {
			MailHeaderRecord mhr = (MailHeaderRecord) vecHeaders.elementAt(i);
			if (!mhr.getExternalMail() && !mhr.getMailDeleted() && mhr.getMailTo().equalsIgnoreCase(strUser)) vecResult.addElement(mhr);
		}
		return vecResult;
	}

	protected Vector mailGetHeadersToSend_Impl(int intUpperLimit, long lngRetryDelay) throws Throwable {
		long lngNow = TimeFactory.getTime();
		Vector vecResult = new Vector();
		Vector vecHeaders = readHeaders();
		for (int i = 0; i < vecHeaders.size(); i++) {
			MailHeaderRecord mhr = (MailHeaderRecord) vecHeaders.elementAt(i);
			if (!mhr.getExternalMail() || mhr.getIsHubMail() || mhr.getMailDeleted()) continue;
			if (mhr.getRetryCount() >= intUpperLimit || mhr.getTimeNextRetry() > lngNow) continue;
			// a lock older than the retry delay is stale
			if (mhr.getMailLocked() && lngNow - mhr.getMailLockedTimestamp() <= lngRetryDelay) continue;
			vecResult.addElement(mhr);
		}
		return vecResult;
	}

	protected void mailReadBody_Impl(MailHeaderRecord mhr, POP3OutputWriter out) throws Throwable {
		LineReader lr = new LineReader(new FileInputStream(new File(strMailDir, mhr.getUID() + EXT_BODY)));
		try {
			String strLine = null;
			while (!out.isFinished() && (strLine = lr.readln()) != null) out.println(strLine);
			out.flush();
		} finally {
			Helper.close(lr);
		}
	}

	protected MailHeaderRecord mailReadHeader_Impl(String strUID) throws Throwable {
		return (MailHeaderRecord) readRecord(strMailDir, strUID + EXT_HEADER, new MailHeaderRecord());
	}

	protected void mailWriteFromString_Impl(MailHeaderRecord mhr, String strMail) throws Throwable {
		LineWriter lw = new LineWriter(new FileOutputStream(new File(strMailDir, mhr.getUID() + EXT_BODY)));
		try {
			lw.write(strMail);
		} finally {
			Helper.close(lw);
		}
	}

	protected void mailWriteFromTemp_Impl(MailFilterChain mfc, MailHeaderRecord mhr, String strUID) throws Throwable {
		// pass 1: the filters look at every line, the final "." included
		LineReader lr = tempRead_Impl(strUID);
		try {
			String strLine = null;
			while ((strLine = lr.readln()) != null) mfc.analyze(strLine);
		} finally {
			Helper.close(lr);
		}
		if (mfc.canDelete()) return;

		// pass 2: the filters may change each line (a line may hold several, joined by CR LF)
		long lngSize = 0;
		lr = tempRead_Impl(strUID);
		LineWriter lw = null;
		try {
			lw = new LineWriter(new FileOutputStream(new File(strMailDir, mhr.getUID() + EXT_BODY)));
			String strLine = null;
			while ((strLine = lr.readln()) != null) {
				strLine = mfc.process(strLine);
				lw.println(strLine);
				lngSize += strLine.length() + 2;
			}
			lw.flush();
		} finally {
			Helper.close(lr);
			Helper.close(lw);
		}
		mhr.setMailSize(lngSize);
		mailWriteHeader_Impl(mhr);
	}

	protected void mailWriteHeader_Impl(MailHeaderRecord mhr) throws Throwable {
		synchronized (objLock) {writeFile(strMailDir, mhr.getUID() + EXT_HEADER, mhr.recordExport());}
	}


	// ========================================================================
	// quota
	// ========================================================================
	protected void quotaCleanup_Impl() throws Throwable {
		long lngNow = TimeFactory.getTime();
		Vector vecHeaders = readHeaders();
		for (int i = 0; i < vecHeaders.size(); i++) {
			MailHeaderRecord mhr = (MailHeaderRecord) vecHeaders.elementAt(i);
			if (mhr.getExternalMail()) continue;
			UserRecord usr = userRead_Impl(mhr.getMailTo());
			if (usr == null) continue;
			int intDays = 0;
			if (usr.getQuota_Usage() == UserRecord.QUOTA_INDIVIDUAL) {
				intDays = usr.getQuota_Days();
			} else if (usr.getQuota_Usage() == UserRecord.QUOTA_DOMAIN) {
				DomainRecord dom = domainRead_Impl(Helper.splitUserName_getDomain(usr.getUserName()));
				if (dom != null) intDays = dom.getQuota_Days();
			}
			if (intDays > 0 && mhr.getTimeReceived() < lngNow - intDays * 86400000L) deleteMail(mhr);
		}
	}

	protected boolean quotaExceeded_Impl(String strUser) throws Throwable {
		UserRecord usr = userRead_Impl(strUser);
		if (usr == null) return false;
		int intMails = 0;
		int intMB = 0;
		if (usr.getQuota_Usage() == UserRecord.QUOTA_INDIVIDUAL) {
			intMails = usr.getQuota_Mails();
			intMB = usr.getQuota_MB();
		} else if (usr.getQuota_Usage() == UserRecord.QUOTA_DOMAIN) {
			DomainRecord dom = domainRead_Impl(Helper.splitUserName_getDomain(usr.getUserName()));
			if (dom == null) return false;
			intMails = dom.getQuota_Mails();
			intMB = dom.getQuota_MB();
		}
		if (intMails == 0 && intMB == 0) return false;

		// stored mails plus those still queued in the MPA
		Vector vecHeaders = mailGetHeadersForUser_Impl(usr.getUserName());
		long lngCount = vecHeaders.size() + MPA_ServerInstance.getMailCountForUser(usr.getUserName());
		long lngSize = MPA_ServerInstance.getMailSizeForUser(usr.getUserName());
		for (int i = 0; i < vecHeaders.size(); i++) lngSize += ((MailHeaderRecord) vecHeaders.elementAt(i)).getMailSize();

		if (intMails > 0 && lngCount >= intMails) return true;
		if (intMB > 0 && lngSize >= intMB * 1024L * 1024L) return true;
		return false;
	}


	// ========================================================================
	// temp files
	// ========================================================================
	protected void tempDelete_Impl(String strUID) throws Throwable {
		new File(strTempDir, strUID).delete();
	}

	protected LineReader tempRead_Impl(String strTemp_UID) throws Throwable {
		return new LineReader(new FileInputStream(new File(strTempDir, strTemp_UID)));
	}

	protected LineWriter tempWrite_Impl(String strUID) throws Throwable {
		return new LineWriter(new FileOutputStream(new File(strTempDir, strUID)));
	}

	protected void tempWrite_Impl(String strUID, LineReader in) throws Throwable {
		LineWriter lw = tempWrite_Impl(strUID);
		try {
			String strLine = null;
			// only readln(): SMTPInputReader refuses read()
			while ((strLine = in.readln()) != null) lw.println(strLine);
			lw.flush();
		} finally {
			Helper.close(lw);
		}
	}


	public String toString() {
		return "FileStorage (mails: " + strMailDir + ", users: " + strUserDir + ", domains: " + strDomainDir + ")";
	}
}
