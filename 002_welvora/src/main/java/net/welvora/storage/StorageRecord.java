package net.welvora.storage;

import java.io.Serializable;
import java.util.StringTokenizer;
import java.util.Vector;

import net.welvora.util.IP_Network;

/**
 * Base for records that are serialized as separator-delimited text through recordExport and
 * recordImport. The tokenizer state is transient, so it is not serialized and must be set again
 * with initTokenizer.
 */
public abstract class StorageRecord	implements Serializable {
	/**
	 * Fields are separated by character code 20. Field values must not contain this character.
	 */
	protected static final char SEP =	(char) 20;
	private transient String strTokenizer =	null;
	private transient int intCurrentToken =	0;


 /**
	* Converts a String array to a String.
	*
	*/
	final public static String conv_array2string(String[] str) {
		// Null entries are skipped and every kept entry gets a trailing ";". For example, {"a",
		// null, "b"} becomes "a;b;", and an empty array becomes "".
		StringBuffer	strb =	new StringBuffer();
		for(int	i	=	0;	i	<	str.length;	i++){
			if (str[i]	!=	null)	{
				strb.append(	str[i]	);
				strb.append(	";" );
			}
		}
		return strb.toString();
	}


 /**
	* Converts a network array to a String.
	*
	*/
	final public static String conv_networks2string(IP_Network[] ipNetworks) {
		StringBuffer	strb =	new StringBuffer();
		for(int	i	=	0;	i	<	ipNetworks.length;	i++){
			if (ipNetworks[i]	!=	null)	{
				strb.append(	ipNetworks[i].toString()	);
				strb.append(	";" );
			}
		}
		return strb.toString();
	}


 /**
	* Converts a string of ";" delimited tokens to a String array.
	*
	*/
	final public static String[] conv_string2array(String strSource) {
		// Tokens are trimmed and empty ones dropped, so "a; ;b;" gives {"a", "b"}. An entry that
		// itself contained ";" would come back split into several.
		StringTokenizer			strt =	new StringTokenizer(	strSource,	";" );
		Vector							v	=	new Vector();
		String							s	=	null;

		while(	strt.hasMoreTokens()	)	{
			s	=	strt.nextToken().trim();
			if (s.length() >	0)	v.addElement(	s	);
		}

		String[] strReturn =	new String[	v.size()	];
		v.copyInto(	strReturn	);
		return strReturn;
	}


 /**
	* Converts a string of ";" delimited tokens to a network array.
	*
	*/
	final public static IP_Network[] conv_string2networks(String strSource) {
		StringTokenizer			strt =	new StringTokenizer(	strSource,	";" );
		Vector							v	=	new Vector();
		String							s	=	null;

		while(	strt.hasMoreTokens()	)	{
			s	=	strt.nextToken().trim();
			// Each non-empty token is parsed by the IP_Network constructor. A token it cannot
			// parse will fail there.
			if (s.length() >	0)	v.addElement(	new IP_Network(s) );
		}

		IP_Network[] ip =	new IP_Network[	v.size()	];
		v.copyInto(	ip	);
		return ip;
	}


 /**
	*	Checks, if there are more tokens available from this tokenizers string.
	*
	*/
	protected boolean hasMoreTokens() {
		// This only looks for another separator at or after the current position. It does not look
		// at any text after the last separator.
		int	pp	=	strTokenizer.indexOf( SEP, intCurrentToken	);
		if (pp >	0) return	true;
		return false;
	}


 /**
	*	init the Record
	*
	*/
	public abstract void	init();
	
	
 /**
	*	Initializes the internal tokenizer.
	*
	*/
	protected void initTokenizer(String str)	{
		// The tokenizer must be initialized before nextToken or hasMoreTokens is called, since
		// both dereference strTokenizer.
		strTokenizer =		str;
		intCurrentToken =	0;
	}


 /**
	*	Gets the next token from this tokenizers string.
	*
	*/
	protected String nextToken() {
		String	s =	null;
		// Every field, including the last, must end with SEP. Without one, indexOf returns -1 and
		// substring throws.
		int			pp =	strTokenizer.indexOf( SEP,	intCurrentToken	);
		s	=	strTokenizer.substring(	intCurrentToken,	pp	);
		// The position moves past the separator, so consecutive separators yield an empty token.
		intCurrentToken	=	pp +	1;
		return s.trim();
	}


 /**
	*	Gets the next token from this tokenizers string as boolean
	*
	*/
	protected boolean nextTokenBoolean()
	{
		// Any text other than "true" (ignoring case) gives false. It never throws for a
		// non-boolean token.
		return Boolean.valueOf(	nextToken()	).booleanValue();
	}


 /**
	*	Gets the next token from this tokenizers string as int
	*
	*/
	protected int nextTokenInteger()
	{
		// Fails with NumberFormatException on an empty or non-numeric token. Surrounding spaces
		// are already trimmed by nextToken.
		return Integer.parseInt(	nextToken()	);
	}


 /**
	*	Gets the next token from this tokenizers string as long
	*
	*/
	protected long nextTokenLong() {
		return Long.parseLong(	nextToken()	);
	}


 /**
	* call this for converting the record into a String..
	*
	*/
	public abstract String recordExport();


 /**
	* call this for importing a String into the record.
	*
	*/
	public abstract void recordImport(String strRecord);
}
