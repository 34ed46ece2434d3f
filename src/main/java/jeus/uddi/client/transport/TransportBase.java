/*
 * Supplies transports with a send overload that turns a registry object into XML text and passes
 * it to the string-based send.
 */
package jeus.uddi.client.transport;

import java.net.URL;

import jeus.uddi.datatype.RegistryObject;
import jeus.uddi.xmlbinding.BindException;

import org.w3c.dom.Element;

abstract public class TransportBase implements Transport {
	public Element send(RegistryObject r, URL endPoint) throws BindException, TransportException {
		return send(r.toXML(), endPoint);
	}
}
