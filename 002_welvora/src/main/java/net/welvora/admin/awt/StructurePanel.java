/*
 * An AWT panel that draws a lowered frame with an optional caption around its children, and
 * reserves room for it through its insets. getInsets works out one shared inset value from the
 * spacer, plus a quarter of the caption font's height when a caption is set. paint calls getInsets
 * first, so the frame and caption use the same value. The setters for caption, font and colors
 * fire bound property events and repaint. setBorderText and setSpacer also re-run layout, because
 * the insets depend on them.
 */
package net.welvora.admin.awt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;



public class StructurePanel extends Panel
{
   final static long serialVersionUID = 3720815111234515113l;
   
   /**
    * Transient, so it is null after deserialization; each method that uses it checks for null
    * first.
    */
   private transient PropertyChangeSupport propertyChange = new PropertyChangeSupport(this);

   /**
    * Cached metrics for fieldBorderFont. getInsets fills it lazily and setBorderFont clears it.
    */
   private transient FontMetrics fm = null;

   /**
    * Distance of the frame from the panel edge. Each getInsets call writes it and paint reads it;
    * the reported insets are twice this value.
    */
   private transient int intInsets = 0;

   /**
    * Base gap in pixels, 4 by default. getInsets adds the caption's share on top of it.
    */
   private int intSpacer = 4;

   private String fieldBorderText = new String();

   private Font fieldBorderFont = new Font("dialog", Font.PLAIN, 12);

   private Color fieldBorderColor = Color.lightGray;

   private Color fieldBorderFontColor = Color.black;

   private boolean blnFrameVisible = true;

   public StructurePanel()
   {
      super();

      this.setBackground(SystemColor.activeCaptionBorder);
   }

   public StructurePanel(LayoutManager layout)
   {
      super(layout);
      this.setBackground(SystemColor.activeCaptionBorder);
   }


   public synchronized void addPropertyChangeListener(PropertyChangeListener listener)
   {
      if (propertyChange != null)
      {
         propertyChange.addPropertyChangeListener(listener);
      }
   }


   public void firePropertyChange(String propertyName, Object oldValue, Object newValue)
   {
      if (propertyChange != null)
      {
         propertyChange.firePropertyChange(propertyName, oldValue, newValue);
      }
   }


   public Color getBorderColor()
   {
      return fieldBorderColor;
   }


   public Font getBorderFont()
   {
      return fieldBorderFont;
   }


   public Color getBorderFontColor()
   {
      return fieldBorderFontColor;
   }


   public String getBorderText()
   {
      return fieldBorderText;
   }


   public Insets getInsets()
   {
      if (fm == null)
      {
         // Font metrics are looked up once and cached until setBorderFont drops them; the default
         // toolkit is the fallback when the component's toolkit gives none.
         fm = this.getToolkit().getFontMetrics(fieldBorderFont);
         if (fm == null)
         {
            fm = Toolkit.getDefaultToolkit().getFontMetrics(fieldBorderFont);
         }
      }

      Insets i = null;
      if (fieldBorderText.length() == 0)
      {
         intInsets = intSpacer;
         i = new Insets(2 * intInsets, 2 * intInsets, 2 * intInsets, 2 * intInsets);
      }
      else
      {
         // Example: a spacer of 4 and a font height of 16 give 4 + 16/4 = 8, so the frame sits 8
         // pixels in and children start 16 pixels in on every side. Integer division drops
         // remainders, so a height of 15 adds only 3.
         intInsets = intSpacer + fm.getHeight() / 4;
         i = new Insets(2 * intInsets, 2 * intInsets, 2 * intInsets, 2 * intInsets);
      }

      return i;
   }


   public int getSpacer()
   {
      return intSpacer;
   }


   public void paint(Graphics g)
   {
      if (g == null) return;

      try
      {
         // Called for its side effect of refreshing intInsets and fm, which the drawing below
         // reads.
         getInsets();
         Dimension d = getSize();


         if (blnFrameVisible)
         {
            g.setColor(fieldBorderColor);

            // Width and height subtract both insets plus one, because draw3DRect covers width+1 by
            // height+1 pixels; the false argument draws it lowered.
            g.draw3DRect(intInsets, intInsets, d.width - 2 * intInsets - 1, d.height - 2 * intInsets - 1, false);
         }
         else
         {
            g.setColor(this.getBackground());
         }



         if (fieldBorderText.length() == 0) return;

         // Erases a 1-pixel-high strip of the top frame line, from x 15 to 10 pixels past the
         // caption width, so the caption starting at x 20 interrupts the line with a 5 pixel gap
         // on each side.
         g.clearRect(15, intInsets, fm.stringWidth(fieldBorderText) + 10, 1);

         g.setFont(fieldBorderFont);
         g.setColor(fieldBorderFontColor);
         // The baseline sits half of ascent plus leading below the frame line, so the caption
         // straddles that line.
         g.drawString(fieldBorderText, 20, intInsets + (fm.getAscent() + fm.getLeading()) / 2);
      }
      catch (Throwable e)
      {
         // Any failure while drawing, such as a null caption or font, falls back to the plain
         // Panel paint.
         super.paint(g);
      }
   }


   public synchronized void removePropertyChangeListener(PropertyChangeListener listener)
   {
      // Like add and fire, this checks for a null support object, which is transient and so null
      // after deserialization.
      if (propertyChange != null)
      {
         propertyChange.removePropertyChangeListener(listener);
      }
   }


   public void setBorderColor(Color borderColor)
   {
      Color oldValue = fieldBorderColor;
      fieldBorderColor = borderColor;
      firePropertyChange("borderColor", oldValue, borderColor);
      repaint();
   }


   public void setBorderFont(Font borderFont)
   {
      Font oldValue = fieldBorderFont;
      fieldBorderFont = borderFont;
      fm = null;
      firePropertyChange("borderFont", oldValue, borderFont);
      repaint();
   }


   public void setBorderFontColor(Color borderFontColor)
   {
      Color oldValue = fieldBorderFontColor;
      fieldBorderFontColor = borderFontColor;
      firePropertyChange("borderFontColor", oldValue, borderFontColor);
      repaint();
   }


   public void setBorderText(String borderText)
   {
      String oldValue = fieldBorderText;
      fieldBorderText = borderText;
      firePropertyChange("borderText", oldValue, borderText);

      // Re-applying the current spacer is done only for its layout side effects, because adding or
      // removing a caption changes the insets.
      this.setSpacer(this.getSpacer());
      repaint();
   }


   public void setEnabled(boolean b)
   {
      
      Component cmp[] = this.getComponents();
      // Children take the new enabled state before the panel itself does.
      for (int i=0; i<cmp.length; i++) cmp[i].setEnabled(b);
      
      super.setEnabled(b);
   }


   public void setFrameVisible(boolean b)
   {
      blnFrameVisible = b;
   }



   public void setSpacer(int i)
   {
      intSpacer = i;

      // Invalidates and then lays out at once, so the children move to the new insets; the parent,
      // when there is one, is laid out as well.
      this.invalidate();
      this.doLayout();

      if (this.getParent() != null) this.getParent().doLayout();
   }
}
