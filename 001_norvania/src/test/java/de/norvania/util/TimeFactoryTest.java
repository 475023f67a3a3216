package de.norvania.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class TimeFactoryTest
  {
    @Test( timeout = 20000 )
    public void moreThanThousandUIDsInOneMillisecond()
      {
        // a clock that stands still: every uid falls into the same millisecond
        TimeFactory.setTimeFactoryImpl( new TimeFactory() { protected long getTimeImpl() { return 1000000000000L; } } );
        try
          {
            final String strFirst = TimeFactory.createUID();
            String strUID = null;
            for ( int i = 1; i <= 1001; i++ )
              strUID = TimeFactory.createUID();
            assertEquals( strFirst.substring( 0, 17 ) + "1001", strUID );
          }
        finally
          {
            TimeFactory.setTimeFactoryImpl( null );
          }
      }
  }
