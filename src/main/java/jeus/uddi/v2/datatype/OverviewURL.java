package jeus.uddi.v2.datatype;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;

import org.w3c.dom.Element;

/**
 * An OverviewURL structure contains URL reference to a document that can be used to obtain more information about the entity being described.
 */
public class OverviewURL extends AbstractRegistryObject {
	/**
	 * A URL pointing to a document where the entity being described can be further explored.
	 */
	private String value;

	public OverviewURL() {
	}
	
	/**
     * Creates a instance of OverviewURL with value.
     * 
     * @param value	A URL pointing to a document where the entity being described can be further explored.
     */
	public OverviewURL(String value) {
		// new OverviewURL("x") binds to this String constructor at compile time, not to the Object
		// one.
		this();
		setValue(value);
	}
	
	/**
	 * Creates an OverviewURL object from the contents of the supplied Element
	 * object.
	 * 
	 * @param base
	 *            The Element object from which to construct the OverviewURL
	 *            object.
	 * 
	 * @exception BindException
	 *                If an error occurs while constructing the OverviewURL
	 *                object with the supplied Element object.
	 */
	public OverviewURL(Element base) throws BindException {
		super();
		Object obj = getUnmarshalledObject(base);
		construct(obj);
	}

	/**
	 * Creates an OverviewURL object from the contents of the supplied object.
	 * 
	 * @param obj
	 *            The object from which to construct the OverviewURL object.
	 */
	public OverviewURL(Object obj) {
		super();
		construct(obj);
	}

	/**
	 * The binding class shares this class's simple name, hence the full qualification. obj must be
	 * of that type or the cast throws.
	 */
	private void construct(Object obj) {
		jeus.uddi.xmlbinding.v2.datatype.OverviewURL overviewURLT = (jeus.uddi.xmlbinding.v2.datatype.OverviewURL) obj;
		setValue(overviewURLT.getValue());
	}

	/**
	 * value is passed on unchanged, null included; nothing is validated here.
	 */
	public Object getMarshallingObject() throws BindException {
		jeus.uddi.xmlbinding.v2.datatype.OverviewURL overviewURLT;
		try {
			overviewURLT = getObjectFactory().createOverviewURL();
		} catch (JAXBException e) {
			throw new BindException(e);
		}

		overviewURLT.setValue(value);

		return overviewURLT;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
