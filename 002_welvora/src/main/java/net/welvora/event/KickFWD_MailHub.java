package net.welvora.event;

import net.welvora.io.LineSocket;

/**
 * Kick the MailHub of a domain to retry if trouble arised
 * while forwarding mail over the mail hub.
 *
 * The mailhub must request this when a MailHub socket seems
 * to be dead, either because io failure or timeout.
 *
 * If the MailHub is alive, it must ignore the event.
 *
 * There are two ways to send this event:
 * The first one is given a LineSocket which must be used for
 * re-communication. In this case, the event consumer must require
 * the lock and renew the MailHub. If this was done, this leads
 * to a new LineSocket connection which is setup in this event
 * for further usage.
 *
 * The second way is to close the current MailHub socket.
 * In this case, the consumer must reconnect anyway.
 *
 */
public class KickFWD_MailHub implements MTAEvent {
    /** Domain which will receive mail */
    private String strDomain = null;
    /** MailHub Socket to reconnect to */
    private LineSocket lsok = null;
    /** IP to connect to */
    private String strIP = null;

    /**
     * Default Constructor.
     * <em>Use this constructor without arguments to request
     * a reconnection on a mailhub</em>
     */
    public KickFWD_MailHub() {
    }

    /**
     * Constructor.
     * Initializes domain and IP to connect to.
     * Receivers must reconnect anyway after receision.
     *
     * @param strDomain Domain to transfer to
     * @param strIP IP of the given domain
     */
    public KickFWD_MailHub(String strDomain, String strIP) {
	// This form leaves the socket null, so a receiver can tell the two request kinds apart by
	// checking getSocket() for null.
	this.strDomain = strDomain;
	this.strIP = strIP;
    }

    /**
     * Constructor.
     * Initializes the event to reuse the specified LineSocket
     * with the given domain.
     *
     * @param strDomain Domain to transfer to
     * @param lsok LineSocket used to connect the MailHub
     */
    public KickFWD_MailHub(String strDomain, LineSocket lsok) {
	// This form leaves the IP null; the receiver is expected to renew the hub over the given
	// socket.
	this.strDomain = strDomain;
	this.lsok = lsok;
    }

    /**
     * Returns the domain to which mail must be delivered.
     *
     * @return Mail domain
     */
    public String getDomain() {
	// Null when the no-argument constructor was used.
	return strDomain;
    }

    /**
     * Returns the new IP of the MailHub to use.
     *
     * @return IP as a String
     */
    public String getIP() {
	// Only set by the domain and IP constructor, otherwise null.
	return strIP;
    }

    /**
     * Returns the new LineSocket of the MailHub.
     *
     * @return LineSocket
     */
    public LineSocket getSocket() {
	// Only set by the domain and socket constructor, otherwise null.
	return lsok;
    }
}
