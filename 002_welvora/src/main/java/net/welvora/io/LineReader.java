package net.welvora.io;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;

/**
 * BufferedReader filtering bytes read.
 * All IO is done by LineEnding LineSocket
 */
public class LineReader extends BufferedReader {
	/** Buffer used to parse the input.
	 *  When reading the file, this is good enough */
	private final static int BUFFERSIZE = 8 * 1024;

	/** Bytecount since startup */
	private long lngCount = 0;
	
	/**
	 * This constructor finally built-up a stream and
	 * wraps it into a BufferedReader.
	 *
	 * @param is Source Inputstream
	 */
	public LineReader(InputStream is) {
		// Two BufferedReaders are stacked; the outer one has the default buffer size.
		super(new BufferedReader(new DummyInputStreamReader(is), BUFFERSIZE));
	}

	/**
	 * Constructor.
	 * This is a "Clone", build a new LineReader from a
	 * given LineReader
	 *
	 * @param lr LineReader which must be cloned
	 */
	public LineReader(LineReader lr) {
		// This wraps the given reader, so both readers share one stream. The byte count of the
		// wrapper starts at 0.
		super(lr);
	}

	/**
	 * Get the byte count since startup.
	 *
	 * @return Bytecount
	 */
	public long getBytes() {
		return lngCount;
	}

	/**
	 * Overwrite the original read to filter
	 * bytecount and lines transmitted.
	 *
	 * @return Read byte or -1 on EOS
	 * @throws IOException Generic IO Exception
	 */
	public int read() throws IOException {
		// BufferedReader.readLine() does not go through this method, so it does not count here.
		int i = super.read();
		if (i != -1)
			lngCount++;

		return i;
	}

	/**
	 * Overwrite the original read to filter
	 * bytecount and lines transmitted.
	 *
	 * @param cbuf Destination char buffer
	 * @param off Offset in destination buffer
	 * @param len Length to read
	 * @return -1 on EOS, otherwise count of bytes read
	 * @throws IOException Generic IO Exception
	 */
	public int read(char cbuf[], int off, int len) throws IOException {
		// Counts chars delivered to the caller; with DummyInputStreamReader one char is one byte.
		int i = super.read(cbuf, off, len);
		if (i != -1)
			lngCount += i;

		return i;
	}

	/**
	 * Read "a line of text".
	 * Lines are terminated by a char sequence
	 * "\r\n", "\r" or "\n".
	 *
	 * @return String containing the read line or null
	 *		if the end of stream is reached.
	 * @throws IOException Generic IO Exception
	 */
	public String readln() throws IOException {
		// The line terminator is stripped, so it is not counted. For example, "HELO x\r\n" adds 6,
		// not 8.
		String s = super.readLine();
		if (s != null)
			lngCount += s.length();

		return s;
	}

	/**
	 * Reset the bytecount to zero and beginn
	 * with a new session length.
	 */
	public void resetCount() {
		// This only resets the counter; any data already buffered is kept.
		lngCount = 0;
	}
}
