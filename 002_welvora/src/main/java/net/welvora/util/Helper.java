package net.welvora.util;

import de.norvania.email.MailSend;
import de.norvania.util.HelperDT;
import de.norvania.util.HelperFormat;
import de.norvania.util.HelperIO;
import de.norvania.util.LogContext;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collections;
import java.util.Date;
import java.util.Vector;

import net.welvora.config.Configuration;
import net.welvora.io.LineServerSocket;
import net.welvora.io.LineSocket;
import net.welvora.storage.MailingListRecord;
import net.welvora.storage.StorageManager;

/**
 * Static helpers of the server and the admin program. Where HelperFormat has the same method, it
 * is handed on to it.
 */
public class Helper
  {
    // ========================================================================
    // handed on to HelperFormat
    // ========================================================================
    public static String toLowerCase( final String str )
      {
        return HelperFormat.toLowerCase( str );
      }

    public static String limit( final String str, final int intLength )
      {
        return HelperFormat.limit( str, intLength );
      }

    public static String filterBackspace( final String str )
      {
        return HelperFormat.filterBackspace( str );
      }

    public static String buildID( final int intNb, final int intMaxNb )
      {
        return HelperFormat.buildID( intNb, intMaxNb );
      }

    public static String lset( final String str, final int intLength, final char chrFill )
      {
        return HelperFormat.lset( str, intLength, chrFill );
      }

    public static String rset( final long lngValue, final int intLength, final char chrFill )
      {
        return HelperFormat.rset( lngValue, intLength, chrFill );
      }

    public static String rset( final String str, final int intLength, final char chrFill )
      {
        return HelperFormat.rset( str, intLength, chrFill );
      }

    public static String formatMemoryString( final long lngSize )
      {
        return HelperFormat.formatMemoryString( lngSize );
      }

    public static String getArg( final String str )
      {
        return HelperFormat.getArg( str );
      }

    public static String getCmd( final String str )
      {
        return HelperFormat.getCmd( str );
      }

    public static String validateDomainName( final String str )
      {
        return HelperFormat.validateDomainName( str );
      }


    // ========================================================================
    // close and flush: null-safe, errors swallowed
    // ========================================================================
    public static void close( final Socket sok )
      {
        HelperIO.close( sok );
      }

    public static void close( final Reader rdr )
      {
        HelperIO.close( rdr );
      }

    public static void close( final Writer wrt )
      {
        HelperIO.close( wrt );
      }

    public static void close( final ServerSocket ssok )
      {
        try
          {
            if ( ssok != null ) ssok.close();
          }
        catch ( Throwable t )
          {}
      }

    public static void close( final InputStream in )
      {
        try
          {
            if ( in != null ) in.close();
          }
        catch ( Throwable t )
          {}
      }

    public static void close( final OutputStream out )
      {
        try
          {
            if ( out != null ) out.close();
          }
        catch ( Throwable t )
          {}
      }

    public static void close( final LineSocket lsok )
      {
        try
          {
            if ( lsok != null ) lsok.close();
          }
        catch ( Throwable t )
          {}
      }

    public static void close( final LineServerSocket lssok )
      {
        try
          {
            if ( lssok != null ) lssok.close();
          }
        catch ( Throwable t )
          {}
      }

    public static void flush( final Writer wrt )
      {
        try
          {
            if ( wrt != null ) wrt.flush();
          }
        catch ( Throwable t )
          {}
      }

    public static void flush( final LineSocket lsok )
      {
        try
          {
            if ( lsok != null ) lsok.flush();
          }
        catch ( Throwable t )
          {}
      }


    // ========================================================================
    // names and addresses
    // ========================================================================
    /**
     * The part before ":" ("*:110" gives "*"), or the whole string.
     */
    public static String splitIP_getHost( final String strIP )
      {
        final int intPos = strIP.indexOf( ':' );
        return ( intPos == -1 ) ? strIP.trim() : strIP.substring( 0, intPos ).trim();
      }

    /**
     * The number after ":", else intDefault.
     */
    public static int splitIP_getPort( final String strIP, final int intDefault )
      {
        final int intPos = strIP.indexOf( ':' );
        if ( intPos == -1 ) return intDefault;
        try
          {
            return Integer.parseInt( strIP.substring( intPos + 1 ).trim() );
          }
        catch ( NumberFormatException e )
          {
            return intDefault;
          }
      }

    /**
     * Checks "local@domain" and returns it trimmed and lower-case, or null.
     */
    public static String validateUserName( final String strUserName )
      {
        if ( strUserName == null ) return null;
        final String strName = toLowerCase( strUserName.trim() );
        final int intPos = strName.indexOf( '@' );
        if ( intPos < 1 || strName.indexOf( '@', intPos + 1 ) != -1 ) return null;
        for ( int i = 0; i < intPos; i++ )
          {
            final char ch = strName.charAt( i );
            if ( ch <= ' ' || ch > '~' || "()<>,;:\\\"[]".indexOf( ch ) != -1 ) return null;
          }
        if ( validateDomainName( strName.substring( intPos + 1 ) ) == null ) return null;
        return strName;
      }

    /**
     * The domain part after "@".
     */
    public static String splitUserName_getDomain( final String strUserName )
      {
        return strUserName.substring( strUserName.indexOf( '@' ) + 1 );
      }

    /**
     * The trimmed name when it can be used as a file name, else null.
     */
    public static String validateFileName( final String strName )
      {
        if ( strName == null ) return null;
        final String strFile = strName.trim();
        if ( strFile.length() == 0 || strFile.equals( "." ) || strFile.equals( ".." ) ) return null;
        for ( int i = 0; i < strFile.length(); i++ )
          if ( strFile.charAt( i ) < ' ' || "/\\:*?\"<>|".indexOf( strFile.charAt( i ) ) != -1 ) return null;
        return strFile;
      }

    /**
     * "/" and "\" to the platform's separator.
     */
    public static String platformPath( final String strPath )
      {
        return strPath.replace( '/', File.separatorChar ).replace( '\\', File.separatorChar );
      }


    // ========================================================================
    // others
    // ========================================================================
    /**
     * Sorts a Vector of Strings ascending, in place.
     */
    public static void sortVector( final Vector vec )
      {
        Collections.sort( vec );
      }

    /**
     * Date and time stamp, e.g. "12.12.2026 14:05:09".
     */
    public static String formatDateTime( final long lngTime )
      {
        final Date dat = new Date( lngTime );
        return HelperDT.getDDMMYYYY( dat ) + " " + HelperDT.getHHMMSS( dat );
      }

    /**
     * Error output when no LogContext is at hand.
     */
    public static void writeLog( final Throwable t )
      {
        System.err.println( formatDateTime( System.currentTimeMillis() ) + " ? " + t );
        t.printStackTrace();
      }

    /**
     * The MX hosts of the domain, best first, or null; the lookup is MailSend's, on the
     * "dns.server" property.
     */
    public static String[] getMXHosts( final String strDomain, final boolean blnUnused )
      {
        return new MailSend( System.getProperty( "dns.server", "" ) ).getMXHosts( strDomain );
      }

    /**
     * The storage manager of processGroup, made on its first call and kept: every StorageManager
     * and LogContext stays in Application's instance list, so one per call would pile up.
     */
    private static StorageManager smGroups = null;

    /**
     * The subscribers of the mailing list of that name, in a new Vector; empty when there is no
     * such list. Never null.
     */
    public static Vector processGroup( final String strAddress )
      {
        final Vector vec = new Vector();
        try
          {
            synchronized ( Helper.class )
              {
                if ( smGroups == null )
                  smGroups = Configuration.getStorageManager( new LogContext() );
              }
            final MailingListRecord mlr = smGroups.mailinglistRead( strAddress );
            if ( mlr != null && mlr.getSubscribers() != null )
              for ( int i = 0; i < mlr.getSubscribers().length; i++ )
                vec.addElement( mlr.getSubscribers()[i] );
          }
        catch ( Throwable t )
          {
            writeLog( t );
          }
        return vec;
      }
  } // class Helper
