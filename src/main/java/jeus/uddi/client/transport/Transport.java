package jeus.uddi.client.transport;

import java.net.URL;

import jeus.uddi.datatype.RegistryObject;
import jeus.uddi.xmlbinding.BindException;

import org.w3c.dom.Element;

/**
 * Sends a UDDI request to a registry end point and gives back the first element of the reply's
 * SOAP body: the UDDI response, or the SOAP Fault.
 */
public interface Transport {
	public Element send(RegistryObject r, URL endPoint) throws BindException, TransportException;

	public Element send(String request, URL endPoint) throws TransportException;
}
