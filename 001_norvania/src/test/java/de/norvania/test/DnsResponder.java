package de.norvania.test;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.BindException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

import org.xbill.DNS.DClass;
import org.xbill.DNS.Flags;
import org.xbill.DNS.Message;
import org.xbill.DNS.Name;
import org.xbill.DNS.Rcode;
import org.xbill.DNS.Record;
import org.xbill.DNS.Section;
import org.xbill.DNS.Type;

/**
 * Test helper: a small DNS server on 127.0.0.1:53 (UDP and TCP) answering from the records added.
 * Waits while another test holds the port.
 */
public class DnsResponder implements AutoCloseable
  {
    /**
     * dnsjava Records, kept in a Vector so that add() on the test thread and the server threads
     * reading the list are synchronized per call.
     */
    private final Vector vecRecords = new Vector();

    private final DatagramSocket dsok;

    private final ServerSocket ssok;

    public DnsResponder() throws Exception
      {
        final InetAddress ina = InetAddress.getByName( "127.0.0.1" );
        // Retries every 200 ms for up to 180 s.
        final long lngEnd = System.currentTimeMillis() + 180000;
        DatagramSocket ds = null;
        ServerSocket ss = null;
        while ( true )
          {
            try
              {
                ds = new DatagramSocket( new InetSocketAddress( ina, 53 ) );
                ss = new ServerSocket();
                ss.setReuseAddress( true );
                ss.bind( new InetSocketAddress( ina, 53 ) );
                break;
              }
            catch ( BindException e )
              {
                // Closes the UDP socket bound in this pass so that the next pass can bind it
                // again.
                if ( ds != null ) ds.close();
                if ( System.currentTimeMillis() > lngEnd ) throw e;
                Thread.sleep( 200 );
              }
          }
        dsok = ds;
        ssok = ss;
        start( new Runnable() { public void run() { serveUdp(); } } );
        start( new Runnable() { public void run() { serveTcp(); } } );
      }

    /**
     * Adds a record, e.g. add("example.org", Type.MX, "10 mx.example.org."),
     * add("mx.example.org", Type.A, "127.0.0.2"), add("x.zone", Type.TXT, "listed").
     */
    public void add( final String strName, final int intType, final String strValue ) throws Exception
      {
        // TXT text is quoted so a value with spaces stays one string. Records get class IN and a
        // 60 s TTL, and names are taken relative to the root, so "mail.example" becomes absolute.
        final String strData = ( intType == Type.TXT ) ? "\"" + strValue + "\"" : strValue;
        vecRecords.addElement( Record.fromString( Name.fromString( strName, Name.root ), intType, DClass.IN, 60, strData, Name.root ) );
      }

    public void close()
      {
        // Closing both sockets makes the blocked receive and accept fail, which ends both server
        // loops.
        dsok.close();
        try
          {
            ssok.close();
          }
        catch ( Exception e )
          {}
      }

    private static void start( final Runnable run )
      {
        final Thread thrd = new Thread( run, "DnsResponder" );
        // Daemon, so a thread still blocked in receive or accept does not keep the JVM alive.
        thrd.setDaemon( true );
        thrd.start();
      }

    private byte[] answer( final byte[] bytQuery ) throws Exception
      {
        final Message msgQuery = new Message( bytQuery );
        // The reply carries the query's ID so the client can match it. It is flagged as a response
        // (QR), authoritative (AA) and recursion-available (RA).
        final Message msgAnswer = new Message( msgQuery.getHeader().getID() );
        msgAnswer.getHeader().setFlag( Flags.QR );
        msgAnswer.getHeader().setFlag( Flags.AA );
        msgAnswer.getHeader().setFlag( Flags.RA );
        final Record recQuestion = msgQuery.getQuestion();
        msgAnswer.addRecord( recQuestion, Section.QUESTION );
        boolean blnFound = false;
        for ( int i = 0; i < vecRecords.size(); i++ )
          {
            final Record rec = (Record) vecRecords.elementAt( i );
            // A name that has records, but none of the asked type, gets an empty answer with no
            // error; a name with no records at all gets NXDOMAIN. E.g. after add("mail.example",
            // MX, ...), an A query for mail.example gets zero answers, while any query for
            // other.example gets NXDOMAIN.
            if ( rec.getName().equals( recQuestion.getName() ) )
              {
                blnFound = true;
                if ( rec.getType() == recQuestion.getType() )
                  msgAnswer.addRecord( rec, Section.ANSWER );
              }
          }
        if ( !blnFound ) msgAnswer.getHeader().setRcode( Rcode.NXDOMAIN );
        return msgAnswer.toWire();
      }

    private void serveUdp()
      {
        final byte[] bytBuffer = new byte[ 1024 ];
        while ( !dsok.isClosed() )
          try
            {
              final DatagramPacket dp = new DatagramPacket( bytBuffer, bytBuffer.length );
              dsok.receive( dp );
              // The buffer is reused, so only the received length is copied out before parsing.
              final byte[] bytQuery = new byte[ dp.getLength() ];
              System.arraycopy( bytBuffer, 0, bytQuery, 0, bytQuery.length );
              final byte[] bytAnswer = answer( bytQuery );
              // The answer goes back to the sender's address. Any failure, including the one
              // close() causes in receive, is ignored, and the loop checks isClosed again.
              dsok.send( new DatagramPacket( bytAnswer, bytAnswer.length, dp.getSocketAddress() ) );
            }
          catch ( Exception e )
            {}
      }

    private void serveTcp()
      {
        while ( !ssok.isClosed() )
          try ( Socket sok = ssok.accept() )
            {
              final DataInputStream in = new DataInputStream( sok.getInputStream() );
              // DNS over TCP puts a two-byte length before each message; it is read here and
              // written back before the answer. Each connection serves one query.
              final byte[] bytQuery = new byte[ in.readUnsignedShort() ];
              in.readFully( bytQuery );
              final byte[] bytAnswer = answer( bytQuery );
              final DataOutputStream out = new DataOutputStream( sok.getOutputStream() );
              out.writeShort( bytAnswer.length );
              out.write( bytAnswer );
              out.flush();
            }
          catch ( Exception e )
            {}
      }
  } // class DnsResponder
