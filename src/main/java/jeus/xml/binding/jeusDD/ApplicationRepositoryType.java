/*
 * Holds an ordered list of repository strings bound to repeated application-repository elements,
 * and gives that list the jaxb2-basics copy and equality protocol. The getter creates the list
 * lazily. An empty list counts as unset, and both equals and copyTo rely on that. The one-argument
 * equals, clone and copyTo delegate to the locator-based versions, passing the shared JAXB
 * strategy instances and null locators.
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
@XmlType(name = "applicationRepositoryType", propOrder = {
    "applicationRepository"
})
public class ApplicationRepositoryType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Each application-repository element adds one entry in document order. CollapsedStringAdapter
    // trims the text and collapses inner whitespace, so "  /a   b " is stored as "/a b".
    @XmlElement(name = "application-repository")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected List<String> applicationRepository;

    // Creates and stores an empty list on first call so callers can add to it directly. The
    // returned list is the field itself, so changes made through it show up in marshalling, equals
    // and copies.
    public List<String> getApplicationRepository() {
        if (applicationRepository == null) {
            applicationRepository = new ArrayList<String>();
        }
        return this.applicationRepository;
    }

    // False for both null and empty, so a list that the getter created but nobody filled still
    // reads as unset.
    public boolean isSetApplicationRepository() {
        return ((this.applicationRepository!= null)&&(!this.applicationRepository.isEmpty()));
    }

    public void unsetApplicationRepository() {
        this.applicationRepository = null;
    }

    public void setApplicationRepository(List<String> value) {
        this.applicationRepository = value;
    }

    // Unset lists are turned into null before comparison, so an instance whose list is empty
    // equals one whose list is null. The instanceof test runs first, so a null argument yields
    // false.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof ApplicationRepositoryType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final ApplicationRepositoryType that = ((ApplicationRepositoryType) object);
        {
            List<String> lhsApplicationRepository = (this.isSetApplicationRepository()?this.getApplicationRepository():null);
            List<String> rhsApplicationRepository = (that.isSetApplicationRepository()?that.getApplicationRepository():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "applicationRepository", lhsApplicationRepository), LocatorUtils.property(thatLocator, "applicationRepository", rhsApplicationRepository), lhsApplicationRepository, rhsApplicationRepository)) {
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

    // Fills target, or a fresh instance when target is null; a target of another type is returned
    // untouched. An unset source clears the target's list instead of leaving its old entries in
    // place.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof ApplicationRepositoryType) {
            final ApplicationRepositoryType copy = ((ApplicationRepositoryType) draftCopy);
            if (this.isSetApplicationRepository()) {
                List<String> sourceApplicationRepository = (this.isSetApplicationRepository()?this.getApplicationRepository():null);
                // The strategy decides how the list and its strings are copied, and its result
                // replaces any list the target held.
                List<String> copyApplicationRepository = ((List<String>) strategy.copy(LocatorUtils.property(locator, "applicationRepository", sourceApplicationRepository), sourceApplicationRepository));
                copy.setApplicationRepository(copyApplicationRepository);
            } else {
                copy.unsetApplicationRepository();
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new ApplicationRepositoryType();
    }

}
