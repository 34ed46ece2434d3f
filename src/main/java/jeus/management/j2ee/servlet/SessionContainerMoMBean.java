package jeus.management.j2ee.servlet;

import javax.management.j2ee.statistics.Stats;

import jeus.management.j2ee.J2EEManagedObjectMBean;
import jeus.management.j2ee.StatisticsProvider;

/**
 * A session container of the web engine (stand-alone, central or distributed).
 */
public interface SessionContainerMoMBean extends J2EEManagedObjectMBean, StatisticsProvider {
	public static final String J2EE_TYPE = "JeusService";
	public static final String[] parentKeyMap = { "J2EEServer" };

	public Stats getstats();
}
