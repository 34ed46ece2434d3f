package jeus.servlet.engine.descriptor;

import java.io.Serializable;

/**
 * Periods, in milliseconds, of the web container's monitoring tasks. An unset period keeps its
 * default.
 */
public class ContainerMonitorDescriptor implements Serializable {
	private static final long serialVersionUID = 70L;

	private volatile long threadPoolCheckPeriod = 30000L;
	private volatile long contextReloadCheckPeriod = 2000L;
	private volatile long sessionCheckPeriod = 30000L;

	public void setThreadPoolCheckPeriod(Long period) {
		if (period != null) {
			threadPoolCheckPeriod = period.longValue();
		}
	}

	public void setContextReloadCheckPeriod(Long period) {
		if (period != null) {
			contextReloadCheckPeriod = period.longValue();
		}
	}

	public void setSessionCheckPeriod(Long period) {
		if (period != null) {
			sessionCheckPeriod = period.longValue();
		}
	}

	public long getThreadPoolCheckPeriod() {
		return threadPoolCheckPeriod;
	}

	/**
	 * @return the period of the check for modified servlet classes and JSP files
	 */
	public long getServletReloadCheckPeriod() {
		return contextReloadCheckPeriod;
	}

	public long getSessionCheckPeriod() {
		return sessionCheckPeriod;
	}
}
