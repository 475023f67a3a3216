package de.norvania.util;

import static org.junit.Assert.*;

import java.lang.ref.WeakReference;

import org.junit.Test;

public class ApplicationTest
  {
    @Test( timeout = 60000 )
    public void droppedInstanceIsCollected() throws Exception
      {
        Application appl = new Application() { public void dispose() { blnDisposed = true; } };
        appl.dispose();
        final WeakReference wr = new WeakReference( appl );
        appl = null;
        for ( int i = 0; i < 50 && wr.get() != null; i++ )
          {
            System.gc();
            Thread.sleep( 100 );
          }
        assertNull( wr.get() );
      }
  }
