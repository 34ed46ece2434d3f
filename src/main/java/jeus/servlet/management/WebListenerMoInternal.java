/*
 * Exposes one connector as a JMX managed object and keeps the connector and its connection
 * descriptor for later calls. Getters report the port, the secure flag and the read timeouts,
 * setters change the timeouts, and suspend and resume drive the thread pools of a WebtoB
 * connector. The static createMBean builds the instance, sets its type and registers it through
 * the inherited support. The permission hooks derive an info permission and a control permission
 * from the parent's permission name, and these guard most getters and setters. Child ObjectNames
 * passed to addChild are also kept in a local list, which getThreadPools and getPoolByName read.
 */
package jeus.servlet.management;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Vector;

import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;

import jeus.management.JMXUtility;
import jeus.management.JeusManagementException;
import jeus.management.j2ee.J2EEManagedObject;
import jeus.management.j2ee.J2EEManagedObjectMBean;
import jeus.management.j2ee.J2EEManagedObjectSupport;
import jeus.management.j2ee.servlet.WJPConnectionInfo;
import jeus.security.base.SecurityCommonService;
import jeus.security.resource.ResourcePermission;
import jeus.security.util.PermissionMaker;
import jeus.servlet.connection.Connector;
import jeus.servlet.connection.WebtoBConnector;
import jeus.servlet.engine.ThreadPoolManager;
import jeus.servlet.engine.WebtoBThreadPoolManager;
import jeus.servlet.engine.descriptor.ConnectionDescriptor;
import jeus.servlet.logger.message.JeusMessage_WebContainer0;
import jeus.util.JeusException;
import jeus.util.message.JeusMessageBundles;

public class WebListenerMoInternal extends J2EEManagedObjectSupport implements WebListenerMoInternalMBean {
	/**
	 * The constructor casts the passed object to Connector, so any other type fails there with a
	 * ClassCastException.
	 */
	private Connector target;
	/**
	 * Fetched once in the constructor; the timeout getters and setters all go through this
	 * descriptor instance.
	 */
	private ConnectionDescriptor desc;
	/**
	 * Null until setType runs; createMBean sets it before registering, so getType has a value once
	 * the MBean is visible.
	 */
	private String type;

	/**
	 * Child ObjectNames in the order they were added; the raw Vector is read back by casting each
	 * element to ObjectName.
	 */
	private Vector threadPools = new Vector();

	/**
	 * Both permissions stay null until makePermissions runs, and every security check in this
	 * class passes one of them.
	 */
	private ResourcePermission webListenerInfoPermission;
	private ResourcePermission webListenerControlPermission;

	/**
	 * The constructor of WebListenerMoInternal.
	 * 
	 * @param _target
	 *            The target connector instance of which MBean this is
	 * @param _parent
	 *            The ObjectName of the parent MBean
	 */
	public WebListenerMoInternal(Object _target, ObjectName _parent) {
		super(_parent);
		target = (Connector) _target;
		desc = target.getConnectionDescriptor();
	}

	public String[] getThreadPools() throws Exception {
		SecurityCommonService.checkPermissionWithRuntimeException(webListenerInfoPermission);
		return JMXUtility.getAsStringArray(threadPools);
	}

	/**
	 * Linear scan that returns the first child whose "name" key equals poolId, or null if none
	 * match; a child without that key gives getKeyProperty a null result, and the equals call then
	 * throws NullPointerException.
	 */
	public ObjectName getPoolByName(String poolId) {
		Enumeration e = threadPools.elements();

		while (e.hasMoreElements()) {
			ObjectName objName = (ObjectName) e.nextElement();
			if (objName.getKeyProperty("name").equals(poolId))
				return objName;
		}

		return null;
	}

	/**
	 * Only a WebtoB connector that uses NIO yields a list; a WebtoB connector without NIO and any
	 * other connector type each throw JeusManagementException, with different messages.
	 */
	public Collection<WJPConnectionInfo> getWJPConnectionInformations() throws JeusManagementException {
		if ((target instanceof WebtoBConnector)) {
			WebtoBConnector webtoBConnector = (WebtoBConnector) target;
			if (!(webtoBConnector.getConnectionDescriptor().isUseNio())) {
				throw new JeusManagementException(JeusMessageBundles.getMessage(JeusMessage_WebContainer0._1552));
			}
			return webtoBConnector.getWJPConnectionInfoList();
		}
		throw new JeusManagementException(JeusMessageBundles.getMessage(JeusMessage_WebContainer0._1551));
	}

	/**
	 * Returns the type of this connector.
	 * 
	 * @return The type of this WebListener
	 */
	public String getType() throws Exception {
		// checking security
		SecurityCommonService.checkPermissionWithRuntimeException(webListenerInfoPermission);

		return type;
	}

	public static J2EEManagedObject createMBean(String id, ObjectName parent, Object target, String _type)
			throws InstanceAlreadyExistsException {
		// The type is set before registration so it is already in place when the MBean becomes
		// reachable.
		WebListenerMoInternal self = new WebListenerMoInternal(target, parent);
		self.setType(_type);
		
		return self.createMBean(id, "JeusService", parent, parentKeyMap, "WebListener");
	}

	/**
	 * The parent is reached through a JMX proxy on parentObjectName; for example, parent
	 * permission "a.b" and name "L1" give "a.b.webListener.L1".
	 */
	protected String initPermissionName() {
		J2EEManagedObjectMBean module = JMXUtility.getProxy(mbs, parentObjectName,
				J2EEManagedObjectMBean.class, false);
		String name = module.getPermissionName();
		name = name + ".webListener." + myNameString;
		return name;
	}

	protected void makePermissions() {
		// The inherited setup runs first, then both permissions are built from permissionName with
		// the actions "webListenerInfo" and "webListenerControl".
		super.makePermissions();
		webListenerInfoPermission = PermissionMaker.makeResourcePermission(permissionName, "webListenerInfo");
		webListenerControlPermission = PermissionMaker.makeResourcePermission(permissionName, "webListenerControl");
	}

	public void setType(String _type) {
		type = _type;
	}

	/**
	 * Keeps the local list in step with the inherited child bookkeeping.
	 */
	public void addChild(ObjectName pChild) {
		threadPools.add(pChild);
		super.addChild(pChild);
	}

	public void removeChild(ObjectName pChild) {
		// Removing a name that was never added leaves the Vector unchanged before the call is
		// passed on.
		threadPools.remove(pChild);
		super.removeChild(pChild);
	}

	public int getPort() throws Exception {

		SecurityCommonService.checkPermissionWithRuntimeException(webListenerInfoPermission);
		return target.getPort();
	}

	public boolean isSecure() {
		return target.isSecure();
	}

	public int getpostdataReadTimeout() {
		SecurityCommonService.checkPermissionWithRuntimeException(webListenerInfoPermission);
		return desc.getPostdataReadTimeout();
	}

	public int getreadTimeout() {
		SecurityCommonService.checkPermissionWithRuntimeException(webListenerInfoPermission);
		return desc.getReadTimeout();
	}

	/**
	 * The reconnect timeout is not stored: this getter returns 0 and the deprecated setter below
	 * discards its argument.
	 */
	public long getreconnectTimeout() {
		return 0;
	}

	public void setpostdataReadTimeout(int value) {
		SecurityCommonService.checkPermissionWithRuntimeException(webListenerControlPermission);
		desc.setPostdataReadTimeout(value);
	}

	public void setreadTimeout(int value) {
		// checking security
		SecurityCommonService.checkPermissionWithRuntimeException(webListenerControlPermission);
		desc.setReadTimeout(value);
	}

	@Deprecated
	public void setreconnectTimeout(long value) {
	}

	/**
	 * A connector that is not WebtoB returns without doing anything, and a WebtoB connector using
	 * NIO throws JeusException. Otherwise each pool is cast to WebtoBThreadPoolManager and
	 * suspended in array order; if one pool throws, the pools after it are left untouched.
	 */
	public void suspend() throws JeusException {
		if (!(target instanceof WebtoBConnector)) {
			return;
		}
		ConnectionDescriptor connectionDescriptor = target.getConnectionDescriptor();
		if (connectionDescriptor.isUseNio()) {
			throw new JeusException(JeusMessageBundles.getMessage(JeusMessage_WebContainer0._1555));
		}
		ThreadPoolManager[] tpools = target.getThreadPoolManager();
		WebtoBThreadPoolManager tpm;
		for (ThreadPoolManager tpool : tpools) {
			tpm = (WebtoBThreadPoolManager) tpool;
			tpm.suspend();
		}
	}

	/**
	 * Follows the same steps as suspend but resumes each pool, and signals the NIO case with
	 * JeusManagementException.
	 */
	public void resume() throws JeusManagementException {
		if (!(target instanceof WebtoBConnector)) {
			return;
		}
		ConnectionDescriptor connectionDescriptor = target.getConnectionDescriptor();
		if (connectionDescriptor.isUseNio()) {
			throw new JeusManagementException(JeusMessageBundles.getMessage(JeusMessage_WebContainer0._1556));
		}
		ThreadPoolManager[] tpools = target.getThreadPoolManager();
		WebtoBThreadPoolManager tpm;
		for (ThreadPoolManager tpool : tpools) {
			tpm = (WebtoBThreadPoolManager) tpool;
			tpm.resume();
		}
	}

}
