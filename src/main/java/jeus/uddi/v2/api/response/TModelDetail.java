package jeus.uddi.v2.api.response;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.v2.datatype.tmodel.TModel;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v2.datatype.TModelDetailType;

import org.w3c.dom.Element;

/**
 * A tModel detail response listing TModel entries. The operator is required.
 */
public class TModelDetail extends AbstractRegistryObject
{
    private String operator;

    private String truncated;

    private Vector tModelVector = new Vector();

    public TModelDetail()
    {
    }

    /**
     * The tModel list starts empty, and there is no add method, so entries come in only through
     * setTModelVector or construct.
     */
    public TModelDetail(String operator)
    {
        setOperator(operator);
    }

    public TModelDetail(Element base) throws BindException
    {
        construct(getUnmarshalledObject(base));
    }

    public TModelDetail(Object object)
    {
        construct(object);
    }

    /**
     * The argument must be a TModelDetailType. Entries are appended to the vector the field
     * initializer created.
     */
    private void construct(Object object)
    {
        TModelDetailType tModelDetail = (TModelDetailType) object;
        setOperator(tModelDetail.getOperator());
        setTruncated(tModelDetail.getTruncated());
        List list = tModelDetail.getTModel();
        for (int i = 0; i < list.size(); i++)
        {
            tModelVector.add(new TModel(list.get(i)));
        }
    }

    @Override
	public Object getMarshallingObject() throws BindException
    {
        TModelDetailType tModelDetail;
        try
        {
            tModelDetail = getObjectFactory().createTModelDetail();
        }
        catch (JAXBException ex)
        {
            throw new BindException(ex);
        }
        // The generic attribute is always written as "2.0".
        tModelDetail.setGeneric("2.0");
        // Operator is enforced only at marshal time.
        if (operator == null)
        {
            throw new BindException("The attribute 'operator' is a required field.: 'operator' must not be null.");
        }
        tModelDetail.setOperator(operator);
        tModelDetail.setTruncated(truncated);
        // A null vector is skipped, the same as an empty one. Each element must be a
        // TModel, or the cast throws.
        if (tModelVector != null)
        {
            List list = tModelDetail.getTModel();
            list.clear();
            for (int i = 0; i < tModelVector.size(); i++)
            {
                list.add(((TModel) tModelVector.get(i)).getMarshallingObject());
            }
        }
        return tModelDetail;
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
     * Only the exact lowercase string "true" gives true.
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

    public Vector getTModelVector()
    {
        return tModelVector;
    }

    /**
     * The Vector is stored by reference, with no copy and no element type check.
     */
    public void setTModelVector(Vector tModelVector)
    {
        this.tModelVector = tModelVector;
    }
}
