package jeus.loganalyzer.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Time scales and formats of the log analyzer. Scale 0 is the year, 1 the month, 2 the week of
 * the year, 3 the day and 4 the hour; a value of a scale is the time written with the scale's
 * format as a number (20240131 for a day).
 */
public class LogConstants {
	public static final SimpleDateFormat yyyyMMddHHmmss = new SimpleDateFormat("yyyyMMddHHmmss");

	public static final int ANA_MODE_CLIENTIP = 0;
	public static final int ANA_MODE_URI = 1;

	public static final int SCALE_YEAR = 0;
	public static final int SCALE_MONTH = 1;
	public static final int SCALE_WEEK = 2;
	public static final int SCALE_DAY = 3;
	public static final int SCALE_TIME = 4;

	/** Buffered report text is written out after this many characters. */
	public static final int FLUSH_SIZE = 64 * 1024;

	private static final String[] FORMATS = { "yyyy", "yyyyMM", "YYYYww", "yyyyMMdd", "yyyyMMddHH" };

	public static String getTimeScaleKey(long millis, int scale) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(millis);
		return new SimpleDateFormat(FORMATS[scale]).format(c.getTime());
	}

	public static long getTimeScaleValue(long millis, int scale) {
		return Long.parseLong(getTimeScaleKey(millis, scale));
	}
}
