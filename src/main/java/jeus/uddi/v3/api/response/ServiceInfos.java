/*
 * Holds an ordered collection of ServiceInfo objects matching a JAXB ServiceInfosType. construct
 * wraps each JAXB entry in a ServiceInfo, and getMarshallingObject converts each one back in
 * order. The add, get, remove and size methods all work directly on the same Vector.
 */
package jeus.uddi.v3.api.response;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.ServiceInfosType;

import org.w3c.dom.Element;

public class ServiceInfos extends AbstractRegistryObject
{
  private Vector serviceInfoVector = new Vector();

  public ServiceInfos() {
  }

  /**
   * Keeps the given Vector itself rather than a copy, so later changes the caller makes to it show
   * through here.
   */
  public ServiceInfos(Vector serviceInfoVector) {
    setServiceInfoVector(serviceInfoVector);
  }

  public ServiceInfos(Element base)
    throws BindException
  {
    construct(getUnmarshalledObject(base));
  }

  public ServiceInfos(Object object) {
    construct(object);
  }

  private void construct(Object object) {
    ServiceInfosType serviceInfos = (ServiceInfosType)object;
    List list = serviceInfos.getServiceInfo();
    // Entries are built from JAXB data only, and no DOM element is passed on to them.
    for (int i = 0; i < list.size(); ++i)
      this.serviceInfoVector.add(new ServiceInfo(list.get(i)));
  }

  public Object getMarshallingObject()
    throws BindException
  {
    ServiceInfosType serviceInfos;
    try
    {
      serviceInfos = getObjectFactory().createServiceInfos();
    } catch (JAXBException ex) {
      throw new BindException(ex);
    }

    if (this.serviceInfoVector != null) {
      List list = serviceInfos.getServiceInfo();
      list.clear();
      for (int i = 0; i < this.serviceInfoVector.size(); ++i) {
        list.add(((ServiceInfo)this.serviceInfoVector.get(i)).getMarshallingObject());
      }
    }
    return serviceInfos;
  }

  public void addServiceInfo(ServiceInfo serviceInfo) {
    if (this.serviceInfoVector == null) {
      this.serviceInfoVector = new Vector();
    }
    this.serviceInfoVector.add(serviceInfo);
  }

  /**
   * Vector.get throws ArrayIndexOutOfBoundsException for an index outside 0 to size()-1.
   */
  public ServiceInfo getServiceInfo(int index) {
    return (ServiceInfo)this.serviceInfoVector.get(index);
  }

  /**
   * Removes the first entry equal to the argument, and returns false if none matches.
   */
  public boolean removeServiceInfo(ServiceInfo serviceInfo) {
    return this.serviceInfoVector.remove(serviceInfo);
  }

  public Vector getServiceInfoVector() {
    return this.serviceInfoVector;
  }

  public void setServiceInfoVector(Vector serviceInfoVector) {
    this.serviceInfoVector = serviceInfoVector;
  }

  /**
   * Unlike addServiceInfo, this does not recreate a null Vector, so after
   * setServiceInfoVector(null) it throws NullPointerException.
   */
  public int size() {
    return this.serviceInfoVector.size();
  }
}
