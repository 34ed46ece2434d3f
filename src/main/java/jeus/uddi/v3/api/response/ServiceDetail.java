/*
 * Holds a service detail response made of a truncated flag and an ordered Vector of
 * BusinessService objects. construct turns each JAXB businessService entry into a BusinessService.
 * getMarshallingObject turns the Vector back into the JAXB list in the same order.
 */
package jeus.uddi.v3.api.response;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.v3.datatype.service.BusinessService;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.ServiceDetailType;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ServiceDetail extends AbstractRegistryObject
{
  private boolean truncated;
  /**
   * Starts empty, so a fresh instance marshals with no services; the setter can replace it with
   * another Vector or with null.
   */
  private Vector businessServiceVector = new Vector();

  public ServiceDetail() {
  }

  public ServiceDetail(Element base)
    throws BindException
  {
    construct(getUnmarshalledObject(base));
  }

  public ServiceDetail(Object object) {
    construct(object);
  }

  private void construct(Object object) {
    ServiceDetailType serviceDetail = (ServiceDetailType)object;
    setTruncated(serviceDetail.isTruncated());
    List list = serviceDetail.getBusinessService();
    NodeList childNodes = null;
    // The DOM lookup runs only when base is present and there is at least one service.
    // getElementsByTagNameNS returns all matching descendants in document order.
    if ((this.base != null) && (!list.isEmpty()))
      childNodes = this.base.getElementsByTagNameNS("urn:uddi-org:api_v3", "businessService");
    for (int i = 0; i < list.size(); ++i) {
      BusinessService businessService = new BusinessService(list.get(i));
      // The i-th JAXB entry is paired with the i-th businessService element, so the pairing goes
      // by position alone.
      if (childNodes != null)
        businessService = new BusinessService(list.get(i), (Element)childNodes.item(i));
      else
        businessService = new BusinessService(list.get(i));
      this.businessServiceVector.add(businessService);
    }
  }

  public Object getMarshallingObject()
    throws BindException
  {
    ServiceDetailType serviceDetail;
    try
    {
      serviceDetail = getObjectFactory().createServiceDetail();
    } catch (JAXBException ex) {
      throw new BindException(ex);
    }
    serviceDetail.setTruncated(this.truncated);
    // A null Vector leaves the JAXB list as the factory made it. Otherwise the list is cleared
    // first, so it holds exactly the Vector's entries, each cast to BusinessService.
    if (this.businessServiceVector != null) {
      List list = serviceDetail.getBusinessService();
      list.clear();
      for (int i = 0; i < this.businessServiceVector.size(); ++i) {
        list.add(((BusinessService)this.businessServiceVector.get(i)).getMarshallingObject());
      }
    }
    return serviceDetail;
  }

  public boolean isTruncated() {
    return this.truncated;
  }

  public void setTruncated(boolean truncated) {
    this.truncated = truncated;
  }

  public Vector getBusinessServiceVector() {
    return this.businessServiceVector;
  }

  public void setBusinessServiceVector(Vector businessServiceVector) {
    this.businessServiceVector = businessServiceVector;
  }
}
