package de.norvania.util;

import java.io.BufferedReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.Vector;

/**
 * Base class that records every live instance together with its creation stack while DEBUG is
 * true; subclasses must implement dispose and set blnDisposed themselves.
 */
public abstract class Application
  {
    /**
     *  Is Application object already disposed?
     */
    protected       boolean blnDisposed = false;
    
    
    /**
     *  Variables for name control
     */
    private String  strName      = null;
    private String  strOldName   = null;
    
    
    /**
     *  Flags and vars for debugging
     */    
    private static final boolean DEBUG          = true;
    private long              lngDBG_Created  = 0;
    private static int        intDBG_DmpNb    = 0;
    /**
     * The static registry keeps weak references to all instances, so it does not keep them alive;
     * finalize removes the cleared ones.
     */
    private static Vector     vecDBG_Instances= null;
    private String            strDBG_Trace    = null;
      
      

    
    // ========================================================================
    // Constructor
    // ========================================================================
    public Application()
      {
        // ----------------------------------------------------------
        // Application instance counter for DEBUG
        // ----------------------------------------------------------
        if (DEBUG)
          {
            synchronized (Application.class)
              {
                if (vecDBG_Instances == null)
                  vecDBG_Instances = new Vector(100, 10);
              }
            lngDBG_Created = System.currentTimeMillis();
            vecDBG_Instances.addElement(new WeakReference(this));
            
            Throwable t = null;
            try
              {
                // A throwaway exception is used only to capture the stack of the constructor call.
                throw new IOException();
              }
            catch(IOException e)
              {
                t = e;
              }
            strDBG_Trace = "";
            try
              {
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                t.printStackTrace(pw);
                BufferedReader br = new BufferedReader(new StringReader(sw.toString()));
                String strBuffer = null;
                boolean blnPrint = false;
                while ( (strBuffer = br.readLine()) != null )
                  {
                    strBuffer = strBuffer.trim();
                    // Skips frames until the first Application frame, then keeps every following
                    // line, so the trace shows the frames from the constructor outward.
                    if (strBuffer.startsWith("at de.norvania.util.Application"))
                      blnPrint = true;
                    else
                      if (blnPrint)
                      {
                       if (strBuffer.length() == 0)
                         continue;  // skip empty lines
                       strDBG_Trace += strBuffer + "\r\n";
                      }
                  } // while read traces line by line and filter
              }
            catch(IOException e)
              {}
          } // if DEBUG
      } // Application
    
    
    
    // ========================================================================
    // abstract methods
    // ========================================================================    
    public abstract void dispose();

    
    
    
    
    // ========================================================================
    // special methods
    // ========================================================================
    /**
     *  Creates a class dump containing all actually living application objects.
     */    
    public static void dump()
      {
        // Appends to appl.dmp in the working directory; all errors, including a null registry, are
        // silently swallowed.
        if (DEBUG)
        try (PrintWriter pw = new PrintWriter(new FileWriter("appl.dmp", true)))
          {
            intDBG_DmpNb++;
            pw.println("CLASS DUMP #"+ intDBG_DmpNb +" "+ new Date( TimeFactory.getTime()));
            pw.println("-------------------------------------------------------");
            for (int i=0; i<vecDBG_Instances.size(); i++)
              {
                Application appl = (Application)((WeakReference)vecDBG_Instances.elementAt( i )).get();
                if (appl == null) continue;
                pw.println((i+1) +": "+ new Date(appl.lngDBG_Created) +" "+ appl.getClass());
                pw.println(appl.strDBG_Trace);
              }
          }
        catch(Throwable t)
          {}
      } // dump
    
    
    
    // ========================================================================
    // Overwritten methods
    // ========================================================================    
    public  void   finalize()
      {
        // If dispose was never called, a diagnostic is printed and dispose runs here; its failures
        // are printed, not thrown.
        if (DEBUG)        
          for (int i=vecDBG_Instances.size()-1; i>=0; i--)
            if (((WeakReference)vecDBG_Instances.elementAt( i )).get() == null)
              vecDBG_Instances.removeElementAt( i );
        
        if (blnDisposed == false)
          {
            // Output important information
            System.out.println("Finalized: "+ getClass().getName());
            if (DEBUG)
              System.out.println( strDBG_Trace );
            // Wenn noch nicht disposed wurde, muss das nun gemacht werden
            try
              {
                dispose();
              }
            catch(Throwable t)
              {
                t.printStackTrace();
              }
          }
      } // finalize
    
    
    public String getThreadName()
      {
        return strName;
      } // getThreadName();
    
    
    
    /**
     * Only takes effect after setThreadName(String) has saved the earlier name.
     */
    public void resetThreadName()
      {
        if (strOldName == null) return;
        final Thread thrd = Thread.currentThread();
        if (thrd == null) return;
        thrd.setName(strOldName);
      } // resetThreadName
    
    
    
    public void setThreadName()
      {
        if (strName == null) return;
        if (Thread.currentThread() == null) return;
        Thread.currentThread().setName(strName);
      } // setThreadName
    
    
    
    /**
     * Renames the current thread and remembers the name it had before for resetThreadName; call
     * both from the same thread.
     */
    public void setThreadName(final String str)
      {
        strOldName = Thread.currentThread().getName();
        strName = str;
        setThreadName();
      } // setThreadName(final String str)    
    
    
  } // class Application
