package de.norvania.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class HelperFormat 
  {

    /**
     *  Konstante zum BIT-weisen umwandeln von Grossbuchstaben zu Kleinbuchstaben.
     */
    private static final int     CASEDIFF     = 'a' - 'A';
    /**
     *  Thread-Safe  object for locking
     */
    private static final Object  objLock      = new Object();
    
    
    

    private HelperFormat()
      {
      } // HelperFormat

    
    
    
    // ========================================================================
    // Public methods
    // ========================================================================
    /**
     *  Verkettet die rechtsbuendig mit Nullen aufgefuellte Nummer intNb mit der Nummer intMaxNb
     *  so dass die Nummer wie folgt aussieht: [intNb/intMaxNb]
     *  @param   intNb       integer
     *  @param   intMaxNb    integer
     *  @return  die Verkettete Nummer als String
     */
    public final static String buildID( int intNb, int intMaxNb )
      {
        // Left-pads intNb with zeros to the width of intMaxNb; e.g. (7, 120) gives "[007/120]". A
        // longer intNb keeps only its leading digits: (1234, 99) gives "[12/99]".
        byte   fillChar = (byte) '0';
        String strLeft  = String.valueOf(intNb);
        String strRight = String.valueOf(intMaxNb);
        
        // ----------------------------------------------------------------
        // get info for filling etc.
        // ----------------------------------------------------------------
        final int length = strRight.length();
        int copyLen = strLeft.length();
        if ( copyLen > length )
          copyLen = length;

        // ----------------------------------------------------------------
        // Erzeuge ein ByteArray mit der gegebenen Laenge und fuelle es mit
        // dem als Parameter uebergebenen String
        // ----------------------------------------------------------------
        final byte[] buffer = new byte[length];
        
        int i;
        
        // Fuelle den Anfang mit dem Fuellzeichen auf
        for (i = 0; i < length-copyLen; i++ )
          buffer[i] = fillChar;
        
        // Kopiere den uebergebenen String in das buffer-Byte-Array
        // so in das Array, so dass die rechte Seite mit dem String-Ende uebereinstimmt
        for (i = 0; i < copyLen; i++ )
          buffer[i + length - copyLen] =  (byte) strLeft.charAt(i);
        
        
        return "["+ new String(buffer) +"/"+ strRight +"]";
      } // buildID
    
    
    
    /**
     *  Prueft ohne Beachtung der Gross-/Kleinschreibung, ob str zum
     *  Template mit Wildcards '*' passt.
     *  @param   str          zu pruefender String
     *  @param   strTemplate  Template
     *  @return  true, wenn str passt
     */
    public final static boolean checkString( String str, String strTemplate )
      {
        // The comparison ignores ASCII case only. A null str or template fails here.
        str          = toLowerCase( str );
        strTemplate  = toLowerCase( strTemplate );
        
        final int pos = strTemplate.indexOf( '*' );
        if (pos == -1)
          return str.equals( strTemplate );
        
        final int   len     = strTemplate.length();        
        final int   lenStr  = str.length();        
        int         start   = 0;
        int         offset  = 0;
        int         pp      = 0;
        boolean     blnRet  = false;
        String      strTmp  = null;
        
        // Literal pieces are searched left to right after the previous match. The final piece is
        // searched with lastIndexOf so that it lands at the end: "a*c" matches "abcbc".
        while (start < len)
        { // while every part of the template
          if (strTemplate.charAt( start ) == '*')
            { // ok, wildcard
              blnRet = true;
              start++;
              continue; // Process next char
            }
          
          pp = strTemplate.indexOf( '*', start );
          if (pp == -1) // not found? -> take rest
            pp = len;
          
          strTmp = strTemplate.substring( start, pp );
          start  = pp;
          
          // --------------------------------------------------------------
          // found a template-piece after a wildcard: search it
          // behind the previous match (the last piece at the end)
          // --------------------------------------------------------------
          if (blnRet)
            {
              final int from = offset;
              // lastIndexOf can find a match before the current offset; the offset < from test
              // rejects it. The test does not reject a last match that overlaps the previous
              // piece, so "*ab*ba" matches "aba".
              offset = (start == len) ? str.lastIndexOf( strTmp ) : str.indexOf( strTmp, offset );
              if (offset == -1 || offset < from)
                return false;
              offset += strTmp.length();
            }
          // found a template-piece without wildcard: 
          // must be directly at the offset
          else
            { // must match at the beginning
              // A leading literal piece must match at position 0. regionMatches is case-sensitive
              // here, which is fine since both strings are already lowercased.
              if (!str.regionMatches( false, 0,  strTmp, 0, strTmp.length() ))
                return false;
              offset += strTmp.length();
            }
          blnRet = false;
        } // while every part of the template
        
        // --------------------------------------------------------------
        // if the last char of the template was no wildcard
        // we must have search until the end of the string
        // --------------------------------------------------------------
        if (blnRet) return true;
        // When the template has no trailing "*", the matches must have consumed all of str.
        return (offset == lenStr);
      } // checkString
    
    
       
    /**
     * Each backspace removes itself and the character before it; scanning restarts after each
     * removal, e.g. "ab\bc" gives "ac". A leading backspace removes only itself.
     */
    public final static String filterBackspace( String strMsg )
      {
        char ch;
        for (int i=0; i<strMsg.length(); i++)
          {
            ch = strMsg.charAt( i );
            if (ch == '\b')
              {
                strMsg = strMsg.substring( 0, Math.max( i-1, 0 ) ) + strMsg.substring( i+1 );
                // The for-loop's i++ makes this 0, so the scan starts again at the first character.
                i = -1;
              }
          } // for
        return strMsg;
      } // filterBackspace
    
    
    
    /**
     *  Return memory size formatted as string.
     *  @param   lngSize  Memory size in bytes
     *  @return  String
     */
    public final static String formatMemoryString( long lngSize )
      {
        // Uses binary units with two decimals; e.g. 1536 gives "1.50 KB". Values under 1024 are
        // given as whole bytes with " Bt". The TB and GB thresholds use > while MB and KB use >=.
        double dbl = lngSize;
        String strTag = " Bt";
        
        // TB
        if (lngSize > 1024L * 1024L * 1024L * 1024L)
          {
            dbl = lngSize / (1024.0 * 1024.0 * 1024.0 * 1024.0);
            strTag = " TB";
          }
        else
          // GB
          if (lngSize > 1024L * 1024L * 1024L)
            {
              dbl = lngSize / (1024.0 * 1024.0 * 1024.0);
              strTag = " GB";
            }
          else
            // MB 
            if (lngSize >= 1024L * 1024L)
              {
                dbl = lngSize / (1024.0 * 1024.0);
                strTag = " MB";
              }
            else
              // KB
              if (lngSize >= 1024L)
                {
                  dbl = lngSize / 1024.0;
                  strTag = " KB";
                }
        
        if ( !strTag.equals( " Bt" ))
          {
            dbl = Math.round( dbl * 100 ) / 100.0;
            String strRet = String.valueOf( dbl );
            
            final int point = strRet.indexOf( '.' );
            if (point == -1)
              strRet += ".00";
            else
              {
                // Pads or trims to two decimals. diff > 3 happens only in exponent notation, which
                // a rounded value never produces.
                final int diff = strRet.length() - point;
                if (diff < 3)
                  strRet += "0";
                else
                  if (diff > 3)
                    strRet = strRet.substring( 0, point+2 );
              }
            
            return (strRet + strTag);
          }
        
        return lngSize + " Bt";
      } // formatMemoryString    
    
    
    
    /**
     *  Verwende alles was ab dem Leerzeichen kommt.
     *  @param   str  String
     *  @return  dest.String or null
     */
    public final static String getArg( final String str )
      {
        // Returns the text after the first space, trimmed, or null when there is no space.
        final int pp = str.indexOf( " " );
        if (pp == -1) return null;
        return str.substring( pp+1 ).trim();
      } // getArg    
    
    
    
    /**
     *  Verwende nur das erste Leerzeichen.
     *  @param   str  String
     *  @return  dest.String
     */
    public final static String getCmd( final String str )
      {
        final int pp = str.indexOf( " " );
        if (pp == -1) return str.trim();
        return str.substring( 0, pp ).trim();
      } // getCmd
    
    
    
    /**
     * A negative intLength throws from substring.
     */
    public final static String limit( final String str, int intLength )
      {
        if (str.length() > intLength)
          return str.substring( 0, intLength );
        return str;
      } // limit
    
    
    
    
    // ------------------------------------------------------------------------
    // Konvertiere Long in einen mit dem Fuellzeichen aufgefuellten String
    // ------------------------------------------------------------------------
    public static String lset( final long value , final int len , final char fillChar)
      {
        return lset( Long.toString(value), len , fillChar);
      } // lset
    
    
    
    /**
     *  Gibt den String hinten mit dem Fuellzeichen aufgefuellt zurueck.
     * 
     *  Hinweis:  Ist str laenger als <b>len</b> Zeichen, wird 
     *            der String entsprechend gekuerzt. 
     *
     *  @param strIn    String
     *  @param len      Integer
     *  @param chrFill  Fuellzeichen
     *  @return String
     */
    public static String lset( final String strIn , final int len , final char chrFill )
      {
        // Characters are narrowed to bytes and decoded with the platform charset, so only
        // single-byte characters survive unchanged.
        final byte fillChar = (byte) chrFill;
        String str = strIn;
        
        // get info for filling etc.
        final int strlen = str.length();
        int copyLen = strlen;
        if (copyLen > len)
          copyLen = len;
        
        // generate byte array with len 
        final byte[] buffer = new byte[len];
        
        int i;
        
        // copy the given value str into the byte array
        for (i = 0; i < copyLen; i++)
          buffer[i] = (byte) str.charAt(i);
        
        // fill the end with the fill char    
        while ( i < len )
          buffer[i++] = fillChar;
      
        return new String(buffer);
      } // lset
    
    
    
    /**
     * Builds an uppercase ASCII key made of A-Z, 0-9, % and _ (plus spaces when blnKeepSpace is
     * set); other characters are dropped, and Latin-1 letters are folded to single letters as
     * written below.
     */
    public final static String makeIndex( final String strIn , final boolean blnKeepSpace)
      {
        final String strWork;
        strWork = strIn.trim();
        
        final char[] memWork;
        memWork = strWork.toCharArray();

        final int len = strWork.length();
        final StringBuffer strb = new StringBuffer(len); 
        for (int i = 0; i < len; i++)         
          {
            final char ch = memWork[i];
            
            // copy if wanted
            if (ch == ' ')
              {
                if (blnKeepSpace)
                  strb.append(ch);
              }
            else
            
            // ASCII-Laute
            if ((ch >= 'A') && (ch <= 'Z'))
              strb.append(ch);
            else if ((ch >= 'a') && (ch <= 'z'))
              strb.append((char) (ch - CASEDIFF));
            else if ((ch >= '0') && (ch <= '9'))
              strb.append(ch);
            else            
            
              // sonstige sinnvolle Zeichen
              if (ch == '%')
                strb.append(ch);
              else
                if (ch == '_')
                  strb.append(ch);
                else
    
                  // Sonderzeichen
                  if (ch == 'ß')
                    strb.append("S");
                  else
                    if (((ch >= 'À') && (ch <= 'Æ')) ||
                        ((ch >= 'à') && (ch <= 'æ')))
                      strb.append('A');
                    else
                      if ((ch == 'Ç') || (ch == 'ç'))
                        strb.append('C');
                      else
                        if (((ch >= 'È') && (ch <= 'Ë')) ||
                            ((ch >= 'è') && (ch <= 'ë')))
                          strb.append('E');
                        else
                          if (((ch >= 'Ì') && (ch <= 'Ï')) ||
                              ((ch >= 'ì') && (ch <= 'ï')))
                            strb.append('I');
                          else
                            if ((ch == 'Ð') || (ch == 'ð'))
                              strb.append('D');
                            else
                              if ((ch == 'Ñ') || (ch == 'ñ'))
                                strb.append('N');
                              else
                                if (((ch >= 'Ò') && (ch <= 'Ö')) ||
                                    ((ch >= 'ò') && (ch <= 'ö')))
                                  strb.append('O');
                                else
                                  if ((ch == 'Ø') || (ch == 'ø'))
                                    strb.append('O');
                                  else
                                    if (((ch >= 'Ù') && (ch <= 'Ü')) ||
                                        ((ch >= 'ù') && (ch <= 'ü')))
                                      strb.append('U');
                                    else
                                      if (((ch >= 'Ý') && (ch <= 'Þ')) ||
                                          ((ch >= 'ý') && (ch <= 'ÿ')))
                                        strb.append('Y');
          }
        // Output never becomes longer than the trimmed input, even though "ß" is mapped.
        if (strb.length() > strWork.length())
          strb.setLength( strWork.length() );
        return strb.toString();
      } // makeIndex
    
    
    
    
    /**
     *  Gibt den double-Wert nicht exponentiell mit intNKS Nachkommastellen
     *  und mit Punkt als Nachkommatrennzeichen zurueck.
     * 
     *  @param   dbl       Zu formatierender Double
     *  @param   intNKS    Anzahl Nachkommastellen
     *  @return  String
     */
    public final static String number( final double dbl,
                                       final int    intNKS )
      {
        // DecimalFormat("0") has no grouping, so the "," separator is never printed. The value is
        // rounded HALF_EVEN to at most 3 fraction digits, at least intNKS.
        final DecimalFormatSymbols decfs = new DecimalFormatSymbols();        
        decfs.setDecimalSeparator( '.' );
        decfs.setGroupingSeparator( ',' );
        final DecimalFormat decf = new DecimalFormat( "0", decfs );        
        decf.setMinimumIntegerDigits( 1 );
        decf.setMinimumFractionDigits( intNKS );
        
        return decf.format( dbl );
      } // number
    
    
    
    /**
     *  Gibt den double-Wert nicht exponentiell mit intNKS Nachkommastellen
     *  und mit Punkt als Nachkommatrennzeichen zurueck. Zusaetzlich wird der
     *  Wert vorn mit Leerzeichen auf VKS Vorkommastellen aufgefuellt.
     * 
     *  @param   dbl       Zu formatierender Double
     *  @param   intVKS    Anzahl Vorkommastellen (0 = nicht auffuellen)
     *  @param   intNKS    Anzahl Nachkommastellen
     *  @return  String
     */
    public final static String number_rset( final double dbl,
                                            final int    intVKS,
                                            final int    intNKS )
      {
        // Wenn Anzahl der Vorkommastellen uebergegeben wird, dann fuelle vorn 
        // die Stellen mit Leerzeichen bis die entsprechende Laenge erreicht ist.
        
        final DecimalFormatSymbols decfs = new DecimalFormatSymbols();        
        decfs.setDecimalSeparator( '.' );
        decfs.setGroupingSeparator( ',' );
        
        final DecimalFormat decf = new DecimalFormat( "0", decfs );        
        decf.setMinimumIntegerDigits( 1 );
        decf.setMinimumFractionDigits( intNKS );
        if (intVKS == 0)
          return decf.format( dbl );
        
        // vorn Leerzeichen anhaengen
        // 1 fuer den Punkt mit Nachkommastellen
        String strVal = decf.format( dbl );
        // The target width is integer digits plus the point plus the fraction digits; e.g. (3.5,
        // 4, 2) gives "   3.50". A longer value is returned whole.
        return rset( strVal, Math.max( strVal.length(), intVKS + (intNKS == 0 ? 0 : 1) + intNKS ), ' ' );
      } // number_rset
    
    
    
    /**
     *  Gibt den Long-Wert vorn mit dem Fuellzeichen aufgefuellt zurueck.
     * 
     *  Hinweis:  Ist der Wert laenger als <b>len</b> Zeichen, wird 
     *            der String entsprechend gekuerzt. 
     *
     *  @param value     Long
     *  @param len       Integer
     *  @param fillChar  Fuellzeichen
     *  @return String
     */
    public static String rset( final long value , final int len , final char fillChar )
      {
        return rset( Long.toString(value), len , fillChar);
      } // rset
    
    
    
    /**
     * Fills on the left to exactly len characters, keeping the leading characters when str is too
     * long; e.g. ("42", 5, '0') gives "00042".
     */
    public static String rset( final String strIn , final int len , final char chrFill )
      {
        final byte fillChar = (byte) chrFill;
        String str = strIn;
        
        // get info for filling etc.
        final int strlen = str.length();
        int copyLen = strlen;
        if ( copyLen > len )
          copyLen = len;
        
        // Create a buffer array with len and fill it with
        // the provided String token
        final byte[] buffer = new byte[len];
        
        int i;
        
        // Fill the beginning with the fill char
        for (i = 0; i < len-copyLen; i++ )
          buffer[i] = fillChar;
        
        // copy the given value str into the buffer byte array
        // in that way that the right side is on the same (last) position
        // as the str end.
        for (i = 0; i < copyLen; i++ )
          buffer[i + len - copyLen] =  (byte) str.charAt(i);
        
        return new String(buffer);
      } // rset
    
    

    /**
     *  Wandelt die ASCII-Grossbuchstaben A-Z in Kleinbuchstaben um.
     *  @param   strWord     Wort, welches umgewandelt wird.
     *  @return  Umgewandeltes Wort
     */
    public final static String toLowerCase( String strWord )
      {
        // Wort in CHAR-Array verwandeln
        final char[] memWorking = strWord.toCharArray();

        toLowerCase( memWorking );
        
        return new String(memWorking);
      } // toLowerCase
    
    
    
    /**
     *  Wandelt Grossbuchstaben in Kleinbuchstaben um.
     *  @param   memWork     Wort, welches umgewandelt wird.
     */
    public final static void toLowerCase( final char[] memWork )
      {
        final int len = memWork.length;
        for (int i = 0; i < len; i++)
          {
            final char ch = memWork[ i ];
            // ASCII-Laute
            if ((ch >= 'A') && (ch <= 'Z'))
              memWork[ i ] = (char) (ch + CASEDIFF);
          }
      } // toLowerCase    
    
    
    
    /**
     *  Testet ob der uebergebene String ein gueltiger Domainname ist.
     *  Gibt letzteren lowercase und ohne vorn und hinten ueberfluessige 
     *  Leerzeichen zurueck.
     *  Anderenfalls wird null zurueckgegeben.
     *  Folgende Restriktionen gelten fuer einen gueltigen Domainnamen:
     *   - Muss Punkt beinhalten
     *   - vor und nach dem ersten Punkt jeweils min 2 Zeichen
     *   - Muss mit 0-9,a-z. ., - zeichen auskommen
     *  @param   strDomain Eingegebener String
     *  @return  Tada, gueltig, lowercase oder null
     */
    public final static String validateDomainName( String strDomain )
      {
        // The character checks allow digits, a-z, "-" and "." only. Only the first dot is checked
        // for two characters on each side.
        strDomain = toLowerCase( strDomain.trim() );
        
        char ch;
        for (int i=0; i<strDomain.length(); i++)
          {
            ch = strDomain.charAt( i );
            if (ch < '0' && ch != '-' && ch != '.') return null;
            if (ch > '9'  &&  ch < 'a') return null;
            if (ch > 'z') return null;
          } // for
        
        final int pp = strDomain.indexOf( "." );
        if (pp == -1) return null;
        
        // nach dem Punkt muessen mindestens 2 Zeichen stehen
        if (strDomain.length() - pp < 3) return null;
        
        // vor dem Punkt muessen mindestens 2 Zeichen stehen
        if (pp < 2) return null;
        
        return strDomain;
      } // validateDomainName
    
    
    
    /**
     *  Gibt den gueltigen Namen zurueck oder null.
     *  <b>strIn</b> darf nur aus Zahlen und Kleinbuchstaben bestehen.
     *  @param   strIn  zu pruefender String
     *  @return  String oder null
     */
    public final static String validateName( final String strIn )
      {
        // Allows only digits and a-z after trimming; uppercase letters are rejected, not folded.
        final String strName = strIn.trim();
        // muss mindestens 1 Zeichen sein
        if (strName.length()==0) return null;
        // nur Kleinbuchstaben und Zahlen
        char ch;
        boolean blnValid = true;
        for (int i=0; i<strName.length() && blnValid; i++)
          {
            ch = strName.charAt( i );
            if (ch<'0') blnValid = false;
            if (ch>'9' && ch<'a') blnValid = false;
            if (ch>'z') blnValid = false;
          } // for alle Zeichen
        // ggf. nicht gueltig 
        if (!blnValid) return null;
        // jo kann sein
        return strName;
      } // validateName
    


  } // class HelperFormat
