package net.welvora.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

/**
 * A Dummy Reader, which does not convert from
 * Input Stream to char. This was introduced to pass thru
 * data as is.
 */
class DummyInputStreamReader extends Reader {
    /** Current Inputstream */
    private InputStream in = null;

    /** Byte Buffer for reading */
    private byte[] bytBuffer = new byte[0];

    /**
     * Constructor.
     *
     * @param in Input Stream to read from
     */
    DummyInputStreamReader(InputStream in) {
	// This reader maps each byte to one char with no charset decoding, so raw mail bytes pass
	// through.
	super();
	this.in = in;
    }

    /**
     * Close the reader.
     *
     * @throws IOException Generic IO Exception
     */
    public void close() throws IOException {
	if (in != null) {
	    in.close(); in = null;
	}
	// After close() the buffer is null, so a later read() fails with NullPointerException.
	bytBuffer = null;
    }

    /**
     * Reads bytes and passes each one through as a char.
     *
     * @return Count of chars read or -1 on EndOfStream
     * @throws IOException Generic IO Exception
     */
    public int read(char cbuf[], int off, int len) throws IOException {
	// The byte buffer only grows and is reused for later reads of the same or smaller size.
	if (len > bytBuffer.length)
	    bytBuffer = new byte[len];

	// The call may return fewer than len bytes. Only that many chars are copied.
	int intCount = in.read(bytBuffer, 0, len);
	if (intCount == -1)
	    return -1;

	// Each byte becomes the char of the same value, so byte 0xE4 becomes char 0x00E4.
	for (int i = 0; i < intCount; i++)
	    cbuf[i + off] = (char) (bytBuffer[i] & 0xFF);		// Pass through

	return intCount;
    }
}
