/*
 * Sends LogContext output into an AWT TextArea, appending each buffer as one line.
 */
package net.welvora.admin.awt;

import de.norvania.util.LogContext;

import java.awt.TextArea;

public class TextAreaLogContext extends LogContext
{

   private TextArea txtOut = null;
   
   public TextAreaLogContext( TextArea txtOut )
   {
      this.txtOut = txtOut;
   }
   
   
   public void dispose()
   {
      super.dispose();
   }
   
   
   protected void outputBuffer( StringBuffer strb )
   {
      // Without a text area the output is dropped.
      if( txtOut == null ) return;
      
      txtOut.append( strb.toString() );
      txtOut.append( "\n" );
   }
   
}
