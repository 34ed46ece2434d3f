package jeus.util.logging;

import java.util.logging.LogRecord;

/**
 * The format of the command line tools' reports: the message text alone on a line, then the stack
 * trace of its cause.
 */
public class CommanderFormatter extends SimpleFormatter {

	public String format(LogRecord record) {
		StringBuilder sb = new StringBuilder();
		sb.append(formatMessage(record)).append(System.lineSeparator());
		appendThrown(sb, record);
		return sb.toString();
	}
}
