package jeus.util.logging;

import java.util.logging.Handler;
import java.util.logging.LogRecord;

/**
 * Keeps the last records in memory (1000 by default) and prints them on demand to the standard
 * output.
 */
public class MemoryHandler extends Handler {

	private final LogRecord[] buffer;
	private int start;
	private int count;

	public MemoryHandler() {
		this(1000);
	}

	public MemoryHandler(int size) {
		buffer = new LogRecord[size];
		setFormatter(new SimpleFormatter());
	}

	public synchronized void publish(LogRecord record) {
		if (!isLoggable(record))
			return;
		buffer[(start + count) % buffer.length] = record;
		if (count < buffer.length)
			count++;
		else
			start = (start + 1) % buffer.length;
	}

	/**
	 * Prints the kept records, oldest first, and forgets them.
	 */
	public synchronized void printRecords() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < count; i++) {
			int k = (start + i) % buffer.length;
			sb.append(getFormatter().format(buffer[k]));
			buffer[k] = null;
		}
		start = 0;
		count = 0;
		System.out.print(sb);
		System.out.flush();
	}

	public void flush() {
	}

	public synchronized void close() {
		start = 0;
		count = 0;
	}
}
