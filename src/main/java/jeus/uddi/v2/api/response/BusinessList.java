package jeus.uddi.v2.api.response;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v2.datatype.BusinessInfosType;
import jeus.uddi.xmlbinding.v2.datatype.BusinessListType;

import org.w3c.dom.Element;

/**
 * The response message from a find_business call.
 */
public class BusinessList extends AbstractRegistryObject {
    
/**
 * The site operator of the responding node. Required when marshalling.
 */    
    private String operator;
/**
 * A value indicating the results returned may not be all that are available (as a result of a maxRows or findQualifier element value). 
 */    
    private String truncated;
/**
 * A structure containing overview information.
 */    
    private BusinessInfos businessInfos;
/**
 * The response message from a find_business call.
 */
    public BusinessList() {
    }
    
    /**
     * The businessInfos argument is stored as given, not copied. Truncated stays null unless set
     * separately.
     */
    public BusinessList(String operator, BusinessInfos businessInfos) {
        this.setOperator (operator);
        this.setBusinessInfos (businessInfos);
    }
        
    /**
     * The unmarshalled object must be a BusinessListType, or construct throws ClassCastException.
     */
    public BusinessList(Element rootElem) throws BindException {
        super();
        Object obj = getUnmarshalledObject (rootElem);
        construct(obj);
    }

    public BusinessList(Object object)
    {
        super();
        construct(object);
    }
    
    private void construct(Object object)
    {
        // Operator and truncated are copied even when null. A null operator makes a later marshal
        // fail.
        BusinessListType txObj = (BusinessListType)object;
        setOperator (txObj.getOperator());
        setTruncated (txObj.getTruncated());
        // BusinessInfos is wrapped only when present, so the field stays null for a list without
        // it.
        if (txObj.getBusinessInfos() != null) {
            setBusinessInfos(new BusinessInfos(txObj.getBusinessInfos()));
        }
    }
    
    public Object getMarshallingObject() throws BindException  {
        BusinessListType blt;
        try {
            blt = (BusinessListType)getObjectFactory().createBusinessList();
        }
        catch(JAXBException jbe) {
            throw new BindException(jbe);
        }
        // The generic attribute is always "2.0", even if another value was read.
        blt.setGeneric ("2.0");
        // Operator is required for marshalling. Truncated and businessInfos are optional.
        if (operator != null) {
            blt.setOperator (operator);
        } else {
            throw new BindException("The attribute 'operator' is a required field.: 'operator' must not be null.");
        }
        blt.setTruncated (truncated);
        // A null businessInfos writes no businessInfos element, rather than an empty one.
        if (businessInfos != null) blt.setBusinessInfos((BusinessInfosType)businessInfos.getMarshallingObject());
        return blt;
    }
    /**
     * Getter method for the attribute operator.
     */
    public String getOperator() {
        return operator;
    }
    /**
     * Setter method for the attribute operator.
     */
    public void setOperator(String operator) {
        this.operator = operator;
    }
    /**
     * Getter method for the element truncated.
     */
    public String getTruncated() {
        return truncated;
    }
    /**
     * Returns true if the value of truncated is "true".  Otherwise, false.
     */
    public boolean getTruncatedBoolean() {
        // Only the exact lowercase "true" counts. Null gives false.
        return("true".equals(truncated));
    }
    /**
     * Setter method for the element truncated.
     */
    public void setTruncated(String truncated) {
        this.truncated = truncated;
    }
    /**
     * Sets this value of truncated to "true" if the argument is true.  Otherwise, "false".
     */
    public void setTruncated(boolean truncated) {
        // This always stores "true" or "false".
        this.truncated = Boolean.toString(truncated);
    }
    /**
     * Getter method for the element businessInfos.
     */
    public BusinessInfos getBusinessInfos() {
        return businessInfos;
    }
    /**
     * Setter method for the element businessInfos.
     */
    public void setBusinessInfos(BusinessInfos businessInfos) {
        this.businessInfos = businessInfos;
    }
}
