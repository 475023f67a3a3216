package de.norvania.email;

/**
 * Thrown by MailSend when no MX host of the recipient's domain can be found or reached.
 */
public class MailSendException extends RuntimeException
  {
    public MailSendException( final String strMessage )
      {
        super( strMessage );
      }
  } // class MailSendException
