package de.norvania.email;

import de.norvania.util.HelperIO;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Date;

import org.xbill.DNS.ARecord;
import org.xbill.DNS.MXRecord;
import org.xbill.DNS.Record;
import org.xbill.DNS.Type;
import org.xbill.DNS.dns;


/**
 * Sends one plain-text message straight to the recipient domain's mail exchanger over SMTP port
 * 25, without a relay; set the fields through the setters, then call send().
 */
public class MailSend
  {
    
    private String    strDNS         = null;
    private String    strFrom_Name   = null;
    private String    strFrom_EMail  = null;
    private String    strTo_Name     = null;
    private String    strTo_EMail    = null;
    private String    strSubject     = null;
    private String    strContent     = null;
    private PrintWriter      pwOut          = null;
    private BufferedReader   brIn           = null;
    private String    strMXHostUsed  = null;
    private String    strLastSent    = null;
    private String    strLastRecv    = null;
    private long      lngBytes       = 0;
    
    
    /**
     * strDNS is written into the "dns.server" system property on every MX lookup, so it affects
     * every resolver use in this JVM.
     */
    public MailSend( final String strDNS )  
      {
        super();
        
        this.strDNS = strDNS;
      }
    
    
    
    public long getBytes()
      {
        return lngBytes;
      } // getBytes
    
    
    
    public String getLastReceived()
      {
        return strLastRecv;
      } // getLastReceived
    
    
    
    public String getLastSent()
      {
        return strLastSent;
      } // getLastSent
    
    
    
    /**
     * Tries each host in the order getMXHosts returns it and keeps the first socket that connects;
     * every connect failure is swallowed, so only the final exception reports that all hosts
     * failed.
     */
    private Socket getMXConnection( final String strDomain )
      {
        final String strMX_Hosts[] = getMXHosts( strDomain );
        if ( strMX_Hosts == null )
          throw new MailSendException( "Cannot find an MX server for " + strDomain );

        // A null local address with port 0 lets the platform choose the local interface and an
        // ephemeral port.
        final InetAddress inaLocal = null;
        for ( int i = 0; i < strMX_Hosts.length; i++ )
          try
            {
              final Socket sokMX = new Socket( strMX_Hosts[ i ], 25, inaLocal, 0 );
              // A 30-second read timeout keeps readLine from blocking forever on a silent server;
              // a timeout there ends in sendLine or waitFor returning false.
              sokMX.setSoTimeout( 30000 );
              return sokMX;
            }
          catch ( final IOException e )
            {
              // try next MX host
            }

        throw new MailSendException( "Cannot connect to any MX server for domain " + strDomain );
      } // getMXConnection
    
    
    
    /**
     * Returns host names with the trailing root dot removed, or null when neither an MX nor an A
     * lookup answers after five tries.
     */
    public String[] getMXHosts( final String strDomain )
      {
        System.getProperties().put( "dns.server", strDNS );

        Record records[] = null;

        // Makes up to five attempts 250 ms apart, so an unresolvable domain costs about 1.25 s
        // before null is returned.
        for ( int i = 0; i < 5; i++ )
          {
            // The A lookup runs only when the MX lookup returns null.
            records = dns.getRecords( strDomain, (short) Type.MX );
            if ( records == null )
              records = dns.getRecords( strDomain, (short) Type.A );

            if ( records != null )
              break;

            try
              {
                Thread.sleep( 250 );
              }
            catch ( final InterruptedException e )
              {}
          } // for 5

        if ( records == null )
          return null;

        // records[0] is read before the length check, so an empty non-null array fails here with
        // an index exception and not at the length test.
        if ( records[ 0 ] instanceof MXRecord )
          if ( records.length > 0 )
            {
              // Bubble sort by ascending preference, so the lowest MX priority is tried first;
              // records with equal priority keep their DNS order.
              boolean blnNotSorted = false;
              do
                {
                  blnNotSorted = false;
                  for ( int i = 0; i < records.length - 1; i++ )
                    {
                      final MXRecord mxrecord  = (MXRecord) records[ i ];
                      final MXRecord mxrecord2 = (MXRecord) records[ i + 1 ];
                      if ( mxrecord.getPriority() > mxrecord2.getPriority() )
                        {
                          records[ i ]     = mxrecord2;
                          records[ i + 1 ] = mxrecord;
                          blnNotSorted    = true;
                        }
                    } // for i
                }
              while ( blnNotSorted );
            } // if records

        final String strMX_Hosts[] = new String[ records.length ];
        String       strTmp        = "";
        for ( int i = 0; i < records.length; i++ )
          {
            // When the A fallback was used, the name of the A record itself is taken as the host,
            // which is the queried domain.
            strTmp = ( records[ i ] instanceof MXRecord ) ? ( (MXRecord) records[ i ] ).getTarget().toString() : ( (ARecord) records[ i ] ).getName().toString();
            if ( strTmp.endsWith( "." ))
              strTmp = strTmp.substring( 0, strTmp.length() - 1 );
            strMX_Hosts[ i ] = strTmp;
          } // for i

        return strMX_Hosts;
      } // getMXHosts
    
    
    
    public String getMXHostUsed()
      {
        return strMXHostUsed;
      } // getMXHostUsed
    
    
    
    public static void main( final String[] args ) 
      {
      }
    
    
    
    /**
     * Returns false when the server rejects any step. Throws MailSendException when no MX host is
     * reachable. strTo_EMail must be non-null; strSubject and strContent are appended even when
     * null.
     */
    public boolean send() 
         throws IOException 
    {
      // Set default values
      if (strFrom_Name == null)  strFrom_Name  = strFrom_EMail;
      // A missing display name defaults to the bare address, so the header reads "addr" <addr>.
      if (strTo_Name   == null)  strTo_Name    = strTo_EMail;
      
      // Build the message as StringBuffer with header
      StringBuffer strb = new StringBuffer();
      // Line breaks are stripped from header values so that a name or subject cannot start an
      // extra header line.
      strb.append( "From: \""+ stripLineBreaks( strFrom_Name ) +"\" <"+ stripLineBreaks( strFrom_EMail ) +">\r\n" );
      strb.append( "To: \""  + stripLineBreaks( strTo_Name )   +"\" <"+ stripLineBreaks( strTo_EMail )   +">\r\n" );
      // Date.toString() does not produce the RFC 5322 date format; servers receive it as given.
      strb.append( "Date: " + new Date().toString() +"\r\n" );
      strb.append( "Subject: " + stripLineBreaks( strSubject ) +"\r\n\r\n" );
      // Dot-stuffing: a body line starting with "." gets one more, so it cannot end the DATA section.
      strb.append( String.valueOf( strContent ).replaceAll( "(^|[\r\n])\\.", "$1.." ) );
      // sendLine adds CRLF after this, which gives the CRLF.CRLF sequence that ends the
      // DATA section.
      strb.append( "\r\n." );
      
      lngBytes = 0;
      // With no "@" present, indexOf gives -1, so the whole address is used as the domain.
      final String strDomain = strTo_EMail.substring( strTo_EMail.indexOf( "@" ) + 1 );
      strMXHostUsed = null;

      Socket sok = getMXConnection( strDomain );
      
      // This records the host the socket actually reached; getHostName may trigger a reverse
      // lookup.
      strMXHostUsed = sok.getInetAddress().getHostName();
      
      try
        {
          return send0( sok, strb.toString() );
        }
      finally
        {
          // All three are closed even when send0 returns early or throws; pwOut and brIn are null
          // if send0 failed before opening them.
          HelperIO.close( sok   );
          HelperIO.close( brIn  );
          HelperIO.close( pwOut );          
        }
      
    } // send
    
    
    
    /**
     * Each step stops at the first reply that is not 2xx/3xx. The DATA command expects 354, which
     * the 3xx check allows.
     */
    private boolean send0( final Socket sok, final String strMsg ) 
         throws IOException 
      {
        pwOut = new PrintWriter(sok.getOutputStream(), true);
        brIn  = new BufferedReader(new InputStreamReader(sok.getInputStream()));
        
        // Verify SMTP server responds with 220
        if (!waitFor("220")) return false;
        
        // Send HELO - quick and dirty
        if (!sendLine("HELO WORLD")) return false;

        // Sende mail from address
        if (!sendLine("MAIL FROM: <"+ stripLineBreaks( strFrom_EMail ) +">")) return false;
        
        // Sende rcpt to address
        if (!sendLine("RCPT TO: <"+ stripLineBreaks( strTo_EMail ) +">")) return false;
      
        // Sende message
        if (!sendLine("DATA")) return false;
        // The whole message, dot-stuffed by send(), goes out as one line.
        if (!sendLine(strMsg)) return false;
        
        // Done
        sendLine("QUIT");
     
        // Returning
        return true;
      } // send0
    
    
    
    /**
     * The parameter shadows the field with the same name, and this.strLastSent records it for
     * getLastSent. lngBytes counts characters, not encoded bytes, and leaves out the line
     * terminator.
     */
    private boolean sendLine(String strLastSent) 
      {
        try
        {
          this.strLastSent = strLastSent;
          strLastRecv = "";
          pwOut.print(strLastSent + "\r\n");
          pwOut.flush();
          // Mitzählen
          lngBytes += strLastSent.length();
          
          // Read from socket until LF
          String strResult = null;
          // A fourth character "-" marks a continuation line of a multiline reply; reading
          // continues until the final line. A reply shorter than four characters, or end of
          // stream, throws and is caught, giving false.
          do
             strLastRecv = (strResult = brIn.readLine());
          while (strResult.substring(3, 4).equals("-"));
          
          // check success and return
          if (strResult.startsWith("2")
          ||  strResult.startsWith("3"))
            return true;
          
          // fehlerhaft
          return false;
        }
        catch (Exception e)
        {
          return false;
        }
      } // sendLine
    
    
    
    /**
     * Returns null for null input. Only CR and LF are removed; other control characters pass
     * through.
     */
    private static String stripLineBreaks( final String str )
      {
        if (str == null) return null;
        final StringBuffer strb = new StringBuffer( str.length() );
        for (int i = 0; i < str.length(); i++)
          {
            final char ch = str.charAt( i );
            if (ch != '\r' && ch != '\n')
              strb.append( ch );
          }
        return strb.toString();
      } // stripLineBreaks
    
    
    
    public void setContent(String str)
      {
        strContent = str;
      }
    
    
    
    public void setFrom_EMail(String str)
      {
        strFrom_EMail = str;
      }
    
    
    
    public void setFrom_Name(String str)
      {
        strFrom_Name = str;
      }
    
    
    
    public void setSubject(String str)
      {
        strSubject = str;
      }
    
    
    
    public void setTo_EMail(String str)
      {
        strTo_EMail = str;
      }
    
    
    
    public void setTo_Name(String str)
      {
        strTo_Name = str;
      }
    
    
    
    /**
     * Reads one complete (possibly multiline) reply and checks that it starts with the expected
     * code; any read error yields false.
     */
    private boolean waitFor(String strCode) 
      {
        try
          {
            strLastSent = "";
            String strResult;
            do
               strLastRecv = (strResult = brIn.readLine());
            while (strResult.substring( 3, 4 ).equals( "-" ));
            return strResult.startsWith(strCode);
          }
          catch (Exception e)
          {
            return false;
          }
      } // waitFor
    

  } // class MailSend
