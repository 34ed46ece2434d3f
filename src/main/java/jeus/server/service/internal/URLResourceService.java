/*
 * Publishes the domain's configured URL resources into JNDI and manages them through JMX. At
 * startup, startService takes each URL entry from the domain descriptor, binds its export name to
 * a java.net.URL, registers a URLResource MBean and logs the binding. At runtime, bindURLResource
 * does the same for one entry, guarded by a resource permission. A single shared instance holds
 * that permission, and the permission is only set once makePermissions has run.
 */
package jeus.server.service.internal;

import java.net.URL;
import java.util.Hashtable;

import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;
import javax.naming.InitialContext;

import jeus.descriptor.JEUSConfigurationRoot;
import jeus.descriptor.JEUSDomainDescriptor;
import jeus.descriptor.jeusserver.URLDescriptor;
import jeus.management.ClientSideJMXUtility;
import jeus.management.JMXManagerException;
import jeus.management.j2ee.J2EEManagedObjectMBean;
import jeus.management.j2ee.URLResource;
import jeus.security.base.SecurityCommonService;
import jeus.security.resource.ResourcePermission;
import jeus.security.util.PermissionMaker;
import jeus.server.JeusServerException;
import jeus.server.Server;
import jeus.server.service.JEUSService;
import jeus.server.service.JeusLifeCycleService;
import jeus.util.message.JeusMessage_Server;
import jeus.xml.binding.jeusDD.UrlEntryType;

public class URLResourceService extends JEUSService implements URLResourceServiceMBean, JeusLifeCycleService {
    /**
     * Built in makePermissions and checked at the start of each bindURLResource call; it stays
     * null until makePermissions runs.
     */
    private ResourcePermission urlResourcePermission;

    private static final URLResourceService instance = new URLResourceService();

    /**
     * Defaults to true and is only changed through setStartOnBoot.
     */
    private boolean startOnBoot = true;

    private final static String ServiceName = "URLResourceService";

    public String getServiceName() {
        return ServiceName;
    }

    public static URLResourceService getInstance() {
        return instance;
    }

    public void createMBean(String srvName, ObjectName parent) throws InstanceAlreadyExistsException {
        // Registers the singleton under the J2EE type and parent key map declared on
        // URLResourceServiceMBean, whichever instance receives the call.
        instance.createMBean(srvName, URLResourceServiceMBean.J2EE_TYPE, parent, parentKeyMap, ServiceName);
    }

    @Override
    protected void makePermissions() {
        super.makePermissions();
        // Uses the action "urlResource" on this service's permission name, which
        // initPermissionName builds.
        urlResourcePermission = PermissionMaker.makeResourcePermission(permissionName, "urlResource");
    }

    protected String initPermissionName() throws JMXManagerException {
        J2EEManagedObjectMBean parent = ClientSideJMXUtility.getProxy(mbs, parentObjectName, J2EEManagedObjectMBean.class, false);
        // Appends to the parent MBean's permission name, so a parent named "P" and this MBean
        // named "n" give "P.URLResourceService.n".
        return parent.getPermissionName() + "." + getJeusType() + "." + myNameString;
    }

    public void startService() throws JeusServerException {
        try {
            // Forced bindings let rebind replace an existing name, and replication is turned off,
            // so each binding stays local to this server.
            Hashtable env = new Hashtable();
            env.put("jeus.jndi.jns.forcedbindings", "true");
            env.put("jeus.jndi.jns.replicatebindings", "false");
            InitialContext ctx = new InitialContext(env);
            try {

            JEUSDomainDescriptor domainDesc = JEUSConfigurationRoot.getInstance().getDomainDescriptor();
            for (URLDescriptor urldesc : domainDesc.getUrls()) {
                String exportName = urldesc.getExportName();
                String url = urldesc.getURL();
                // An invalid URL string throws here and aborts the whole loop, and names bound
                // before it stay bound.
                ctx.rebind(exportName, new URL(url));
                try {
                    URLResource.createMBean(exportName, Server.getObjectName(), urldesc);
                } catch (InstanceAlreadyExistsException iae) {
                }
                if (logger.isLoggable(JeusMessage_Server._194_LEVEL))
                    logger.log(JeusMessage_Server._194_LEVEL, JeusMessage_Server._194, new Object[] {exportName, url});
            }
            } finally {
                ctx.close();
            }
        } catch (Throwable e) {
            // stopService has an empty body, so this call undoes nothing before the failure is
            // rethrown.
            stopService();
            throw new JeusServerException(JeusMessage_Server._195, e);
        }
    }

    public void stopService() throws JeusServerException {
    }

    public ObjectName bindURLResource(UrlEntryType urlEntryType) {
        // Runs before any descriptor or JNDI work, so a caller without the permission changes
        // nothing.
        SecurityCommonService.checkPermissionWithRuntimeException(urlResourcePermission);
        ObjectName objName = null;
        try {
            URLDescriptor desc = new URLDescriptor();
            // Only non-null fields are copied, which leaves the descriptor's defaults for any
            // missing field.
            if (urlEntryType.getExportName() != null)
                desc.setExportName(urlEntryType.getExportName());
            if (urlEntryType.getUrl() != null)
                desc.setURL(urlEntryType.getUrl());

            Hashtable env = new Hashtable();
            env.put("jeus.jndi.jns.forcedbindings", "true");
            env.put("jeus.jndi.jns.replicatebindings", "false");

            InitialContext ctx = new InitialContext(env);
            try {
            ctx.rebind(urlEntryType.getExportName(), new URL(urlEntryType.getUrl()));
            try {
                // If the MBean already exists, objName stays null and the caller gets null even
                // though the JNDI binding succeeded.
                objName = URLResource.reCreateMBean(urlEntryType.getExportName(), Server.getObjectName(), desc)
                        .getObjectName();
            } catch (InstanceAlreadyExistsException iae) {
            }

            // The finally block still closes the context after this return.
            return objName;
            } finally {
                ctx.close();
            }

        } catch (Throwable e) {

        }
        return null;
    }

    public String getJeusType() {
        return URLResourceServiceMBean.JEUS_TYPE;
    }

    public boolean isStartOnBoot() {
        return startOnBoot;
    }

    public void setStartOnBoot(boolean start) {
        this.startOnBoot = start;
    }
}
