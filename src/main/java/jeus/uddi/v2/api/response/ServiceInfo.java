/*
 * Represents a short summary of one service, with its service key, the key of the owning business
 * and its names, and converts it to and from its XML binding type. construct copies both keys as
 * plain strings and wraps each name in Name. getMarshallingObject requires both keys and marshals
 * the names in order.
 */
package jeus.uddi.v2.api.response;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.v2.datatype.Name;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v2.datatype.ServiceInfoType;

import org.w3c.dom.Element;

public class ServiceInfo extends AbstractRegistryObject
{
    /**
     * Stored as a plain string, unlike the BusinessKey wrappers used by the related-business
     * classes.
     */
    private String serviceKey;

    private String businessKey;

    private Vector nameVector = new Vector();

    /**
     * Creates an empty summary; both keys must be set before getMarshallingObject can succeed.
     */
    public ServiceInfo()
    {
    }

    public ServiceInfo(Element base) throws BindException
    {
        construct(getUnmarshalledObject(base));
    }

    public ServiceInfo(Object object)
    {
        construct(object);
    }

    private void construct(Object object)
    {
        ServiceInfoType serviceInfo = (ServiceInfoType) object;
        setServiceKey(serviceInfo.getServiceKey());
        setBusinessKey(serviceInfo.getBusinessKey());
        List list = serviceInfo.getName();
        for (int i = 0; i < list.size(); i++)
        {
            nameVector.add(new Name(list.get(i)));
        }
    }

    @Override
	public Object getMarshallingObject() throws BindException
    {
        ServiceInfoType serviceInfo;
        try
        {
            serviceInfo = getObjectFactory().createServiceInfo();
        }
        catch (JAXBException ex)
        {
            throw new BindException(ex);
        }
        // The service key is checked first, so when both keys are null the exception names
        // serviceKey.
        if (serviceKey == null)
        {
            throw new BindException("The attribute 'serviceKey' is a required field.: 'serviceKey' must not be null.");
        }
        serviceInfo.setServiceKey(serviceKey);
        if (businessKey == null)
        {
            throw new BindException("The attribute 'businessKey' is a required field.: 'businessKey' must not be null.");
        }
        serviceInfo.setBusinessKey(businessKey);
        // Names are optional. A null Vector leaves the list untouched, an empty one leaves it
        // cleared, and neither is an error.
        if (nameVector != null)
        {
            List list = serviceInfo.getName();
            list.clear();
            for (int i = 0; i < nameVector.size(); i++)
            {
                list.add(((Name) nameVector.get(i)).getMarshallingObject());
            }
        }
        return serviceInfo;
    }

    public String getServiceKey()
    {
        return serviceKey;
    }

    public void setServiceKey(String serviceKey)
    {
        this.serviceKey = serviceKey;
    }

    public String getBusinessKey()
    {
        return businessKey;
    }

    public void setBusinessKey(String businessKey)
    {
        this.businessKey = businessKey;
    }

    public void addName(Name name)
    {
        // Recreates the Vector if setNameVector was given null.
        if (nameVector == null)
        {
            nameVector = new Vector();
        }
        nameVector.add(name);
    }

    public Vector getNameVector()
    {
        return nameVector;
    }

    public void setNameVector(Vector nameVector)
    {
        this.nameVector = nameVector;
    }
}
