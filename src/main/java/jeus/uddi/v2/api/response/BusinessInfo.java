package jeus.uddi.v2.api.response;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.v2.datatype.Description;
import jeus.uddi.v2.datatype.Name;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v2.datatype.BusinessInfoType;
import jeus.uddi.xmlbinding.v2.datatype.ServiceInfosType;

import org.w3c.dom.Element;

/**
 * A structure containing a summary of the information for a single businessEntity element. The serviceInfos 
 * element is returned if and only if there is a non-zero list of links to businessService elements contained by 
 * the referenced businessEntity element.
 */
public class BusinessInfo extends AbstractRegistryObject {
/**
 * This element contains a full registered businessKey
 * for the given business.
 */    
    private String businessKey;
/**
 * A logical name associated with this information.
 */    
    private Vector nameVector = new Vector();
/**
 * Brief descriptions in multiple languages relating to the
 * parent businessInfo.
 */    
    private Vector descriptionVector = new Vector();
/**
 * A structure containing summaries of registered information about a
 * businessService elements related to a single businessEntity element.
 */    
    private ServiceInfos serviceInfos;
/**
 * A structure containing a summary of the information for a single businessEntity element. The serviceInfos 
 * element is returned if and only if there is a non-zero list of links to businessService elements contained by 
 * the referenced businessEntity element.
 */
    public BusinessInfo() {
    }
    
    public BusinessInfo(String businessKey) {
        this.setBusinessKey (businessKey);
    }
        
    /**
     * The unmarshalled object must be a BusinessInfoType, or construct throws ClassCastException.
     */
    public BusinessInfo(Element rootElem) throws BindException {
        super();
        Object obj = getUnmarshalledObject (rootElem);
        construct(obj);
    }

    public BusinessInfo(Object object)
    {
        super();
        construct(object);
    }
    
    private void construct(Object object)
    {
        // The businessKey is copied even when it is null. That instance then cannot be marshalled
        // until a key is set.
        BusinessInfoType txObj = (BusinessInfoType)object;
        setBusinessKey (txObj.getBusinessKey());
        List list;
        list = txObj.getName();
        for (int i = 0; i < list.size(); i++) {
            // Each bound name and description is wrapped in its own Name or Description. Their
            // order follows the bound lists.
            nameVector.add(new Name(list.get(i)));
        }
        list = txObj.getDescription();
        for (int i = 0; i < list.size(); i++) {
            descriptionVector.add(new Description(list.get(i)));
        }
        // ServiceInfos is wrapped only when present, so serviceInfos stays null when the bound
        // element has none.
        if (txObj.getServiceInfos() != null) {
            setServiceInfos(new ServiceInfos(txObj.getServiceInfos()));
        }
    }
    
    public Object getMarshallingObject() throws BindException  {
        BusinessInfoType bit;
        try {
            bit = (BusinessInfoType)getObjectFactory().createBusinessInfo();
        }
        catch(JAXBException jbe) {
            throw new BindException(jbe);
        }
        // BusinessKey is the only required value. Names, descriptions and serviceInfos may all be
        // empty or absent.
        if (businessKey != null) {
            bit.setBusinessKey (businessKey);
        } else {
            throw new BindException("The attribute 'businessKey' is a required field.: 'businessKey' must not be null.");
        }
        // Set list of name.
        if (null != nameVector) {
            List list = bit.getName();
            list.clear();
            for (int i=0; i<nameVector.size(); i++) {
                // Elements must be Name instances, or the cast throws ClassCastException.
                list.add(((Name)nameVector.get(i)).getMarshallingObject());
            }
        }
        // Set list of description.
        if (null != descriptionVector) {
            List list = bit.getDescription();
            list.clear();
            for (int i=0; i<descriptionVector.size(); i++) {
                // Elements must be Description instances. A mixed vector fails partway through
                // marshalling.
                list.add(((Description)descriptionVector.get(i)).getMarshallingObject());
            }
        }
        // No serviceInfos element is written when the field is null.
        if (serviceInfos != null) bit.setServiceInfos((ServiceInfosType)serviceInfos.getMarshallingObject());
        return bit;
    }
    /**
     * Getter method for the attribute businessKey.
     */
    public String getBusinessKey() {
        return businessKey;
    }
    /**
     * Setter method for the attribute businessKey.
     */
    public void setBusinessKey(String businessKey) {
        this.businessKey = businessKey;
    }
    /**
     * Adds one name to nameVector.
     */
    public void addName(Name name){
        // The vector is recreated here because the setter may have left it null.
        if (null == nameVector) nameVector = new Vector();
        nameVector.add(name);
    }
    /**
     * This returns the live vector, not a copy.
     */
    public Vector getNameVector(){
        return nameVector;
    }
    public void setNameVector(Vector nameVector){
        this.nameVector = nameVector;
    }
    /**
     * Adds one description to descriptionVector.
     */
    public void addDescription(Description description){
        if (null == descriptionVector) descriptionVector = new Vector();
        descriptionVector.add(description);
    }
    public Vector getDescriptionVector(){
        return descriptionVector;
    }
    public void setDescriptionVector(Vector descriptionVector){
        this.descriptionVector = descriptionVector;
    }
    /**
     * Getter method for the element serviceInfos.
     */
    public ServiceInfos getServiceInfos() {
        return serviceInfos;
    }
    /**
     * Setter method for the element serviceInfos.
     */
    public void setServiceInfos(ServiceInfos serviceInfos) {
        this.serviceInfos = serviceInfos;
    }
}
