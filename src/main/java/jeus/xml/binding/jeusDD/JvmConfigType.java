/*
 * Binds a jvmConfigType XML element holding a repeated list of JVM option strings, with
 * JAXB-commons equality and copying. The list counts as set only when it is non-null and
 * non-empty. Equals and copyTo both go through that check, so a null list and an empty one compare
 * equal and both copy as null.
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
@XmlType(name = "jvmConfigType", propOrder = {
    "jvmOption"
})
public class JvmConfigType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Each jvm-option element becomes one entry, in document order, with whitespace collapsed by
    // CollapsedStringAdapter, so "-Xmx512m  " binds as "-Xmx512m".
    @XmlElement(name = "jvm-option")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected List<String> jvmOption;

    // Lazily creates an empty list and returns the live one, so options are added through the
    // returned list; the call by itself leaves isSetJvmOption false.
    public List<String> getJvmOption() {
        if (jvmOption == null) {
            jvmOption = new ArrayList<String>();
        }
        return this.jvmOption;
    }

    public boolean isSetJvmOption() {
        return ((this.jvmOption!= null)&&(!this.jvmOption.isEmpty()));
    }

    public void unsetJvmOption() {
        this.jvmOption = null;
    }

    public void setJvmOption(List<String> value) {
        this.jvmOption = value;
    }

    // Returns false for null or non-matching types and true for the same instance; otherwise it
    // compares the option lists through the strategy, with unset lists passed as null.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof JvmConfigType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final JvmConfigType that = ((JvmConfigType) object);
        {
            List<String> lhsJvmOption = (this.isSetJvmOption()?this.getJvmOption():null);
            List<String> rhsJvmOption = (that.isSetJvmOption()?that.getJvmOption():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "jvmOption", lhsJvmOption), LocatorUtils.property(thatLocator, "jvmOption", rhsJvmOption), lhsJvmOption, rhsJvmOption)) {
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

    // Uses target, or a fresh instance when target is null; a target of another type is returned
    // unchanged. An unset source list unsets the copy's list, so a copy never keeps stale options.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof JvmConfigType) {
            final JvmConfigType copy = ((JvmConfigType) draftCopy);
            if (this.isSetJvmOption()) {
                List<String> sourceJvmOption = (this.isSetJvmOption()?this.getJvmOption():null);
                List<String> copyJvmOption = ((List<String>) strategy.copy(LocatorUtils.property(locator, "jvmOption", sourceJvmOption), sourceJvmOption));
                copy.setJvmOption(copyJvmOption);
            } else {
                copy.unsetJvmOption();
            }
        }
        return draftCopy;
    }

    // Supplies the empty instance used by clone and by copyTo with a null target.
    public Object createNewInstance() {
        return new JvmConfigType();
    }

}
