package jeus.management.enterprise.agent;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.management.MBeanServerConnection;

import jeus.security.base.Subject;
import jeus.util.HostInfo;

/**
 * Keeps one MBean server connection per server address and subject (user and credentials), for tools
 * and other processes.
 */
public class MBeanServerConnectionClientManager2 {
	private static final MBeanServerConnectionClientManager2 instance = new MBeanServerConnectionClientManager2();

	private final Map<List<Object>, Object[]> connections = new ConcurrentHashMap<List<Object>, Object[]>();

	protected MBeanServerConnectionClientManager2() {
	}

	public static MBeanServerConnectionClientManager2 getInstance() {
		return instance;
	}

	/**
	 * The connection to the server at hostInfo as subject (null for an anonymous user). It
	 * connects on first use.
	 */
	public synchronized MBeanServerConnection get(HostInfo hostInfo, Subject subject) {
		List<Object> key = Arrays.<Object>asList(hostInfo.composeServerAddress(), subject);
		Object[] entry = connections.get(key);
		if (entry == null) {
			RemoteMBeanServerConnectionInvocationHandler handler = new RemoteMBeanServerConnectionInvocationHandler(
					hostInfo, subject);
			MBeanServerConnection proxy = (MBeanServerConnection) Proxy.newProxyInstance(
					MBeanServerConnection.class.getClassLoader(), new Class[] { MBeanServerConnection.class }, handler);
			entry = new Object[] { handler, proxy };
			connections.put(key, entry);
		}
		return (MBeanServerConnection) entry[1];
	}

	/**
	 * Closes the given connection if it is one of these and forgets it.
	 */
	public void close(MBeanServerConnection connection) {
		for (Map.Entry<List<Object>, Object[]> e : connections.entrySet()) {
			if (e.getValue()[1] == connection) {
				connections.remove(e.getKey());
				((RemoteMBeanServerConnectionInvocationHandler) e.getValue()[0]).close();
			}
		}
	}

	/**
	 * Closes every connection.
	 */
	public void closeAll() {
		for (Object[] entry : connections.values()) {
			((RemoteMBeanServerConnectionInvocationHandler) entry[0]).close();
		}
		connections.clear();
	}
}
