package jeus.uddi.v2.datatype;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;

import org.w3c.dom.Element;

/**
 * The uploadRegister structure contains the location of an uploaded file.
 */
public class UploadRegister extends AbstractRegistryObject {
	/**
	 * The location of <code>uploadRegister</code> structure contains the location of a file that will be fetched and processed. This value may be an http or ftp URL.
	 */
	private String value;

	public UploadRegister() {
	}

	/**
	 * Creates an UploadRegister object from the contents of the supplied
	 * Element object.
	 * 
	 * @param base
	 *            The Element object from which to construct the UploadRegister
	 *            object.
	 * 
	 * @exception BindException
	 *                If an error occurs while constructing the UploadRegister
	 *                object with the supplied Element object.
	 */
	public UploadRegister(Element base) throws BindException {
		super();
		Object obj = getUnmarshalledObject(base);
		construct(obj);
	}

	/**
     * Creates a instance of UploadRegister with value.
     * 
     * @param value The location of <code>uploadRegister</code> structure contains the location of a file that will be fetched and processed. This value may be an http or ftp URL.
     */
	public UploadRegister(String value) {
		// new UploadRegister("x") binds to this constructor at compile time. A String typed as
		// Object goes to the Object constructor and fails the cast there.
		this();
		setValue(value);
	}

	/**
	 * Creates an UploadRegister object from the contents of the supplied object.
	 * 
	 * @param obj
	 *            The object from which to construct the UploadRegister object.
	 */
	public UploadRegister(Object obj) {
		super();
		construct(obj);
	}

	private void construct(Object obj) {
		// The binding class shares this class's simple name, hence the full name. Any other object
		// type fails the cast.
		jeus.uddi.xmlbinding.v2.datatype.UploadRegister uploadRegisterT = (jeus.uddi.xmlbinding.v2.datatype.UploadRegister) obj;
		setValue(uploadRegisterT.getValue());
	}

	/**
	 * The location is passed on unchanged, null included. Whether it is a usable http or ftp URL
	 * is not checked here.
	 */
	public Object getMarshallingObject() throws BindException {
		jeus.uddi.xmlbinding.v2.datatype.UploadRegister uploadRegisterT;
		try {
			uploadRegisterT = getObjectFactory().createUploadRegister();
		} catch (JAXBException e) {
			throw new BindException(e);
		}

		uploadRegisterT.setValue(value);

		return uploadRegisterT;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
