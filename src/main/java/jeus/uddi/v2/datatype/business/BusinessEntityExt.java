/*
 * Wraps one BusinessEntity and converts it to and from the BusinessEntityExtType binding object.
 * In both directions it hands the inner entity's conversion to BusinessEntity.
 */
package jeus.uddi.v2.datatype.business;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v2.datatype.BusinessEntityExtType;
import jeus.uddi.xmlbinding.v2.datatype.BusinessEntityType;

import org.w3c.dom.Element;

public class BusinessEntityExt extends AbstractRegistryObject {

    private BusinessEntity businessEntity;

    public BusinessEntityExt() {

    }

    public BusinessEntityExt(BusinessEntity businessEntity) {
        setBusinessEntity(businessEntity);
    }

    public BusinessEntityExt(Element base) throws BindException {
        construct(getUnmarshalledObject(base));
    }

    /**
     * Expects a BusinessEntityExtType; when it carries no business entity, the field stays null.
     */
    public BusinessEntityExt(Object object) {
        construct(object);
    }

    private void construct(Object object) {
        BusinessEntityExtType businessEntityExt = (BusinessEntityExtType) object;
        if (businessEntityExt.getBusinessEntity() != null) {
            setBusinessEntity(new BusinessEntity(businessEntityExt.getBusinessEntity()));
        }
    }

    /**
     * Returns a new BusinessEntityExtType. A factory JAXBException becomes BindException, and a
     * null business entity leaves the element unset instead of failing.
     */
    public Object getMarshallingObject() throws jeus.uddi.xmlbinding.BindException {
        BusinessEntityExtType businessEntityExt = null;
        try {
            businessEntityExt = getObjectFactory().createBusinessEntityExt();
        } catch (javax.xml.bind.JAXBException ex) {
            throw new BindException(ex);
        }
        if (businessEntity != null) {
            businessEntityExt.setBusinessEntity((BusinessEntityType) businessEntity.getMarshallingObject());
        }
        return businessEntityExt;
    }

    public BusinessEntity getBusinessEntity() {
        return businessEntity;
    }

    public void setBusinessEntity(BusinessEntity businessEntity) {
        this.businessEntity = businessEntity;
    }

}
