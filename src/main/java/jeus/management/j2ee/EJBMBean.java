package jeus.management.j2ee;

import javax.management.j2ee.statistics.Stats;

/**
 * An enterprise bean (JSR-77 EJB) and its statistics.
 */
public interface EJBMBean extends J2EEManagedObjectMBean, StatisticsProvider {
	public static final String[] parentKeyMap = { "J2EEServer", "J2EEApplication", "EJBModule" };

	public Stats getstats();
}
