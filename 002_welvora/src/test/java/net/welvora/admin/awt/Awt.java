package net.welvora.admin.awt;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Label;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.TextComponent;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.function.BooleanSupplier;

/**
 * Drives AWT frames as a user would, without a Robot: clicks run the listeners on the event
 * thread, so that a modal MessageBox opened by them never blocks the test.
 */
class Awt
{
   /** The component of that name inside c (depth first), or null. */
   static Component find( Container c, String strName )
   {
      Component[] cmp = c.getComponents();
      for ( int i = 0; i < cmp.length; i++ )
      {
         if ( strName.equals( cmp[i].getName() ) ) return cmp[i];
         if ( cmp[i] instanceof Container )
         {
            Component o = find( (Container) cmp[i], strName );
            if ( o != null ) return o;
         }
      }
      return null;
   }

   /** The menu item of that label in the frame's menu bar. */
   static MenuItem menu( Frame frm, String strLabel )
   {
      MenuBar mnb = frm.getMenuBar();
      for ( int i = 0; i < mnb.getMenuCount(); i++ )
         for ( int j = 0; j < mnb.getMenu( i ).getItemCount(); j++ )
            if ( strLabel.equals( mnb.getMenu( i ).getItem( j ).getLabel() ) ) return mnb.getMenu( i ).getItem( j );
      throw new AssertionError( "no menu item " + strLabel );
   }

   /** Clicks an enabled button or menu item and waits until the event thread is idle or modal. */
   static void click( final Object o )
   {
      final ActionListener[] al;
      if ( o instanceof Button )
      {
         assertTrue( ( (Button) o ).getName() + " enabled", ( (Button) o ).isEnabled() );
         al = ( (Button) o ).getActionListeners();
      }
      else
      {
         assertTrue( ( (MenuItem) o ).getLabel() + " enabled", ( (MenuItem) o ).isEnabled() && ( (MenuItem) o ).getParent() instanceof java.awt.Menu && ( (java.awt.Menu) ( (MenuItem) o ).getParent() ).isEnabled() );
         al = ( (MenuItem) o ).getActionListeners();
      }
      EventQueue.invokeLater( () -> {
         for ( int i = 0; i < al.length; i++ ) al[i].actionPerformed( new ActionEvent( o, ActionEvent.ACTION_PERFORMED, "" ) );
      } );
      idle();
   }

   /** Waits until the events posted so far have run (a modal dialog pumps them too). */
   static void idle()
   {
      try { EventQueue.invokeAndWait( () -> {} ); }
      catch ( Exception e ) { throw new RuntimeException( e ); }
   }

   /** Selects an item of an enabled List or Choice as a user's click would. */
   static void select( final Component c, String strItem )
   {
      assertTrue( c.getName() + " enabled", c.isEnabled() );
      final int idx;
      if ( c instanceof java.awt.List )
      {
         idx = java.util.Arrays.asList( ( (java.awt.List) c ).getItems() ).indexOf( strItem );
         assertTrue( strItem + " listed", idx >= 0 );
         ( (java.awt.List) c ).select( idx );
      }
      else
      {
         ( (java.awt.Choice) c ).select( strItem );
         idx = ( (java.awt.Choice) c ).getSelectedIndex();
      }
      final java.awt.event.ItemListener[] il = c.getListeners( java.awt.event.ItemListener.class );
      EventQueue.invokeLater( () -> {
         for ( int i = 0; i < il.length; i++ ) il[i].itemStateChanged( new java.awt.event.ItemEvent( (java.awt.ItemSelectable) c, java.awt.event.ItemEvent.ITEM_STATE_CHANGED, Integer.valueOf( idx ), java.awt.event.ItemEvent.SELECTED ) );
      } );
      idle();
   }

   /** Sets the text as the user's key strokes would (the listeners see a typed key). */
   static void type( final TextComponent txt, final String strText )
   {
      txt.setText( strText );
      KeyListener[] kl = txt.getKeyListeners();
      KeyEvent e = new KeyEvent( txt, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, 'x' );
      for ( int i = 0; i < kl.length; i++ ) kl[i].keyTyped( e );
   }

   /** A shown window of that name, waited for. */
   static Window window( String strName )
   {
      long lngEnd = System.currentTimeMillis() + 20000;
      while ( System.currentTimeMillis() < lngEnd )
      {
         Window[] w = Window.getWindows();
         for ( int i = 0; i < w.length; i++ )
            if ( strName.equals( w[i].getName() ) && w[i].isShowing() ) return w[i];
         sleep( 50 );
      }
      throw new AssertionError( "no window " + strName );
   }

   /** Closes the shown MessageBox with OK or Cancel and returns its text. */
   static String messageBox( boolean blnOK )
   {
      Dialog dlg = (Dialog) window( "MessageBox" );
      String strText = ( (Label) find( dlg, "lblMsg_Text" ) ).getText();
      click( find( dlg, blnOK ? "btnMsg_OK" : "btnMsg_Cancel" ) );
      waitFor( () -> !dlg.isShowing() );
      return strText;
   }

   static void waitFor( BooleanSupplier cond )
   {
      long lngEnd = System.currentTimeMillis() + 20000;
      while ( !cond.getAsBoolean() )
      {
         if ( System.currentTimeMillis() > lngEnd ) fail( "timed out" );
         sleep( 50 );
      }
   }

   static void sleep( long ms )
   {
      try { Thread.sleep( ms ); } catch ( InterruptedException e ) { }
   }
}
