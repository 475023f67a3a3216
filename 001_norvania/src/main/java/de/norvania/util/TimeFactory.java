package de.norvania.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Time Factory.
 */
public abstract class TimeFactory extends Application {

	private static TimeFactory tfImpl;
	
	private static long lngLastTime;

	private static StringBuffer sbLastTime = new StringBuffer();

	private static int intLastIndex;

	/**
	 * SimpleDateFormat is not thread-safe, and this formatter is only used inside the synchronized
	 * createUID.
	 */
	private static final DateFormat dfUID = new SimpleDateFormat("yyyyMMddHHmmssSSS");

	private static final Date dateUID = new Date();


	protected TimeFactory() {
		// nothing to do
	}
	
	public void dispose() {
		blnDisposed = true;
	}

	public synchronized static String createUID() {
		StringBuffer sb = sbLastTime;
		final long lngtime = getTime();
		final long lngtimelast = lngLastTime;
		final int ix = intLastIndex++;

		// Do we have a "next" uid in the same millisecond?
		if (lngtime == lngtimelast) {
			// Drops the previous suffix (three digits, more from 1000 on) so only the counter
			// changes within the same millisecond.
			sb.setLength(sb.length() - Math.max(3, String.valueOf(ix - 1).length()));
			// Zero-pads the counter to three digits, so index 7 becomes "007" and 42 becomes
			// "042".
			if (ix < 100) sb.append('0');
			if (ix < 10) sb.append('0');
			sb.append(ix);
		} else {
			sb.setLength(0);
			dateUID.setTime(lngtime);
			sb.append(dfUID.format(dateUID));
			sb.append("000");
			// "000" is taken by this uid, so the next one in this millisecond starts at 1
			intLastIndex = 1;
			lngLastTime = lngtime;
		}

		return sb.toString();
	}

	public static long getTime() {
		// With no implementation installed, the system clock is used.
		if (tfImpl == null) return System.currentTimeMillis();
		return tfImpl.getTimeImpl();
	}

	protected abstract long getTimeImpl();
	
	public static void setTimeFactoryImpl(TimeFactory tf) {
		tfImpl = tf;
	}
}
