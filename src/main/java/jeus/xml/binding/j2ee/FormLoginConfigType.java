/*
 * Holds the two pages of a form-login configuration, the login page and the error page, both
 * PathType values bound by JAXB field access in that element order. Each page has a getter, a
 * setter and a null test. equals compares the two pages in turn through an EqualsStrategy, and
 * copyTo copies each through a CopyStrategy or clears it on the target. clone chains
 * createNewInstance into copyTo.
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
 * <p>Java class for form-login-configType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "form-login-configType", propOrder = {
    "formLoginPage",
    "formErrorPage"
})
public class FormLoginConfigType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Both pages are marked required for binding, yet the setters accept null, and isSet then
    // reports the page as absent.
    @XmlElement(name = "form-login-page", required = true)
    protected PathType formLoginPage;
    @XmlElement(name = "form-error-page", required = true)
    protected PathType formErrorPage;

    public PathType getFormLoginPage() {
        return formLoginPage;
    }

    public void setFormLoginPage(PathType value) {
        this.formLoginPage = value;
    }

    public boolean isSetFormLoginPage() {
        return (this.formLoginPage!= null);
    }

    public PathType getFormErrorPage() {
        return formErrorPage;
    }

    public void setFormErrorPage(PathType value) {
        this.formErrorPage = value;
    }

    public boolean isSetFormErrorPage() {
        return (this.formErrorPage!= null);
    }

    // A null or foreign argument fails the instanceof test. Pages are compared as the getters
    // return them, so two instances that both lack an error page are equal on that property.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof FormLoginConfigType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final FormLoginConfigType that = ((FormLoginConfigType) object);
        {
            PathType lhsFormLoginPage = this.getFormLoginPage();
            PathType rhsFormLoginPage = that.getFormLoginPage();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "formLoginPage", lhsFormLoginPage), LocatorUtils.property(thatLocator, "formLoginPage", rhsFormLoginPage), lhsFormLoginPage, rhsFormLoginPage)) {
                return false;
            }
        }
        {
            PathType lhsFormErrorPage = this.getFormErrorPage();
            PathType rhsFormErrorPage = that.getFormErrorPage();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "formErrorPage", lhsFormErrorPage), LocatorUtils.property(thatLocator, "formErrorPage", rhsFormErrorPage), lhsFormErrorPage, rhsFormErrorPage)) {
                return false;
            }
        }
        return true;
    }

    // Delegates with the JAXB default strategy and null locators.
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

    // Creates a FormLoginConfigType when the target is null and leaves a target of another type
    // unmodified. An unset page is cleared on the target, so a reused target ends up matching this
    // object exactly.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof FormLoginConfigType) {
            final FormLoginConfigType copy = ((FormLoginConfigType) draftCopy);
            if (this.isSetFormLoginPage()) {
                PathType sourceFormLoginPage = this.getFormLoginPage();
                PathType copyFormLoginPage = ((PathType) strategy.copy(LocatorUtils.property(locator, "formLoginPage", sourceFormLoginPage), sourceFormLoginPage));
                copy.setFormLoginPage(copyFormLoginPage);
            } else {
                // The field is written directly because the class has no unset method for single
                // values.
                copy.formLoginPage = null;
            }
            if (this.isSetFormErrorPage()) {
                PathType sourceFormErrorPage = this.getFormErrorPage();
                PathType copyFormErrorPage = ((PathType) strategy.copy(LocatorUtils.property(locator, "formErrorPage", sourceFormErrorPage), sourceFormErrorPage));
                copy.setFormErrorPage(copyFormErrorPage);
            } else {
                copy.formErrorPage = null;
            }
        }
        return draftCopy;
    }

    // Supplies the instance used by clone and by copyTo when the target is null.
    public Object createNewInstance() {
        return new FormLoginConfigType();
    }

}
