/*
 * Binds a list of class-path entries, each whitespace-collapsed by CollapsedStringAdapter. The
 * getter creates the list lazily, and an empty list counts as unset, so equality and copying treat
 * an empty list and a missing one alike. The plain equals and clone entry points pass the default
 * JAXB strategies and a null root locator to the locator-aware versions.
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
@XmlType(name = "addedClasspathType", propOrder = {
    "classPath"
})
public class AddedClasspathType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Each entry's text is collapsed on read, so "  lib/a.jar " is stored as "lib/a.jar".
    @XmlElement(name = "class-path")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected List<String> classPath;

    // Returns the live list, creating an empty one on the first call, so callers add entries to it
    // directly. It never returns null, but isSetClassPath stays false until something is added.
    public List<String> getClassPath() {
        if (classPath == null) {
            classPath = new ArrayList<String>();
        }
        return this.classPath;
    }

    public boolean isSetClassPath() {
        return ((this.classPath!= null)&&(!this.classPath.isEmpty()));
    }

    public void unsetClassPath() {
        this.classPath = null;
    }

    public void setClassPath(List<String> value) {
        this.classPath = value;
    }

    // An empty list is replaced by null on either side before comparing. As a result, an instance
    // whose list was fetched but left empty equals one that never touched the list.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof AddedClasspathType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final AddedClasspathType that = ((AddedClasspathType) object);
        {
            List<String> lhsClassPath = (this.isSetClassPath()?this.getClassPath():null);
            List<String> rhsClassPath = (that.isSetClassPath()?that.getClassPath():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "classPath", lhsClassPath), LocatorUtils.property(thatLocator, "classPath", rhsClassPath), lhsClassPath, rhsClassPath)) {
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

    // Copies the list through the strategy only when it has entries; otherwise unsetClassPath
    // leaves the target's field null. A source with an empty list therefore produces a target
    // whose getter would lazily make a new empty list.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof AddedClasspathType) {
            final AddedClasspathType copy = ((AddedClasspathType) draftCopy);
            if (this.isSetClassPath()) {
                List<String> sourceClassPath = (this.isSetClassPath()?this.getClassPath():null);
                List<String> copyClassPath = ((List<String>) strategy.copy(LocatorUtils.property(locator, "classPath", sourceClassPath), sourceClassPath));
                copy.setClassPath(copyClassPath);
            } else {
                copy.unsetClassPath();
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new AddedClasspathType();
    }

}
