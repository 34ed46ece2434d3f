/*
 * Holds the parameters of a tModel search request and converts them to and from the JAXB
 * FindTModelType binding. Data comes in through construct, from a binding object or from a DOM
 * Element unmarshalled by the inherited getUnmarshalledObject. It goes out through
 * getMarshallingObject, which builds a new binding object on each call. No field is required; zero
 * or negative counts and null values are left out. FindService embeds this request and marshals it
 * through getMarshallingObject.
 */
package jeus.uddi.v3.api.request.inquiry;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.v3.datatype.AuthInfo;
import jeus.uddi.v3.datatype.CategoryBag;
import jeus.uddi.v3.datatype.FindQualifiers;
import jeus.uddi.v3.datatype.IdentifierBag;
import jeus.uddi.v3.datatype.Name;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.CategoryBagType;
import jeus.uddi.xmlbinding.v3.datatype.FindQualifiersType;
import jeus.uddi.xmlbinding.v3.datatype.FindTModelType;
import jeus.uddi.xmlbinding.v3.datatype.IdentifierBagType;
import jeus.uddi.xmlbinding.v3.datatype.NameType;

import org.w3c.dom.Element;

public class FindTModel extends AbstractRegistryObject {
	private int maxRows;
	private int listHead;
	private AuthInfo authInfo;
	private FindQualifiers findQualifiers;
	/**
	 * A single optional name, unlike the ordered list that the service search keeps.
	 */
	private Name name;
	private IdentifierBag identifierBag;
	private CategoryBag categoryBag;

	public FindTModel() {
	}

	public FindTModel(Element base) throws BindException {
		construct(getUnmarshalledObject(base));
	}

	public FindTModel(Object object) {
		construct(object);
	}

	private void construct(Object object) {
		FindTModelType findTModel = (FindTModelType) object;

		// Counts are copied unchanged; zero, the field default, is what getMarshallingObject
		// treats as unset.
		setMaxRows(findTModel.getMaxRows());
		setListHead(findTModel.getListHead());
		if (findTModel.getAuthInfo() != null) {
			setAuthInfo(new AuthInfo(findTModel.getAuthInfo()));
		}
		if (findTModel.getFindQualifiers() != null) {
			setFindQualifiers(new FindQualifiers(findTModel.getFindQualifiers()));
		}
		// Each part is wrapped only when the binding holds it, so absent parts stay null.
		if (findTModel.getName() != null) {
			setName(new Name(findTModel.getName()));
		}
		if (findTModel.getIdentifierBag() != null) {
			setIdentifierBag(new IdentifierBag(findTModel.getIdentifierBag()));
		}
		if (findTModel.getCategoryBag() != null) {
			setCategoryBag(new CategoryBag(findTModel.getCategoryBag()));
		}
	}

	public Object getMarshallingObject() throws BindException {
		FindTModelType findTModel;

		try {
			findTModel = getObjectFactory().createFindTModel();
		} catch (JAXBException ex) {
			throw new BindException(ex);
		}

		if (maxRows > 0) {
			findTModel.setMaxRows(maxRows);
		}
		if (listHead > 0) {
			findTModel.setListHead(listHead);
		}
		if (authInfo != null && authInfo.getValue() != null) {
			findTModel.setAuthInfo(authInfo.getValue());
		}
		if (findQualifiers != null) {
			findTModel.setFindQualifiers((FindQualifiersType) findQualifiers.getMarshallingObject());
		}
		// A Name wrapper with a null value is skipped, the same as no Name at all.
		if (name != null && name.getValue() != null) {
			findTModel.setName((NameType) name.getMarshallingObject());
		}
		if (identifierBag != null) {
			findTModel.setIdentifierBag((IdentifierBagType) identifierBag.getMarshallingObject());
		}
		if (categoryBag != null) {
			findTModel.setCategoryBag((CategoryBagType) categoryBag.getMarshallingObject());
		}

		return findTModel;
	}

	public int getMaxRows() {
		return maxRows;
	}

	public void setMaxRows(int maxRows) {
		this.maxRows = maxRows;
	}

	public int getListHead() {
		return listHead;
	}

	public void setListHead(int listHead) {
		this.listHead = listHead;
	}

	public AuthInfo getAuthInfo() {
		return authInfo;
	}

	public String getAuthInfoString() {
		if (authInfo == null) {
			return null;
		}
		return authInfo.getValue();
	}

	public void setAuthInfo(AuthInfo authInfo) {
		this.authInfo = authInfo;
	}

	/**
	 * Null or blank strings are ignored, so this overload cannot clear authInfo;
	 * setAuthInfo(AuthInfo) with null does.
	 */
	public void setAuthInfo(String authInfo) {
		if (authInfo != null && authInfo.trim().length() != 0) {
			this.authInfo = new AuthInfo(authInfo);
		}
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
	 * Returns null both when no Name is held and when the held one has a null value.
	 */
	public String getNameString() {
		if (name == null) {
			return null;
		}
		return name.getValue();
	}

	public void setName(Name name) {
		this.name = name;
	}

	public void setName(String name) {
		// Null, empty or whitespace-only names are ignored and leave the current Name in place.
		// setName(Name) has no such check and clears the field when given null.
		if (name != null && name.trim().length() != 0) {
			this.name = new Name(name);
		}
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
