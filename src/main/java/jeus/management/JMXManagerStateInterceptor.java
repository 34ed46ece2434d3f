package jeus.management;

import jeus.management.remote.generic.SynchroMessageConnectionServerInterceptor;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_JMXRemote;

/**
 * Logs the stop of the JMX connector's connection server, which is the end of remote management
 * of this server.
 */
public class JMXManagerStateInterceptor implements SynchroMessageConnectionServerInterceptor {
	private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.jmx.jmxmp");

	public void preStop() {
		if (logger.isLoggable(JeusMessage_JMXRemote._102_LEVEL)) {
			logger.log(JeusMessage_JMXRemote._102_LEVEL, JeusMessage_JMXRemote._102);
		}
	}
}
