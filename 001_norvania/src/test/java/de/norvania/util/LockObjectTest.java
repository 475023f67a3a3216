/*
 * Tests that LockObject keeps a notify given before anyone waits, and that dispose() frees both
 * current and later waits.
 */
package de.norvania.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class LockObjectTest
  {
    @Test( timeout = 20000 )
    public void notifyBeforeWaitIsKept() throws Exception
      {
        final LockObject lo = new LockObject();
        lo.lo_notify();
        long lngStart = System.currentTimeMillis();
        // Returns well before its 10 s limit because the earlier notify was stored.
        lo.lo_wait( 10000 );
        assertTrue( System.currentTimeMillis() - lngStart < 5000 );

        // consumed: the next wait runs to its time limit
        lngStart = System.currentTimeMillis();
        lo.lo_wait( 300 );
        // Checking 250 rather than 300 leaves room for timer slack.
        assertTrue( System.currentTimeMillis() - lngStart >= 250 );
      }

    @Test( timeout = 20000 )
    public void disposeReleasesWaits() throws Exception
      {
        final LockObject lo = new LockObject();
        final Thread thrd = new Thread( new Runnable() { public void run() { lo.lo_wait(); } } );
        thrd.start();
        // Gives the thread time to block in its unlimited wait before dispose() wakes it.
        Thread.sleep( 200 );
        lo.dispose();
        thrd.join( 5000 );
        assertFalse( thrd.isAlive() );
        final long lngStart = System.currentTimeMillis();
        // After dispose() even an unlimited wait returns at once.
        lo.lo_wait();
        assertTrue( System.currentTimeMillis() - lngStart < 5000 );
      }
  }
