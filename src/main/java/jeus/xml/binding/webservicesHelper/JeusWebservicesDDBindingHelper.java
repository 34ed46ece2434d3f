/*
 * Finds entries of a parsed jeus-webservices-dd.xml by name. It finds a service by its
 * webservice-description-name, and a port by its port-component-name, either within one service or
 * across every service of the descriptor. It also builds a fresh http-publish element. Each search
 * is linear and returns the first match in descriptor order.
 */
package jeus.xml.binding.webservicesHelper;

import jeus.xml.binding.ObjectFactoryHelper;
import jeus.xml.binding.jeusDD.HttpPublishType;
import jeus.xml.binding.jeusDD.JeusWebservicesDd;
import jeus.xml.binding.jeusDD.PortType;
import jeus.xml.binding.jeusDD.ServiceType;

/**
 * Lookups in jeus-webservices-dd.xml.
 */
public class JeusWebservicesDDBindingHelper {

    /**
     * Returns the service of the named webservice-description, or null.
     */
    public static ServiceType getService(JeusWebservicesDd dd, String wsDescName) {
        if (dd == null) {
            return null;
        }
        for (Object o : dd.getService()) {
            ServiceType service = (ServiceType) o;
            if (wsDescName.equals(service.getWebserviceDescriptionName())) {
                return service;
            }
        }
        return null;
    }

    /**
     * Returns the port of the service for the named port component, or null.
     */
    public static PortType getPort(ServiceType service, String pcName) {
        for (Object o : service.getPort()) {
            PortType port = (PortType) o;
            if (pcName.equals(port.getPortComponentName())) {
                return port;
            }
        }
        return null;
    }

    /**
     * Searches the ports of all services.
     */
    public static PortType getPort(JeusWebservicesDd dd, String pcName) {
        if (dd == null) {
            return null;
        }
        // Services are searched in descriptor order and the first one holding a matching port
        // decides, so a port-component-name repeated in two services resolves to the port in the
        // earlier service.
        for (Object o : dd.getService()) {
            PortType port = getPort((ServiceType) o, pcName);
            if (port != null) {
                return port;
            }
        }
        return null;
    }

    /**
     * Creates an http-publish element through the JEUS DD object factory with only the server URL
     * set; it is not attached to any descriptor here.
     */
    public static HttpPublishType createHttpPublish(String serverUrl) {
        HttpPublishType httpPublish = ObjectFactoryHelper.getJeusDDObjectFactory().createHttpPublishType();
        httpPublish.setServerUrl(serverUrl);
        return httpPublish;
    }
}
