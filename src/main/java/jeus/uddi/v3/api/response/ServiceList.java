/*
 * Wraps a UDDI v3 service list response made of a truncated flag, an optional list description and
 * the ServiceInfos it contains. construct builds these wrappers from a JAXB ServiceListType.
 * getMarshallingObject delegates to each part to rebuild one.
 */
package jeus.uddi.v3.api.response;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.ListDescriptionType;
import jeus.uddi.xmlbinding.v3.datatype.ServiceInfosType;
import jeus.uddi.xmlbinding.v3.datatype.ServiceListType;

import org.w3c.dom.Element;

public class ServiceList extends AbstractRegistryObject
{
  private boolean truncated;
  private ListDescription listDescription;
  private ServiceInfos serviceInfos;

  public ServiceList()
  {
  }

  /**
   * Unmarshals the element and copies its parts; a BindException from unmarshalling propagates out
   * of the constructor.
   */
  public ServiceList(Element base)
    throws BindException
  {
    construct(getUnmarshalledObject(base));
  }

  public ServiceList(Object object) {
    construct(object);
  }

  /**
   * The truncated flag is always copied. An absent listDescription stays null; an empty list (no
   * serviceInfos in UDDI v3) gives empty serviceInfos.
   */
  private void construct(Object object) {
    ServiceListType serviceList = (ServiceListType)object;
    setTruncated(serviceList.isTruncated());
    if (serviceList.getListDescription() != null)
      setListDescription(new ListDescription(serviceList.getListDescription()));
    if (serviceList.getServiceInfos() != null)
      setServiceInfos(new ServiceInfos(serviceList.getServiceInfos()));
    else
      setServiceInfos(new ServiceInfos());
  }

  /**
   * Fills a fresh factory object and turns a JAXBException into a BindException. A BindException
   * from a nested ServiceInfo, such as a missing key, propagates unchanged.
   */
  public Object getMarshallingObject()
    throws BindException
  {
    ServiceListType serviceList;
    try
    {
      serviceList = getObjectFactory().createServiceList();
    } catch (JAXBException ex) {
      throw new BindException(ex);
    }
    serviceList.setTruncated(this.truncated);
    if (this.listDescription != null) {
      serviceList.setListDescription((ListDescriptionType)this.listDescription.getMarshallingObject());
    }
    // After construct, serviceInfos is never null, so a parsed list always marshals a serviceInfos
    // element, even an empty one. Only the no-arg constructor or setServiceInfos(null) leaves it
    // out.
    if (this.serviceInfos != null) {
      serviceList.setServiceInfos((ServiceInfosType)this.serviceInfos.getMarshallingObject());
    }
    return serviceList;
  }

  public boolean isTruncated() {
    return this.truncated;
  }

  public void setTruncated(boolean truncated) {
    this.truncated = truncated;
  }

  public ListDescription getListDescription() {
    return this.listDescription;
  }

  public void setListDescription(ListDescription listDescription) {
    this.listDescription = listDescription;
  }

  public ServiceInfos getServiceInfos() {
    return this.serviceInfos;
  }

  public void setServiceInfos(ServiceInfos serviceInfos) {
    this.serviceInfos = serviceInfos;
  }
}
