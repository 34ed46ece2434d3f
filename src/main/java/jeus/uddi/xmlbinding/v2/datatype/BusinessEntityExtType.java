package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the businessEntityExt complex type.
 */
public interface BusinessEntityExtType {

    BusinessEntityType getBusinessEntity();

    void setBusinessEntity(BusinessEntityType value);

}
