package jeus.uddi.v2.datatype.business;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;

import org.w3c.dom.Element;

/**
 * personalName is a simple element describing the name of a contact.
 */
public class PersonName extends AbstractRegistryObject {
	/**
	 * element textual information.
	 */
	private String value;

	/**
	 * simple constructor
	 */
	public PersonName() {
		super();
	}

	/**
	 * direct constructor with various parameters
	 */
	public PersonName(String value) {
		super();
		setValue(value);
	}

	/**
	 * xml constructor
	 */
	public PersonName(Element base) throws BindException {
		super();
		construct(getUnmarshalledObject(base));
	}

	/**
	 * bindobject constructor
	 */
	public PersonName(Object object) {
		super();
		construct(object);
	}

	/**
	 * The binding class has the same simple name as this class, so it is named in full. Any other
	 * object type throws ClassCastException.
	 */
	private void construct(Object object) {
		jeus.uddi.xmlbinding.v2.datatype.PersonName tempPersonName = (jeus.uddi.xmlbinding.v2.datatype.PersonName) object;

		setValue(tempPersonName.getValue());
	}

	// methods for marshalling
	public Object getMarshallingObject() throws BindException {
		jeus.uddi.xmlbinding.v2.datatype.PersonName bo;
		try {
			bo = getObjectFactory().createPersonName();
		} catch (JAXBException e) {
			throw new BindException(e);
		}

		// The value is copied as is. Unlike the optional attributes elsewhere, a null value is not
		// replaced with "".
		bo.setValue(value);

		return bo;
	}

	// accessers
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
