/*
 * Tests IniManager on files in a per-test temporary folder. It covers defaults taken on a missing
 * file surviving save and reload, the parsing of sections, repeated keys and values with
 * punctuation, and change detection by isModified().
 */
package de.norvania.util;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IniManagerTest
  {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Replaces the file's text and returns its path for the IniManager constructor.
     */
    private String write( final File file, final String strText ) throws Exception
      {
        final FileWriter fw = new FileWriter( file );
        fw.write( strText );
        fw.close();
        return file.getPath();
      }

    @Test
    public void firstSaveWritesDefaults() throws Exception
      {
        final File file = new File( tmp.getRoot(), "new.ini" );
        final IniManager ini = new IniManager( file.getPath() );
        assertFalse( ini.hasLoaded() );
        assertEquals( "*:25", ini.getPropertyString( "", "smtp_host", "*:25" ));
        assertEquals( 5, ini.getPropertyInt( "", "smtp_instances", 5 ));
        assertArrayEquals( new int[] { 2, 10 }, ini.getPropertyIntAsArray( "", "fwd_retry_notify", new int[] { 2, 10 } ));
        assertEquals( "", ini.getPropertyString( "RBL", "logfile", "" ));
        // Read without a default, so the key is not kept and save() leaves it out, as the last
        // assertion checks.
        assertNull( ini.getPropertyString( "", "remote_admin_user" ));
        ini.save();

        final IniManager ini2 = new IniManager( file.getPath() );
        assertTrue( ini2.hasLoaded() );
        assertEquals( "*:25", ini2.getPropertyString( "", "smtp_host" ));
        // Values come back as text: the int default 5 was stored as "5".
        assertEquals( "5", ini2.getPropertyString( "", "smtp_instances" ));
        // The empty default shows that 2,10 was read from the file.
        assertArrayEquals( new int[] { 2, 10 }, ini2.getPropertyIntAsArray( "", "fwd_retry_notify", new int[0] ));
        // Saved as "logfile=" under [RBL], so the empty value reads back as "". The same key in
        // section "" stays absent.
        assertEquals( "", ini2.getPropertyString( "RBL", "logfile" ));
        assertNull( ini2.getPropertyString( "", "logfile" ));
        assertFalse( new String( Files.readAllBytes( file.toPath() )).contains( "remote_admin_user" ));
      }

    @Test
    public void sectionsRepeatedKeysAndValues() throws Exception
      {
        final IniManager ini = new IniManager( write( tmp.newFile( "a.ini" ),
            "smtp_welcome_message = Hi; there: a, b !\n"
          + "keep_stats=false\n"
          + "[mailfilters]\nclass=a.B\nclass=c.D\n"
          + "[RBL]\nblacklist=x.zone\n[MAILFILTER-STRINGFILTER]\nword=foo\n" ));
        // The value is everything after the first "=", trimmed, so ; : , and ! stay in it.
        assertEquals( "Hi; there: a, b !", ini.getPropertyString( "", "smtp_welcome_message", "" ));
        assertFalse( ini.getPropertyBoolean( "", "keep_stats", true ));
        assertArrayEquals( new String[] { "a.B", "c.D" }, ini.getPropertiesString( "mailfilters", "class" ));
        assertArrayEquals( new String[] { "x.zone" }, ini.getPropertiesString( "RBL", "blacklist" ));
        assertArrayEquals( new String[] { "foo" }, ini.getPropertiesString( "MAILFILTER-STRINGFILTER", "word" ));
        assertEquals( 0, ini.getPropertiesString( "RBL", "whitelist" ).length );
        // Keys belong to their section: class exists only under [mailfilters].
        assertEquals( 0, ini.getPropertiesString( "", "class" ).length );
      }

    @Test
    public void isModifiedAfterOutsideChange() throws Exception
      {
        final File file = tmp.newFile( "m.ini" );
        final IniManager ini = new IniManager( write( file, "a=1\n" ));
        assertFalse( ini.isModified() );
        // "a=1\n" is 4 bytes and "a=12\n" is 5, so the length change is seen even if the timestamp
        // does not move.
        write( file, "a=12\n" );
        assertTrue( ini.isModified() );
        // save() takes a new snapshot of the timestamp and length, so the file counts as unchanged
        // again.
        ini.save();
        assertFalse( ini.isModified() );
      }
  }
