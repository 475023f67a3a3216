package de.norvania.util;

/**
 * A wait/notify pair that remembers a notify given while nobody waits, so that the next wait
 * returns at once. After dispose() no wait blocks.
 */
public class LockObject
  {
    private boolean blnNotified = false;

    private boolean blnDisposed = false;


    public LockObject()
      {
      }


    public void lo_wait()
      {
        lo_wait( 0 );
      } // lo_wait


    /**
     * Waits until lo_notify() or until lngMillis have passed (0 = no time limit).
     */
    public synchronized void lo_wait( final long lngMillis )
      {
        try
          {
            if ( !blnNotified && !blnDisposed )
              wait( lngMillis );
          }
        catch ( InterruptedException e )
          {}
        blnNotified = false;
      } // lo_wait(long)


    public synchronized void lo_notify()
      {
        blnNotified = true;
        notifyAll();
      } // lo_notify


    public synchronized void dispose()
      {
        blnDisposed = true;
        notifyAll();
      } // dispose
  } // class LockObject
