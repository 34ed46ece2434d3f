/*
 * Holds a URL string plus a useType string and converts both to and from the generated
 * OverviewURLType. TEXT and WSDL_INTERFACE are offered as constants for useType. OverviewDoc wraps
 * an instance of this class when it has a URL.
 */
package jeus.uddi.v3.datatype;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.OverviewURLType;

import org.w3c.dom.Element;

public class OverviewURL extends AbstractRegistryObject {


    /**
     * The setters do not restrict useType to these constants; any string is stored as given.
     */
    public static final String TEXT = "text";
    public static final String WSDL_INTERFACE = "wsdlInterface";

    private String value;
    private String useType;

    public OverviewURL() {
        super();
    }

    public OverviewURL(String value) {
        super();
        setValue(value);
    }

    public OverviewURL(String value, String useType) {
        super();
        setValue(value);
        setUseType(useType);
    }

    public OverviewURL(Element base) throws BindException {
        super();
        construct(getUnmarshalledObject(base));
    }

    public OverviewURL(Object object) {
        super();
        construct(object);
    }

    /**
     * Both strings are copied as the binding gives them, nulls included.
     */
    private void construct(Object object) {
        OverviewURLType jaxb_overviewURL =
            (OverviewURLType) object;

        setValue(jaxb_overviewURL.getValue());
        setUseType(jaxb_overviewURL.getUseType());
    }

    public Object getMarshallingObject() throws BindException {
        OverviewURLType jaxb_overviewURL;

        try {
            jaxb_overviewURL = getObjectFactory().createOverviewURL();
        } catch (JAXBException je) {
            throw new BindException(je);
        }

        jaxb_overviewURL.setValue(value);

        // A missing useType becomes an empty string. Because the field itself is assigned,
        // getUseType returns that empty string after marshalling. The value is passed through even
        // when null.
        if (useType == null)
            useType = "";

        jaxb_overviewURL.setUseType(useType);

        return jaxb_overviewURL;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUseType() {
        return useType;
    }

    public void setUseType(String useType) {
        this.useType = useType;
    }
}
