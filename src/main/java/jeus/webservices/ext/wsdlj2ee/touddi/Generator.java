package jeus.webservices.ext.wsdlj2ee.touddi;

import jeus.uddi.client.CommonUDDIException;
import jeus.uddi.client.transport.TransportException;
import jeus.uddi.xmlbinding.BindException;

/**
 * Registers one part of a WSDL (a portType, a binding or a service) in a UDDI registry.
 */
public interface Generator {

    void generate() throws CommonUDDIException, BindException, TransportException, WSDL2UDDIException;
}
