/*
 * Static helpers that format a Date as day/month/year or hour/minute text, and a millisecond
 * duration as days, hours, minutes and seconds. The four date methods share one SimpleDateFormat
 * and hold its lock while applying their pattern and formatting, so another thread cannot replace
 * the pattern mid-format. A null date means the current time.
 */
package de.norvania.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HelperDT 
  {
    
    private static String      strDateDDMMYYYY  = "dd.MM.yyyy";
    private static String      strDateDDMMYY    = "dd.MM.yy";
    private static String      strTimeHHMMSS    = "HH:mm:ss";
    private static String      strTimeHHMM      = "HH:mm";
    /**
     * Shared formatter whose pattern changes on every call; use it only inside synchronized (sdf).
     */
    private static SimpleDateFormat sdf           = new SimpleDateFormat();
    
    
    
    
    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private HelperDT()
      {
      }

    
    
    // ------------------------------------------------------------------------
    // Get date, time and DT as formatted string
    // ------------------------------------------------------------------------
    public final static String getDDMMYY( Date dat )
      {
        if (dat == null) dat = new Date();
        synchronized (sdf)
          {
            sdf.applyPattern( strDateDDMMYY );
            return (sdf.format( dat ));
          }
      } // getDDMMYY    
    
    
    
    public final static String getDDMMYYYY( Date dat )
      {
        if (dat == null) dat = new Date();
        synchronized (sdf)
          {
            sdf.applyPattern( strDateDDMMYYYY );
            return (sdf.format( dat ));
          }
      } // getDDMMYYYY
    
    
    
    public final static String getHHMM( Date dat )
      {
        if (dat == null) dat = new Date();
        synchronized (sdf)
          {
            sdf.applyPattern( strTimeHHMM );
            return  (sdf.format( dat ));
          }
      } // HHMM
    
    
    
    public final static String getHHMMSS( Date dat )
      {
        if (dat == null) dat = new Date();
        synchronized (sdf)
          {
            sdf.applyPattern( strTimeHHMMSS );
            return  (sdf.format( dat ));
          }
      } // HHMMSS
    
    
    
    // ------------------------------------------------------------------------
    // Get Runtime as DD HH MM SS
    // ------------------------------------------------------------------------
    public final static String getRuntimeDHMS( long lngMS )
      {
        int intS = 0;
        int intM = 0;
        int intH = 0;
        int intD = 0;
        
        // Truncates to whole seconds, then peels off seconds, minutes and hours by remainder. For
        // example, 90061000 ms gives 90061 s, so 1 s remains, 1501 min leaves 1 m and 25 h leaves
        // 1 h with 1 day: "1d 1h 1m 1s". Days are not capped.
        long lngTime = lngMS / 1000;
        intS = (int) (lngTime % 60);
        lngTime /= 60;
        intM = (int) (lngTime % 60);
        lngTime /= 60;
        intH = (int) (lngTime % 24);
        lngTime /= 24;
        intD = (int) lngTime;
        
        return ( intD + "d "+ intH +"h "+ intM +"m "+ intS +"s");
      } // getRuntimeDHMS
    
    

  } // class HelperDT
