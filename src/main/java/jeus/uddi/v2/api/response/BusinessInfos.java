/*
 * Holds an ordered list of BusinessInfo summaries and converts it to and from the bound
 * BusinessInfosType. It is built either from a DOM element, which is first unmarshalled, or from
 * an already bound object, and each bound entry becomes a BusinessInfo in list order. Marshalling
 * walks the list the other way, so it fails with BindException if any entry lacks its businessKey.
 */
package jeus.uddi.v2.api.response;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v2.datatype.BusinessInfosType;

import org.w3c.dom.Element;

/**
 * A list of summary information blocks describing businessEntity elements.
 */
public class BusinessInfos extends AbstractRegistryObject {
/**
 * A structure containing a summary of the information for a single businessEntity element.
 */    
    private Vector businessInfoVector = new Vector();
/**
 * A list of summary information blocks describing businessEntity elements.
 */
    public BusinessInfos() {
    }
            
    /**
     * The element must unmarshal to a BusinessInfosType, or the cast in construct fails.
     */
    public BusinessInfos(Element rootElem) throws BindException {
        super();
        Object obj = getUnmarshalledObject (rootElem);
        construct(obj);
    }

    public BusinessInfos(Object object)
    {
        super();
        construct(object);
    }
    
    private void construct(Object object)
    {
        BusinessInfosType txObj = (BusinessInfosType)object;
        // An empty bound list leaves the vector empty; entries are appended, so their order is
        // kept.
        List list = txObj.getBusinessInfo();
        for (int i = 0; i < list.size(); i++) {
            businessInfoVector.add(new BusinessInfo(list.get(i)));
        }
    }
    
    public Object getMarshallingObject() throws BindException  {
        BusinessInfosType bit;
        try {
            bit = (BusinessInfosType)getObjectFactory().createBusinessInfos();
        }
        catch(JAXBException jbe) {
            throw new BindException(jbe);
        }
        // Set list of businessInfo.
        if (null != businessInfoVector) {
            List list = bit.getBusinessInfo();
            // Cleared first so the result holds exactly the entries of this vector, in the same
            // order.
            list.clear();
            for (int i=0; i<businessInfoVector.size(); i++) {
                // Every element must be a BusinessInfo; anything else placed through
                // setBusinessInfoVector fails this cast.
                list.add(((BusinessInfo)businessInfoVector.get(i)).getMarshallingObject());
            }
        }
        return bit;
    }
    /**
     * Adds one businessInfo to businessInfoVector.
     */
    public void addBusinessInfo(BusinessInfo businessInfo){
        if (null == businessInfoVector) businessInfoVector = new Vector();
        businessInfoVector.add(businessInfo);
    }
    /**
     * The index is zero based; an index at or beyond size() throws from Vector.get.
     */
    public BusinessInfo getBusinessInfo(int index){
        return (BusinessInfo)businessInfoVector.get(index);
    }
    public boolean removeBusinessInfo(BusinessInfo businessInfo){
        return(businessInfoVector.remove(businessInfo));
    }
    public Vector getBusinessInfoVector(){
        return businessInfoVector;
    }
    public void setBusinessInfoVector(Vector businessInfoVector){
        this.businessInfoVector = businessInfoVector;
    }
    public int size () {
        return (businessInfoVector.size());
    }
}
