package net.welvora.admin.awt;

import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;

import net.welvora.TestServer;
import net.welvora.storage.DomainRecord;
import net.welvora.storage.RemoteStorageManager_Client;

/**
 * A server with its remote admin, logged on to as the admin program does; the few SMTP and POP3
 * lines the frames' tests need.
 */
class AdminLogon
{
   static TestServer start() throws Throwable
   {
      TestServer ts = new TestServer();
      ts.start();
      try { logon( ts, "admin", "secret" ); }
      catch ( Throwable t ) { ts.stop(); throw t; }
      return ts;
   }

   /** Logs on through RemoteStorageManager_Client and sets ConfigFrame's statics. */
   static void logon( TestServer ts, String strUser, String strPass )
   {
      RemoteStorageManager_Client rsm = new RemoteStorageManager_Client( ConfigFrame.logContext, null );
      int intPrivilege = rsm.connectToServer( "localhost:" + ts.remotePort, strUser, strPass );
      assertTrue( "logon result " + intPrivilege, intPrivilege >= 0 );
      logoff();
      ConfigFrame.smManager = rsm;
      ConfigFrame.intRM_Privilege = intPrivilege;
      ConfigFrame.strRM_UserName = strUser;
   }

   /** Closes every window the test left open, logs off and stops the server. */
   static void stop( TestServer ts ) throws Exception
   {
      java.awt.Window[] w = java.awt.Window.getWindows();
      for ( int i = 0; i < w.length; i++ ) w[i].dispose();
      logoff();
      if ( ts != null ) ts.stop();
   }

   static void logoff()
   {
      if ( ConfigFrame.smManager != null ) ConfigFrame.smManager.dispose();
      ConfigFrame.smManager = null;
      ConfigFrame.intRM_Privilege = -1;
   }

   static DomainRecord domain( String strName )
   {
      DomainRecord dom = new DomainRecord();
      dom.setDomainName( strName );
      return dom;
   }

   /** Sends a mail by SMTP; returns the reply to the end of the data. */
   static String smtp( TestServer ts, String strTo, String strData ) throws Exception
   {
      try ( Socket sok = new Socket( "127.0.0.1", ts.smtpPort ) )
      {
         sok.setSoTimeout( 20000 );
         BufferedReader in = new BufferedReader( new InputStreamReader( sok.getInputStream(), "ISO-8859-1" ) );
         Writer out = new OutputStreamWriter( sok.getOutputStream(), "ISO-8859-1" );
         String[] strCmd = { "HELO test", "MAIL FROM:<sender@remote.example>", "RCPT TO:<" + strTo + ">", "DATA", strData + "\r\n.", "QUIT" };
         String strReply = reply( in );
         for ( int i = 0; i < strCmd.length; i++ )
         {
            out.write( strCmd[i] + "\r\n" );
            out.flush();
            strReply = reply( in );
            if ( i == 4 ) return strReply;
         }
         return strReply;
      }
   }

   // The last line of a (multi-line) SMTP reply
   static String reply( BufferedReader in ) throws Exception
   {
      String s = in.readLine();
      while ( s != null && s.length() > 3 && s.charAt( 3 ) == '-' ) s = in.readLine();
      return s;
   }

   /** Logs on by POP3: the reply to PASS, and with blnRetr the lines of the first mail. */
   static String pop3( TestServer ts, String strUser, String strPass, boolean blnRetr ) throws Exception
   {
      try ( Socket sok = new Socket( "127.0.0.1", ts.pop3Port ) )
      {
         sok.setSoTimeout( 20000 );
         BufferedReader in = new BufferedReader( new InputStreamReader( sok.getInputStream(), "ISO-8859-1" ) );
         Writer out = new OutputStreamWriter( sok.getOutputStream(), "ISO-8859-1" );
         in.readLine();
         out.write( "USER " + strUser + "\r\nPASS " + strPass + "\r\n" + ( blnRetr ? "RETR 1\r\n" : "" ) + "QUIT\r\n" );
         out.flush();
         in.readLine();
         StringBuffer sb = new StringBuffer( in.readLine() );
         if ( blnRetr && sb.toString().startsWith( "+OK" ) )
            for ( String s = in.readLine(); s != null && !s.equals( "." ); s = in.readLine() ) sb.append( '\n' ).append( s );
         return sb.toString();
      }
   }
}
