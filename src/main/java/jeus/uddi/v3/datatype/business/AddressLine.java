/*
 * Represents one address line, its text value plus optional keyName and keyValue attributes.
 * construct copies these from AddressLineType, and getMarshallingObject writes them into a new
 * AddressLineType.
 */
package jeus.uddi.v3.datatype.business;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.AddressLineType;

import org.w3c.dom.Element;

/**
 * Encapsulates the <b>addressLine</b> element of data structure of UDDI v3 specification.
 * 
 * @see jeus.uddi.xmlbinding.v3.datatype.AddressLineType
 */
public class AddressLine extends AbstractRegistryObject {
	private String value;
	private String keyName;
	private String keyValue;

	public AddressLine() {
		
	}
	
	public AddressLine(String value) {
		setValue(value);
	}

	public AddressLine(Element base) throws BindException {
	
	    construct(getUnmarshalledObject(base));
	}

	public AddressLine(Object object) {
	
	    construct(object);
	}

	/**
	 * The cast fails with ClassCastException for anything but AddressLineType. All three values
	 * are copied as they are, including nulls.
	 */
	private void construct(Object object) {

		AddressLineType	addressLine = (AddressLineType) object;
		
		setValue(addressLine.getValue());
		setKeyName(addressLine.getKeyName());
		setKeyValue(addressLine.getKeyValue());
	}
	
	public Object getMarshallingObject() throws BindException {
		AddressLineType	addressLine;
		
		try {
			// The JAXB object is created first; a JAXBException from the factory surfaces as
			// BindException.
			addressLine = getObjectFactory().createAddressLine();
		} catch(JAXBException ex) {
			throw new BindException(ex);
		}
		
		/* Required field. */
		addressLine.setValue(value);
		
		/* Optional field. */
		if(keyName == null)
			keyName = "";
		addressLine.setKeyName(keyName);
		
		/* Optional field. Prohibit empty string. */
		if(keyValue != null && keyValue.trim().length() == 0)
			throw new BindException("The attribute 'keyValue' requires the string to have a mininal length of one.");
		addressLine.setKeyValue(keyValue);
		
		return addressLine;
	}
	
	public String getValue() {
		return value;
	}
	
	public void setValue(String value) {
		this.value = value;
	}

	public String getKeyName() {
		return keyName;
	}

	public void setKeyName(String keyName) {
		this.keyName = keyName;
	}

	public String getKeyValue() {
		return keyValue;
	}

	public void setKeyValue(String keyValue) {
		this.keyValue = keyValue;
	}
}
