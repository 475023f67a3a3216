package net.welvora.io;

import java.io.IOException;

/**
 * Filter for a LineWriter.
 * Optionally stops sending after a given count of body lines
 * and terminates the output with a "." line (POP3 TOP).
 *
 */
public class POP3OutputWriter extends LineWriter {
	/** Line to which must be transmitted */
	private int intTOP = -1;
	
	/** Filter currently in body */
	private boolean blnInBody = false;
	
	/** Count of Lines sent */
	private int intLineCount = 0;
	
	/** the TOP has been done */
	private boolean blnHasDone = false;

	/**
	 * Constructor.
	 *
	 * @param lw Outputwriter to send data to
	 */
	public POP3OutputWriter(LineWriter lw) {
		// A TOP line count of -1 turns off the line limit.
		this(lw, -1);
	}
	
	/**
	 * Constructor.
	 *
	 * @param lw Outputwriter to send data to
	 * @param intTOP Line to stop sending data
	 */
	public POP3OutputWriter(LineWriter lw, int intTOP) {
		super(lw);
		this.intTOP = intTOP;
		blnInBody = false;
		intLineCount = 0;
		blnHasDone = false;
	}
	
	/** 
	 * Returns if the TOP has been done.
	 *
	 * @return True if the TOP has no work left
	 */
	public boolean isFinished() {
		return blnHasDone;
	}
	
	/**
	 * Print out a String followed by a linefeed.
	 *
	 * @param strData Data to write to the file
	 * @exception IOException Generic IO Exception
	 */
	public void println(String strData) throws IOException {
		if (blnHasDone) { return; }
		// The first empty line marks the start of the body. Every later line is counted.
		if (strData.length() == 0) { blnInBody = true; }	/* FROM NOW ON, ITS IN BODY */
		
		if (blnInBody) {
			// The empty separator line counts as body line 1. For example, with TOP 2 the writer
			// stops after the blank line and two body lines.
			intLineCount++;										/* COUNT TERMINATOR AS A NORMAL LINE */ 
		}
		
		// The limit is exceeded only on line TOP+1. That line is still written, and then the "."
		// terminator follows it, unless that line is the terminator itself.
		if ((intTOP != -1) && (intLineCount > intTOP)) {		/* IF LINE ABOVE */
			blnHasDone = true;
			super.println(strData);
			if (!strData.equals(".")) super.println(".");		/* MUST TERM HERE */
			super.flush();
			return;
		} else {												/* PRINT STRING */
			super.println(strData);
		}
		
		// A flush happens when the caller writes the terminator itself; the output stays buffered
		// until then.
		if ((strData.length() == 1) && (strData.charAt(0)=='.')) {
			super.flush();										/* FLUSH ON TERMINATOR */
		}
	}
	
	/**
	 * Consume or write a data.
	 * This method generates an error.
	 *
	 * @param cbuf Character buffer to send
	 * @param off Offset of the buffer
	 * @param len Length of the data to write
	 * @exception IOException Generic IO Exception
	 */
	public void write(char[] cbuf, int off, int len) throws IOException {
		// Only println() may be used; writes of char arrays are rejected.
		throw new IllegalAccessError();
	}
}
