package net.welvora.mailfilters.avscan;

/**
 * a base64 encoder and decoder
 *
 */
public class base64 extends Encoding {

	/** Base64 character set */
	private static final String CHARSET = new String("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/");

	/** ASCII lookup table for decoding */
	private static final int[] intCharSet = new int[128];

	/** true if table is set up */
	private static boolean blnIsStaticInit = false;

	/** last seen sextet */
	private int intLastSextet = 0;

	/** current conversion mode */
	private int intMode = 0;

	/** conversion modes */
	private static final int DECODE_1ST_SEXTET = 0;
	private static final int DECODE_2ND_SEXTET = 1;
	private static final int DECODE_3RD_SEXTET = 2;
	private static final int DECODE_4TH_SEXTET = 3;
	private static final int ENCODE_1ST_OCTET = 0;
	private static final int ENCODE_2ND_OCTET = 1;
	private static final int ENCODE_3RD_OCTET = 2;
	private static final int ENCODE_HANDLE_4TH_SEXTET = 3;
	private static final int ENCODE_ADD_CR = 4;
	private static final int ENCODE_ADD_LF = 5;

	/** number of char on line */
	private int intLineCount = 0;

	
	public base64() {
		initStatic();
	}

	public base64(int bufferSize) {
		super(bufferSize);
		initStatic();
	}

	/**
	 * converts the buffered data into outBuffer, returns the number of bytes written
	 */
	public int convert(byte[] outBuffer, int off, int len) {
		// local aliases of the buffer state
		final byte[] inBuf = bytBuffer;
		int inIndex = intBufferIndex;
		final int inEnd = intBufferEnd;
		int outIndex = off;
		final int outEnd = off + len;

		// preload instance variables
		int lastSextet = intLastSextet;
		int conversionMode = intMode;

		if (!blnDecodeMode) {
			// encoding
			int lineCount = intLineCount;
			boolean finish = blnFinish;
			boolean finishing = false;

			while (outIndex < outEnd) {
				// flag var
				int index = 0;
				int thisSextet = 0;
				int nextSextet = 0;
				// read octet
				if (inIndex < inEnd) {
					// In the fourth-sextet state no input byte is read; that sextet comes only
					// from the previous octet.
					if (conversionMode < ENCODE_HANDLE_4TH_SEXTET) {
						thisSextet = (int) inBuf[inIndex++] & 0xff;
					}
				} else {
					if (!finish) {
						// wait for input
						break;
					}
					// nothing pending, conversion complete
					if (conversionMode == ENCODE_1ST_OCTET || conversionMode > ENCODE_HANDLE_4TH_SEXTET) {
						break;
					}
					finishing = true;

					// For one leftover byte this gives two characters plus "==", for two bytes
					// three characters plus "=".
					if (lastSextet == -1) {
						conversionMode++;
						outBuffer[outIndex++] = (byte) '=';
						continue;
					}
				}

				// magic
				byte b64;
				switch (conversionMode++) {
					case ENCODE_1ST_OCTET :
						index = thisSextet >> 2;
						// The low bits of the current byte are shifted up and carried into the
						// next output character via lastSextet.
						nextSextet = (thisSextet << 4) & 0x3f;
						b64 = (byte) CHARSET.charAt(index);
						outBuffer[outIndex++] = b64;
						lineCount++;
						break;
					case ENCODE_2ND_OCTET :
						index = (thisSextet >> 4) | lastSextet;
						nextSextet = (thisSextet << 2) & 0x3f;
						b64 = (byte) CHARSET.charAt(index);
						outBuffer[outIndex++] = b64;
						lineCount++;
						break;
					case ENCODE_3RD_OCTET :
						index = (thisSextet >> 6) | lastSextet;
						nextSextet = thisSextet & 0x3f;
						b64 = (byte) CHARSET.charAt(index);
						outBuffer[outIndex++] = b64;
						lineCount++;
						break;
					case ENCODE_HANDLE_4TH_SEXTET :
						b64 = (byte) CHARSET.charAt(lastSextet);
						outBuffer[outIndex++] = b64;
						lineCount++;
						break;
					case ENCODE_ADD_CR :
						outBuffer[outIndex++] = (byte) 13;
						conversionMode++;
						continue;
					case ENCODE_ADD_LF :
						outBuffer[outIndex++] = (byte) 10;
						// After CRLF the group restarts at the first octet.
						conversionMode = ENCODE_1ST_OCTET; // special handling
						continue;
				}

				// arrange
				if (finishing) {
					lastSextet = -1;
				} else {
					lastSextet = nextSextet;
				}

				// check range
				if (conversionMode > ENCODE_HANDLE_4TH_SEXTET) {
					conversionMode = ENCODE_1ST_OCTET;
				}

				// wrap lines at 76 chars
				if (lineCount == 76) {
					conversionMode = ENCODE_ADD_CR;
					lineCount = 0;
				}
			}

			// fix linecount
			intLineCount = lineCount;
		} else {
			final int[] charSet = intCharSet;

			while (outIndex < outEnd && inIndex < inEnd) {
				// flag vars
				byte thisOctet = 0;
				// bytes outside ASCII are not base64 characters
				int inChar = inBuf[inIndex++];
				// Negative bytes and characters outside the alphabet, including '=' and line
				// breaks, are skipped without changing state.
				int nextSextet = inChar < 0 ? -1 : charSet[inChar];
				if (nextSextet < 0) {
					continue;
				}

				// magic
				switch (conversionMode++) {
					case DECODE_2ND_SEXTET :
						thisOctet = (byte) ((lastSextet << 2) | (nextSextet >> 4));
						outBuffer[outIndex++] = thisOctet;
						break;
					case DECODE_3RD_SEXTET :
						thisOctet = (byte) ((lastSextet << 4) | (nextSextet >> 2));
						outBuffer[outIndex++] = thisOctet;
						break;
					case DECODE_4TH_SEXTET :
						thisOctet = (byte) ((lastSextet << 6) | (nextSextet));
						outBuffer[outIndex++] = thisOctet;
						break;
				}

				// arrange
				lastSextet = nextSextet;

				// check range
				if (conversionMode > DECODE_4TH_SEXTET) {
					conversionMode = DECODE_1ST_SEXTET;
				}
			}
		}

		// fix the new index
		intBufferIndex = inIndex;
		// store all
		intLastSextet = lastSextet;
		intMode = conversionMode;

		// Returns the bytes written; it may be below len if input runs out or, when encoding,
		// before finish.
		return outIndex - off;
	}

	/**
	 * initialize static lookup table for decoding
	 */
	private static synchronized void initStatic() {
		// only once
		if (blnIsStaticInit) {
			return;
		}
		blnIsStaticInit = true;

		// set all not used
		for (int i = 0; i < 128; i++) {
			intCharSet[i] = -1;
		}
		// set used values
		for (int i = 0; i < 64; i++) {
			int c = CHARSET.charAt(i);
			intCharSet[c] = i;
		}
	}

	/**
	 * ignore binary flag
	 */
	public void startDecode(boolean ignore) {
		// set binary - base64 might out anything
		super.startDecode(true);

		// override lastSextet and intMode
		intLastSextet = 0;
		intMode = DECODE_1ST_SEXTET;

	}

	/**
	 * ignore binary flag and reset linecount
	 */
	public void startEncode(boolean ignore) {
		// set binary - base64 might encode anything
		super.startEncode(true);

		// override lastSextet and intMode
		intLastSextet = 0;
		intMode = ENCODE_1ST_OCTET;

		// reset linecount
		intLineCount = 0;
	}
}
