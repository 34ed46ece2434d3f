package jeus.xml.binding.webservicesHelper;

import java.util.ArrayList;
import java.util.List;

import jeus.webservices.descriptor.j2ee.client.PortComponentRef;
import jeus.xml.binding.ObjectFactoryHelper;
import jeus.xml.binding.j2ee.PortComponentRefType;
import jeus.xml.binding.j2ee.ServiceRefType;
import jeus.xml.binding.jeusDD.PortInfoType;
import jeus.xml.binding.jeusDD.ServiceClientType;

/**
 * Joins a standard port-component-ref with the JEUS port-info of the same
 * service-endpoint-interface. The extension part may be null.
 */
public class PortComponentRefPair {
    private final PortComponentRef stdDD;
    private final PortInfoType extDD;

    public PortComponentRefPair(PortComponentRef stdDD, PortInfoType extDD) {
        this.stdDD = stdDD;
        this.extDD = extDD;
    }

    public PortComponentRef getStdDD() {
        return stdDD;
    }

    public PortInfoType getExtDD() {
        return extDD;
    }

    /**
     * Makes one pair per port-component-ref of std, in order.
     */
    public static List makePairList(ServiceRefType std, ServiceClientType ext) {
        List pairs = new ArrayList();
        for (Object o : std.getPortComponentRef()) {
            PortComponentRefType pcRef = (PortComponentRefType) o;
            PortComponentRef internal = new PortComponentRef();
            if (pcRef.getPortComponentLink() != null) {
                internal.setPortComponentLink(pcRef.getPortComponentLink().getValue());
            }
            String sei = null;
            if (pcRef.getServiceEndpointInterface() != null) {
                sei = pcRef.getServiceEndpointInterface().getValue();
                internal.setServiceEndpointInterface(sei);
            }
            // Without a port-info for the interface, the pair gets a new one of its own, so that a
            // wsdl-port resolved from the port-component-link has a place to go.
            PortInfoType portInfo = JeusWebservicesClientDDHelper.getPortInfo(ext, sei);
            if (portInfo == null) {
                portInfo = ObjectFactoryHelper.getJeusDDObjectFactory().createPortInfoType();
                portInfo.setServiceEndpointInterface(sei);
            }
            pairs.add(new PortComponentRefPair(internal, portInfo));
        }
        return pairs;
    }
}
