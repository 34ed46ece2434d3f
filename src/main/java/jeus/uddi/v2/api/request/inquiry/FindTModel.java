/*
 * Models a find_tModel inquiry request as a plain Java object and converts it to and from its JAXB
 * binding type, FindTModelType. An instance is filled either through the setters or through one of
 * the unmarshalling constructors, which hand the binding object to construct. construct wraps each
 * part that is present in its datatype class. getMarshallingObject walks the same fields in the
 * other direction and writes only the parts that are set. A field left null, or a maxRows of zero
 * or less, therefore stays out of the generated request.
 */
package jeus.uddi.v2.api.request.inquiry;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.v2.datatype.CategoryBag;
import jeus.uddi.v2.datatype.FindQualifiers;
import jeus.uddi.v2.datatype.IdentifierBag;
import jeus.uddi.v2.datatype.Name;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v2.datatype.CategoryBagType;
import jeus.uddi.xmlbinding.v2.datatype.FindQualifiersType;
import jeus.uddi.xmlbinding.v2.datatype.FindTModelType;
import jeus.uddi.xmlbinding.v2.datatype.IdentifierBagType;
import jeus.uddi.xmlbinding.v2.datatype.NameType;

import org.w3c.dom.Element;

/**
 * finds informations about tModels 
 *
 */
public class FindTModel extends AbstractRegistryObject {
	/**
	 * Row limit for the search; only values above zero are written when marshalling, so the
	 * default 0 sends no limit.
	 */
	private int maxRows;
	private FindQualifiers findQualifiers;
	private Name name;
	private IdentifierBag identifierBag;
	private CategoryBag categoryBag;
	
	public FindTModel() {}
	
	/**
	 * The element is unmarshalled through the inherited helper first; a BindException from that
	 * step propagates before any field is set.
	 */
	public FindTModel(Element element) throws BindException {
		Object unmarshalledObject = getUnmarshalledObject(element);
		construct(unmarshalledObject);
	}
	
	public FindTModel(Object unmarshalledObject) {
		construct(unmarshalledObject);
	}

	/**
	 * Anything other than a FindTModelType fails the cast with ClassCastException. Each optional
	 * part is wrapped only when present, so absent parts leave their fields null.
	 */
	private void construct(Object unmarshalledObject) {
		FindTModelType obj = (FindTModelType) unmarshalledObject;
		setMaxRows(obj.getMaxRows());
		if(obj.getFindQualifiers() != null) {
			setFindQualifiers(new FindQualifiers(obj.getFindQualifiers()));
		}
		if(obj.getName() != null) {
			setName(new Name(obj.getName()));
		}
		if(obj.getIdentifierBag() != null) {
			setIdentifierBag(new IdentifierBag(obj.getIdentifierBag()));
		}
		if(obj.getCategoryBag() != null) {
			setCategoryBag(new CategoryBag(obj.getCategoryBag()));
		}
	}
	
	public Object getMarshallingObject() throws BindException {
		FindTModelType jaxbBindingObject = null;
		try {
			// A JAXBException from the factory is rethrown wrapped in a BindException, so callers
			// handle a single exception type.
			jaxbBindingObject = getObjectFactory().createFindTModel();
		} catch (JAXBException e) {
			throw new BindException(e);
		}
		// Every request built here is tagged with generic version "2.0", whatever was read in.
		jaxbBindingObject.setGeneric("2.0");
		if (maxRows > 0) {
			jaxbBindingObject.setMaxRows(maxRows);
		}
		if (findQualifiers != null) {
			jaxbBindingObject.setFindQualifiers((FindQualifiersType)findQualifiers.getMarshallingObject());
		}
		// A Name whose value is null is dropped, so a name with a null value marshals as if no
		// name were given.
		if ((name != null) && (name.getValue() != null)) {
			jaxbBindingObject.setName((NameType)name.getMarshallingObject());
		}
		if (identifierBag != null) {
			jaxbBindingObject.setIdentifierBag((IdentifierBagType)identifierBag
				.getMarshallingObject());
		}
		if (categoryBag != null) {
			jaxbBindingObject.setCategoryBag((CategoryBagType)categoryBag.getMarshallingObject());
		}
		return jaxbBindingObject;
	}

	public int getMaxRows() {
		return maxRows;
	}

	public void setMaxRows(int maxRows) {
		this.maxRows = maxRows;
	}

	public FindQualifiers getFindQualifiers() {
		return findQualifiers;
	}

	public void setFindQualifiers(FindQualifiers findQualifiers) {
		this.findQualifiers = findQualifiers;
	}

	public Name getName() {
		return name;
	}
    
    /**
     * Returns null both when no name is set and when the set Name holds a null value.
     */
    public String getNameString() {
    	if(name == null) return null;
    	return name.getValue();
    }

	public void setName(Name name) {
		this.name = name;
	}
    
    /**
     * Null, empty or whitespace-only strings are ignored and leave any current name in place; for
     * example "  " changes nothing, while " x " is passed to Name as given, without trimming.
     */
    public void setName(String nmStr) {
    	if (nmStr == null) return;
    	if (nmStr.trim().length() == 0) return;
    	this.name = new Name(nmStr);
    }

	public IdentifierBag getIdentifierBag() {
		return identifierBag;
	}

	public void setIdentifierBag(IdentifierBag identifierBag) {
		this.identifierBag = identifierBag;
	}

	public CategoryBag getCategoryBag() {
		return categoryBag;
	}

	public void setCategoryBag(CategoryBag categoryBag) {
		this.categoryBag = categoryBag;
	}

}
