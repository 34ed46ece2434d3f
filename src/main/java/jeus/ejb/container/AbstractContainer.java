package jeus.ejb.container;

import java.rmi.Remote;

import jeus.ejb.util.InstanceId;

/**
 * What every bean container has: its module and bean names, the class loader of its module, and
 * the remote objects that the IIOP servant locator looks up by object key.
 */
public abstract class AbstractContainer {
	protected String moduleName;
	protected String beanName;

	public String getModuleName() {
		return moduleName;
	}

	public String getBeanName() {
		return beanName;
	}

	/**
	 * The module and bean name, for example "shop/Customer". It identifies the bean across
	 * restarts, so durable timers are stored under it.
	 */
	public String getEJBId() {
		return moduleName + "/" + beanName;
	}

	public abstract ClassLoader getClassLoader();

	/**
	 * The home or EJB object exported over IIOP under the id, or null when it is gone.
	 */
	public abstract Remote getRemoteObject(InstanceId id);
}
