/*
 * Holds a UDDI v3 related-businesses response with four parts: a truncated flag, an optional list
 * description, the business key the relations belong to, and the related business infos. construct
 * copies each present part of a JAXB RelatedBusinessesListType into its wrapper class.
 * getMarshallingObject reverses this by asking each non-null part for its own JAXB object. When a
 * DOM element is held in base, the matching relatedBusinessInfos element is passed on along with
 * its JAXB data.
 */
package jeus.uddi.v3.api.response;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.v3.datatype.BusinessKey;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.ListDescriptionType;
import jeus.uddi.xmlbinding.v3.datatype.RelatedBusinessInfosType;
import jeus.uddi.xmlbinding.v3.datatype.RelatedBusinessesListType;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class RelatedBusinessesList extends AbstractRegistryObject {
    private boolean truncated;
    private ListDescription listDescription;
    private BusinessKey businessKey;
    private RelatedBusinessInfos relatedBusinessInfos;

    public RelatedBusinessesList() {
    }

    /**
     * Wraps the given string in a BusinessKey without checking it, and the other fields keep their
     * defaults of false and null.
     */
    public RelatedBusinessesList(String businessKey) {
        setBusinessKey(businessKey);
    }

    /**
     * Unmarshals the element through the inherited helper and then copies its parts; a
     * BindException from unmarshalling propagates out of the constructor.
     */
    public RelatedBusinessesList(Element base)
            throws BindException {
        construct(getUnmarshalledObject(base));
    }

    public RelatedBusinessesList(Object object) {
        construct(object);
    }

    /**
     * Expects a RelatedBusinessesListType, and any other object fails the cast with
     * ClassCastException. An absent optional part leaves its field null rather than creating an
     * empty wrapper.
     */
    private void construct(Object object) {
        RelatedBusinessesListType relatedBusinessesList = (RelatedBusinessesListType) object;

        setTruncated(relatedBusinessesList.isTruncated());
        if (relatedBusinessesList.getListDescription() != null)
            setListDescription(
                    new ListDescription(relatedBusinessesList.getListDescription()));
        if (relatedBusinessesList.getBusinessKey() != null)
            setBusinessKey(new BusinessKey(relatedBusinessesList.getBusinessKey()));
        if (relatedBusinessesList.getRelatedBusinessInfos() != null) {
            RelatedBusinessInfos _relatedBusinessInfos;
            // With a DOM element present, the first relatedBusinessInfos descendant in namespace
            // urn:uddi-org:api_v3 is passed along. If there is none, item(0) yields null and that
            // null is what gets passed.
            if (base != null) {
                NodeList childNodes = base.getElementsByTagNameNS("urn:uddi-org:api_v3", "relatedBusinessInfos");
                _relatedBusinessInfos = new RelatedBusinessInfos(relatedBusinessesList.getRelatedBusinessInfos(), (Element) childNodes.item(0));
            } else {
                _relatedBusinessInfos = new RelatedBusinessInfos(relatedBusinessesList.getRelatedBusinessInfos());
            }
            setRelatedBusinessInfos(_relatedBusinessInfos);
        }
    }

    /**
     * Fills a fresh JAXB object from the factory and turns a JAXBException into a BindException.
     * The truncated flag is always written, null fields are left unset, and a BindException from a
     * nested part propagates unchanged.
     */
    public Object getMarshallingObject()
            throws BindException {
        RelatedBusinessesListType relatedBusinessesList;
        try {
            relatedBusinessesList = getObjectFactory().createRelatedBusinessesList();
        } catch (JAXBException ex) {
            throw new BindException(ex);
        }
        relatedBusinessesList.setTruncated(this.truncated);
        if (this.listDescription != null) {
            relatedBusinessesList.setListDescription((ListDescriptionType) this.listDescription.getMarshallingObject());
        }
        if (this.businessKey != null) {
            relatedBusinessesList.setBusinessKey(this.businessKey.getValue());
        }
        if (this.relatedBusinessInfos != null) {
            relatedBusinessesList.setRelatedBusinessInfos((RelatedBusinessInfosType) this.relatedBusinessInfos.getMarshallingObject());
        }
        return relatedBusinessesList;
    }

    public boolean isTruncated() {
        return this.truncated;
    }

    public void setTruncated(boolean truncated) {
        this.truncated = truncated;
    }

    public ListDescription getListDescription() {
        return this.listDescription;
    }

    public void setListDescription(ListDescription listDescription) {
        this.listDescription = listDescription;
    }

    public BusinessKey getBusinessKey() {
        return this.businessKey;
    }

    /**
     * Returns the raw key string, or null when no key is set, so callers need no null check on the
     * BusinessKey itself.
     */
    public String getBusinessKeyString() {
        return this.businessKey == null ? null : this.businessKey.getValue();
    }

    public void setBusinessKey(BusinessKey businessKey) {
        this.businessKey = businessKey;
    }

    /**
     * Always creates a new BusinessKey around the string, replacing any key that was set before.
     */
    public void setBusinessKey(String businessKey) {
        this.businessKey = new BusinessKey(businessKey);
    }

    public RelatedBusinessInfos getRelatedBusinessInfos() {
        return this.relatedBusinessInfos;
    }

    public void setRelatedBusinessInfos(RelatedBusinessInfos relatedBusinessInfos) {
        this.relatedBusinessInfos = relatedBusinessInfos;
    }
}
