/*
 * Models a binding detail response: an operator name, a truncated flag kept as text, and an
 * ordered vector of binding templates. construct wraps each bound template, and
 * getMarshallingObject marshals each one back. The operator is required, while the flag is copied
 * unchecked. The flag has both a string and a boolean view, and its text survives a round trip
 * unchanged, even when absent.
 */
package jeus.uddi.v2.api.response;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.v2.datatype.binding.BindingTemplate;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v2.datatype.BindingDetailType;

import org.w3c.dom.Element;

public class BindingDetail
    extends AbstractRegistryObject
{
    private String operator;
    private String truncated;
    private Vector bindingTemplateVector = new Vector();

    public BindingDetail() {
    }

    public BindingDetail(String operator) {
        setOperator(operator);
    }

    public BindingDetail(Element base) throws BindException {
        construct(getUnmarshalledObject(base));
    }

    public BindingDetail(Object base) {
        construct(base);
    }

    /**
     * Casts to BindingDetailType. The operator and the truncated flag are copied even when null,
     * and templates are appended in order to the empty vector.
     */
    private void construct(Object bindingObject) {
        BindingDetailType object = (BindingDetailType)bindingObject;
        setOperator(object.getOperator());
        setTruncated(object.getTruncated());
        List list = object.getBindingTemplate();
        for (int i=0; i<list.size(); i++) {
            bindingTemplateVector.add(new BindingTemplate(list.get(i)));
        }
    }

    public Object getMarshallingObject() throws BindException {
        BindingDetailType object = null;
        try {
            object = getObjectFactory().createBindingDetail();
        }
        catch (JAXBException ex) {
            throw new BindException(ex);
        }
        object.setGeneric("2.0");

        if (operator == null) {
            throw new BindException(
                "The attribute 'operator' is a required field.: 'operator' must not be null.");
        }
        object.setOperator(operator);

        // The truncated flag is optional and is copied without any check, null included.
        object.setTruncated(truncated);

        if (bindingTemplateVector != null) {
            List list = object.getBindingTemplate();
            // Clearing makes the list mirror the vector; a null vector skips the loop.
            list.clear();
            for (int i=0; i<bindingTemplateVector.size(); i++) {
                list.add(((BindingTemplate)bindingTemplateVector.get(i)).getMarshallingObject());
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
     * This is an exact, case-sensitive match: "true" gives true, while "True", "1" or null give
     * false.
     */
    public boolean getTruncatedBoolean() {
        return "true".equals(truncated)? true: false;
    }

    public void setTruncated(String truncated) {
        this.truncated = truncated;
    }

    /**
     * Stores "true" or "false", the text that getTruncatedBoolean reads back.
     */
    public void setTruncated(boolean truncated) {
        this.truncated = Boolean.toString(truncated);
    }

    public Vector getBindingTemplateVector() {
        return bindingTemplateVector;
    }

    public void setBindingTemplateVector(Vector bindingTemplateVector) {
        this.bindingTemplateVector = bindingTemplateVector;
    }
}
