package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the bindingDetail complex type.
 */
public interface BindingDetailType {

    ListDescriptionType getListDescription();

    void setListDescription(ListDescriptionType value);

    java.util.List getBindingTemplate();

    boolean isTruncated();

    void setTruncated(boolean value);

}
