/*
 * SimpleDateFormat keeps working state in fields while it formats, so format is synchronized per
 * instance and threads can share one formatter.
 */
package jeus.util;

import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A SimpleDateFormat that several threads writing logs may share.
 */
public class SimpleLogDateFormat extends SimpleDateFormat {
	private static final long serialVersionUID = 1L;

	public SimpleLogDateFormat(String pattern) {
		super(pattern);
	}

	public synchronized StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos) {
		return super.format(date, toAppendTo, pos);
	}
}
