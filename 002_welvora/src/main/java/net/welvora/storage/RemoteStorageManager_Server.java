/*
 * Runs the remote side of the storage manager protocol. It accepts TCP connections and serves each
 * one on its own thread with its own storage manager. Each Connection reads an int command code
 * from an ObjectInputStream, then reads that command's arguments and calls the matching
 * StorageManager method. The reply, or the Throwable that was raised, goes back through an
 * ObjectOutputStream. A logon must come before any other command. The accept thread and the
 * connection threads share vecConnections, blnIsRunning, logContext and cnfConfig. dispose clears
 * blnIsRunning before it closes the sockets, so every loop stops without logging an error.
 */
package net.welvora.storage;

import de.norvania.util.LogContext;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import net.welvora.config.Configuration;
import net.welvora.io.LineWriter;
import net.welvora.io.POP3OutputWriter;
import net.welvora.mta.WelvoRa;
import net.welvora.util.Helper;

/**
 * The server side of RemoteStorageManager_Client.
 * Listens on remote_host; every connection gets its own thread and
 * its own storage manager, which carries out the commands of
 * RemoteStorageManager_Const.
 */
public class RemoteStorageManager_Server extends Thread implements RemoteStorageManager_Const {

	/**
	 * One client session. It owns its socket, both object streams and a storage manager taken from
	 * Configuration, and it releases all of them in the finally block of run.
	 */
	public class Connection extends Thread {

		private Socket              sok;
		private ObjectOutputStream  oos;
		private ObjectInputStream   ois;
		private StorageManager      smManager;
		private String              strUser;
		/**
		 * Holds PRIVILEGE_NONE until a logon, then either the user's privilege or one of the
		 * LOGON_RESULT_ codes. run refuses commands while this value is below zero.
		 */
		private int                 intPrivilege;
		/**
		 * Cleared by command() when it meets an unknown code, so the loop ends right after the
		 * StorageException reply has been sent.
		 */
		private boolean             blnOpen;

		public Connection(Socket sok) {
			this.sok = sok;
			oos = null;
			ois = null;
			smManager = null;
			strUser = "";
			intPrivilege = UserRecord.PRIVILEGE_NONE;
			blnOpen = true;

			setName("Remote-Admin");
		} // Connection

		/**
		 * Closes only the socket. The blocked readInt in run then throws, and run's finally block
		 * closes the streams, disposes the manager and removes this connection from
		 * vecConnections.
		 */
		public void dispose() {
			Helper.close(sok);
		} // dispose

		public void run() {
			logContext.write("R Connection from "+sok.getInetAddress());
			try {
				// Each connection gets a separate manager instance, which is disposed when the
				// session ends.
				smManager = Configuration.getStorageManager(logContext);

				// the client opens its ObjectOutputStream first, so do we
				oos = new ObjectOutputStream(sok.getOutputStream());
				// Flushing sends the stream header now, so the client's ObjectInputStream
				// constructor can return. Otherwise both ends could wait on each other's header.
				oos.flush();
				ois = new ObjectInputStream(sok.getInputStream());

				// The loop ends on dispose, a cleared blnOpen, a logoff, a refused command or any
				// read or write failure.
				while (blnIsRunning && blnOpen) {
					int intCommand = ois.readInt();

					if (intCommand == USER_LOGON) {
						// A logon may be repeated, and each one overwrites intPrivilege and
						// strUser. The reply is the privilege int followed by the server version
						// string.
						logon(ois.readUTF(), ois.readUTF());
						oos.writeInt(intPrivilege);
						oos.writeUTF(WelvoRa.getVersion());
						oos.flush();
						oos.reset();
						continue;
					}
					if (intCommand == USER_LOGOFF) {
						logContext.write("R Logoff "+strUser);
						break;
					}
					// No arguments have been read for this command, so the stream position is
					// unknown and the session must end.
					if (intPrivilege < 0) {
						// arguments are not read, so the session ends here
						logContext.write("R Command "+intCommand+" refused before logon");
						// No StorageException is written for codes from SERVER_SHUTDOWN to
						// SERVER_FULLRESTART or for FORCE_FETCHMAIL. Once logged on, those same
						// commands get no reply further down.
						if ((intCommand < SERVER_SHUTDOWN || intCommand > SERVER_FULLRESTART) && intCommand != FORCE_FETCHMAIL) {
							oos.writeObject(new StorageException());
							oos.flush();
						}
						break;
					}
					// NOOP is left out of the log.
					if (intCommand != NOOP) {
						logContext.write("R "+strUser+": command "+intCommand);
					}

					// these get no reply
					if (intCommand == SERVER_SHUTDOWN) {
						smManager.adminShutdown();
						continue;
					}
					if (intCommand == SERVER_RESTART) {
						smManager.adminRestart();
						continue;
					}
					if (intCommand == SERVER_FULLRESTART) {
						smManager.adminFullRestart();
						continue;
					}
					if (intCommand == FORCE_FETCHMAIL) {
						smManager.adminForceFetchmail();
						continue;
					}

					// Any Throwable from command(), including one raised while reading its
					// arguments, is sent as the reply object and the session goes on. The client
					// has to check the type of what it reads.
					Object o = null;
					try {
						o = command(intCommand);
					} catch (Throwable t) {
						o = t;
					}
					oos.writeObject(o);
					oos.flush();
					// reset clears the stream's table of objects already sent. A record that is
					// changed and sent again then goes as a new copy, not as a back-reference to
					// the old one.
					oos.reset();
				}
			} catch (Throwable t) {
				// Once dispose has run, the exception from the closed socket is expected and is
				// not logged.
				if (blnIsRunning) {
					logContext.write("R Connection lost: "+t);
				}
			} finally {
				Helper.close(oos);
				Helper.close(ois);
				Helper.close(sok);
				if (smManager != null) {
					smManager.dispose();
				}
				// Removing the connection here keeps a later dispose of the server from reaching
				// it again.
				vecConnections.removeElement(this);
			}
			logContext.write("R Connection closed");
		} // run

		/**
		 * Sets intPrivilege to the logon result.
		 */
		private void logon(String strName, String strPass) {
			// A configured, non-empty admin user with a matching password gets PRIVILEGE_SUPERUSER
			// without any storage lookup. Any other name is looked up in lower case. Any Throwable
			// during the check gives LOGON_RESULT_OTHER_ERROR.
			try {
				if (cnfConfig.strRemote_Admin_User != null && cnfConfig.strRemote_Admin_User.length() > 0
						&& cnfConfig.strRemote_Admin_User.equals(strName) && strPass.equals(cnfConfig.strRemote_Admin_Pass)) {
					intPrivilege = UserRecord.PRIVILEGE_SUPERUSER;
				} else {
					UserRecord usr = smManager.userRead(Helper.toLowerCase(strName));
					if (usr == null) {
						intPrivilege = LOGON_RESULT_USER_NOT_FOUND;
					} else if (!usr.validatePassword(strPass)) {
						intPrivilege = LOGON_RESULT_PASSWORD_MISMATCH;
					} else {
						intPrivilege = usr.getPrivilege();
					}
				}
			} catch (Throwable t) {
				intPrivilege = LOGON_RESULT_OTHER_ERROR;
			}
			// strUser is set even when the logon fails, so later log lines show the name that was
			// tried.
			strUser = strName;
			logContext.write("R Logon "+strName+": "+intPrivilege);
		} // logon

		/**
		 * Reads the arguments of the command, carries it out and returns the reply.
		 */
		private Object command(int intCommand) throws Throwable {
			// Each case reads exactly its own arguments, in the order the client writes them.
			// Reading more or fewer would leave the stream out of step, and the next readInt would
			// land in the wrong place.
			switch (intCommand) {
			case NOOP:
				return new VoidAnswer();
			case LICENCESTATUS_GET:
				return smManager.licenceCheck();

			case DOMAIN_DELETE:
				smManager.domainDelete(ois.readUTF());
				return new VoidAnswer();
			case DOMAIN_READ_ALL:
				return smManager.domainReadAll();
			case DOMAIN_READ:
				return smManager.domainRead(ois.readUTF());
			case DOMAIN_WRITE:
				smManager.domainWrite((DomainRecord)ois.readObject());
				return new VoidAnswer();

			case MAIL_DELETE_ALL_BY_DOMAIN:
				smManager.mailDeleteAllByDomain(ois.readUTF());
				return new VoidAnswer();
			case MAIL_DELETE_ALL_BY_USER:
				smManager.mailDeleteAllByUser(ois.readUTF());
				return new VoidAnswer();
			case MAIL_GET_HEADERS_FOR_USER:
				return smManager.mailGetHeadersForUser(ois.readUTF());
			case MAIL_GET_HEADERS_FOR_DOMAIN:
				return smManager.mailGetHeadersForDomain(ois.readUTF());
			case MAIL_GET_HEADERS_TO_SEND: {
				// The int retry limit is read first, then the long retry delay.
				int intCount = ois.readInt();
				return smManager.mailGetHeadersToSend(intCount, ois.readLong());
			}
			case MAIL_GET_ALL_HEADERS:
				return smManager.mailGetAllHeaders();
			case MAIL_READ_BODY: {
				MailHeaderRecord mhr = (MailHeaderRecord)ois.readObject();
				// the lines go as block data, the reply object ends them
				POP3OutputWriter out = new POP3OutputWriter(new LineWriter(oos));
				try {
					smManager.mailReadBody(mhr, out);
				} finally {
					out.flush();
				}
				return new VoidAnswer();
			}
			case MAIL_READ_HEADER:
				return smManager.mailReadHeader(ois.readUTF());
			case MAIL_WRITE_HEADER:
				smManager.mailWriteHeader((MailHeaderRecord)ois.readObject());
				return new VoidAnswer();
			case MAIL_WRITE_FROM_STRING: {
				MailHeaderRecord mhr = (MailHeaderRecord)ois.readObject();
				smManager.mailWriteFromString(mhr, ois.readUTF());
				return new VoidAnswer();
			}

			case FILTER_DELETE:
				smManager.filterDelete(ois.readUTF());
				return new VoidAnswer();
			case FILTER_READ_ALL:
				return smManager.filterReadAll();
			case FILTER_READ:
				return smManager.filterRead(ois.readUTF());
			case FILTER_WRITE:
				smManager.filterWrite((FilterRecord)ois.readObject());
				return new VoidAnswer();

			case USER_DELETE_ALL_BY_DOMAIN:
				smManager.userDeleteAllByDomain(ois.readUTF());
				return new VoidAnswer();
			case USER_DELETE:
				smManager.userDelete(ois.readUTF());
				return new VoidAnswer();
			case USER_READ_ALL_BY_DOMAIN:
				return smManager.userReadAllByDomain(ois.readUTF());
			case USER_READ:
				return smManager.userRead(ois.readUTF());
			case USER_WRITE:
				smManager.userWrite((UserRecord)ois.readObject());
				return new VoidAnswer();

			case COMMIT:
				smManager.commit();
				return new VoidAnswer();
			case ROLLBACK:
				smManager.rollback();
				return new VoidAnswer();
			case CLEANUP:
				smManager.cleanup(ois.readBoolean());
				return new VoidAnswer();

			case FILE_DELETE:
				smManager.fileDelete(ois.readUTF());
				return new VoidAnswer();
			case FILE_LOAD: {
				String strName = ois.readUTF();
				// a complete deflate stream, empty on error
				DeflaterOutputStream dos = new DeflaterOutputStream(oos);
				try {
					smManager.fileLoad(strName, dos);
				} finally {
					dos.finish();
					oos.flush();
				}
				return new VoidAnswer();
			}
			case FILE_SAVE: {
				String strName = ois.readUTF();
				InflaterInputStream iis = new InflaterInputStream(ois);
				try {
					smManager.fileSave(strName, iis);
				} finally {
					// read the stream to its end, even if the file could not be opened
					byte[] bytBuffer = new byte[1024];
					while (iis.read(bytBuffer) != -1) ;
				}
				return new VoidAnswer();
			}
			case FILE_LIST:
				return smManager.fileList(ois.readUTF());
			case FILE_GET:
				return smManager.fileGet(ois.readUTF());

			case STATS_POLL:
				// A clone of the statistics object is serialized instead of the object that
				// statsGet returns.
				return smManager.statsGet().clone();
			case LOGGING_POLL:
				return smManager.logGet();

			case KEYDATA_DELETE: {
				String strAppl = ois.readUTF();
				String strUID = ois.readUTF();
				smManager.keyDataDelete(strAppl, strUID, ois.readUTF());
				return new VoidAnswer();
			}
			case KEYDATA_READ_ALL: {
				String strAppl = ois.readUTF();
				return smManager.keyDataReadAll(strAppl, ois.readUTF());
			}
			case KEYDATA_READ: {
				String strAppl = ois.readUTF();
				String strUID = ois.readUTF();
				return smManager.keyDataRead(strAppl, strUID, ois.readUTF());
			}
			case KEYDATA_WRITE: {
				String strAppl = ois.readUTF();
				String strUID = ois.readUTF();
				String strKey = ois.readUTF();
				smManager.keyDataWrite(strAppl, strUID, strKey, ois.readUTF());
				return new VoidAnswer();
			}

			case ACCOUNTING_READ_ALL:
				return smManager.accountingReadAll();
			case ACCOUNTING_READ:
				return smManager.accountingRead(ois.readUTF());

			case MAILINGLIST_DELETE:
				smManager.mailinglistDelete(ois.readUTF());
				return new VoidAnswer();
			case MAILINGLIST_READ_ALL:
				return smManager.mailinglistReadAll();
			case MAILINGLIST_READ:
				return smManager.mailinglistRead(ois.readUTF());
			case MAILINGLIST_WRITE:
				smManager.mailinglistWrite((MailingListRecord)ois.readObject());
				return new VoidAnswer();

			case QUOTA_EXCEEDED:
				// The boolean is wrapped because every reply is sent with writeObject.
				return Boolean.valueOf(smManager.quotaExceeded(ois.readUTF()));
			case QUOTA_CLEANUP:
				smManager.quotaCleanup();
				return new VoidAnswer();
			}
			// the arguments of an unknown command cannot be read: end the session
			logContext.write("R Unknown command "+intCommand);
			// The loop ends after this reply is sent, because the client's arguments can no longer
			// be skipped.
			blnOpen = false;
			return new StorageException();
		} // command

	} // Connection

	private LogContext      logContext;
	private Configuration   cnfConfig;
	private ServerSocket    ssok;
	/**
	 * A Vector is synchronized. The accept thread adds to it and each connection thread removes
	 * itself.
	 */
	private Vector          vecConnections;
	/**
	 * volatile, because the accept thread, every connection thread and the thread that calls
	 * dispose all read or write it.
	 */
	private volatile boolean blnIsRunning;

	/**
	 * Opens the server socket on remote_host and starts listening.
	 */
	public RemoteStorageManager_Server(LogContext logContext, Configuration cnfConfig) throws Throwable {
		this.logContext = logContext;
		this.cnfConfig = cnfConfig;
		vecConnections = new Vector();

		String strHost = Helper.splitIP_getHost(cnfConfig.strRemote_Host);
		int intPort = Helper.splitIP_getPort(cnfConfig.strRemote_Host, 411);
		InetAddress ina = null;
		// With "*" ina stays null, and ServerSocket then binds to all local addresses. The backlog
		// is 50 pending connections.
		if (!strHost.equals("*")) {
			ina = InetAddress.getByName(strHost);
		}
		ssok = new ServerSocket(intPort, 50, ina);
		logContext.write("R Listening on "+strHost+":"+intPort);

		blnIsRunning = true;
		setName("Remote-Server");
		// The constructor starts the accept thread itself. If the bind fails, the constructor
		// throws and no thread is started.
		start();
	} // RemoteStorageManager_Server

	/**
	 * Closes the server socket and all connections.
	 */
	public void dispose() {
		// The flag is cleared before anything is closed, so the exceptions that closing causes in
		// accept and readInt are not logged as faults.
		blnIsRunning = false;
		Helper.close(ssok);
		// The loop runs over a copy because each disposed connection removes itself from
		// vecConnections on its own thread.
		Vector vecTmp = (Vector)vecConnections.clone();
		for (int i = 0; i < vecTmp.size(); i++) {
			((Connection)vecTmp.elementAt(i)).dispose();
		}
	} // dispose

	public void run() {
		while (blnIsRunning) {
			try {
				// accept blocks until a client connects. Closing ssok in dispose makes it throw.
				Connection con = new Connection(ssok.accept());
				vecConnections.addElement(con);
				con.start();
			} catch (Throwable t) {
				if (blnIsRunning) {
					logContext.write("? Problem in accept() - abort", t);
				}
				// Any accept failure stops the server for good, whether or not the flag is still
				// set.
				break;
			}
		}
		logContext.write("R Stop");
	} // run

} // class RemoteStorageManager_Server
