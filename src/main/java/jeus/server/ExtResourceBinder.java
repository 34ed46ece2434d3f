package jeus.server;

import javax.management.ObjectName;

import jeus.descriptor.extresource.JMSSourceDescriptor;
import jeus.server.service.internal.MQExtResourceService;

/**
 * Binds the external resources of the domain at boot, each with its managed object under the
 * external resource service.
 */
public class ExtResourceBinder {

    public static void bind(JMSSourceDescriptor descriptor, ObjectName parent) throws Exception {
        if (JMSSourceBinder.bind(descriptor)) {
            MQExtResourceService.reCreateMBean(descriptor.getExportName(), parent, descriptor);
        }
    }
}
