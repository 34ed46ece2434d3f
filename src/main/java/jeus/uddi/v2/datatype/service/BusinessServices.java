/*
 * Wraps a list of BusinessService entries and converts it to and from the BusinessServicesType
 * binding. Each entry's conversion is delegated to BusinessService, in list order.
 */
package jeus.uddi.v2.datatype.service;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v2.datatype.BusinessServicesType;

import org.w3c.dom.Element;

public class BusinessServices extends AbstractRegistryObject {
	private Vector businessServiceVector = new Vector();

	/**
	 * simple constructor
	 */
	public BusinessServices() {
		super();
	}

	/**
	 * xml constructor
	 */
	public BusinessServices(Element base) throws BindException {
		super();
		construct(getUnmarshalledObject(base));
	}

	/**
	 * bindobject constructor
	 */
	public BusinessServices(Object object) {
		super();
		construct(object);
	}

	/**
	 * Each bound element is passed to the BusinessService object constructor, which casts it to
	 * BusinessServiceType.
	 */
	private void construct(Object object) {
		BusinessServicesType tempBusinessServicesType = (BusinessServicesType) object;

		// Business Service
		List tempList = tempBusinessServicesType.getBusinessService();
		for (int index = 0; index < tempList.size(); ++index) {
			BusinessService businessService = new BusinessService(tempList.get(index));
			businessServiceVector.add(businessService);
		}
	}

	// methods for marshalling
	public Object getMarshallingObject() throws BindException {
		BusinessServicesType bo;
		try {
			bo = getObjectFactory().createBusinessServices();
		} catch (JAXBException e) {
			throw new BindException(e);
		}

		// Business Service
		if (businessServiceVector != null) {
			List tempList = bo.getBusinessService();
			// Cleared so the output holds exactly the vector's entries. Each getMarshallingObject
			// call yields a fresh binding object.
			tempList.clear();
			for (int index = 0; index < businessServiceVector.size(); ++index) {
				BusinessService businessService = (BusinessService) businessServiceVector.get(index);
				tempList.add(businessService.getMarshallingObject());
			}
		}

		return bo;
	}

	// accessors
	public void addBusinessService(BusinessService businessService) {
		if (businessServiceVector == null) {
			businessServiceVector = new Vector();
		}
		businessServiceVector.add(businessService);
	}

	public BusinessService getBusinessService(int index) {
		// Vector.get throws ArrayIndexOutOfBoundsException for an index below zero or not less
		// than size().
		return (BusinessService) businessServiceVector.get(index);
	}

	public boolean removeBusinessService(BusinessService businessService) {
		// Removes only the first entry equal to the argument and returns whether one was found.
		return businessServiceVector.remove(businessService);
	}

	public Vector getBusinessServiceVector() {
		return businessServiceVector;
	}

	public void setBusinessServiceVector(Vector businessServiceVector) {
		this.businessServiceVector = businessServiceVector;
	}

	public int size() {
		// Throws NullPointerException if setBusinessServiceVector was given null and nothing was
		// added since. getBusinessService and removeBusinessService behave the same way in that
		// state.
		return businessServiceVector.size();
	}

}
