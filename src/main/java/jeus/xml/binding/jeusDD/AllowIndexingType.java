/*
 * JAXB binding for the allowIndexingType XML type: a repeated list of directory strings, each
 * collapsed for whitespace when read from XML. getDirectory creates the list on demand.
 * isSetDirectory, equals and copyTo all treat null and empty alike. Comparison and copying pass
 * the whole list to a jaxb2-commons strategy under the property name directory.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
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
@XmlType(name = "allowIndexingType", propOrder = {
    "directory"
})
public class AllowIndexingType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // On a List field the adapter applies to each string item, so an entry read as "docs   /  img"
    // is stored as "docs / img".
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected List<String> directory;

    // Callers add directories by changing the returned list. Repeated calls return the same list
    // until unsetDirectory or setDirectory replaces it.
    public List<String> getDirectory() {
        if (directory == null) {
            directory = new ArrayList<String>();
        }
        return this.directory;
    }

    public boolean isSetDirectory() {
        return ((this.directory!= null)&&(!this.directory.isEmpty()));
    }

    // Dropping the list returns the object to its initial state; the next getDirectory starts a
    // new empty list.
    public void unsetDirectory() {
        this.directory = null;
    }

    public void setDirectory(List<String> value) {
        this.directory = value;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof AllowIndexingType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final AllowIndexingType that = ((AllowIndexingType) object);
        {
            // Example: ["a"] against ["a"] goes to the strategy, while an empty list against null
            // becomes null against null and passes.
            List<String> lhsDirectory = (this.isSetDirectory()?this.getDirectory():null);
            List<String> rhsDirectory = (that.isSetDirectory()?that.getDirectory():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "directory", lhsDirectory), LocatorUtils.property(thatLocator, "directory", rhsDirectory), lhsDirectory, rhsDirectory)) {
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
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof AllowIndexingType) {
            final AllowIndexingType copy = ((AllowIndexingType) draftCopy);
            // Only a non-empty source list is copied. Otherwise the target's list is dropped, so
            // after copying the target is unset even if it held directories before.
            if (this.isSetDirectory()) {
                List<String> sourceDirectory = (this.isSetDirectory()?this.getDirectory():null);
                List<String> copyDirectory = ((List<String>) strategy.copy(LocatorUtils.property(locator, "directory", sourceDirectory), sourceDirectory));
                copy.setDirectory(copyDirectory);
            } else {
                copy.unsetDirectory();
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new AllowIndexingType();
    }

}
