/*
 * Tests IP_Network through StorageRecord's string conversions. A semicolon-separated list of
 * address,netmask pairs is parsed, matched against sample addresses and printed back. Malformed
 * dotted addresses and a missing netmask must throw a RuntimeException.
 */
package net.welvora.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import net.welvora.storage.StorageRecord;

import org.junit.Test;

public class IP_NetworkTest
  {
    @Test
    public void parsesMatchesAndPrintsWhatItParses()
      {
        final IP_Network[] ipn = StorageRecord.conv_string2networks( "192.168.10.0,255.255.255.0; 10.0.0.0,255.0.0.0" );
        assertEquals( 2, ipn.length );
        assertTrue( ipn[ 0 ].match( "192.168.10.77" ) );
        assertFalse( ipn[ 0 ].match( "192.168.11.77" ) );
        assertTrue( ipn[ 1 ].match( "10.200.3.4" ) );
        // Printing drops the space after the separator and ends every pair with a semicolon.
        assertEquals( "192.168.10.0,255.255.255.0;10.0.0.0,255.0.0.0;", StorageRecord.conv_networks2string( ipn ) );
        // Octets 192, 168, 10 and 77 are C0, A8, 0A and 4D in hex, packed with the first octet
        // highest.
        assertEquals( 0xC0A80A4DL, IP_Network.stringToLong( "192.168.10.77" ) );
        // Shifting all ones left by 7 and masking to 32 bits leaves 25 one bits, which gives the
        // mask printed here.
        assertEquals( "255.255.255.128", IP_Network.longToString( 0xffffffffL << 7 & 0xffffffffL ) );
      }

    @Test
    public void refusesWhatIsNoDottedAddress()
      {
        final String[] strBad = { "1000", "1.2.3", "1.2.3.4.5", "1.2.3.256", "1..2.3", "1.2.3.4.", "a.b.c.d", "" };
        for ( int i = 0; i < strBad.length; i++ )
          try
            {
              IP_Network.stringToLong( strBad[ i ] );
              fail( strBad[ i ] );
            }
          catch ( RuntimeException e )
            {}
        try
          {
            new IP_Network( "10.0.0.0" );
            fail( "no netmask" );
          }
        catch ( RuntimeException e )
          {}
      }
  }
