/*
 * Holds one JAXB-bound pair of a reference name and an export name, read from and written to the
 * ref-name and export-name elements in that order. Both values pass through
 * CollapsedStringAdapter, so leading and trailing whitespace is dropped and inner runs of
 * whitespace shrink to one space when the XML is read. The locator-aware equals and copyTo hold
 * the real logic. The plain equals, clone and one-argument copyTo only supply null locators and
 * the shared JAXB strategy instances before delegating. Null is the only unset marker, and both
 * comparison and copying carry it through.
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
@XmlType(name = "jndiInfoType", propOrder = {
    "refName",
    "exportName"
})
public class JndiInfoType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Element text "  jdbc/myDs  " arrives here as "jdbc/myDs", and "a   b" as "a b", because the
    // collapsing adapter runs before the field is assigned.
    @XmlElement(name = "ref-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String refName;
    @XmlElement(name = "export-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String exportName;

    public String getRefName() {
        return refName;
    }

    public void setRefName(String value) {
        this.refName = value;
    }

    // Only null counts as unset; an empty string counts as set.
    public boolean isSetRefName() {
        return (this.refName!= null);
    }

    public String getExportName() {
        return exportName;
    }

    public void setExportName(String value) {
        this.exportName = value;
    }

    public boolean isSetExportName() {
        return (this.exportName!= null);
    }

    // Compares refName and then exportName through the strategy, stopping at the first mismatch.
    // The type test runs first, so a null or foreign object returns false before the identity
    // shortcut is reached.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof JndiInfoType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final JndiInfoType that = ((JndiInfoType) object);
        {
            String lhsRefName = this.getRefName();
            String rhsRefName = that.getRefName();
            // The locators name the property path so the strategy can tell where a difference
            // lies; they are null when called from equals(Object).
            if (!strategy.equals(LocatorUtils.property(thisLocator, "refName", lhsRefName), LocatorUtils.property(thatLocator, "refName", rhsRefName), lhsRefName, rhsRefName)) {
                return false;
            }
        }
        {
            String lhsExportName = this.getExportName();
            String rhsExportName = that.getExportName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "exportName", lhsExportName), LocatorUtils.property(thatLocator, "exportName", rhsExportName), lhsExportName, rhsExportName)) {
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
        // createNewInstance is called virtually, so a subclass that overrides it gets a clone of
        // its own type.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target yields a fresh instance. A target of any other type is returned as is,
        // with nothing copied.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof JndiInfoType) {
            final JndiInfoType copy = ((JndiInfoType) draftCopy);
            if (this.isSetRefName()) {
                String sourceRefName = this.getRefName();
                String copyRefName = ((String) strategy.copy(LocatorUtils.property(locator, "refName", sourceRefName), sourceRefName));
                copy.setRefName(copyRefName);
            } else {
                // Writing the field directly clears any value an existing target already held, so
                // the copy mirrors an unset source exactly.
                copy.refName = null;
            }
            if (this.isSetExportName()) {
                String sourceExportName = this.getExportName();
                String copyExportName = ((String) strategy.copy(LocatorUtils.property(locator, "exportName", sourceExportName), sourceExportName));
                copy.setExportName(copyExportName);
            } else {
                copy.exportName = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new JndiInfoType();
    }

}
