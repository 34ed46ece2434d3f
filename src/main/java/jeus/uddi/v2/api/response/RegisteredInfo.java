/*
 * Holds a registry response that reports an operator, an optional truncated flag and optional
 * lists of business and tModel summaries, and converts it to and from its XML binding type.
 * Instances come from the setters, from a DOM element that the inherited getUnmarshalledObject
 * turns into a binding object, or from such a binding object directly. Both input paths meet in
 * construct, which wraps the nested lists in BusinessInfos and TModelInfos. getMarshallingObject
 * goes the other way: it builds a fresh binding object and asks each nested wrapper for its own
 * marshalling object.
 */
package jeus.uddi.v2.api.response;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v2.datatype.BusinessInfosType;
import jeus.uddi.xmlbinding.v2.datatype.RegisteredInfoType;
import jeus.uddi.xmlbinding.v2.datatype.TModelInfosType;

import org.w3c.dom.Element;

public class RegisteredInfo extends AbstractRegistryObject
{
    private String operator;

    /**
     * Kept as the raw attribute text; getTruncatedBoolean reads it, and both setTruncated
     * overloads write it.
     */
    private String truncated;

    private BusinessInfos businessInfos;

    private TModelInfos tModelInfos;

    public RegisteredInfo()
    {
    }

    /**
     * Leaves truncated null, so marshalling passes null to the binding's truncated setter.
     */
    public RegisteredInfo(String operator, BusinessInfos businessInfos, TModelInfos tModelInfos)
    {
        setOperator(operator);
        setBusinessInfos(businessInfos);
        setTModelInfos(tModelInfos);
    }

    public RegisteredInfo(Element base) throws BindException
    {
        construct(getUnmarshalledObject(base));
    }

    public RegisteredInfo(Object object)
    {
        construct(object);
    }

    /**
     * Expects a RegisteredInfoType; any other object fails the cast with ClassCastException. An
     * absent nested list leaves the matching field null rather than holding an empty wrapper.
     */
    private void construct(Object object)
    {
        RegisteredInfoType registeredInfo = (RegisteredInfoType) object;
        setOperator(registeredInfo.getOperator());
        setTruncated(registeredInfo.getTruncated());
        if (registeredInfo.getBusinessInfos() != null)
        {
            setBusinessInfos(new BusinessInfos(registeredInfo.getBusinessInfos()));
        }
        if (registeredInfo.getTModelInfos() != null)
        {
            setTModelInfos(new TModelInfos(registeredInfo.getTModelInfos()));
        }
    }

    @Override
	public Object getMarshallingObject() throws BindException
    {
        RegisteredInfoType registeredInfo;
        try
        {
            registeredInfo = getObjectFactory().createRegisteredInfo();
        }
        catch (JAXBException ex)
        {
            throw new BindException(ex);
        }
        // The generic attribute is fixed to 2.0 on every output, since construct does not keep any
        // value from the input.
        registeredInfo.setGeneric("2.0");
        // Operator is checked only here and not in the setter, so a null operator is accepted
        // until marshalling, where it raises BindException.
        if (operator == null)
        {
            throw new BindException("The attribute 'operator' is a required field.: 'operator' must not be null.");
        }
        registeredInfo.setOperator(operator);
        registeredInfo.setTruncated(truncated);
        if (businessInfos != null)
        {
            registeredInfo.setBusinessInfos((BusinessInfosType) businessInfos.getMarshallingObject());
        }
        if (tModelInfos != null)
        {
            registeredInfo.setTModelInfos((TModelInfosType) tModelInfos.getMarshallingObject());
        }
        return registeredInfo;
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

    /**
     * The match is case-sensitive: only the exact text true gives true, while null, TRUE or false
     * give false.
     */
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

    public BusinessInfos getBusinessInfos()
    {
        return businessInfos;
    }

    public void setBusinessInfos(BusinessInfos businessInfos)
    {
        this.businessInfos = businessInfos;
    }

    public TModelInfos getTModelInfos()
    {
        return tModelInfos;
    }

    public void setTModelInfos(TModelInfos tModelInfos)
    {
        this.tModelInfos = tModelInfos;
    }
}
