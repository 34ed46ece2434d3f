package jeus.management.j2ee.monitor;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;

import jeus.util.logging.JeusLogger;

/**
 * Watches one DataProvider against a warning and a fatal level. The levels are read from the
 * system properties "jeus.monitor." + key (numbers); a handler is made only when one of them is
 * set. Registered handlers are polled every "jeus.monitor.period" ms (default 10000) on one
 * daemon timer, and a passed level is logged once until the value falls back under it.
 */
public class MonitorHandler {
	private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.management");

	private static final List<MonitorHandler> handlers = new CopyOnWriteArrayList<MonitorHandler>();
	private static Timer timer;

	private final DataProvider provider;
	private final double warningLevel;
	private final double fatalLevel;
	private volatile Object observedValue;
	private int reported; // 0 none, 1 warning, 2 fatal

	private MonitorHandler(DataProvider provider, double warningLevel, double fatalLevel) {
		this.provider = provider;
		this.warningLevel = warningLevel;
		this.fatalLevel = fatalLevel;
	}

	/**
	 * Returns a handler for the provider, or null when neither level is configured.
	 */
	public static MonitorHandler create(String warningKey, String fatalKey, DataProvider provider) {
		double warning = level(warningKey);
		double fatal = level(fatalKey);
		if (Double.isNaN(warning) && Double.isNaN(fatal)) {
			return null;
		}
		return new MonitorHandler(provider, warning, fatal);
	}

	private static double level(String key) {
		String value = key == null ? null : System.getProperty("jeus.monitor." + key);
		if (value == null) {
			return Double.NaN;
		}
		try {
			return Double.parseDouble(value.trim());
		} catch (NumberFormatException e) {
			return Double.NaN;
		}
	}

	public Object getObservedValue() {
		return observedValue;
	}

	/**
	 * Polls the provider once and logs a passed level.
	 */
	public void check() {
		Object value = provider.getMonitorValue();
		observedValue = value;
		if (!(value instanceof Number)) {
			return;
		}
		double v = ((Number) value).doubleValue();
		if (!Double.isNaN(fatalLevel) && v >= fatalLevel) {
			if (reported != 2) {
				logger.log(Level.SEVERE, provider.getFatalCause(this));
			}
			reported = 2;
		} else if (!Double.isNaN(warningLevel) && v >= warningLevel) {
			if (reported != 1) {
				logger.log(Level.WARNING, provider.getWarningCause(this));
			}
			reported = 1;
		} else {
			reported = 0;
		}
	}

	public static synchronized void register(List<MonitorHandler> list) {
		handlers.addAll(list);
		if (timer == null && !handlers.isEmpty()) {
			long period = Long.getLong("jeus.monitor.period", 10000L);
			timer = new Timer("JEUS-Monitor", true);
			timer.schedule(new TimerTask() {
				public void run() {
					for (MonitorHandler h : handlers) {
						try {
							h.check();
						} catch (Throwable t) {
							logger.log(Level.FINE, "monitor check failed", t);
						}
					}
				}
			}, period, period);
		}
	}

	public static void unregister(List<MonitorHandler> list) {
		handlers.removeAll(list);
	}
}
