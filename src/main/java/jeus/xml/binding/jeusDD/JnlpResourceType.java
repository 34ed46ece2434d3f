/*
 * Describes one JNLP resource entry, bound by JAXB from six optional text elements: rsc-name,
 * os-name, arch, locale, version and rsc-path, in that schema order. Every field passes through
 * CollapsedStringAdapter, so surrounding whitespace is removed and inner runs shrink to a single
 * space before values are stored. The locator-aware equals and copyTo walk the six fields in
 * declaration order. The plain equals, clone and one-argument copyTo supply the shared JAXB
 * strategy and null locators. Null marks a field as absent, and both comparison and copying pass
 * it through as is.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import jeus.xml.binding.util.JeusBindingInterface;

import org.jvnet.jaxb2_commons.lang.CopyStrategy;
import org.jvnet.jaxb2_commons.lang.CopyTo;
import org.jvnet.jaxb2_commons.lang.Equals;
import org.jvnet.jaxb2_commons.lang.EqualsStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBCopyStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBEqualsStrategy;
import org.jvnet.jaxb2_commons.locator.ObjectLocator;
import org.jvnet.jaxb2_commons.locator.util.LocatorUtils;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "jnlpResourceType", propOrder = {
    "rscName",
    "osName",
    "arch",
    "locale",
    "version",
    "rscPath"
})
public class JnlpResourceType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Example: element text "  main  lib " is stored here as "main lib".
    @XmlElement(name = "rsc-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String rscName;
    @XmlElement(name = "os-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String osName;
    // arch, locale and version carry no XmlElement annotation, so under field access JAXB maps
    // each one to an element named after the field.
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String arch;
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String locale;
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String version;
    @XmlElement(name = "rsc-path")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String rscPath;

    public String getRscName() {
        return rscName;
    }

    public void setRscName(String value) {
        this.rscName = value;
    }

    // Only null counts as unset; an empty string counts as set.
    public boolean isSetRscName() {
        return (this.rscName!= null);
    }

    public String getOsName() {
        return osName;
    }

    public void setOsName(String value) {
        this.osName = value;
    }

    public boolean isSetOsName() {
        return (this.osName!= null);
    }

    public String getArch() {
        return arch;
    }

    public void setArch(String value) {
        this.arch = value;
    }

    public boolean isSetArch() {
        return (this.arch!= null);
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String value) {
        this.locale = value;
    }

    public boolean isSetLocale() {
        return (this.locale!= null);
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String value) {
        this.version = value;
    }

    public boolean isSetVersion() {
        return (this.version!= null);
    }

    public String getRscPath() {
        return rscPath;
    }

    public void setRscPath(String value) {
        this.rscPath = value;
    }

    public boolean isSetRscPath() {
        return (this.rscPath!= null);
    }

    // Fields are compared in declaration order, and the method returns false at the first one the
    // strategy rejects, so later fields are not read. A null or foreign object fails the type test
    // first.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof JnlpResourceType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final JnlpResourceType that = ((JnlpResourceType) object);
        {
            String lhsRscName = this.getRscName();
            String rhsRscName = that.getRscName();
            // The locators record the property path for the strategy and are null when called from
            // equals(Object).
            if (!strategy.equals(LocatorUtils.property(thisLocator, "rscName", lhsRscName), LocatorUtils.property(thatLocator, "rscName", rhsRscName), lhsRscName, rhsRscName)) {
                return false;
            }
        }
        {
            String lhsOsName = this.getOsName();
            String rhsOsName = that.getOsName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "osName", lhsOsName), LocatorUtils.property(thatLocator, "osName", rhsOsName), lhsOsName, rhsOsName)) {
                return false;
            }
        }
        {
            String lhsArch = this.getArch();
            String rhsArch = that.getArch();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "arch", lhsArch), LocatorUtils.property(thatLocator, "arch", rhsArch), lhsArch, rhsArch)) {
                return false;
            }
        }
        {
            String lhsLocale = this.getLocale();
            String rhsLocale = that.getLocale();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "locale", lhsLocale), LocatorUtils.property(thatLocator, "locale", rhsLocale), lhsLocale, rhsLocale)) {
                return false;
            }
        }
        {
            String lhsVersion = this.getVersion();
            String rhsVersion = that.getVersion();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "version", lhsVersion), LocatorUtils.property(thatLocator, "version", rhsVersion), lhsVersion, rhsVersion)) {
                return false;
            }
        }
        {
            String lhsRscPath = this.getRscPath();
            String rhsRscPath = that.getRscPath();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "rscPath", lhsRscPath), LocatorUtils.property(thatLocator, "rscPath", rhsRscPath), lhsRscPath, rhsRscPath)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        // No path is tracked, so null locators are passed.
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // The instance comes from the overridable createNewInstance, so the clone's runtime type
        // follows any subclass override.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // With a null target, a new instance is filled and returned. A target that is not a
        // JnlpResourceType comes back unchanged.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof JnlpResourceType) {
            final JnlpResourceType copy = ((JnlpResourceType) draftCopy);
            // Set fields go through the strategy and then the setter. Unset fields are written as
            // null straight into the target's field.
            if (this.isSetRscName()) {
                String sourceRscName = this.getRscName();
                String copyRscName = ((String) strategy.copy(LocatorUtils.property(locator, "rscName", sourceRscName), sourceRscName));
                copy.setRscName(copyRscName);
            } else {
                // This clears stale data: copying a source whose rscName is null onto a target
                // holding "x" leaves the target's rscName null.
                copy.rscName = null;
            }
            if (this.isSetOsName()) {
                String sourceOsName = this.getOsName();
                String copyOsName = ((String) strategy.copy(LocatorUtils.property(locator, "osName", sourceOsName), sourceOsName));
                copy.setOsName(copyOsName);
            } else {
                copy.osName = null;
            }
            if (this.isSetArch()) {
                String sourceArch = this.getArch();
                String copyArch = ((String) strategy.copy(LocatorUtils.property(locator, "arch", sourceArch), sourceArch));
                copy.setArch(copyArch);
            } else {
                copy.arch = null;
            }
            if (this.isSetLocale()) {
                String sourceLocale = this.getLocale();
                String copyLocale = ((String) strategy.copy(LocatorUtils.property(locator, "locale", sourceLocale), sourceLocale));
                copy.setLocale(copyLocale);
            } else {
                copy.locale = null;
            }
            if (this.isSetVersion()) {
                String sourceVersion = this.getVersion();
                String copyVersion = ((String) strategy.copy(LocatorUtils.property(locator, "version", sourceVersion), sourceVersion));
                copy.setVersion(copyVersion);
            } else {
                copy.version = null;
            }
            if (this.isSetRscPath()) {
                String sourceRscPath = this.getRscPath();
                String copyRscPath = ((String) strategy.copy(LocatorUtils.property(locator, "rscPath", sourceRscPath), sourceRscPath));
                copy.setRscPath(copyRscPath);
            } else {
                // After this last field, all six target fields mirror the source, with null copied
                // as null.
                copy.rscPath = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        // Used by clone, and by copyTo when no target is given.
        return new JnlpResourceType();
    }

}
