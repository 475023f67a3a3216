package net.welvora.util;

import java.util.Vector;

/**
 * One mail waiting in the MPA's queue: its recipients' MPA_Infoblocks, the UID of its temp file
 * and whether it is to be virus-scanned.
 */
public class MPA_Message
  {
    public Vector vecMPI = null;

    public String strUID_Temp = null;

    public boolean blnAVScan = false;


    public MPA_Message( final Vector vecMPI, final String strUID_Temp, final boolean blnAVScan )
      {
        this.vecMPI = vecMPI;
        this.strUID_Temp = strUID_Temp;
        this.blnAVScan = blnAVScan;
      }
  } // class MPA_Message
