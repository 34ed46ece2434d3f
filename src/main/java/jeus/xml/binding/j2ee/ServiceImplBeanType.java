/*
 * Holds the two optional link elements of the service-impl-bean XML type, ejb-link and
 * servlet-link, as a JAXB bean that is mapped field by field. The copy and equality methods visit
 * both fields in schema order. They hand each value to a jaxb2-basics strategy, along with a
 * property locator that names the field. clone() and the one-argument copyTo both end in the
 * three-argument copyTo, and equals(Object) ends in the four-argument equals.
 */
package jeus.xml.binding.j2ee;

import java.io.Serializable;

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
 * <p>Java class for service-impl-beanType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "service-impl-beanType", propOrder = {
    "ejbLink",
    "servletLink"
})
public class ServiceImplBeanType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Null when the element is absent. Nothing in this class stops both links from being set at
    // once.
    @XmlElement(name = "ejb-link")
    protected EjbLinkType ejbLink;
    @XmlElement(name = "servlet-link")
    protected ServletLinkType servletLink;

    public EjbLinkType getEjbLink() {
        return ejbLink;
    }

    public void setEjbLink(EjbLinkType value) {
        this.ejbLink = value;
    }

    // Presence test that copyTo uses to choose between copying the value and clearing the target's
    // field.
    public boolean isSetEjbLink() {
        return (this.ejbLink!= null);
    }

    public ServletLinkType getServletLink() {
        return servletLink;
    }

    public void setServletLink(ServletLinkType value) {
        this.servletLink = value;
    }

    public boolean isSetServletLink() {
        return (this.servletLink!= null);
    }

    // Compares the fields in turn and returns false at the first pair the strategy reports
    // unequal. A null or non-ServiceImplBeanType argument fails the instanceof test before the
    // identity shortcut is reached. The locators only label each compared property for the
    // strategy.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof ServiceImplBeanType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final ServiceImplBeanType that = ((ServiceImplBeanType) object);
        {
            EjbLinkType lhsEjbLink = this.getEjbLink();
            EjbLinkType rhsEjbLink = that.getEjbLink();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "ejbLink", lhsEjbLink), LocatorUtils.property(thatLocator, "ejbLink", rhsEjbLink), lhsEjbLink, rhsEjbLink)) {
                return false;
            }
        }
        {
            ServletLinkType lhsServletLink = this.getServletLink();
            ServletLinkType rhsServletLink = that.getServletLink();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "servletLink", lhsServletLink), LocatorUtils.property(thatLocator, "servletLink", rhsServletLink), lhsServletLink, rhsServletLink)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        // Null locators start the property path at the root, because this is a top-level
        // comparison.
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // Copies into a fresh instance, so the result is never this object.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target is replaced by a new instance, and a target of another type is returned
    // untouched. Unset source fields are written as null on the target, so copying into a reused
    // object leaves no stale link behind.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof ServiceImplBeanType) {
            final ServiceImplBeanType copy = ((ServiceImplBeanType) draftCopy);
            if (this.isSetEjbLink()) {
                EjbLinkType sourceEjbLink = this.getEjbLink();
                // The strategy decides how deep the copy goes. The cast assumes it returns the
                // same type it was given.
                EjbLinkType copyEjbLink = ((EjbLinkType) strategy.copy(LocatorUtils.property(locator, "ejbLink", sourceEjbLink), sourceEjbLink));
                copy.setEjbLink(copyEjbLink);
            } else {
                copy.ejbLink = null;
            }
            if (this.isSetServletLink()) {
                ServletLinkType sourceServletLink = this.getServletLink();
                ServletLinkType copyServletLink = ((ServletLinkType) strategy.copy(LocatorUtils.property(locator, "servletLink", sourceServletLink), sourceServletLink));
                copy.setServletLink(copyServletLink);
            } else {
                copy.servletLink = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new ServiceImplBeanType();
    }

}
