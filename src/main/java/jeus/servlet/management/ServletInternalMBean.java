package jeus.servlet.management;

import jeus.management.j2ee.J2EEManagedObjectMBean;
import jeus.management.j2ee.StatisticsProvider;
import jeus.management.j2ee.servlet.ServletInfo;

/**
 * Management view of one servlet of a web module: its description and statistics, and
 * suspending/resuming it.
 */
public interface ServletInternalMBean extends J2EEManagedObjectMBean, StatisticsProvider {
	String J2EE_TYPE = "Servlet";
	String[] parentKeyMap = { "J2EEServer", "J2EEApplication", "WebModule" };

	/** The servlet's name, class, mappings and state. */
	ServletInfo getServletInfo();

	/** The mean time a request took in the servlet, in milliseconds. */
	long getAverageExecutionTime();

	/** Takes requests again after {@link #suspendServlet()}. */
	boolean resumeServlet();

	/** Answers the servlet's requests with 503 until it is resumed. */
	boolean suspendServlet();

	/** Starts the servlet's statistics anew. */
	void clearStatServlet();
}
