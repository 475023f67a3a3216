package org.xbill.DNS;

/**
 * Stand-in for dnsjava's old static lookup class "dns", which no served dnsjava holds any more.
 * It hands each query on to the served dnsjava (Lookup with a SimpleResolver on the "dns.server"
 * system property, else the system's resolver).
 */
public final class dns
  {
    private dns()
      {
      }

    /**
     * The records of that type for that name, or null when there is no answer.
     */
    public static Record[] getRecords( final String strName, final short shtType )
      {
        try
          {
            final Lookup lookup = new Lookup( strName, shtType );
            final String strServer = System.getProperty( "dns.server" );
            if ( strServer != null && strServer.trim().length() > 0 )
              lookup.setResolver( new SimpleResolver( strServer.trim() ) );
            lookup.setCache( null );
            final Record[] records = lookup.run();
            if ( records == null || records.length == 0 ) return null;
            return records;
          }
        catch ( Exception e )
          {
            return null;
          }
      } // getRecords
  } // class dns
