package jeus.util.logging;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * One line a record: [date time][level][JVM id] [thread] [message code] text, then the stack
 * trace of its cause. A raw record (JeusLogger.directLog), and with logStdoutToRawFormat a record
 * of the standard output logger "jeus.stdout", is written as it is.
 * Setting: dateFormat, the pattern of the date and time.
 */
public class SimpleFormatter extends Formatter {

	private static volatile boolean logStdoutToRawFormat = true;

	private String dateFormat = "yyyy.MM.dd HH:mm:ss";

	public static void setLogStdoutToRawFormat(boolean raw) {
		logStdoutToRawFormat = raw;
	}

	public void setProperty(Map p) {
		if (p.get("dateFormat") != null)
			dateFormat = (String) p.get("dateFormat");
	}

	public String format(LogRecord record) {
		String text = formatMessage(record);
		if ((record instanceof JeusLogRecord && ((JeusLogRecord) record).isRaw())
				|| (logStdoutToRawFormat && "jeus.stdout".equals(record.getLoggerName())))
			return text.endsWith("\n") ? text : text + System.lineSeparator();
		StringBuilder sb = new StringBuilder(text.length() + 80);
		sb.append('[').append(new SimpleDateFormat(dateFormat).format(new Date(record.getMillis()))).append(']');
		sb.append('[').append(record.getLevel().getName()).append(']');
		if (JeusLogRecord.JVM_ID != null)
			sb.append('[').append(JeusLogRecord.JVM_ID).append(']');
		sb.append(" [").append(record instanceof JeusLogRecord ? ((JeusLogRecord) record).getThreadName()
				: Thread.currentThread().getName()).append(']');
		if (record instanceof JeusLogRecord && ((JeusLogRecord) record).getCode() != null)
			sb.append(" [").append(((JeusLogRecord) record).getCode()).append(']');
		sb.append(' ').append(text).append(System.lineSeparator());
		appendThrown(sb, record);
		return sb.toString();
	}

	static void appendThrown(StringBuilder sb, LogRecord record) {
		if (record.getThrown() != null) {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			record.getThrown().printStackTrace(pw);
			pw.flush();
			sb.append(sw);
		}
	}
}
