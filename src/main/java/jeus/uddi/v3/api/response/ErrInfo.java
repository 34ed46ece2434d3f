/*
 * Carries an error code and its text value and converts both to and from the bound ErrInfoType.
 * The code is required, so getMarshallingObject refuses to build a bound object without it; the
 * value may be null.
 */
package jeus.uddi.v3.api.response;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.ErrInfoType;

import org.w3c.dom.Element;

public class ErrInfo extends AbstractRegistryObject {

    /* members */
    private String value;
    private String errCode;

    /* constructors */
    public ErrInfo() {
        super();
    }

    /**
     * The argument order is value first, then errCode.
     */
    public ErrInfo(String value, String errCode) {
        super();
        setValue(value);
        setErrCode(errCode);
    }

    public ErrInfo(Element element) throws BindException {
        super();
        construct(getUnmarshalledObject(element));
    }

    public ErrInfo(Object object) {
        super();
        construct(object);
    }

    private void construct(Object object) {
        ErrInfoType obj = (ErrInfoType) object;
        setValue(obj.getValue());
        setErrCode(obj.getErrCode());
    }

    /** {@inheritDoc} */
    @Override
    public Object getMarshallingObject() throws BindException {
        ErrInfoType obj = null;
        try {
            obj = getObjectFactory().createErrInfo();
        } catch (JAXBException jaxbe) {
            throw new BindException(jaxbe);
        }
        // value is set before the check, but if errCode is null the method throws and the partly
        // filled object is dropped.
        obj.setValue(value);
        // Only marshalling enforces this rule; the constructors and setErrCode accept null.
        if (errCode == null) {
            throw new BindException("The attribute 'errCode' is a required field.: 'errCode' must not be null.");
        }
        obj.setErrCode(errCode);
        return obj;
    }

    /* getter and setter for value field */
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /* getter and setter for errCode field */
    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }
}
