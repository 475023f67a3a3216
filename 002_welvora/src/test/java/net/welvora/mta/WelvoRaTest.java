package net.welvora.mta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import de.norvania.util.LogContext;

import net.welvora.TestServer;
import net.welvora.io.LineWriter;
import net.welvora.io.POP3OutputWriter;
import net.welvora.storage.DomainRecord;
import net.welvora.storage.FetchmailRecord;
import net.welvora.storage.MailHeaderRecord;
import net.welvora.storage.MailingListRecord;
import net.welvora.storage.RemoteStorageManager_Client;
import net.welvora.storage.StorageException;
import net.welvora.storage.StorageManager;
import net.welvora.storage.UserRecord;

import org.junit.After;
import org.junit.Test;

/**
 * The server's start, fetchmail, postmaster alerts, housekeeping and
 * logging, each through a server process.
 */
public class WelvoRaTest
{
   static final String POSTMASTER = "postmaster@mail.example";

   private TestServer ts;

   @After
   public void tearDown() throws Exception
   {
      if ( ts != null ) ts.stop();
   }

   /** Storage with the domain mail.example (catch-all alice), further domains, and the users. */
   private StorageManager storage( String[] strDomains, String... strUsers ) throws Throwable
   {
      StorageManager sm = ts.storage();
      for ( String strDomain : strDomains )
      {
         DomainRecord dom = new DomainRecord();
         dom.setDomainName( strDomain );
         dom.setCatchAll( "alice@mail.example" );
         sm.domainWrite( dom );
      }
      for ( String strUser : strUsers )
      {
         UserRecord usr = new UserRecord();
         usr.setUserName( strUser );
         sm.userWrite( usr );
      }
      return sm;
   }

   /** The user's mails, waiting up to 30 s until there are intCount of them. */
   static Vector mailbox( StorageManager sm, String strUser, int intCount ) throws InterruptedException
   {
      Vector vec = headers( sm, strUser );
      for ( int i = 0; i < 300 && vec.size() < intCount; i++ )
      {
         Thread.sleep( 100 );
         vec = headers( sm, strUser );
      }
      return vec;
   }

   /** The user's mails; read again while the server process is writing a header file. */
   static Vector headers( StorageManager sm, String strUser ) throws InterruptedException
   {
      for ( int i = 0; ; i++ )
         try { return sm.mailGetHeadersForUser( strUser ); }
         catch ( StorageException e ) { if ( i == 20 ) throw e; Thread.sleep( 50 ); }
   }

   static String body( StorageManager sm, Object objHeader ) throws Exception
   {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      POP3OutputWriter pw = new POP3OutputWriter( new LineWriter( out ) );
      sm.mailReadBody( (MailHeaderRecord)objHeader, pw );
      pw.flush();
      return out.toString( "ISO-8859-1" );
   }

   /** The first run writes welvora.ini and names the missing setting; then the start. */
   @Test
   public void firstRunThenStartupNoticeAndLogFile() throws Throwable
   {
      ts = new TestServer();
      Process p = new ProcessBuilder( System.getProperty( "java.home" ) + "/bin/java", "-cp",
         System.getProperty( "java.class.path" ), "net.welvora.mta.WelvoRa" ).directory( ts.dir ).redirectErrorStream( true ).start();
      String strOut = new String( p.getInputStream().readAllBytes() );
      assertTrue( p.waitFor( 60, TimeUnit.SECONDS ) );
      assertEquals( 1, p.exitValue() );
      assertTrue( strOut, strOut.contains( "'postmaster_address'" ) );
      String strIni = new String( Files.readAllBytes( new File( ts.dir, "welvora.ini" ).toPath() ) );
      assertTrue( strIni, strIni.contains( "smtp_host=*:25" ) && strIni.contains( "postmaster_name=" ) );

      ts.set( "logfile_options", "#?" );
      ts.set( "logscrn_options", "#" );
      StorageManager sm = storage( new String[] { "mail.example" }, POSTMASTER );
      ts.start();

      Vector vec = mailbox( sm, POSTMASTER, 1 );
      assertEquals( 1, vec.size() );
      assertTrue( body( sm, vec.get( 0 ) ).contains( "Subject: WelvoRa 2.20u started" ) );

      // Only the chosen types reach the daily file and the console
      String[] strFiles = new File( ts.dir, "log" ).list();
      assertEquals( 1, strFiles.length );
      assertTrue( strFiles[0], strFiles[0].matches( "mta_\\d\\d\\.\\d\\d\\.\\d{4}\\.log" ) );
      String strFile = new String( Files.readAllBytes( new File( ts.dir, "log/" + strFiles[0] ).toPath() ) );
      assertTrue( strFile.contains( "# WelvoRa 2.20u up and running" ) );
      assertTypes( strFile, "#?" );
      assertTypes( ts.log(), "#" );
   }

   /** With every SMTP instance busy a further client is turned away with a temporary failure. */
   @Test
   public void busySMTPRefusesWithATemporaryFailure() throws Throwable
   {
      ts = new TestServer();
      ts.set( "smtp_instances", "1" );
      ts.set( "postmaster_notify_startup", "false" );
      ts.start();
      try ( Socket sok = new Socket( "127.0.0.1", ts.smtpPort ) )
      {
         sok.setSoTimeout( 10000 );
         assertTrue( new BufferedReader( new InputStreamReader( sok.getInputStream() ) ).readLine().startsWith( "220" ) );
         assertGreeting( ts.smtpPort, "421" );
      }
   }

   /** Every log line of the text is of one of the types. */
   static void assertTypes( String strText, String strTypes )
   {
      for ( String strLine : strText.split( "\r?\n" ) )
         assertTrue( strLine, strLine.length() > 24 && strTypes.indexOf( strLine.charAt( 24 ) ) >= 0 );
   }

   /** The licence check's alert (3 domains, 2 allowed) arrives as a mail to the postmaster. */
   @Test
   public void licenceAlertIsMailedToThePostmaster() throws Throwable
   {
      ts = new TestServer();
      ts.set( "postmaster_notify_startup", "false" );
      StorageManager sm = storage( new String[] { "mail.example", "aa.example", "bb.example" }, POSTMASTER );
      ts.start();

      Vector vec = mailbox( sm, POSTMASTER, 1 );
      assertEquals( 1, vec.size() );
      String strBody = body( sm, vec.get( 0 ) );
      assertTrue( strBody, strBody.contains( "Subject: WelvoRa Licencemanager" ) );
      assertTrue( strBody, strBody.contains( "Warning: Too many Domains (3, max: 2)" ) );
   }

   /**
    * A FETCHMAIL_RECORD, written while the server runs and forced by the admin client, makes
    * the server pull the mail of a POP3 box at once; its target is a mailing list: each subscriber
    * gets a copy, and the list address itself, no user, the catch-all's.
    */
   @Test
   public void fetchmailPullsIntoListAndCatchAll() throws Throwable
   {
      ServerSocket ss = new ServerSocket( 0, 5, InetAddress.getByName( "127.0.0.1" ) );
      StringBuffer sbCmds = new StringBuffer();
      Thread thrd = new Thread( () -> {
         try ( Socket sok = ss.accept() )
         {
            sok.setSoTimeout( 30000 );
            BufferedReader in = new BufferedReader( new InputStreamReader( sok.getInputStream(), "ISO-8859-1" ) );
            PrintWriter out = new PrintWriter( sok.getOutputStream(), true );
            out.print( "+OK ready\r\n" );
            out.flush();
            for ( String strCmd; ( strCmd = in.readLine() ) != null; )
            {
               sbCmds.append( strCmd ).append( '\n' );
               if ( strCmd.equals( "STAT" ) ) out.print( "+OK 1 40\r\n" );
               else if ( strCmd.equals( "RETR 1" ) ) out.print( "+OK\r\nSubject: fetched\r\n\r\nHello from remote\r\n.\r\n" );
               else out.print( "+OK\r\n" );
               out.flush();
               if ( strCmd.equals( "QUIT" ) ) break;
            }
         }
         catch ( Exception e ) { sbCmds.append( e ); }
      } );
      thrd.start();

      ts = new TestServer();
      ts.set( "fetchmail_jobrescan", "600" );
      ts.set( "postmaster_notify_startup", "false" );
      StorageManager sm = storage( new String[] { "mail.example" }, POSTMASTER, "alice@mail.example", "carol@mail.example" );
      MailingListRecord mlr = new MailingListRecord();
      mlr.setName( "team@mail.example" );
      mlr.setSubscribers( new String[] { "carol@mail.example" } );
      sm.mailinglistWrite( mlr );
      FetchmailRecord fm = new FetchmailRecord();
      fm.setUserFrom( "bob@remote.example" );
      fm.setHost( "127.0.0.1:" + ss.getLocalPort() );
      fm.setPassword( "pw" );
      fm.setUserTo( "team@mail.example" );
      fm.setPollFrequency( 600 );
      ts.start();
      sm.keyDataWrite( "FETCHMAIL_RECORD", fm.getUserFrom(), "", fm.recordExport() );
      RemoteStorageManager_Client c = client( ts );
      c.adminForceFetchmail();
      c.dispose();

      for ( String strUser : new String[] { "alice@mail.example", "carol@mail.example" } )
      {
         Vector vec = mailbox( sm, strUser, 1 );
         assertEquals( strUser + " " + sbCmds, 1, vec.size() );
         String strBody = body( sm, vec.get( 0 ) );
         assertTrue( strBody, strBody.contains( "Fetched: from" ) && strBody.contains( "Hello from remote" ) );
      }
      thrd.join( 10000 );
      ss.close();
      assertEquals( "USER bob@remote.example\nPASS pw\nSTAT\nRETR 1\nDELE 1\nQUIT\n", sbCmds.toString() );
   }

   /**
    * CleanupEvent (mailcleanup) removes mails marked deleted; the admin client's full restart
    * keeps the statistics (keep_stats); a changed welvora.ini restarts fully.
    */
   @Test
   public void cleanupFullRestartAndConfigChange() throws Throwable
   {
      ts = new TestServer();
      ts.set( "mailcleanup", "0" );
      ts.set( "restart_when_config_changed", "true" );
      StorageManager sm = storage( new String[] { "mail.example" }, POSTMASTER );
      ts.start();

      Vector vec = mailbox( sm, POSTMASTER, 1 );
      assertEquals( 1, vec.size() );
      MailHeaderRecord mhr = (MailHeaderRecord)vec.get( 0 );
      mhr.setMailDeleted( true );
      sm.mailWriteHeader( mhr );
      for ( int i = 0; i < 300 && sm.mailReadHeader( mhr.getUID() ) != null; i++ )
         Thread.sleep( 100 );
      assertNull( sm.mailReadHeader( mhr.getUID() ) );

      RemoteStorageManager_Client c = client( ts );
      long lngStarted = c.statsGet().lngTimeStarted;
      c.adminFullRestart();
      c.dispose();
      assertTrue( ts.log(), waitForCount( "# Services restarted", 1 ) );
      c = client( ts );
      assertEquals( lngStarted, c.statsGet().lngTimeStarted );
      c.dispose();

      File fileIni = new File( ts.dir, "welvora.ini" );
      try ( FileWriter fw = new FileWriter( fileIni, true ) ) { fw.write( "smtp_welcome_message=Changed\n" ); }
      fileIni.setLastModified( System.currentTimeMillis() + 2000 );
      assertTrue( ts.log(), waitForCount( "# Services restarted", 2 ) );
      assertTrue( ts.log().contains( "# Configuration changed" ) );
      assertGreeting( ts.smtpPort, "220" );
   }

   /** Waits up to 30 s until the server has logged the text intCount times. */
   boolean waitForCount( String strText, int intCount ) throws InterruptedException
   {
      for ( int i = 0; i < 300; i++ )
      {
         if ( ts.log().split( strText, -1 ).length > intCount ) return true;
         Thread.sleep( 100 );
      }
      return false;
   }

   /** An admin client logged on to the server's remote admin port. */
   static RemoteStorageManager_Client client( TestServer ts )
   {
      RemoteStorageManager_Client c = new RemoteStorageManager_Client( new LogContext(), null );
      assertEquals( UserRecord.PRIVILEGE_SUPERUSER, c.connectToServer( "localhost:" + ts.remotePort, "admin", "secret" ) );
      return c;
   }

   /** The service on the port answers with that greeting. */
   static void assertGreeting( int intPort, String strGreeting ) throws Exception
   {
      try ( Socket sok = new Socket( "127.0.0.1", intPort ) )
      {
         sok.setSoTimeout( 10000 );
         String strLine = new BufferedReader( new InputStreamReader( sok.getInputStream() ) ).readLine();
         assertTrue( strLine, strLine.startsWith( strGreeting ) );
      }
   }
}
