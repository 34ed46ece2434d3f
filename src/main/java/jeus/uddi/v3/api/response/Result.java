/*
 * Represents a UDDI v3 result entry with three parts: an error number, an optional keyType naming
 * which kind of key it refers to, and optional error info. Values are copied in from a JAXB
 * ResultType and written back by getMarshallingObject, which is the only place keyType is checked.
 */
package jeus.uddi.v3.api.response;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.ErrInfoType;
import jeus.uddi.xmlbinding.v3.datatype.ResultType;

import org.w3c.dom.Element;

public class Result extends AbstractRegistryObject
{
  /**
   * These are the five accepted keyType values, and getMarshallingObject compares against the same
   * literals.
   */
  public static final String KEYTYPE_BUSINESS_KEY = "businessKey";
  public static final String KEYTYPE_TMODEL_KEY = "tModelKey";
  public static final String KEYTYPE_SERVICE_KEY = "serviceKey";
  public static final String KEYTYPE_BINDING_KEY = "bindingKey";
  public static final String KEYTYPE_SUBSCRIPTION_KEY = "subscriptionKey";
  private String keyType;
  private int errno;
  private ErrInfo errInfo;

  public Result()
  {
  }

  public Result(int errno)
  {
    setErrno(errno);
  }

  public Result(Element base)
    throws BindException
  {
    construct(getUnmarshalledObject(base));
  }

  public Result(Object object)
  {
    construct(object);
  }

  /**
   * Copies keyType and errno without checking them, so an invalid keyType from input is rejected
   * only later, when the object is marshalled.
   */
  private void construct(Object object) {
    ResultType result = (ResultType)object;
    setKeyType(result.getKeyType());
    setErrno(result.getErrno());
    if (result.getErrInfo() != null)
      setErrInfo(new ErrInfo(result.getErrInfo()));
  }

  public Object getMarshallingObject()
    throws BindException
  {
    ResultType result;
    try
    {
      result = getObjectFactory().createResult();
    } catch (JAXBException ex) {
      throw new BindException(ex);
    }
    // A null keyType is allowed and simply left out. Any other value must match one of the five
    // constants exactly and case-sensitively, so 'BusinessKey' throws BindException.
    if (this.keyType != null) {
      if ((!"businessKey".equals(this.keyType)) && (!"tModelKey".equals(this.keyType)) && (!"serviceKey".equals(this.keyType)) && (!"bindingKey".equals(this.keyType)) && (!"subscriptionKey".equals(this.keyType)))
      {
        throw new BindException("Valid values for the attribute 'keyType' are 'businessKey', 'serviceKey', 'bindingKey', 'tModelKey', and 'subscriptionKey'.");
      }
      result.setKeyType(this.keyType);
    }
    // errno is always written, so a Result built with the no-arg constructor marshals with errno
    // 0.
    result.setErrno(this.errno);
    if (this.errInfo != null) {
      result.setErrInfo((ErrInfoType)this.errInfo.getMarshallingObject());
    }

    return result;
  }

  public String getKeyType()
  {
    return this.keyType;
  }

  public void setKeyType(String keyType) {
    this.keyType = keyType;
  }

  public int getErrno() {
    return this.errno;
  }

  public void setErrno(int errno) {
    this.errno = errno;
  }

  public ErrInfo getErrInfo() {
    return this.errInfo;
  }

  public void setErrInfo(ErrInfo errInfo) {
    this.errInfo = errInfo;
  }
}
