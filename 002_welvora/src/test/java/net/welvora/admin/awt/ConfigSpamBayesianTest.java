package net.welvora.admin.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.TextComponent;

import org.junit.Test;

import net.welvora.TestServer;
import net.welvora.mailfilters.BayesianFilterConfig;
import net.welvora.mailfilters.BayesianFilterRecord;
import net.welvora.mailfilters.BayesianRBLRecord;
import net.welvora.storage.StorageManager;
import net.welvora.storage.UserRecord;

/**
 * ConfigSpamBayesian, opened from ConfigUser, stores a user's filter settings, and the MPA's
 * Bayesian filter marks that user's spam with them; its RBL button shows the user's RBL servers.
 */
public class ConfigSpamBayesianTest
{
   @Test
   public void filterSettingsAreStoredAndUsedForTheUsersMail() throws Throwable
   {
      TestServer ts = AdminLogon.start();
      try
      {
         StorageManager sm = ConfigFrame.smManager;
         String strUser = "joe@spam.example";
         sm.domainWrite( AdminLogon.domain( "spam.example" ) );
         UserRecord usr = new UserRecord();
         usr.setUserName( strUser );
         usr.setPassWord( "pw" );
         sm.userWrite( usr );
         BayesianFilterRecord bfr = new BayesianFilterRecord();
         bfr.setWord( "viagra" );
         bfr.setProbability( 99 );
         sm.keyDataWrite( BayesianFilterRecord.KEYDATA_APPL_RECORD, strUser, "viagra", bfr.recordExport() );
         BayesianRBLRecord rbl = new BayesianRBLRecord();
         rbl.setDescription( "SpamCop" );
         sm.keyDataWrite( BayesianRBLRecord.KEYDATA_APPL_RECORD, strUser, "SpamCop", rbl.recordExport() );

         ConfigUser frmUser = new ConfigUser();
         frmUser.setVisible( true );
         Awt.click( Awt.menu( frmUser, "Spam filter" ) );
         Frame frm = (Frame) Awt.window( "ConfigSpamBayesian" );
         assertEquals( strUser, ( (Label) Awt.find( frm, "lblUser" ) ).getText() );
         Awt.type( (TextComponent) Awt.find( frm, "txtProbability_1" ), "60" );
         Awt.select( Awt.find( frm, "chsAction_1" ), "mark the subject" );
         Awt.type( (TextComponent) Awt.find( frm, "txtMarker" ), "[SPAM]" );
         Awt.click( Awt.find( frm, "btnStore" ) );
         BayesianFilterConfig bfc = new BayesianFilterConfig();
         bfc.recordImport( sm.keyDataRead( BayesianFilterConfig.KEYDATA_APPL_CONFIG, strUser, "config" ) );
         assertEquals( 60, bfc.getProbability_1() );
         assertEquals( BayesianFilterConfig.ACTION_MARK, bfc.getAction_1() );
         assertEquals( "[SPAM]", bfc.getMarker() );

         assertTrue( AdminLogon.smtp( ts, strUser, "Subject: cheap viagra\r\n\r\nhello" ).startsWith( "250" ) );
         String strMail = "";
         for ( int i = 0; i < 100 && !strMail.contains( "hello" ); i++, Awt.sleep( 200 ) )
            strMail = AdminLogon.pop3( ts, strUser, "pw", true );
         assertTrue( strMail, strMail.contains( "Subject: [SPAM] 99% cheap viagra" ) );

         Awt.click( Awt.find( frm, "btnRBL" ) );
         Frame frmRBL = (Frame) Awt.window( "ConfigSpamRBL" );
         assertEquals( "SpamCop", ( (List) Awt.find( frmRBL, "lstServers" ) ).getItem( 0 ) );
      }
      finally
      {
         AdminLogon.stop( ts );
      }
   }
}
