package de.norvania.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * Thread-safe log. A line is the time, a space, the thread name cut/padded to 15 and the message,
 * so the message's type letter (its first character: # ! ? D M R A) stands at index 24 with the
 * time format HH:mm:ss. Each line goes to the daily log file and to outputBuffer (the console) when
 * its type is in the file resp. screen options, and always to the log buffer (the last lines).
 */
public class LogContext extends Application
  {
    private static final int LOGBUFFER_LINES = 1000;

    private String           strPath          = null;
    private String           strPraefix       = null;
    private String           strSuffix        = null;
    private String           strFileOptions   = null;
    private String           strScreenOptions = null;
    private SimpleDateFormat sdfDate          = null;
    private SimpleDateFormat sdfTime          = null;

    private String           strFileName      = null;
    private PrintWriter      pwFile           = null;
    private final Vector     vecBuffer        = new Vector( LOGBUFFER_LINES + 1 );
    private volatile long    lngSlowDown      = 0;


    /**
     * A console log: every type goes to outputBuffer, no file is written.
     */
    public LogContext()
      {
        this( null, null, null, null, null, null, null );
      } // LogContext


    /**
     * A log with the server's settings.
     * @param strPath          directory of the log files (logfile_path, "" = working directory);
     *                         null writes no file
     * @param strPraefix       file name before the date (logfile_praefix, e.g. "mta_")
     * @param strSuffix        file name after the date (logfile_suffix, e.g. ".log")
     * @param strDateFormat    SimpleDateFormat of the date in the file name (logfile_dateformat)
     * @param strTimeFormat    SimpleDateFormat of the time that starts each line (logfile_timeformat);
     *                         null = HH:mm:ss
     * @param strFileOptions   types written to the file (logfile_options); null = all
     * @param strScreenOptions types passed to outputBuffer (logscrn_options); null = all
     */
    public LogContext( final String strPath, final String strPraefix, final String strSuffix,
                       final String strDateFormat, final String strTimeFormat,
                       final String strFileOptions, final String strScreenOptions )
      {
        this.strPath          = strPath;
        this.strPraefix       = ( strPraefix == null ) ? "" : strPraefix;
        this.strSuffix        = ( strSuffix  == null ) ? "" : strSuffix;
        this.strFileOptions   = strFileOptions;
        this.strScreenOptions = strScreenOptions;
        if ( strPath != null )
          sdfDate = new SimpleDateFormat( strDateFormat );
        if ( strTimeFormat != null )
          sdfTime = new SimpleDateFormat( strTimeFormat );
      } // LogContext


    public synchronized void dispose()
      {
        if ( pwFile != null ) pwFile.close();
        pwFile = null;
        blnDisposed = true;
      } // dispose


    public synchronized String[] getLogBuffer()
      {
        final String[] strLines = new String[ vecBuffer.size() ];
        vecBuffer.copyInto( strLines );
        return strLines;
      } // getLogBuffer


    public long getSlowDown()
      {
        return lngSlowDown;
      } // getSlowDown


    /**
     * Every later write waits lngMillis before it logs (0 = no delay).
     */
    public void setSlowDown( final long lngMillis )
      {
        lngSlowDown = lngMillis;
      } // setSlowDown


    public void write( final String strMsg )
      {
        slowDown();
        synchronized ( this )
          {
            writeLine( strMsg );
          }
      } // write(String)


    /**
     * Writes the stack trace, each line as a "?" line.
     */
    public void write( final Throwable t )
      {
        slowDown();
        synchronized ( this )
          {
            writeTrace( t );
          }
      } // write(Throwable)


    public void write( final String strMsg, final Throwable t )
      {
        slowDown();
        synchronized ( this )
          {
            writeLine( strMsg );
            writeTrace( t );
          }
      } // write(String, Throwable)


    /**
     * Screen output of one formatted line (no line end); prints to the console.
     */
    protected void outputBuffer( final StringBuffer strb )
      {
        System.out.println( strb );
      } // outputBuffer


    private void slowDown()
      {
        final long lngMillis = lngSlowDown;
        if ( lngMillis <= 0 ) return;
        try
          {
            Thread.sleep( lngMillis );
          }
        catch ( InterruptedException e )
          {
            Thread.currentThread().interrupt();
          }
      } // slowDown


    private void writeTrace( final Throwable t )
      {
        final StringWriter sw = new StringWriter();
        t.printStackTrace( new PrintWriter( sw ) );
        try
          {
            final BufferedReader br = new BufferedReader( new StringReader( sw.toString() ));
            String strLine = null;
            while ( ( strLine = br.readLine() ) != null )
              writeLine( "? " + strLine );
          }
        catch ( IOException e )
          {}
      } // writeTrace


    /**
     * Formats one line and hands it to the buffer, the file and the screen; the caller holds the
     * lock.
     */
    private void writeLine( final String strMsg )
      {
        final Date dat = new Date( TimeFactory.getTime() );
        final StringBuffer strb = new StringBuffer( 80 );
        strb.append( ( sdfTime == null ) ? HelperDT.getHHMMSS( dat ) : sdfTime.format( dat ));
        strb.append( ' ' );
        strb.append( HelperFormat.lset( Thread.currentThread().getName(), 15, ' ' ));
        strb.append( strMsg );
        final String strLine = strb.toString();
        final char chrType = ( strMsg != null && strMsg.length() > 0 ) ? strMsg.charAt( 0 ) : ' ';

        vecBuffer.addElement( strLine );
        if ( vecBuffer.size() > LOGBUFFER_LINES )
          vecBuffer.removeElementAt( 0 );

        if ( strPath != null && !blnDisposed && hasType( strFileOptions, chrType ))
          writeFile( dat, strLine );

        if ( hasType( strScreenOptions, chrType ))
          outputBuffer( strb );
      } // writeLine


    private static boolean hasType( final String strOptions, final char chrType )
      {
        return strOptions == null || strOptions.indexOf( chrType ) != -1;
      } // hasType


    /**
     * Appends to the file of that day; opens the next day's file when the date changes.
     */
    private void writeFile( final Date dat, final String strLine )
      {
        final String strName = strPath + strPraefix + sdfDate.format( dat ) + strSuffix;
        if ( !strName.equals( strFileName ))
          {
            if ( pwFile != null ) pwFile.close();
            pwFile = null;
            strFileName = strName;
            try
              {
                final File file = new File( strName );
                if ( file.getParentFile() != null ) file.getParentFile().mkdirs();
                pwFile = new PrintWriter( new FileWriter( file, true ));
              }
            catch ( IOException e )
              {
                System.err.println( "Cannot open log file " + strName + ": " + e );
              }
          }
        if ( pwFile == null ) return;
        pwFile.println( strLine );
        pwFile.flush();
      } // writeFile
  } // class LogContext
