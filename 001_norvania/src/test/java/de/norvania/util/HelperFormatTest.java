package de.norvania.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class HelperFormatTest
  {
    @Test
    public void numberRsetKeepsAllDigits()
      {
        assertEquals( "12345.60", HelperFormat.number_rset( 12345.6, 3, 2 ) );
      }
  }
