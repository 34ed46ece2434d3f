package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the relatedBusinessInfo complex type.
 */
public interface RelatedBusinessInfoType {

    String getBusinessKey();

    void setBusinessKey(String value);

    java.util.List getName();

    java.util.List getDescription();

    java.util.List getSharedRelationships();

}
