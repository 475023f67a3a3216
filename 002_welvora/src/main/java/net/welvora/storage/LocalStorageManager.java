/*
 * Carries out the storage manager's operations inside the running process instead of passing them
 * on. Admin commands become events posted to MTAEventQueue. File operations act on the local
 * filesystem with java.io. Logs and statistics come straight from the logContext and cnfConfig
 * held by the superclass.
 */
package net.welvora.storage;

import de.norvania.util.LogContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import net.welvora.config.Configuration;
import net.welvora.event.ForceFetchmailEvent;
import net.welvora.event.MTAEventQueue;
import net.welvora.event.RestartEvent;
import net.welvora.event.RestartFullyEvent;
import net.welvora.event.ShutdownEvent;
import net.welvora.io.RemoteFile;

public abstract class LocalStorageManager extends StorageManager {



  public LocalStorageManager(LogContext logContext, Configuration cnfConfig) {
    super(logContext, cnfConfig);
  }


  /**
   * Posting only queues the event, so this returns before any fetch, restart or shutdown has taken
   * place.
   */
  protected void adminForceFetchmail_Impl() throws IOException {
    MTAEventQueue.postEvent(new ForceFetchmailEvent());
  }

  protected void adminFullRestart_Impl() throws IOException {
    MTAEventQueue.postEvent(new RestartFullyEvent());
  }

  protected void adminRestart_Impl() throws IOException {
    MTAEventQueue.postEvent(new RestartEvent());
  }

  protected void adminShutdown_Impl() throws IOException {
    MTAEventQueue.postEvent(new ShutdownEvent());
  }


  protected void fileDelete_Impl(final String strFile) throws Throwable {
    // File.delete reports failure by returning false, so the check turns that into an IOException.
    if (!new File(strFile).delete())
      throw new IOException("Cannot delete " + strFile);
  }

  protected RemoteFile fileGet_Impl(final String strPath) throws Throwable {
    return new RemoteFile(strPath);
  }

  protected RemoteFile[] fileList_Impl(final String strPath) throws Throwable {
    final File dir = new File(strPath);
    // Each entry is built from the directory path plus the bare name that File.list returns, in
    // the order list gives.
    final String[] strFiles = dir.list();
    final RemoteFile[] retVal = new RemoteFile[ strFiles.length ];
    for (int i = 0; i < strFiles.length; i++) {
        retVal[i] = new RemoteFile(strPath, strFiles[i]);
    }
    return retVal;
  }

  /**
   * Copies the file to out in 1024-byte chunks and flushes it. It closes only its own input file,
   * so the caller owns out and must close it.
   */
  protected void fileLoad_Impl(final String strFile, final OutputStream out) throws Throwable {
    final FileInputStream in = new FileInputStream(strFile);
    try {
      byte[] buffer = new byte[1024];
      int i = 0;
      while ((i = in.read(buffer)) != -1) {
         out.write(buffer, 0, i);
      }
      out.flush();
    } finally {
      in.close();
    }
  }

  /**
   * Creates or overwrites the file and copies from in until it ends. Only the file stream is
   * closed; closing in is left to the caller.
   */
  protected void fileSave_Impl(final String strFile, final InputStream in) throws Throwable {
    final FileOutputStream out = new FileOutputStream(strFile);
    try {
     byte[] buffer = new byte[1024];
     int i = 0;
     while ((i = in.read(buffer)) != -1) {
       out.write(buffer, 0, i);
     }
     out.flush();
    } finally {
     out.close();
    }
  }

  protected String[] logGet_Impl() throws Throwable {
    return super.logContext.getLogBuffer();
  }

  protected StatisticsRecord statsGet_Impl() throws Throwable {
    // Returns the statrec object held by the configuration itself, so the caller sees the live
    // statistics, not a snapshot.
    return super.cnfConfig.statrec;
  }

}
