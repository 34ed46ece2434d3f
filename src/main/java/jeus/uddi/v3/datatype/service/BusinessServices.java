/*
 * Holds an ordered list of BusinessService entries and converts it to and from the JAXB
 * BusinessServicesType. Reading wraps each bound service with the single-argument BusinessService
 * constructor, so those entries have no base element assigned by that class. Marshalling calls
 * getMarshallingObject on each entry and collects the results in order.
 */
package jeus.uddi.v3.datatype.service;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.BusinessServicesType;

import org.w3c.dom.Element;

public class BusinessServices extends AbstractRegistryObject {
    private Vector businessServiceVector = new Vector();

    public BusinessServices() {
    }

    /**
     * Keeps the caller's vector itself rather than a copy, so both sides see later changes. A null
     * argument makes getBusinessService, removeBusinessService and size throw NullPointerException
     * until addBusinessService recreates the vector.
     */
    public BusinessServices(Vector businessServiceVector) {
        setBusinessServiceVector(businessServiceVector);
    }

    public BusinessServices(Element base) throws BindException {
        construct(getUnmarshalledObject(base));
    }

    public BusinessServices(Object object) {
        construct(object);
    }

    private void construct(Object object) {
        BusinessServicesType businessServices = (BusinessServicesType) object;

        List tmpList = businessServices.getBusinessService();
        for (int i = 0; i < tmpList.size(); i++) {
            businessServiceVector.add(new BusinessService(tmpList.get(i)));
        }
    }

    public Object getMarshallingObject() throws BindException {
        BusinessServicesType businessServices = null;
        try {
            businessServices = getObjectFactory().createBusinessServices();
        } catch (JAXBException ex) {
            throw new BindException(ex);
        }

        // An empty vector produces an empty list; a BindException from any entry propagates, and
        // no result is returned.
        if (businessServiceVector != null) {
            List tmpList = businessServices.getBusinessService();
            tmpList.clear();
            for (int i = 0; i < businessServiceVector.size(); i++) {
                tmpList.add(((BusinessService) businessServiceVector.get(i)).getMarshallingObject());
            }
        }

        return businessServices;
    }

    public void addBusinessService(BusinessService businessService) {
        if (businessServiceVector == null) {
            businessServiceVector = new Vector();
        }

        businessServiceVector.add(businessService);
    }

    public BusinessService getBusinessService(int index) {
        return (BusinessService) businessServiceVector.get(index);
    }

    /**
     * Removes the first element that equals the argument and reports whether one was found.
     */
    public boolean removeBusinessService(BusinessService businessService) {
        return businessServiceVector.remove(businessService);
    }

    public Vector getBusinessServiceVector() {
        return businessServiceVector;
    }

    public void setBusinessServiceVector(Vector businessServiceVector) {
        this.businessServiceVector = businessServiceVector;
    }

    public int size() {
        return businessServiceVector.size();
    }
}
