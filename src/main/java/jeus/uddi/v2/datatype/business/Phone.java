package jeus.uddi.v2.datatype.business;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v2.datatype.PhoneType;

import org.w3c.dom.Element;

/**
 * <b>phone</b> is a simple element describing a phone number for a contact.
 */
public class Phone extends AbstractRegistryObject {
	/**
	 * element textual information.
	 */
	private String value;
	/**
	 * element use type
	 */
	private String useType;

	/**
	 * simple constructor
	 */
	public Phone() {
		super();
	}

	/**
	 * direct constructor with various parameters
	 */
	public Phone(String value) {
		super();
		setValue(value);
	}

	/**
	 * direct constructor with various parameters
	 */
	public Phone(String value, String useType) {
		super();
		setValue(value);
		setUseType(useType);
	}

	/**
	 * xml constructor
	 */
	public Phone(Element base) throws BindException {
		super();
		construct(getUnmarshalledObject(base));
	}

	/**
	 * bindobject constructor
	 */
	public Phone(Object object) {
		super();
		construct(object);
	}

	/**
	 * Casts to PhoneType, so any other object type throws ClassCastException and a null object
	 * throws NullPointerException. Both useType and value may stay null.
	 */
	private void construct(Object object) {
		PhoneType tempPhoneType = (PhoneType) object;

		setValue(tempPhoneType.getValue());
		setUseType(tempPhoneType.getUseType());
	}

	// methods for marshalling
	public Object getMarshallingObject() throws BindException {
		PhoneType bo;
		try {
			bo = getObjectFactory().createPhone();
		} catch (JAXBException e) {
			throw new BindException(e);
		}

		// The value is copied as is, so a null value stays null here.
		bo.setValue(value);

		// useType is optional, so check for null.
		if (useType == null)
			useType = "";
		// The empty string is written back into the field, so getUseType() returns "" instead of
		// null once this object has been marshalled.
		bo.setUseType(useType);

		return bo;
	}

	// accessers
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
