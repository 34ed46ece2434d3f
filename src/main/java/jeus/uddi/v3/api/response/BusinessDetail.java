package jeus.uddi.v3.api.response;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.v3.datatype.business.BusinessEntity;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.BusinessDetailType;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Data Structure
 * <pre>
 * 		element businessDetail {
 *			@truncated {boolean};
 * 			BusinessEntity businessEntity*;
 *		}
 * </pre>
 * 
 * @see AbstractRegistryObject
 * @see jeus.uddi.xmlbinding.v3.datatype.BusinessDetailType
 */
public class BusinessDetail extends AbstractRegistryObject {
    private boolean truncated;
    private Vector businessEntityVector = new Vector();

    /**
     * Construct an empty BusinessDetail instance.
     */
    public BusinessDetail(){
    }

    /**
     * Construct an instance with an xml element.
     *
     * @param base an xml element
     * @exception BindException error during creating BusinessDetail object
     */
    public BusinessDetail(Element base) throws BindException{
        super();
        construct(getUnmarshalledObject(base));
    }

    /**
     * Construct an instance with a jaxb object.
     *
     * @param object a jaxb object
     */
    public BusinessDetail(Object object){
        super();
        construct(object);
    }

    /**
     * Sets jaxb object to the instance.
     *
     * @param object a jaxb object
     */
    private void construct(Object object){
        BusinessDetailType businessDetailType = (BusinessDetailType)object;
        // truncated is copied as given. A new instance has it false.
        setTruncated(businessDetailType.isTruncated());
        List dataList = businessDetailType.getBusinessEntity();
        NodeList nl = null;
        // DOM elements are looked up only when base is set and there are entities to pair with.
        if(base!=null && !dataList.isEmpty()){
            // Entities are paired with DOM nodes by index in document order. Past the end of the
            // node list, item returns null.
            nl = base.getElementsByTagNameNS("urn:uddi-org:api_v3","businessEntity");
        }
        for(int i=0; i<dataList.size();i++){
            BusinessEntity be;
            if(nl!=null){
                be = new BusinessEntity(dataList.get(i), (Element) nl.item(i));
            }
            else{
                be = new BusinessEntity(dataList.get(i));
            }
            businessEntityVector.add(be);
        }
    }

    /**
     * Gets a jaxb Object instance created from this instance.
     *
     * @return a jaxb Object instance
     * @exception BindException error during marshalling
     */
    public Object getMarshallingObject() throws BindException{
        BusinessDetailType businessDetailType;
        try{
            businessDetailType = getObjectFactory().createBusinessDetail();
        }
        catch(JAXBException ex){
            throw new BindException(ex);
        }
        businessDetailType.setTruncated(truncated);
        // The setter accepts null. A null vector marshals to no entities.
        if(businessEntityVector != null){
            List dataList = businessDetailType.getBusinessEntity();
            dataList.clear();
            for(int i=0; i < businessEntityVector.size();i++){
                // Each element must be a BusinessEntity, or the cast fails.
                dataList.add(((BusinessEntity)businessEntityVector.get(i)).getMarshallingObject());
            }
        }
        return businessDetailType;
    }

    public boolean isTruncated(){
        return this.truncated;
    }

    public void setTruncated(boolean truncated){
        this.truncated = truncated;
    }

    public Vector getBusinessEntityVector(){
        return this.businessEntityVector;
    }

    public void setBusinessEntityVector(Vector businessEntityVector){
        // The caller's vector is stored, not copied, so later changes to it show up here.
        this.businessEntityVector = businessEntityVector;
    }
}
