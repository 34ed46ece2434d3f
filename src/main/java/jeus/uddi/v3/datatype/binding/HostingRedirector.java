/*
 * Holds the binding key that a hosting redirector points to and converts it to and from
 * HostingRedirectorType. The key may be null on the object, but marshalling refuses to produce a
 * binding object without it.
 */
package jeus.uddi.v3.datatype.binding;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.HostingRedirectorType;

import org.w3c.dom.Element;

public class HostingRedirector extends AbstractRegistryObject {
	private String bindingKey;

	public HostingRedirector() {
	}

	public HostingRedirector(String bindingKey) {
		super();
		setBindingKey(bindingKey);
	}

	public HostingRedirector(Element base) throws BindException {
		construct(getUnmarshalledObject(base));
	}

	public HostingRedirector(Object obj) {
		construct(obj);
	}

	private void construct(Object obj) {
		HostingRedirectorType m = (HostingRedirectorType) obj;
		setBindingKey(m.getBindingKey());
	}

	public Object getMarshallingObject() throws BindException {
		HostingRedirectorType m;

		try {
			m = getObjectFactory().createHostingRedirector();
		} catch (JAXBException e) {
			throw new BindException(e);
		}

		// The check comes after the factory call, so a factory failure is reported first; a
		// missing key is reported as a BindException, not a NullPointerException.
		if (bindingKey == null)
			throw new BindException("The attribute 'bindingKey' is a required field.: 'bindingKey' must not be null.");
		m.setBindingKey(bindingKey);

		return m;
	}

	public String getBindingKey() {
		return bindingKey;
	}

	public void setBindingKey(String bindingKey) {
		this.bindingKey = bindingKey;
	}
}
