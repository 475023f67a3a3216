/*
 * Holds server statistics as public volatile counters (memory, and access, byte, peak and
 * out-of-servers counts for POP3, SMTP, FWD and MPA) that other code updates directly. clone takes
 * a copy stamped with the current time, and init resets the start time, memory, access, byte and
 * peak fields to zero. recordExport writes the fields as SEP-joined text in a fixed order, and
 * recordImport reads them back in that same order.
 */
package net.welvora.storage;

import de.norvania.util.TimeFactory;

public class StatisticsRecord extends StorageRecord implements Cloneable {

    /**
     * Volatile makes each single read or write visible across threads, but nothing locks the
     * record as a whole, so a group of fields can be seen mid-update.
     */
    public volatile long lngTimeStarted = 0;
    /**
     * Set in clone, so each copy carries the time it was taken while lngTimeStarted keeps the
     * construction time.
     */
    public volatile long lngTimeCurrent = 0;

    public volatile long lngMemory_total = 0;
    public volatile long lngMemory_free = 0;

    public volatile long lngPOP3_accesses = 0;
    public volatile long lngPOP3_bytes = 0;
    /**
     * Peaks and out-of-servers counts are int, while accesses and bytes are long, and import
     * parses them to match.
     */
    public volatile int intPOP3_peak = 0;
    public volatile int intPOP3_outofservers = 0;

    public volatile long lngSMTP_accesses = 0;
    public volatile long lngSMTP_bytes = 0;
    public volatile int intSMTP_peak = 0;
    public volatile int intSMTP_outofservers = 0;

    public volatile long lngFWD_accesses = 0;
    public volatile long lngFWD_bytes = 0;
    public volatile int intFWD_peak = 0;
    public volatile int intFWD_outofservers = 0;

    public volatile int intMPA_peak = 0;
    public volatile int intMPA_outofservers = 0;

    /**
     * Constructor
     *
     */
    public StatisticsRecord() {
        // Set time started.
        this.lngTimeStarted = de.norvania.util.TimeFactory.getTime();
        return;
    } //Constructor


    /**
     * Clone this record
     *
     */
    public Object clone() {

        try {
            // super.clone copies every primitive field at once, so the copy is a full snapshot
            // apart from the timestamp set next.
            StatisticsRecord sr = (StatisticsRecord) super.clone();
            
            sr.lngTimeCurrent = de.norvania.util.TimeFactory.getTime();

            return sr;

        } catch (CloneNotSupportedException e) {
            // The exception is turned into a null return rather than passed on, so a caller that
            // casts the result must allow for null.
            return null; // Compiler does not complain about missing throw declaration

        } //try/catch
        
    } //clone


    /**
     * Initialize this record.
     *
     */
    public void init() {

        this.lngTimeStarted = 0;

        this.lngMemory_total = 0;
        this.lngMemory_free = 0;

        this.lngPOP3_accesses = 0;
        this.lngPOP3_bytes = 0;
        this.intPOP3_peak = 0;

        this.lngSMTP_accesses = 0;
        this.lngSMTP_bytes = 0;
        this.intSMTP_peak = 0;

        this.lngFWD_accesses = 0;
        this.lngFWD_bytes = 0;
        this.intFWD_peak = 0;

        this.intMPA_peak = 0;

        return;
    } //init


    /**
     * Export this record to it's String representation.
     *
     */
    public String recordExport() {

        StringBuffer strb = new StringBuffer();

        // This order is the file format. Nine longs (start time, two memory values, and accesses
        // then bytes for POP3, SMTP and FWD) come first, then four peaks and three out-of-servers
        // counts: 16 values and 15 separators.
        strb.append(this.lngTimeStarted);

        strb.append(SEP);
        strb.append(this.lngMemory_total);

        strb.append(SEP);
        strb.append(this.lngMemory_free);

        strb.append(SEP);
        strb.append(this.lngPOP3_accesses);

        strb.append(SEP);
        strb.append(this.lngPOP3_bytes);

        strb.append(SEP);
        strb.append(this.lngSMTP_accesses);

        strb.append(SEP);
        strb.append(this.lngSMTP_bytes);

        strb.append(SEP);
        strb.append(this.lngFWD_accesses);

        strb.append(SEP);
        strb.append(this.lngFWD_bytes);

        strb.append(SEP);
        strb.append(this.intPOP3_peak);
        
        strb.append(SEP);
        strb.append(this.intSMTP_peak);

        strb.append(SEP);
        strb.append(this.intFWD_peak);

        strb.append(SEP);
        strb.append(this.intMPA_peak);

        strb.append(SEP);
        strb.append(this.intPOP3_outofservers);

        strb.append(SEP);
        strb.append(this.intSMTP_outofservers);

        strb.append(SEP);
        strb.append(this.intFWD_outofservers);

        return strb.toString();
    } //recordExport


    /**
     * Import data to this record from a String representation.
     *
     */
    public void recordImport(String strRecord) {

        this.initTokenizer(strRecord);

        // Tokens are consumed strictly in export order, so any change there must be mirrored here.
        this.lngTimeStarted = this.nextTokenLong();

        this.lngMemory_total = this.nextTokenLong();

        this.lngMemory_free = this.nextTokenLong();

        this.lngPOP3_accesses = this.nextTokenLong();

        this.lngPOP3_bytes = this.nextTokenLong();

        this.lngSMTP_accesses = this.nextTokenLong();

        this.lngSMTP_bytes = this.nextTokenLong();

        this.lngFWD_accesses = this.nextTokenLong();

        this.lngFWD_bytes = this.nextTokenLong();

        this.intPOP3_peak = this.nextTokenInteger();
        
        this.intSMTP_peak = this.nextTokenInteger();

        this.intFWD_peak = this.nextTokenInteger();

        this.intMPA_peak = this.nextTokenInteger();

        // Optional fields, may be absent in the record
        if (this.hasMoreTokens()) {
            // An older 13-value record leaves these three counts unchanged. Once a fourteenth
            // token exists, all three are read.
            this.intPOP3_outofservers = this.nextTokenInteger();
            this.intSMTP_outofservers = this.nextTokenInteger();
            this.intFWD_outofservers = this.nextTokenInteger();        
        }

        return;
    } //recordImport

} //class StatisticsRecord
