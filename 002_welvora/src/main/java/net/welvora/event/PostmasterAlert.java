package net.welvora.event;

/**
 * This message may be sent to log messages sent to the poster
 * or postmaster.
 * <p>
 * It is sent if:
 * <ul><li>On SMTP Log (wildcard postmaster or poster)
 * <li>By the SMTP and FWD transport when NDR is sent by us
 * <li>On connection problems with off site mailhosts
 * <li>If the spool is cleaned up
 * </ul>
 *
 */
public class PostmasterAlert implements MTAEvent {
    /**
     * Both fields are public and can be changed after construction.
     */
    public String strSubject = "";
    public String strMessage = "";

    /**
     * Constructor.
     * Given information from the caller pass these to the postmaster
     *
     * @param strSubject Simple subject for the mail to be sent
     * @param strMessage Optional body of the mail
     */
    public PostmasterAlert(String strSubject, String strMessage) {
	// Values are stored as given; a null passed in replaces the empty default.
	this.strSubject = strSubject;
	this.strMessage = strMessage;
    }
}
