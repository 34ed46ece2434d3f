/*
 * Wraps one MBeanServerConnection and forwards every call to it unchanged, so callers use the same
 * interface for a local or a remote server. The static factories choose the connection. It is the
 * local MBean server when JMXManager is ready and no explicit provider URL is given, otherwise a
 * proxy from MBeanServerConnectionClientManager2 keyed by server address and subject. Because that
 * manager caches proxies, several instances may share one remote connection, and closeConnection
 * on any of them closes it for all.
 */
package jeus.management.enterprise.agent;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Set;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.InstanceAlreadyExistsException;
import javax.management.InstanceNotFoundException;
import javax.management.IntrospectionException;
import javax.management.InvalidAttributeValueException;
import javax.management.ListenerNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanRegistrationException;
import javax.management.MBeanServerConnection;
import javax.management.NotCompliantMBeanException;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectInstance;
import javax.management.ObjectName;
import javax.management.QueryExp;
import javax.management.ReflectionException;
import javax.naming.Context;

import jeus.management.ClientSideJMXUtility;
import jeus.management.JMXManager;
import jeus.security.base.AnonymousSubject;
import jeus.security.base.CodeSubject;
import jeus.security.base.Subject;
import jeus.security.spi.LoginService;
import jeus.util.HostInfo;

/**
 * The management view (MEJB) of a server as an MBean server connection: this server's own MBean
 * server when it runs here, otherwise the JMXMP connector of the server named by the JNDI
 * environment's provider URL (host[:port]), as the user of its principal and credentials, else of its
 * "jeus.subject", else as the user logged in on the calling thread.
 */
public class MEJBUtility implements MBeanServerConnection {
	/**
	 * Either the local MBeanServer itself or a cached proxy; it is fixed for the object's life.
	 */
	private final MBeanServerConnection connection;

	/**
	 * Private so instances come only from the factories, which pick the connection.
	 */
	private MEJBUtility(MBeanServerConnection connection) {
		this.connection = connection;
	}

	/**
	 * This server's MBean server, or the server named by the system properties
	 * java.naming.provider.url, java.naming.security.principal and .credentials.
	 */
	private static volatile ClusterChecker clusterChecker;

	/**
	 * The process (an engine container) that tells which nodes are in its working cluster.
	 */
	public static void setClusterChecker(ClusterChecker checker) {
		// Stored in a volatile field so a checker set by one thread is seen by others.
		clusterChecker = checker;
	}

	/**
	 * When the manager is not ready this falls to the table-based factory with no table, which
	 * tests readiness again and then goes remote.
	 */
	public static MEJBUtility getMEJBUtility() {
		if (JMXManager.isReady()) {
			return new MEJBUtility(JMXManager.getMbeanServer());
		}
		return getMEJBUtility(null);
	}

	public static MEJBUtility getMEJBUtility(Hashtable env) {
		// Hands getEnv a copy of the caller's table rather than the table itself; a null table
		// stays null.
		Hashtable e = ClientSideJMXUtility.getEnv(env == null ? null : new Hashtable(env), null, null, null);
		String provider = (String) e.get(Context.PROVIDER_URL);
		// Tests the caller's table, not the merged one, so only a provider URL the caller sets
		// forces a remote connection. A call with no table or no URL stays in-process while the
		// manager is ready.
		if (JMXManager.isReady() && (env == null || env.get(Context.PROVIDER_URL) == null)) {
			return new MEJBUtility(JMXManager.getMbeanServer());
		}
		String user = (String) e.get(Context.SECURITY_PRINCIPAL);
		String password = (String) e.get(Context.SECURITY_CREDENTIALS);
		// Principal and credentials count only together; with either one missing, the subject is
		// left to the next steps.
		Subject subject = user == null || password == null ? null : Subject.makeSubject(user, password);
		// else the subject the caller hands on (jeus.subject) or the user logged in on this thread
		if (subject == null)
			subject = (Subject) e.get("jeus.subject");
		// Falls back to the thread's logged-in subject unless it is anonymous or a code subject.
		// If that also fails, subject stays null, which the manager treats as an anonymous user.
		if (subject == null && !(LoginService.getCurrentSubject() instanceof AnonymousSubject)
				&& !(LoginService.getCurrentSubject() instanceof CodeSubject))
			subject = LoginService.getCurrentSubject();
		HostInfo hostInfo = HostInfo.fromServerAddressToHostInfo(provider);
		// The same address and subject give the same cached proxy, so repeated calls reuse one
		// connection rather than opening another.
		return new MEJBUtility(MBeanServerConnectionClientManager2.getInstance().get(hostInfo, subject));
	}

	/**
	 * Closes the connection to a remote server; a local MBean server stays as it is.
	 */
	public void closeConnection() {
		// close matches the proxy by identity. A local MBeanServer is never in the cache, so for
		// it this does nothing.
		MBeanServerConnectionClientManager2.getInstance().close(connection);
	}

	/**
	 * Every MBeanServerConnection method from here on passes its arguments to connection and
	 * returns its result or exception as they are. On a remote connection any of them can also
	 * fail with IOException.
	 */
	public ObjectInstance createMBean(String className, ObjectName name) throws ReflectionException, InstanceAlreadyExistsException, MBeanRegistrationException, MBeanException, NotCompliantMBeanException, IOException {
		return connection.createMBean(className, name);
	}

	public ObjectInstance createMBean(String className, ObjectName name, ObjectName loaderName) throws ReflectionException, InstanceAlreadyExistsException, MBeanRegistrationException, MBeanException, NotCompliantMBeanException, InstanceNotFoundException, IOException {
		return connection.createMBean(className, name, loaderName);
	}

	public ObjectInstance createMBean(String className, ObjectName name, Object[] params, String[] signature) throws ReflectionException, InstanceAlreadyExistsException, MBeanRegistrationException, MBeanException, NotCompliantMBeanException, IOException {
		return connection.createMBean(className, name, params, signature);
	}

	public ObjectInstance createMBean(String className, ObjectName name, ObjectName loaderName, Object[] params, String[] signature) throws ReflectionException, InstanceAlreadyExistsException, MBeanRegistrationException, MBeanException, NotCompliantMBeanException, InstanceNotFoundException, IOException {
		return connection.createMBean(className, name, loaderName, params, signature);
	}

	public void unregisterMBean(ObjectName name) throws InstanceNotFoundException, MBeanRegistrationException, IOException {
		connection.unregisterMBean(name);
	}

	public ObjectInstance getObjectInstance(ObjectName name) throws InstanceNotFoundException, IOException {
		return connection.getObjectInstance(name);
	}

	public Set<ObjectInstance> queryMBeans(ObjectName name, QueryExp query) throws IOException {
		return connection.queryMBeans(name, query);
	}

	/**
	 * With a null name and a null query this matches every MBean, as JMX defines.
	 */
	public Set<ObjectName> queryNames(ObjectName name, QueryExp query) throws IOException {
		return connection.queryNames(name, query);
	}

	public boolean isRegistered(ObjectName name) throws IOException {
		return connection.isRegistered(name);
	}

	public Integer getMBeanCount() throws IOException {
		return connection.getMBeanCount();
	}

	/**
	 * For a remote server the call goes over the connection picked at creation, whose cache key
	 * holds the subject chosen then. A later change of the thread's login does not switch it.
	 */
	public Object getAttribute(ObjectName name, String attribute) throws MBeanException, AttributeNotFoundException, InstanceNotFoundException, ReflectionException, IOException {
		return connection.getAttribute(name, attribute);
	}

	public AttributeList getAttributes(ObjectName name, String[] attributes) throws InstanceNotFoundException, ReflectionException, IOException {
		return connection.getAttributes(name, attributes);
	}

	public void setAttribute(ObjectName name, Attribute attribute) throws InstanceNotFoundException, AttributeNotFoundException, InvalidAttributeValueException, MBeanException, ReflectionException, IOException {
		connection.setAttribute(name, attribute);
	}

	public AttributeList setAttributes(ObjectName name, AttributeList attributes) throws InstanceNotFoundException, ReflectionException, IOException {
		return connection.setAttributes(name, attributes);
	}

	public Object invoke(ObjectName name, String operationName, Object[] params, String[] signature) throws InstanceNotFoundException, MBeanException, ReflectionException, IOException {
		return connection.invoke(name, operationName, params, signature);
	}

	public String getDefaultDomain() throws IOException {
		return connection.getDefaultDomain();
	}

	public String[] getDomains() throws IOException {
		return connection.getDomains();
	}

	public void addNotificationListener(ObjectName name, NotificationListener listener, NotificationFilter filter, Object handback) throws InstanceNotFoundException, IOException {
		connection.addNotificationListener(name, listener, filter, handback);
	}

	public void addNotificationListener(ObjectName name, ObjectName listener, NotificationFilter filter, Object handback) throws InstanceNotFoundException, IOException {
		connection.addNotificationListener(name, listener, filter, handback);
	}

	public void removeNotificationListener(ObjectName name, ObjectName listener) throws InstanceNotFoundException, ListenerNotFoundException, IOException {
		connection.removeNotificationListener(name, listener);
	}

	public void removeNotificationListener(ObjectName name, ObjectName listener, NotificationFilter filter, Object handback) throws InstanceNotFoundException, ListenerNotFoundException, IOException {
		connection.removeNotificationListener(name, listener, filter, handback);
	}

	/**
	 * Removes every registration of listener on name, whatever filter and handback it was added
	 * with; the four-argument form below removes only the matching one.
	 */
	public void removeNotificationListener(ObjectName name, NotificationListener listener) throws InstanceNotFoundException, ListenerNotFoundException, IOException {
		connection.removeNotificationListener(name, listener);
	}

	public void removeNotificationListener(ObjectName name, NotificationListener listener, NotificationFilter filter, Object handback) throws InstanceNotFoundException, ListenerNotFoundException, IOException {
		connection.removeNotificationListener(name, listener, filter, handback);
	}

	public MBeanInfo getMBeanInfo(ObjectName name) throws InstanceNotFoundException, IntrospectionException, ReflectionException, IOException {
		return connection.getMBeanInfo(name);
	}

	public boolean isInstanceOf(ObjectName name, String className) throws InstanceNotFoundException, IOException {
		return connection.isInstanceOf(name, className);
	}
}
