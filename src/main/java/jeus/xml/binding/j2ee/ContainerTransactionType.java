/*
 * Holds one container-transaction entry bound to XML by JAXB: any number of descriptions and
 * methods plus a trans-attribute, written in that order. The two lists are created lazily by their
 * getters, and their isSet methods treat an empty list the same as none. Both equals and copyTo
 * rely on this, so an untouched list and an emptied one compare and copy alike. The
 * single-argument equals, clone and copyTo(Object) all forward to the locator-based forms, using
 * the JAXB default strategies and null root locators.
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
 * <p>Java class for container-transactionType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "container-transactionType", propOrder = {
    "description",
    "method",
    "transAttribute"
})
public class ContainerTransactionType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Stays null until getDescription or setDescription runs; with field access, JAXB reads and
    // fills this field directly.
    protected List<DescriptionType> description;
    protected List<MethodType> method;
    // Marked required for the XML mapping, yet the field itself is null until a value is set, so
    // getTransAttribute may return null.
    @XmlElement(name = "trans-attribute", required = true)
    protected TransAttributeType transAttribute;

    // Returns the live list, so callers add entries through it; the first call replaces null with
    // an empty list, which still counts as unset.
    public List<DescriptionType> getDescription() {
        if (description == null) {
            description = new ArrayList<DescriptionType>();
        }
        return this.description;
    }

    // Stores the caller's list reference as given, including null.
    public void setDescription(List<DescriptionType> value) {
        this.description = value;
    }

    // False for both null and empty, for example after a lone getDescription() call.
    public boolean isSetDescription() {
        return ((this.description!= null)&&(!this.description.isEmpty()));
    }

    public void unsetDescription() {
        this.description = null;
    }

    public List<MethodType> getMethod() {
        if (method == null) {
            method = new ArrayList<MethodType>();
        }
        return this.method;
    }

    public void setMethod(List<MethodType> value) {
        this.method = value;
    }

    public boolean isSetMethod() {
        return ((this.method!= null)&&(!this.method.isEmpty()));
    }

    public void unsetMethod() {
        this.method = null;
    }

    public TransAttributeType getTransAttribute() {
        return transAttribute;
    }

    public void setTransAttribute(TransAttributeType value) {
        this.transAttribute = value;
    }

    public boolean isSetTransAttribute() {
        return (this.transAttribute!= null);
    }

    // Checks the type first, so null or another class gives false. It then compares descriptions,
    // methods and trans-attribute in turn through the strategy and stops at the first difference.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof ContainerTransactionType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final ContainerTransactionType that = ((ContainerTransactionType) object);
        {
            // Unset lists become null on both sides, so an empty list and a null one compare
            // equal.
            List<DescriptionType> lhsDescription = (this.isSetDescription()?this.getDescription():null);
            List<DescriptionType> rhsDescription = (that.isSetDescription()?that.getDescription():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "description", lhsDescription), LocatorUtils.property(thatLocator, "description", rhsDescription), lhsDescription, rhsDescription)) {
                return false;
            }
        }
        {
            List<MethodType> lhsMethod = (this.isSetMethod()?this.getMethod():null);
            List<MethodType> rhsMethod = (that.isSetMethod()?that.getMethod():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "method", lhsMethod), LocatorUtils.property(thatLocator, "method", rhsMethod), lhsMethod, rhsMethod)) {
                return false;
            }
        }
        {
            TransAttributeType lhsTransAttribute = this.getTransAttribute();
            TransAttributeType rhsTransAttribute = that.getTransAttribute();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "transAttribute", lhsTransAttribute), LocatorUtils.property(thatLocator, "transAttribute", rhsTransAttribute), lhsTransAttribute, rhsTransAttribute)) {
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

    // Goes through copyTo with a fresh instance, so cloning and copying share one path.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Fills target, or a new instance when target is null, from this object; a target of any other
    // type is returned untouched. Every property is written: set ones through the strategy's copy,
    // unset ones cleared, so stale values in a reused target are removed.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof ContainerTransactionType) {
            final ContainerTransactionType copy = ((ContainerTransactionType) draftCopy);
            if (this.isSetDescription()) {
                List<DescriptionType> sourceDescription = this.getDescription();
                List<DescriptionType> copyDescription = ((List<DescriptionType>) strategy.copy(LocatorUtils.property(locator, "description", sourceDescription), sourceDescription));
                copy.setDescription(copyDescription);
            } else {
                copy.unsetDescription();
            }
            if (this.isSetMethod()) {
                List<MethodType> sourceMethod = this.getMethod();
                List<MethodType> copyMethod = ((List<MethodType>) strategy.copy(LocatorUtils.property(locator, "method", sourceMethod), sourceMethod));
                copy.setMethod(copyMethod);
            } else {
                copy.unsetMethod();
            }
            if (this.isSetTransAttribute()) {
                TransAttributeType sourceTransAttribute = this.getTransAttribute();
                TransAttributeType copyTransAttribute = ((TransAttributeType) strategy.copy(LocatorUtils.property(locator, "transAttribute", sourceTransAttribute), sourceTransAttribute));
                copy.setTransAttribute(copyTransAttribute);
            } else {
                // This property has no unset method, so the field is cleared directly.
                copy.transAttribute = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new ContainerTransactionType();
    }

}
