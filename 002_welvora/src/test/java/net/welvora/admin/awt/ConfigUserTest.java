package net.welvora.admin.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Frame;
import java.awt.List;
import java.awt.TextComponent;

import org.junit.Test;

import net.welvora.TestServer;
import net.welvora.storage.StorageManager;
import net.welvora.storage.UserRecord;

/**
 * A user created in ConfigUser is on the server and logs on by POP3; it is changed and deleted;
 * an invalid name is refused; a domain administrator sees only its own domain.
 */
public class ConfigUserTest
{
   static TextComponent txt( Frame frm, String strName ) { return (TextComponent) Awt.find( frm, strName ); }

   @Test
   public void usersAreCreatedChangedAndDeleted() throws Throwable
   {
      TestServer ts = AdminLogon.start();
      try
      {
         StorageManager sm = ConfigFrame.smManager;
         sm.domainWrite( AdminLogon.domain( "aa.example" ) );
         sm.domainWrite( AdminLogon.domain( "bb.example" ) );
         ConfigUser frm = new ConfigUser();
         frm.setVisible( true );
         Awt.select( Awt.find( frm, "chsDomains" ), "aa.example" );
         Awt.click( Awt.menu( frm, "Quotas" ) );   // menus are locked while a record is edited
         Frame frmQuota = (Frame) Awt.window( "frmAdvancedUser_MailStorage" );

         Awt.click( Awt.find( frm, "btnNew" ) );
         Awt.type( txt( frm, "txtName" ), "Bob" );
         Awt.type( txt( frm, "txtPassword" ), "Secret1" );
         Awt.select( Awt.find( frm, "chsPrivilege" ), "Domain administrator" );
         Awt.type( txt( frm, "txtRedirect" ), "carol@bb.example" );
         ( (Checkbox) Awt.find( frmQuota, "chkAdvanced_MailStorage_Usage_Individual" ) ).setState( true );
         Awt.type( txt( frmQuota, "txtAdvanced_MailStorage_Quota_Mails" ), "10" );
         Awt.click( Awt.find( frm, "btnStore" ) );
         UserRecord usr = sm.userRead( "bob@aa.example" );
         assertEquals( "secret1", usr.getPassWord() );
         assertEquals( UserRecord.PRIVILEGE_DOMAINADMIN, usr.getPrivilege() );
         assertEquals( "carol@bb.example", usr.getRedirect() );
         assertEquals( UserRecord.QUOTA_INDIVIDUAL, usr.getQuota_Usage() );
         assertEquals( 10, usr.getQuota_Mails() );
         assertEquals( "bob@aa.example", ( (List) Awt.find( frm, "lstUsers" ) ).getSelectedItem() );
         assertTrue( AdminLogon.pop3( ts, "bob@aa.example", "Secret1", false ).startsWith( "+OK" ) );

         Awt.type( txt( frm, "txtMemo" ), "changed" );
         Awt.click( Awt.find( frm, "btnStore" ) );
         assertEquals( "changed", sm.userRead( "bob@aa.example" ).getMemo() );

         Awt.click( Awt.find( frm, "btnNew" ) );
         Awt.type( txt( frm, "txtName" ), "no body" );
         Awt.click( Awt.find( frm, "btnStore" ) );
         assertEquals( "User name isn't valid", Awt.messageBox( true ) );
         Awt.click( Awt.find( frm, "btnCancel" ) );
         Awt.messageBox( true );
         assertEquals( 1, sm.userReadAllByDomain( "aa.example" ).size() );

         Awt.click( Awt.find( frm, "btnDelete" ) );
         Awt.messageBox( true );
         Awt.messageBox( true );
         assertNull( sm.userRead( "bob@aa.example" ) );
         assertEquals( 0, ( (List) Awt.find( frm, "lstUsers" ) ).getItemCount() );

         // a domain administrator lists only the users of its own domain
         UserRecord usrAdmin = new UserRecord();
         usrAdmin.setUserName( "dom@bb.example" );
         usrAdmin.setPassWord( "pw" );
         usrAdmin.setPrivilege( UserRecord.PRIVILEGE_DOMAINADMIN );
         sm.userWrite( usrAdmin );
         // logged on as the admin program does, the name typed in another case; PrivilegeChanged refreshes
         assertTrue( new ConfigFrame().logon( "localhost:" + ts.remotePort, "Dom@BB.example", "pw" ) );
         Choice chs = (Choice) Awt.find( frm, "chsDomains" );
         Awt.waitFor( () -> ( (List) Awt.find( frm, "lstUsers" ) ).getItemCount() > 0 );
         assertEquals( 1, chs.getItemCount() );
         assertEquals( "bb.example", chs.getItem( 0 ) );
         assertEquals( "dom@bb.example", ( (List) Awt.find( frm, "lstUsers" ) ).getItem( 0 ) );
      }
      finally
      {
         AdminLogon.stop( ts );
      }
   }
}
