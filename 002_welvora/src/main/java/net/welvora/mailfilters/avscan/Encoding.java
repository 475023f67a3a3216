package net.welvora.mailfilters.avscan;

import java.lang.reflect.Constructor;

import net.welvora.config.Constants;

/**
 * abstract base class for arbitrary encodings or decodings
 *
 */
public abstract class Encoding implements Constants {

	/** basic package name to find encoding classes */
	private static final String BASECLASS = Encoding.class.getName().substring(0,Encoding.class.getName().lastIndexOf('.')+1);

	/** data buffer for base class */
	protected byte[] bytBuffer = null;

	/** buffer size */
	protected int intBufferSize = 0;

	/** buffer current index */
	protected int intBufferIndex = 0;

	/** end of the buffered data */
	protected int intBufferEnd = 0;

	/** finish flag */
	protected boolean blnFinish = false;

	/** true for decode mode */
	protected boolean blnDecodeMode = false;

	/** true if the data is binary */
	protected boolean blnIsBinary = false;

	/**
	 * protected constructor for direct access
	 */
	protected Encoding() {
		this(8192);
	}

	/**
	 * protected Constructor for direct access
	 */
	protected Encoding(int bufferSize) {
		intBufferSize = bufferSize;
	}

	/**
	 * converts the buffered data and append to outBuffer
	 */
	public abstract int convert(byte[] outBuffer, int off, int len);

	/**
	 * create an instance of an encoding class
	 */
	public static Encoding createEncodingInstance(String encoding) {
		return createEncodingInstance(encoding, 0);
	}

	/**
	 * create an instance of an encoding class
	 */
	public static Encoding createEncodingInstance(String encoding, int bufferSize) {
		// get lowercase
		encoding = encoding.toLowerCase();
		// map x-encoding
		if (encoding.indexOf('-') > -1) {
			encoding = encoding.replace('-', '_');
		}
		try {
			// The class name is this package plus the lowercased encoding with '-' mapped to '_',
			// so "Base64" resolves to base64 and "x-foo" to x_foo.
			Class clazz = Class.forName(BASECLASS + encoding);
			if (bufferSize < 1024) {
				// Any buffer size below 1024, including the default 0, uses the no-argument
				// constructor and so the 8192-byte default buffer.
				return (Encoding) Class.forName(BASECLASS + encoding).newInstance();
			} else {
				Class[] paramTypes = { Integer.TYPE };
				Constructor con = clazz.getConstructor(paramTypes);
				return (Encoding) con.newInstance(new Integer(bufferSize));
			}

		} catch (Throwable t) {
			// Any failure (unknown class, no int constructor, wrong type) yields null, so callers
			// must check the result.
			return null;
		}
	}

	/**
	 * release resources
	 */
	public void dispose() {
		bytBuffer = null;
		intBufferSize = 0;
		intBufferIndex = 0;
		intBufferEnd = 0;
		blnFinish = false;
		blnDecodeMode = false;
		blnIsBinary = false;
	}

	/**
	 * stop accepting input buffers and finish conversion
	 */
	public final void finish() {
		// Conversion only emits trailing padding once this flag is set and the input is drained;
		// init clears it again.
		blnFinish = true;
	}

	/**
	 * re-init own buffer
	 */
	protected final void init() {
		// allocate buffer if needed
		if (bytBuffer == null) {
			// An existing buffer is reused across runs; only the indices are reset.
			bytBuffer = new byte[intBufferSize];
		}

		// clear buffer
		intBufferIndex = 0;
		intBufferEnd = 0;

		// unset
		blnIsBinary = false;
		blnFinish = false;
	}

	/**
	 * is the data binary or not
	 */
	public final boolean isBinary() {
		return blnIsBinary;
	}

	/**
	 * return true if more input data is needed
	 */
	public final boolean needInput() {
		// True when every buffered byte has been consumed, including before any input is set.
		if (intBufferIndex == intBufferEnd) {
			return true;
		}
		return false;
	}

	/**
	 * set whether the data is binary
	 */
	public final void setBinary(boolean bin) {
		blnIsBinary = bin;
	}

	/**
	 * Provide data to be decoded.
	 */
	public final void setInput(byte[] src, int off, int len) {
		// check array
		if (off + len > src.length) {
			// Checked before any state changes, so a rejected call leaves the buffer untouched.
			throw new ArrayIndexOutOfBoundsException("off+len > buffer length, data not set (" + off + '+' + len + '>'
					+ src.length + ')');
		}

		// align buffer
		if (intBufferIndex > 0 && intBufferIndex < intBufferEnd) {
			// Unconsumed bytes are moved to the front so new input appends after them; an empty or
			// fully consumed buffer needs no copy.
			System.arraycopy(bytBuffer, intBufferIndex, bytBuffer, 0, intBufferEnd - intBufferIndex);
		}
		// reset index and size
		intBufferEnd -= intBufferIndex;
		intBufferIndex = 0;

		// need to allocate?
		if (intBufferSize - intBufferEnd < len) {
			// get new size
			intBufferSize = intBufferEnd + len;

			// create new buffer
			byte[] newBuffer = new byte[intBufferSize];
			System.arraycopy(bytBuffer, 0, newBuffer, 0, intBufferEnd);

			// swap buffers
			bytBuffer = newBuffer;
		}

		// store data to old buffer now
		System.arraycopy(src, off, bytBuffer, intBufferEnd, len);

		// fix the end of the buffer
		intBufferEnd += len;
	}

	/**
	 * start a decoding run - no binary decoding
	 */
	public final void startDecode() {
		startDecode(false);
	}

	/**
	 * start a decoding run
	 * 
	 * @param binary
	 *            set to true, if the result is not in US-ASCII
	 */
	public void startDecode(boolean binary) {
		init();
		blnDecodeMode = true;
		blnIsBinary = binary;
	}

	/**
	 * start an encoding run - no binary encoding
	 */
	public final void startEncode() {
		startEncode(false);
	}

	/**
	 * start an encoding run
	 * 
	 * @param binary
	 *            set to true, if the result is not in US-ASCII
	 */
	public void startEncode(boolean binary) {
		init();
		blnDecodeMode = false;
		blnIsBinary = binary;
	}
}
