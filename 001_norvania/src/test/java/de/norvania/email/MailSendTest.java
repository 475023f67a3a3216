package de.norvania.email;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.xbill.DNS.Type;

import de.norvania.test.DnsResponder;

/**
 * MailSend finds the MX of the recipient's domain and delivers one mail to it.
 */
public class MailSendTest
  {
    private final StringBuffer strbReceived = new StringBuffer();

    @Test( timeout = 300000 )
    public void sendsToMX() throws Exception
      {
        final ServerSocket ssok = bind( "127.0.0.2", 25 );
        final Thread thrd = new Thread( new Runnable() { public void run() { serve( ssok ); } } );
        thrd.start();
        try ( DnsResponder dns = new DnsResponder() )
          {
            // the MX target is the literal address, so connecting needs no system resolver
            dns.add( "mail.example", Type.MX, "10 127.0.0.2." );

            final MailSend ms = new MailSend( "127.0.0.1" );
            ms.setFrom_EMail( "alice@sender.example" );
            ms.setTo_EMail( "bob@mail.example" );
            ms.setSubject( "Greeting" );
            // a line that starts with "." gets a second one, so it cannot end the mail
            ms.setContent( "Hello Bob,\r\nsecond line\r\n.\r\n.signed" );
            assertTrue( ms.send() );
            thrd.join( 10000 );
          }
        finally
          {
            ssok.close();
          }
        final String str = strbReceived.toString();
        assertTrue( str, str.contains( "RCPT TO: <bob@mail.example>\n" ));
        assertTrue( str, str.contains( "Subject: Greeting\n" ));
        assertTrue( str, str.contains( "\nHello Bob,\nsecond line\n..\n..signed\n.\nQUIT\n" ));
      }

    /** Waits while another test holds the address. */
    private static ServerSocket bind( final String strHost, final int intPort ) throws Exception
      {
        final long lngEnd = System.currentTimeMillis() + 180000;
        while ( true )
          {
            final ServerSocket ssok = new ServerSocket();
            try
              {
                ssok.setReuseAddress( true );
                ssok.bind( new InetSocketAddress( InetAddress.getByName( strHost ), intPort ));
                return ssok;
              }
            catch ( BindException e )
              {
                ssok.close();
                if ( System.currentTimeMillis() > lngEnd ) throw e;
                Thread.sleep( 200 );
              }
          }
      }

    /** Reads one line as a strict server does: only CR LF ends it; null at the end of the stream. */
    private static String readLine( final BufferedReader br ) throws Exception
      {
        final StringBuffer strb = new StringBuffer();
        int intCh;
        while ( ( intCh = br.read() ) != -1 )
          {
            strb.append( (char) intCh );
            if ( intCh == '\n' && strb.length() > 1 && strb.charAt( strb.length() - 2 ) == '\r' )
              return strb.substring( 0, strb.length() - 2 );
          }
        return null;
      }

    /** The receiving SMTP server: accepts one session and records every line it gets. */
    private void serve( final ServerSocket ssok )
      {
        try ( Socket sok = ssok.accept() )
          {
            sok.setSoTimeout( 30000 );
            final BufferedReader br = new BufferedReader( new InputStreamReader( sok.getInputStream() ));
            final PrintWriter pw = new PrintWriter( sok.getOutputStream(), true );
            pw.print( "220 mx ready\r\n" );
            pw.flush();
            boolean blnData = false;
            String strLine;
            while ( ( strLine = readLine( br ) ) != null )
              {
                strbReceived.append( strLine ).append( '\n' );
                String strReply = null;
                if ( blnData )
                  {
                    if ( strLine.equals( "." ) ) { blnData = false; strReply = "250 queued"; }
                  }
                else if ( strLine.equals( "DATA" ) ) { blnData = true; strReply = "354 go on"; }
                else if ( strLine.equals( "QUIT" ) ) strReply = "221 bye";
                else strReply = "250 ok";
                if ( strReply != null ) { pw.print( strReply + "\r\n" ); pw.flush(); }
                if ( strLine.equals( "QUIT" ) ) break;
              }
          }
        catch ( Exception e )
          {
            strbReceived.append( e );
          }
      }
  }
