/*
 * Holds a token and an ordered list of BindingTemplate objects for a save request, converting
 * between them and a bound SaveBindingType. construct wraps each bound template in a
 * BindingTemplate, and getMarshallingObject does the reverse by asking each template for its own
 * marshalling object. Marshalling requires a token value and at least one template. A failure in
 * any template's marshalling propagates as its BindException.
 */
package jeus.uddi.v2.api.request.publication;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.v2.datatype.AuthInfo;
import jeus.uddi.v2.datatype.binding.BindingTemplate;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v2.datatype.SaveBindingType;

import org.w3c.dom.Element;

public class SaveBinding extends AbstractRegistryObject {

    private AuthInfo authInfo;
    /**
     * Raw Vector expected to hold only BindingTemplate objects; marshalling casts each element and
     * throws ClassCastException on anything else.
     */
    private Vector bindingTemplateVector;

    public SaveBinding() {
        super();
        bindingTemplateVector = new Vector();
    }

    /**
     * Constructor assigns required attributes
     */
    public SaveBinding(String authInfo, Vector bindingTemplateVector) {
        // Stores the caller's Vector itself, so a null here leaves the list null until
        // addBindingTemplate creates one.
        this.setAuthInfo(authInfo);
        this.setBindingTemplateVector(bindingTemplateVector);
    }

    /**
     * Initializes instance with attribute values from Element instance
     */
    public SaveBinding(Element base) throws BindException {
        // Must be set before construct, which adds to it.
        bindingTemplateVector = new Vector();
        construct(getUnmarshalledObject(base));
    }

    public SaveBinding(Object base) {
        bindingTemplateVector = new Vector();
        construct(base);
    }

    private void construct(Object base) {
        SaveBindingType saveBindingType = (SaveBindingType) base;
        if (saveBindingType.getAuthInfo() != null)
            this.setAuthInfo(new AuthInfo(saveBindingType.getAuthInfo()));

        List list = saveBindingType.getBindingTemplate();
        for (int i = 0; i < list.size(); i++)
            bindingTemplateVector.add(new BindingTemplate(list.get(i)));
    }

    public Object getMarshallingObject() throws BindException {
        SaveBindingType saveBindingType;
        try {
            saveBindingType = getObjectFactory().createSaveBinding();
        } catch (JAXBException e) {
            throw new BindException(e);
        }

        saveBindingType.setGeneric("2.0");

        if ((authInfo == null) || (authInfo.getValue() == null))
            throw new BindException(
                    "The element 'authInfo' is a required field.: 'authInfo' must not be null.");
        else
            saveBindingType.setAuthInfo(authInfo.getValue());

        // A null or empty list fails with this exception, so the else branch always has a non-null
        // list.
        if ((bindingTemplateVector == null) || (bindingTemplateVector.isEmpty()))
            throw new BindException("The element 'bindingTemplate' must appear at least once.");
        else if (bindingTemplateVector != null) {
            List list = saveBindingType.getBindingTemplate();
            // Cleared first so the output holds exactly this object's templates in vector order;
            // for example, two templates give a two-entry list even if the bound list already had
            // entries.
            list.clear();
            for (int i = 0; i < bindingTemplateVector.size(); i++)
                list.add(((BindingTemplate) bindingTemplateVector.get(i)).getMarshallingObject());
        }

        return saveBindingType;
    }

    public AuthInfo getAuthInfo() {
        return authInfo;
    }

    public String getAuthInfoString() {
        if (authInfo == null)
            return null;
        else
            return authInfo.getValue();
    }

    public void setAuthInfo(AuthInfo authInfo) {
        this.authInfo = authInfo;
    }

    public void setAuthInfo(String authInfo) {
        if (authInfo != null)
            if (authInfo.trim().length() != 0)
                this.authInfo = new AuthInfo(authInfo);
    }

    public void addBindingTemplate(BindingTemplate aBindingTemplate) {
        if (bindingTemplateVector == null)
            bindingTemplateVector = new Vector();
        bindingTemplateVector.add(aBindingTemplate);
    }

    public Vector getBindingTemplateVector() {
        return bindingTemplateVector;
    }

    /**
     * No copy is made: later changes to the caller's Vector change what is marshalled.
     */
    public void setBindingTemplateVector(Vector aBindingTemplateVector) {
        this.bindingTemplateVector = aBindingTemplateVector;
    }
}
