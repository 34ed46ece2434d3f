/*
 * Forwards each call made through a dynamic proxy to a JMX connection built on demand, so callers
 * keep one proxy while the connector behind it can be replaced. invoke routes the calls,
 * connection() builds or returns the cached connector under the instance lock, and close() drops
 * it so the next call builds a new one.
 */
package jeus.management.enterprise.agent;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;

import javax.management.MBeanServerConnection;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

import jeus.management.JMXConstants;
import jeus.security.base.Subject;
import jeus.util.HostInfo;

/**
 * An MBean server connection to a server's JMXMP connector that connects on first use. When a
 * call fails for the connection, it reconnects once and repeats the call, unless retry mode is
 * off (as while a server is being taken down on purpose).
 */
public class RemoteMBeanServerConnectionInvocationHandler implements InvocationHandler {
	/**
	 * Static and volatile: one changeRetryMode call switches retrying for every handler at once,
	 * and other threads see it without locking.
	 */
	private static volatile boolean retryMode = true;

	private final HostInfo hostInfo;
	private final Subject subject;
	/**
	 * Set together in connection() and cleared together in close(), both under the instance lock.
	 */
	private JMXConnector connector;
	private MBeanServerConnection connection;

	public RemoteMBeanServerConnectionInvocationHandler(HostInfo hostInfo, Subject subject) {
		this.hostInfo = hostInfo;
		this.subject = subject;
	}

	public static void changeRetryMode(boolean retry) {
		retryMode = retry;
	}

	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		// Object methods never reach the server; equals compares proxy identity, and the others
		// run on the handler itself.
		if (method.getDeclaringClass() == Object.class) {
			if ("equals".equals(method.getName())) {
				return proxy == args[0];
			}
			return method.invoke(this, args);
		}
		try {
			return method.invoke(connection(), args);
		} catch (InvocationTargetException e) {
			// Only an IOException from the target counts as a connection failure; any other cause,
			// or any failure while retry is off, is rethrown unwrapped.
			if (!(e.getCause() instanceof IOException) || !retryMode) {
				throw e.getCause();
			}
		}
		// Drops the broken connector so the next connection() builds a new one; a failure on this
		// single retry is thrown as is.
		close();
		try {
			return method.invoke(connection(), args);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}

	private synchronized MBeanServerConnection connection() throws IOException {
		if (connection == null) {
			Hashtable<String, Object> env = new Hashtable<String, Object>();
			if (subject != null) {
				env.put("jeus.subject", subject);
			}
			// Tells the JMX connector factory to look for the protocol provider in the server's
			// own package.
			env.put("jmx.remote.protocol.provider.pkgs", "jeus.management.remote.protocol");
			JMXServiceURL url = new JMXServiceURL(JMXConstants.JMX_CONNECTOR_SERVICE_URL_PREFIX
					+ hostInfo.composeServerAddress() + "/" + JMXConstants.JEUS7_MBEAN_SERVER_VIRTUALID);
			connector = JMXConnectorFactory.connect(url, env);
			connection = connector.getMBeanServerConnection();
		}
		return connection;
	}

	synchronized void close() {
		if (connector != null) {
			try {
				// A failing close is ignored, since both fields are cleared anyway.
				connector.close();
			} catch (IOException ignore) {
			}
		}
		connector = null;
		connection = null;
	}
}
