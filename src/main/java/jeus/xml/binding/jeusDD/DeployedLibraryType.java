/*
 * Binds a deployed-library element made of an id and a list of library-versions entries, with
 * strategy-based equality and copying over both. The id is an optional string whose whitespace is
 * collapsed when XML is read. The version list is created on demand and counts as unset when
 * empty. equals compares the id first and then the version list, stopping at the first difference.
 * copyTo carries each field across, or clears it on the target when it is not set in the source.
 * The short equals, clone and copyTo forms supply the default JAXB strategies.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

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
@XmlType(name = "deployedLibraryType", propOrder = {
    "id",
    "libraryVersions"
})
public class DeployedLibraryType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // CollapsedStringAdapter trims leading and trailing whitespace and folds inner runs into one
    // space when reading XML, so "  lib  a " is stored as "lib a". With no @XmlElement, the
    // element name follows the field name.
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String id;
    // Each library-versions child element becomes one entry, in document order.
    @XmlElement(name = "library-versions")
    protected List<LibraryVersionType> libraryVersions;

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    // Any non-null id counts as set, whatever its content; only null is unset.
    public boolean isSetId() {
        return (this.id!= null);
    }

    // Returns the live field, creating an empty list first if needed, so callers add versions
    // through it.
    public List<LibraryVersionType> getLibraryVersions() {
        if (libraryVersions == null) {
            libraryVersions = new ArrayList<LibraryVersionType>();
        }
        return this.libraryVersions;
    }

    // False for a null list and for an empty one alike.
    public boolean isSetLibraryVersions() {
        return ((this.libraryVersions!= null)&&(!this.libraryVersions.isEmpty()));
    }

    // Clears only the reference; the getter will create a fresh list on its next call.
    public void unsetLibraryVersions() {
        this.libraryVersions = null;
    }

    public void setLibraryVersions(List<LibraryVersionType> value) {
        this.libraryVersions = value;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // Objects of another class, and null, are never equal.
        if (!(object instanceof DeployedLibraryType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final DeployedLibraryType that = ((DeployedLibraryType) object);
        {
            // Ids come straight from the getter, so an unset id is compared as null rather than
            // skipped.
            String lhsId = this.getId();
            String rhsId = that.getId();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "id", lhsId), LocatorUtils.property(thatLocator, "id", rhsId), lhsId, rhsId)) {
                return false;
            }
        }
        {
            // Empty version lists are mapped to null first, so two objects with the same id, one
            // with an empty list and one with none, are equal.
            List<LibraryVersionType> lhsLibraryVersions = (this.isSetLibraryVersions()?this.getLibraryVersions():null);
            List<LibraryVersionType> rhsLibraryVersions = (that.isSetLibraryVersions()?that.getLibraryVersions():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "libraryVersions", lhsLibraryVersions), LocatorUtils.property(thatLocator, "libraryVersions", rhsLibraryVersions), lhsLibraryVersions, rhsLibraryVersions)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        // Uses the default JAXB equals strategy with no locators.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // Copies into a fresh instance, so the clone never shares this object's identity.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a new instance; otherwise the given object is filled in place.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof DeployedLibraryType) {
            final DeployedLibraryType copy = ((DeployedLibraryType) draftCopy);
            // An unset source id is written as null on the target, so a reused target loses any
            // old id.
            if (this.isSetId()) {
                String sourceId = this.getId();
                String copyId = ((String) strategy.copy(LocatorUtils.property(locator, "id", sourceId), sourceId));
                copy.setId(copyId);
            } else {
                // The field is cleared directly because id has no unset method.
                copy.id = null;
            }
            // An empty or null version list clears the target's list instead of copying it.
            if (this.isSetLibraryVersions()) {
                List<LibraryVersionType> sourceLibraryVersions = (this.isSetLibraryVersions()?this.getLibraryVersions():null);
                // The strategy decides how the list and its LibraryVersionType entries are
                // duplicated.
                List<LibraryVersionType> copyLibraryVersions = ((List<LibraryVersionType>) strategy.copy(LocatorUtils.property(locator, "libraryVersions", sourceLibraryVersions), sourceLibraryVersions));
                copy.setLibraryVersions(copyLibraryVersions);
            } else {
                copy.unsetLibraryVersions();
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new DeployedLibraryType();
    }

}
