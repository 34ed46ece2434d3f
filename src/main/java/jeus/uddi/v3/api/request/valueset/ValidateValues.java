/*
 * Holds a value-set validation request: an optional auth token plus lists of business entities,
 * services, binding templates, tModels and publisher assertions. It is built empty, from a DOM
 * element that is first unmarshalled, or from a JAXB ValidateValuesType object. construct copies
 * that object into wrapper objects, and getMarshallingObject turns the wrappers back into a new
 * JAXB object. Each vector setter installs its own list and empties the other four, so after any
 * such call only one kind of entity is sent.
 */
package jeus.uddi.v3.api.request.valueset;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.v3.datatype.AuthInfo;
import jeus.uddi.v3.datatype.assertion.PublisherAssertion;
import jeus.uddi.v3.datatype.binding.BindingTemplate;
import jeus.uddi.v3.datatype.business.BusinessEntity;
import jeus.uddi.v3.datatype.service.BusinessService;
import jeus.uddi.v3.datatype.tmodel.TModel;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.valueset.ValidateValuesType;

import org.w3c.dom.Element;

/**
 * Data Structure
 * <pre>
 * 		element ValidateValues {
 *			AuthInfo authInfo?;
 *			BusinessEntity businessEntity*;
 *			BusinessService businessService*;
 *			BindingTemplate bindingTemplate*;
 *			TModel tModel*;
 *			PublisherAssertion publisherAssertion*;
 *		}
 * </pre>
 * 
 * @see AbstractRegistryObject
 * @see jeus.uddi.xmlbinding.v3.valueset.ValidateValuesType
 */
public class ValidateValues extends AbstractRegistryObject {
    /**
     * Optional; when null, or when its value is null, no authInfo is written on marshalling.
     */
    private AuthInfo authInfo;
    /**
     * Each vector starts empty and holds only wrapper objects of the kind its name gives, because
     * getMarshallingObject casts every element to that class and throws ClassCastException on any
     * other.
     */
    private Vector businessEntityVector = new Vector();
    private Vector businessServiceVector = new Vector();
    private Vector bindingTemplateVector = new Vector();
    private Vector tModelVector = new Vector();
    private Vector publisherAssertionVector = new Vector();

    /**
     * Construct an empty ValidateValues instance.
     */
    public ValidateValues(){
    }

    /**
     * Construct an instance with an xml element.
     *
     * @param base an xml element
     * @exception BindException error during creating ValidateValues object
     */
    public ValidateValues(Element base) throws BindException{
        super();
        // The element is unmarshalled first and then handled exactly like the JAXB-object
        // constructor, so BindException can come only from unmarshalling.
        construct(getUnmarshalledObject(base));
    }

    /**
     * Construct an instance with a jaxb object.
     *
     * @param object a jaxb object
     */
    public ValidateValues(Object object){
        super();
        construct(object);
    }

    /**
     * Sets jaxb object to the instance.
     *
     * @param object a jaxb object
     */
    private void construct(Object object){
        // The cast throws ClassCastException for anything other than ValidateValuesType. The field
        // initializers have already run, so the loops below append to empty vectors.
        jeus.uddi.xmlbinding.v3.valueset.ValidateValuesType validateValuesType = (jeus.uddi.xmlbinding.v3.valueset.ValidateValuesType)object;
        if(validateValuesType.getAuthInfo() != null){
            setAuthInfo(new AuthInfo(validateValuesType.getAuthInfo()));
        }
        // Entries are wrapped one by one in list order, so the index of a wrapper in each vector
        // matches its position in the source lists.
        List dataList = validateValuesType.getBusinessEntity();
        for(int i=0; i<dataList.size();i++){
            businessEntityVector.add(new BusinessEntity(dataList.get(i)));
        }
        dataList = validateValuesType.getBusinessService();
        for(int i=0; i<dataList.size();i++){
            businessServiceVector.add(new BusinessService(dataList.get(i)));
        }
        dataList = validateValuesType.getBindingTemplate();
        for(int i=0; i<dataList.size();i++){
            bindingTemplateVector.add(new BindingTemplate(dataList.get(i)));
        }
        dataList = validateValuesType.getTModel();
        for(int i=0; i<dataList.size();i++){
            tModelVector.add(new TModel(dataList.get(i)));
        }
        dataList = validateValuesType.getPublisherAssertion();
        for(int i=0; i<dataList.size();i++){
            publisherAssertionVector.add(new PublisherAssertion(dataList.get(i)));
        }
    }

    /**
     * Gets a jaxb Object instance created from this instance.
     *
     * @return a jaxb Object instance
     * @exception BindException error during marshalling
     */
    public Object getMarshallingObject() throws BindException{
        jeus.uddi.xmlbinding.v3.valueset.ValidateValuesType validateValuesType;
        try{
            // A fresh JAXB object is made on every call, so repeated calls never share or pile up
            // state; a factory failure is rethrown as BindException.
            validateValuesType = getValueSetObjectFactory().createValidateValues();
        }
        catch(JAXBException ex){
            throw new BindException(ex);
        }
        // Both checks are needed, because an AuthInfo wrapping a null value must be left out
        // rather than written as an empty element.
        if(null != authInfo && null != authInfo.getValue()){
            validateValuesType.setAuthInfo(authInfo.getValue());
        }
        // A vector can be null only after a setter was passed null; a null vector is skipped and
        // its list stays empty.
        if(businessEntityVector != null){
            List dataList = validateValuesType.getBusinessEntity();
            // Clearing first keeps the output list equal to the vector in both content and order.
            dataList.clear();
            for(int i=0; i < businessEntityVector.size();i++){
                dataList.add(((BusinessEntity)businessEntityVector.get(i)).getMarshallingObject());
            }
        }
        if(businessServiceVector != null){
            List dataList = validateValuesType.getBusinessService();
            dataList.clear();
            for(int i=0; i < businessServiceVector.size();i++){
                dataList.add(((BusinessService)businessServiceVector.get(i)).getMarshallingObject());
            }
        }
        if(bindingTemplateVector != null){
            List dataList = validateValuesType.getBindingTemplate();
            dataList.clear();
            for(int i=0; i < bindingTemplateVector.size();i++){
                dataList.add(((BindingTemplate)bindingTemplateVector.get(i)).getMarshallingObject());
            }
        }
        if(tModelVector != null){
            List dataList = validateValuesType.getTModel();
            dataList.clear();
            for(int i=0; i < tModelVector.size();i++){
                dataList.add(((TModel)tModelVector.get(i)).getMarshallingObject());
            }
        }
        if(publisherAssertionVector != null){
            List dataList = validateValuesType.getPublisherAssertion();
            dataList.clear();
            for(int i=0; i < publisherAssertionVector.size();i++){
                dataList.add(((PublisherAssertion)publisherAssertionVector.get(i)).getMarshallingObject());
            }
        }
        return validateValuesType;
    }

    public AuthInfo getAuthInfo(){
        return this.authInfo;
    }

    /**
     * Returns null when no AuthInfo has been set, so callers need no null check before reading the
     * string.
     */
    public String getAuthInfoString(){
        if(authInfo == null){
            return null;
        }
        return this.authInfo.getValue();
    }

    public void setAuthInfo(AuthInfo authInfo){
        this.authInfo = authInfo;
    }

    public void setAuthInfo(String authInfo){
        // A null or blank argument, for example "  ", leaves the current authInfo as it was. To
        // remove it, call the AuthInfo overload with null.
        if( null != authInfo && authInfo.trim().length() != 0 ){
            this.authInfo = new AuthInfo(authInfo);
        }
    }

    public Vector getBusinessEntityVector(){
        return this.businessEntityVector;
    }

    /**
     * The other four vectors are emptied in place with clear() rather than replaced. Any vector a
     * caller got earlier from a getter is emptied too, and if the caller passes one of those other
     * vectors here, it is stored and then cleared.
     */
    public void setBusinessEntityVector(Vector businessEntityVector){
        this.businessEntityVector = businessEntityVector;
        // Null checks are needed because a setter may have stored null in any of these fields.
        if(this.businessServiceVector != null) this.businessServiceVector.clear();
        if(this.bindingTemplateVector != null) this.bindingTemplateVector.clear();
        if(this.tModelVector != null) this.tModelVector.clear();
        if(this.publisherAssertionVector != null) this.publisherAssertionVector.clear();
    }
    public Vector getBusinessServiceVector(){
        return this.businessServiceVector;
    }

    /**
     * Same rule as setBusinessEntityVector: only the service list survives, and the other four are
     * cleared in place.
     */
    public void setBusinessServiceVector(Vector businessServiceVector){
        if(this.businessEntityVector != null) this.businessEntityVector.clear();
        this.businessServiceVector = businessServiceVector;
        if(this.bindingTemplateVector != null) this.bindingTemplateVector.clear();
        if(this.tModelVector != null) this.tModelVector.clear();
        if(this.publisherAssertionVector != null) this.publisherAssertionVector.clear();
    }
    public Vector getBindingTemplateVector(){
        return this.bindingTemplateVector;
    }

    public void setBindingTemplateVector(Vector bindingTemplateVector){
        if(this.businessEntityVector != null) this.businessEntityVector.clear();
        if(this.businessServiceVector != null) this.businessServiceVector.clear();
        this.bindingTemplateVector = bindingTemplateVector;
        if(this.tModelVector != null) this.tModelVector.clear();
        if(this.publisherAssertionVector != null) this.publisherAssertionVector.clear();
    }
    public Vector getTModelVector(){
        return this.tModelVector;
    }

    public void setTModelVector(Vector tModelVector){
        if(this.businessEntityVector != null) this.businessEntityVector.clear();
        if(this.businessServiceVector != null) this.businessServiceVector.clear();
        if(this.bindingTemplateVector != null) this.bindingTemplateVector.clear();
        this.tModelVector = tModelVector;
        if(this.publisherAssertionVector != null) this.publisherAssertionVector.clear();
    }
    public Vector getPublisherAssertionVector(){
        return this.publisherAssertionVector;
    }

    /**
     * Same rule as the other vector setters: the assertion vector is stored last, after the other
     * four are cleared, so it is kept even if it is the same object as one of them.
     */
    public void setPublisherAssertionVector(Vector publisherAssertionVector){
        if(this.businessEntityVector != null) this.businessEntityVector.clear();
        if(this.businessServiceVector != null) this.businessServiceVector.clear();
        if(this.bindingTemplateVector != null) this.bindingTemplateVector.clear();
        if(this.tModelVector != null) this.tModelVector.clear();
        this.publisherAssertionVector = publisherAssertionVector;
    }
}
