/*
 * Publishes a connector's managed connection factory as a management bean and hands the raw
 * factory back on request. Creation rethrows any failure unchecked. undeploy closes the factory's
 * log writer and destroys the bean even when getting the writer fails. Its permission name has the
 * form parent + ".managed_connection_factory." + name.
 */
package jeus.management.j2ee;

import java.io.PrintWriter;
import java.util.logging.Level;

import javax.management.ObjectName;
import javax.resource.ResourceException;
import javax.resource.spi.ManagedConnectionFactory;

import jeus.management.ClientSideJMXUtility;
import jeus.management.JMXManagerException;
import jeus.util.message.JeusMessageBundles;
import jeus.util.message.JeusMessage_JMX;

public class JCAManagedConnectionFactory extends J2EEManagedObjectSupport implements JCAManagedConnectionFactoryMBean {
	public static J2EEManagedObject createMBean(String mBeanName, ObjectName parent, Object target) {
		try {
			JCAManagedConnectionFactory object = new JCAManagedConnectionFactory(parent, target);
			// Any exception from construction or registration, checked ones included, is rethrown
			// wrapped in a RuntimeException.
			return object.createMBean(mBeanName, "JCAManagedConnectionFactory", parent,
					JCAManagedConnectionFactoryMBean.parentKeyMap, null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private ManagedConnectionFactory managedConnectionFactory;

	private JCAManagedConnectionFactory(ObjectName parent, Object target) {
		super(parent);
		
		// The target must be a ManagedConnectionFactory, or the cast throws ClassCastException.
		managedConnectionFactory = (ManagedConnectionFactory) target;
	}

	protected String initPermissionName() throws JMXManagerException {

		J2EEManagedObjectMBean parent = ClientSideJMXUtility.getProxy(mbs,
				parentObjectName, J2EEManagedObjectMBean.class, false);

		// For example, parent permission "p.ra" and name "mcf" give
		// "p.ra.managed_connection_factory.mcf".
		return new StringBuilder().append(parent.getPermissionName()).append(".")
				.append("managed_connection_factory").append(".").append(myNameString).toString();
	}

	public void deploy() {
	}

	public void undeploy() {
		// A ResourceException from getLogWriter is only logged at FINE, and the finally block
		// still destroys the bean. A runtime exception from close also propagates, but only after
		// destroyMBean has run.
		try {
			PrintWriter logWriter = managedConnectionFactory.getLogWriter();
			if(logWriter != null) {
				logWriter.close();
			}
		} catch (ResourceException e) {
			logger.log(Level.FINE, JeusMessageBundles.getMessage(JeusMessage_JMX._246), e);
		}finally {
			destroyMBean();
		}
	}

	public ManagedConnectionFactory getManagedConnectionFactoryInstance() {
		return managedConnectionFactory;
	}
}
