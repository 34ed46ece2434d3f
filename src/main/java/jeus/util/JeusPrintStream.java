package jeus.util;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import jeus.util.logging.SimpleFormatter;

/**
 * Sends what the process prints to System.out and System.err to the log, line by line, through
 * the logger "jeus.stdout"; its records are written as printed. The streams that were in place
 * before stay in out and err for the terminal.
 */
public class JeusPrintStream extends PrintStream {
	public static volatile PrintStream out = System.out;

	public static volatile PrintStream err = System.err;

	private static boolean installed = false;

	private JeusPrintStream(Level level) {
		super(new LineLogger(level), true);
	}

	public static synchronized void setJeusStream() {
		if (installed)
			return;
		out = System.out;
		err = System.err;
		SimpleFormatter.setLogStdoutToRawFormat(true);
		// the root logger's console handler is made now, on the terminal's stream, so that it does
		// not write into the replaced System.err (whose lines come back to the loggers)
		Logger.getLogger("").getHandlers();
		System.setOut(new JeusPrintStream(Level.INFO));
		System.setErr(new JeusPrintStream(Level.WARNING));
		installed = true;
	}

	/**
	 * Collects bytes up to a line end and logs the line.
	 */
	private static class LineLogger extends OutputStream {
		private static final Logger logger = Logger.getLogger("jeus.stdout");
		private static final ThreadLocal<Boolean> logging = new ThreadLocal<Boolean>();

		private final Level level;
		private final ByteArrayOutputStream line = new ByteArrayOutputStream();

		LineLogger(Level level) {
			this.level = level;
		}

		public synchronized void write(int b) {
			if (b == '\n') {
				logLine();
			} else if (b != '\r') {
				line.write(b);
			}
		}

		public synchronized void flush() {
			if (line.size() > 0)
				logLine();
		}

		private void logLine() {
			String text = line.toString();
			line.reset();
			if (logging.get() != null) {
				// printed while logging (by a handler): to the terminal, not back into the log
				(level == Level.INFO ? out : err).println(text);
				return;
			}
			logging.set(Boolean.TRUE);
			try {
				logger.log(level, text);
			} finally {
				logging.remove();
			}
		}
	}
}
