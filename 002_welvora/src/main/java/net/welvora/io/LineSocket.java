package net.welvora.io;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;

import net.welvora.util.Helper;

/**
 * Socket which exchanges lines of text.
 * It also sums the input and output bytecount.
 * All IO is done by LineEnding LineSocket.
 *
 */
public class LineSocket {
	/** Underlying real socket */
	private Socket sok = null;

	/** Outputstream counting the bytes written */
	private LineWriter lwOut = null;

	/** Inputstream counting the bytes read */
	private LineReader lrIn = null;
	
	/** Has been closed */
	private boolean blnDisposed = false;

	/**
	 * Addresses are saved at construction, so the getters still work after close() sets sok to
	 * null.
	 */
	private InetAddress inaLocal = null;
	private InetAddress inaRemote = null;

	/**
	 * Socket Constructor.
	 *
	 * @param sok The low end socket to open up the pipe
	 * @exception IOException IO Error accessing the socket
	 */
	public LineSocket(Socket sok) throws IOException {
		// Both streams are created here, so the byte counts cover the whole lifetime of the
		// socket.
		this.sok = sok;

		inaLocal = sok.getLocalAddress();
		inaRemote = sok.getInetAddress();

		lrIn = new LineReader(sok.getInputStream());
		lwOut = new LineWriter(sok.getOutputStream());
	}

	/**
	 * Close all streams and the socket.
	 * All data will be flushed.
	 */
	public void close() {
		if (blnDisposed) return;
		blnDisposed = true;
		
		// Data is flushed before the socket is closed. Closing the socket also closes its streams.
		Helper.flush(lwOut);
		Helper.close(sok);
		// After close(), setSoTimeout() and toString() throw NullPointerException.
		sok = null;
	}
	
	/**
	 * This is public, unlike the LineServerSocket version, and also closes a socket that was never
	 * closed.
	 */
	public void finalize() throws Throwable {
		if (!blnDisposed) {
			close();
		}
    }

	/**
	 * Flush the data in the underlying OutputStream
	 *
	 * @exception IOException IO error writing the data
	 */
	public void flush() throws IOException {
		lwOut.flush();
	}
	
	/**
	 * Get the received data in bytes.
	 *
	 * @return Bytecount
	 */
	public long getBytesReceived() {
		return lrIn.getBytes();
	}

	/**
	 * Get the transmitted bytecount.
	 *
	 * @return Transmitted Bytecount
	 */
	public long getBytesSent() {
		return lwOut.getBytes();
	}

	/**
	 * Get the total bytecount.
	 *
	 * @return Sum of data sent and received
	 */
	public long getBytesTotal() {
		// Each counter can be reset on its own with resetCount(), so the total is only meaningful
		// after both are reset together.
		return getBytesReceived() + getBytesSent();
	}
	
	/**
	 * Gets the address to which the socket is connected.
	 * Successive calls to this method will always return the same result. 
	 * 
	 * @return the remote IP address to which this socket is connected. 
	 */
	public InetAddress getInetAddress() {
		return inaRemote;
	}

	/**
	 * Get the LineReader input stream of the socket.
	 *
	 * @return LineReader for the client
	 * @throws IOException Generic IO Exception
	 */
	public LineReader getLineReader() throws IOException {
		return lrIn;
	}
   
   
	/**
	 * Get the LineWriter output stream of the socket.
	 *
	 * @return LineWriter for the client
	 * @throws IOException Generic IO Exception
	 */
	public LineWriter getLineWriter() throws IOException {
		return lwOut;
	}
	
	/**
	 * Gets the local address to which the socket is bound. 
	 *
	 * @return the local address to which the socket is bound. 
	 */
	public InetAddress getLocalAddress() {
		return inaLocal;
	}
	
	/**
	 * Send one line of data to the client followed by a line end.
	 *
	 * @param str String to send
	 * @exception IOException IO error during transmit
	 */
	public void println(String str) throws IOException {
		lwOut.println(str);
	}

	/**
	 * Read data until something like a newline is seen.
	 *
	 * @return Read Line
	 * @exception IOException IO error during transmit
	 */
	public String readln() throws IOException {
		return lrIn.readln();
	}
   
   
	/**
	 * Reset the bytecount in the streams.
	 *
	 */
	public void resetCount() {
		lrIn.resetCount();
		lwOut.resetCount();
	}
	
	/**
	 * Sets a timeout for I/O operations.
	 * Enabling a timeout (length &gt;= 1) means that if the timeout period expires 
	 * before a read() has input data to return, a InterruptedIOException is thrown. 
	 *
	 * @param lngMS Milliseconds of timeout, 0 to disable
	 * @throws SocketException if there is an error in the underlying protocol, such as a TCP error.
	 */	
	public void setSoTimeout(long lngMS) throws SocketException {
		// The value is cast to int, so values above Integer.MAX_VALUE wrap around.
		sok.setSoTimeout((int) lngMS);
	}
	
	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return new StringBuffer("LineSocket:").append(sok.toString()).toString();
	}
}
