package net.welvora.io;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;

/**
 * BufferedWriter counting the bytes written.
 * All IO is done by LineEnding LineSocket
 *
 */
public class LineWriter extends BufferedWriter {
	/** Buffer to ensure fast TCP/IP Transmission.
	 *  When writing to the file, this is more than enough */
	private final static int BUFFERSIZE = 8 * 1024;

	/** RFC 821/822 line end */
	private final static String LF = "\r\n";
	
	/** Count of bytes written since startup */
	private long lngCount = 0;
	
	/**
	 * Converter to build the BufferedWriter to the given
	 * Outputstream and append streamon checking.
	 *
	 * @param out OutputStream to write data
	 */
	public LineWriter(OutputStream out) {
		// Output goes through a writer that does no charset conversion, with an 8 KB buffer.
		super(new DummyOutputStreamWriter(out), BUFFERSIZE);
	}

	/**
	 * Constructor which clones from
	 * an old LineWriter into another.
	 *
	 * @param out LineWriter to clone
	 */
	public LineWriter(LineWriter out) {
		// The new writer wraps the old one. Counts are kept separately, so writes through the new
		// one also count in the old one.
		super(out);
	}

	/**
	 * Get the bytecount.
	 *
	 * @return The bytecount
	 */
	public long getBytes() {
		return lngCount;
	}

	/**
	 * Print out a String followed by a linefeed.
	 *
	 * @param str Data to write to the file
	 * @exception IOException Generic IO Exception
	 */
	public void println(String str) throws IOException {
		// Passing null throws NullPointerException.
		write(str, 0, str.length());
		// The line ends in LF (CR LF) on every platform and is counted: println("OK") adds 4.
		write(LF, 0, LF.length());
	}

	/**
	 * Reset the bytecount counter.
	 */
	public void resetCount() {
		lngCount = 0;
	}

	/**
	 * Increment bytecount and write the byte.
	 *
	 * @param c Character to write
	 * @exception IOException Generic IO Exception
	 */
	public void write(int c) throws IOException {
		lngCount++;
		super.write(c);
	}

	/**
	 * Increment bytecount and write the data.
	 *
	 * @param s String of data to write
	 * @param off Offset at where to start write
	 * @param len Count of bytes to write
	 * @exception IOException Generic IO Exception
	 */
	public void write(String s, int off, int len) throws IOException {
		// Counts chars; with DummyOutputStreamWriter this equals bytes only for chars below 256.
		lngCount += len;
		super.write(s, off, len);
	}

	/**
	 * Increment bytecount and write the data.
	 *
	 * @param cbuf Character buffer to send
	 * @param off Offset of the buffer
	 * @param len Length of the data to write
	 * @exception IOException Generic IO Exception
	 */
	public void write(char[] cbuf, int off, int len) throws IOException {
		lngCount += len;
		super.write(cbuf, off, len);
	}
}
