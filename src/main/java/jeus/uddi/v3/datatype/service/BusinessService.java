/*
 * Represents a service entry with its service key and owning business key, lists of names and
 * descriptions, and an optional binding templates block and category bag, mapped to and from the
 * JAXB BusinessServiceType. construct reads a bound object by wrapping each nested part in its own
 * registry class. getMarshallingObject reverses this by asking each part for its marshalling
 * object. Collections are appended to in construct and rebuilt from scratch when marshalling,
 * which also writes empty strings back into null key fields.
 */
package jeus.uddi.v3.datatype.service;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.v3.datatype.CategoryBag;
import jeus.uddi.v3.datatype.Description;
import jeus.uddi.v3.datatype.Name;
import jeus.uddi.v3.datatype.binding.BindingTemplates;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.BindingTemplatesType;
import jeus.uddi.xmlbinding.v3.datatype.BusinessServiceType;
import jeus.uddi.xmlbinding.v3.datatype.CategoryBagType;

import org.w3c.dom.Element;

public class BusinessService extends AbstractRegistryObject {
    private String serviceKey;
    private String businessKey;
    /**
     * Raw vectors expected to hold Name and Description instances respectively; marshalling casts
     * their elements to those types.
     */
    private Vector nameVector = new Vector();
    private Vector descriptionVector = new Vector();
    private BindingTemplates bindingTemplates;
    private CategoryBag categoryBag;

    public BusinessService() {
    }

    public BusinessService(Element base) throws BindException {
        construct(getUnmarshalledObject(base));
    }

    public BusinessService(Object object) {
        construct(object);
    }

    /**
     * Within this class, only this constructor assigns base, and it does so before construct runs,
     * so getBaseElement returns it; the other constructors do not assign it here.
     */
    public BusinessService(Object object, Element base) {
        this.base = base;
        construct(object);
    }

    /**
     * Keys are copied as given, including null; names and descriptions are appended in bound
     * order.
     */
    private void construct(Object object) {
        BusinessServiceType businessService = (BusinessServiceType) object;
        setServiceKey(businessService.getServiceKey());
        setBusinessKey(businessService.getBusinessKey());

        List tmpList1 = businessService.getName();
        for (int i = 0; i < tmpList1.size(); i++) {
            nameVector.add(new Name(tmpList1.get(i)));
        }

        List tmpList2 = businessService.getDescription();
        for (int i = 0; i < tmpList2.size(); i++) {
            descriptionVector.add(new Description(tmpList2.get(i)));
        }

        // Binding templates and category bag are optional: a missing one leaves the field null,
        // and marshalling then does not set it.
        if (businessService.getBindingTemplates() != null) {
            setBindingTemplates(new BindingTemplates(businessService.getBindingTemplates()));
        }

        if (businessService.getCategoryBag() != null) {
            setCategoryBag(new CategoryBag(businessService.getCategoryBag()));
        }
    }

    public Object getMarshallingObject() throws BindException {
        BusinessServiceType businessService = null;
        try {
            businessService = getObjectFactory().createBusinessService();
        } catch (JAXBException ex) {
            throw new BindException(ex);
        }

        // Missing keys are sent as empty strings and stored back; for example, marshalling a new
        // BusinessService() leaves getServiceKey() and getBusinessKey() both returning ""
        // afterwards.
        if (serviceKey == null) {
            serviceKey = "";
        }
        businessService.setServiceKey(serviceKey);

        if (businessKey == null) {
            businessKey = "";
        }
        businessService.setBusinessKey(businessKey);

        // A null vector set through the setter skips this list, leaving the new object's names as
        // the factory created them; otherwise each Name is marshalled in order.
        if (nameVector != null) {
            List tmpList = businessService.getName();
            tmpList.clear();
            for (int i = 0; i < nameVector.size(); i++) {
                tmpList.add(((Name) nameVector.get(i)).getMarshallingObject());
            }
        }

        if (descriptionVector != null) {
            List tmpList = businessService.getDescription();
            tmpList.clear();
            for (int i = 0; i < descriptionVector.size(); i++) {
                tmpList.add(((Description) descriptionVector.get(i)).getMarshallingObject());
            }
        }

        // Each nested part is cast to the JAXB type its setter expects; a BindException from any
        // part propagates, and no service object is returned.
        if (bindingTemplates != null) {
            businessService.setBindingTemplates((BindingTemplatesType) bindingTemplates.getMarshallingObject());
        }

        if (categoryBag != null) {
            businessService.setCategoryBag((CategoryBagType) categoryBag.getMarshallingObject());
        }

        return businessService;
    }

    public Element getBaseElement() {
        return base;
    }

    public String getServiceKey() {
        return serviceKey;
    }

    public void setServiceKey(String serviceKey) {
        this.serviceKey = serviceKey;
    }

    public String getBusinessKey() {
        return businessKey;
    }

    public void setBusinessKey(String businessKey) {
        this.businessKey = businessKey;
    }

    /**
     * Recreates the vector if the setter had set it to null; setNameVector stores the caller's
     * vector itself, so later changes the caller makes to it are seen here.
     */
    public void addName(Name name) {
        if (nameVector == null) {
            nameVector = new Vector();
        }

        nameVector.add(name);
    }

    public Vector getNameVector() {
        return nameVector;
    }

    public void setNameVector(Vector nameVector) {
        this.nameVector = nameVector;
    }

    public void addDescription(Description description) {
        if (descriptionVector == null) {
            descriptionVector = new Vector();
        }

        descriptionVector.add(description);
    }

    public Vector getDescriptionVector() {
        return descriptionVector;
    }

    public void setDescriptionVector(Vector descriptionVector) {
        this.descriptionVector = descriptionVector;
    }

    public BindingTemplates getBindingTemplates() {
        return bindingTemplates;
    }

    public void setBindingTemplates(BindingTemplates bindingTemplates) {
        this.bindingTemplates = bindingTemplates;
    }

    public CategoryBag getCategoryBag() {
        return categoryBag;
    }

    public void setCategoryBag(CategoryBag categoryBag) {
        this.categoryBag = categoryBag;
    }
}
