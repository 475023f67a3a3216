package net.welvora.admin.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Frame;
import java.awt.TextComponent;

import org.junit.Test;

import net.welvora.TestServer;
import net.welvora.storage.DomainRecord;
import net.welvora.storage.MailHeaderRecord;
import net.welvora.storage.StorageManager;
import net.welvora.storage.StorageRecord;
import net.welvora.storage.UserRecord;

/**
 * A domain stored in ConfigDomains with its Advanced settings is on the server; deleting it
 * removes its users and mails (and the open ConfigUser forgets it); a third domain brings the
 * evaluation licence's warning.
 */
public class ConfigDomainsTest
{
   static TextComponent txt( Frame frm, String strName ) { return (TextComponent) Awt.find( frm, strName ); }

   static Frame advanced( ConfigDomains frm, String strMenu, String strFrame )
   {
      Awt.click( Awt.menu( frm, strMenu ) );
      return (Frame) Awt.window( strFrame );
   }

   @Test
   public void domainsAreStoredAndDeletedWithTheirUsersAndMails() throws Throwable
   {
      TestServer ts = AdminLogon.start();
      try
      {
         StorageManager sm = ConfigFrame.smManager;
         ConfigDomains frm = new ConfigDomains();
         frm.setVisible( true );
         ConfigUser frmUser = new ConfigUser();
         frmUser.setVisible( true );
         // the Advanced frames are opened while browsing: menus are locked while a record is edited
         Frame frmSecurity = advanced( frm, "Security", "frmAdvancedDomain_Security" );
         Frame frmStorage = advanced( frm, "Quotas", "frmAdvanced_MailStorage" );
         Frame frmHub = advanced( frm, "Mail hub", "frmAdvanced_MailHub" );

         Awt.click( Awt.find( frm, "btnNew" ) );
         Awt.type( txt( frm, "txtName" ), "One.Example" );
         ( (Checkbox) Awt.find( frmSecurity, "chkAdvanced_EnableSMTP" ) ).setState( false );
         Awt.type( txt( frmSecurity, "txtAdvanced_Networks" ), "10.0.0.0, 255.0.0.0" );
         Awt.type( txt( frmStorage, "txtAdvanced_MailStorage_Quota_Days" ), "7" );
         Awt.type( txt( frmStorage, "txtAdvanced_MailStorage_Quota_Mails" ), "many" );
         Awt.type( txt( frmStorage, "txtAdvanced_MailStorage_Quota_MB" ), "5" );
         ( (Checkbox) Awt.find( frmHub, "chkAdvanced_MailHub_Role_Server" ) ).setState( true );
         Awt.type( txt( frmHub, "txtAdvanced_MailHub_Password" ), "hubpw" );
         // a malformed quota keeps the record from being stored
         Awt.click( Awt.find( frm, "btnStore" ) );
         assertEquals( "One or more malformed values (Mail storage)", Awt.messageBox( true ) );
         assertNull( sm.domainRead( "one.example" ) );
         Awt.type( txt( frmStorage, "txtAdvanced_MailStorage_Quota_Mails" ), "100" );
         Awt.click( Awt.find( frm, "btnStore" ) );
         DomainRecord dom = sm.domainRead( "one.example" );
         assertFalse( dom.getEnable_SMTP() );
         assertTrue( StorageRecord.conv_networks2string( dom.getIP_Networks() ).startsWith( "10.0.0.0" ) );
         assertEquals( 7, dom.getQuota_Days() );
         assertEquals( 100, dom.getQuota_Mails() );
         assertEquals( 5, dom.getQuota_MB() );
         assertEquals( 1, dom.getMailHub_Role() );
         assertEquals( "hubpw", dom.getMailHub_Password() );

         UserRecord usr = new UserRecord();
         usr.setUserName( "joe@one.example" );
         sm.userWrite( usr );
         MailHeaderRecord mhr = new MailHeaderRecord();
         mhr.setUID( "uid1" );
         mhr.setMailTo( "joe@one.example" );
         StorageManager smLocal = ts.storage();
         smLocal.mailWriteHeader( mhr );
         smLocal.mailWriteFromString( mhr, "Subject: x\r\n\r\nbody\r\n.\r\n" );
         assertEquals( 1, sm.mailGetHeadersForDomain( "one.example" ).size() );
         frmUser.setVisible( true );
         assertEquals( "one.example", ( (Choice) Awt.find( frmUser, "chsDomains" ) ).getSelectedItem() );

         Awt.click( Awt.find( frm, "btnDelete" ) );
         Awt.messageBox( true );
         Awt.messageBox( true );
         assertNull( sm.domainRead( "one.example" ) );
         assertEquals( 0, sm.userReadAllByDomain( "one.example" ).size() );
         assertEquals( 0, sm.mailGetHeadersForDomain( "one.example" ).size() );
         assertEquals( 0, ( (Choice) Awt.find( frmUser, "chsDomains" ) ).getItemCount() );
         assertEquals( 0, ( (java.awt.List) Awt.find( frm, "lstDomains" ) ).getItemCount() );

         // the evaluation licence allows two domains
         sm.domainWrite( AdminLogon.domain( "aa.example" ) );
         sm.domainWrite( AdminLogon.domain( "bb.example" ) );
         Awt.click( Awt.find( frm, "btnNew" ) );
         Awt.type( txt( frm, "txtName" ), "cc.example" );
         Awt.click( Awt.find( frm, "btnStore" ) );
         String strMsg = Awt.messageBox( true );
         assertTrue( strMsg, strMsg.contains( "Too many Domains (3, max: 2)" ) );
         assertEquals( 3, sm.domainReadAll().size() );
      }
      finally
      {
         AdminLogon.stop( ts );
      }
   }
}
