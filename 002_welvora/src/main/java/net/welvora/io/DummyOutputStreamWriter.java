package net.welvora.io;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

/**
 * A Dummy Writer, which does not convert from char to bytes: each char is written as its low
 * byte, the reverse of DummyInputStreamReader, so data passes through as is.
 */
class DummyOutputStreamWriter extends Writer {
    /** Current Outputstream */
    private OutputStream out = null;

    DummyOutputStreamWriter(OutputStream out) {
	super();
	this.out = out;
    }

    public void write(char cbuf[], int off, int len) throws IOException {
	final byte[] bytBuffer = new byte[len];
	for (int i = 0; i < len; i++)
	    bytBuffer[i] = (byte) cbuf[off + i];
	out.write(bytBuffer, 0, len);
    }

    public void flush() throws IOException {
	out.flush();
    }

    public void close() throws IOException {
	out.close();
    }
}
