/*
 * Carries one recipient's header record, envelope sender and recipient, HELO name, scan flag and
 * temp-mail UID.
 */
package net.welvora.mta;

import net.welvora.storage.MailHeaderRecord;

public class MPA_Infoblock
{
	public MailHeaderRecord mhr = null;
	public String strEnvelope_From = null;
	public String strEnvelope_To = null;
	public String strHELO = null;
	public boolean blnAVScan = false;
	public String strUID_Temp; // Temporary stored mail to process
}
