package jeus.management.j2ee.monitor;

/**
 * Source of one monitored value. MonitorHandler polls getMonitorValue and asks for the cause text
 * when the value passes the warning or fatal level.
 */
public interface DataProvider {
	public Object getMonitorValue();

	public String getFatalCause(MonitorHandler handler);

	public String getWarningCause(MonitorHandler handler);
}
