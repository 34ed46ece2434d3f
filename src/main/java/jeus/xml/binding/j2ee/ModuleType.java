/*
 * Binds the moduleType schema type, which can hold four path values (connector, ejb, java, alt-dd)
 * and one web value. Every property is single-valued and counts as set only when non-null.
 * Equality checks the five properties in schema order through an EqualsStrategy and returns false
 * at the first difference. Copying writes each present property into a target and nulls the absent
 * ones, so a reused target ends up matching the source exactly. The short equals, clone and copyTo
 * forms supply the default JAXB strategies and null locators, then call the locator-aware
 * versions.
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
 * <p>Java class for moduleType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "moduleType", propOrder = {
    "connector",
    "ejb",
    "java",
    "web",
    "altDd"
})
public class ModuleType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Nothing in this class limits how many of connector, ejb, java and web are set. Any
    // combination is stored, compared and copied.
    protected PathType connector;
    protected PathType ejb;
    protected PathType java;
    // The only property that is not a PathType; it is compared and copied with its own type and
    // cast.
    protected WebType web;
    @XmlElement(name = "alt-dd")
    protected PathType altDd;

    // Returns the stored reference itself, so changes made through it also change this module.
    public PathType getConnector() {
        return connector;
    }

    public void setConnector(PathType value) {
        this.connector = value;
    }

    // A plain null test; with no lists in this type, there is no empty-versus-null case to
    // normalize.
    public boolean isSetConnector() {
        return (this.connector!= null);
    }

    public PathType getEjb() {
        return ejb;
    }

    public void setEjb(PathType value) {
        this.ejb = value;
    }

    public boolean isSetEjb() {
        return (this.ejb!= null);
    }

    public PathType getJava() {
        return java;
    }

    public void setJava(PathType value) {
        this.java = value;
    }

    public boolean isSetJava() {
        return (this.java!= null);
    }

    public WebType getWeb() {
        return web;
    }

    public void setWeb(WebType value) {
        this.web = value;
    }

    public boolean isSetWeb() {
        return (this.web!= null);
    }

    public PathType getAltDd() {
        return altDd;
    }

    public void setAltDd(PathType value) {
        this.altDd = value;
    }

    public boolean isSetAltDd() {
        return (this.altDd!= null);
    }

    // A null or foreign-typed argument fails the instanceof test, and the same instance returns
    // true before any field is read.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof ModuleType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final ModuleType that = ((ModuleType) object);
        {
            // Values go to the strategy unchanged, null included, in the order connector, ejb,
            // java, web, altDd, and the method returns at the first mismatch.
            PathType lhsConnector = this.getConnector();
            PathType rhsConnector = that.getConnector();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "connector", lhsConnector), LocatorUtils.property(thatLocator, "connector", rhsConnector), lhsConnector, rhsConnector)) {
                return false;
            }
        }
        {
            PathType lhsEjb = this.getEjb();
            PathType rhsEjb = that.getEjb();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "ejb", lhsEjb), LocatorUtils.property(thatLocator, "ejb", rhsEjb), lhsEjb, rhsEjb)) {
                return false;
            }
        }
        {
            PathType lhsJava = this.getJava();
            PathType rhsJava = that.getJava();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "java", lhsJava), LocatorUtils.property(thatLocator, "java", rhsJava), lhsJava, rhsJava)) {
                return false;
            }
        }
        {
            WebType lhsWeb = this.getWeb();
            WebType rhsWeb = that.getWeb();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "web", lhsWeb), LocatorUtils.property(thatLocator, "web", rhsWeb), lhsWeb, rhsWeb)) {
                return false;
            }
        }
        {
            PathType lhsAltDd = this.getAltDd();
            PathType rhsAltDd = that.getAltDd();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "altDd", lhsAltDd), LocatorUtils.property(thatLocator, "altDd", rhsAltDd), lhsAltDd, rhsAltDd)) {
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
        // Without a target a fresh instance is filled. A target of another class is returned
        // without being modified.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof ModuleType) {
            final ModuleType copy = ((ModuleType) draftCopy);
            if (this.isSetConnector()) {
                PathType sourceConnector = this.getConnector();
                // The strategy's copy of the path replaces the target's reference rather than
                // updating the old object.
                PathType copyConnector = ((PathType) strategy.copy(LocatorUtils.property(locator, "connector", sourceConnector), sourceConnector));
                copy.setConnector(copyConnector);
            } else {
                // Fields are nulled directly because this type has no unset methods. A reused
                // target that held a connector loses it when the source has none.
                copy.connector = null;
            }
            if (this.isSetEjb()) {
                PathType sourceEjb = this.getEjb();
                PathType copyEjb = ((PathType) strategy.copy(LocatorUtils.property(locator, "ejb", sourceEjb), sourceEjb));
                copy.setEjb(copyEjb);
            } else {
                copy.ejb = null;
            }
            if (this.isSetJava()) {
                PathType sourceJava = this.getJava();
                PathType copyJava = ((PathType) strategy.copy(LocatorUtils.property(locator, "java", sourceJava), sourceJava));
                copy.setJava(copyJava);
            } else {
                copy.java = null;
            }
            if (this.isSetWeb()) {
                WebType sourceWeb = this.getWeb();
                WebType copyWeb = ((WebType) strategy.copy(LocatorUtils.property(locator, "web", sourceWeb), sourceWeb));
                // The web value goes through the same strategy and is cast back to WebType before
                // it is stored.
                copy.setWeb(copyWeb);
            } else {
                copy.web = null;
            }
            if (this.isSetAltDd()) {
                PathType sourceAltDd = this.getAltDd();
                PathType copyAltDd = ((PathType) strategy.copy(LocatorUtils.property(locator, "altDd", sourceAltDd), sourceAltDd));
                copy.setAltDd(copyAltDd);
            } else {
                // Clearing the last field completes the rule: afterwards the target has a value
                // for a property only where the source had one.
                copy.altDd = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new ModuleType();
    }

}
