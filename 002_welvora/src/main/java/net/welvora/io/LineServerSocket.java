package net.welvora.io;

import de.norvania.util.LockObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import net.welvora.util.Helper;

/**
 * Server Socket for lineending filtered connections
 *
 */
public class LineServerSocket {
	/** Underliying Server Socket */
	private ServerSocket ssok = null;
	/** Has been disposed; volatile, as close() sets it for the thread in accept() */
	private volatile boolean blnDisposed = false;
	/** synchronizing object */
	private LockObject objLock = new LockObject();

	/**
	 * Creates a server socket on a specified port.
	 * The ServerSocket is bound to a wildcard address (0.0.0.0).
	 *
	 * @param port	the port number, or 0 to use an anonymous port.
	 * @exception IOException IO failure binding the socket
	 */
	public LineServerSocket(int port) throws IOException {
		// Binds right away; an IOException is thrown if the port is taken.
		ssok = new ServerSocket(port);
	}

	/**
	 * Creates a server socket, bound to the specified port.
	 * A port number of 0 means that the port number is automatically allocated.
	 *
	 * An IP address and a port number uniquely identifies a socket.
	 * The 'backlog' argument must be a positive number greater than 0.
	 * If the value passed if 0 or less, then the default value is assumed.
	 * The ServerSocket is bound to a wildcard address (0.0.0.0).
	 *
	 * @param port	the port number, or 0 to use an anonymous port.
	 * @param backlog requested maximum length of the queue of incoming connections.
	 */
	public LineServerSocket(int port, int backlog) throws IOException {
		ssok = new ServerSocket(port, backlog);
	}
	
	/**
	 * Create a server with the specified port, listen backlog, and local IP address 
	 * to bind to. The bindAddr argument can be used on a multi-homed host for a 
	 * ServerSocket that will only accept connect requests to one of its addresses. 
	 * If "bindAddr" is null, it defaults to the wildcard address. 
	 * 
	 * @param port The positive port number
	 * @param backlog Requested maximum length of the queue (waiting list) of incoming connections
	 * @param bindAddr Local address to bind to OR null
	 */
	public LineServerSocket(int port, int backlog, InetAddress bindAddr) throws IOException {
		ssok = new ServerSocket(port, backlog, bindAddr);
	}

	/**
	 * Accepts a connection.
	 * This method blocks until either:
	 * <ul> <li> a client connects
	 * <li> the LineServerSocket.close() method is called by another thread.
	 * </ul>
	 */
	public LineSocket accept() throws IOException {	
		// If accept() fails while not disposed, the error goes to the caller.
		Socket s = null;
		try {
			s = ssok.accept();
		} catch (IOException e) {
			// When close() closed the socket first, the resulting exception ends accept() with a
			// null result.
			if (blnDisposed) { return null; }	/* EXCEPTION ON CLOSE */
			throw e;
		}
		if (blnDisposed) {
			// The wakeup connection from close() is dropped here. The notify then lets close() go
			// on.
			Helper.close(s);		// Does not return a real socket
			objLock.lo_notify();	// EVENT
			return null;
		} else {
			return new LineSocket(s);
		}
	}
	
	/**
	 * Closes the socket.
	 * A thread blocked in accept() is woken up by a connection to the
	 * listening port; close() waits up to a second until that thread has seen it.
	 *
	 * @exception IOException IO failure closing the socket
	 */
	public void close() throws IOException {
		// close() is not synchronized, so two threads can both pass this check.
		if (blnDisposed) return;
		blnDisposed = true;										/* don't dispose twice */
		// A wildcard bind cannot be connected to, so a concrete local address is used to wake
		// accept().
		String strAddress = getInetAddress().getHostAddress();
		if (strAddress.equals("0.0.0.0")) {
			try {
				strAddress = InetAddress.getLocalHost().getHostAddress();
			} catch (Throwable t) {
				/* ok NO neName Server, Happens on some linux machines, DHCP, DUP, etc. */
				strAddress = "127.0.0.1";
			}
		}
		try {
			// The connection stays queued for accept() when this end is closed at once.
			new Socket(strAddress, getLocalPort()).close();	/* WAKE SERVER SOCKET UP */
		} catch (Throwable t) {
			/* ok */
		}
		/* THREAD WAITS THAT SOMEONE CLOSES THE CONNECTION AND THIS INDICATES A "DONE" BY THAT FUNC */
		// Wait maximum 1 sec: with no thread in accept() or no wakeup connection no signal comes.
		objLock.lo_wait(1000);
		objLock.dispose();
		objLock = null;
		
		// The server socket is closed last, after the accepting thread has returned.
		Helper.close(ssok);
	}

	/**
	 * A socket that was not closed gets the full wakeup handshake during garbage collection.
	 */
	protected void finalize() throws Throwable {
        if (!blnDisposed) {
            close();
        }
    }
	
	/**
	 * Returns the local address of this server socket or null if closed.
	 * 
	 * @return the address that this socket is listening on or null if the socket is closed.
	 */
	public InetAddress getInetAddress() {
		// This delegates to the server socket; the result for a wildcard bind is 0.0.0.0.
		return ssok.getInetAddress();
	}
	
	/**
	 * Returns the port on which this socket is listening.
	 *
	 * @return the port number to which this socket is listening.
	 */
	public int getLocalPort() {
		return ssok.getLocalPort();
	}
	
	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return new StringBuffer("LineServerSocket[addr=").append(getInetAddress()).
								append(", localport=").append(getLocalPort()).append("]").
								toString();
	}
}
