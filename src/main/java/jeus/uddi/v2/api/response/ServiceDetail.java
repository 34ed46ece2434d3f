/*
 * Holds a registry response that carries a required operator, a truncated flag and a list of
 * BusinessService entries, and converts it to and from its XML binding type. construct appends one
 * BusinessService for each binding entry. getMarshallingObject writes the generic attribute as
 * 2.0, checks the operator, and then marshals each service in Vector order.
 */
package jeus.uddi.v2.api.response;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.v2.datatype.service.BusinessService;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v2.datatype.ServiceDetailType;

import org.w3c.dom.Element;

public class ServiceDetail extends AbstractRegistryObject
{
    private String operator;

    private String truncated;

    /**
     * Entries must be BusinessService objects, because marshalling casts each one. There is no add
     * method, so callers change the list through getBusinessServiceVector or replace it with the
     * setter.
     */
    private Vector businessServiceVector = new Vector();

    public ServiceDetail()
    {
    }

    /**
     * Leaves truncated null and the service list empty.
     */
    public ServiceDetail(String operator)
    {
        setOperator(operator);
    }

    public ServiceDetail(Element base) throws BindException
    {
        construct(getUnmarshalledObject(base));
    }

    public ServiceDetail(Object object)
    {
        construct(object);
    }

    private void construct(Object object)
    {
        ServiceDetailType serviceDetail = (ServiceDetailType) object;
        setOperator(serviceDetail.getOperator());
        setTruncated(serviceDetail.getTruncated());
        List list = serviceDetail.getBusinessService();
        for (int i = 0; i < list.size(); i++)
        {
            // Appends to the empty Vector created by the field initializer and keeps the binding's
            // order.
            businessServiceVector.add(new BusinessService(list.get(i)));
        }
    }

    @Override
	public Object getMarshallingObject() throws BindException
    {
        ServiceDetailType serviceDetail;
        try
        {
            serviceDetail = getObjectFactory().createServiceDetail();
        }
        catch (JAXBException ex)
        {
            throw new BindException(ex);
        }
        serviceDetail.setGeneric("2.0");
        // Checked only here, so a null operator from the setter or from the input data surfaces as
        // a BindException at marshalling.
        if (operator == null)
        {
            throw new BindException("The attribute 'operator' is a required field.: 'operator' must not be null.");
        }
        serviceDetail.setOperator(operator);
        serviceDetail.setTruncated(truncated);
        // A null Vector is skipped rather than treated as an error, and an empty one gives an
        // empty service list.
        if (businessServiceVector != null)
        {
            List list = serviceDetail.getBusinessService();
            // Cleared first so the binding list holds exactly the Vector's services.
            list.clear();
            for (int i = 0; i < businessServiceVector.size(); i++)
            {
                list.add(((BusinessService) businessServiceVector.get(i)).getMarshallingObject());
            }
        }
        return serviceDetail;
    }

    public String getOperator()
    {
        return operator;
    }

    public void setOperator(String operator)
    {
        this.operator = operator;
    }

    public String getTruncated()
    {
        return truncated;
    }

    public boolean getTruncatedBoolean()
    {
        return "true".equals(truncated);
    }

    public void setTruncated(String truncated)
    {
        this.truncated = truncated;
    }

    public void setTruncated(boolean truncated)
    {
        this.truncated = Boolean.toString(truncated);
    }

    public Vector getBusinessServiceVector()
    {
        return businessServiceVector;
    }

    public void setBusinessServiceVector(Vector businessServiceVector)
    {
        this.businessServiceVector = businessServiceVector;
    }
}
