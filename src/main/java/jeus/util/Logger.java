package jeus.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The process log of engine containers: one destination for the whole process, set by
 * createLogger. A message is written when its level is not above the log level; FATAL messages
 * always are.
 */
public class Logger {
	public static final int FATAL = 0;
	public static final int ERROR = 1;
	public static final int WARNING = 2;
	public static final int INFO = 3;
	public static final int DEBUG = 4;

	private static final String STDOUT_PREFIX = "stdout:";

	private static int logLevel = ERROR;
	private static PrintStream file;
	private static boolean toStdout = true;

	/**
	 * @param destination "" for standard output, a file path, or "stdout:" and a file path for
	 *                    both
	 * @param bufferSize  the size of the file buffer; 0 writes each message at once
	 */
	public static synchronized void createLogger(String destination, int bufferSize) {
		close();
		String path = destination;
		toStdout = path.length() == 0 || path.startsWith(STDOUT_PREFIX);
		if (path.startsWith(STDOUT_PREFIX))
			path = path.substring(STDOUT_PREFIX.length());
		if (path.length() > 0) {
			try {
				File f = new File(path);
				if (f.getParentFile() != null)
					f.getParentFile().mkdirs();
				OutputStream os = new FileOutputStream(f, true);
				if (bufferSize > 0)
					os = new BufferedOutputStream(os, bufferSize);
				file = new PrintStream(os, bufferSize <= 0);
			} catch (IOException e) {
				System.err.println("cannot open the log file " + path + " : " + e);
				toStdout = true;
			}
		}
	}

	public static synchronized void setLogLevel(int level) {
		logLevel = level;
	}


	public static synchronized void log(String message, Throwable t, int level) {
		if (level > logLevel && level != FATAL)
			return;
		String line = "[" + new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(new Date()) + "] " + message;
		write(line, t);
	}

	/**
	 * Writes the text as it is, whatever the log level.
	 */
	public static synchronized void directLog(String text) {
		write(text, null);
	}

	private static void write(String text, Throwable t) {
		if (toStdout) {
			System.out.println(text);
			if (t != null)
				t.printStackTrace(System.out);
		}
		if (file != null) {
			file.println(text);
			if (t != null)
				t.printStackTrace(file);
		}
	}

	public static synchronized void flush() {
		if (file != null)
			file.flush();
		System.out.flush();
	}

	public static synchronized void close() {
		if (file != null) {
			file.close();
			file = null;
		}
	}
}
