package net.welvora.event;

/**
 * Class for informing Plugins about a new log message
 */
public class LogLine implements MTAEvent {
    /** The log message */
    private String strLine = null;
    
    /**
     * Constructor.
     * @param strLine Log line
     */
    public LogLine(String strLine) {
	// The line is stored as given, so null is passed on to listeners unchanged.
	this.strLine = strLine;
    }
    
    /**
     * Returns the log message of this log event.
     * @return Log message
     */
    public String getLogLine() {
	return strLine;
    }
}
