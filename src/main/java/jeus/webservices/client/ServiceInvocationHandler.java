package jeus.webservices.client;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;

import javax.xml.namespace.QName;

import javax.xml.rpc.Call;
import javax.xml.rpc.Service;
import javax.xml.rpc.Stub;

import jeus.webservices.descriptor.jeusdd.client.NameValue;
import jeus.webservices.descriptor.jeusdd.client.PortInfo;
import jeus.webservices.descriptor.jeusdd.client.ServiceClient;

/**
 * The handler of the proxy that a service-ref lookup gives: calls go to the service behind it;
 * the stubs it gives get the stub properties of their port, and the calls it makes the call
 * properties of the service, from the JEUS descriptor.
 */
public class ServiceInvocationHandler implements InvocationHandler {

    private final Service delegate;

    private final ServiceClient extDD;

    /**
     * @param extDD the JEUS settings of the service-ref; null when it has none
     */
    public ServiceInvocationHandler(Service delegate, ServiceClient extDD) {
        this.delegate = delegate;
        this.extDD = extDD;
    }

    public Service getDelegateService() {
        return delegate;
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Object result;
        try {
            result = delegate.getClass().getMethod(method.getName(), method.getParameterTypes()).invoke(delegate, args);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        if (extDD != null) {
            if (result instanceof Stub) {
                PortInfo port = getPortInfo(result);
                if (port != null) {
                    for (Iterator i = port.getStubProperties().iterator(); i.hasNext();) {
                        NameValue nv = (NameValue) i.next();
                        ((Stub) result)._setProperty(nv.getName(), nv.getValue());
                    }
                }
            } else if (result instanceof Call) {
                for (Iterator i = extDD.getCallPropertyList().iterator(); i.hasNext();) {
                    NameValue nv = (NameValue) i.next();
                    ((Call) result).setProperty(nv.getName(), nv.getValue());
                }
            }
        }
        return result;
    }

    /**
     * The port of the descriptor whose service endpoint interface the stub implements, or else
     * whose WSDL port the stub is for.
     */
    private PortInfo getPortInfo(Object stub) {
        Class[] interfaces = stub.getClass().getInterfaces();
        QName portName = stub instanceof org.apache.axis.client.Stub ? ((org.apache.axis.client.Stub) stub).getPortName() : null;
        for (Iterator i = extDD.getPortInfoList().iterator(); i.hasNext();) {
            PortInfo port = (PortInfo) i.next();
            for (int j = 0; j < interfaces.length; j++) {
                if (interfaces[j].getName().equals(port.getServiceEndpointInterface())) {
                    return port;
                }
            }
            if (port.getServiceEndpointInterface() == null && port.getWsdlPort() != null && portName != null
                    && port.getWsdlPort().getLocalPart().equals(portName.getLocalPart())) {
                return port;
            }
        }
        return null;
    }
}
