package jeus.util.logging;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import jeus.util.ErrorMsgManager;

/**
 * The logger of the jeus modules. Besides the standard calls it logs catalogue messages by their
 * int id (see ErrorMsgManager): the text is formatted with the arguments and carries the message
 * code. A Throwable given last is logged as the cause, not as an argument.
 */
public class JeusLogger extends Logger implements Journal {

	private static final ThreadLocal<Boolean> logOff = new ThreadLocal<Boolean>();

	/**
	 * A catalogue message of Level.ALL (the licence messages) is always shown: it is written under
	 * that name with a value that every logger and handler level passes.
	 */
	private static final Level ALWAYS = new JeusLevel("ALL", Integer.MAX_VALUE);

	protected JeusLogger(String name) {
		super(name, null);
	}

	/**
	 * The jeus logger of this name, made when there is none yet.
	 */
	public static Logger getLogger(String name) {
		LogManager manager = LogManager.getLogManager();
		synchronized (JeusLogger.class) {
			Logger logger = manager.getLogger(name);
			if (logger == null) {
				logger = new JeusLogger(name);
				if (!manager.addLogger(logger))
					logger = manager.getLogger(name);
			}
			return logger;
		}
	}

	/**
	 * The jeus logger named after the class.
	 */
	public static Logger getLogger(Class<?> clazz) {
		return getLogger(clazz.getName());
	}

	/**
	 * A logger writing to the console with the simple format, for the command line tools.
	 */
	public static JeusLogger createDefaultConsoleJeusLogger(String name) {
		JeusLogger logger = (JeusLogger) getLogger(name);
		ConsoleHandler handler = new ConsoleHandler();
		handler.setFormatter(new SimpleFormatter());
		handler.setLevel(Level.ALL);
		logger.setUseParentHandlers(false);
		logger.addHandler(handler);
		return logger;
	}

	/**
	 * Points the node manager's logger at its log file. A standby node manager writes to a file of
	 * its own so that it does not write into the active one's file.
	 */
	public static void createDefaultFileNodeManagerLogger(JeusLogger logger, String fileName, boolean isStandby) {
		if (isStandby) {
			int dot = fileName.lastIndexOf('.');
			fileName = dot > fileName.lastIndexOf(File.separatorChar)
					? fileName.substring(0, dot) + "_standby" + fileName.substring(dot)
					: fileName + "_standby";
		}
		for (Handler handler : logger.getHandlers()) {
			if (handler instanceof FileHandler) {
				logger.removeHandler(handler);
				handler.close();
			}
		}
		try {
			logger.addHandler(newFileHandler(fileName));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * The "jeus" logger of a launcher, writing also to launcher.log in the launcher log home
	 * (jeus.launcher.log.home), else in the server's log directory,
	 * JEUS_HOME/domains/DOMAIN/servers/SERVER/logs.
	 */
	public static JeusLogger createDefaultFileLauncherLogger(String domainName, String serverName) throws IOException {
		JeusLogger logger = (JeusLogger) getLogger("jeus");
		String dir = System.getProperty("jeus.launcher.log.home");
		if (dir == null) {
			dir = System.getProperty("jeus.home") + File.separator + "domains" + File.separator + domainName
					+ File.separator + "servers" + File.separator + serverName + File.separator + "logs";
		}
		logger.addHandler(newFileHandler(dir + File.separator + "launcher.log"));
		return logger;
	}

	private static FileHandler newFileHandler(String fileName) throws IOException {
		File parent = new File(fileName).getAbsoluteFile().getParentFile();
		if (parent != null)
			parent.mkdirs();
		FileHandler handler = new FileHandler();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("pattern", fileName);
		map.put("append", Boolean.TRUE);
		handler.setProperty(map);
		handler.setFormatter(new SimpleFormatter());
		handler.setLevel(Level.ALL);
		return handler;
	}

	/**
	 * Turns logging off for the current thread until unsetLogOffInThread.
	 */
	public static void setLogOffInThread() {
		logOff.set(Boolean.TRUE);
	}

	public static void unsetLogOffInThread() {
		logOff.remove();
	}

	/**
	 * Writes the output of a child process as it is.
	 */
	public static void printRawOutput(String output) {
		System.out.print(output);
		System.out.flush();
	}

	public boolean isLoggable(Level level) {
		if (logOff.get() != null)
			return false;
		return super.isLoggable(level);
	}

	/**
	 * Sets the level from its int value.
	 */
	public void setLogLevel(int level) {
		setLevel(Level.parse(Integer.toString(level)));
	}

	public void log(LogRecord record) {
		if (!isLoggable(record.getLevel()))
			return;
		if (UseAsyncFieldHolder.useAsync) {
			// the caller is found now, while it is still on the stack
			record.getSourceClassName();
			UseAsyncFieldHolder.queue.add(new Object[] {this, record});
		} else {
			super.log(record);
		}
	}

	private void publish(LogRecord record) {
		super.log(record);
	}

	public void log(String msg) {
		log(Level.INFO, msg);
	}

	public void log(String msg, Throwable thrown) {
		log(Level.INFO, msg, thrown);
	}

	public void dev(String msg) {
		log(JeusLevel.DEV, msg);
	}

	/**
	 * Writes the text to the handlers as it is: no level check, no header.
	 */
	public void directLog(String msg) {
		JeusLogRecord record = new JeusLogRecord(Level.OFF, null, msg, true);
		record.setLoggerName(getName());
		for (Logger logger = this; logger != null; logger = logger.getParent()) {
			for (Handler handler : logger.getHandlers())
				handler.publish(record);
			if (!logger.getUseParentHandlers())
				break;
		}
	}

	/**
	 * Hands a mail subject and text to the handlers at the given level; a mail handler among them
	 * sends it.
	 */
	public void sendEmailNotification(Level level, String subject, String msg) {
		JeusLogRecord record = new JeusLogRecord(level, null, msg, false);
		record.setLoggerName(getName());
		record.setParameters(new Object[] {subject});
		log(record);
	}

	public void flush() {
		UseAsyncFieldHolder.drain();
		for (Handler handler : getHandlers())
			handler.flush();
	}

	public void close() {
		flush();
		for (Handler handler : getHandlers())
			handler.close();
	}

	public void log(Level level, int msgId) {
		logId(level, null, null, msgId, null, null);
	}

	public void log(Level level, int msgId, Object param) {
		logId(level, null, null, msgId, new Object[] {param}, null);
	}

	public void log(Level level, int msgId, Object[] params) {
		logId(level, null, null, msgId, params, null);
	}

	public void log(Level level, int msgId, Throwable thrown) {
		logId(level, null, null, msgId, null, thrown);
	}

	public void log(Level level, int msgId, Object param, Throwable thrown) {
		logId(level, null, null, msgId, new Object[] {param}, thrown);
	}

	public void log(Level level, int msgId, Object[] params, Throwable thrown) {
		logId(level, null, null, msgId, params, thrown);
	}

	public void log(Level level, int msgId, Object param0, Object param1, Object... more) {
		logId(level, null, null, msgId, join(param0, param1, more), null);
	}

	public void logp(Level level, String sourceClass, String sourceMethod, int msgId) {
		logId(level, sourceClass, sourceMethod, msgId, null, null);
	}

	public void logp(Level level, String sourceClass, String sourceMethod, int msgId, Object param) {
		logId(level, sourceClass, sourceMethod, msgId, new Object[] {param}, null);
	}

	public void logp(Level level, String sourceClass, String sourceMethod, int msgId, Object[] params) {
		logId(level, sourceClass, sourceMethod, msgId, params, null);
	}

	public void logp(Level level, String sourceClass, String sourceMethod, int msgId, Throwable thrown) {
		logId(level, sourceClass, sourceMethod, msgId, null, thrown);
	}

	public void logp(Level level, String sourceClass, String sourceMethod, int msgId, Object param,
			Throwable thrown) {
		logId(level, sourceClass, sourceMethod, msgId, new Object[] {param}, thrown);
	}

	public void logp(Level level, String sourceClass, String sourceMethod, int msgId, Object[] params,
			Throwable thrown) {
		logId(level, sourceClass, sourceMethod, msgId, params, thrown);
	}

	public void logp(Level level, String sourceClass, String sourceMethod, int msgId, Object param0,
			Object param1, Object... more) {
		logId(level, sourceClass, sourceMethod, msgId, join(param0, param1, more), null);
	}

	private static Object[] join(Object param0, Object param1, Object[] more) {
		Object[] params = new Object[2 + (more == null ? 0 : more.length)];
		params[0] = param0;
		params[1] = param1;
		if (more != null)
			System.arraycopy(more, 0, params, 2, more.length);
		return params;
	}

	private void logId(Level level, String sourceClass, String sourceMethod, int msgId, Object[] params,
			Throwable thrown) {
		if (Level.ALL.equals(level))
			level = ALWAYS;
		if (!isLoggable(level))
			return;
		// a Throwable passed last among several arguments is the cause
		if (thrown == null && params != null && params.length > 1 && params[params.length - 1] instanceof Throwable) {
			thrown = (Throwable) params[params.length - 1];
			Object[] rest = new Object[params.length - 1];
			System.arraycopy(params, 0, rest, 0, rest.length);
			params = rest;
		}
		ErrorMsgManager.ErrMessage message = ErrorMsgManager.getErrMessage(msgId);
		JeusLogRecord record = new JeusLogRecord(level, message.getCode(), message.getErrorString(params), false);
		record.setLoggerName(getName());
		record.setThrown(thrown);
		if (sourceClass != null) {
			record.setSourceClassName(sourceClass);
			record.setSourceMethodName(sourceMethod);
		}
		log(record);
	}

	/**
	 * Whether records are handed to the handlers by a thread of their own, so that a caller does not
	 * wait for the writing. Chosen once by the server before it gets its loggers.
	 */
	public static class UseAsyncFieldHolder {
		static volatile boolean useAsync;
		static final LinkedBlockingQueue<Object[]> queue = new LinkedBlockingQueue<Object[]>();
		private static Thread writer;

		public static synchronized void setUseAsyncLogging() {
			if (writer != null)
				return;
			writer = new Thread("JeusLogger-async") {
				public void run() {
					while (true) {
						try {
							Object[] entry = queue.take();
							((JeusLogger) entry[0]).publish((LogRecord) entry[1]);
						} catch (InterruptedException e) {
							return;
						} catch (RuntimeException e) {
							// a failing handler must not stop the writer
						}
					}
				}
			};
			writer.setDaemon(true);
			writer.start();
			useAsync = true;
			Runtime.getRuntime().addShutdownHook(new Thread() {
				public void run() {
					drain();
				}
			});
		}

		static void drain() {
			Object[] entry;
			while ((entry = queue.poll()) != null) {
				((JeusLogger) entry[0]).publish((LogRecord) entry[1]);
			}
		}
	}
}
