package de.norvania.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A key=value text file in [sections]; keys before any section are section "". Section names and
 * keys match without regard to case. A value is everything after the first "=", trimmed: nothing
 * in it is a comment. A key read with a default that the file lacks is kept with that default, so
 * save() writes it.
 */
public class IniManager
  {
    private final File   file;

    /** Entries in file order, each String[] { section, key, value }. */
    private final Vector vecEntries   = new Vector();

    private boolean      blnLoaded    = false;

    private long         lngModified  = 0;

    private long         lngLength    = 0;


    /**
     * Loads the file at once; a missing file is no error (hasLoaded() is then false).
     */
    public IniManager( final String strFile )
      {
        file = new File( strFile );
        BufferedReader br = null;
        try
          {
            br = new BufferedReader( new FileReader( file ));
            String strSection = "";
            String strLine = null;
            while ( ( strLine = br.readLine() ) != null )
              {
                strLine = strLine.trim();
                final int pp = strLine.indexOf( '=' );
                if ( strLine.startsWith( "[" ) && strLine.endsWith( "]" ))
                  strSection = strLine.substring( 1, strLine.length() - 1 ).trim();
                else
                  if ( pp > 0 )
                    vecEntries.addElement( new String[] { strSection, strLine.substring( 0, pp ).trim(), strLine.substring( pp + 1 ).trim() } );
              }
            blnLoaded = true;
          }
        catch ( IOException e )
          {
            // missing or unreadable file: start empty
          }
        finally
          {
            HelperIO.close( br );
          }
        remember();
      } // IniManager


    /**
     * All values of a repeated key in file order; an empty array when there is none.
     */
    public synchronized String[] getPropertiesString( final String strSection, final String strKey )
      {
        final Vector vec = new Vector();
        for ( int i = 0; i < vecEntries.size(); i++ )
          {
            final String[] strEntry = (String[]) vecEntries.elementAt( i );
            if ( strEntry[ 0 ].equalsIgnoreCase( strSection ) && strEntry[ 1 ].equalsIgnoreCase( strKey ))
              vec.addElement( strEntry[ 2 ] );
          }
        final String[] strValues = new String[ vec.size() ];
        vec.copyInto( strValues );
        return strValues;
      } // getPropertiesString


    /**
     * "true" or "false" (any case); anything else gives the default.
     */
    public boolean getPropertyBoolean( final String strSection, final String strKey, final boolean blnDefault )
      {
        final String str = getPropertyString( strSection, strKey, String.valueOf( blnDefault ));
        if ( str.equalsIgnoreCase( "true" )) return true;
        if ( str.equalsIgnoreCase( "false" )) return false;
        return blnDefault;
      } // getPropertyBoolean


    /**
     * A value that is no number gives the default.
     */
    public int getPropertyInt( final String strSection, final String strKey, final int intDefault )
      {
        try
          {
            return Integer.parseInt( getPropertyString( strSection, strKey, String.valueOf( intDefault )));
          }
        catch ( NumberFormatException e )
          {
            return intDefault;
          }
      } // getPropertyInt


    /**
     * Numbers separated by commas (e.g. "2,10,100,250"); a value that does not parse gives the
     * default.
     */
    public int[] getPropertyIntAsArray( final String strSection, final String strKey, final int[] intDefault )
      {
        final StringBuffer strb = new StringBuffer();
        for ( int i = 0; i < intDefault.length; i++ )
          strb.append( ( i == 0 ) ? "" : "," ).append( intDefault[ i ] );
        final StringTokenizer st = new StringTokenizer( getPropertyString( strSection, strKey, strb.toString() ), ", " );
        final int[] intValues = new int[ st.countTokens() ];
        try
          {
            for ( int i = 0; i < intValues.length; i++ )
              intValues[ i ] = Integer.parseInt( st.nextToken() );
          }
        catch ( NumberFormatException e )
          {
            return intDefault;
          }
        return intValues;
      } // getPropertyIntAsArray


    /**
     * The first value of the key, or null when it is missing.
     */
    public synchronized String getPropertyString( final String strSection, final String strKey )
      {
        for ( int i = 0; i < vecEntries.size(); i++ )
          {
            final String[] strEntry = (String[]) vecEntries.elementAt( i );
            if ( strEntry[ 0 ].equalsIgnoreCase( strSection ) && strEntry[ 1 ].equalsIgnoreCase( strKey ))
              return strEntry[ 2 ];
          }
        return null;
      } // getPropertyString


    /**
     * The first value of the key; a missing key takes the default and keeps it for save().
     */
    public synchronized String getPropertyString( final String strSection, final String strKey, final String strDefault )
      {
        final String str = getPropertyString( strSection, strKey );
        if ( str != null ) return str;
        vecEntries.addElement( new String[] { strSection, strKey, strDefault } );
        return strDefault;
      } // getPropertyString


    public boolean hasLoaded()
      {
        return blnLoaded;
      } // hasLoaded


    /**
     * True when the file changed on disk since it was loaded or saved.
     */
    public synchronized boolean isModified()
      {
        return file.lastModified() != lngModified || file.length() != lngLength;
      } // isModified


    /**
     * Writes every key (with the defaults taken) section by section, section "" first; errors are
     * printed, not thrown.
     */
    public synchronized void save()
      {
        final Vector vecSections = new Vector();
        vecSections.addElement( "" );
        for ( int i = 0; i < vecEntries.size(); i++ )
          {
            final String strSection = ( (String[]) vecEntries.elementAt( i ) )[ 0 ];
            if ( !containsIgnoreCase( vecSections, strSection ))
              vecSections.addElement( strSection );
          }

        BufferedWriter bw = null;
        try
          {
            bw = new BufferedWriter( new FileWriter( file ));
            for ( int s = 0; s < vecSections.size(); s++ )
              {
                final String strSection = (String) vecSections.elementAt( s );
                if ( s > 0 )
                  {
                    bw.newLine();
                    bw.write( "[" + strSection + "]" );
                    bw.newLine();
                  }
                for ( int i = 0; i < vecEntries.size(); i++ )
                  {
                    final String[] strEntry = (String[]) vecEntries.elementAt( i );
                    if ( !strEntry[ 0 ].equalsIgnoreCase( strSection ) ) continue;
                    bw.write( strEntry[ 1 ] + "=" + strEntry[ 2 ] );
                    bw.newLine();
                  }
              }
            bw.close();
          }
        catch ( IOException e )
          {
            System.err.println( "Cannot save " + file + ": " + e );
          }
        finally
          {
            HelperIO.close( bw );
          }
        remember();
      } // save


    private static boolean containsIgnoreCase( final Vector vec, final String str )
      {
        for ( int i = 0; i < vec.size(); i++ )
          if ( ( (String) vec.elementAt( i ) ).equalsIgnoreCase( str ))
            return true;
        return false;
      } // containsIgnoreCase


    private void remember()
      {
        lngModified = file.lastModified();
        lngLength   = file.length();
      } // remember
  } // class IniManager
