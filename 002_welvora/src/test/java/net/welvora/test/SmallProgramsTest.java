package net.welvora.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.file.Files;

import org.junit.Test;

/**
 * FileTest and UnicodeTest, started as a user starts them.
 */
public class SmallProgramsTest
  {
    @Test
    public void fileTestPrintsTheIniFilesModificationTime() throws Exception
      {
        final File dir = Files.createTempDirectory( new File( "." ).getAbsoluteFile().toPath(), "filetest" ).toFile();
        final File fileIni = new File( dir, "welvora.ini" );
        Files.write( fileIni.toPath(), "nameserver=127.0.0.1\n".getBytes() );
        final Process prc = new ProcessBuilder( new File( System.getProperty( "java.home" ), "bin/java" ).getPath(), "-cp", System.getProperty( "java.class.path" ), FileTest.class.getName() ).directory( dir ).start();
        try
          {
            final BufferedReader br = new BufferedReader( new InputStreamReader( prc.getInputStream() ) );
            assertEquals( String.valueOf( fileIni.lastModified() ), br.readLine() );
            assertEquals( String.valueOf( fileIni.lastModified() ), br.readLine() );
          }
        finally
          {
            prc.destroyForcibly().waitFor();
          }
      }

    @Test
    public void unicodeTestStoresAndReadsItsText() throws Exception
      {
        new File( "unicode.txt" ).delete();
        UnicodeTest.main( new String[ 0 ] );
        UnicodeTest frm = null;
        final Frame[] frames = Frame.getFrames();
        for ( int i = 0; i < frames.length; i++ )
          if ( frames[ i ] instanceof UnicodeTest && frames[ i ].isVisible() ) frm = (UnicodeTest) frames[ i ];
        try
          {
            final TextArea txtEnter = (TextArea) find( frm, TextArea.class, 0 );
            final String strText = "Gr\u00fc\u00dfe \u20ac \u03a9";
            txtEnter.setText( strText );
            frm.actionPerformed( new ActionEvent( find( frm, Button.class, 0 ), ActionEvent.ACTION_PERFORMED, "" ) );
            frm.actionPerformed( new ActionEvent( find( frm, Button.class, 1 ), ActionEvent.ACTION_PERFORMED, "" ) );
            final String strStored = new String( Files.readAllBytes( new File( "unicode.txt" ).toPath() ), "Unicode" );
            assertEquals( strText, strStored );
            assertEquals( strText + "\n", txtEnter.getText() );
            assertTrue( new String( Files.readAllBytes( new File( "environ.txt" ).toPath() ) ).startsWith( Charset.defaultCharset().name() ) );
          }
        finally
          {
            frm.dispose();
          }
      }

    /** The n-th component of that class, depth first. */
    private static Component find( final Container con, final Class cls, final int intIndex )
      {
        final java.util.Vector vec = new java.util.Vector();
        collect( con, cls, vec );
        return (Component) vec.elementAt( intIndex );
      }

    private static void collect( final Container con, final Class cls, final java.util.Vector vec )
      {
        final Component[] comps = con.getComponents();
        for ( int i = 0; i < comps.length; i++ )
          {
            if ( cls.isInstance( comps[ i ] ) ) vec.addElement( comps[ i ] );
            if ( comps[ i ] instanceof Container ) collect( (Container) comps[ i ], cls, vec );
          }
      }
  }
