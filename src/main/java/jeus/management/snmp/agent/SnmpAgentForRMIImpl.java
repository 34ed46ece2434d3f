package jeus.management.snmp.agent;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;

import javax.management.Attribute;
import javax.management.AttributeNotFoundException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanServer;
import javax.management.MBeanServerDelegate;
import javax.management.MBeanServerNotification;
import javax.management.Notification;
import javax.management.NotificationBroadcaster;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.management.j2ee.statistics.Statistic;
import javax.management.j2ee.statistics.Stats;

import jeus.management.JMXConstants;
import jeus.management.snmp.core.AsnInteger;
import jeus.management.snmp.core.AsnNameValuePair;
import jeus.management.snmp.core.AsnObject;
import jeus.management.snmp.core.AsnOctets;
import jeus.management.snmp.core.LeafOIDListener;
import jeus.management.snmp.core.SnmpDispatcher;
import jeus.management.snmp.core.SnmpException;
import jeus.management.snmp.core.SnmpServer;
import jeus.security.base.SecurityCommonService;
import jeus.util.logging.JeusLogger;

/**
 * Serves the OIDs the adaptors register from MBean attributes. An MBean type ("JVMMBean") stands
 * for every MBean of the JEUS domain whose class implements an interface of that simple name (or
 * of that name with "Internal" before "MBean"), plus those named with putObjectName; instance
 * index n of a leaf OID is the n-th of them in name order. A leaf OID is in the dispatcher's MIB
 * only while its type has an MBean, so a walk sees only what exists. Attribute names of the form
 * "stat-field" read a field (count, current, highWaterMark, maxTime, ...) of a statistic in the
 * MBean's stats. The notifications of these MBeans are sent as traps.
 */
public class SnmpAgentForRMIImpl implements SnmpAgentForRMI, NotificationListener {
	private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.management");

	private static volatile SnmpAgentForRMIImpl instance;

	private volatile SnmpAgent agent;
	private final MBeanServer mbs;
	private final SnmpDispatcher dispatcher;
	private volatile SnmpServer server;

	private final Map<String, Set<String>> oidsByType = new ConcurrentHashMap<String, Set<String>>();
	private final Map<String, String[]> attributeByOid = new ConcurrentHashMap<String, String[]>();
	private final Map<String, Set<ObjectName>> namedObjects = new ConcurrentHashMap<String, Set<ObjectName>>();
	private final Map<ObjectName, Set<String>> discovered = new ConcurrentHashMap<ObjectName, Set<String>>();
	private final Set<String> registered = new HashSet<String>();

	SnmpAgentForRMIImpl(SnmpAgent agent, MBeanServer mbs, SnmpDispatcher dispatcher, SnmpServer server) {
		this.agent = agent;
		this.mbs = mbs;
		this.dispatcher = dispatcher;
		this.server = server;
		if (mbs != null) {
			try {
				mbs.addNotificationListener(MBeanServerDelegate.DELEGATE_NAME, this, null, null);
				for (ObjectName name : mbs.queryNames(new ObjectName(JMXConstants.DOMAIN_NAME + ":*"), null)) {
					discover(name);
				}
			} catch (Exception e) {
				logger.log(Level.WARNING, "SNMP agent cannot watch the MBean server", e);
			}
		}
		instance = this;
	}

	/**
	 * The agent of this server, or null before the SNMP agent has started.
	 */
	public static SnmpAgentForRMI getSnmpAgent() {
		return instance;
	}

	/**
	 * A restarted agent: the adaptors keep this object (SnmpSupport holds it for good), so it
	 * serves the new agent's port and settings with the MIB it has.
	 */
	void attach(SnmpAgent agent, SnmpServer server) {
		this.agent = agent;
		this.server = server;
	}

	public void addEventListener(String mbeanName, String oid) {
		oidsByType.computeIfAbsent(mbeanName, k -> ConcurrentHashMap.newKeySet()).add(oid);
		refresh(mbeanName);
	}

	public void putOID(String oid, String mbeanName, String attributeName) {
		String base = oid.endsWith(".0") ? oid.substring(0, oid.length() - 2) : oid;
		attributeByOid.put(base, new String[] { mbeanName, attributeName });
	}

	/**
	 * Drops every OID's attribute that putOID bound.
	 */
	public void removeAllOID() {
		attributeByOid.clear();
	}

	public void putObjectName(String mbeanName, ObjectName objectName) {
		namedObjects.computeIfAbsent(mbeanName, k -> ConcurrentHashMap.newKeySet()).add(objectName);
		refresh(mbeanName);
	}

	public void removeObjectName(String mbeanName, ObjectName objectName) {
		Set<ObjectName> names = namedObjects.get(mbeanName);
		if (names != null) {
			names.remove(objectName);
		}
		refresh(mbeanName);
	}

	public SnmpServer getSnmpServer() {
		return server;
	}

	public boolean isWorking() {
		return server.isRunning();
	}

	public void sendTrap(String trapOID, AsnNameValuePair[] pairs) {
		agent.sendTrap(trapOID, pairs);
	}

	// ------------------------------------------------------------ MBean discovery

	public void handleNotification(Notification notification, Object handback) {
		if (handback instanceof ObjectName) {
			trap((ObjectName) handback, notification);
			return;
		}
		if (!(notification instanceof MBeanServerNotification)) {
			return;
		}
		ObjectName name = ((MBeanServerNotification) notification).getMBeanName();
		if (!JMXConstants.DOMAIN_NAME.equals(name.getDomain())) {
			return;
		}
		if (MBeanServerNotification.REGISTRATION_NOTIFICATION.equals(notification.getType())) {
			discover(name);
		} else if (MBeanServerNotification.UNREGISTRATION_NOTIFICATION.equals(notification.getType())) {
			Set<String> types = discovered.remove(name);
			if (types != null) {
				for (String type : types) {
					refresh(type);
				}
			}
		}
	}

	private void discover(ObjectName name) {
		Set<String> types = new HashSet<String>();
		try {
			String className = mbs.getMBeanInfo(name).getClassName();
			Class<?> c = Class.forName(className, false, SnmpAgentForRMIImpl.class.getClassLoader());
			collectInterfaces(c, types);
		} catch (Throwable t) {
			return;
		}
		discovered.put(name, types);
		for (String type : types) {
			refresh(type);
		}
		try {
			if (mbs.isInstanceOf(name, NotificationBroadcaster.class.getName())) {
				mbs.addNotificationListener(name, this, null, name);
			}
		} catch (Exception e) {
			if (logger.isLoggable(Level.FINE)) {
				logger.log(Level.FINE, "SNMP agent cannot watch the notifications of " + name, e);
			}
		}
	}

	/**
	 * A notification of an MBean that an adaptor maps goes to the trap destinations: the trap OID
	 * is its group's OID with ".0", with the bindings objectName (group.1.n), the notification type
	 * (group.0.1) and its message (group.0.2).
	 */
	private void trap(ObjectName name, Notification notification) {
		Set<String> types = discovered.get(name);
		if (types == null || server == null || !server.isRunning()) {
			return;
		}
		for (Map.Entry<String, String[]> e : attributeByOid.entrySet()) {
			if ("objectName".equals(e.getValue()[1]) && types.contains(e.getValue()[0])) {
				String group = e.getKey().substring(0, e.getKey().lastIndexOf('.'));
				int index = instances(e.getValue()[0]).indexOf(name);
				agent.sendTrap(group + ".0", new AsnNameValuePair[] {
						new AsnNameValuePair(e.getKey() + "." + index, new AsnOctets(name.toString())),
						new AsnNameValuePair(group + ".0.1", new AsnOctets(notification.getType())),
						new AsnNameValuePair(group + ".0.2", new AsnOctets(String.valueOf(notification.getMessage()))) });
				return;
			}
		}
	}

	private static void collectInterfaces(Class<?> c, Set<String> types) {
		for (; c != null; c = c.getSuperclass()) {
			for (Class<?> i : c.getInterfaces()) {
				collectInterface(i, types);
			}
		}
	}

	private static void collectInterface(Class<?> i, Set<String> types) {
		if (i.getSimpleName().endsWith("InternalMBean")) {
			// the server's generation of an MBean: JDBCResourceInternalMBean is a JDBCResourceMBean
			types.add(i.getSimpleName().replace("InternalMBean", "MBean"));
		}
		if (i.getSimpleName().endsWith("MBean") && types.add(i.getSimpleName())) {
			for (Class<?> s : i.getInterfaces()) {
				collectInterface(s, types);
			}
		}
	}

	List<ObjectName> instances(String type) {
		TreeSet<ObjectName> names = new TreeSet<ObjectName>();
		Set<ObjectName> named = namedObjects.get(type);
		if (named != null) {
			names.addAll(named);
		}
		for (Map.Entry<ObjectName, Set<String>> e : discovered.entrySet()) {
			if (e.getValue().contains(type)) {
				names.add(e.getKey());
			}
		}
		return new ArrayList<ObjectName>(names);
	}

	/**
	 * Puts the type's leaf OIDs into the MIB while it has MBeans, and takes them out when it has
	 * none.
	 */
	private void refresh(String type) {
		Set<String> oids = oidsByType.get(type);
		if (oids == null) {
			return;
		}
		boolean present = !instances(type).isEmpty();
		synchronized (dispatcher) {
			for (String oid : oids) {
				int idx = oid.lastIndexOf('.');
				if (present && registered.add(oid)) {
					dispatcher.addEventListener(new AttributeListener(oid, type));
				} else if (!present && registered.remove(oid)) {
					dispatcher.removeEventListener(oid.substring(0, idx), oid.substring(idx + 1));
				}
			}
		}
	}

	// ------------------------------------------------------------ values

	private Object read(ObjectName name, String attribute) throws Exception {
		int dash = attribute.indexOf('-');
		if (dash > 0) {
			Stats stats = (Stats) mbs.getAttribute(name, "stats");
			Statistic statistic = findStatistic(stats, attribute.substring(0, dash));
			if (statistic == null) {
				throw new SnmpException(20);
			}
			Method getter = statistic.getClass().getMethod("get" + capitalize(attribute.substring(dash + 1)));
			return getter.invoke(statistic);
		}
		return mbs.getAttribute(name, attributeName(name, attribute));
	}

	private static Statistic findStatistic(Stats stats, String name) {
		if (stats == null) {
			return null;
		}
		for (String statName : stats.getStatisticNames()) {
			if (statName.equalsIgnoreCase(name)) {
				return stats.getStatistic(statName);
			}
		}
		return null;
	}

	/** The attribute as the MBean names it: as given, or with its first letter upper case. */
	private String attributeName(ObjectName name, String attribute) throws Exception {
		for (MBeanAttributeInfo info : mbs.getMBeanInfo(name).getAttributes()) {
			if (info.getName().equals(attribute)) {
				return attribute;
			}
		}
		return capitalize(attribute);
	}

	private MBeanAttributeInfo attributeInfo(ObjectName name, String attribute) throws Exception {
		String real = attributeName(name, attribute);
		for (MBeanAttributeInfo info : mbs.getMBeanInfo(name).getAttributes()) {
			if (info.getName().equals(real)) {
				return info;
			}
		}
		return null;
	}

	private static String capitalize(String s) {
		return s.isEmpty() ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1);
	}

	static AsnObject toAsn(Object value) {
		if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
			return new AsnInteger(((Number) value).longValue());
		}
		if (value instanceof Long) {
			long v = (Long) value;
			if (v >= Integer.MIN_VALUE && v <= Integer.MAX_VALUE) {
				return new AsnInteger(v);
			}
		}
		if (value == null) {
			return new AsnOctets("");
		}
		if (value.getClass().isArray()) {
			List<Object> list = new ArrayList<Object>();
			for (int i = 0; i < Array.getLength(value); i++) {
				list.add(Array.get(value, i));
			}
			return new AsnOctets(list.toString());
		}
		return new AsnOctets(String.valueOf(value));
	}

	private static Object fromAsn(AsnObject value, String type) throws SnmpException {
		String text = value instanceof AsnOctets ? value.toString() : null;
		long number = value instanceof AsnInteger ? ((AsnInteger) value).getValue() : 0;
		try {
			switch (type) {
				case "int" :
				case "java.lang.Integer" :
					return text != null ? Integer.valueOf(text.trim()) : Integer.valueOf((int) number);
				case "long" :
				case "java.lang.Long" :
					return text != null ? Long.valueOf(text.trim()) : Long.valueOf(number);
				case "boolean" :
				case "java.lang.Boolean" :
					return text != null ? Boolean.valueOf(text.trim()) : Boolean.valueOf(number != 0);
				case "java.lang.String" :
					return text != null ? text : String.valueOf(number);
				default :
					throw new SnmpException(7); // wrongType
			}
		} catch (NumberFormatException e) {
			throw new SnmpException(10); // wrongValue
		}
	}

	/**
	 * One leaf OID; instance ".n" is the n-th MBean of its type.
	 */
	private class AttributeListener implements LeafOIDListener {
		private final String oid;
		private final String type;
		/**
		 * {MBean, new value, old value or null} of each instance setValue took, the last on top. A
		 * request commits as many as it bound, from the top, so what a request that failed before its
		 * commits left stays below them.
		 */
		private final Deque<Object[]> pending = new ArrayDeque<Object[]>();
		/** Those commit applied, the last on top, for undo. */
		private final Deque<Object[]> committed = new ArrayDeque<Object[]>();

		AttributeListener(String oid, String type) {
			this.oid = oid;
			this.type = type;
		}

		public String getOID() {
			return oid;
		}

		public String getUniqueID() {
			return oid.substring(oid.lastIndexOf('.') + 1);
		}

		public void setCName(byte[] contextEngineID, byte[] contextName) {
		}

		private String attribute() throws SnmpException {
			String[] mapping = attributeByOid.get(oid);
			if (mapping == null) {
				throw new SnmpException(20);
			}
			return mapping[1];
		}

		private ObjectName target(String instanceOid) throws SnmpException {
			String rest = instanceOid.length() > oid.length() ? instanceOid.substring(oid.length() + 1) : "";
			int index;
			try {
				index = Integer.parseInt(rest);
			} catch (NumberFormatException e) {
				throw new SnmpException(20);
			}
			List<ObjectName> names = instances(type);
			if (index < 0 || index >= names.size()) {
				throw new SnmpException(20);
			}
			return names.get(index);
		}

		public AsnObject getValue(String instanceOid) throws SnmpException {
			String attribute = attribute();
			ObjectName name = target(instanceOid);
			if ("objectName".equals(attribute)) {
				return new AsnOctets(name.toString());
			}
			SecurityCommonService.loginCodeSubjectWithRuntimeException();
			try {
				return toAsn(read(name, attribute));
			} catch (SnmpException e) {
				throw e;
			} catch (AttributeNotFoundException e) {
				throw new SnmpException(20); // the MIB names an attribute this MBean does not have
			} catch (Exception e) {
				if (logger.isLoggable(Level.FINE)) {
					logger.log(Level.FINE, "SNMP read of " + name + " " + attribute + " failed", e);
				}
				throw new SnmpException(5);
			} finally {
				SecurityCommonService.logoutWithRuntimeException();
			}
		}

		public void setValue(String instanceOid, AsnObject value) throws SnmpException {
			String attribute = attribute();
			if (attribute.indexOf('-') > 0 || "objectName".equals(attribute)) {
				throw new SnmpException(17); // notWritable
			}
			ObjectName name = target(instanceOid);
			SecurityCommonService.loginCodeSubjectWithRuntimeException();
			try {
				MBeanAttributeInfo info = attributeInfo(name, attribute);
				if (info == null || !info.isWritable()) {
					throw new SnmpException(17);
				}
				if (!committed.isEmpty()) {
					// a new request: what the last one left is done with
					committed.clear();
					pending.clear();
				}
				Attribute pendingValue = new Attribute(info.getName(), fromAsn(value, info.getType()));
				for (Object[] p : pending) {
					if (p[0].equals(name)) {
						p[1] = pendingValue; // the same instance bound again: its last value
					}
				}
				pending.push(new Object[] { name, pendingValue,
						info.isReadable() ? new Attribute(info.getName(), mbs.getAttribute(name, info.getName())) : null });
			} catch (SnmpException e) {
				throw e;
			} catch (Exception e) {
				throw new SnmpException(5);
			} finally {
				SecurityCommonService.logoutWithRuntimeException();
			}
		}

		public void commit() throws SnmpException {
			Object[] p = pending.pop();
			apply((ObjectName) p[0], (Attribute) p[1], 14);
			committed.push(p);
		}

		public void undo() throws SnmpException {
			Object[] p = committed.pop();
			if (p[2] == null) {
				throw new SnmpException(15);
			}
			apply((ObjectName) p[0], (Attribute) p[2], 15);
		}

		private void apply(ObjectName name, Attribute attribute, int errorCode) throws SnmpException {
			SecurityCommonService.loginCodeSubjectWithRuntimeException();
			try {
				mbs.setAttribute(name, attribute);
			} catch (Exception e) {
				throw new SnmpException(errorCode);
			} finally {
				SecurityCommonService.logoutWithRuntimeException();
			}
		}

		public boolean isJustCommit() {
			return false;
		}

		public String getNextInstanceID(String instanceOid) {
			int next;
			if (instanceOid.equals(oid)) {
				next = 0;
			} else {
				String rest = instanceOid.substring(oid.length() + 1);
				int dot = rest.indexOf('.');
				try {
					int index = Integer.parseInt(dot < 0 ? rest : rest.substring(0, dot));
					next = index + 1;
				} catch (NumberFormatException e) {
					return null;
				}
			}
			return next < instances(type).size() ? oid + "." + next : null;
		}

		public String getFirstIndex() {
			return ".0";
		}
	}
}
