package jeus.uddi.v3.api.response;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;

import org.w3c.dom.Element;

/**
 * Data Structure
 * <pre>
 * 		element ActualCount {
 *			int value;
 *		}
 * </pre>
 * 
 * @see AbstractRegistryObject
 * @see jeus.uddi.xmlbinding.v3.datatype.ActualCount
 */
public class ActualCount extends AbstractRegistryObject {
    /**
     * Defaults to 0 when built with the empty constructor. Zero is marshalled like any other
     * value.
     */
    private int value;

    /**
     * Construct an empty ActualCount instance.
     */
    public ActualCount(){
    }

    /**
     * Construct an instance with an int.
     *
     * @param value an int
     */
    public ActualCount(int value){
        setValue(value);
    }

    /**
     * Construct an instance with an xml element.
     *
     * @param base an xml element
     * @exception BindException error during creating ActualCount object
     */
    public ActualCount(Element base) throws BindException{
        super();
        construct(getUnmarshalledObject(base));
    }

    /**
     * Construct an instance with a jaxb object.
     *
     * @param object a jaxb object
     */
    public ActualCount(Object object){
        super();
        construct(object);
    }

    /**
     * Sets jaxb object to the instance.
     *
     * @param object a jaxb object
     */
    private void construct(Object object){
        // The cast throws ClassCastException if the object is not this JAXB ActualCount type.
        jeus.uddi.xmlbinding.v3.datatype.ActualCount actualCountType = (jeus.uddi.xmlbinding.v3.datatype.ActualCount)object;
        setValue(actualCountType.getValue());
    }

    /**
     * Gets a jaxb Object instance created from this instance.
     *
     * @return a jaxb Object instance
     * @exception BindException error during marshalling
     */
    public Object getMarshallingObject() throws BindException{
        jeus.uddi.xmlbinding.v3.datatype.ActualCount actualCountType;
        try{
            actualCountType = getObjectFactory().createActualCount();
        }
        catch(JAXBException ex){
            throw new BindException(ex);
        }
        // The value is always written. There is no required-field check because an int cannot be
        // null.
        actualCountType.setValue(value);
        return actualCountType;
    }

    public int getValue(){
        return this.value;
    }

    public void setValue(int value){
        this.value = value;
    }
}
