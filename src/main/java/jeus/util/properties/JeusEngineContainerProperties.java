package jeus.util.properties;

public class JeusEngineContainerProperties extends JeusPropertyValues {
	/**
	 * How an engine container watches its manager: "beacon" (unset), "jmx", or "disable".
	 */
	public static final String CONTAINER_MONITOR_TYPE = getSystemProperty("jeus.container.monitor", null);
}
