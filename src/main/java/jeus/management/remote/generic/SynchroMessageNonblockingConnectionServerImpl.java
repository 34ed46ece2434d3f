/*
 * Wraps a MessageConnectionServer so that every accepted connection comes back as a
 * ServerSynchroMessageNonblockingConnectionImpl built with this server's environment map. start,
 * stop and getAddress pass through to the wrapped server, and stop first runs an installed
 * interceptor's preStop hook.
 */
package jeus.management.remote.generic;

import com.sun.jmx.remote.generic.DefaultConfig;
import com.sun.jmx.remote.generic.ServerAdmin;
import com.sun.jmx.remote.generic.ServerSynchroMessageConnection;
import com.sun.jmx.remote.generic.SynchroMessageConnectionServer;

import java.io.IOException;
import java.util.Map;

import javax.management.remote.JMXServiceURL;
import javax.management.remote.generic.MessageConnectionServer;

import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_JMXRemote;

public class SynchroMessageNonblockingConnectionServerImpl implements SynchroMessageConnectionServer {

	private MessageConnectionServer msServer;

	private Map env;

	private SynchroMessageConnectionServerInterceptor interceptor;

	private final ServerAdmin serverAdmin;

	private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.jmx.jmxmp");

	public SynchroMessageNonblockingConnectionServerImpl(MessageConnectionServer msServer, Map env) {
		if (msServer == null) {
			throw new IllegalArgumentException("Null MessageConnectionServer");
		}
		this.msServer = msServer;
		this.env = env;
		serverAdmin = DefaultConfig.getServerAdmin(this.env);
	}

	public void start(Map env) throws IOException {
		if (logger.isLoggable(JeusMessage_JMXRemote._100_LEVEL)) {
			logger.log(JeusMessage_JMXRemote._100_LEVEL, JeusMessage_JMXRemote._100);
		}
		// The env given here goes only to the wrapped server; accepted connections keep using the
		// constructor's env.
		msServer.start(env);
	}

	public ServerSynchroMessageConnection accept() throws IOException {
		if (logger.isLoggable(JeusMessage_JMXRemote._101_LEVEL)) {
			logger.log(JeusMessage_JMXRemote._101_LEVEL, JeusMessage_JMXRemote._101);
		}
		// The returned wrapper is still UNCONNECTED and needs connect; a null connection from the
		// wrapped accept makes its constructor throw IllegalArgumentException.
		return new ServerSynchroMessageNonblockingConnectionImpl(msServer
				.accept(), env);
	}

	public void stop() throws IOException {
		if (logger.isLoggable(JeusMessage_JMXRemote._102_LEVEL)) {
			logger.log(JeusMessage_JMXRemote._102_LEVEL, JeusMessage_JMXRemote._102);
		}
		// The interceptor, if set, runs before the wrapped server stops.
		if (interceptor != null) {
			interceptor.preStop();
		}
		msServer.stop();
	}

	public JMXServiceURL getAddress() {
		return msServer.getAddress();
	}
	
	public MessageConnectionServer getAsynchronConnection() { 
		return msServer;
	}
	
	public void setInterceptor(
			SynchroMessageConnectionServerInterceptor interceptor) {
		// May be set or replaced at any time, or set to null to remove it; stop reads it once.
		this.interceptor = interceptor;
	}
}
