package jeus.uddi.v2.api.response;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.v2.datatype.assertion.PublisherAssertion;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v2.datatype.PublisherAssertionsType;

import org.w3c.dom.Element;

/**
 * This holds the list of publisherAssertion elements together with the operator and authorizedName
 * attributes. Both attributes must be non-null before marshalling.
 */
public class PublisherAssertions extends AbstractRegistryObject {
 
/**
 * The operator attribute indicates the site operator of the responding node. 
 * The operator attribute and authorizedName attributes MUST not be returned by compliant implementations of UDDI Registries with version 1.0 
 * and 1.0 + Errata of the UDDI API. The value for operator is a string, and for authorizedName it is the name of the individual who saved this 
 * information to the orginating UDDI node. It is the name and corresponds to the authorizedName value that is stored by the custody and 
 * ownership transfer of publisherAssertion details.
 */
    private String operator;
 
/**
 * The authorizedName attribute indicates the authorized name of the request sending party. The authorizedName attribute and operator attributes 
 * MUST not be returned by compliant implementations of UDDI Registries with version 1.0 and 1.0 + Errata of the UDDI API. The value for operator 
 * is a string, and for authorizedName it is the name of the individual who saved this information to the orginating UDDI node. It is the name and 
 * corresponds to the authorizedName value that is stored by the custody and ownership transfer of publisherAssertion details.
 */
    private String authorizedName;
    
/**
 * An assertion made by a specific publisher related to another publisher on the same UDDI registry.
 */ 
    private Vector publisherAssertionVector = new Vector();
/**
 * This element is a container for a list of publisherAssertion elements.
 */
    public PublisherAssertions() {
    }
    
    /**
     * Both strings are stored without a check. A null in either is reported only when marshalling.
     */
    public PublisherAssertions(String operator, String authorizedName) {
        this.setOperator (operator);
        this.setAuthorizedName (authorizedName);
    }
        
    /**
     * The unmarshalled object must be a PublisherAssertionsType, or construct throws
     * ClassCastException.
     */
    public PublisherAssertions(Element rootElem) throws BindException {
        super();
        Object obj = getUnmarshalledObject (rootElem);
        construct(obj);
    }

    public PublisherAssertions(Object object)
    {
        super();
        construct(object);
    }
    
    private void construct(Object object)
    {
        PublisherAssertionsType txObj = (PublisherAssertionsType)object;
        // Operator and authorizedName are copied even when null, so a re-marshal of such input
        // throws BindException.
        setOperator (txObj.getOperator());
        setAuthorizedName (txObj.getAuthorizedName());
        List list = txObj.getPublisherAssertion();
        for (int i = 0; i < list.size(); i++) {
            // Each bound entry is wrapped in a PublisherAssertion, keeping list order, and
            // appended after any existing entries.
            publisherAssertionVector.add(new PublisherAssertion(list.get(i)));
        }
    }
    
    public Object getMarshallingObject() throws BindException  {
        PublisherAssertionsType pats;
        try {
            pats = (PublisherAssertionsType)getObjectFactory().createPublisherAssertions();
        }
        catch(JAXBException jbe) {
            throw new BindException(jbe);
        }
        // The generic attribute is always "2.0", regardless of what was read.
        pats.setGeneric ("2.0");
        // Operator is checked before authorizedName. When both are null, the exception names only
        // operator.
        if (operator != null) {
            pats.setOperator (operator);
        } else {
            throw new BindException("The attribute 'operator' is a required field.: 'operator' must not be null.");
        }
        // AuthorizedName is required here, just like operator, and a null value throws
        // BindException.
        if (authorizedName != null) {
            pats.setAuthorizedName (authorizedName);
        } else {
            throw new BindException("The attribute 'authorizedName' is a required field.: 'authorizedName' must not be null.");
        }
        // Set list of publisherAssertion.
        if (null != publisherAssertionVector) {
            List list = pats.getPublisherAssertion();
            list.clear();
            for (int i=0; i<publisherAssertionVector.size(); i++) {
                // Every element must be a PublisherAssertion. A BindException from one assertion
                // aborts the whole message.
                list.add(((PublisherAssertion)publisherAssertionVector.get(i)).getMarshallingObject());
            }
        }
        return pats;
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
     * Getter method for the attribute authorizedName.
     */
    public String getAuthorizedName() {
        return authorizedName;
    }
    /**
     * Setter method for the attribute authorizedName.
     */
    public void setAuthorizedName(String authorizedName) {
        this.authorizedName = authorizedName;
    }
    /**
     * Adds one publisherAssertion to publisherAssertionVector.
     */
    public void addPublisherAssertion(PublisherAssertion publisherAssertion){
        // The vector is recreated because the setter may have left it null.
        if (null == publisherAssertionVector) publisherAssertionVector = new Vector();
        publisherAssertionVector.add(publisherAssertion);
    }
    public PublisherAssertion getPublisherAssertion(int index){
        // An index outside 0..size()-1 throws ArrayIndexOutOfBoundsException.
        return (PublisherAssertion)publisherAssertionVector.get(index);
    }
    public boolean removePublisherAssertion(PublisherAssertion publisherAssertion){
        // Removal uses equals, and only the first matching assertion is removed.
        return(publisherAssertionVector.remove(publisherAssertion));
    }
    public Vector getPublisherAssertionVector(){
        // This returns the live vector. Changes made by the caller affect the next marshalling.
        return publisherAssertionVector;
    }
    public void setPublisherAssertionVector(Vector publisherAssertionVector){
        this.publisherAssertionVector = publisherAssertionVector;
    }
    public int size () {
        // This throws NullPointerException if the vector was set to null.
        return (publisherAssertionVector.size ());
    }
}
