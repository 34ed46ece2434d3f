package jeus.management.j2ee;

import javax.management.ObjectName;

import jeus.management.JMXUtility;
import jeus.management.JeusManagementException;

/**
 * Managed object of a deployed EJB module. It goes under the server, or under the enterprise
 * application the module is part of; the MBeans of its beans go under it.
 */
public class EJBModule extends J2EEModule implements EJBModuleMBean {
	public static final String[] parentKeyMap = { "J2EEServer", "J2EEApplication" };

	private volatile String uri;

	private volatile String[] failedEjbs = new String[0];

	public EJBModule(ObjectName parent) {
		super(parent);
	}

	public String[] getejbs() {
		ObjectName name = getObjectName();
		ObjectName[] ejbs;
		try {
			ejbs = JMXUtility.queryEJBs(mbs, name.getKeyProperty("J2EEServer"), name.getKeyProperty("name"), null);
		} catch (JeusManagementException e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
		String[] result = new String[ejbs.length];
		for (int i = 0; i < ejbs.length; i++) {
			result[i] = ejbs[i].toString();
		}
		return result;
	}

	public String[] getFailedEjbs() {
		return failedEjbs;
	}

	/**
	 * The names of the beans the deployment of the module failed for.
	 */
	public void setFailedEjbs(String[] failedEjbs) {
		this.failedEjbs = failedEjbs;
	}

	public String getURI() {
		return uri;
	}

	public void setURI(String uri) {
		this.uri = uri;
	}
}
