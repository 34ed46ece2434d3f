/*
 * Holds one business summary from a registry response and converts it both ways to the bound
 * BusinessInfoType. The Element and Object constructors unmarshal through construct, and
 * getMarshallingObject builds a new bound object from the current fields each time it is called.
 * The business key, the name and description lists and the optional service summaries each map to
 * one part of the bound type. Names and descriptions keep their order, and nested values are
 * converted by Name, Description and ServiceInfos in both directions.
 */
package jeus.uddi.v3.api.response;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.v3.datatype.Description;
import jeus.uddi.v3.datatype.Name;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.BusinessInfoType;
import jeus.uddi.xmlbinding.v3.datatype.ServiceInfosType;

import org.w3c.dom.Element;

public class BusinessInfo extends AbstractRegistryObject {

    /* members */
    private String businessKey;
    /**
     * Elements must be Name objects, because getMarshallingObject casts each one; anything else
     * put in through setNameVector or the returned vector throws ClassCastException when
     * marshalling.
     */
    private Vector nameVector = new Vector();
    private Vector descriptionVector = new Vector();
    private ServiceInfos serviceInfos;

    /* constructors */
    public BusinessInfo() {
        super();
    }

    public BusinessInfo(String value) {
        super();
        // The key is stored as given, even null; it is checked for null only when marshalling.
        setBusinessKey(value);
    }

    public BusinessInfo(Element element) throws BindException {
        super();
        construct(getUnmarshalledObject(element));
    }

    public BusinessInfo(Object object) {
        super();
        construct(object);
    }

    private void construct(Object object) {
        // The argument must be a BusinessInfoType, otherwise this cast throws ClassCastException.
        BusinessInfoType obj = (BusinessInfoType) object;
        setBusinessKey(obj.getBusinessKey());
        List name = obj.getName();
        // Entries are appended to the field-initialised vector, so a source with no names leaves
        // an empty vector, not null.
        for (int i = 0; i < name.size(); i++)
            nameVector.add(new Name(name.get(i)));
        List desc = obj.getDescription();
        for (int i = 0; i < desc.size(); i++)
            descriptionVector.add(new Description(desc.get(i)));
        // Service summaries are optional; when they are absent, serviceInfos stays null and
        // marshalling leaves that part unset.
        if (obj.getServiceInfos() != null)
            setServiceInfos(new ServiceInfos(obj.getServiceInfos()));
    }

    /** {@inheritDoc} */
    @Override
    public Object getMarshallingObject() throws BindException {
        BusinessInfoType obj = null;
        try {
            obj = getObjectFactory().createBusinessInfo();
        } catch (JAXBException jaxbe) {
            throw new BindException(jaxbe);
        }
        // A missing key makes the whole call fail with BindException, so no partial bound object
        // is returned.
        if (businessKey == null) {
            throw new BindException("The attribute 'businessKey' is a required field.: 'businessKey' must not be null.");
        }
        obj.setBusinessKey(businessKey);
        // The vector is null only after setNameVector(null); in that case the bound list is left
        // as the factory created it.
        if (nameVector != null) {
            List name = obj.getName();
            // Clearing first makes the bound list hold exactly the vector's entries, in the same
            // order.
            name.clear();
            for (int i = 0; i < nameVector.size(); i++) {
                Name element = (Name) nameVector.get(i);
                name.add(element.getMarshallingObject());
            }
        }
        if (descriptionVector != null) {
            List desc = obj.getDescription();
            desc.clear();
            for (int i = 0; i < descriptionVector.size(); i++) {
                Description element = (Description) descriptionVector.get(i);
                desc.add(element.getMarshallingObject());
            }
        }
        if (serviceInfos != null)
            obj.setServiceInfos((ServiceInfosType) serviceInfos.getMarshallingObject());
        return obj;
    }

    /* getter and setter for businessKey field */
    public String getBusinessKey() {
        return businessKey;
    }

    public void setBusinessKey(String businessKey) {
        this.businessKey = businessKey;
    }

    /* add, getter, setter for name field */
    public void addName(Name arg) {
        // Recreates the vector if a setter left it null, so adding never meets a null list.
        if (nameVector == null) {
            nameVector = new Vector();
        }
        nameVector.add(arg);
    }

    public Vector getNameVector() {
        return nameVector;
    }

    public void setNameVector(Vector nameVector) {
        this.nameVector = nameVector;
    }

    /* add, getter, setter for description field */
    public void addDescription(Description arg) {
        if (descriptionVector == null) {
            descriptionVector = new Vector();
        }
        descriptionVector.add(arg);
    }

    public Vector getDescriptionVector() {
        return descriptionVector;
    }

    public void setDescriptionVector(Vector descriptionVector) {
        this.descriptionVector = descriptionVector;
    }

    /* getter and setter for serviceInfos field */
    public ServiceInfos getServiceInfos() {
        return serviceInfos;
    }

    public void setServiceInfos(ServiceInfos serviceInfos) {
        this.serviceInfos = serviceInfos;
    }
}
