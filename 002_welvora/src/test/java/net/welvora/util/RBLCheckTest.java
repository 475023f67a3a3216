package net.welvora.util;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.nio.file.Files;

import de.norvania.test.DnsResponder;

import net.welvora.config.Configuration;

import org.junit.Test;
import org.xbill.DNS.Type;

/**
 * RBLCheck's main against a DNS responder, with welvora.ini's nameserver and [RBL] logfile.
 */
public class RBLCheckTest
  {
    @Test
    public void mainTellsListedFromNotListed() throws Exception
      {
        final File fileLog = new File( "rbl.log" ).getAbsoluteFile();
        fileLog.delete();
        final FileWriter fw = new FileWriter( "welvora.ini" );
        fw.write( "postmaster_address=postmaster@mail.example\npostmaster_name=Postmaster\nnameserver=127.0.0.1\n[RBL]\nlogfile=" + fileLog + "\n" );
        fw.close();
        Configuration.dispose();
        final PrintStream psOld = System.out;
        final ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try ( DnsResponder dns = new DnsResponder() )
          {
            dns.add( "2.0.0.127.rbl.example", Type.A, "127.0.0.2" );
            dns.add( "2.0.0.127.rbl.example", Type.TXT, "Listed for spam" );
            System.setOut( new PrintStream( bos, true ) );
            RBLCheck.main( new String[] { "127.0.0.2", "rbl.example" } );
            RBLCheck.main( new String[] { "127.0.0.3", "rbl.example" } );
          }
        finally
          {
            System.setOut( psOld );
            Configuration.dispose();
          }
        final String strOut = bos.toString();
        assertTrue( strOut, strOut.contains( "127.0.0.2 / rbl.example: Listed for spam" ) );
        assertTrue( strOut, strOut.contains( "127.0.0.3 / rbl.example: Not in RBL" ) );
        final String strLog = new String( Files.readAllBytes( fileLog.toPath() ) );
        assertTrue( strLog, strLog.contains( "--> Listed for spam" ) && strLog.contains( "--> Not in RBL" ) );
      }
  }
