/*
 * Builds a StateChangeHandler over plain AWT components that are never shown, and checks which of
 * them are enabled in the browse and edit states. The listener in handler() appends each state
 * number it is given to sbSeen and either refuses the action with reset or, for state 5, answers
 * with doBrowse. The first test walks through an edit by typing, a store, an edit by checkbox, a
 * cancel and a new record. The second test shows that refused actions, including a listener that
 * throws, leave the state as it was.
 */
package net.welvora.admin.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.List;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.TextField;
import java.awt.event.ItemEvent;

import org.junit.Test;

/**
 * The state handler's rules: browse, change by a user's edit, new, refused actions.
 */
public class StateChangeHandlerTest
{
   /**
    * JUnit creates a new instance for each test method, so these components and the flags below
    * start fresh in every test.
    */
   final Button btnNew = new Button(), btnStore = new Button(), btnCancel = new Button(), btnDelete = new Button(), btnHelp = new Button();
   final List lst = new List();
   final TextField txtKey = new TextField(), txtData = new TextField();
   final Checkbox chk = new Checkbox();
   final Menu mnu = new Menu( "File" );
   final StringBuffer sbSeen = new StringBuffer();
   boolean blnRefuse = false;

   /**
    * Registers every component and then calls doBrowse, which sets the initial enabled states the
    * assertions rely on.
    */
   StateChangeHandler handler()
   {
      StateChangeHandler stchng = new StateChangeHandler();
      MenuBar mnb = new MenuBar();
      mnb.add( mnu );
      stchng.addStateChangeListener( e -> {
         sbSeen.append( e.getState() );
         if ( blnRefuse ) e.reset();
         else if ( e.getState() == 5 ) stchng.doBrowse();
      } );
      stchng.registerMenuBar( mnb );
      stchng.registerBtnNew( btnNew );
      stchng.registerBtnStore( btnStore );
      stchng.registerBtnCancel( btnCancel );
      stchng.registerBtnDelete( btnDelete );
      stchng.registerBtnHelp( btnHelp );
      // Key fields stay enabled while browsing, but in edit mode only for a new record.
      stchng.registerKeyField( lst );
      stchng.registerKeyField( txtKey );
      stchng.registerChangeTrigger( txtData );
      stchng.registerChangeTrigger( chk );
      stchng.doBrowse();
      return stchng;
   }

   /**
    * Delete is enabled only when a record exists, so the expected value is passed in.
    */
   void assertBrowse( boolean blnRecord )
   {
      assertTrue( lst.isEnabled() && txtKey.isEnabled() && mnu.isEnabled() && btnNew.isEnabled() && btnHelp.isEnabled() );
      assertFalse( btnStore.isEnabled() || btnCancel.isEnabled() );
      assertEquals( blnRecord, btnDelete.isEnabled() );
   }

   void assertEdit( boolean blnNew )
   {
      assertFalse( lst.isEnabled() || mnu.isEnabled() || btnNew.isEnabled() || btnDelete.isEnabled() );
      assertTrue( btnStore.isEnabled() && btnCancel.isEnabled() && btnHelp.isEnabled() );
      assertEquals( blnNew, txtKey.isEnabled() );
   }

   @Test
   public void editingAndNewLeaveBrowsingUntilStored()
   {
      StateChangeHandler stchng = handler();
      assertBrowse( false );
      stchng.setRecordExists( true );
      assertBrowse( true );

      txtData.setText( "set by code" );   // no key stroke: still browsing
      assertBrowse( true );
      Awt.type( txtData, "typed" );
      assertEdit( false );
      Awt.click( btnHelp );                // help keeps the state
      assertEdit( false );
      Awt.click( btnStore );
      assertBrowse( true );

      // dispatchEvent delivers the ItemEvent to the listeners on this thread, unlike setState,
      // which fires none.
      chk.dispatchEvent( new ItemEvent( chk, ItemEvent.ITEM_STATE_CHANGED, chk, ItemEvent.SELECTED ) );
      assertEdit( false );
      Awt.click( btnCancel );              // accepted without doBrowse: browsing again
      assertBrowse( true );

      Awt.click( btnNew );
      assertEdit( true );
      // Each notified state is appended as a number, so this pins both which actions notified the
      // listener and in what order.
      assertEquals( "7563", sbSeen.toString() );
   }

   @Test
   public void aRefusedActionKeepsThePreviousState()
   {
      StateChangeHandler stchng = handler();
      stchng.setRecordExists( true );
      blnRefuse = true;
      Awt.click( btnNew );
      assertBrowse( true );
      Awt.click( btnDelete );
      assertBrowse( true );
      // With refusal still on, a direct doChange is still expected to enter edit mode.
      stchng.doChange();
      assertEdit( false );
      Awt.click( btnStore );
      assertEdit( false );
      blnRefuse = false;
      // blnRefuse was cleared just before, so this added listener throwing is the only thing left
      // that can keep the edit state.
      stchng.addStateChangeListener( e -> { throw new IllegalStateException( "server gone" ); } );
      Awt.click( btnStore );               // a failing listener counts as refusal
      assertEdit( false );
   }
}
