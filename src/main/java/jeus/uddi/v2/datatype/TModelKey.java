package jeus.uddi.v2.datatype;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;

import org.w3c.dom.Element;

/**
 * A tModelKey in UUID format for specification of the tModel representing the specification.
 */
public class TModelKey extends AbstractRegistryObject {
	private String value;

	public TModelKey() {
	}
	
	/**
     * Creates a instance of TModelKey with value.
     * 
     * @param value A tModelKey of a UUID format for specification of the tModel representing the specification.
     */
	public TModelKey(String value) {
		// TModelBag passes strings here, so the String overload is chosen and construct is not
		// used.
		this();
		setValue(value);
	}
	
	/**
     * Creates a instance of TModelKey from the contents of the supplied Element object.
     * 
     * @param base	The Element object from which to construct the TModelKey object.
     * @exception BindException	If an error occurs while constructing the TModelKey object with the supplied Element object.
     */
	public TModelKey(Element base) throws BindException {
		super();
		Object obj = getUnmarshalledObject(base);
		construct(obj);
	}

	/**
     * Creates a instance of TModelKey from the contents of the supplied object.
     * 
     * @param obj	The object from which to construct the TModelKey object.
     */
	public TModelKey(Object obj) {
		super();
		construct(obj);
	}

	private void construct(Object obj) {
		// Fully qualified because the binding class has this class's simple name. Only that type
		// is accepted.
		jeus.uddi.xmlbinding.v2.datatype.TModelKey tModelKeyT = (jeus.uddi.xmlbinding.v2.datatype.TModelKey) obj;
		setValue(tModelKeyT.getValue());
	}

	/**
	 * value is written unchanged, null included, with no format check.
	 */
	public Object getMarshallingObject() throws BindException {
		jeus.uddi.xmlbinding.v2.datatype.TModelKey tModelKeyT;
		try {
			tModelKeyT = getObjectFactory().createTModelKey();
		} catch (JAXBException e) {
			throw new BindException(e);
		}

		tModelKeyT.setValue(value);

		return tModelKeyT;
	}

	/**
     * Gets the value of value property.
     *
     * @return The value of value property.
     */
	public String getValue() {
		return value;
	}

	/**
     * Sets the value to value property.
     *
     * @param value The value of value property.
     */
	public void setValue(String value) {
		this.value = value;
	}
}
