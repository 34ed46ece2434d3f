package jeus.servlet.engine.io;

import java.text.SimpleDateFormat;

/**
 * The buffers and the date format a thread's responses share, so that each response does not
 * allocate its own.
 */
public class ReusableResponseObjects {
	private final SimpleDateFormat dateHeaderFormat;
	private final byte[] httpHeader;
	private final byte[] httpBody;
	private final boolean forceUnlimitedBuffering;

	ReusableResponseObjects(SimpleDateFormat dateHeaderFormat, byte[] httpHeader, byte[] httpBody, boolean forceUnlimitedBuffering) {
		this.dateHeaderFormat = dateHeaderFormat;
		this.httpHeader = httpHeader;
		this.httpBody = httpBody;
		this.forceUnlimitedBuffering = forceUnlimitedBuffering;
	}

	SimpleDateFormat getDateHeaderFormat() {
		return dateHeaderFormat;
	}

	byte[] getHttpHeader() {
		return httpHeader;
	}

	byte[] getHttpBody() {
		return httpBody;
	}

	boolean isForceUnlimitedBuffering() {
		return forceUnlimitedBuffering;
	}
}
