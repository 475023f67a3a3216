/*
 * Checks how LogContext routes lines to the screen, the dated log file and the in-memory buffer.
 * The first test builds a logger with a file path, name prefix and suffix, date and time formats,
 * the marker set "!?" and the marker set "#". It captures screen output, writes one line per
 * marker, and reads back both the file and the buffer. The second test writes 1005 lines to a
 * logger with no file settings and checks that only the newest 1000 stay in the buffer.
 */
package de.norvania.util;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LogContextTest
  {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void linesFiltersFileAndBuffer() throws Exception
      {
        // Screen lines are collected here so the test can count them without a console.
        final Vector vecScreen = new Vector();
        final String strPath = tmp.getRoot().getPath() + "/log/";
        final LogContext log = new LogContext( strPath, "mta_", ".log", "yyyy-MM-dd", "HH:mm:ss", "!?", "#" )
          {
            protected void outputBuffer( final StringBuffer strb )
              {
                vecScreen.addElement( strb.toString() );
              }
          };
        final String strDate = new SimpleDateFormat( "yyyy-MM-dd" ).format( new Date() );
        log.write( "# info" );
        log.write( "! warning" );
        log.write( "D debug" );
        log.write( "? failed", new IllegalStateException( "boom" ));
        log.dispose();

        assertEquals( 1, vecScreen.size() );
        assertTrue( ( (String) vecScreen.elementAt( 0 )).endsWith( "# info" ));

        // The file name is the prefix, today's date in the given format, then the suffix; the test
        // builds it with the same date pattern the logger was given.
        final List lstFile = Files.readAllLines( new File( strPath, "mta_" + strDate + ".log" ).toPath() );
        assertTrue( lstFile.get( 0 ).toString().endsWith( "! warning" ));
        assertTrue( lstFile.get( 1 ).toString().endsWith( "? failed" ));
        assertTrue( lstFile.get( 2 ).toString().endsWith( "? java.lang.IllegalStateException: boom" ));
        // Index 24 is where the test expects the marker character, just after the timestamp part
        // of each line.
        assertEquals( '!', lstFile.get( 0 ).toString().charAt( 24 ));
        for ( int i = 1; i < lstFile.size(); i++ )
          assertEquals( '?', lstFile.get( i ).toString().charAt( 24 ));

        final String[] strBuffer = log.getLogBuffer();
        // The buffer keeps every line: "# info" and "D debug" plus all file lines, so "D debug"
        // sits at index 2.
        assertEquals( 2 + lstFile.size(), strBuffer.length );
        assertEquals( "D", strBuffer[ 2 ].substring( 24, 25 ));
      }

    @Test
    public void bufferKeepsLastLines()
      {
        final LogContext log = new LogContext( null, null, null, null, null, "", "" );
        for ( int i = 0; i < 1005; i++ )
          log.write( "D line " + i );
        final String[] strBuffer = log.getLogBuffer();
        assertEquals( 1000, strBuffer.length );
        assertTrue( strBuffer[ 0 ].endsWith( "D line 5" ));
        assertTrue( strBuffer[ 999 ].endsWith( "D line 1004" ));
        log.dispose();
      }
  }
