/*
 * Each overload first registers one kind of external resource through its binder and then
 * recreates that resource's managed bean under the given parent ObjectName. The binder always runs
 * first, so a binder that throws leaves no bean behind.
 */
package jeus.server;

import javax.management.ObjectName;

import jeus.descriptor.extresource.JMSSourceDescriptor;
import jeus.descriptor.extresource.JtmaxDescriptor;
import jeus.descriptor.extresource.TmaxClusterDescriptor;
import jeus.descriptor.extresource.TmaxDescriptor;
import jeus.external.tmax.JtmaxBinder;
import jeus.external.tmax.WebtBinder;
import jeus.server.service.JtmaxExtResourceService;
import jeus.server.service.TmaxClusterExtResourceService;
import jeus.server.service.TmaxExtResourceService;
import jeus.server.service.internal.MQExtResourceService;

/**
 * Binds the external resources of the domain at boot, each with its managed object under the
 * external resource service.
 */
public class ExtResourceBinder {

    public static void bind(JMSSourceDescriptor descriptor, ObjectName parent) throws Exception {
        // The bean is recreated only when JMSSourceBinder.bind returns true; otherwise nothing
        // more is done.
        if (JMSSourceBinder.bind(descriptor)) {
            MQExtResourceService.reCreateMBean(descriptor.getExportName(), parent, descriptor);
        }
    }

    public static void bind(TmaxDescriptor descriptor, ObjectName parent) throws Exception {
        WebtBinder.bind(descriptor);
        TmaxExtResourceService.reCreateMBean(descriptor.getExportName(), parent, descriptor);
    }

    public static void bind(TmaxClusterDescriptor descriptor, ObjectName parent) throws Exception {
        WebtBinder.clusterBind(descriptor);
        TmaxClusterExtResourceService.reCreateMBean(descriptor.getExportName(), parent, descriptor);
    }

    /**
     * A Jtmax listener: its managed object starts it.
     */
    public static void bind(JtmaxDescriptor descriptor, ObjectName parent) throws Exception {
        // The Jtmax bean is keyed by context name, not export name. It is built from what
        // JtmaxBinder.bind returns, which runs first as an argument, and start is called last on
        // the returned bean.
        String contextName = descriptor.getJtmaxType().getContextName();
        ((JtmaxExtResourceService) JtmaxExtResourceService.reCreateMBean(contextName, parent,
                JtmaxBinder.bind(descriptor))).start();
    }
}
