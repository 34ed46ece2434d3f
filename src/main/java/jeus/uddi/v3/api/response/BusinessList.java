package jeus.uddi.v3.api.response;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.BusinessInfosType;
import jeus.uddi.xmlbinding.v3.datatype.BusinessListType;
import jeus.uddi.xmlbinding.v3.datatype.ListDescriptionType;

import org.w3c.dom.Element;

/**
 * Response to a business search. It holds a truncated flag, an optional list description and
 * optional business infos.
 */
public class BusinessList extends AbstractRegistryObject {

    /* members */
    private boolean truncated;
    private ListDescription listDescription;
    private BusinessInfos businessInfos;

    /* constructors */
    public BusinessList() {
        super();
    }

    public BusinessList(Element element) throws BindException {
        super();
        construct(getUnmarshalledObject(element));
    }

    public BusinessList(Object object) {
        super();
        construct(object);
    }

    /**
     * truncated is always copied. listDescription stays null when the source lacks it; an empty
     * list (no businessInfos in UDDI v3) gives empty businessInfos.
     */
    private void construct(Object object) {
        BusinessListType obj = (BusinessListType) object;
        setTruncated(obj.isTruncated());
        if (obj.getListDescription() != null)
            setListDescription(new ListDescription(obj.getListDescription()));
        if (obj.getBusinessInfos() != null)
            setBusinessInfos(new BusinessInfos(obj.getBusinessInfos()));
        else
            setBusinessInfos(new BusinessInfos());
    }

    /** {@inheritDoc} */
    @Override
    public Object getMarshallingObject() throws BindException {
        BusinessListType obj = null;
        try {
            obj = getObjectFactory().createBusinessList();
        } catch (JAXBException jaxbe) {
            throw new BindException(jaxbe);
        }
        // truncated is always written. It is false unless it was set.
        obj.setTruncated(truncated);
        // Null optional parts, and businessInfos without entries, are left unset on the bound
        // object, and no empty wrapper is created for them.
        if (listDescription != null) {
            obj.setListDescription((ListDescriptionType) listDescription.getMarshallingObject());
        }
        if (businessInfos != null && businessInfos.getBusinessInfoVector() != null && businessInfos.size() > 0) {
            obj.setBusinessInfos((BusinessInfosType) businessInfos.getMarshallingObject());
        }
        return obj;
    }

    /* getter and setter for truncated field */
    public boolean isTruncated() {
        return truncated;
    }

    public void setTruncated(boolean truncated) {
        this.truncated = truncated;
    }

    /* getter and setter for listDescription field */
    public ListDescription getListDescription() {
        return listDescription;
    }

    public void setListDescription(ListDescription listDescription) {
        this.listDescription = listDescription;
    }

    /* getter and setter for businessInfos field */
    public BusinessInfos getBusinessInfos() {
        return businessInfos;
    }

    public void setBusinessInfos(BusinessInfos businessInfos) {
        this.businessInfos = businessInfos;
    }
}
