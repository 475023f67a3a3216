package net.welvora.mta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;
import java.util.concurrent.Callable;

import de.norvania.test.DnsResponder;

import net.welvora.TestServer;
import net.welvora.storage.DomainRecord;
import net.welvora.storage.MailHeaderRecord;
import net.welvora.storage.StorageManager;
import net.welvora.storage.UserRecord;

import org.junit.Test;
import org.xbill.DNS.Type;

/**
 * The forwarder delivers to the MX of the recipient's domain, bounces a 5xx, and keeps a mail
 * it cannot deliver for a retry. A mail hub server hands its client's mail over in passive
 * and active mode.
 */
public class ForwarderTest
{
   @Test
   public void forwardsToMX() throws Throwable
   {
      final FakeMX mx = new FakeMX();
      final TestServer srv = new TestServer();
      try ( DnsResponder dns = new DnsResponder() )
      {
         dns.add( "remote.example", Type.MX, "10 mx.remote.example." );
         dns.add( "mx.remote.example", Type.A, "127.0.0.3" );
         srv.set( "fwd_host", "*:" + mx.ssok.getLocalPort() );
         srv.set( "fwd_retry_notify", "1" );
         srv.set( "trusted_networks", "127.0.0.0,255.0.0.0" );
         final StorageManager sm = srv.storage();
         sm.domainWrite( domain( "local.example" ) );
         sm.userWrite( user( "alice@local.example" ) );
         srv.start();

         send( srv.smtpPort, "alice@local.example", "bob@remote.example", "Forward one" );
         waitFor( () -> mx.log().contains( "Subject: Forward one" ) );
         assertTrue( mx.log(), mx.log().contains( "MAIL FROM:<alice@local.example>\nRCPT TO:<bob@remote.example>\nDATA\n" ) );

         // 5xx: a non-delivery report in the sender's mailbox
         send( srv.smtpPort, "alice@local.example", "nobody@remote.example", "Forward two" );
         final Vector vecBox = WelvoRaTest.mailbox( sm, "alice@local.example", 1 );
         assertEquals( 1, vecBox.size() );
         final String strReport = WelvoRaTest.body( sm, vecBox.elementAt( 0 ) );
         assertTrue( strReport, strReport.contains( "nobody@remote.example" ) && strReport.contains( "550 no such user" ) );

         // MX unreachable: queued with its retry count raised, and a delay notice at count 1
         mx.ssok.close();
         send( srv.smtpPort, "alice@local.example", "carol@remote.example", "Forward three" );
         assertEquals( 2, WelvoRaTest.mailbox( sm, "alice@local.example", 2 ).size() );
         final Vector vec = sm.mailGetAllHeaders();
         int intQueued = 0;
         for ( int i = 0; i < vec.size(); i++ )
         {
            final MailHeaderRecord mhr = (MailHeaderRecord) vec.elementAt( i );
            if ( mhr.getMailTo().equals( "carol@remote.example" ) && !mhr.getMailDeleted() && mhr.getRetryCount() == 1 )
               intQueued++;
         }
         assertEquals( 1, intQueued );
      }
      finally
      {
         srv.stop();
         mx.ssok.close();
      }
   }

   @Test
   public void mailHubPassiveAndActive() throws Throwable
   {
      final TestServer hub = new TestServer();
      final TestServer cli = new TestServer();
      try
      {
         DomainRecord dom = domain( "hub.example" );
         dom.setMailHub_Role( DomainRecord.ROLE_SERVER );
         dom.setMailHub_Password( "pw" );
         final StorageManager smHub = hub.storage();
         smHub.domainWrite( dom );
         smHub.userWrite( user( "dave@hub.example" ) );
         hub.start();
         send( hub.smtpPort, "x@else.example", "dave@hub.example", "Hub passive" );
         assertTrue( hub.log(), hub.waitForLog( "Done tossing x@else.example -> dave@hub.example", 20000 ) );

         cli.set( "mhub_jobrescan", "1" );
         dom.setMailHub_Role( DomainRecord.ROLE_CLIENT );
         dom.setMailHub_PollHost( "127.0.0.1:" + hub.pop3Port );
         dom.setMailHub_PollFrequency( 3600 ); // each poll record polls once
         dom.setMailHub_SocketUsage( DomainRecord.CONNECTION_PASSIVE );
         final StorageManager sm = cli.storage();
         sm.domainWrite( dom );
         sm.userWrite( user( "dave@hub.example" ) );
         cli.start();
         assertEquals( 1, WelvoRaTest.mailbox( sm, "dave@hub.example", 1 ).size() );
         assertTrue( cli.log(), cli.log().contains( "Retrieving in passive mode" ) );

         // Active mode: the hub connects to the client's SMTP port
         send( hub.smtpPort, "y@else.example", "dave@hub.example", "Hub active" );
         assertTrue( hub.log(), hub.waitForLog( "Done tossing y@else.example -> dave@hub.example", 20000 ) );
         dom.setMailHub_SocketUsage( DomainRecord.CONNECTION_CURRENT_IP );
         dom.setMailHub_CallBack_Port( cli.smtpPort );
         sm.domainWrite( dom );
         assertEquals( 2, WelvoRaTest.mailbox( sm, "dave@hub.example", 2 ).size() );
         assertTrue( cli.log(), cli.log().contains( "Retrieving in active mode" ) );
      }
      finally
      {
         cli.stop();
         hub.stop();
      }
   }

   @Test
   public void mailHubTwoDomainsWithTheSameHubSettings() throws Throwable
   {
      final String[] strDomains = { "hub.example", "hub2.example" };
      final TestServer hub = new TestServer();
      final TestServer cli = new TestServer();
      try
      {
         final StorageManager smHub = hub.storage();
         for ( int i = 0; i < strDomains.length; i++ )
         {
            final DomainRecord dom = domain( strDomains[i] );
            dom.setMailHub_Role( DomainRecord.ROLE_SERVER );
            dom.setMailHub_Password( "pw" );
            smHub.domainWrite( dom );
            smHub.userWrite( user( "dave@" + strDomains[i] ) );
         }
         hub.start();
         for ( int i = 0; i < strDomains.length; i++ )
         {
            send( hub.smtpPort, "x@else.example", "dave@" + strDomains[i], "Hub " + strDomains[i] );
            assertTrue( hub.log(), hub.waitForLog( "Done tossing x@else.example -> dave@" + strDomains[i], 20000 ) );
         }

         // Both client domains poll the same hub with the same settings: each gets its mail
         cli.set( "mhub_jobrescan", "1" );
         final StorageManager sm = cli.storage();
         for ( int i = 0; i < strDomains.length; i++ )
         {
            final DomainRecord dom = domain( strDomains[i] );
            dom.setMailHub_Role( DomainRecord.ROLE_CLIENT );
            dom.setMailHub_Password( "pw" );
            dom.setMailHub_PollHost( "127.0.0.1:" + hub.pop3Port );
            dom.setMailHub_PollFrequency( 3600 );
            dom.setMailHub_SocketUsage( DomainRecord.CONNECTION_PASSIVE );
            sm.domainWrite( dom );
            sm.userWrite( user( "dave@" + strDomains[i] ) );
         }
         cli.start();
         for ( int i = 0; i < strDomains.length; i++ )
            assertEquals( strDomains[i], 1, WelvoRaTest.mailbox( sm, "dave@" + strDomains[i], 1 ).size() );
      }
      finally
      {
         cli.stop();
         hub.stop();
      }
   }

   static DomainRecord domain( String strName )
   {
      final DomainRecord dom = new DomainRecord();
      dom.setDomainName( strName );
      return dom;
   }

   static UserRecord user( String strName )
   {
      final UserRecord usr = new UserRecord();
      usr.setUserName( strName );
      usr.setPassWord( "pw" );
      usr.setEnabled( true );
      return usr;
   }

   static void waitFor( Callable<Boolean> cond ) throws Exception
   {
      final long lngEnd = System.currentTimeMillis() + 30000;
      while ( !cond.call() )
      {
         assertTrue( "timed out", System.currentTimeMillis() < lngEnd );
         Thread.sleep( 200 );
      }
   }

   static void send( int intPort, String strFrom, String strTo, String strSubject ) throws Exception
   {
      final String strReply = SMTPReceiveTest.send( intPort, "127.0.0.1", strFrom, strTo, "Subject: " + strSubject + "\r\n\r\nbody" );
      assertTrue( strReply, strReply.startsWith( "250" ) );
   }

   /** A receiving SMTP server on 127.0.0.3 that records what it reads; RCPT of nobody@ gets 550. */
   static class FakeMX extends Thread
   {
      final ServerSocket ssok;
      private final StringBuffer strbLog = new StringBuffer();

      FakeMX() throws IOException
      {
         ssok = new ServerSocket( 0, 5, InetAddress.getByName( "127.0.0.3" ) );
         setDaemon( true );
         start();
      }

      String log()
      {
         synchronized ( strbLog ) { return strbLog.toString(); }
      }

      private String read( BufferedReader in ) throws IOException
      {
         final String strLine = in.readLine();
         if ( strLine == null ) throw new IOException( "closed" );
         synchronized ( strbLog ) { strbLog.append( strLine ).append( '\n' ); }
         return strLine;
      }

      public void run()
      {
         while ( !ssok.isClosed() )
         {
            try ( Socket sok = ssok.accept() )
            {
               sok.setSoTimeout( 20000 );
               final BufferedReader in = new BufferedReader( new InputStreamReader( sok.getInputStream(), "ISO-8859-1" ) );
               final Writer out = new OutputStreamWriter( sok.getOutputStream(), "ISO-8859-1" );
               String strReply = "220 mx.remote.example";
               while ( strReply != null )
               {
                  out.write( strReply + "\r\n" );
                  out.flush();
                  final String strCmd = read( in ).toUpperCase();
                  strReply = "250 ok";
                  if ( strCmd.startsWith( "DATA" ) )
                  {
                     out.write( "354 go ahead\r\n" );
                     out.flush();
                     while ( !read( in ).equals( "." ) ) { }
                  }
                  else if ( strCmd.startsWith( "RCPT" ) && strCmd.contains( "NOBODY@" ) )
                     strReply = "550 no such user";
                  else if ( strCmd.startsWith( "QUIT" ) )
                  {
                     out.write( "221 bye\r\n" );
                     strReply = null;
                  }
               }
            }
            catch ( IOException e )
            {
               // next connection
            }
         }
      }
   }
}
