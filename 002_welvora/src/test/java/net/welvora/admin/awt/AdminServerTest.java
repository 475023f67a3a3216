package net.welvora.admin.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.TextArea;
import java.awt.TextField;
import java.io.File;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;
import org.junit.runners.MethodSorters;

import net.welvora.TestServer;
import net.welvora.mailfilters.BayesianRBLRecord;
import net.welvora.storage.FetchmailRecord;
import net.welvora.storage.StorageManager;
import net.welvora.storage.UserRecord;
import net.welvora.util.Helper;

/**
 * The admin program against a running server: logon and server operations, the frames
 * opened from its menus. The tests run in name order on one server; the last one shuts it down.
 */
@FixMethodOrder( MethodSorters.NAME_ASCENDING )
public class AdminServerTest
{
   static TestServer srv;
   static StorageManager sm;   // the server's storage, read in process
   static Frame frmMain;
   static Dialog dlgLogon;

   @BeforeClass
   public static void start() throws Throwable
   {
      srv = new TestServer();
      srv.set( "fetchmail_jobrescan", "3600" );   // only a forced fetchmail polls during the test
      srv.start();
      sm = srv.storage();
      sm.accountingStore( "I", "user@dom.example", 1000, 0 );
      new File( "zt_config.ini" ).delete();
      ConfigFrame.prpConfig.put( "monitor-log_refresh", "2" );
      Thread t = new Thread( () -> ConfigFrame.main( new String[0] ) );
      t.start();
      frmMain = (Frame) Awt.window( "ConfigFrame" );
      dlgLogon = (Dialog) Awt.window( "dlgLogon" );
      Awt.waitFor( () -> t.getState() == Thread.State.WAITING );   // closed before its caller waits, it would block main
   }

   @Rule
   public Timeout tmo = Timeout.seconds( 120 );

   @AfterClass
   public static void stop() throws Exception
   {
      srv.stop();
      EventQueue.invokeLater( () -> {
         Object[] frms = ConfigFrame.hshSlaves.values().toArray();
         for ( int i = 0; i < frms.length; i++ ) ( (Frame) frms[i] ).dispose();
         frmMain.dispose();
      } );
   }

   static void logon( String strUser, String strPass )
   {
      ( (TextField) Awt.find( dlgLogon, "txtLogon_Host" ) ).setText( "localhost:" + srv.remotePort );
      ( (TextField) Awt.find( dlgLogon, "txtLogon_User" ) ).setText( strUser );
      ( (TextField) Awt.find( dlgLogon, "txtLogon_Pass" ) ).setText( strPass );
      Awt.click( Awt.find( dlgLogon, "btnLogon_OK" ) );
   }

   static Frame open( String strMenu, String strFrame )
   {
      Awt.click( Awt.menu( frmMain, strMenu ) );
      return (Frame) Awt.window( strFrame );
   }

   static Object find( Frame frm, String strName ) { return Awt.find( frm, strName ); }

   static void type( Frame frm, String strName, String strText ) { Awt.type( (java.awt.TextComponent) find( frm, strName ), strText ); }

   static boolean listed( Frame frm, String strList, String strItem ) { return Arrays.asList( ( (List) find( frm, strList ) ).getItems() ).contains( strItem ); }

   @Test
   public void a1_logonGivesThePrivilegeAndTheMenus() throws Exception
   {
      UserRecord usr = new UserRecord();
      usr.setUserName( "boss@dom.example" );
      usr.setPassWord( "right" );
      sm.userWrite( usr );
      logon( "boss@dom.example", "wrong" );
      assertEquals( "Wrong password", Awt.messageBox( true ) );
      assertTrue( dlgLogon.isShowing() );
      assertEquals( -1, ConfigFrame.intRM_Privilege );
      assertFalse( Awt.menu( frmMain, "Filter" ).isEnabled() );

      logon( "admin", "secret" );
      Awt.waitFor( () -> !dlgLogon.isShowing() && Awt.menu( frmMain, "Filter" ).isEnabled() );
      assertEquals( 5, ConfigFrame.intRM_Privilege );
      assertTrue( Awt.menu( frmMain, "File manager" ).isEnabled() && Awt.menu( frmMain, "Shutdown" ).isEnabled() );
      assertTrue( ConfigFrame.prpConfig.getProperty( "logon-last" ).contains( "localhost:" + srv.remotePort ) );
   }

   @Test
   public void a4_filterEntries()
   {
      Frame frm = open( "Filter", "ConfigFilter" );
      Awt.click( find( frm, "btnNew" ) );
      type( frm, "txtName", "office" );
      type( frm, "txtMask", "10.1.0.0,255.255.0.0" );
      Awt.click( find( frm, "btnStore" ) );
      assertTrue( listed( frm, "lstFilters", "office" ) );
      assertEquals( 1, sm.filterRead( "office" ).getFilterType() );

      Awt.select( (List) find( frm, "lstFilters" ), "office" );
      type( frm, "txtMemo", "the office network" );
      Awt.click( find( frm, "btnStore" ) );
      assertEquals( "the office network", sm.filterRead( "office" ).getMemo() );

      Awt.click( find( frm, "btnDelete" ) );
      assertTrue( Awt.messageBox( true ).contains( "office" ) );
      assertFalse( listed( frm, "lstFilters", "office" ) );
      assertNull( sm.filterRead( "office" ) );

      Awt.click( find( frm, "btnNew" ) );
      type( frm, "txtMask", "mail.example" );
      Awt.click( find( frm, "btnStore" ) );
      assertEquals( "Name is empty or invalid", Awt.messageBox( true ) );
      Awt.click( find( frm, "btnCancel" ) );   // still editing: Cancel is enabled
      Awt.messageBox( true );
      assertTrue( ( (Button) find( frm, "btnNew" ) ).isEnabled() );
      assertTrue( sm.filterReadAll().isEmpty() );
   }

   @Test
   public void a5_fetchJobs()
   {
      Frame frm = open( "Fetchmail", "ConfigFetchmail" );
      Awt.click( find( frm, "btnNew" ) );
      type( frm, "txtUserFrom", "remote" );
      type( frm, "txtHost", "127.0.0.1:1" );
      type( frm, "txtPassword", "pw" );
      type( frm, "txtUserTo", "user@dom.example" );
      type( frm, "txtPollInterval", "0" );
      Awt.click( find( frm, "btnStore" ) );
      assertTrue( listed( frm, "lstRecords", "remote" ) );

      type( frm, "txtPollInterval", "30" );
      Awt.click( find( frm, "btnStore" ) );
      FetchmailRecord fm = new FetchmailRecord();
      fm.recordImport( sm.keyDataRead( "FETCHMAIL_RECORD", "remote", "" ) );
      assertEquals( 30, fm.getPollFrequency() );
      assertEquals( "user@dom.example", fm.getUserTo() );

      Awt.click( find( frm, "btnDelete" ) );
      Awt.messageBox( true );
      assertFalse( listed( frm, "lstRecords", "remote" ) );
      assertNull( sm.keyDataRead( "FETCHMAIL_RECORD", "remote", "" ) );
   }

   @Test
   public void a6_accounting()
   {
      Frame frm = open( "Accounting", "ConfigAccounting" );
      String strMonth = new java.text.SimpleDateFormat( "yyyy/MM" ).format( new java.util.Date() );
      Awt.select( (List) find( frm, "lstFiles" ), strMonth );
      Awt.select( (List) find( frm, "lstRecords" ), "dom.example" );
      assertEquals( Helper.formatMemoryString( 1000 ), ( (Label) find( frm, "lblDataRX" ) ).getText() );
   }

   @Test
   public void a7_monitor()
   {
      Frame frm = open( "Monitor", "ConfigMonitor" );
      TextArea txtLog = (TextArea) find( frm, "txtLog" );
      Awt.waitFor( () -> ( (Label) find( frm, "lblStats_started" ) ).getText().length() > 1 && txtLog.getText().length() > 0 );

      // The setup is set without showing its frame: ConfigMonitor.refreshScreen holds the frame's
      // lock while it waits for the AWT tree lock, and a focus change meanwhile deadlocks.
      Frame frmSetup = null;
      for ( Frame f : Frame.getFrames() ) if ( "frmSetup".equals( f.getName() ) ) frmSetup = f;
      String[] strChk = { "chkSetup_Debug", "chkSetup_Errors", "chkSetup_Info", "chkSetup_Messages", "chkSetup_Warn" };
      for ( int i = 0; i < strChk.length; i++ ) ( (Checkbox) find( frmSetup, strChk[i] ) ).setState( false );
      ( (Checkbox) find( frmSetup, "chkSetup_Remote" ) ).setState( true );
      Awt.click( find( frmSetup, "btnSetup_OK" ) );
      Awt.waitFor( () -> {
         String[] s = txtLog.getText().split( "\n" );
         for ( int i = 0; i < s.length; i++ ) if ( s[i].length() < 25 || s[i].charAt( 24 ) != 'R' ) return false;
         return true;
      } );

      // every type, fewer lines than the display limit: a line that comes later is shown too
      for ( int i = 0; i < strChk.length; i++ ) ( (Checkbox) find( frmSetup, strChk[i] ) ).setState( true );
      ( (TextField) find( frmSetup, "txtSetup_DisplayLines" ) ).setText( "1000" );
      Awt.click( find( frmSetup, "btnSetup_OK" ) );
      net.welvora.storage.RemoteStorageManager_Client rsm = new net.welvora.storage.RemoteStorageManager_Client( ConfigFrame.logContext, null );
      rsm.connectToServer( "localhost:" + srv.remotePort, "newcomer", "x" );
      rsm.dispose();
      Awt.waitFor( () -> txtLog.getText().contains( "R Logon newcomer" ) );
      frm.setVisible( false );

      // OK closes the setup while the monitor is quit
      Awt.click( Awt.menu( frm, "Setup" ) );
      Awt.click( find( frmSetup, "btnSetup_OK" ) );
      assertFalse( frmSetup.isVisible() );
   }

   @Test
   public void a7_monitorPollsInOneThreadAfterALogoff()
   {
      Frame frm = open( "Monitor", "ConfigMonitor" );
      Awt.click( Awt.menu( frmMain, "Log off" ) );
      Awt.waitFor( () -> !frm.isShowing() );
      Awt.click( Awt.menu( frmMain, "Log on ..." ) );
      logon( "admin", "secret" );
      Awt.waitFor( () -> !dlgLogon.isShowing() && Awt.menu( frmMain, "Monitor" ).isEnabled() );
      open( "Monitor", "ConfigMonitor" );
      assertEquals( 1, Thread.getAllStackTraces().keySet().stream().filter( t -> "PollThread".equals( t.getName() ) ).count() );
      frm.setVisible( false );
   }

   @Test
   public void a8_fileManager() throws Exception
   {
      Frame frm = open( "File manager", "ConfigFilemanager" );
      assertTrue( listed( frm, "lstFiles", "welvora.ini" ) );
      File fileLocal = new File( "note.txt" ), fileRemote = new File( srv.dir, "note.txt" );
      Files.write( fileLocal.toPath(), "first text".getBytes() );
      EventQueue.invokeAndWait( () -> ( (ConfigFilemanager) frm ).remoteFileSave( fileLocal.getAbsolutePath(), "note.txt" ) );
      assertEquals( "first text", new String( Files.readAllBytes( fileRemote.toPath() ) ) );

      Awt.select( (List) find( frm, "lstFiles" ), "note.txt" );
      Awt.click( find( frm, "btnEdit" ) );
      TextArea txtContent = (TextArea) find( frm, "txtContent" );
      assertEquals( "first text", txtContent.getText() );
      txtContent.setText( "changed text" );
      Awt.click( find( frm, "btnSave" ) );
      assertEquals( "changed text", new String( Files.readAllBytes( fileRemote.toPath() ) ) );

      Awt.select( (List) find( frm, "lstFiles" ), "note.txt" );
      Awt.click( find( frm, "btnDelete" ) );
      Awt.messageBox( true );
      assertFalse( fileRemote.exists() );
      assertFalse( listed( frm, "lstFiles", "note.txt" ) );
   }

   @Test
   public void a9_rblServersOfAUser() throws Exception
   {
      ConfigSpamRBL frm = new ConfigSpamRBL();
      try
      {
         EventQueue.invokeAndWait( () -> { frm.setUserDomain( "user@dom.example" ); frm.setVisible( true ); } );
         Awt.click( find( frm, "btnNew" ) );
         type( frm, "txtDescription", "spamhaus" );
         type( frm, "txtServer", "zen.example" );
         type( frm, "txtResponse", "127.0.0.2" );
         type( frm, "txtProbability", "90" );
         Awt.click( find( frm, "btnStore" ) );
         assertTrue( listed( frm, "lstServers", "spamhaus" ) );
         BayesianRBLRecord rbl = new BayesianRBLRecord();
         rbl.recordImport( sm.keyDataRead( "BAYESIAN_RBL_RECORD", "user@dom.example", "spamhaus" ) );
         assertEquals( "zen.example", rbl.getServer() );
         assertEquals( 90, rbl.getProbability() );

         Awt.click( find( frm, "btnDelete" ) );
         Awt.messageBox( true );
         assertFalse( listed( frm, "lstServers", "spamhaus" ) );
         assertNull( sm.keyDataRead( "BAYESIAN_RBL_RECORD", "user@dom.example", "spamhaus" ) );
      }
      finally
      {
         frm.dispose();
      }
   }

   @Test
   public void z_serverOperations() throws Exception
   {
      FetchmailRecord fm = new FetchmailRecord();
      fm.setUserFrom( "forced" );
      fm.setHost( "127.0.0.1:1" );
      fm.setUserTo( "user@dom.example" );
      fm.setPollFrequency( 3600 );
      sm.keyDataWrite( "FETCHMAIL_RECORD", "forced", "", fm.recordExport() );
      Awt.click( Awt.menu( frmMain, "Force fetchmail" ) );
      assertTrue( srv.waitForLog( "# Connecting to 127.0.0.1", 20000 ) );

      Awt.click( Awt.menu( frmMain, "Restart" ) );
      Awt.messageBox( true );
      assertTrue( srv.waitForLog( "# Services restarted", 30000 ) );
      Awt.waitFor( () -> ConfigFrame.intRM_Privilege == -1 );

      Awt.sleep( 2000 );
      Awt.click( Awt.menu( frmMain, "Log on ..." ) );
      Awt.window( "dlgLogon" );
      Awt.sleep( 500 );
      logon( "admin", "secret" );
      // the menus follow the privilege through the event queue
      Awt.waitFor( () -> !dlgLogon.isShowing() && ConfigFrame.intRM_Privilege == 5 && Awt.menu( frmMain, "Shutdown" ).isEnabled() );

      Awt.click( Awt.menu( frmMain, "Shutdown" ) );
      Awt.messageBox( true );
      assertTrue( srv.waitForLog( "stopped", 30000 ) );
      Awt.waitFor( () -> {
         try ( Socket s = new Socket( "localhost", srv.remotePort ) ) { return false; }
         catch ( Exception e ) { return true; }
      } );
   }
}
