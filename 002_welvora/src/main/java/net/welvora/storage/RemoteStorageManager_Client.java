/*
 * Forwards each storage operation of the abstract StorageManager over one TCP connection to a
 * remote peer, through a pair of object streams. connectToServer must run first: it opens the
 * socket, builds the streams, sends the logon and starts a NoopThread that pings every 30 seconds.
 * Most requests write an int opcode from RemoteStorageManager_Const and their arguments, flush,
 * read one reply object, rethrow it if it is a Throwable and otherwise cast it to the result type.
 * Every exchange, pings included, synchronizes on the socket, so one request and its reply never
 * interleave with another. dispose stops the ping thread, sends a logoff and closes the streams
 * and socket.
 */
package net.welvora.storage;

import de.norvania.util.InitializationException;
import de.norvania.util.LockObject;
import de.norvania.util.LogContext;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Vector;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import net.welvora.config.Configuration;
import net.welvora.io.LineReader;
import net.welvora.io.LineWriter;
import net.welvora.io.POP3OutputWriter;
import net.welvora.io.RemoteFile;
import net.welvora.mailfilters.MailFilterChain;
import net.welvora.util.Helper;

/**
 * Implements the StorageManager by using a remote connection via Sockets.
 * The actual implementation and the local Storage are defined on the
 * remote-side.
 *
 */
public class RemoteStorageManager_Client extends StorageManager implements RemoteStorageManager_Const {

	/**
	 * Keeps the connection alive by sending a NOOP request at a fixed interval and checking the
	 * reply, under the same socket lock the client's request methods take.
	 */
	public static class NoopThread extends Thread {

		/**
		 * Owning client; the thread uses its socket, streams and log directly.
		 */
		RemoteStorageManager_Client client;
		/**
		 * Wait in milliseconds between pings; run divides it by 1000 for its start message, so
		 * 30000 is logged as 30 sec.
		 */
		private long        lngNT_Timer;
		/**
		 * Cleared only by dispose and tested after each wait, so a wake-up caused by dispose ends
		 * the loop instead of sending one more ping.
		 */
		private boolean     blnNT_IsRunning;
		/**
		 * Serves both as the timed wait between pings and as the object dispose notifies.
		 */
		private LockObject  objNT_Lock;

		/**
		 * The thread starts itself at the end of construction, so the caller receives a running
		 * thread and must not call start again, which Thread would reject with
		 * IllegalThreadStateException.
		 */
		public NoopThread(RemoteStorageManager_Client client, long lngTimer) {
			this.client = client;
			this.lngNT_Timer = 0;
			this.blnNT_IsRunning = true;
			this.objNT_Lock = new LockObject();

			this.lngNT_Timer = lngTimer;
			setName("Noop-Thread");
			start();
		} // NOop-Thread

		public void dispose() {
			// The flag is cleared before lo_notify so that whenever run resumes it finds false and
			// leaves the loop.
			blnNT_IsRunning = false;
			objNT_Lock.lo_notify();
			objNT_Lock.dispose();
		} // dispose

		public void run() {
			client.logContext.write("# Started. Ping: "+(lngNT_Timer / 1000)+" sec");
			while(true) {
				// Ping
				objNT_Lock.lo_wait(lngNT_Timer);
				// Tested right after the wait, so a dispose during the wait ends the thread
				// without writing another NOOP.
				if (!blnNT_IsRunning) break;

				// Without this lock a NOOP could be written between another caller's request and
				// its reply, and each side would then read the other's answer.
				synchronized (client.sok) {
					 try {
						client.oos.writeInt(NOOP);
						client.oos.flush();
						Object o = client.ois.readObject();
						// reset clears the output stream's handle table, so objects written later
						// are sent in full rather than as back-references to earlier ones, and the
						// table does not grow over the connection's life.
						client.oos.reset();
						// The peer reports failures by sending the Throwable itself as the reply;
						// rethrowing it routes it into the catch below.
						if (o instanceof Throwable) {
							throw (Throwable)o;
						}
					 } catch (Throwable ex) {
						client.logContext.write("? Error in NoopThread", ex);
						// Any error, including an I/O failure on a closed socket, ends the thread;
						// connectToServer is the only place in this class that creates a new one.
						break;
					}
				}
			}
			client.logContext.write("# Stop");
		} // run

	} // NoopThread

	/**
	 * Connection socket and the monitor every exchange locks on; it is null until connectToServer,
	 * so a request made before connecting fails with NullPointerException at its synchronized
	 * block.
	 */
	private Socket               sok;
	/**
	 * Request stream; connectToServer creates it before the reply stream below.
	 */
	private ObjectOutputStream   oos;
	private ObjectInputStream    ois;
	/**
	 * Host and port taken from the address given to connectToServer, with 411 passed to
	 * Helper.splitIP_getPort as its fallback port.
	 */
	private String               strRemote_IP;
	private int                  intRemote_Port;
	/**
	 * Login user and password, set blank while connecting and filled in only after the logon
	 * exchange completes.
	 */
	private String               strRemote_User;
	private String               strRemote_Pass;
	/**
	 * Version string the peer sends in its logon reply; shown by toString.
	 */
	private String               strRemote_Version;
	/**
	 * Ping thread created by connectToServer and stopped by dispose.
	 */
	private NoopThread           thrdNoop;

	public RemoteStorageManager_Client(LogContext logContext, Configuration cnfConfig) {
		// Every connection field stays null here; nothing is opened until connectToServer.
		super(logContext, cnfConfig);

		sok = null;
		oos = null;
		ois = null;
		strRemote_IP = null;
		intRemote_Port = 0;
		strRemote_User = null;
		strRemote_Pass = null;
		strRemote_Version = null;
		thrdNoop = null;

	} // RemoteStorageManager_Client

	protected Vector accountingReadAll_Impl() throws Throwable {
		// Writes the opcode, flushes so the peer sees the request, then blocks in readObject until
		// the reply arrives, holding the socket lock for the whole exchange.
		synchronized (sok) {
			oos.writeInt(ACCOUNTING_READ_ALL);
			oos.flush();
			Object o = ois.readObject();
			oos.reset();
			if (o instanceof Throwable) {
				throw (Throwable)o;
			}
			return (Vector)o;
		}
	} // accountingReadAll_Impl

	protected Vector accountingRead_Impl(String strID) throws Throwable {
		synchronized (sok) {
			oos.writeInt(ACCOUNTING_READ);
			oos.writeUTF(strID);
			oos.flush();
			Object o = ois.readObject();
			oos.reset();
			if (o instanceof Throwable) {
				throw (Throwable)o;
			}
			return (Vector)o;
		}
	} // accountingRead_Impl

	protected void accountingStore_Impl(String strType, String strUser, long lngBytesReceived, long lngBytesSent) {
		// Always throws StorageException, so accounting records cannot be stored through this
		// client.
		throw new StorageException();
	} // accountingStore_Impl

	protected void adminForceFetchmail_Impl() throws Throwable {
		// Admin commands write only their opcode and read no reply, so the peer must send nothing
		// back, or the next readObject on this stream would take that answer as its own.
		synchronized (sok) {
			oos.writeInt(FORCE_FETCHMAIL);
			oos.flush();
			oos.reset();
		}
	} // adminForceFetchmail_Impl

	protected void adminFullRestart_Impl() throws Throwable {
		synchronized (sok) {
			oos.writeInt(SERVER_FULLRESTART);
			oos.flush();
			oos.reset();
		}
	} // adminFullRestart_Impl

	protected void adminRestart_Impl() throws Throwable {
		synchronized (sok) {
			oos.writeInt(SERVER_RESTART);
			oos.flush();
			oos.reset();
		}
	} // adminRestart_Impl

	protected void adminShutdown_Impl() throws Throwable {
		synchronized (sok) {
			oos.writeInt(SERVER_SHUTDOWN);
			oos.flush();
			oos.reset();
		}
	} // adminShutdown_Impl

	protected void cleanup_Impl(boolean blnStartupMode) throws Throwable {
		synchronized (sok) {
			oos.writeInt(CLEANUP);
			// The startup flag follows the opcode as a single boolean; only a Throwable in the
			// reply has any effect.
			oos.writeBoolean(blnStartupMode);
			oos.flush();
			Object o = ois.readObject();
			oos.reset();
			if (o instanceof Throwable) {
				throw (Throwable)o;
			}
		}
	} // cleanup_Impl

	protected void commit_Impl() throws Throwable {
		synchronized (sok) {
			// No arguments are sent; any non-Throwable reply is ignored.
			oos.writeInt(COMMIT);
			oos.flush();
			Object o = ois.readObject();
			oos.reset();
			if (o instanceof Throwable) {
				throw (Throwable)o;
			}
		}
	} // commit_Impl

	/**
	 * Connects to the remote-server with the given Logindata.
	 *
	 * @param strIP         remote IP
	 * @param strUser       remote Login-User
	 * @param strPass       remote Login-Password
	 * @throws InitializationException   if cannot connect to the remote-server.
	 * @return					logon result sent by the remote-server
	 */
	public int connectToServer(String strIP, String strUser, String strPass) {
		// Reconnecting first tears down the old connection, including its ping thread and logoff.
		if (sok != null) {
			dispose();
		}

		int intResult = 0;

		// User and password stay blank until logon completes, so toString after a failed attempt
		// shows an empty user.
		strRemote_User = "";
		strRemote_Pass = "";

		strRemote_IP = Helper.splitIP_getHost(strIP);
		intRemote_Port = Helper.splitIP_getPort(strIP, 411);

		strRemote_Version = "";

		// Open TCP-Connection
		try {
			// Socket failures, like the stream and logon failures below, are logged with their
			// cause and then raised as InitializationException without it.
			sok = new Socket(strRemote_IP, intRemote_Port);
		} catch (Throwable e) {
			logContext.write("? Cannot open Socket"+
				" IP="+strRemote_IP+", Port="+intRemote_Port, e);
			throw new InitializationException();
		}
			
		// Open the NetStreams
		try {
			// The output stream must come first: ObjectOutputStream writes its header on
			// construction, while the ObjectInputStream constructor blocks until it has read the
			// peer's header, so building the input first on both ends would deadlock.
			oos = new ObjectOutputStream(sok.getOutputStream());
			ois = new ObjectInputStream (sok.getInputStream());
			intResult = LOGON_RESULT_OTHER_ERROR;
		} catch (Throwable e) {
			logContext.write("? Cannot create streams", e);
			throw new InitializationException();
		}

		// Do Logon
		try {
			oos.writeInt(USER_LOGON);
			oos.writeUTF(strUser);
			oos.writeUTF(strPass);
			oos.flush();
			// The logon reply is a raw int followed by a UTF version string, not one object as in
			// the other requests.
			intResult = ois.readInt();
			strRemote_Version = ois.readUTF();
			oos.reset();
		} catch (Throwable e) {
			logContext.write("? Error during logon", e);
			throw new InitializationException();
		}

		// Start the NoOp-Thread
		thrdNoop = new NoopThread(this, 30000);

		// Credentials are kept only after the logon reply has been read and the ping thread
		// started.
		strRemote_User = strUser;
		strRemote_Pass = strPass;

		// The code is returned as the peer sent it and not checked here, so the caller decides
		// whether the logon was accepted; the connection and ping thread stay open either way.
		return intResult;
	} // connectToServer

	public void dispose() {
		// Before any connection only super.dispose runs.
		if (sok != null) {
			if (thrdNoop != null) {
				// Stopped before the logoff so no ping is written after it.
				thrdNoop.dispose();
				thrdNoop = null;
			}
			synchronized (sok) {
				try {
					// Logoff errors are swallowed so the streams and socket are still closed when
					// the connection is already broken.
					oos.writeInt(USER_LOGOFF);
					oos.flush();
					oos.reset();
				} catch (Throwable e) {
				}
				Helper.close(oos);
				Helper.close(ois);
				Helper.close(sok);
			}
			oos = null;
			ois = null;
			sok = null;
		}
		// Runs whether or not a connection existed.
		super.dispose();
	} // dispose

	protected void domainDelete_Impl(String strDOMAIN) throws Throwable {
		synchronized (sok) {
			// The domain name is sent as one UTF string after the opcode.
			oos.writeInt(DOMAIN_DELETE);
			oos.writeUTF(strDOMAIN);
			oos.flush();
			Object o = ois.readObject();
			oos.reset();
			if (o instanceof Throwable) {
				throw (Throwable)o;
			}
		}
	} // domainDelete_Impl

	protected Vector domainReadAll_Impl() throws Throwable {
		synchronized (sok) {
			oos.writeInt(DOMAIN_READ_ALL);
			oos.flush();
			Object o = ois.readObject();
			oos.reset();
			if (o instanceof Throwable) {
				throw (Throwable)o;
			}
			return (Vector)o;
		}
	} // domainReadAll_Impl

	/**
	 * The reply is cast to DomainRecord; a null reply is returned as null.
	 */
	protected DomainRecord domainRead_Impl(String strDOMAIN) throws Throwable {
		synchronized (sok) {
			oos.writeInt(DOMAIN_READ);
			oos.writeUTF(strDOMAIN);
			oos.flush();
			Object o = ois.readObject();
			oos.reset();
			if (o instanceof Throwable) {
				throw (Throwable)o;
			}
			return (DomainRecord)o;
		}
	} // domainRead_Impl

	protected void domainWrite_Impl(DomainRecord dom) throws Throwable {
		synchronized (sok) {
			oos.writeInt(DOMAIN_WRITE);
			// Records go out with writeObject; the reset after the reply makes a later write of
			// the same record send its current fields, not a reference to the copy already sent.
			oos.writeObject(dom);
			oos.flush();
			Object o = ois.readObject();
			oos.reset();
			if (o instanceof Throwable) {
				throw (Throwable)o;
			}
		}
	} // domainWrite_Impl

	protected void fileDelete_Impl(String strName) throws Throwable {
		synchronized (sok) {
			oos.writeInt(FILE_DELETE);
			oos.writeUTF(strName);
			oos.flush();
			Object o = ois.readObject();
			oos.reset();
			if (o instanceof Throwable) {
				throw (Throwable)o;
			}
		}
	} // fileDelete_Impl

	/**
	 * The reply is the file's description as built by the peer, not its content; fileLoad_Impl
	 * streams content.
	 */
	protected RemoteFile fileGet_Impl(String strName) throws Throwable {
		synchronized (sok) {
			oos.writeInt(FILE_GET);
			oos.writeUTF(strName);
			oos.flush();
			Object o = ois.readObject();
			oos.reset();
			if (o instanceof Throwable) {
				throw (Throwable)o;
			}
			return (RemoteFile)o;
		}
	} // fileGet_Impl

	/**
	 * The reply is cast to a RemoteFile array for the given directory name.
	 */
	protected RemoteFile[] fileList_Impl(String strDir) throws Throwable {
		synchronized (sok) {
			oos.writeInt(FILE_LIST);
			oos.writeUTF(strDir);
			oos.flush();
			Object o = ois.readObject();
			oos.reset();
			if (o instanceof Throwable) {
				throw (Throwable)o;
			}
			return (RemoteFile[])o;
		}
	} // fileList_Impl

	protected void fileLoad_Impl(String strName, OutputStream stm) throws Throwable {
		synchronized (sok) {
			oos.writeInt(FILE_LOAD);
			oos.writeUTF(strName);
			oos.flush();
			{
				byte[]          bytBuffer = new byte[1024];
				int             i = 0;
				// The inflater reads the compressed body straight from the object stream and
				// returns -1 at the end of the compressed data, after which the status object
				// follows on the same stream.
				InflaterInputStream iis = new InflaterInputStream(ois);
				while ((i = iis.read(bytBuffer)) != -1) {
					// Copied in pieces of up to 1024 bytes as the inflater returns them; a
					// 2500-byte file arrives as at least three writes, for example 1024, 1024 and
					// 452 bytes.
					stm.write(bytBuffer, 0, i);
				}
				stm.flush();
			}
			// The status is read only after the whole body, so an error from the peer surfaces
			// after stm may already hold some bytes.
			Object o = ois.readObject();
			oos.reset();
			if (o instanceof Throwable) {
				throw (Throwable)o;
			}
		}
	} // fileLoad_Impl

	protected void fileSave_Impl(String strName, InputStream stm) throws Throwable {
		synchronized (sok) {
			oos.writeInt(FILE_SAVE);
			oos.writeUTF(strName);
			oos.flush();
			{
				byte[]              bytBuffer = new byte[1024];
				int                 i = 0;
				// Compresses the source stream straight onto the object stream, 1024 bytes of
				// input at a time.
				DeflaterOutputStream dos = new DeflaterOutputStream(oos);

				while ((i = stm.read(bytBuffer)) != -1) {
					dos.write(bytBuffer, 0, i);
				}
				// finish writes the remaining compressed data and end marker without closing,
				// since closing the deflater would also close oos and the socket stream under it.
				dos.finish();
				// Pushes the compressed tail to the peer before waiting for its status reply.
				oos.flush();
			}
			Object o = ois.readObject();
			oos.reset();
			if (o instanceof Throwable) {
				throw (Throwable)o;
			}
		}
	} // fileSave_Impl

	protected void filterDelete_Impl(String strNAME) throws Throwable {
		synchronized (sok) {
			oos.writeInt(FILTER_DELETE);
			oos.writeUTF(strNAME);
			oos.flush();
			Object o = ois.readObject();
			oos.reset();
			if (o instanceof Throwable) {
				throw (Throwable)o;
			}
		}
	} // filterDelete_Impl

	protected Vector filterReadAll_Impl() throws Throwable {
		synchronized (sok) {
			oos.writeInt(FILTER_READ_ALL);
			oos.flush();
			Object o = ois.readObject();
			oos.reset();
			if (o instanceof Throwable) {
				throw (Throwable)o;
			}
			return (Vector)o;
		}
	} // filterReadAll_Impl

	protected FilterRecord filterRead_Impl(String strNAME) throws Throwable {
		synchronized (sok) {
			oos.writeInt(FILTER_READ);
			oos.writeUTF(strNAME);
			oos.flush();
			Object o = ois.readObject();
			oos.reset();
			if (o instanceof Throwable) {
				throw (Throwable)o;
			}
			return (FilterRecord)o;
		}
	} // filterRead_Impl

	protected void filterWrite_Impl(FilterRecord fil) throws Throwable {
		synchronized (sok) {
			oos.writeInt(FILTER_WRITE);
			oos.writeObject(fil);
			oos.flush();
			Object o = ois.readObject();
			oos.reset();
			if (o instanceof Throwable) {
				throw (Throwable)o;
			}
		}
	} // filterWrite_Impl

	protected void keyDataDelete_Impl(String strApplication, String strUID, String strKey) throws Throwable {
		synchronized (sok) {
			oos.writeInt(KEYDATA_DELETE);
			// Application, UID and key are sent as three UTF strings in this order, which the peer
			// must read back in the same order.
			oos.writeUTF(strApplication);
			oos.writeUTF(strUID);
			oos.writeUTF(strKey);
			oos.flush();
			Object o = ois.readObject();
			oos.reset();
			if (o instanceof Throwable) {
				throw (Throwable)o;
			}
		}
	} // keyDataDelete_Impl

	protected Vector keyDataReadAll_Impl(String strApplication, String strUID) throws Throwable {
		synchronized (sok) {
			// Sends application and UID only; the reply lists that user's entries for the
			// application.
			oos.writeInt(KEYDATA_READ_ALL);
			oos.writeUTF(strApplication);
			oos.writeUTF(strUID);
			oos.flush();
			Object o = ois.readObject();
			oos.reset();
			if (o instanceof Throwable) {
				throw (Throwable)o;
			}
			return (Vector)o;
		}
	} // keyDataReadAll_Impl

	protected String keyDataRead_Impl(String strApplication, String strUID, String strKey) throws Throwable {
		synchronized (sok) {
			oos.writeInt(KEYDATA_READ);
			oos.writeUTF(strApplication);
			oos.writeUTF(strUID);
			oos.writeUTF(strKey);
			oos.flush();
			Object o = ois.readObject();
			oos.reset();
			if (o instanceof Throwable) {
				throw (Throwable)o;
			}
			return (String)o;
		}
	} // keyDataRead_Impl

	protected void keyDataWrite_Impl(String strApplication, String strUID, String strKey, String strData) throws Throwable {
		synchronized (sok) {
			oos.writeInt(KEYDATA_WRITE);
			oos.writeUTF(strApplication);
			oos.writeUTF(strUID);
			oos.writeUTF(strKey);
			// writeUTF limits each string to 65535 encoded bytes; longer data throws
			// UTFDataFormatException instead of sending the request.
			oos.writeUTF(strData);
			oos.flush();
			Object o = ois.readObject();
			oos.reset();
			if (o instanceof Throwable) {
				throw (Throwable)o;
			}
		}
	} // keyDataWrite_Impl

	protected String licenceCheck_Impl() throws Throwable {
		synchronized (sok) {
			oos.writeInt(2);
			oos.flush();
			Object o = ois.readObject();
			oos.reset();
			if (o instanceof Throwable) {
				throw (Throwable)o;
			}
			// A null reply yields null; any other non-Throwable reply must be a String.
			if (o == null) return null;
			return (String)o;
		}
	} // licenceCheck_Impl

	protected String[] logGet_Impl() throws Throwable {
		synchronized (sok) {
			// Polls the peer's log; a null reply, meaning no lines, is returned as null.
			oos.writeInt(LOGGING_POLL);
			oos.flush();
			Object o = ois.readObject();
			oos.reset();
			if (o instanceof Throwable) {
				throw (Throwable)o;
			}
			if (o == null) return null;
			return (String[])o;
		}
	} // logGet_Impl

	protected void mailDeleteAllByDomain_Impl(String strDOMAIN) throws Throwable {
		synchronized (sok) {
			oos.writeInt(MAIL_DELETE_ALL_BY_DOMAIN);
			oos.writeUTF(strDOMAIN);
			oos.flush();
			Object o = ois.readObject();
			oos.reset();
			if (o instanceof Throwable) {
				throw (Throwable)o;
			}
		}
	} // mailDeleteAllByDomain_Impl

	protected void mailDeleteAllByUser_Impl(String strUID) throws Throwable {
		synchronized (sok) {
			oos.writeInt(MAIL_DELETE_ALL_BY_USER);
			oos.writeUTF(strUID);
			oos.flush();
			Object o = ois.readObject();
			oos.reset();
			if (o instanceof Throwable) {
				throw (Throwable)o;
			}
		}
	} // mailDeleteAllByUser_Impl

	protected Vector mailGetAllHeaders_Impl() throws Throwable {
		synchronized (sok) {
			oos.writeInt(MAIL_GET_ALL_HEADERS);
			oos.flush();
			Object o = ois.readObject();
			oos.reset();
			if (o instanceof Throwable) {
				throw (Throwable)o;
			}
			return (Vector)o;
		}
	} // mailGetAllHeaders_Impl

	protected Vector mailGetHeadersForDomain_Impl(String strDOMAIN) throws Throwable {
		synchronized (sok) {
			oos.writeInt(MAIL_GET_HEADERS_FOR_DOMAIN);
			oos.writeUTF(strDOMAIN);
			oos.flush();
			Object o = ois.readObject();
			oos.reset();
			if (o instanceof Throwable) {
				throw (Throwable)o;
			}
			return (Vector)o;
		}
	} // mailGetHeadersForDomain_Impl

	protected Vector mailGetHeadersForUser_Impl(String strUID) throws Throwable {
		synchronized (sok) {
			oos.writeInt(MAIL_GET_HEADERS_FOR_USER);
			oos.writeUTF(strUID);
			oos.flush();
			Object o = ois.readObject();
			oos.reset();
			if (o instanceof Throwable) {
				throw (Throwable)o;
			}
			return (Vector)o;
		}
	} // mailGetHeadersForUser_Impl

	protected Vector mailGetHeadersToSend_Impl(int intCount, long lngErrorTimer) throws Throwable {
		synchronized (sok) {
			oos.writeInt(MAIL_GET_HEADERS_TO_SEND);
			// The count is sent as an int and the error timer as a long, so the peer must read
			// them with readInt and readLong in that order.
			oos.writeInt(intCount);
			oos.writeLong(lngErrorTimer);
			oos.flush();
			Object o = ois.readObject();
			oos.reset();
			if (o instanceof Throwable) {
				throw (Throwable)o;
			}
			return (Vector)o;
		}
	} // mailGetHeadersToSend_Impl

	protected void mailinglistDelete_Impl(String strNAME) throws Throwable {
		synchronized (sok) {
			oos.writeInt(MAILINGLIST_DELETE);
			oos.writeUTF(strNAME);
			oos.flush();
			Object o = ois.readObject();
			oos.reset();
			if (o instanceof Throwable) {
				throw (Throwable)o;
			}
		}
	} // mailinglistDelete_Impl

	protected Vector mailinglistReadAll_Impl() throws Throwable {
		synchronized (sok) {
			oos.writeInt(MAILINGLIST_READ_ALL);
			oos.flush();
			Object o = ois.readObject();
			oos.reset();
			if (o instanceof Throwable) {
				throw (Throwable)o;
			}
			return (Vector)o;
		}
	} // mailinglistReadAll_Impl

	protected MailingListRecord mailinglistRead_Impl(String strNAME) throws Throwable {
		synchronized (sok) {
			oos.writeInt(MAILINGLIST_READ);
			oos.writeUTF(strNAME);
			oos.flush();
			Object o = ois.readObject();
			oos.reset();
			if (o instanceof Throwable) {
				throw (Throwable)o;
			}
			return (MailingListRecord)o;
		}
	} // mailinglistRead_Impl

	protected void mailinglistWrite_Impl(MailingListRecord mlr) throws Throwable {
		synchronized (sok) {
			oos.writeInt(MAILINGLIST_WRITE);
			oos.writeObject(mlr);
			oos.flush();
			Object o = ois.readObject();
			oos.reset();
			if (o instanceof Throwable) {
				throw (Throwable)o;
			}
		}
	} // mailinglistWrite_Impl

	protected void mailReadBody_Impl(MailHeaderRecord hdr, POP3OutputWriter out) throws Throwable {
		synchronized (sok) {
			oos.writeInt(MAIL_READ_BODY);
			oos.writeObject(hdr);
			oos.flush();
			{
				String  strBuffer = null;
				// Lines come straight off the object stream until LineReader returns null, each
				// passed on through out.println; the status object is read only after the last
				// line.
				LineReader lr = new LineReader(ois);
				while ((strBuffer = lr.readln()) != null) {
					out.println(strBuffer);
				}
			}
			Object o = ois.readObject();
			oos.reset();
			if (o instanceof Throwable) {
				throw (Throwable)o;
			}
		}
	} // mailReadBody_Impl

	protected MailHeaderRecord mailReadHeader_Impl(String strID) throws Throwable {
		synchronized (sok) {
			oos.writeInt(MAIL_READ_HEADER);
			oos.writeUTF(strID);
			oos.flush();
			Object o = ois.readObject();
			oos.reset();
			if (o instanceof Throwable) {
				throw (Throwable)o;
			}
			return (MailHeaderRecord)o;
		}
	} // mailReadHeader_Impl

	protected void mailWriteFromString_Impl(MailHeaderRecord hdr, String strData) throws Throwable {
		synchronized (sok) {
			oos.writeInt(MAIL_WRITE_FROM_STRING);
			oos.writeObject(hdr);
			// The whole mail text travels as one UTF string, so it is bound by the same 65535-byte
			// writeUTF limit.
			oos.writeUTF(strData);
			oos.flush();
			Object o = ois.readObject();
			oos.reset();
			if (o instanceof Throwable) {
				throw (Throwable)o;
			}
		}
	} // mailWriteFromString_Impl

	protected void mailWriteFromTemp_Impl(MailFilterChain chn, MailHeaderRecord hdr, String strTempId) throws Throwable {
		// Always throws StorageException, so mail cannot be written from a temp file through this
		// client.
		throw new StorageException();
	} // mailWriteFromTemp_Impl

	protected void mailWriteHeader_Impl(MailHeaderRecord hdr) throws Throwable {
		synchronized (sok) {
			oos.writeInt(MAIL_WRITE_HEADER);
			oos.writeObject(hdr);
			oos.flush();
			Object o = ois.readObject();
			oos.reset();
			if (o instanceof Throwable) {
				throw (Throwable)o;
			}
		}
	} // mailWriteHeader_Impl

	protected void quotaCleanup_Impl() throws Throwable {
		synchronized (sok) {
			oos.writeInt(QUOTA_CLEANUP);
			oos.flush();
			Object o = ois.readObject();
			oos.reset();
			if (o instanceof Throwable) {
				throw (Throwable)o;
			}
		}
	} // quotaCleanup_Impl

	protected boolean quotaExceeded_Impl(String strUID) throws Throwable {
		synchronized (sok) {
			oos.writeInt(QUOTA_EXCEEDED);
			oos.writeUTF(strUID);
			oos.flush();
			Object o = ois.readObject();
			oos.reset();
			if (o instanceof Throwable) {
				throw (Throwable)o;
			}
			// The reply is unboxed from Boolean; a null reply would raise NullPointerException
			// here.
			return ((Boolean)o).booleanValue();
		}
	} // quotaExceeded_Impl

	protected void rollback_Impl() throws Throwable {
		synchronized (sok) {
			oos.writeInt(ROLLBACK);
			oos.flush();
			Object o = ois.readObject();
			oos.reset();
			if (o instanceof Throwable) {
				throw (Throwable)o;
			}
		}
	} // rollback_Impl

	protected StatisticsRecord statsGet_Impl() throws Throwable {
		synchronized (sok) {
			// Polls the peer's statistics; a null reply is returned as null.
			oos.writeInt(STATS_POLL);
			oos.flush();
			Object o = ois.readObject();
			oos.reset();
			if (o instanceof Throwable) {
				throw (Throwable)o;
			}
			if (o == null) return null;
			return (StatisticsRecord)o;
		}
	} // statsGet_Impl

	protected void tempDelete_Impl(String strName) throws Throwable {
		// Each temp-file operation below also always throws StorageException on this client.
		throw new StorageException();
	} // tempDelete_Impl

	protected LineReader tempRead_Impl(String strName) throws Throwable {
		throw new StorageException();
	} // tempRead_Impl

	protected LineWriter tempWrite_Impl(String strName) throws Throwable {
		throw new StorageException();
	} // tempWrite_Impl

	protected void tempWrite_Impl(String strName, LineReader lin) throws Throwable {
		throw new StorageException();
	} // tempWrite_Impl


	public String toString() {
		// Before any connect all three parts print as null; after a failed connect the IP is set
		// while user and version are blank.
		return strRemote_IP+" / "+strRemote_User+" / "+strRemote_Version;
	} // toString

	protected void userDeleteAllByDomain_Impl(String strDOMAIN) throws Throwable {
		synchronized (sok) {
			// Removes all users of the domain on the peer in one request.
			oos.writeInt(USER_DELETE_ALL_BY_DOMAIN);
			oos.writeUTF(strDOMAIN);
			oos.flush();
			Object o = ois.readObject();
			oos.reset();
			if (o instanceof Throwable) {
				throw (Throwable)o;
			}
		}
	} // userDeleteAllByDomain_Impl

	protected void userDelete_Impl(String strID) throws Throwable {
		synchronized (sok) {
			oos.writeInt(USER_DELETE);
			oos.writeUTF(strID);
			oos.flush();
			Object o = ois.readObject();
			oos.reset();
			if (o instanceof Throwable) {
				throw (Throwable)o;
			}
		}
	} // userDelete_Impl

	/**
	 * Returned as the raw Vector the peer sent, unchecked.
	 */
	protected Vector userReadAllByDomain_Impl(String strDOMAIN) throws Throwable {
		synchronized (sok) {
			oos.writeInt(USER_READ_ALL_BY_DOMAIN);
			oos.writeUTF(strDOMAIN);
			oos.flush();
			Object o = ois.readObject();
			oos.reset();
			if (o instanceof Throwable) {
				throw (Throwable)o;
			}
			return (Vector)o;
		}
	} // userReadAllByDomain_Impl

	protected UserRecord userRead_Impl(String strID) throws Throwable {
		synchronized (sok) {
			oos.writeInt(USER_READ);
			oos.writeUTF(strID);
			oos.flush();
			Object o = ois.readObject();
			oos.reset();
			if (o instanceof Throwable) {
				throw (Throwable)o;
			}
			return (UserRecord)o;
		}
	} // userRead_Impl

	protected void userWrite_Impl(UserRecord usr) throws Throwable {
		synchronized (sok) {
			oos.writeInt(USER_WRITE);
			// Same send-and-reset pattern as the other record writes, so repeated writes of one
			// UserRecord send its current state.
			oos.writeObject(usr);
			oos.flush();
			Object o = ois.readObject();
			oos.reset();
			if (o instanceof Throwable) {
				throw (Throwable)o;
			}
		}
	} // userWrite_Impl

} // class RemoteStorageManager_Client
