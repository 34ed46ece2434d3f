package jeus.uddi.v3.api.response;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.v3.datatype.binding.BindingTemplate;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.BindingDetailType;
import jeus.uddi.xmlbinding.v3.datatype.ListDescriptionType;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Data Structure
 * <pre>
 * 		element bindingDetail {
 *			@truncated {boolean};
 * 			ListDescription listDescription?;
 * 			BindingTemplate bindingTemplate*;
 *		}
 * </pre>
 * 
 * @see AbstractRegistryObject
 * @see jeus.uddi.xmlbinding.v3.datatype.BindingDetailType
 */
public class BindingDetail extends AbstractRegistryObject {
    private boolean truncated;
    private ListDescription listDescription;
    private Vector bindingTemplateVector = new Vector();

    /**
     * Construct an empty BindingDetail instance.
     */
    public BindingDetail(){
    }

    /**
     * Construct an instance with an xml element.
     *
     * @param base an xml element
     * @exception BindException error during creating BindingDetail object
     */
    public BindingDetail(Element base) throws BindException{
        super();
        construct(getUnmarshalledObject(base));
    }

    /**
     * Construct an instance with a jaxb object.
     *
     * @param object a jaxb object
     */
    public BindingDetail(Object object){
        super();
        construct(object);
    }

    /**
     * Sets jaxb object to the instance.
     *
     * @param object a jaxb object
     */
    private void construct(Object object){
        BindingDetailType bindingDetailType = (BindingDetailType)object;
        // truncated is copied as given. A new instance has it false.
        setTruncated(bindingDetailType.isTruncated());
        if(bindingDetailType.getListDescription() != null){
            setListDescription(new ListDescription(bindingDetailType.getListDescription()));
        }
        List dataList = bindingDetailType.getBindingTemplate();
        NodeList nl = null;
        // DOM elements are looked up only when base is set and there are templates to pair with.
        if(base!=null && !dataList.isEmpty()){
            // getElementsByTagNameNS returns all matching descendants in document order. The i-th
            // node is paired with the i-th JAXB item, so both lists must match one to one. Past
            // the end of the node list, item returns null.
            nl = base.getElementsByTagNameNS("urn:uddi-org:api_v3","bindingTemplate");
        }
        for(int i=0; i<dataList.size();i++){
            BindingTemplate dataObj;
            if(nl!=null){
                dataObj = new BindingTemplate(dataList.get(i), (Element) nl.item(i));
            }
            else{
                dataObj = new BindingTemplate(dataList.get(i));
            }
            bindingTemplateVector.add(dataObj);
        }
    }

    /**
     * Gets a jaxb Object instance created from this instance.
     *
     * @return a jaxb Object instance
     * @exception BindException error during marshalling
     */
    public Object getMarshallingObject() throws BindException{
        BindingDetailType bindingDetailType;
        try{
            bindingDetailType = getObjectFactory().createBindingDetail();
        }
        catch(JAXBException ex){
            throw new BindException(ex);
        }
        // truncated is always written, false unless set.
        bindingDetailType.setTruncated(truncated);
        if(listDescription != null){
            bindingDetailType.setListDescription((ListDescriptionType)listDescription.getMarshallingObject());
        }
        // The setter accepts null. A null vector marshals to no templates.
        if(bindingTemplateVector != null){
            List dataList = bindingDetailType.getBindingTemplate();
            dataList.clear();
            for(int i=0; i < bindingTemplateVector.size();i++){
                // Each element must be a BindingTemplate, or the cast fails.
                dataList.add(((BindingTemplate)bindingTemplateVector.get(i)).getMarshallingObject());
            }
        }
        return bindingDetailType;
    }

    public boolean isTruncated(){
        return this.truncated;
    }

    public void setTruncated(boolean truncated){
        this.truncated = truncated;
    }

    public ListDescription getListDescription(){
        return this.listDescription;
    }

    public void setListDescription(ListDescription listDescription){
        this.listDescription = listDescription;
    }

    public Vector getBindingTemplateVector(){
        return this.bindingTemplateVector;
    }

    public void setBindingTemplateVector(Vector bindingTemplateVector){
        // The caller's vector is stored, not copied.
        this.bindingTemplateVector = bindingTemplateVector;
    }
}
