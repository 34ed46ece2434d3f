/*
 * Holds a URL value and a useType string and maps them to and from DiscoveryURLType. The two
 * constants supply the useType strings businessEntity and homepage, though any string is accepted.
 * Marshalling copies both fields into a new binding object from the inherited factory.
 */
package jeus.uddi.v3.datatype;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;

import org.w3c.dom.Element;

public class DiscoveryURL extends AbstractRegistryObject {
	public static final String BUSINESS_ENTITY = "businessEntity";
	public static final String HOMEPAGE = "homepage";

	private String value;

	private String useType;

	public DiscoveryURL() {
	}

	public DiscoveryURL(String value) {
		this.setValue(value);
	}

	public DiscoveryURL(String value, String useType) {
		this.setValue(value);
		this.setUseType(useType);
	}

	public DiscoveryURL(Element base) throws BindException {
		construct(getUnmarshalledObject(base));
	}

	public DiscoveryURL(Object object) {
		construct(object);
	}

	private void construct(Object object) {
		jeus.uddi.xmlbinding.v3.datatype.DiscoveryURLType discoveryURL = (jeus.uddi.xmlbinding.v3.datatype.DiscoveryURLType)object;
		setValue(discoveryURL.getValue());
		setUseType(discoveryURL.getUseType());
	}

	public Object getMarshallingObject() throws BindException {
		jeus.uddi.xmlbinding.v3.datatype.DiscoveryURLType discoveryURL = null;
		try {
			discoveryURL = getObjectFactory().createDiscoveryURL();
		} catch (JAXBException ex) {
			throw new BindException(ex);
		}
		discoveryURL.setValue(this.value);
		
		// A null useType is replaced by the empty string and stored back in this object, so after
		// marshalling getUseType returns an empty string instead of null.
		if (useType == null) {
			useType = "";
		}
		discoveryURL.setUseType(useType);

		return discoveryURL;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getUseType() {
		return useType;
	}

	public void setUseType(String useType) {
		this.useType = useType;
	}

}
