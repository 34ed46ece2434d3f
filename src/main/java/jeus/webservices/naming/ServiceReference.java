package jeus.webservices.naming;

import com.renmeno.axis.WSDDEngineConfiguration;
import com.renmeno.axis.deployment.wsdd.WSDDDeployment;

import java.io.Serializable;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NamingException;
import javax.naming.RefAddr;
import javax.naming.Reference;
import javax.naming.Referenceable;
import javax.naming.spi.ObjectFactory;
import javax.xml.namespace.QName;
import javax.xml.rpc.handler.HandlerInfo;
import javax.xml.rpc.handler.HandlerRegistry;

import jeus.jndi.objectfactory.SerializableRefAddr;
import jeus.webservices.client.ServiceInvocationHandler;
import jeus.webservices.descriptor.j2ee.client.Handler;
import jeus.webservices.descriptor.j2ee.client.InitParam;
import jeus.webservices.descriptor.j2ee.client.ServiceRef;
import jeus.webservices.descriptor.jeusdd.client.PortInfo;
import jeus.webservices.descriptor.jeusdd.client.ServiceClient;
import jeus.webservices.ext.configuration.ClientWsddDeploymentGenerator;

import org.apache.axis.AxisEngine;
import org.apache.axis.deployment.wsdd.WSDDService;

/**
 * A service-ref as it is bound in the component's environment (ServiceRefDeployer). A lookup
 * gives a JAX-RPC Service of the service-ref's service interface: the generated service
 * implementation (or a generic service), with the handlers of the service-ref and the
 * WS-Security settings of the JEUS descriptor, behind a proxy that applies the descriptor's stub
 * and call properties.
 */
public class ServiceReference implements Referenceable, ObjectFactory, Serializable {

    private static final String SERVICE_REFERENCE = "serviceReference";

    private ServiceRef stdDD;

    private ServiceClient extDD;

    /** For the naming service, which makes the factory of a reference with it. */
    public ServiceReference() {
    }

    /**
     * @param extDD the JEUS settings of the service-ref; null when it has none
     */
    public ServiceReference(ServiceRef stdDD, ServiceClient extDD) {
        this.stdDD = stdDD;
        this.extDD = extDD;
    }

    public ServiceClient getExtDD() {
        return extDD;
    }

    public Reference getReference() throws NamingException {
        Reference ref = new Reference(stdDD.getServiceInterface(), ServiceReference.class.getName(), null);
        ref.add(new SerializableRefAddr(SERVICE_REFERENCE, this));
        return ref;
    }

    public Object getObjectInstance(Object obj, Name name, Context nameCtx, Hashtable environment) throws Exception {
        if (!(obj instanceof Reference)) {
            return null;
        }
        RefAddr addr = ((Reference) obj).get(SERVICE_REFERENCE);
        if (addr == null) {
            return null;
        }
        return ((ServiceReference) addr.getContent()).createService();
    }

    private Object createService() throws Exception {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        String implClass = extDD == null ? null : extDD.getServiceImplClass();
        com.renmeno.axis.client.Service service = implClass == null ? new com.renmeno.axis.client.Service()
                : (com.renmeno.axis.client.Service) Class.forName(implClass, true, loader).newInstance();

        // the HTTP transport and the ports' settings of the JEUS descriptor, in the engine of the service
        AxisEngine engine = service.getEngine();
        WSDDDeployment deployment = ((WSDDEngineConfiguration) engine.getConfig()).getDeployment();
        WSDDDeployment generated = new ClientWsddDeploymentGenerator(this).makeNewDeployment();
        org.apache.axis.deployment.wsdd.WSDDTransport[] transports = generated.getTransports();
        for (int i = 0; i < transports.length; i++) {
            deployment.deployTransport(transports[i]);
        }
        WSDDService[] services = generated.getServices();
        for (int i = 0; i < services.length; i++) {
            deployment.deployService(services[i]);
        }
        deployment.configureEngine(engine);
        engine.refreshGlobalOptions();

        registerHandlers(service.getHandlerRegistry(), loader);

        Class serviceInterface = Class.forName(stdDD.getServiceInterface(), true, loader);
        return Proxy.newProxyInstance(loader, new Class[] {serviceInterface}, new ServiceInvocationHandler(service, extDD));
    }

    /**
     * The handlers of the service-ref, on the ports they name, or on every port of the JEUS
     * descriptor when they name none.
     */
    private void registerHandlers(HandlerRegistry registry, ClassLoader loader) throws ClassNotFoundException {
        String namespace = stdDD.getServiceQName() == null ? "" : stdDD.getServiceQName().getNamespaceURI();
        for (Iterator i = stdDD.getHandlers().iterator(); i.hasNext();) {
            Handler handler = (Handler) i.next();
            Map config = new HashMap();
            for (Iterator j = handler.getInitParams().iterator(); j.hasNext();) {
                InitParam p = (InitParam) j.next();
                config.put(p.getParamName(), p.getParamValue());
            }
            QName[] headers = (QName[]) handler.getSoapHeaders().toArray(new QName[0]);
            HandlerInfo info = new HandlerInfo(Class.forName(handler.getHandlerClass(), true, loader), config, headers);

            List ports = new ArrayList();
            for (Iterator j = handler.getPortNames().iterator(); j.hasNext();) {
                ports.add(new QName(namespace, (String) j.next()));
            }
            if (ports.isEmpty() && extDD != null) {
                for (Iterator j = extDD.getPortInfoList().iterator(); j.hasNext();) {
                    QName port = ((PortInfo) j.next()).getWsdlPort();
                    if (port != null) {
                        ports.add(port);
                    }
                }
            }
            for (Iterator j = ports.iterator(); j.hasNext();) {
                registry.getHandlerChain((QName) j.next()).add(info);
            }
        }
    }
}
