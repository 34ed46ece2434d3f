/*
 * Exports the JMX manager when the server service starts and removes the export when it stops, and
 * starts or stops the SNMP adaptor on request. startService calls JMXManager.exportJMXManager and,
 * if that fails, removes this service's own MBean before throwing. makePermissions derives a
 * jmxExport resource permission from the permission name built in initPermissionName. Both SNMP
 * operations check that permission before acting.
 */
package jeus.server.service.internal;

import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;

import jeus.descriptor.bind.JMXManagerDescriptorJB;
import jeus.descriptor.jeusserver.JMXManagerDescriptor;
import jeus.management.ClientSideJMXUtility;
import jeus.management.JMXManager;
import jeus.management.JMXManagerException;
import jeus.management.j2ee.J2EEManagedObjectMBean;
import jeus.security.base.SecurityCommonService;
import jeus.security.resource.ResourcePermission;
import jeus.security.util.PermissionMaker;
import jeus.server.JeusServerException;
import jeus.server.Server;
import jeus.server.service.JEUSService;
import jeus.server.service.JeusLifeCycleService;
import jeus.util.message.JeusMessage_Server;
import jeus.xml.binding.jeusDD.JmxManagerType;

/**
 * JMXExportService의 concrete MBean. JMXManager와 SNMP Adaptor MBean을 export하는 역할 수행
 */

public class JMXExportService extends JEUSService implements JMXExportServiceMBean, JeusLifeCycleService {
    /**
     * Set in makePermissions; both SNMP operations check it before doing anything.
     */
    private ResourcePermission jmxExportPermission;

    @Override
    public String getServiceName() {
        return ServiceName;
    }

    /**
     * Defaults to true; the lifecycle reads it through isStartOnBoot.
     */
    private boolean startOnBoot = true;

    public static JMXExportService getInstance() {
        return instance;
    }

    private static final JMXExportService instance = new JMXExportService();

    private static final String ServiceName = "JMXExportService";

    public JMXExportService() {
    }

    public void createMBean(String srvName, ObjectName parent) throws InstanceAlreadyExistsException {
        // Always registers the shared instance, whatever the receiver, under J2EE_TYPE with the
        // J2EEServer parent key.
        instance.createMBean(srvName, J2EE_TYPE, parent, parentKeyMap, ServiceName);
    }

    /**
     * Appends the JEUS type and this MBean's name to the parent's permission name, e.g. parent
     * "domain.server1" and name "svc" give "domain.server1.JMXExportService.svc".
     */
    protected String initPermissionName() throws JMXManagerException {
        J2EEManagedObjectMBean parent = ClientSideJMXUtility.getProxy(mbs, parentObjectName,
                J2EEManagedObjectMBean.class, false);
        return parent.getPermissionName() + "." + getJeusType() + "." + myNameString;
    }

    @Override
    protected void makePermissions() {
        // The superclass runs first so permissionName is available for the jmxExport permission.
        super.makePermissions();
        jmxExportPermission = PermissionMaker.makeResourcePermission(permissionName, "jmxExport");
    }

    public void startService() throws JeusServerException {
        try {
            JMXManager.exportJMXManager();
        } catch (JMXManagerException e) {
            destroyMBean(); // export 실패 시 MBean 제거
            // Export failure surfaces as message _171 with the original cause.
            throw new JeusServerException(JeusMessage_Server._171, e);
        }
    }

    public void stopService() throws JeusServerException {
        try {
            JMXManager.unexportJMXManager();
        } catch (JMXManagerException e) {
            throw new JeusServerException(JeusMessage_Server._172, e);
        }
    }

    public ObjectName startSNMPAdaptor(JmxManagerType jmxManagerType) {
        // Throws before anything is exported if the caller lacks jmxExport.
        SecurityCommonService.checkPermissionWithCodeSubject(jmxExportPermission);

        JMXManagerDescriptor desc = JMXManagerDescriptorJB.getJMSManagerDescriptor(jmxManagerType);

        ObjectName parentMBean = Server.getObjectName();

        // The adaptor is exported under this service's name, with the server's MBean as parent.
        return JMXManager.exportSNMPAdaptor(desc, myNameString, parentMBean);
    }

    public void stopSNMPAdaptor() {
        SecurityCommonService.checkPermissionWithCodeSubject(jmxExportPermission);

        try {
            // The logout in finally runs whether the unexport succeeds or throws.
            JMXManager.unexportSNMPAdaptor();
        } finally {
            SecurityCommonService.logoutWithRuntimeException();
        }
    }

    public String getJeusType() {
        return JEUS_TYPE;
    }

    public boolean isStartOnBoot() {
        return startOnBoot;
    }

    public void setStartOnBoot(boolean startOnBoot) {
        this.startOnBoot = startOnBoot;
    }
}
