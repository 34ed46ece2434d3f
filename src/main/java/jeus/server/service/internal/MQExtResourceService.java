package jeus.server.service.internal;

import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;

import jeus.descriptor.extresource.JMSSourceDescriptor;
import jeus.management.JMXManagerException;
import jeus.management.j2ee.J2EEResource;

/**
 * The managed object of a foreign JMS (MQ) source that the external resource service bound.
 */
public class MQExtResourceService extends J2EEResource implements MQExtResourceServiceMBean {
    private static final String J2EE_TYPE = "MQExtResource";

    private final JMSSourceDescriptor descriptor;

    private MQExtResourceService(ObjectName parent, JMSSourceDescriptor descriptor) {
        super(parent);
        this.descriptor = descriptor;
    }

    /**
     * Registers the MBean of the source under the parent, replacing one of the same name.
     */
    public static MQExtResourceService reCreateMBean(String exportName, ObjectName parent, JMSSourceDescriptor descriptor)
            throws InstanceAlreadyExistsException {
        return (MQExtResourceService) new MQExtResourceService(parent, descriptor).reCreateMBean(exportName, J2EE_TYPE,
                parent, parentKeyMap, null);
    }

    protected String initPermissionName() throws JMXManagerException {
        return initDefaultPermission();
    }

    public String getExportName() {
        return descriptor.getExportName();
    }
}
