package net.welvora.admin.awt;

/**
 * Wrapper around a StringBuffer, which is final and cannot be extended. It offers the appends
 * IntegerStack.toString uses; each returns this wrapper so that appends can be chained.
 */
public class StringBufferExtended {

	// The wrapped buffer
	private StringBuffer strb = new StringBuffer();


	public StringBufferExtended append(String str) {

		strb.append(str);
		return this;

	}


	public StringBufferExtended append(char c) {

		strb.append(c);
		return this;

	}


	public StringBufferExtended append(int i) {

		strb.append(i);
		return this;

	}


	public String toString() {

		return strb.toString();

	}


}
