/*
 * Wraps an assertion status report response made of an operator name and an ordered vector of
 * AssertionStatusItem entries. construct builds one item per bound entry, and getMarshallingObject
 * turns each item back into its binding form. Because each item is marshalled in turn, one item
 * without a completion status makes the whole report fail. The operator is required for
 * marshalling.
 */
package jeus.uddi.v2.api.response;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v2.datatype.AssertionStatusReportType;

import org.w3c.dom.Element;

public class AssertionStatusReport
    extends AbstractRegistryObject
{
    private String operator;
    private Vector assertionStatusItemVector = new Vector();

    public AssertionStatusReport() {
    }

    public AssertionStatusReport(String operator) {
        setOperator(operator);
    }

    public AssertionStatusReport(Element base) throws BindException {
        construct(getUnmarshalledObject(base));
    }

    public AssertionStatusReport(Object base) {
        construct(base);
    }

    /**
     * Casts to AssertionStatusReportType. The operator is copied even if null, and items are
     * appended in binding order to the initially empty vector.
     */
    private void construct(Object bindingObject) {
        AssertionStatusReportType object = (AssertionStatusReportType)bindingObject;
        setOperator(object.getOperator());
        List list = object.getAssertionStatusItem();
        for (int i=0; i<list.size(); i++) {
            assertionStatusItemVector.add(new AssertionStatusItem(list.get(i)));
        }
    }

    public Object getMarshallingObject() throws BindException {
        AssertionStatusReportType object = null;
        try {
            object = getObjectFactory().createAssertionStatusReport();
        }
        catch (JAXBException ex) {
            throw new BindException(ex);
        }
        object.setGeneric("2.0");

        // Checked before the items are marshalled, so a missing operator fails even for an empty
        // report.
        if (operator == null) {
            throw new BindException(
                "The attribute 'operator' is a required field.: 'operator' must not be null.");
        }
        object.setOperator(operator);

        if (assertionStatusItemVector != null) {
            List list = object.getAssertionStatusItem();
            // Clearing first makes the list mirror the vector; a null vector skips the loop and
            // leaves the list as created.
            list.clear();
            for (int i=0; i<assertionStatusItemVector.size(); i++) {
                list.add(((AssertionStatusItem)assertionStatusItemVector.get(i)).getMarshallingObject());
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

    public Vector getAssertionStatusItemVector() {
        return assertionStatusItemVector;
    }

    /**
     * Stores the caller's vector itself, so later edits to it change what gets marshalled.
     */
    public void setAssertionStatusItemVector(Vector assertionStatusItemVector) {
        this.assertionStatusItemVector = assertionStatusItemVector;
    }
}
