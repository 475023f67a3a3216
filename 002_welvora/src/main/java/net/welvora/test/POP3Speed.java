package net.welvora.test;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;

import net.welvora.util.Helper;

/**
 * Diese Klasse prüft, wie schnell der PopProxy die
 * Mails durchschleust.
 */
public class POP3Speed {
  /**
   * Holt die erste Mail über den lokalen POP3-Port und misst den Durchsatz.
   */
  public static void main(String[] args) throws Throwable {
    Socket sok = new Socket("localhost", 110);
    PrintWriter pw
      = new PrintWriter(sok.getOutputStream(), true);
    BufferedReader br
      = new BufferedReader(new InputStreamReader(sok.getInputStream()));
    System.out.println(br.readLine());
    // The logon replies are printed but not checked; a rejected login shows up in the output, and
    // the refused RETR that follows ends the program.
    pw.println("user test@mail.example");
    System.out.println(br.readLine());
    pw.println("pass test");
    System.out.println(br.readLine());
    pw.println("retr 1");
    String strBuffer = br.readLine();
    System.out.println(strBuffer);
    if (strBuffer == null || ! strBuffer.startsWith("+OK")) {
      Helper.close(sok);
      return;
    }
    // Line lengths exclude the line terminators, so the byte count is slightly below the real
    // transfer size.
    long lngTimer = System.currentTimeMillis();
    long lngBytes = 0;
    do {
      strBuffer = br.readLine();
      if (strBuffer == null) {
        System.out.println("Connection closed before the end line");
        Helper.close(sok);
        return;
      }
      lngBytes += strBuffer.length();
      // Only short lines are echoed, so the final "." terminator and blank lines appear without
      // flooding the console.
      if (strBuffer.length() < 10) {
        System.out.println(strBuffer);
      }
    } while (! strBuffer.equals("."));
    pw.println("quit");
    System.out.println(br.readLine());
    Helper.close(sok);
    // The elapsed time includes QUIT and closing the socket, not just the message transfer.
    lngTimer = System.currentTimeMillis() - lngTimer;
    // Integer division truncates before scaling: 50000 bytes in 200 ms gives 250 * 1000 = 250000
    // bytes per second.
    System.out.println(lngTimer + " msec, " + Helper.formatMemoryString(lngBytes / Math.max(lngTimer, 1) * 1000) + "/s");
  }
}
