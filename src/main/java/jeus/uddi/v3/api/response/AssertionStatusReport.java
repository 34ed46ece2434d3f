package jeus.uddi.v3.api.response;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.AssertionStatusReportType;

import org.w3c.dom.Element;

/**
 * Data Structure
 * <pre>
 * 		element assertionStatusReport {
 *			AssertionStatusItem assertionStatusItem+;
 *		}
 * </pre>
 * 
 * @see AbstractRegistryObject
 * @see jeus.uddi.xmlbinding.v3.datatype.AssertionStatusReportType
 */
public class AssertionStatusReport extends AbstractRegistryObject {
    /**
     * The schema asks for at least one item, but marshalling does not check this. An empty vector
     * gives an empty list.
     */
    private Vector assertionStatusItemVector = new Vector();

    /**
     * Construct an empty AssertionStatusReport instance.
     */
    public AssertionStatusReport(){
    }

    /**
     * Construct an instance with an xml element.
     *
     * @param base an xml element
     * @exception BindException error during creating AssertionStatusReport object
     */
    public AssertionStatusReport(Element base) throws BindException{
        super();
        construct(getUnmarshalledObject(base));
    }

    /**
     * Construct an instance with a jaxb object.
     *
     * @param object a jaxb object
     */
    public AssertionStatusReport(Object object){
        super();
        construct(object);
    }

    /**
     * Sets jaxb object to the instance.
     *
     * @param object a jaxb object
     */
    private void construct(Object object){
        AssertionStatusReportType assertionStatusReportType = (AssertionStatusReportType)object;
        List dataList = assertionStatusReportType.getAssertionStatusItem();
        for(int i=0; i<dataList.size();i++){
            // Each JAXB item becomes an AssertionStatusItem, kept in source order.
            assertionStatusItemVector.add(new AssertionStatusItem(dataList.get(i)));
        }
    }

    /**
     * Gets a jaxb Object instance created from this instance.
     *
     * @return a jaxb Object instance
     * @exception BindException error during marshalling
     */
    public Object getMarshallingObject() throws BindException{
        AssertionStatusReportType assertionStatusReportType;
        try{
            assertionStatusReportType = getObjectFactory().createAssertionStatusReport();
        }
        catch(JAXBException ex){
            throw new BindException(ex);
        }
        // The setter accepts null. A null vector marshals to a report with no items.
        if(assertionStatusItemVector != null){
            List dataList = assertionStatusReportType.getAssertionStatusItem();
            dataList.clear();
            for(int i=0; i < assertionStatusItemVector.size();i++){
                // Each element must be an AssertionStatusItem. Its own marshalling throws
                // BindException if its completionStatus is null.
                dataList.add(((AssertionStatusItem)assertionStatusItemVector.get(i)).getMarshallingObject());
            }
        }
        return assertionStatusReportType;
    }

    public Vector getAssertionStatusItemVector(){
        return this.assertionStatusItemVector;
    }

    /**
     * The caller's vector is stored, not copied, so later changes to it show up here.
     */
    public void setAssertionStatusItemVector(Vector assertionStatusItemVector){
        this.assertionStatusItemVector = assertionStatusItemVector;
    }
}
