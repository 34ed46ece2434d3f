package jeus.util.logging;

import java.util.logging.Level;
import java.util.logging.LogRecord;

/**
 * A record of a jeus logger: the message is already formatted, and carries the message code
 * (module and number) when it was logged by id. A raw record is written as it is, unformatted.
 */
public class JeusLogRecord extends LogRecord {

	/** The id of this JVM (server, launcher or node manager) written in every record. */
	public static String JVM_ID;

	private final String code;
	private final boolean raw;
	private final String threadName = Thread.currentThread().getName();

	public JeusLogRecord(Level level, String code, String msg, boolean raw) {
		super(level, msg);
		this.code = code;
		this.raw = raw;
	}

	public String getCode() {
		return code;
	}

	public String getThreadName() {
		return threadName;
	}

	public boolean isRaw() {
		return raw;
	}
}
