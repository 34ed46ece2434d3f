/*
 * Represents an access point as a value string plus a useType attribute and converts it to and
 * from AccessPointType. Construction copies both fields from the bound object. Marshalling copies
 * them back, turning a null useType into an empty string.
 */
package jeus.uddi.v3.datatype.binding;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.AccessPointType;

import org.w3c.dom.Element;

public class AccessPoint extends AbstractRegistryObject {
	/**
	 * Names that callers can pass as useType; this class stores whatever string it is given and
	 * does not check it against these.
	 */
	public final static String END_POINT = "endPoint";
	public final static String BINDING_TEMPLATE = "bindingTemplate";
	public final static String HOSTING_REDIRECTOR = "hostingRedirector";
	public final static String WSDL_DEPLOYMENT = "wsdlDeployment";

	private String value;
	private String useType;

	public AccessPoint() {
	}

	public AccessPoint(String value) {
		super();
		setValue(value);
	}

	public AccessPoint(String value, String useType) {
		super();
		setValue(value);
		setUseType(useType);
	}

	public AccessPoint(Element base) throws BindException {
		construct(getUnmarshalledObject(base));
	}

	public AccessPoint(Object obj) {
		construct(obj);
	}

	private void construct(Object obj) {
		AccessPointType m = (AccessPointType) obj;
		setValue(m.getValue());
		setUseType(m.getUseType());
	}

	public Object getMarshallingObject() throws BindException {
		AccessPointType m;
		try {
			m = getObjectFactory().createAccessPoint();
		} catch (JAXBException e) {
			throw new BindException(e);
		}

		m.setValue(value);
		// The empty string is written to the field itself as well, so after one marshal call
		// getUseType returns "" instead of null.
		if (useType == null)
			useType = "";
		m.setUseType(useType);

		return m;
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
