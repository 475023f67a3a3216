/*
 * Runs the mail server as a separate Java process in a fresh temporary directory under "servers"
 * in the current directory, on three ports found free when the object is built. Callers collect
 * ini keys with set and raw lines with addLine; start writes welvora.ini and filestorage.ini,
 * launches the process and copies its merged output into a log buffer that waitForLog polls.
 * storage opens the same directories inside the test process, and stop kills the process tree.
 */
package net.welvora;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import de.norvania.util.LogContext;

import net.welvora.config.Configuration;
import net.welvora.storage.StorageManager;

/**
 * A WelvoRa server in a subprocess with its own working directory under target/test-cwd.
 */
public class TestServer
{
   /** The log line WelvoRa writes when all its services are started. */
   public static final String STARTED = "up and running";

   /** The filestorage.ini keys and their directory names inside dir. */
   static final String[][] DIRS = {
      { "accdir", "accounting" }, { "keydatadir", "misc" }, { "domaindir", "domains" },
      { "userdir", "users" }, { "filterdir", "filters" }, { "mailinglistdir", "mailinglists" },
      { "maildir", "mails" }, { "tempdir", "temp" } };

   /**
    * Each port comes from a socket bound to port 0 and closed again, so the number is free only at
    * that moment, not reserved for the server.
    */
   public final int smtpPort = freePort(), pop3Port = freePort(), remotePort = freePort();
   public final File dir;

   /**
    * LinkedHashMap keeps the keys in the order first set, which is the order they appear in
    * welvora.ini; setting a key again replaces its value in place.
    */
   private final Map<String, String> hshKeys = new LinkedHashMap<String, String>();
   private final StringBuffer sbLines = new StringBuffer();
   /**
    * Filled by the reader thread and read by callers, so every access locks on it.
    */
   private final StringBuffer sbLog = new StringBuffer();
   private Process proc;

   public TestServer() throws IOException
   {
      File fileBase = new File( "servers" ).getAbsoluteFile();
      fileBase.mkdirs();
      // createTempDirectory gives each instance its own "srv…" directory, so several servers never
      // share files.
      dir = Files.createTempDirectory( fileBase.toPath(), "srv" ).toFile();
      set( "postmaster_address", "postmaster@mail.example" );
      set( "postmaster_name", "Postmaster" );
      set( "nameserver", "127.0.0.1" );
      set( "smtp_host", "127.0.0.1:" + smtpPort );
      set( "pop3_host", "127.0.0.1:" + pop3Port );
      set( "remote_host", "localhost:" + remotePort );
      set( "remote_admin_user", "admin" );
      set( "remote_admin_pass", "secret" );
      set( "logfile_path", "./log/" );
   }

   static int freePort() 
   {
      try ( ServerSocket ss = new ServerSocket( 0 ) ) { return ss.getLocalPort(); }
      catch ( IOException e ) { throw new RuntimeException( e ); }
   }

   public void set( String strKey, String strValue ) { hshKeys.put( strKey, strValue ); }

   public void addLine( String strLine ) { sbLines.append( strLine ).append( '\n' ); }

   /** Writes welvora.ini and filestorage.ini into dir. */
   void writeIni() throws IOException
   {
      StringBuffer sb = new StringBuffer();
      for ( Iterator<Map.Entry<String, String>> it = hshKeys.entrySet().iterator(); it.hasNext(); )
      {
         Map.Entry<String, String> e = it.next();
         sb.append( e.getKey() ).append( '=' ).append( e.getValue() ).append( '\n' );
      }
      write( new File( dir, "welvora.ini" ), sb.append( sbLines ).toString() );
      write( new File( dir, "filestorage.ini" ), fileStorageIni() );
   }

   /** Writes the ini files, starts the server and waits for its start. */
   public void start() throws Exception
   {
      writeIni();
      // Cleared before each launch, so waitForLog cannot match a STARTED line left over from an
      // earlier run of this instance.
      synchronized ( sbLog ) { sbLog.setLength( 0 ); }
      // Same Java binary and class path as the test, so the subprocess runs exactly the classes
      // under test.
      ProcessBuilder pb = new ProcessBuilder( System.getProperty( "java.home" ) + "/bin/java", "-cp",
         System.getProperty( "java.class.path" ), "net.welvora.mta.WelvoRa" );
      // The working directory is dir, so relative settings such as "./log/" resolve inside it;
      // stderr is merged so one reader sees all output.
      pb.directory( dir ).redirectErrorStream( true );
      proc = pb.start();
      final InputStream in = proc.getInputStream();
      Thread t = new Thread( () -> {
         byte[] buf = new byte[4096];
         // Reads until end of stream; the IOException that comes when the process is killed ends
         // the thread quietly.
         try { for ( int n; ( n = in.read( buf ) ) > 0; ) synchronized ( sbLog ) { sbLog.append( new String( buf, 0, n ) ); } }
         catch ( IOException e ) { }
      } );
      // A daemon thread, so it cannot keep the test JVM alive after the process is gone.
      t.setDaemon( true );
      t.start();
      // On a timeout, the process is killed first and its output so far goes into the exception
      // message.
      if ( !waitForLog( STARTED, 60000 ) )
      {
         stop();
         throw new IllegalStateException( "server did not start:\n" + log() );
      }
   }

   String fileStorageIni()
   {
      StringBuffer sb = new StringBuffer();
      for ( int i = 0; i < DIRS.length; i++ )
         sb.append( DIRS[i][0] ).append( '=' ).append( new File( dir, DIRS[i][1] ).getAbsolutePath().replace( '\\', '/' ) ).append( "/\n" );
      return sb.toString();
   }

   /** An in-process storage manager on the server's directories (target/test-cwd's ini files point there). */
   public StorageManager storage() throws Throwable
   {
      // Writes the ini files into dir, then copies them into the current directory; only after
      // that is Configuration disposed and a storage manager requested, so it is built on these
      // files.
      writeIni();
      Files.copy( new File( dir, "welvora.ini" ).toPath(), new File( "welvora.ini" ).toPath(), StandardCopyOption.REPLACE_EXISTING );
      write( new File( "filestorage.ini" ), fileStorageIni() );
      Configuration.dispose();
      return Configuration.getStorageManager( new LogContext() );
   }

   public String log() { synchronized ( sbLog ) { return sbLog.toString(); } }

   public boolean waitForLog( String strText, long lngMillis ) throws InterruptedException
   {
      // The whole log is searched every 100 ms, so a match from any earlier line counts; returns
      // true at once if the text is already there.
      long lngEnd = System.currentTimeMillis() + lngMillis;
      while ( !log().contains( strText ) )
      {
         if ( System.currentTimeMillis() > lngEnd ) return false;
         Thread.sleep( 100 );
      }
      return true;
   }

   /** Kills the server process and its children and waits for them; deletes nothing. */
   public void stop() throws InterruptedException
   {
      // Does nothing if start never ran; the descendants are listed and killed while the parent
      // still exists, then the parent, and the wait gives up after 30 seconds.
      if ( proc == null ) return;
      proc.descendants().forEach( ProcessHandle::destroyForcibly );
      proc.destroyForcibly();
      proc.waitFor( 30, TimeUnit.SECONDS );
   }

   static void write( File f, String strText ) throws IOException
   {
      // Overwrites the file, in the platform's default charset.
      try ( FileWriter fw = new FileWriter( f ) ) { fw.write( strText ); }
   }
}
