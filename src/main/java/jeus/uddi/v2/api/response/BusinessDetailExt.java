package jeus.uddi.v2.api.response;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.v2.datatype.business.BusinessEntityExt;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v2.datatype.BusinessDetailExtType;

import org.w3c.dom.Element;

/**
 * The data structure for the businessDetailExt message
 */
public class BusinessDetailExt extends AbstractRegistryObject {
    
/**
 * The site operator of the responding node. Required when marshalling.
 */    
    private String operator;
/**
 * A value indicating the results returned may not be all that are available (as a result of a maxRows or findQualifier element value).
 */    
    private String truncated;
/**
 * The businessEntityExt element is the exposed structure describing a business.
 */    
    private Vector businessEntityExtVector = new Vector();
/**
 * The businessDetailExt element is an Inquiry to UDDI API message 
 * used to return the details of a registered business. This element is a container 
 * for a list of businessEntityExt elements.
 * The operator attribute and authorizedName attributes MUST not be returned by 
 * compliant implementations of UDDI Registries with version 1.0 and 1.0 + 
 * Errata of the UDDI API.
 */
    public BusinessDetailExt() {
    }
    
    public BusinessDetailExt(String operator) {
        this.setOperator (operator);
    }
        
    /**
     * The element is unmarshalled by the base class before its fields are copied. The result must
     * be a BusinessDetailExtType, or construct throws ClassCastException.
     */
    public BusinessDetailExt(Element rootElem) throws BindException {
        super();
        Object obj = getUnmarshalledObject (rootElem);
        construct(obj);
    }

    public BusinessDetailExt(Object object)
    {
        super();
        construct(object);
    }
    
    private void construct(Object object)
    {
        // The cast fails with ClassCastException for any other bound type. Only the bound type of
        // the businessDetailExt message is accepted.
        BusinessDetailExtType txObj = (BusinessDetailExtType)object;
        setOperator (txObj.getOperator());
        setTruncated (txObj.getTruncated());
        List list = txObj.getBusinessEntityExt();
        // Entries are appended to the vector created by the field initializer. That initializer
        // has already run when construct is called, so bound entries keep their order.
        for (int i = 0; i < list.size(); i++) {
            businessEntityExtVector.add(new BusinessEntityExt(list.get(i)));
        }
    }
    
    public Object getMarshallingObject() throws BindException  {
        BusinessDetailExtType bodet;
        try {
            bodet = (BusinessDetailExtType)getObjectFactory().createBusinessDetailExt();
        }
        catch(JAXBException jbe) {
            throw new BindException(jbe);
        }
        // The generic attribute is always written as "2.0", whatever value was read.
        bodet.setGeneric ("2.0");
        // The operator is read without a check, so an instance built from input that lacks an
        // operator throws BindException here when it is marshalled again.
        if (operator != null) {
            bodet.setOperator (operator);
        } else {
            throw new BindException("The attribute 'operator' is a required field.: 'operator' must not be null.");
        }
        // Truncated is passed through unchecked, so null is written as-is.
        bodet.setTruncated (truncated);
        // Set list of businessEntityExt.
        if (null != businessEntityExtVector) {
            List list = bodet.getBusinessEntityExt();
            list.clear();
            for (int i=0; i<businessEntityExtVector.size(); i++) {
                // Every element must be a BusinessEntityExt, or this throws ClassCastException. A
                // BindException from a nested entry stops marshalling of the whole message.
                list.add(((BusinessEntityExt)businessEntityExtVector.get(i)).getMarshallingObject());
            }
        }
        return bodet;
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
        // Only the exact lowercase string "true" counts. "TRUE", "1" and null all give false.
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
        this.truncated = Boolean.toString(truncated);
    }
    public Vector getBusinessEntityExtVector(){
        // This returns the live vector, not a copy. Changes made by the caller show up in the next
        // marshalling.
        return businessEntityExtVector;
    }
    public void setBusinessEntityExtVector(Vector businessEntityExtVector){
        // Null is accepted here. Marshalling then skips the entity list, and the getter returns
        // null.
        this.businessEntityExtVector = businessEntityExtVector;
    }
}
