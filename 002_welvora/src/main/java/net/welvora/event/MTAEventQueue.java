package net.welvora.event;

import de.norvania.util.LogContext;

import java.util.Vector;

import net.welvora.config.Configuration;

/**
 * MTAEventQueue: An asynchronous MTAEvent Queue mecanism.
 *
 */
public class MTAEventQueue extends Thread {
    /** Vector of listeners */
    private static Vector vecListeners = new Vector();
    /** Running status */
    private static transient boolean blnIsRunning = false;
    /** Event queue */
    private static Vector vecQueue = null;
    /** Instance of the queue */
    private static MTAEventQueue mtaq = null;
    
    /**
     * Stays null until setConfiguration() is called; overflow messages are then not logged.
     */
    private static LogContext logContext = null;
    
    /**
     * Only read when logContext is set, so both must be set together through setConfiguration().
     */
    private static Configuration cnfConfig = null;
    
	/** Set by a listener to stop delivery of the current event to further listeners */
	private static boolean blnConsumed = false;
    
    /**
     * Constructor.
     * Initializes the queue
     */
    private MTAEventQueue() {
	// The thread is named so it can be recognised in thread dumps.
	super("MTAEventQueue");
	vecQueue = new Vector(50);
	setPriority(MIN_PRIORITY);
	// The thread is started from the constructor, so the first postEvent() call also starts
	// delivery.
	start();
    }
    
    /**
     * Add an event listener.
     *
     * @param l Listener to add
     */
    public static final void addListener(MTAEventListener l) {
	// A listener that is already registered is not added a second time.
	if (vecListeners.indexOf(l) == -1)
	    vecListeners.addElement(l);
    }
    
	/**
	 * Consumes the event currently being delivered, so that no further listener receives it.
	 */
	public static final void consume() {
		// This is one static flag shared by the queue thread and postEventSync(), so a consume()
		// call affects whichever delivery is running.
		blnConsumed = true;
	}
	
    /**
     * Stop and kill the thread working on the event queue.
     */
    public static final void dispose() {
		vecListeners.removeAllElements();
		
		/* if thread already dead */
		if (mtaq == null)
			return;
		
		// The queue is cleared and the running flag dropped under the queue lock, so run() sees
		// both changes when it is woken up.
		synchronized (vecQueue) {
			vecQueue.removeAllElements();
			if (blnIsRunning) {
				blnIsRunning = false;
				vecQueue.notify();
			}
		}
		// The next postEvent() creates a fresh queue and a fresh thread; under the class lock, so no
		// postEvent() runs halfway meanwhile.
		synchronized (MTAEventQueue.class) {
			vecQueue = null;
			mtaq = null;
		}
    }

    /**
     * Post an event to the queue.
     *
     * @param e MTA Event
     */
    public static final synchronized void postEvent(MTAEvent e) {
		// The queue and its thread are created lazily on the first posted event.
		if (mtaq == null)
			mtaq = new MTAEventQueue();
			
		// The check runs before the add, so a full queue of 50 grows to 55 and the log reports the
		// new capacity.
		if (vecQueue.capacity() == vecQueue.size()) {
			vecQueue.ensureCapacity(vecQueue.size() + 5);
			if (logContext != null) {
				logContext.write("? MTA event queue overflow. Queuesize is "+vecQueue.capacity()+" now");
				if (cnfConfig.blnNotify_Queue) {
					// This is a recursive call, which is allowed because the method is
					// synchronized on the class and the lock is reentrant. It adds one more event
					// after the resize.
					postEvent(new PostmasterAlert("MTAEventQueue", "Message queue resized to "+vecQueue.capacity()));
				}
			}
		}
		
		// The queue lock is required here because run() waits on this same Vector.
		synchronized (vecQueue) {
			vecQueue.addElement(e);
			vecQueue.notify();
		}
    }

	/**
	 * Deliver an event to the listeners synchronously in the calling thread.
	 *
	 * @param e MTA Event
	 */
	public static final void postEventSync(MTAEvent e) {
		// Delivery runs in the caller's thread while it holds the listener lock, as run() does;
		// not the class lock, which a listener's postEvent() takes after it. A listener that posts
		// synchronously from here enters the same lock again.
		synchronized (vecListeners) {
			for (int i = 0; i < vecListeners.size(); i++) {
				try {
					MTAEventListener l = (MTAEventListener) vecListeners.elementAt(i);
					// The flag is reset before each listener, so only a consume() made by that
					// listener stops delivery.
					blnConsumed = false;
					l.mtaEvent(e);
					if (blnConsumed) {
						break;
					}
				} catch (Throwable t) {
					if (logContext != null)
						logContext.write("? Exception in MTA Event Queue Sync:", t);
					else
						System.out.println("? Exception in MTA Event Queue Sync: ");
					// Unlike run(), a failing listener does not stop delivery to the remaining
					// listeners.
					t.printStackTrace();
				}
			}
		}
	}

    /**
     * Remove all listeners.
     */
    public static final void removeAll() {
		vecListeners.removeAllElements();
    }

    /**
     * Remove an existing listener.
     *
     * @param l Listener
     */
    public static final void removeListener(MTAEventListener l) {
		vecListeners.removeElement(l);
    }

    /**
     * The thread method.
     * This will run and wait for MTA events. Then distribute
     * any received events to the listeners.
     */
    public void run() {
		blnIsRunning = true;

		MTAEvent e = null;
		
		// A local copy is kept because dispose() sets the field to null while this thread may
		// still be waiting on the Vector.
		Vector vec = vecQueue;
		
		if (vec == null)
			return;
		
		while (blnIsRunning) {							/* DO FOREVER */
			synchronized (vec) {
				while (blnIsRunning && vec.size() == 0) {
					try {
						// A wait of 0 waits until notify() is called. The loop condition handles
						// spurious wakeups and the wakeup sent by dispose().
						vec.wait(0);					/* WAIT INFINITE */
					}
					catch (InterruptedException ex) {
					}
					catch (ThreadDeath td) {
						blnIsRunning = false;
					}
				}
				if (!blnIsRunning)							/* LEAVE WITHOUT ERROR */
					return;			
				// The event is taken and removed under the lock, so each event is delivered
				// exactly once.
				e = (MTAEvent) vec.elementAt(0);			/* WITHOUT REMOVE */
				vec.removeElementAt(0);					/* REMOVE IT NOW */
			}

			synchronized (vecListeners) {
				for (int i = 0; i < vecListeners.size(); i++) {
					try {
						MTAEventListener l = (MTAEventListener) vecListeners.elementAt(i);
						blnConsumed = false;
						l.mtaEvent(e);
						if (blnConsumed) {
							break;
						}
					}
					catch (Throwable t) {
						if (logContext != null)
							logContext.write("? Exception in MTA Event Queue:", t);
						else
							System.err.println("Exception in MTA Event Queue: "+t);
						// A failing listener ends delivery of this event. Later listeners do not
						// receive it.
						break;
					}
				}
			}
		}
    }

	/**
	 * Set configuration object and log
	 * 
	 * @param log Log to write to
	 * @param cnf Configuration object
	 */
    public static final void setConfiguration(LogContext log, Configuration cnf) {
    	logContext = log;
    	cnfConfig = cnf;
    }
    
    /**
     * Returns the queue as a String.
     * <em>Synchronizes on the event queue</em>
     * @return Queue String
     */
    public String toString() {
		StringBuffer strb = new StringBuffer();
		// This throws NullPointerException after dispose(), because the field is then null.
		synchronized (vecQueue) {
			Vector v = vecQueue;		// Now we have it local
			
			strb.append("Dump of EventQueue follows.\n");
			strb.append("Queue contains ");
			strb.append(v.size());
			strb.append(" Elements\n");
			for (int i = 0; i < v.size(); i++) {
				MTAEvent e = (MTAEvent) v.elementAt(i);
				strb.append(" -- ");
				strb.append(i);
				strb.append(" ");
				strb.append(e.toString());
				strb.append('\n');
			}
		}
		return strb.toString();
    }
}
