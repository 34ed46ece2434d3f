package jeus.uddi.v3.datatype;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;

import org.w3c.dom.Element;

/**
 * <p>The <b>authInfo</b> element is used for carrying authentication
 * information between UDDI API callers and this registry.
 */
public class AuthInfo extends AbstractRegistryObject {
	private String value;

	public AuthInfo() {
	}

	public AuthInfo(String value) {
		this.setValue(value);
	}

	/**
	 * The element is unmarshalled before construct, and any BindException from that step reaches
	 * the caller.
	 */
	public AuthInfo(Element base) throws BindException {
		construct(getUnmarshalledObject(base));
	}

	public AuthInfo(Object object) {
		construct(object);
	}

	private void construct(Object object) {
		// The object must be the binding AuthInfo; any other type throws ClassCastException.
		jeus.uddi.xmlbinding.v3.datatype.AuthInfo authInfo = (jeus.uddi.xmlbinding.v3.datatype.AuthInfo)object;
		setValue(authInfo.getValue());
	}

	/**
	 * A new binding object is built on every call, and the value is copied as is, null included.
	 */
	public Object getMarshallingObject() throws BindException {
		jeus.uddi.xmlbinding.v3.datatype.AuthInfo authInfo = null;
		try {
			authInfo = getObjectFactory().createAuthInfo();
		} catch (JAXBException ex) {
			throw new BindException(ex);
		}
		authInfo.setValue(this.value);
		
		return authInfo;
	}

	/**
	 * @return Returns the value.
	 */
	public String getValue() {
		return value;
	}

	/**
	 * @param value
	 *            The value to set.
	 */
	public void setValue(String value) {
		this.value = value;
	}

}
