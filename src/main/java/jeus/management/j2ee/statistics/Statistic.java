package jeus.management.j2ee.statistics;

/**
 * A JSR-77 statistic that also gives a short name and its values in a short form, for console
 * tables and notifications.
 */
public interface Statistic extends javax.management.j2ee.statistics.Statistic {
	public String getShortName();

	public String getShortStats();
}
