/*
 * Describes one method selection: optional descriptions, an EJB name, an optional interface kind,
 * a method name and optional parameter types, bound to the methodType schema type. Only the
 * description list is created lazily and counts as unset when empty. The other four properties
 * count as set only when non-null. Equality walks the five properties in schema order through an
 * EqualsStrategy and returns at the first difference. copyTo writes each present property into a
 * target and nulls or unsets the absent ones, so the target mirrors the source. The argument-light
 * equals, clone and copyTo forms only choose default strategies and null locators.
 */
package jeus.xml.binding.j2ee;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import jeus.xml.binding.util.JeusBindingInterface;

import org.jvnet.jaxb2_commons.lang.CopyStrategy;
import org.jvnet.jaxb2_commons.lang.CopyTo;
import org.jvnet.jaxb2_commons.lang.Equals;
import org.jvnet.jaxb2_commons.lang.EqualsStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBCopyStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBEqualsStrategy;
import org.jvnet.jaxb2_commons.locator.ObjectLocator;
import org.jvnet.jaxb2_commons.locator.util.LocatorUtils;

/**
 * <p>Java class for methodType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "methodType", propOrder = {
    "description",
    "ejbName",
    "methodIntf",
    "methodName",
    "methodParams"
})
public class MethodType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    protected List<DescriptionType> description;
    // Required only as schema metadata: the setter, the equality check and copyTo all accept and
    // pass along null here.
    @XmlElement(name = "ejb-name", required = true)
    protected EjbNameType ejbName;
    @XmlElement(name = "method-intf")
    protected MethodIntfType methodIntf;
    // Like ejbName, its required flag is not checked by any code in this class, so the field can
    // still be null.
    @XmlElement(name = "method-name", required = true)
    protected MethodNameType methodName;
    @XmlElement(name = "method-params")
    protected MethodParamsType methodParams;

    // Returns the live list and creates it when null, so callers populate descriptions by adding
    // to the result.
    public List<DescriptionType> getDescription() {
        if (description == null) {
            description = new ArrayList<DescriptionType>();
        }
        return this.description;
    }

    public void setDescription(List<DescriptionType> value) {
        this.description = value;
    }

    // Empty and null both report false, which both equality and copying depend on.
    public boolean isSetDescription() {
        return ((this.description!= null)&&(!this.description.isEmpty()));
    }

    public void unsetDescription() {
        this.description = null;
    }

    public EjbNameType getEjbName() {
        return ejbName;
    }

    public void setEjbName(EjbNameType value) {
        this.ejbName = value;
    }

    // A plain null test; single-valued properties have no empty state to consider.
    public boolean isSetEjbName() {
        return (this.ejbName!= null);
    }

    public MethodIntfType getMethodIntf() {
        return methodIntf;
    }

    public void setMethodIntf(MethodIntfType value) {
        this.methodIntf = value;
    }

    public boolean isSetMethodIntf() {
        return (this.methodIntf!= null);
    }

    public MethodNameType getMethodName() {
        return methodName;
    }

    public void setMethodName(MethodNameType value) {
        this.methodName = value;
    }

    public boolean isSetMethodName() {
        return (this.methodName!= null);
    }

    // Returns the nested object itself, so changes to its parameter list show through this object
    // too.
    public MethodParamsType getMethodParams() {
        return methodParams;
    }

    public void setMethodParams(MethodParamsType value) {
        this.methodParams = value;
    }

    public boolean isSetMethodParams() {
        return (this.methodParams!= null);
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof MethodType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final MethodType that = ((MethodType) object);
        {
            // Unset lists are turned into null, so [] on one side and null on the other reach the
            // strategy as null and null.
            List<DescriptionType> lhsDescription = (this.isSetDescription()?this.getDescription():null);
            List<DescriptionType> rhsDescription = (that.isSetDescription()?that.getDescription():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "description", lhsDescription), LocatorUtils.property(thatLocator, "description", rhsDescription), lhsDescription, rhsDescription)) {
                return false;
            }
        }
        {
            // Single values go to the strategy unchanged, including null, and fields are compared
            // in the order ejbName, methodIntf, methodName, methodParams.
            EjbNameType lhsEjbName = this.getEjbName();
            EjbNameType rhsEjbName = that.getEjbName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "ejbName", lhsEjbName), LocatorUtils.property(thatLocator, "ejbName", rhsEjbName), lhsEjbName, rhsEjbName)) {
                return false;
            }
        }
        {
            MethodIntfType lhsMethodIntf = this.getMethodIntf();
            MethodIntfType rhsMethodIntf = that.getMethodIntf();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "methodIntf", lhsMethodIntf), LocatorUtils.property(thatLocator, "methodIntf", rhsMethodIntf), lhsMethodIntf, rhsMethodIntf)) {
                return false;
            }
        }
        {
            MethodNameType lhsMethodName = this.getMethodName();
            MethodNameType rhsMethodName = that.getMethodName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "methodName", lhsMethodName), LocatorUtils.property(thatLocator, "methodName", rhsMethodName), lhsMethodName, rhsMethodName)) {
                return false;
            }
        }
        {
            MethodParamsType lhsMethodParams = this.getMethodParams();
            MethodParamsType rhsMethodParams = that.getMethodParams();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "methodParams", lhsMethodParams), LocatorUtils.property(thatLocator, "methodParams", rhsMethodParams), lhsMethodParams, rhsMethodParams)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a fresh instance. A target of another class is returned without any
        // field being written.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof MethodType) {
            final MethodType copy = ((MethodType) draftCopy);
            if (this.isSetDescription()) {
                List<DescriptionType> sourceDescription = this.getDescription();
                List<DescriptionType> copyDescription = ((List<DescriptionType>) strategy.copy(LocatorUtils.property(locator, "description", sourceDescription), sourceDescription));
                copy.setDescription(copyDescription);
            } else {
                // Unset instead of skipped, so a reused target drops descriptions the source does
                // not have.
                copy.unsetDescription();
            }
            if (this.isSetEjbName()) {
                EjbNameType sourceEjbName = this.getEjbName();
                EjbNameType copyEjbName = ((EjbNameType) strategy.copy(LocatorUtils.property(locator, "ejbName", sourceEjbName), sourceEjbName));
                copy.setEjbName(copyEjbName);
            } else {
                // There is no unset method for single values, so the target field is nulled
                // directly. Otherwise a reused target could keep an old EJB name.
                copy.ejbName = null;
            }
            if (this.isSetMethodIntf()) {
                MethodIntfType sourceMethodIntf = this.getMethodIntf();
                MethodIntfType copyMethodIntf = ((MethodIntfType) strategy.copy(LocatorUtils.property(locator, "methodIntf", sourceMethodIntf), sourceMethodIntf));
                copy.setMethodIntf(copyMethodIntf);
            } else {
                copy.methodIntf = null;
            }
            if (this.isSetMethodName()) {
                MethodNameType sourceMethodName = this.getMethodName();
                MethodNameType copyMethodName = ((MethodNameType) strategy.copy(LocatorUtils.property(locator, "methodName", sourceMethodName), sourceMethodName));
                copy.setMethodName(copyMethodName);
            } else {
                copy.methodName = null;
            }
            if (this.isSetMethodParams()) {
                MethodParamsType sourceMethodParams = this.getMethodParams();
                // The nested parameters object goes through the strategy like any other value, and
                // the result replaces the target's reference.
                MethodParamsType copyMethodParams = ((MethodParamsType) strategy.copy(LocatorUtils.property(locator, "methodParams", sourceMethodParams), sourceMethodParams));
                copy.setMethodParams(copyMethodParams);
            } else {
                // A source without params leaves the target with none, even if the target held
                // some before.
                copy.methodParams = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new MethodType();
    }

}
