/*
 * Wraps an ordered list of BusinessInfo entries and converts it both ways to the bound
 * BusinessInfosType, passing each entry's conversion to BusinessInfo. Entries keep their order.
 * Marshalling fails with BindException as soon as any one entry fails, for example an entry whose
 * business key is null.
 */
package jeus.uddi.v3.api.response;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.BusinessInfosType;

import org.w3c.dom.Element;

public class BusinessInfos extends AbstractRegistryObject {

    /* members */
    private Vector businessInfoVector = new Vector();

    /* constructors */
    public BusinessInfos() {
        super();
    }

    /**
     * The caller's vector is stored by reference, so later changes the caller makes to it show up
     * here.
     */
    public BusinessInfos(Vector businessInfoVector) {
        super();
        setBusinessInfoVector(businessInfoVector);
    }

    public BusinessInfos(Element element) throws BindException {
        super();
        construct(getUnmarshalledObject(element));
    }

    public BusinessInfos(Object object) {
        super();
        construct(object);
    }

    private void construct(Object object) {
        BusinessInfosType obj = (BusinessInfosType) object;
        List businessInfo = obj.getBusinessInfo();
        // Each bound entry becomes a BusinessInfo through its Object constructor, in source order.
        for (int i = 0; i < businessInfo.size(); i++)
            businessInfoVector.add(new BusinessInfo(businessInfo.get(i)));
    }

    /** {@inheritDoc} */
    @Override
    public Object getMarshallingObject() throws BindException {
        BusinessInfosType obj = null;
        try {
            obj = getObjectFactory().createBusinessInfos();
        } catch (JAXBException jaxbe) {
            throw new BindException(jaxbe);
        }
        // This is null only after setBusinessInfoVector(null); then the factory-created list is
        // returned unchanged.
        if (businessInfoVector != null) {
            List businessInfo = obj.getBusinessInfo();
            businessInfo.clear();
            for (int i = 0; i < businessInfoVector.size(); i++) {
                BusinessInfo element = (BusinessInfo) businessInfoVector.get(i);
                businessInfo.add(element.getMarshallingObject());
            }
        }
        return obj;
    }

    /* add, get, remove, getter, setter for businessInfo field */
    public void addBusinessInfo(BusinessInfo arg) {
        if (businessInfoVector == null) {
            businessInfoVector = new Vector();
        }
        businessInfoVector.add(arg);
    }

    public BusinessInfo getBusinessInfo(int index) {
        // The index is zero-based; an index outside the list throws ArrayIndexOutOfBoundsException
        // from Vector.get.
        return (BusinessInfo) businessInfoVector.get(index);
    }

    public boolean removeBusinessInfo(BusinessInfo arg) {
        // Removes the first element equal to arg by equals and reports whether one was found.
        return businessInfoVector.remove(arg);
    }

    public Vector getBusinessInfoVector() {
        return businessInfoVector;
    }

    public void setBusinessInfoVector(Vector businessInfoVector) {
        this.businessInfoVector = businessInfoVector;
    }

    public int size() {
        // Counts the entries held now, including any added later with addBusinessInfo.
        return businessInfoVector.size();
    }
}
