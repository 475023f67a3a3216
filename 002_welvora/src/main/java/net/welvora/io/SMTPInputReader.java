package net.welvora.io;

import de.norvania.util.LogContext;

import java.util.Vector;

/**
 * Filter for a LineReader.
 * <p>
 * Returns lines already received first, then reads from the
 * underlying reader until a single "." line is seen, and
 * collects the header lines.
 * <p>
 * The Filter may only be used by SMTP (usually).
 *
 */
public class SMTPInputReader extends LineReader {
	/** Logfile to write to */
	private LogContext logContext = null;

	/** A vector with Lines already received */
	private Vector vecHeader = null;

	/** The data has been received completely or reading failed */
	private boolean blnDone = false;

	/** data may be stored */
	private boolean blnCanStore = true;
	
	/** the message sent to the remote client */
	private String strRejectMessage = "";
	
	/** All header lines */
	private Vector vecAllHeader = null;
	
	/** Filter currently in header */
	private boolean blnInHeader = false;

	/**
	 * Constructor.
	 *
	 * @param lr LineReader with data to transfer
	 * @param vecHeader Vector with lines received already
	 * @param logContext The logfile, we work with
	 */
	public SMTPInputReader(LineReader lr, Vector vecHeader, LogContext logContext) {
		// Wraps the given reader; the lines passed in are kept by reference and drained from it.
		super(lr);
		this.vecHeader = vecHeader;
		this.logContext = logContext;
		blnDone = false;
		blnCanStore = true;
		blnInHeader = true;
		// Header lines from the passed-in Vector and from the stream are collected here together.
		vecAllHeader = new Vector();
	}

	/**
	 * Check if the data was read completely.
	 *
	 * @return True if data may be stored (return false on errors also)
	 */
	public boolean canStore() {
		return blnCanStore;
	}
   
	/**
	 * Returns all received header lines
	 * @return all header lines, may be an empty array
	 */
	public String[] getHeader() {
		// Copies the lines, so callers cannot change the internal list.
		String[] s = new String[vecAllHeader.size()];
		vecAllHeader.copyInto(s);
		return s;
	}
   
	/**
	 * Retrieve the message stored in this object
	 * to be sent to a remote client
	 *
	 * @return String to send to the client
	 */
	public String getRejectMessage() {
		return strRejectMessage;
	}

	/**
	 * Not supported, only line reading is allowed.
	 *
	 * @return Never returns
	 * @throws IllegalAccessError always
	 */
	public int read() {
		// Only readln() may be used, so the header tracking and the stop at "." cannot be
		// bypassed.
		throw new IllegalAccessError();
	}

	/**
	 * Not supported, only line reading is allowed.
	 *
	 * @param cbuf Destination char buffer
	 * @param off Offset in destination buffer
	 * @param len Length to read
	 * @return Never returns
	 * @throws IllegalAccessError always
	 */
	public int read(char cbuf[], int off, int len) {
		throw new IllegalAccessError();
	}
   
	/**
	 * Read "a line of text".
	 *
	 * First return data from the lines already received,
	 * if there are none left, read from the underlying reader.
	 * After a single "." line or a read error, nothing more
	 * is returned.
	 *
	 * @return String containing the read line or null
	 *		if the end of stream is reached, local or remote.
	 */
	public String readln() {
		if (blnDone) {
			return null;
		}

		String strData = "";

		// Lines already received are replayed first; they are recorded as header up to the first
		// blank one, as the lines read below are.
		if (vecHeader.size() > 0) {
			strData = (String) vecHeader.elementAt(0);
			vecHeader.removeElementAt(0);
			if (strData.length() == 0)
				blnInHeader = false;
			if (blnInHeader)
				vecAllHeader.addElement(strData);
			return strData;
		}

		try {
			strData = super.readln();
		} catch (Throwable t) {
			strRejectMessage = "Error reading your data";
			// logContext is not null-checked; a null log throws here.
			logContext.write("? "+strRejectMessage, t);
			blnCanStore = false;
			blnDone = true;
			return null;
		}

		if (strData==null) {
			strRejectMessage = "EOS before '.' reached";
			blnCanStore = false;
			blnDone = true;
			return null;
		}
		
		// The first empty line ends header collection. It is returned but not recorded.
		if (strData.length() == 0) {
			/* COME HERE ON FIRST HEADER TERM OR NON SMTP COMPLIANCE DATA */
			blnInHeader = false;
		}
		
		// The "." line is still returned to the caller. It ends the stream, and after it readln()
		// returns null.
		if (strData.length()==1 && strData.charAt(0) == '.') {
			blnDone = true;
		}

		// The header state is checked after the blank-line test, so the blank line itself is never
		// added.
		if (blnInHeader) {
			vecAllHeader.addElement(strData);
		}
		
		return strData;
	}
}
