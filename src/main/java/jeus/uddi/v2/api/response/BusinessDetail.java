/*
 * Models a business detail response: an operator name, a truncated flag kept as text, and an
 * ordered vector of business entities. construct wraps each bound entity, and getMarshallingObject
 * asks each entity for its binding form. The operator must be set before marshalling; the flag
 * passes through as it is. Getters return the live vector, so caller edits affect the next
 * marshal.
 */
package jeus.uddi.v2.api.response;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.v2.datatype.business.BusinessEntity;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v2.datatype.BusinessDetailType;

import org.w3c.dom.Element;

public class BusinessDetail
    extends AbstractRegistryObject
{
    private String operator;
    private String truncated;
    private Vector businessEntityVector = new Vector();

    public BusinessDetail() {
    }

    public BusinessDetail(String operator) {
        setOperator(operator);
    }

    public BusinessDetail(Element base) throws BindException {
        construct(getUnmarshalledObject(base));
    }

    public BusinessDetail(Object base) {
        construct(base);
    }

    /**
     * Casts to BusinessDetailType, so other types throw ClassCastException. The operator and flag
     * are copied even when null, and entities are appended in binding order.
     */
    private void construct(Object bindingObject) {
        BusinessDetailType object = (BusinessDetailType)bindingObject;
        setOperator(object.getOperator());
        setTruncated(object.getTruncated());
        List list = object.getBusinessEntity();
        for (int i=0; i<list.size(); i++) {
            businessEntityVector.add(new BusinessEntity(list.get(i)));
        }
    }

    public Object getMarshallingObject() throws BindException {
        BusinessDetailType object = null;
        try {
            object = getObjectFactory().createBusinessDetail();
        }
        catch (JAXBException ex) {
            throw new BindException(ex);
        }
        object.setGeneric("2.0");

        // Checked before any entity is marshalled, so a missing operator fails even for an empty
        // result.
        if (operator == null) {
            throw new BindException(
                "The attribute 'operator' is a required field.: 'operator' must not be null.");
        }
        object.setOperator(operator);

        object.setTruncated(truncated);

        if (businessEntityVector != null) {
            List list = object.getBusinessEntity();
            // Clearing makes the binding list hold exactly the vector's entities; a null vector
            // leaves it as created.
            list.clear();
            for (int i=0; i<businessEntityVector.size(); i++) {
                list.add(((BusinessEntity)businessEntityVector.get(i)).getMarshallingObject());
            }
        }

        return object;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getTruncated() {
        return truncated;
    }

    /**
     * Only the exact text "true" yields true; null, "TRUE" or "false" all give false.
     */
    public boolean getTruncatedBoolean() {
        return "true".equals(truncated)? true: false;
    }

    public void setTruncated(String truncated) {
        this.truncated = truncated;
    }

    /**
     * Writes "true" or "false", matching what getTruncatedBoolean expects.
     */
    public void setTruncated(boolean truncated) {
        this.truncated = Boolean.toString(truncated);
    }

    public Vector getBusinessEntityVector() {
        return businessEntityVector;
    }

    public void setBusinessEntityVector(Vector businessEntityVector) {
        this.businessEntityVector = businessEntityVector;
    }
}
