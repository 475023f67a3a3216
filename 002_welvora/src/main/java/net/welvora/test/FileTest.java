package net.welvora.test;

import java.io.File;

import net.welvora.config.Constants;

/**
 * Diese Klasse prüft, wie das Filesystem die
 * Lastmodified Option behandelt.
 */
public class FileTest implements Constants {
  /**
   * Gibt jede Sekunde den Zeitpunkt der letzten Änderung der INI-Datei aus.
   */
  public static void main(String[] args) throws Throwable {
    File f = new File(CONFIGFILE);
    // The path is relative, so the file is looked up in the working directory; if it is absent,
    // lastModified() prints 0 every time.
    while (true) {
      System.out.println(f.lastModified());
      // A one-second interval shows whether the filesystem stores modification times only to whole
      // seconds or coarser.
      Thread.sleep(1000);
    }
  }
}
