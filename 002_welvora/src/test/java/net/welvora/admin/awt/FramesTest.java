package net.welvora.admin.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.Label;
import java.awt.TextArea;
import java.awt.TextField;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Help, netmask calculator, template frame and message box: each opened from its own
 * main, without a logon.
 */
public class FramesTest
{
   static Frame shown( String strName ) { return (Frame) Awt.window( strName ); }

   @Test
   public void netmaskCalcAndHelp() throws Exception
   {
      File fileHelp = new File( "zt_help.ini" );
      Files.write( fileHelp.toPath(), ".anchor=ConfigTPL\ntemplate\n.anchor=ConfigNetmaskCalc\nsmallest netmask\n".getBytes() );
      ConfigNetmaskCalc.main( new String[0] );
      Frame frm = shown( "ConfigNetmaskCalc" );
      ConfigFrame.frmHelp = new ConfigHelp();
      try
      {
         TextField txtFirst = (TextField) Awt.find( frm, "txtFirst" ), txtLast = (TextField) Awt.find( frm, "txtLast" );
         TextField txtNetmask = (TextField) Awt.find( frm, "txtNetmask" );
         txtFirst.setText( "192.168.1.0" );
         txtLast.setText( "192.168.1.255" );
         Awt.click( Awt.find( frm, "btnCalc" ) );
         assertEquals( "255.255.255.0", txtNetmask.getText() );
         txtFirst.setText( "10.0.0.0" );
         txtLast.setText( "100" );   // an IP count: 100 addresses need 7 host bits
         Awt.click( Awt.find( frm, "btnCalc" ) );
         assertEquals( "255.255.255.128", txtNetmask.getText() );
         txtLast.setText( "256" );   // 256 addresses, the first one included, need 8
         Awt.click( Awt.find( frm, "btnCalc" ) );
         assertEquals( "255.255.255.0", txtNetmask.getText() );
         txtFirst.setText( "10.0.0" );
         Awt.click( Awt.find( frm, "btnCalc" ) );
         assertEquals( "Not a valid network in 'First IP'", ( (Label) Awt.find( frm, "lblStatus" ) ).getText() );
         assertEquals( "", txtNetmask.getText() );

         // The help of the calling frame, edited and stored
         Awt.click( Awt.find( frm, "btnHelp" ) );
         Frame frmHelp = shown( "ConfigHelp" );
         assertEquals( "smallest netmask\n", ( (TextArea) Awt.find( frmHelp, "txtHelp" ) ).getText() );
         Awt.click( Awt.menu( frmHelp, "Edit" ) );
         Frame frmEdit = shown( "frmEdit" );
         ( (TextArea) Awt.find( frmEdit, "txtEdit_Text" ) ).setText( "covers a range" );
         Awt.click( Awt.find( frmEdit, "btnEdit_OK" ) );
         String strFile = new String( Files.readAllBytes( fileHelp.toPath() ) ).replace( "\r\n", "\n" );
         assertTrue( strFile, strFile.contains( ".anchor=ConfigTPL\ntemplate\n" ) );
         assertTrue( strFile, strFile.contains( ".anchor=ConfigNetmaskCalc\ncovers a range" ) );
         assertTrue( strFile, !strFile.contains( "smallest" ) );
      }
      finally
      {
         frm.dispose();
         ConfigFrame.frmHelp.dispose();
         ConfigFrame.frmHelp = null;
      }
   }

   @Test
   public void templateFrameAndMessageBoxOpenFromTheirMains() throws Exception
   {
      ConfigTPL.main( new String[0] );
      Frame frm = shown( "ConfigTPL" );
      assertEquals( "Config Template", frm.getTitle() );
      Awt.click( Awt.menu( frm, "Quit" ) );
      assertTrue( !frm.isVisible() );
      frm.dispose();

      Thread t = new Thread( () -> MessageBox.main( new String[0] ) );
      t.start();
      Awt.window( "MessageBox" );   // a modal dialog hidden before its caller waits would block it for ever
      Awt.waitFor( () -> t.getState() == Thread.State.WAITING );
      assertEquals( ".", Awt.messageBox( true ) );
      t.join( 10000 );
      assertTrue( !t.isAlive() );
   }
}
