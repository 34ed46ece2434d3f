/*
 * Holds the parameters of a service search request and converts them to and from the JAXB
 * FindServiceType binding. construct copies a binding object into wrapper objects. The binding
 * object is given directly or unmarshalled from a DOM Element by the inherited
 * getUnmarshalledObject. getMarshallingObject rebuilds a new binding object from the current
 * fields. Names are kept as an ordered Vector of Name wrappers, and a nested FindTModel request is
 * marshalled through its own getMarshallingObject. No field is required, and businessKey is kept
 * and passed on as a plain string.
 */
package jeus.uddi.v3.api.request.inquiry;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.v3.datatype.AuthInfo;
import jeus.uddi.v3.datatype.CategoryBag;
import jeus.uddi.v3.datatype.FindQualifiers;
import jeus.uddi.v3.datatype.Name;
import jeus.uddi.v3.datatype.TModelBag;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.CategoryBagType;
import jeus.uddi.xmlbinding.v3.datatype.FindQualifiersType;
import jeus.uddi.xmlbinding.v3.datatype.FindServiceType;
import jeus.uddi.xmlbinding.v3.datatype.FindTModelType;
import jeus.uddi.xmlbinding.v3.datatype.TModelBagType;

import org.w3c.dom.Element;

public class FindService extends AbstractRegistryObject {
	private int maxRows;
	private String businessKey;
	private int listHead;
	private AuthInfo authInfo;
	private FindQualifiers findQualifiers;
	/**
	 * Starts empty rather than null so construct can append to it. setNameVector may later replace
	 * it with null, and both addName and getMarshallingObject handle that.
	 */
	private Vector nameVector = new Vector();
	private CategoryBag categoryBag;
	private TModelBag tModelBag;
	private FindTModel findTModel;

	public FindService() {
	}

	/**
	 * Only the business key is set; both counts stay zero and are therefore left out when
	 * marshalling.
	 */
	public FindService(String businessKey) {
		setBusinessKey(businessKey);
	}

	public FindService(Element base) throws BindException {
		construct(getUnmarshalledObject(base));
	}

	public FindService(Object object) {
		construct(object);
	}

	private void construct(Object object) {
		FindServiceType findService = (FindServiceType) object;
		setMaxRows(findService.getMaxRows());
		// Copied without a null check, so an absent key leaves the field null.
		setBusinessKey(findService.getBusinessKey());
		setListHead(findService.getListHead());
		if (findService.getAuthInfo() != null) {
			setAuthInfo(new AuthInfo(findService.getAuthInfo()));
		}
		if (findService.getFindQualifiers() != null) {
			setFindQualifiers(new FindQualifiers(findService.getFindQualifiers()));
		}

		// Names are appended, in order, to whatever nameVector already holds, and each list
		// element is wrapped in a new Name.
		List list = findService.getName();
		for (int i = 0; i < list.size(); i++) {
			nameVector.add(new Name(list.get(i)));
		}

		if (findService.getCategoryBag() != null) {
			setCategoryBag(new CategoryBag(findService.getCategoryBag()));
		}
		if (findService.getTModelBag() != null) {
			setTModelBag(new TModelBag(findService.getTModelBag()));
		}
		if (findService.getFindTModel() != null) {
			setFindTModel(new FindTModel(findService.getFindTModel()));
		}
	}

	public Object getMarshallingObject() throws BindException {
		FindServiceType findService;

		try {
			findService = getObjectFactory().createFindService();
		} catch (JAXBException ex) {
			throw new BindException(ex);
		}

		if (maxRows > 0) {
			findService.setMaxRows(maxRows);
		}
		// Written unconditionally, so a null businessKey is passed straight to the binding.
		findService.setBusinessKey(businessKey);
		if (listHead > 0) {
			findService.setListHead(listHead);
		}
		if (authInfo != null && authInfo.getValue() != null) {
			findService.setAuthInfo(authInfo.getValue());
		}
		if (findQualifiers != null) {
			findService.setFindQualifiers((FindQualifiersType) findQualifiers.getMarshallingObject());
		}
		if (nameVector != null) {
			// The binding's name list is cleared and refilled, so names keep their nameVector
			// order. Each element must be a Name, or the cast throws ClassCastException.
			List list = findService.getName();
			list.clear();
			for (int i = 0; i < nameVector.size(); i++) {
				list.add(((Name) nameVector.get(i)).getMarshallingObject());
			}
		}
		if (categoryBag != null) {
			findService.setCategoryBag((CategoryBagType) categoryBag.getMarshallingObject());
		}
		if (tModelBag != null) {
			findService.setTModelBag((TModelBagType) tModelBag.getMarshallingObject());
		}
		if (findTModel != null) {
			// The nested request marshals itself, and any BindException it throws propagates out
			// of this method.
			findService.setFindTModel((FindTModelType) findTModel.getMarshallingObject());
		}

		return findService;
	}

	public int getMaxRows() {
		return maxRows;
	}

	public void setMaxRows(int maxRows) {
		this.maxRows = maxRows;
	}

	public String getBusinessKey() {
		return businessKey;
	}

	public void setBusinessKey(String businessKey) {
		this.businessKey = businessKey;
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

	public void addName(Name name) {
		// Recreates the Vector if setNameVector left it null, so a name can always be added.
		if (nameVector == null) {
			nameVector = new Vector();
		}
		nameVector.add(name);
	}

	/**
	 * Returns the field itself, so changes made through it alter what getMarshallingObject writes.
	 */
	public Vector getNameVector() {
		return nameVector;
	}

	/**
	 * Elements must be Name objects, because marshalling casts each one.
	 */
	public void setNameVector(Vector nameVector) {
		this.nameVector = nameVector;
	}

	public CategoryBag getCategoryBag() {
		return categoryBag;
	}

	public void setCategoryBag(CategoryBag categoryBag) {
		this.categoryBag = categoryBag;
	}

	public TModelBag getTModelBag() {
		return tModelBag;
	}

	public void setTModelBag(TModelBag tModelBag) {
		this.tModelBag = tModelBag;
	}

	public FindTModel getFindTModel() {
		return findTModel;
	}

	public void setFindTModel(FindTModel findTModel) {
		this.findTModel = findTModel;
	}
}
