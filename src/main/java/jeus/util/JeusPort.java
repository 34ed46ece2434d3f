package jeus.util;

/**
 * The ports of a node, all counted from its base port. The base port is the jeus.baseport
 * property, or 9736; a server that listens elsewhere moves them all with setBasePort.
 */
public class JeusPort {
	public static volatile int JeusBase;

	public static volatile int JMS;

	/**
	 * The class download service; clients reach it through the base port (see ClassFTPConnection).
	 */
	public static volatile int ClassFTP;

	public static volatile int SystemEngine;

	public static volatile int SystemEngine_SSL;

	/**
	 * The central session server, which shares the base port.
	 */
	public static volatile int SessionServer;

	static {
		setBasePort(JeusBootstrapPropertyValues.getIntSystemProperty("jeus.baseport", 9736));
	}

	public static synchronized void setBasePort(int basePort) {
		JeusBase = basePort;
		SessionServer = basePort;
		JMS = basePort + 1;
		ClassFTP = basePort + 3;
		SystemEngine = basePort + 7;
		SystemEngine_SSL = basePort + 8;
	}
}
