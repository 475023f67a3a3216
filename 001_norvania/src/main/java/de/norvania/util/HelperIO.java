/*
 * Closes a socket, reader or writer, ignoring a null argument and swallowing any Throwable the
 * close throws, so a caller can close in a finally block without a second try. The three overloads
 * work alike and share no state.
 */
package de.norvania.util;

import java.io.Reader;
import java.io.Writer;
import java.net.Socket;

/**
 * Closes streams and sockets quietly: null-safe, never throws.
 */
public class HelperIO
  {
    public static void close( final Socket sok )
      {
        try
          {
            if ( sok != null ) sok.close();
          }
        catch ( Throwable t )
          {}
      } // close(Socket)


    public static void close( final Reader rdr )
      {
        try
          {
            if ( rdr != null ) rdr.close();
          }
        catch ( Throwable t )
          {}
      } // close(Reader)


    public static void close( final Writer wrt )
      {
        try
          {
            if ( wrt != null ) wrt.close();
          }
        catch ( Throwable t )
          {}
      } // close(Writer)
  } // class HelperIO
