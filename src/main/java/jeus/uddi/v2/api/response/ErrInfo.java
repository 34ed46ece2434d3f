/*
 * Carries one error code and its optional text, copying them from a bound ErrInfoType and building
 * a new one for marshalling. Only errCode is checked when marshalling, so value may stay null.
 */
package jeus.uddi.v2.api.response;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v2.datatype.ErrInfoType;

import org.w3c.dom.Element;

/**
 * Error information of a result: an error code and an optional text message.
 */
public class ErrInfo extends AbstractRegistryObject {
    
    private String value;
    private String errCode;
    
    public ErrInfo() {
    }
    
    /**
     * Arguments are text first, then code; swapping them would marshal the text as the error code.
     */
    public ErrInfo(String value, String errCode) {
        this.setValue (value);
        this.setErrCode (errCode);
    }
    
    public ErrInfo(Element rootElem) throws BindException {
        super();
        Object obj = getUnmarshalledObject (rootElem);
        construct (obj);
    }

    public ErrInfo(Object txObj)
    {
        super();
        construct(txObj);
    }
    
    private void construct(Object object)
    {
        // The argument must be an ErrInfoType; both fields are copied as they are, nulls included.
        ErrInfoType einfo = (ErrInfoType)object;
        setValue (einfo.getValue());
        setErrCode (einfo.getErrCode());
    }
    
    public Object getMarshallingObject() throws BindException  {
        ErrInfoType einfo;
        try {
            einfo = (ErrInfoType)getObjectFactory().createErrInfo();
        }
        catch(JAXBException jbe) {
            throw new BindException(jbe);
        }
        einfo.setValue (value);
        // A missing errCode stops marshalling with BindException, while a null value is passed
        // through unchanged.
        if (errCode != null) {
            einfo.setErrCode (errCode);
        } else {
            throw new BindException("The attribute 'errCode' is a required field.: 'errCode' must not be null.");
        }
        return einfo;
    }

    public String getValue() {
        return value;
    }
    public void setValue(String value) {
        this.value = value;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }
    public String getErrCode() {
        return errCode;
    }
}
