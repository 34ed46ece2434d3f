/*
 * Turns a Jtmax descriptor into a configured EJBListener. bind first registers a journal factory
 * for the context name with WebtLogger. It then builds a JeusServices registry from the
 * descriptor's EJB-service and beans-service entries. Next it creates the listener on the listen
 * port and sizes its work manager from the pooling settings. Every service descriptor gets the
 * same context name as the listener.
 */
package jeus.external.tmax;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jeus.descriptor.extresource.JtmaxDescriptor;
import jeus.external.ExternalResourceBinder;
import jeus.external.ExternalResourceProperty;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_WebT;
import jeus.xml.binding.jeusDD.JtmaxBeansServiceType;
import jeus.xml.binding.jeusDD.JtmaxEjbServiceType;
import jeus.xml.binding.jeusDD.JtmaxType;
import jeus.xml.binding.jeusDD.OldPoolingType;
import jeus.xml.binding.jeusDD.TypePropertyType;

import tmax.jtmax.JtmaxService;
import tmax.jtmax.descriptor.BeansServiceDescriptor;
import tmax.jtmax.descriptor.DescriptorException;
import tmax.jtmax.descriptor.EJBServiceDescriptor;
import tmax.jtmax.engine.EJBListener;
import tmax.jtmax.engine.JeusServices;
import tmax.jtmax.engine.StartingException;
import tmax.webt.io.WebtLogger;

/**
 * <code>JtmaxBinder</code> class is responsible for creating the EJBListener.
 */
public class JtmaxBinder extends ExternalResourceBinder {
    private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.webt");

    /**
     * create EJBListener with JDD.
     *
     * @param jtmaxDesc JtmaxDescriptor to bind.
     */
    public static EJBListener bind(JtmaxDescriptor jtmaxDesc) throws Exception {
        JtmaxType jtmaxType = jtmaxDesc.getJtmaxType();
        String contextName = jtmaxType.getContextName();

        // Without a webt-logging element, the default log properties are used.
        WebtLogProperties logging = jtmaxType.isSetWebtLogging() ?
                new WebtLogProperties(jtmaxType.getWebtLogging()) :
                new WebtLogProperties();
        // The factory is registered before the listener is built, and nothing here removes it if
        // construction fails.
        WebtLogger.addFactory(contextName, logging.createJournalFactory());

        JeusServices services =
                initServices(contextName, jtmaxType.getEjbService(), jtmaxType.getBeansService());
        try {
            EJBListener listener =
                    new EJBListener(contextName,
                                    jtmaxType.getListenPort(),
                                    services);

            OldPoolingType pooling = jtmaxType.getPooling();
            listener.setupWorkManager(pooling.getMin(), pooling.getMax(), pooling.getPeriod());

            return listener;
        } catch (StartingException t) {
            logger.log(JeusMessage_WebT._1103_LEVEL, JeusMessage_WebT._1103, jtmaxType.getContextName(), t);
            throw t;
        }
    }

    /**
     * Maps each EJB-service entry to an EJBServiceDescriptor naming the exported bean, method and
     * argument signature. Each beans-service entry becomes a BeansServiceDescriptor for a
     * JtmaxService class plus its validated initializer properties. The first invalid entry aborts
     * the whole set.
     */
    private static JeusServices initServices(String contextName,
                                             List ejbs,
                                             List beans) throws Exception {

        JeusServices services = new JeusServices();

        Iterator ejbIt = ejbs.iterator();
        while (ejbIt.hasNext()) {
            JtmaxEjbServiceType service = (JtmaxEjbServiceType) ejbIt.next();

            EJBServiceDescriptor serviceDesc =
                    new EJBServiceDescriptor(contextName, service.getName());
            // The method signature string from the descriptor becomes the service's input
            // arguments.
            serviceDesc.setEJBExportName(service.getExportName());
            serviceDesc.setMethodName(service.getMethodName());
            serviceDesc.setInputArgs(service.getMethodSigniture());

            services.addService(serviceDesc);
        }

        Iterator beanIt = beans.iterator();
        while (beanIt.hasNext()) {
            JtmaxBeansServiceType service = (JtmaxBeansServiceType) beanIt.next();

            List properties = new ArrayList();
            Iterator props = service.getProperty().iterator();
            while (props.hasNext()) {
                TypePropertyType ptype = (TypePropertyType) props.next();

                ExternalResourceProperty property =
                        new ExternalResourceProperty(
                                ptype.getName(), ptype.getType(), ptype.getValue());
                // Each property is validated as it is read, so a bad property fails before its
                // class is loaded.
                property.validate();
                properties.add(property);
            }

            /* see validate() for retrieve list of initializer */
            Class clazz = Class.forName(service.getClassName());
            /* check tmax.jtmax.JtmaxService assignable & validate initalizer */
            if (!JtmaxService.class.isAssignableFrom(clazz)) {
                // A class that does not implement JtmaxService is rejected; an unknown class name
                // has already failed in Class.forName with ClassNotFoundException.
                throw new DescriptorException();
            }
            List initializer = validate(clazz, properties);

            BeansServiceDescriptor serviceDesc =
                    new BeansServiceDescriptor(contextName, service.getName(), service.getClassName());
            serviceDesc.setCreatePerInvoke(service.isCreatePerInvoke());
            serviceDesc.setInitializer(initializer);

            services.addService(serviceDesc);
        }

        return services;
    }
}
