/*
 * Carries a service summary made of a serviceKey, the owning businessKey and a Vector of Name
 * objects. construct copies a JAXB ServiceInfoType in and wraps each name. getMarshallingObject
 * writes everything back and requires both keys to be set.
 */
package jeus.uddi.v3.api.response;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.v3.datatype.Name;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.ServiceInfoType;

import org.w3c.dom.Element;

public class ServiceInfo extends AbstractRegistryObject
{
  private String serviceKey;
  private String businessKey;
  private Vector nameVector = new Vector();

  public ServiceInfo() {
  }

  public ServiceInfo(Element base)
    throws BindException
  {
    construct(getUnmarshalledObject(base));
  }

  public ServiceInfo(Object object) {
    construct(object);
  }

  /**
   * Names keep their JAXB order. The keys are copied even when null, because the null check
   * happens only at marshal time.
   */
  private void construct(Object object) {
    ServiceInfoType serviceInfo = (ServiceInfoType)object;
    setServiceKey(serviceInfo.getServiceKey());
    setBusinessKey(serviceInfo.getBusinessKey());
    List list = serviceInfo.getName();
    for (int i = 0; i < list.size(); ++i)
      this.nameVector.add(new Name(list.get(i)));
  }

  public Object getMarshallingObject()
    throws BindException
  {
    ServiceInfoType serviceInfo;
    try
    {
      serviceInfo = getObjectFactory().createServiceInfo();
    } catch (JAXBException ex) {
      throw new BindException(ex);
    }

    // serviceKey is checked before businessKey, so with both missing the serviceKey message is the
    // one thrown. A failed check also stops marshalling before any names are written.
    if (this.serviceKey != null)
      serviceInfo.setServiceKey(this.serviceKey);
    else {
      throw new BindException("The attribute 'serviceKey' is a required field.: 'serviceKey' must not be null.");
    }if (this.businessKey != null)
      serviceInfo.setBusinessKey(this.businessKey);
    else {
      throw new BindException("The attribute 'businessKey' is a required field.: 'businessKey' must not be null.");
    }if (this.nameVector != null) {
      List list = serviceInfo.getName();
      list.clear();
      for (int i = 0; i < this.nameVector.size(); ++i) {
        list.add(((Name)this.nameVector.get(i)).getMarshallingObject());
      }
    }
    return serviceInfo;
  }

  public String getServiceKey() {
    return this.serviceKey;
  }

  public void setServiceKey(String serviceKey) {
    this.serviceKey = serviceKey;
  }

  public String getBusinessKey() {
    return this.businessKey;
  }

  public void setBusinessKey(String businessKey) {
    this.businessKey = businessKey;
  }

  /**
   * Recreates the Vector if it was set to null, so an add after setNameVector(null) still works.
   */
  public void addName(Name name) {
    if (this.nameVector == null) {
      this.nameVector = new Vector();
    }
    this.nameVector.add(name);
  }

  public Vector getNameVector() {
    return this.nameVector;
  }

  public void setNameVector(Vector nameVector) {
    this.nameVector = nameVector;
  }
}
