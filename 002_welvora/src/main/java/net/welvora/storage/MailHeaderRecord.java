package net.welvora.storage;

import de.norvania.util.TimeFactory;

import java.io.Serializable;

/**
 * Stores additional informations for processed mails.
 */

public class MailHeaderRecord extends StorageRecord implements Serializable
{
  private String    strMailFrom        = null;
  private String    strMailTo          = null;
  private long      lngMailSize        = -1;
  private String    strUID             = null;
  private boolean   blnExternalMail    = false;
  private long      lngTimeReceived    = -1;
  private long      lngTimeNextRetry   = -1;
  private int       intRetryCount      = 0;
  private boolean   blnMailDeleted     = false;
  private boolean   blnMailLocked      = false;
  private long      lngMailLockedTimestamp = 0;
  private long      lngTimeFetched     = -1;
  private boolean   blnIsRelayMail     = false;
  private boolean   blnIsHubMail       = false;
  private String    strAccounting      = null;
  private boolean   blnIsBounce        = false;
  private String    strRoutedIP        = null;

  /**
   * Constructs a new instance
   */
  public MailHeaderRecord()
  {
    init();
  }

  /**
   * Returns the accounting info
   */
  public String getAccounting()
  {
    return strAccounting;
  }

  /**
   * Returns the external state
   * @return  true iff the mail is external
   */
  public boolean getExternalMail()
  {
    return blnExternalMail;
  }

  /**
   * Returns if this is a bounce message
   */
  public boolean getIsBounce()
  {
    return blnIsBounce;
  }

  /**
   * Returns if hub mail
   */
  public boolean getIsHubMail()
  {
    return blnIsHubMail;
  }

  /**
   * Returns if relay mail
   */
  public boolean getIsRelayMail()
  {
    return blnIsRelayMail;
  }

  /**
   * Returns the deletion flag
   */
  public boolean getMailDeleted()
  {
    return blnMailDeleted;
  }

  /**
   * Returns the sender address
   */
  public String getMailFrom()
  {
    return strMailFrom;
  }

  /**
   * Returns the local lock
   */
  public boolean getMailLocked()
  {
    return blnMailLocked;
  }

  /**
   * Returns the timestamp of the local lock
   */
  public long getMailLockedTimestamp()
  {
    return lngMailLockedTimestamp;
  }

  /**
   * Returns the mail size
   */
  public long getMailSize()
  {
    return lngMailSize;
  }

  /**
   * Returns the recipient address
   */
  public String getMailTo()
  {
    return strMailTo;
  }

  /**
   * Returns the number of tries to deliver this message
   */
  public int getRetryCount()
  {
    return intRetryCount;
  }

  /**
   * Return the IP of the endpoint where the mail was routed to
   */
  public String getRoutedIP()
  {
    return strRoutedIP;
  }

  /**
   * Return the time the message was fetched
   */
  public long getTimeFetched()
  {
    return lngTimeFetched;
  }

  /**
   * Returns the next time for a try
   */
  public long getTimeNextRetry()
  {
    return lngTimeNextRetry;
  }

  /**
   * Returns the received timestamp
   */
  public long getTimeReceived()
  {
    return lngTimeReceived;
  }

  /**
   * Returns the UID
   */
  public String getUID()
  {
    return strUID;
  }

  /**
   * Initialize vars
   */
  public void init()
  {
    // Strings start as "" rather than null, so recordExport can call replace on them. A null
    // passed to setMailFrom, setMailTo or setAccounting would make export throw.
    strMailFrom        = "";
    strMailTo          = "";
    strUID             = "";
    lngMailSize        = -1;
    blnExternalMail    = false;
    lngTimeReceived    = -1;
    lngTimeNextRetry   = -1;
    intRetryCount      = 0;
    blnMailDeleted     = false;
    blnMailLocked      = false;
    lngMailLockedTimestamp = 0;
    // -1 marks the fetch time as unknown until setTimeFetched or an import sets it.
    lngTimeFetched     = -1;
    blnIsRelayMail     = false;
    blnIsHubMail       = false;
    strAccounting      = "";
    blnIsBounce        = false;
    strRoutedIP        = "";
  }

  /**
   * Return the content in a plain text, fields separated by '\u0014'
   */
  public String recordExport()
  {
    StringBuffer strb = new StringBuffer();

    // Field order here must match recordImport exactly. New fields may only be appended at the
    // end, because records written earlier stop short and older fields are read by position.
    strb.append(strUID);
    strb.append(SEP);
    // Free-text fields have the separator replaced by '?' so they cannot shift later fields on
    // import. The UID and routed IP are written unchanged, so they must never contain the
    // separator.
    strb.append(strMailFrom.replace(SEP,'?'));
    strb.append(SEP);
    strb.append(strMailTo.replace(SEP,'?'));
    strb.append(SEP);
    strb.append(lngMailSize);
    strb.append(SEP);
    strb.append(blnExternalMail);
    strb.append(SEP);
    strb.append(lngTimeReceived);
    strb.append(SEP);
    strb.append(lngTimeNextRetry);
    strb.append(SEP);
    strb.append(intRetryCount);
    strb.append(SEP);
    strb.append(blnMailDeleted);
    strb.append(SEP);
    strb.append(blnMailLocked);
    strb.append(SEP);
    strb.append(lngMailLockedTimestamp);
    strb.append(SEP);
    strb.append(lngTimeFetched);
    strb.append(SEP);
    strb.append(blnIsRelayMail);
    strb.append(SEP);
    strb.append(blnIsHubMail);
    strb.append(SEP);
    strb.append(strAccounting.replace(SEP,'?'));
    strb.append(SEP);
    strb.append(blnIsBounce);
    strb.append(SEP);
    strb.append(strRoutedIP);
    // The trailing separator is part of the format; recordImport relies on the tokenizer to split
    // on it, so no line break may follow.
    strb.append(SEP); // dont append any new line :-)

    return strb.toString();
  }

  /**
   * Set the content from a exported text
   */
  public void recordImport(String text)
  {
    initTokenizer(text);

    // Resets every field first, so optional fields missing from the text keep their defaults, not
    // values from a previous import.
    init();
    strUID             = nextToken();
    strMailFrom        = nextToken();
    strMailTo          = nextToken();
    lngMailSize        = nextTokenLong();
    blnExternalMail    = nextTokenBoolean();
    lngTimeReceived    = nextTokenLong();
    lngTimeNextRetry   = nextTokenLong();
    intRetryCount      = nextTokenInteger();
    blnMailDeleted     = nextTokenBoolean();
    blnMailLocked      = nextTokenBoolean();
    // The eleven fields above are mandatory. Records with fewer fields fail here, before the
    // optional ones are read.
    lngMailLockedTimestamp = nextTokenLong();

    // the remaining fields are optional
    if ( hasMoreTokens())
    {
      // falls back to the current time if the stored value is unreadable
      lngTimeFetched     = TimeFactory.getTime();
      // An unreadable fetch time is swallowed so the record still loads. The current time set just
      // above is kept in that case.
      try
      {
        lngTimeFetched     = nextTokenLong();
      }
      catch (Throwable t)
      {
      }
      // Relay flag and fetch time were added together, so a record that has one is expected to
      // have the other.
      blnIsRelayMail     = nextTokenBoolean();
    }

    if ( hasMoreTokens())
    {
      blnIsHubMail       = nextTokenBoolean();
    }

    if ( hasMoreTokens())
    {
      strAccounting      = nextToken();
    }

    if ( hasMoreTokens())
    {
      blnIsBounce        = nextTokenBoolean();
    }

    if ( hasMoreTokens())
    {
      strRoutedIP        = nextToken();
    }
  }

  /**
   * Set the accounting info
   * @param accounting  the accounting info
   */
  public void setAccounting(String accounting)
  {
    strAccounting = accounting;
  }


  /**
   * Set the external state
   * @param external  true, if the mail is external
   */
  public void setExternalMail(boolean external)
  {
    blnExternalMail = external;
  }

  /**
   * Set the bounce state
   * @param bounce  true, if the mail is a bounce
   */
  public void setIsBounce(boolean bounce)
  {
    blnIsBounce = bounce;
  }

  /**
   * Set hubmail flag
   */
  public void setIsHubMail(boolean hubMail)
  {
    blnIsHubMail = hubMail;
  }

  /**
   * Set relaymail flag
   */
  public void setIsRelayMail(boolean relayMail)
  {
    blnIsRelayMail = relayMail;
  }

  /**
   * Set the delete flag
   */
  public void setMailDeleted(boolean deleted)
  {
    blnMailDeleted = deleted;
  }

  /**
   * Set the sender address
   */
  public void setMailFrom(String mailfrom)
  {
    strMailFrom = mailfrom;
  }

  /**
   * Set the local lock
   * @param lock  the lock
   */
  public void setMailLocked(boolean lock)
  {
    blnMailLocked = lock;
  }

  /**
   * Set the timestamp of the local lock
   */
  public void setMailLockedTimestamp(long time)
  {
    lngMailLockedTimestamp = time;
  }

  /**
   * Set the mail size
   * @param size  the size
   */
  public void setMailSize(long size)
  {
    lngMailSize = size;
  }

  /**
   * Set the recipient address
   */
  public void setMailTo(String mailto)
  {
    strMailTo = mailto;
  }

  /**
   * Set the number of retries to deliver this message
   */
  public void setRetryCount(int retryCount)
  {
    intRetryCount = retryCount;
  }

  /**
   * Set the IP
   */
  public void setRoutedIP(String routedIP)
  {
    strRoutedIP = routedIP;
  }

  /**
   * Set the timestamp when this message was fetched
   * <br>Performs call only, iff no prior time is available
   */
  public void setTimeFetched(long timeFetched)
  {
    // Only the first fetch time is kept. Any value below 1, such as the -1 from init, counts as
    // unset, so later calls cannot move an existing time.
    if ( lngTimeFetched < 1 )
    {
      lngTimeFetched = timeFetched;
    }
  }

  /**
   * Set the next time for a retry
   */
  public void setTimeNextRetry(long timeNextRetry)
  {
    lngTimeNextRetry = timeNextRetry;
  }

  /**
   * Set the mail received timestamp
   */
  public void setTimeReceived(long timeReceived)
  {
    lngTimeReceived = timeReceived;
  }

  /**
   * Set the UID
   * @param uid  the UID
   */
  public void setUID(String uid)
  {
    strUID = uid;
  }

  public String toString()
  {
    // String.valueOf guards the first append against a null sender; the other appends take null as
    // the text "null".
    return new StringBuffer(String.valueOf(getMailFrom()))
          .append(" -> ")
          .append(getMailTo())
          .append((getIsRelayMail()?" (relay)":""))
          .toString();
  }
}
