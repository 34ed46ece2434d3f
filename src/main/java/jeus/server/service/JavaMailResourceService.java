/*
 * Binds every mail session in the local main descriptor into JNDI when the service starts, and
 * registers a management bean for each one. bindMailResource later binds or rebinds a single mail
 * entry at runtime, after a permission check. Both paths use a naming context with forced bindings
 * and replication turned off, and they use rebind, so an existing name is replaced.
 */
package jeus.server.service;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;
import javax.naming.InitialContext;

import jeus.descriptor.bind.JeusMainDescriptorJB;
import jeus.descriptor.jeusserver.JeusMainDescriptor;
import jeus.descriptor.jeusserver.MailSessionDescriptor;
import jeus.jndi.objectfactory.MailSessionResource;
import jeus.management.j2ee.J2EEManagedObject;
import jeus.management.j2ee.JavaMailResource;
import jeus.security.resource.ResourcePermission;
import jeus.security.spi.LoginService;
import jeus.security.util.LoginUtil;
import jeus.security.util.PermissionMaker;
import jeus.server.JeusServer;
import jeus.server.JeusServerException;
import jeus.util.message.JeusMessage_Manager;
import jeus.xml.binding.jeusDD.MailEntryType;

public class JavaMailResourceService extends JEUSService implements JavaMailResourceServiceMBean {
	/**
	 * Set by makePermissions and checked by bindMailResource before any binding takes place.
	 */
	private ResourcePermission javaMailPermission;

	/**
	 * Creates a new instance of JavaMailResourceService
	 */
	public JavaMailResourceService() {
	}

	public static J2EEManagedObject createMBean(String srvName, ObjectName parent, Object target) throws
			InstanceAlreadyExistsException {
		JavaMailResourceService mo = new JavaMailResourceService();
		return mo.createMBean(srvName, "JeusService", parent, parentKeyMap, "JavaMailResourceService");
	}

	@Override
	protected void makePermissions() {
		super.makePermissions();
		javaMailPermission = PermissionMaker.makeResourcePermission(this.permissionName, "javaMailResource");
	}

	public void startService(Object obj) throws JeusServerException {
		LoginService.checkCodeSubject();

		try {
			Hashtable env = new java.util.Hashtable();
			// Forced bindings with replication off keep each binding on this server only.
			env.put("jeus.jndi.jns.forcedbindings", "true");
			env.put("jeus.jndi.jns.replicatebindings", "false");
			InitialContext ctx = new InitialContext(env);

			JeusMainDescriptor desc = JeusMainDescriptorJB.getLocalJeusMainDescriptor();
			for (Enumeration e = desc.mailSession.elements(); e.hasMoreElements();) {
				MailSessionDescriptor maildesc = (MailSessionDescriptor) e.nextElement();
				// Rebinding replaces any object already bound under the same export name, so a
				// restart does not fail on leftover names.
				ctx.rebind(maildesc.getExportName(), new MailSessionResource(maildesc.properties));
				try {
					// A bean that is already registered is ignored, so the loop goes on with the
					// remaining sessions.
					JavaMailResource.createMBean(maildesc.getExportName(), JeusServer.jeusManager.getObjectName(), maildesc);
				} catch (InstanceAlreadyExistsException iae) {
				}
			}
		} catch (Throwable e) {
			// Any failure, including a partly finished loop, calls destroyMBean before it is
			// reported as a server exception.
			destroyMBean();
			throw new JeusServerException(JeusMessage_Manager._167, e);
		}
	}

	public void stopService() throws JeusServerException {
		LoginService.checkCodeSubject();

		destroyMBean();
	}

	@Override
	public ObjectName bindMailResource(MailEntryType mailEntryType) {
		LoginUtil.checkPermissionWithCodeSubject(javaMailPermission);

		// Stays null if the bean already exists, so the caller gets null in that case too.
		ObjectName objName = null;
		try {
			MailSessionDescriptor maildesc = JeusMainDescriptorJB.getMailSessionDescriptor(mailEntryType);

			Hashtable env = new Hashtable();
			env.put("jeus.jndi.jns.forcedbindings", "true");
			env.put("jeus.jndi.jns.replicatebindings", "false");
			InitialContext ctx = new InitialContext(env);

			ctx.rebind(maildesc.getExportName(), new MailSessionResource(maildesc.properties));
			try {
				objName = JavaMailResource.reCreateMBean(maildesc.getExportName(), JeusServer.jeusManager.getObjectName(), maildesc).getObjectName();
			} catch (InstanceAlreadyExistsException iae) {
			}
		} catch (Throwable e) {
			// Failures are swallowed and reported only as a null result, so the caller can't tell
			// them apart from an existing bean.
			return null;
		} finally {
			// Runs on every path, including the early null return.
			LoginUtil.logoutWithRuntimeException();
		}
		return objName;
	}

	@Override
	public String getJeusType() {
		return "JavaMailResourceService";
	}
}
