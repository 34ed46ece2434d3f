/*
 * Represents a registry result: an error number, an optional key type and optional error details,
 * converted to and from its XML binding type. construct copies the binding's fields and wraps any
 * error info in ErrInfo. getMarshallingObject checks the key type against the four KEYTYPE
 * constants before writing it, and delegates the error info to that object's own marshalling.
 */
package jeus.uddi.v2.api.response;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v2.datatype.ErrInfoType;
import jeus.uddi.xmlbinding.v2.datatype.ResultType;

import org.w3c.dom.Element;

public class Result extends AbstractRegistryObject
{
    public final static String KEYTYPE_BUSINESS_KEY = "businessKey";

    public final static String KEYTYPE_TMODEL_KEY = "tModelKey";

    public final static String KEYTYPE_SERVICE_KEY = "serviceKey";

    public final static String KEYTYPE_BINDING_KEY = "bindingKey";

    /**
     * Not checked when set; only getMarshallingObject restricts it to the four KEYTYPE values.
     */
    private String keyType;

    /**
     * Defaults to 0 when neither the constructor nor construct sets it.
     */
    private int errno;

    private ErrInfo errInfo;

    public Result()
    {
    }

    /**
     * Leaves keyType and errInfo null, so marshalling sets neither of them.
     */
    public Result(int errno)
    {
        setErrno(errno);
    }

    public Result(Element base) throws BindException
    {
        construct(getUnmarshalledObject(base));
    }

    public Result(Object object)
    {
        construct(object);
    }

    private void construct(Object object)
    {
        ResultType result = (ResultType) object;
        setKeyType(result.getKeyType());
        setErrno(result.getErrno());
        if (result.getErrInfo() != null)
        {
            setErrInfo(new ErrInfo(result.getErrInfo()));
        }
    }

    @Override
	public Object getMarshallingObject() throws BindException
    {
        ResultType result;
        try
        {
            result = getObjectFactory().createResult();
        }
        catch (JAXBException ex)
        {
            throw new BindException(ex);
        }
        if (keyType != null)
        {
            // The match is exact and case-sensitive. For example, serviceKey passes, ServiceKey
            // throws BindException, and a null keyType skips the attribute entirely.
            if (KEYTYPE_BUSINESS_KEY.equals(keyType) || KEYTYPE_TMODEL_KEY.equals(keyType) || KEYTYPE_SERVICE_KEY.equals(keyType) || KEYTYPE_BINDING_KEY.equals(keyType))
            {
                result.setKeyType(keyType);
            }
            else
            {
                throw new BindException("Valid values for the attribute 'keyType' are " + "'businessKey', 'serviceKey', 'bindingKey' and " + "'tModelKey'.");
            }
        }
        // Errno is written every time, because an int field always holds a value.
        result.setErrno(errno);
        if (errInfo != null)
        {
            result.setErrInfo((ErrInfoType) errInfo.getMarshallingObject());
        }
        return result;
    }

    public String getKeyType()
    {
        return keyType;
    }

    public void setKeyType(String keyType)
    {
        this.keyType = keyType;
    }

    public int getErrno()
    {
        return errno;
    }

    public void setErrno(int errno)
    {
        this.errno = errno;
    }

    public ErrInfo getErrInfo()
    {
        return errInfo;
    }

    public void setErrInfo(ErrInfo errInfo)
    {
        this.errInfo = errInfo;
    }
}
