package jeus.uddi.v2.datatype;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;

import org.w3c.dom.Element;

/**
 * The serviceKey is a key in a UUID format for a UDDI entity.
 */
public class ServiceKey extends AbstractRegistryObject {

	private String value;

	public ServiceKey() {
	}
	
	/**
     * Creates a instance of ServiceKey with value.
     * 
     * @param value	A key in a UUID format for a UDDI entity.
     */
	public ServiceKey(String value) {
		this();
		setValue(value);
	}

	/**
     * Creates a instance of ServiceKey from the contents of the supplied Element object.
     * 
     * @param base	The Element object from which to construct the ServiceKey object.
     * @exception BindException	If an error occurs while constructing the ServiceKey object with the supplied Element object.
     */
	public ServiceKey(Element base) throws BindException {
		super();
		Object obj = getUnmarshalledObject(base);
		construct(obj);
	}

	/**
     * Creates a instance of ServiceKey from the contents of the supplied object.
     * 
     * @param obj	The object from which to construct the ServiceKey object.
     */
	public ServiceKey(Object obj) {
		// A String held in an Object-typed variable reaches this constructor instead of
		// ServiceKey(String) and fails the cast.
		this();
		construct(obj);
	}

	private void construct(Object obj) {
		// The binding class has the same simple name as this class, so it is fully qualified. Any
		// other object type fails the cast.
		jeus.uddi.xmlbinding.v2.datatype.ServiceKey serviceKeyT = (jeus.uddi.xmlbinding.v2.datatype.ServiceKey) obj;
		setValue(serviceKeyT.getValue());
	}

	/**
	 * value goes out as stored, null included; no UUID format check is made.
	 */
	public Object getMarshallingObject() throws BindException {
		jeus.uddi.xmlbinding.v2.datatype.ServiceKey serviceKeyT;

		try {
			serviceKeyT = getObjectFactory().createServiceKey();
		} catch (JAXBException e) {
			throw new BindException(e);
		}
		serviceKeyT.setValue(value);

		return serviceKeyT;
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
     * @param  value The value of value property.
     */
	public void setValue(String value) {
		this.value = value;
	}
}
