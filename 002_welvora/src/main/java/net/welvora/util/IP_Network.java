package net.welvora.util;

import java.io.Serializable;
import java.util.StringTokenizer;

/**
 * An IPv4 network given as "network,netmask" in dotted form, e.g. "192.168.1.0,255.255.255.0".
 */
public class IP_Network implements Serializable
  {
    private long lngNetwork = 0;

    private long lngNetmask = 0;


    /**
     * Parses "network,netmask"; throws IllegalArgumentException on anything else.
     */
    public IP_Network( final String strNetwork )
      {
        final int intPos = strNetwork.indexOf( ',' );
        if ( intPos == -1 )
          throw new IllegalArgumentException( "Not a network,netmask: " + strNetwork );
        lngNetwork = stringToLong( strNetwork.substring( 0, intPos ) );
        lngNetmask = stringToLong( strNetwork.substring( intPos + 1 ) );
      } // IP_Network


    /**
     * True when the dotted IP lies in this network.
     */
    public boolean match( final String strIP )
      {
        return ( stringToLong( strIP ) & lngNetmask ) == ( lngNetwork & lngNetmask );
      } // match


    /**
     * The unsigned 32-bit value of a dotted IPv4 address; throws IllegalArgumentException on
     * anything else.
     */
    public static long stringToLong( final String strIP )
      {
        final StringTokenizer strt = new StringTokenizer( strIP.trim(), ".", true );
        long lngValue = 0;
        int intParts = 0;
        boolean blnDot = true;
        while ( strt.hasMoreTokens() )
          {
            final String strPart = strt.nextToken();
            if ( strPart.equals( "." ) )
              {
                if ( blnDot ) throw new IllegalArgumentException( "Not an IP address: " + strIP );
                blnDot = true;
                continue;
              }
            final int intPart = Integer.parseInt( strPart );
            if ( !blnDot || intPart < 0 || intPart > 255 || strPart.charAt( 0 ) == '+' )
              throw new IllegalArgumentException( "Not an IP address: " + strIP );
            lngValue = ( lngValue << 8 ) | intPart;
            intParts++;
            blnDot = false;
          } // while
        if ( intParts != 4 || blnDot )
          throw new IllegalArgumentException( "Not an IP address: " + strIP );
        return lngValue;
      } // stringToLong


    /**
     * The dotted form of the low 32 bits.
     */
    public static String longToString( final long lngIP )
      {
        final StringBuffer strb = new StringBuffer();
        strb.append( ( lngIP >> 24 ) & 0xff ).append( '.' );
        strb.append( ( lngIP >> 16 ) & 0xff ).append( '.' );
        strb.append( ( lngIP >> 8 ) & 0xff ).append( '.' );
        strb.append( lngIP & 0xff );
        return strb.toString();
      } // longToString


    public String toString()
      {
        return longToString( lngNetwork ) + "," + longToString( lngNetmask );
      } // toString
  } // class IP_Network
