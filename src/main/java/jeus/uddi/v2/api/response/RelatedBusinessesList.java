/*
 * Represents a registry response that lists the businesses related to one business. It holds a
 * required operator, a truncated flag, the business key the list is about, and a nested
 * RelatedBusinessInfos. Data comes in through construct, either from a DOM element after
 * unmarshalling or from a binding object; construct wraps the key in BusinessKey and the nested
 * list in RelatedBusinessInfos. getMarshallingObject rebuilds the binding tree from the top down
 * and delegates the nested list, so an error in any deep entry surfaces here as a BindException.
 */
package jeus.uddi.v2.api.response;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.v2.datatype.BusinessKey;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v2.datatype.RelatedBusinessInfosType;
import jeus.uddi.xmlbinding.v2.datatype.RelatedBusinessesListType;

import org.w3c.dom.Element;

public class RelatedBusinessesList extends AbstractRegistryObject
{
    private String operator;

    private String truncated;

    /**
     * Kept as a BusinessKey wrapper; the binding object receives only its string value.
     */
    private BusinessKey businessKey;

    private RelatedBusinessInfos relatedBusinessInfos;

    public RelatedBusinessesList()
    {
    }

    /**
     * Leaves truncated null; the string key is always wrapped in a new BusinessKey.
     */
    public RelatedBusinessesList(String operator, String businessKey, RelatedBusinessInfos relatedBusinessInfos)
    {
        setOperator(operator);
        setBusinessKey(businessKey);
        setRelatedBusinessInfos(relatedBusinessInfos);
    }

    public RelatedBusinessesList(Element base) throws BindException
    {
        construct(getUnmarshalledObject(base));
    }

    public RelatedBusinessesList(Object object)
    {
        construct(object);
    }

    private void construct(Object object)
    {
        // Any other object type fails this cast with ClassCastException. An absent key or nested
        // list leaves the matching field null.
        RelatedBusinessesListType relatedBusinessesList = (RelatedBusinessesListType) object;
        setOperator(relatedBusinessesList.getOperator());
        setTruncated(relatedBusinessesList.getTruncated());
        if (relatedBusinessesList.getBusinessKey() != null)
        {
            setBusinessKey(new BusinessKey(relatedBusinessesList.getBusinessKey()));
        }
        if (relatedBusinessesList.getRelatedBusinessInfos() != null)
        {
            setRelatedBusinessInfos(new RelatedBusinessInfos(relatedBusinessesList.getRelatedBusinessInfos()));
        }
    }

    @Override
	public Object getMarshallingObject() throws BindException
    {
        RelatedBusinessesListType relatedBusinessesList;
        try
        {
            relatedBusinessesList = getObjectFactory().createRelatedBusinessesList();
        }
        catch (JAXBException ex)
        {
            throw new BindException(ex);
        }
        // The generic attribute is always written as 2.0. This happens before the operator check,
        // which can still abort the call.
        relatedBusinessesList.setGeneric("2.0");
        // Operator is required only at marshalling time; the setters and construct accept null.
        if (operator == null)
        {
            throw new BindException("The attribute 'operator' is a required field.: 'operator' must not be null.");
        }
        relatedBusinessesList.setOperator(operator);
        relatedBusinessesList.setTruncated(truncated);
        // Unlike operator, a missing business key is not an error here; it is simply not set.
        if (businessKey != null)
        {
            relatedBusinessesList.setBusinessKey(businessKey.getValue());
        }
        if (relatedBusinessInfos != null)
        {
            relatedBusinessesList.setRelatedBusinessInfos((RelatedBusinessInfosType) relatedBusinessInfos.getMarshallingObject());
        }
        return relatedBusinessesList;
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
     * The match against true is exact and case-sensitive, so null or any other text gives false.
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
        // Stores the text true or false, which getTruncatedBoolean reads back unchanged.
        this.truncated = Boolean.toString(truncated);
    }

    public BusinessKey getBusinessKey()
    {
        return businessKey;
    }

    /**
     * Returns null rather than failing when no key is set.
     */
    public String getBusinessKeyString()
    {
        if (businessKey == null)
        {
            return null;
        }
        else
        {
            return businessKey.getValue();
        }
    }

    public void setBusinessKey(BusinessKey businessKey)
    {
        this.businessKey = businessKey;
    }

    public void setBusinessKey(String businessKey)
    {
        this.businessKey = new BusinessKey(businessKey);
    }

    public RelatedBusinessInfos getRelatedBusinessInfos()
    {
        return relatedBusinessInfos;
    }

    public void setRelatedBusinessInfos(RelatedBusinessInfos relatedBusinessInfos)
    {
        this.relatedBusinessInfos = relatedBusinessInfos;
    }
}
