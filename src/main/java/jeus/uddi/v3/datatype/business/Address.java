/*
 * Models a postal address with optional lang, useType, sortCode and tModelKey attributes and an
 * ordered list of AddressLine objects, and converts it to and from AddressType. construct copies
 * the attributes and wraps each JAXB line. getMarshallingObject validates lang, defaults useType
 * and marshals each line in order. The string helpers let callers work with plain line text
 * instead of AddressLine objects.
 */
package jeus.uddi.v3.datatype.business;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.AddressType;

import org.w3c.dom.Element;

/**
 * Encapsulates the <b>address</b> element of data structure of UDDI v3 specification.
 * 
 * @see jeus.uddi.xmlbinding.v3.datatype.AddressType
 */
public class Address extends AbstractRegistryObject {
	private String lang;
	private String useType;
	private String sortCode;
	private String tModelKey;
	/**
	 * Holds AddressLine objects. If setAddressLineVector sets it to null, marshalling skips it and
	 * addAddressLine recreates it.
	 */
	private Vector addressLineVector = new Vector();
	
	public Address() {
		
	}
	
	public Address(Vector addressLineVector) {
		setAddressLineVector(addressLineVector);
	}

	public Address(Element base) throws BindException {
	
	    construct(getUnmarshalledObject(base));
	}

	public Address(Object object) {
	
	    construct(object);
	}

	/**
	 * The cast fails with ClassCastException for anything but AddressType. Lines are appended to
	 * the existing vector in JAXB order.
	 */
	private void construct(Object object) {

		AddressType	address = (AddressType) object;

		setLang(address.getLang());
		setUseType(address.getUseType());
		setSortCode(address.getSortCode());
		setTModelKey(address.getTModelKey());
		
		List	list = address.getAddressLine();
		
		for(int i = 0; i < list.size(); i++)
			addressLineVector.add(new AddressLine(list.get(i)));
	}
	
	public Object getMarshallingObject() throws BindException {
		AddressType	address;
		
		try {
			address = getObjectFactory().createAddress();
		} catch(JAXBException ex) {
			throw new BindException(ex);
		}
		
		/* Optional field. Prohibit empty string. */
		if(lang != null && lang.trim().length() == 0)
			throw new BindException("The attribute 'xml:lang' prohibit empty string.");
		address.setLang(lang);
		
		/* Optional field. */
		if(useType == null)
			useType = "";
		address.setUseType(useType);
		
		/* Optional field. */
		address.setSortCode(sortCode);
		
		/* Optional field */
		address.setTModelKey(tModelKey);
		
		/* Optional element with 0..N cardinality */
		if(addressLineVector != null) {
			List	list = address.getAddressLine();
			list.clear();
			
			for(int i = 0; i < addressLineVector.size(); i++)
				list.add(((AddressLine) addressLineVector.get(i)).getMarshallingObject());
		}
		
		return address;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}
	
	public String getLang() {
		return lang;
	}
	
	public String getUseType() {
		return useType;
	}

	public void setUseType(String useType) {
		this.useType = useType;
	}

	public String getSortCode() {
		return sortCode;
	}

	public void setSortCode(String sortCode) {
		this.sortCode = sortCode;
	}

	public String getTModelKey() {
		return tModelKey;
	}

	public void setTModelKey(String tModelKey) {
		this.tModelKey = tModelKey;
	}
	
	public void	addAddressLine(AddressLine addressLine) {
		if(addressLineVector == null)
			addressLineVector = new Vector();
		
		addressLineVector.add(addressLine);
	}
	
	public void addAddressLineString(String addressLine) {
		addAddressLine(new AddressLine(addressLine));
	}

	public Vector getAddressLineVector() {
		return addressLineVector;
	}
	
	/**
	 * Builds a new vector of each line's value, in order, so editing the result does not change
	 * this address. For lines "1 Main St" and "Suite 2" it returns exactly those two strings.
	 */
	public Vector getAddressLineStrings() {
		Vector	strings = new Vector();
		
		for(int i = 0; i < addressLineVector.size(); i++)
			strings.add(((AddressLine) addressLineVector.get(i)).getValue());
		
		return strings;
	}

	public void setAddressLineVector(Vector addressLineVector) {
		this.addressLineVector = addressLineVector;
	}
	
	/**
	 * Discards the current lines and wraps each element, cast to String, in a new AddressLine. A
	 * non-String element fails with ClassCastException.
	 */
	public void setAddressLineStrings(Vector strings) {
		addressLineVector = new Vector();
		
		for(int i = 0; i < strings.size(); i++)
			addressLineVector.add(new AddressLine((String) strings.get(i)));
	}
}
