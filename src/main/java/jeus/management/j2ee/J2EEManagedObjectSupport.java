package jeus.management.j2ee;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.management.InstanceAlreadyExistsException;
import javax.management.InstanceNotFoundException;
import javax.management.ListenerNotFoundException;
import javax.management.MBeanNotificationInfo;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.NotificationEmitter;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.management.StandardEmitterMBean;

import jeus.management.JMXConstants;
import jeus.management.JMXManager;
import jeus.management.JMXManagerException;
import jeus.management.JMXUtility;
import jeus.management.enterprise.support.NotificationBroadcasterSupport;
import jeus.management.j2ee.monitor.DataProvider;
import jeus.management.j2ee.monitor.MonitorHandler;
import jeus.security.util.PermissionMaker;
import jeus.util.ErrorMsgManager;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_JMX;

/**
 * Base of the server's managed objects. createMBean builds the JSR-77 name (domain JEUS, keys
 * j2eeType, name, JMXManager, jeusType and the parent's keys named by parentKeyMap), works out the
 * permission name, registers the object in the JMXManager's MBean server and tells a local parent
 * about its new child. Objects of this server are kept in a table by name, so a parent finds its
 * Java object and destroyMBean can take the children down first.
 */
public abstract class J2EEManagedObjectSupport extends J2EEManagedObject implements NotificationEmitter {
	protected static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.management");

	private static final Map<ObjectName, J2EEManagedObjectSupport> localObjects =
			new ConcurrentHashMap<ObjectName, J2EEManagedObjectSupport>();

	protected String permissionName;
	protected Permission getstatsPermission;
	protected Permission readPropertiesPermission;

	private final NotificationBroadcasterSupport broadcaster;
	protected final AtomicLong sequence = new AtomicLong();
	private final List<ObjectName> children = new ArrayList<ObjectName>();
	private List monitorList;
	private String j2eeType;
	private String jeusType;
	private int parentType;

	private volatile int state = StateManageable.STOPPED;
	private long startTime;

	public J2EEManagedObjectSupport() {
		this(new NotificationBroadcasterSupport());
	}

	public J2EEManagedObjectSupport(ObjectName parent) {
		this();
		this.parentObjectName = parent;
	}

	public J2EEManagedObjectSupport(NotificationBroadcasterSupport broadcaster) {
		this.broadcaster = broadcaster;
	}

	/**
	 * Gives the permission name of this object, usually the parent's permission name extended by
	 * this object's type and name. Runs after the name is known and before registration.
	 */
	protected abstract String initPermissionName() throws JMXManagerException;

	/**
	 * Builds the permissions checked by the operations; subclasses add theirs after this.
	 */
	protected void makePermissions() {
		getstatsPermission = PermissionMaker.makeResourcePermission(permissionName, "getstats");
		readPropertiesPermission = PermissionMaker.makeResourcePermission(permissionName, "readProperties");
	}

	/**
	 * The parent's permission name (when the parent is registered here) plus "." + j2eeType + "."
	 * + name, or "jeus." + j2eeType + "." + name without one.
	 */
	protected String initDefaultPermission() {
		String prefix = "jeus";
		if (parentObjectName != null && mbs != null && mbs.isRegistered(parentObjectName)) {
			J2EEManagedObjectMBean parent = JMXUtility.getProxy(mbs, parentObjectName, J2EEManagedObjectMBean.class, false);
			prefix = parent.getPermissionName();
		}
		return prefix + "." + j2eeType + "." + myNameString;
	}

	public String getPermissionName() {
		return permissionName;
	}

	/**
	 * 0: created with no parent, 1: the parent is the domain MBean of the admin server, 2: the
	 * parent is this server's MBean.
	 */
	public int getParentType() {
		return parentType;
	}

	protected void setParentType(int parentType) {
		this.parentType = parentType;
	}

	public String getJ2EEType() {
		return j2eeType;
	}

	public String getJeusType() {
		return jeusType;
	}

	/**
	 * Extra key properties for the ObjectName; called while the name is built.
	 */
	protected void setAdditionalNameProperties(Map prop) {
	}

	/**
	 * Runs once the object is registered.
	 */
	protected void postCreation(boolean registrationDone) throws Exception {
	}

	public J2EEManagedObject createMBean(String name, String j2eeType, ObjectName parent, String[] parentKeyMap,
			String jeusType) throws InstanceAlreadyExistsException {
		MBeanServer server = JMXManager.getMbeanServer();
		if (server == null) {
			throw new IllegalStateException(ErrorMsgManager.getErrorStringMessage(JeusMessage_JMX.JMX_13));
		}
		if (name == null) {
			throw new IllegalArgumentException(ErrorMsgManager.getErrorStringMessage(JeusMessage_JMX.JMX_15));
		}
		this.mbs = server;
		this.j2eeType = j2eeType;
		this.jeusType = jeusType;
		this.parentObjectName = parent;
		this.myNameString = JMXUtility.toMbeanName(name);

		try {
			myObjectName = makeObjectName(parent, parentKeyMap);
			if (logger.isLoggable(JeusMessage_JMX.JMX_11_LEVEL)) {
				logger.log(JeusMessage_JMX.JMX_11_LEVEL, JeusMessage_JMX.JMX_11, myObjectName);
			}
			permissionName = initPermissionName();
			makePermissions();
			mbs.registerMBean(new StandardEmitterMBean(this, findMBeanInterface(), this), myObjectName);
		} catch (InstanceAlreadyExistsException e) {
			throw e;
		} catch (Exception e) {
			logger.log(JeusMessage_JMX.JMX_14_LEVEL, JeusMessage_JMX.JMX_14, e);
			throw new IllegalStateException(e.getMessage(), e);
		}
		localObjects.put(myObjectName, this);

		J2EEManagedObjectSupport parentObject = parent == null ? null : localObjects.get(parent);
		if (parentObject != null) {
			try {
				parentObject.addChild(myObjectName);
			} catch (RuntimeException e) {
				logger.log(JeusMessage_JMX.JMX_16_LEVEL, JeusMessage_JMX.JMX_16, new Object[] { parent, myObjectName }, e);
			}
		}
		try {
			postCreation(true);
		} catch (Exception e) {
			logger.log(JeusMessage_JMX.JMX_14_LEVEL, JeusMessage_JMX.JMX_14, e);
		}
		return this;
	}

	/**
	 * Like createMBean, but first removes an MBean already registered under the same name.
	 */
	public J2EEManagedObject reCreateMBean(String name, String j2eeType, ObjectName parent, String[] parentKeyMap,
			String jeusType) throws InstanceAlreadyExistsException {
		MBeanServer server = JMXManager.getMbeanServer();
		if (server != null && name != null) {
			this.j2eeType = j2eeType;
			this.jeusType = jeusType;
			this.myNameString = JMXUtility.toMbeanName(name);
			try {
				ObjectName old = makeObjectName(parent, parentKeyMap);
				J2EEManagedObjectSupport oldObject = localObjects.get(old);
				if (oldObject != null) {
					oldObject.destroyMBean();
				} else if (server.isRegistered(old)) {
					server.unregisterMBean(old);
				}
			} catch (Exception e) {
				logger.log(JeusMessage_JMX.JMX_20_LEVEL, JeusMessage_JMX.JMX_20, name, e);
			}
		}
		return createMBean(name, j2eeType, parent, parentKeyMap, jeusType);
	}

	private ObjectName makeObjectName(ObjectName parent, String[] parentKeyMap) throws MalformedObjectNameException {
		Hashtable<String, String> keys = new Hashtable<String, String>();
		keys.put(JMXConstants.J2EE_TYPE_KEY, j2eeType);
		keys.put(JMXConstants.NAME_KEY, myNameString);
		String manager = JMXManager.getManagerName();
		if (manager != null) {
			keys.put(JMXConstants.JMX_MANAGER_KEY, JMXUtility.toMbeanName(manager));
		}
		if (jeusType != null) {
			keys.put(JMXConstants.JEUS_TYPE_KEY, jeusType);
		}
		if (JMXConstants.SERVER_KEY.equals(j2eeType)) {
			keys.put(JMXConstants.TARGETABLE_KEY, "true");
		}
		if (parent != null) {
			String parentJ2eeType = parent.getKeyProperty(JMXConstants.J2EE_TYPE_KEY);
			if (JMXConstants.DOMAIN_KEY.equals(parentJ2eeType)) {
				keys.put(JMXConstants.DOMAIN_KEY, parent.getKeyProperty(JMXConstants.NAME_KEY));
			}
			if (parentKeyMap != null) {
				for (String key : parentKeyMap) {
					String value = key.equals(parentJ2eeType) ? parent.getKeyProperty(JMXConstants.NAME_KEY)
							: parent.getKeyProperty(key);
					if (value != null) {
						keys.put(key, value);
					}
				}
			}
		}
		setAdditionalNameProperties(keys);
		return new ObjectName(JMXConstants.DOMAIN_NAME, keys);
	}

	/**
	 * The management interface: the first interface named "...MBean" found from the concrete
	 * class upwards.
	 */
	private Class findMBeanInterface() {
		for (Class c = getClass(); c != null; c = c.getSuperclass()) {
			for (Class i : c.getInterfaces()) {
				if (i.getName().endsWith("MBean")) {
					return i;
				}
			}
		}
		return J2EEManagedObjectMBean.class;
	}

	public void destroyMBean() {
		if (myObjectName == null) {
			return;
		}
		ObjectName name = myObjectName;
		if (logger.isLoggable(JeusMessage_JMX.JMX_19_LEVEL)) {
			logger.log(JeusMessage_JMX.JMX_19_LEVEL, JeusMessage_JMX.JMX_19, name);
		}
		List<ObjectName> childList;
		synchronized (children) {
			childList = new ArrayList<ObjectName>(children);
		}
		for (ObjectName child : childList) {
			J2EEManagedObjectSupport childObject = localObjects.get(child);
			if (childObject != null) {
				childObject.destroyMBean();
			}
		}
		if (monitorList != null) {
			MonitorHandler.unregister(monitorList);
			monitorList = null;
		}
		J2EEManagedObjectSupport parentObject = parentObjectName == null ? null : localObjects.get(parentObjectName);
		if (parentObject != null) {
			try {
				parentObject.removeChild(name);
			} catch (RuntimeException e) {
				logger.log(JeusMessage_JMX.JMX_18_LEVEL, JeusMessage_JMX.JMX_18, name, e);
			}
		}
		localObjects.remove(name);
		try {
			mbs.unregisterMBean(name);
		} catch (InstanceNotFoundException e) {
			if (logger.isLoggable(JeusMessage_JMX.JMX_17_LEVEL)) {
				logger.log(JeusMessage_JMX.JMX_17_LEVEL, JeusMessage_JMX.JMX_17, name);
			}
		} catch (Exception e) {
			logger.log(JeusMessage_JMX.JMX_20_LEVEL, JeusMessage_JMX.JMX_20, name, e);
		}
		myObjectName = null;
	}

	public void addChild(ObjectName child) {
		synchronized (children) {
			if (!children.contains(child)) {
				children.add(child);
			}
		}
	}

	public void removeChild(ObjectName child) {
		synchronized (children) {
			children.remove(child);
		}
	}

	/**
	 * Adds a handler for provider to list (a new list when null) if the warning or fatal level of
	 * the keys is configured, and returns the list.
	 */
	protected List addHandler(List list, String warningKey, String fatalKey, DataProvider provider) {
		if (list == null) {
			list = new ArrayList();
		}
		MonitorHandler handler = MonitorHandler.create(warningKey, fatalKey, provider);
		if (handler != null) {
			list.add(handler);
		}
		return list;
	}

	/**
	 * Replaces the handlers polled for this object.
	 */
	protected void setMonitorList(List list) {
		if (monitorList != null) {
			MonitorHandler.unregister(monitorList);
		}
		monitorList = list;
		if (list != null) {
			MonitorHandler.register(list);
		}
	}

	// ---------------------------------------------------------------- notifications

	public NotificationBroadcasterSupport getNotificationBroadcasterSupport() {
		return broadcaster;
	}

	/**
	 * Sends a J2eeNotificationImpl of the given type, with this MBean's name as source.
	 */
	public void sendNotification(String type, String message, Object userData) {
		broadcaster.sendNotification(
				new J2eeNotificationImpl(type, myObjectName, sequence.incrementAndGet(), message, userData));
	}

	public void addNotificationListener(NotificationListener listener, NotificationFilter filter, Object handback) {
		broadcaster.addNotificationListener(listener, filter, handback);
	}

	public void removeNotificationListener(NotificationListener listener) throws ListenerNotFoundException {
		broadcaster.removeNotificationListener(listener);
	}

	public void removeNotificationListener(NotificationListener listener, NotificationFilter filter, Object handback)
			throws ListenerNotFoundException {
		broadcaster.removeNotificationListener(listener, filter, handback);
	}

	public MBeanNotificationInfo[] getNotificationInfo() {
		return broadcaster.getNotificationInfo();
	}

	// ---------------------------------------------------------------- state (JSR-77)

	public int getstate() {
		return state;
	}

	public long getstartTime() {
		return startTime;
	}

	/**
	 * Sets the state the object has come to by other means than start and stop (a deployed
	 * module by its deployment); RUNNING starts the running time anew.
	 */
	public void setState(int state) {
		this.state = state;
		if (state == StateManageable.RUNNING) {
			startTime = System.currentTimeMillis();
		}
	}

	public void start() throws Exception {
		if (state != StateManageable.STOPPED && state != StateManageable.FAILED) {
			throw new IllegalStateException(
					ErrorMsgManager.getErrorStringMessage(JeusMessage_JMX.JMX_21, state, myObjectName));
		}
		state = StateManageable.STARTING;
		try {
			preStart();
			state = StateManageable.RUNNING;
			startTime = System.currentTimeMillis();
			postStart();
		} catch (Exception e) {
			state = StateManageable.FAILED;
			throw e;
		}
	}

	public void startRecursive() throws Exception {
		start();
	}

	public void stop() throws Exception {
		if (state != StateManageable.RUNNING && state != StateManageable.FAILED && state != StateManageable.STARTING) {
			throw new IllegalStateException(
					ErrorMsgManager.getErrorStringMessage(JeusMessage_JMX.JMX_22, state, myObjectName));
		}
		state = StateManageable.STOPPING;
		try {
			preStop();
			state = StateManageable.STOPPED;
			postStop();
		} catch (Exception e) {
			state = StateManageable.FAILED;
			throw e;
		}
	}

	protected void preStart() throws Exception {
	}

	protected void postStart() throws Exception {
	}

	protected void preStop() throws Exception {
	}

	protected void postStop() throws Exception {
	}
}
