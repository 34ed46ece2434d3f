/*
 * Binds the lifecycleInvocationType schema type, which holds an optional class-name string
 * followed by repeatable invocation and library-ref element lists. The class name uses plain
 * get/set, and isSet means non-null for it. Each list is built on demand by its getter, reports
 * set only when non-empty, and can be reset to null with its unset method. Equality compares the
 * three properties in element order through a jaxb2-commons EqualsStrategy. clone and copyTo build
 * or fill an instance by routing each set property through a CopyStrategy and clearing the rest.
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
@XmlType(name = "lifecycleInvocationType", propOrder = {
    "className",
    "invocation",
    "libraryRef"
})
public class LifecycleInvocationType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // The adapter trims and collapses whitespace in the class name during unmarshalling. A missing
    // element leaves the field null.
    @XmlElement(name = "class-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String className;
    // Without @XmlElement, each entry binds to an element named invocation. The list stays null
    // until the getter or setter supplies one.
    protected List<InvocationType> invocation;
    @XmlElement(name = "library-ref")
    protected List<LibraryRefType> libraryRef;

    public String getClassName() {
        return className;
    }

    public void setClassName(String value) {
        this.className = value;
    }

    public boolean isSetClassName() {
        return (this.className!= null);
    }

    // Hands back the live list and makes an empty one on first use, so entries are added through
    // the returned list.
    public List<InvocationType> getInvocation() {
        if (invocation == null) {
            invocation = new ArrayList<InvocationType>();
        }
        return this.invocation;
    }

    // True only for a non-null, non-empty list, so a list that the getter allocated and nobody
    // filled still counts as absent.
    public boolean isSetInvocation() {
        return ((this.invocation!= null)&&(!this.invocation.isEmpty()));
    }

    public void unsetInvocation() {
        this.invocation = null;
    }

    // Replaces the list reference outright, so the caller's list object is shared with this
    // instance.
    public void setInvocation(List<InvocationType> value) {
        this.invocation = value;
    }

    // Behaves like getInvocation for the library-ref entries: it creates the list lazily and
    // returns the live list.
    public List<LibraryRefType> getLibraryRef() {
        if (libraryRef == null) {
            libraryRef = new ArrayList<LibraryRefType>();
        }
        return this.libraryRef;
    }

    public boolean isSetLibraryRef() {
        return ((this.libraryRef!= null)&&(!this.libraryRef.isEmpty()));
    }

    public void unsetLibraryRef() {
        this.libraryRef = null;
    }

    public void setLibraryRef(List<LibraryRefType> value) {
        this.libraryRef = value;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // Null and objects of other classes fail here before the cast. The same object returns
        // true at once.
        if (!(object instanceof LifecycleInvocationType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final LifecycleInvocationType that = ((LifecycleInvocationType) object);
        {
            String lhsClassName = this.getClassName();
            String rhsClassName = that.getClassName();
            // Both class names null counts as a match, and the first property that differs ends
            // the comparison with false.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "className", lhsClassName), LocatorUtils.property(thatLocator, "className", rhsClassName), lhsClassName, rhsClassName)) {
                return false;
            }
        }
        {
            // Unset lists are passed as null without calling the getter. Comparing therefore
            // allocates no lists on either object, and an empty list equals a missing one.
            List<InvocationType> lhsInvocation = (this.isSetInvocation()?this.getInvocation():null);
            List<InvocationType> rhsInvocation = (that.isSetInvocation()?that.getInvocation():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "invocation", lhsInvocation), LocatorUtils.property(thatLocator, "invocation", rhsInvocation), lhsInvocation, rhsInvocation)) {
                return false;
            }
        }
        {
            List<LibraryRefType> lhsLibraryRef = (this.isSetLibraryRef()?this.getLibraryRef():null);
            List<LibraryRefType> rhsLibraryRef = (that.isSetLibraryRef()?that.getLibraryRef():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "libraryRef", lhsLibraryRef), LocatorUtils.property(thatLocator, "libraryRef", rhsLibraryRef), lhsLibraryRef, rhsLibraryRef)) {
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
        // Fills a fresh LifecycleInvocationType through the default JAXB copy strategy.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // With a null target, a new instance is filled. A target of another class passes through
        // unchanged.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof LifecycleInvocationType) {
            final LifecycleInvocationType copy = ((LifecycleInvocationType) draftCopy);
            if (this.isSetClassName()) {
                String sourceClassName = this.getClassName();
                String copyClassName = ((String) strategy.copy(LocatorUtils.property(locator, "className", sourceClassName), sourceClassName));
                copy.setClassName(copyClassName);
            } else {
                // Clearing the field makes the target match the source's absent class name, even
                // if the target had one before.
                copy.className = null;
            }
            if (this.isSetInvocation()) {
                List<InvocationType> sourceInvocation = (this.isSetInvocation()?this.getInvocation():null);
                List<InvocationType> copyInvocation = ((List<InvocationType>) strategy.copy(LocatorUtils.property(locator, "invocation", sourceInvocation), sourceInvocation));
                copy.setInvocation(copyInvocation);
            } else {
                // A source with an empty or missing invocation list leaves the copy's list null,
                // not empty.
                copy.unsetInvocation();
            }
            if (this.isSetLibraryRef()) {
                List<LibraryRefType> sourceLibraryRef = (this.isSetLibraryRef()?this.getLibraryRef():null);
                List<LibraryRefType> copyLibraryRef = ((List<LibraryRefType>) strategy.copy(LocatorUtils.property(locator, "libraryRef", sourceLibraryRef), sourceLibraryRef));
                copy.setLibraryRef(copyLibraryRef);
            } else {
                // The library-ref list is handled the same way. When the source has no entries,
                // the target's list is dropped back to null.
                copy.unsetLibraryRef();
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new LifecycleInvocationType();
    }

}
