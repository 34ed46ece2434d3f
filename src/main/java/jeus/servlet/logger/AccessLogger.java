package jeus.servlet.logger;

import java.util.HashSet;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import jeus.servlet.engine.HttpServletRequestImpl;
import jeus.servlet.engine.HttpServletResponseImpl;
import jeus.util.logging.JeusLogger;

/**
 * The access log of the web engine or of a virtual host: one record per request, which its
 * handlers write with a CommonLogFormatFormatter. Requests for excluded file extensions are not
 * logged; a disabled log logs nothing.
 */
public class AccessLogger extends Logger {
	private volatile Level enabledLevel = Level.INFO;
	private volatile Set<String> excludedExtensions = new HashSet<String>();

	/**
	 * @param name the name of the logger, under "jeus.servlet" whose handlers it may use
	 */
	public AccessLogger(String name) {
		super(name, null);
		setParent(JeusLogger.getLogger("jeus.servlet"));
	}

	/**
	 * @param level the level the log writes at when enabled
	 */
	public void setEnabledLevel(Level level) {
		this.enabledLevel = level;
	}

	public void setEnabled(Boolean enabled) {
		setLevel(enabled != null && enabled.booleanValue() ? enabledLevel : Level.OFF);
	}

	/**
	 * @param extensions file extensions not to log, separated by commas or blanks ("gif, jpg")
	 */
	public void setExcludeExtentions(String extensions) {
		Set<String> set = new HashSet<String>();
		if (extensions != null) {
			for (String extension : extensions.split("[,\\s]+")) {
				extension = extension.trim();
				if (extension.startsWith(".")) {
					extension = extension.substring(1);
				}
				if (!extension.isEmpty()) {
					set.add(extension.toLowerCase());
				}
			}
		}
		excludedExtensions = set;
	}

	public void log(HttpServletRequestImpl request, HttpServletResponseImpl response, long processingTime,
			long lastCompletionTime) {
		if (isExcluded(request.getRequestURI())) {
			return;
		}
		LogRecord record = new LogRecord(Level.INFO, "");
		record.setLoggerName(getName());
		if (lastCompletionTime > 0) {
			record.setMillis(lastCompletionTime);
		}
		record.setParameters(new Object[] { request, response, Long.valueOf(processingTime),
				Long.valueOf(lastCompletionTime) });
		log(record);
	}

	private boolean isExcluded(String uri) {
		Set<String> extensions = excludedExtensions;
		if (uri == null || extensions.isEmpty()) {
			return false;
		}
		int slash = uri.lastIndexOf('/');
		int dot = uri.lastIndexOf('.');
		return dot > slash && extensions.contains(uri.substring(dot + 1).toLowerCase());
	}

	/**
	 * Closes and removes the handlers.
	 */
	public void close() {
		for (Handler handler : getHandlers()) {
			removeHandler(handler);
			handler.close();
		}
	}
}
