/*
 * Wraps the repeated dependent-library elements as a JAXB-bound list of DependentLibraryType
 * entries, with equality and copying driven by jaxb2-commons strategies. The list is created on
 * first read. isSet counts only a non-empty list as present, so equals and copyTo treat a null
 * list and an empty list the same.
 */
package jeus.xml.binding.jeusDD;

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
 * The single property makes propOrder hold just the list, and field access binds it directly.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "dependentLibrariesType", propOrder = {
    "dependentLibrary"
})
public class DependentLibrariesType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Each dependent-library element becomes one list entry, while the Java field keeps its
    // camel-case name.
    @XmlElement(name = "dependent-library")
    protected List<DependentLibraryType> dependentLibrary;

    // Returns the live list, creating it empty on the first call so callers can add entries
    // directly; the field stays non-null afterwards.
    public List<DependentLibraryType> getDependentLibrary() {
        if (dependentLibrary == null) {
            dependentLibrary = new ArrayList<DependentLibraryType>();
        }
        return this.dependentLibrary;
    }

    // True only when the list exists and has at least one entry, so a list created empty by the
    // getter still reads as unset.
    public boolean isSetDependentLibrary() {
        return ((this.dependentLibrary!= null)&&(!this.dependentLibrary.isEmpty()));
    }

    // Drops the list so the property reads as absent; a later getter call creates a new empty
    // list.
    public void unsetDependentLibrary() {
        this.dependentLibrary = null;
    }

    // Keeps the caller's list reference as is; passing null has the same effect as
    // unsetDependentLibrary.
    public void setDependentLibrary(List<DependentLibraryType> value) {
        this.dependentLibrary = value;
    }

    // Returns false for null or any other type and true for the same instance. Otherwise it
    // compares the lists through the strategy after turning an empty list into null, so an empty
    // list equals an unset one.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof DependentLibrariesType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final DependentLibrariesType that = ((DependentLibrariesType) object);
        {
            List<DependentLibraryType> lhsDependentLibrary = (this.isSetDependentLibrary()?this.getDependentLibrary():null);
            List<DependentLibraryType> rhsDependentLibrary = (that.isSetDependentLibrary()?that.getDependentLibrary():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "dependentLibrary", lhsDependentLibrary), LocatorUtils.property(thatLocator, "dependentLibrary", rhsDependentLibrary), lhsDependentLibrary, rhsDependentLibrary)) {
                return false;
            }
        }
        return true;
    }

    // Supplies the default JAXB equality strategy and no locators to the four-argument equals.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Fills a fresh instance through copyTo instead of calling Object.clone.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Copies the list through the strategy into the target, or into a new instance when target is
    // null. An empty or absent source list leaves the copy's field null, and a target of another
    // type is returned unchanged.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof DependentLibrariesType) {
            final DependentLibrariesType copy = ((DependentLibrariesType) draftCopy);
            if (this.isSetDependentLibrary()) {
                List<DependentLibraryType> sourceDependentLibrary = (this.isSetDependentLibrary()?this.getDependentLibrary():null);
                List<DependentLibraryType> copyDependentLibrary = ((List<DependentLibraryType>) strategy.copy(LocatorUtils.property(locator, "dependentLibrary", sourceDependentLibrary), sourceDependentLibrary));
                copy.setDependentLibrary(copyDependentLibrary);
            } else {
                copy.unsetDependentLibrary();
            }
        }
        return draftCopy;
    }

    // Supplies the blank instance used by clone, and by copyTo when no target is given.
    public Object createNewInstance() {
        return new DependentLibrariesType();
    }

}
