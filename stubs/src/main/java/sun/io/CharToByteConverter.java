package sun.io;

import java.nio.charset.Charset;

/**
 * Stand-in for the JDK's former sun.io.CharToByteConverter, gone from the JDK: only getDefault(),
 * whose toString() names the default charset (handed on to java.nio.charset.Charset).
 */
public class CharToByteConverter
  {
    private final Charset charset;

    private CharToByteConverter( final Charset charset )
      {
        this.charset = charset;
      }

    public static CharToByteConverter getDefault()
      {
        return new CharToByteConverter( Charset.defaultCharset() );
      }

    public String toString()
      {
        return charset.name();
      }
  } // class CharToByteConverter
