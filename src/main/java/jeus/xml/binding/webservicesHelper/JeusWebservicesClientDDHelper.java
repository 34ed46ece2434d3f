package jeus.xml.binding.webservicesHelper;

import java.util.Iterator;

import jeus.xml.binding.jeusDD.PortInfoType;
import jeus.xml.binding.jeusDD.ServiceClientType;

/**
 * Lookups in the JEUS service-client descriptor.
 */
public class JeusWebservicesClientDDHelper {

    /**
     * Returns the port-info of the service client whose service-endpoint-interface is seiName, or
     * null when there is none (or no service client).
     */
    public static PortInfoType getPortInfo(ServiceClientType serviceClient, String seiName) {
        if (serviceClient == null || seiName == null) {
            return null;
        }
        for (Iterator i = serviceClient.getPortInfo().iterator(); i.hasNext();) {
            PortInfoType portInfo = (PortInfoType) i.next();
            if (seiName.equals(portInfo.getServiceEndpointInterface())) {
                return portInfo;
            }
        }
        return null;
    }
}
