/*
 * Represents one discovery URL with its useType and converts it to and from the generated
 * DiscoveryURLType. Construction accepts any values, but marshalling refuses a null useType. A
 * DiscoveryURL made with the one-argument or no-argument constructor therefore needs setUseType
 * before getMarshallingObject.
 */
package jeus.uddi.v2.datatype;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v2.datatype.DiscoveryURLType;

import org.w3c.dom.Element;

public class DiscoveryURL extends AbstractRegistryObject {
	public static final String BUSINESS_ENTITY = "businessEntity";
	public static final String BUSINESS_ENTITY_EXT = "businessEntityExt";

	private String value;
	private String useType;

	public DiscoveryURL() {
	}

	public DiscoveryURL(String value) {
		setValue(value);
	}

	public DiscoveryURL(String value, String useType) {
		setValue(value);
		setUseType(useType);
	}

	public DiscoveryURL(Element base) throws BindException {
		construct(getUnmarshalledObject(base));
	}

	public DiscoveryURL(Object discoveryURL) {
		construct(discoveryURL);
	}

	private void construct(Object discoveryURL) {
		DiscoveryURLType obj = (DiscoveryURLType) discoveryURL;
		setValue(obj.getValue());
		setUseType(obj.getUseType());
	}

	public Object getMarshallingObject() throws BindException {
		DiscoveryURLType obj = null;

		try {
			obj = getObjectFactory().createDiscoveryURL();
		} catch (JAXBException ex) {
			throw new BindException(ex);
		}

		obj.setValue(value);

		// The value is copied before this check, but nothing is returned when useType is null. For
		// example, new DiscoveryURL("x") fails here with a BindException.
		if (useType == null)
			throw new BindException("The attribute 'useType' is a required field.: 'useType' must not be null.");

		obj.setUseType(useType);

		return obj;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getUseType() {
		return this.useType;
	}

	public void setUseType(String useType) {
		this.useType = useType;
	}
}
