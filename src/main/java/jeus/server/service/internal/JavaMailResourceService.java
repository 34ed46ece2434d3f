/*
 * Publishes the domain's configured mail sessions into JNDI as MailSessionResource objects and
 * registers a management MBean for each one. The shared singleton's startService binds every
 * session listed in the domain descriptor at boot, while bindMailResource rebinds a single session
 * on demand and returns its MBean name. Both paths build a naming context from the same two
 * environment entries and close it in a finally block. The javaMailPermission field, which
 * bindMailResource checks, is set in makePermissions.
 */
package jeus.server.service.internal;

import java.util.Hashtable;

import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;
import javax.naming.InitialContext;

import jeus.descriptor.JEUSConfigurationRoot;
import jeus.descriptor.JEUSDomainDescriptor;
import jeus.descriptor.jeusserver.MailSessionDescriptor;
import jeus.jndi.objectfactory.MailSessionResource;
import jeus.management.ClientSideJMXUtility;
import jeus.management.JMXManagerException;
import jeus.management.j2ee.J2EEManagedObjectMBean;
import jeus.management.j2ee.JavaMailResource;
import jeus.security.base.SecurityCommonService;
import jeus.security.resource.ResourcePermission;
import jeus.security.util.PermissionMaker;
import jeus.server.JeusServerException;
import jeus.server.Server;
import jeus.server.service.JEUSService;
import jeus.server.service.JeusLifeCycleService;
import jeus.util.message.JeusMessage_Server;
import jeus.xml.binding.jeusDD.MailEntryType;

public class JavaMailResourceService extends JEUSService implements
		JavaMailResourceServiceMBean, JeusLifeCycleService {
	private ResourcePermission javaMailPermission;

	private static final JavaMailResourceService instance = new JavaMailResourceService();
	private boolean startOnBoot = true;

	private static final String ServiceName = "JavaMailResourceService";

    @Override
	public String getServiceName() {
		return ServiceName;
	}

	public static JavaMailResourceService getInstance() {
		return instance;
	}

    @Override
	public void createMBean(String srvName, ObjectName parent)
			throws InstanceAlreadyExistsException {
		// Delegates to the inherited overload, supplying this interface's J2EE type and parent key
		// constants along with the fixed service name.
		instance.createMBean(srvName, J2EE_TYPE, parent, parentKeyMap,
				ServiceName);
	}

    @Override
	protected void makePermissions() {
		super.makePermissions();
		javaMailPermission = PermissionMaker.makeResourcePermission(
				permissionName, "javaMailResource");
	}

	protected String initPermissionName() throws JMXManagerException {
		J2EEManagedObjectMBean parent = ClientSideJMXUtility
				.getProxy(mbs, parentObjectName, J2EEManagedObjectMBean.class,
						false);
		// Joins the parent's permission name, this service's type and its own name with dots, so a
		// parent named "domain.server1" yields
		// "domain.server1.JavaMailResourceService.<myNameString>".
		return parent.getPermissionName() + "." + getJeusType() + "."
				+ myNameString;
	}

    @Override
	public void startService() throws JeusServerException {
		try {
			Hashtable env = new Hashtable();
			env.put("jeus.jndi.jns.forcedbindings", "true");
			env.put("jeus.jndi.jns.replicatebindings", "false");
			InitialContext ctx = new InitialContext(env);
			try {

			JEUSDomainDescriptor domainDesc = JEUSConfigurationRoot
					.getInstance().getDomainDescriptor();
			for (MailSessionDescriptor maildesc : domainDesc.getMailSession()) {
				// rebind replaces any object already bound under the export name, so a repeated
				// start does not fail on names that are already bound.
				ctx.rebind(maildesc.getExportName(), new MailSessionResource(maildesc.properties));

				try {
					// An MBean that is already registered for this export name is left in place,
					// and the loop moves on to the next session.
					JavaMailResource.createMBean(maildesc.getExportName(),
							Server.getObjectName(), maildesc);
				} catch (InstanceAlreadyExistsException iae) {
				}
			}
			} finally {
				ctx.close();
			}
		} catch (Throwable e) {
			// Any Throwable, including a failure on a single session, ends the loop, and the
			// remaining sessions are not bound.
			throw new JeusServerException(JeusMessage_Server._167, e);
		}
	}

    @Override
	public void stopService() throws JeusServerException {
	}

    @Override
	public ObjectName bindMailResource(MailEntryType mailEntryType) {
		// The permission check runs before any lookup, and the finally block logs out on every
		// exit path.
		SecurityCommonService.checkPermissionWithCodeSubject(javaMailPermission);
		ObjectName objName = null;
		try {
			JEUSDomainDescriptor domainDesc = JEUSConfigurationRoot
					.getInstance().getDomainDescriptor();
			MailSessionDescriptor maildesc = domainDesc
					.getMailSessionDescriptor(mailEntryType);

			Hashtable env = new Hashtable();
			env.put("jeus.jndi.jns.forcedbindings", "true");
			env.put("jeus.jndi.jns.replicatebindings", "false");
			InitialContext ctx = new InitialContext(env);
			try {
				ctx.rebind(maildesc.getExportName(), new MailSessionResource(maildesc.properties));
			} finally {
				ctx.close();
			}

			try {
				// If the MBean already exists, the exception is swallowed and objName stays null.
				objName = JavaMailResource.reCreateMBean(
						maildesc.getExportName(), Server.getObjectName(),
						maildesc).getObjectName();
			} catch (InstanceAlreadyExistsException iae) {
			}

		} catch (Throwable e) {
			// A failure also returns null, so callers cannot use null alone to tell an error from
			// an existing MBean.
			return null;
		} finally {
			SecurityCommonService.logoutWithRuntimeException();
		}
		return objName;
	}

    @Override
	public String getJeusType() {
		return ServiceName;
	}

    @Override
	public boolean isStartOnBoot() {
		return startOnBoot;
	}

    @Override
	public void setStartOnBoot(boolean start) {
		startOnBoot = start;
	}
}
