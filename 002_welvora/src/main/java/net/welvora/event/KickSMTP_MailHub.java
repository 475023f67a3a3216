package net.welvora.event;

import net.welvora.io.LineSocket;

/**
 * Kick the Postmaster to retry to send mail from
 * the spool to a list of domains.
 * The receiver must only simple leave
 * its state on <em>kick</em> and check if there
 * is work to do, even if this work is to move
 * the state into another.
 *
 */
public class KickSMTP_MailHub implements MTAEvent {
    /** Domain which will receive mail */
    private String strDomain = null;
    /** MailHub Socket to reconnect to */
    private LineSocket lsok = null;

    /**
     * Default Constructor.
     * <em>Use this constructor without arguments to request
     * a reconnection on a mailhub</em>
     */
    public KickSMTP_MailHub() {
    }

    /**
     * Constructor.
     * Initializes the event to reuse the specified LineSocket
     * with the given domain.
     *
     * @param strDomain Domain to transfer to
     * @param lsok LineSocket used to connection the MailHub
     */
    public KickSMTP_MailHub(String strDomain, LineSocket lsok) {
	// Both fields stay null when the no-argument constructor is used.
	this.strDomain = strDomain;
	this.lsok = lsok;
    }

    /**
     * Returns the domain to which mail must be delivered.
     *
     * @return Mail domain
     */
    public String getDomain() {
	return strDomain;
    }

    /**
     * Returns the new LineSocket of the MailHub.
     *
     * @return LineSocket
     */
    public LineSocket getSocket() {
	// Null unless the domain and socket constructor was used.
	return lsok;
    }
}
