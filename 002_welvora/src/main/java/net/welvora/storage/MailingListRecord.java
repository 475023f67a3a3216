/*
 * Holds a mailing list's name, owners, moderation flag, accepted commands and subscribers, and
 * converts them to and from a line-based key=value text. recordExport writes name, comma-joined
 * owners, moderated as 1 or 0, comma-joined commands and one subscriber= line per subscriber;
 * recordImport reads such text back. The setters for name, owners and subscribers pass each value
 * through Helper.limit(…,129), Helper.toLowerCase and Helper.validateUserName and throw
 * IllegalArgumentException when validation returns null, while import assigns values without that
 * check. init supplies the defaults used by the constructor.
 */
package net.welvora.storage;

import java.io.BufferedReader;
import java.io.Serializable;
import java.io.StringReader;
import java.util.StringTokenizer;
import java.util.Vector;

import net.welvora.util.Helper;

/**
 * Encapsulate a mailinglist
 */

public class MailingListRecord extends StorageRecord
                                implements Serializable
{
  public static final String[] COMMANDS = new String[]  { "help", "subscribe", "unsubscribe" };

  private String    strName             = null;
  private String[]  strOwner            = null;
  private boolean   blnModerated        = true;
  private String[]  strCommands         = null;
  private String[]  strSubscriber       = null;

  /**
   * Constructs an instance.
   */
  public MailingListRecord()
  {
    init();
  }

  /**
   * Return the list of commands to process
   */
  public String[] getCommands()
  {
    return strCommands;
  }

  /**
   * Return the name of the list
   */
  public String getName()
  {
    return strName;
  }

  /**
   * Return the list owner
   */
  public String[] getOwner()
  {
    return strOwner;
  }

  /**
   * Return a list of all subscribers
   */
  public String[] getSubscribers()
  {
    return strSubscriber;
  }

  /**
   * Initializes an instance
   */
  public void init()
  {
    strName       = "";
    strOwner      = new String[] { "" };
    blnModerated  = true;
    // The default is the shared static COMMANDS array itself, not a copy.
    strCommands   = COMMANDS;
    strSubscriber = new String[0];
  }

  /**
   * is moderated?
   */
  public boolean isModerated()
  {
    return blnModerated;
  }

  /**
   * Export the data in a plain text format
   */
  public String recordExport()
  {
    StringBuffer  strb = new StringBuffer();
    String        LF   = System.getProperty ( "line.separator");

    strb.append("name=");
    strb.append(strName);
    strb.append(LF);
    strb.append("owner=");
    // Owners are joined without a trailing comma, e.g. {"a","b"} is written as owner=a,b.
    for ( int i = 0; i < strOwner.length; i++ )
    {
      strb.append(strOwner[i]);
      if ( i < strOwner.length - 1 )
      {
        strb.append(",");
      }
    }
    strb.append(LF);
    strb.append("moderated=");
    strb.append(( blnModerated ? "1" : "0" ));
    strb.append(LF);
    // This blank line is harmless on import: it yields the key "" and matches no branch.
    strb.append(LF);
    strb.append("commands=");
    for ( int i = 0; i < strCommands.length; i++ )
    {
      strb.append(strCommands[i]);
      if ( i < strCommands.length - 1 )
      {
        strb.append(",");
      }
    }
    strb.append(LF);

    // Each subscriber gets its own line, so the import collects them into a list instead of
    // splitting one value.
    for ( int i = 0; i < strSubscriber.length; i++ )
    {
      strb.append("subscriber=");
      strb.append(strSubscriber[i]);
      strb.append(LF);
    }

    return strb.toString();
  }

  /**
   * Import the contents from a plain text format
   */
  public void recordImport(String text)
  {
    // The parsed fields are not reset first; any field other than subscribers keeps its current
    // value when its key is missing from the text.
    try
    {
      Vector          vecSubscriber = new Vector(50,25);
      BufferedReader  br            = new BufferedReader(new StringReader(text));
      String          strBuffer     = null;

      while ( (strBuffer = br.readLine()) != null )
      {
        strBuffer = strBuffer.trim();
        if ( strBuffer.startsWith("#")||strBuffer.startsWith(";"))
        {
          // comment line
          continue;
        }

        // Only pp > 0 splits the line, so a line starting with "=" or lacking "=" is taken whole
        // as the key with empty data; a bare "subscriber" line therefore adds an empty subscriber.
        int    pp      = strBuffer.indexOf("=");
        String strKey  = null;
        String strData = null;

        if ( pp > 0 )
        {
          strKey = strBuffer.substring(0,pp).trim().toLowerCase();
          strData = strBuffer.substring(pp+1).trim();
        }
        else
        {
          strKey  = strBuffer.toLowerCase();
          strData = "";
        }

        if ( strKey.equals("name") )
        {
          strName  = strData;
        }
        else if ( strKey.equals("owner") )
        {
          strOwner = StorageRecord.conv_string2array(strData);
        }
        else if ( strKey.equals("commands") )
        {
          StringTokenizer strt = new StringTokenizer(strData,",");

          // countTokens skips empty tokens, so "help,,subscribe" gives an array of two commands,
          // each lowercased and trimmed.
          strCommands = new String[strt.countTokens()];
          for ( int i = 0; i < strCommands.length; i++ )
          {
            strCommands[i] = strt.nextToken().toLowerCase().trim();
          }

          strt = null;
        }
        else if ( strKey.equals("subscriber") )
        {
          vecSubscriber.addElement(strData);
        }
      }

      // The subscriber array is replaced entirely by the entries found in this text; text with
      // none yields an empty array.
      strSubscriber = new String[vecSubscriber.size()];
      vecSubscriber.copyInto(strSubscriber);
    }
    catch (Throwable t)
    {
      // Any failure is rethrown as a RuntimeException carrying only the original's toString, so
      // the original stack trace is not kept.
      throw new RuntimeException(t.toString());
    }
  }

  /**
   * Set the commands process
   */
  public void setCommands(String[] commands)
  {
    strCommands = commands;
  }

  /**
   * Sets the moderation flag
   * @param moderated The moderated state
   */
  public void setModerated(boolean moderated)
  {
    blnModerated = moderated;
  }

  /**
   * Set the name of the list, which must be alway a valid domain username
   */
  public void setName(String name)
  {
    String strTmp = Helper.toLowerCase(Helper.limit(name,129));
           strTmp = Helper.validateUserName(strTmp);
    // A null from validateUserName means the name is rejected; the stored name is then left
    // unchanged.
    if ( strTmp == null )
    {
      throw new IllegalArgumentException(new StringBuffer(String.valueOf(name)).append(" is not a valid user name").toString());
    }

    strName = strTmp;
  }

  /**
   * Set the owners, which must be an array of valid domain usernames
   */
  public void setOwner(String[] owners)
  {
    // Results go into a new array that is assigned only after every entry passes, so one invalid
    // owner leaves the previous owners intact.
    String[] newOwner = new String[owners.length];
    for ( int i = 0; i < owners.length; i++ )
    {
      String strTmp = Helper.toLowerCase(Helper.limit(owners[i],129));
             strTmp = Helper.validateUserName(strTmp);
      if ( strTmp == null )
      {
        throw new IllegalArgumentException(new StringBuffer(String.valueOf(owners[i])).append(" is not a valid user name").toString());
      }

      newOwner[i] = strTmp;
    }
    strOwner = newOwner;

  }

  /**
   * Sets the subscribers. Each subscriber must be a valid user name.
   *
   * @param subscribers The list of subscribers
   */
  public void setSubscribers(String[] subscribers)
  {
    // All entries are validated before anything is stored, so an invalid subscriber throws and
    // leaves the existing subscribers unchanged.
    for ( int i = 0; i < subscribers.length; i++ )
    {
      String strTmp = Helper.toLowerCase(Helper.limit(subscribers[i],129));
             strTmp = Helper.validateUserName(strTmp);
      if ( strTmp == null )
      {
        throw new IllegalArgumentException(new StringBuffer(String.valueOf(subscribers[i])).append(" is not a valid user name").toString());
      }
    }

    // The lowercased, validated forms that were checked above are stored.
    strSubscriber = new String[subscribers.length];
    for ( int i = 0; i < subscribers.length; i++ )
    {
      strSubscriber[i] = Helper.validateUserName(Helper.toLowerCase(Helper.limit(subscribers[i],129)));
    }
  }

  /**
   * Returns the list name, which is "" until a name is set or imported.
   */
  public String toString()
  {
    return getName();
  }
}
