/*
 * Binds the mdbResourceAdapterType XML type, whose only content is an optional
 * resource-adapter-name string with its whitespace collapsed when unmarshalling. The accessors
 * read and write that string, and isSet reports whether it is non-null. The strategy-based equals
 * and copyTo handle it under a resourceAdapterName locator. The plain equals, clone and
 * one-argument copyTo call those overloads with null locators and the shared JAXB default
 * strategies.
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
@XmlType(name = "mdbResourceAdapterType", propOrder = {
    "resourceAdapterName"
})
public class MdbResourceAdapterType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Null when the resource-adapter-name element is missing; CollapsedStringAdapter reads "  ra
    // one " as "ra one".
    @XmlElement(name = "resource-adapter-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String resourceAdapterName;

    public String getResourceAdapterName() {
        return resourceAdapterName;
    }

    public void setResourceAdapterName(String value) {
        this.resourceAdapterName = value;
    }

    public boolean isSetResourceAdapterName() {
        return (this.resourceAdapterName!= null);
    }

    // Only the adapter name decides equality. Null or a non-MdbResourceAdapterType is rejected
    // before the identity shortcut and before the name reaches the strategy.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof MdbResourceAdapterType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final MdbResourceAdapterType that = ((MdbResourceAdapterType) object);
        {
            String lhsResourceAdapterName = this.getResourceAdapterName();
            String rhsResourceAdapterName = that.getResourceAdapterName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "resourceAdapterName", lhsResourceAdapterName), LocatorUtils.property(thatLocator, "resourceAdapterName", rhsResourceAdapterName), lhsResourceAdapterName, rhsResourceAdapterName)) {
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

    // Produces the clone by copying into a new instance, so it follows the same strategy as
    // copyTo.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Copies the name into target, or into a new instance when target is null, and returns
    // whichever was used; a target of another class comes back untouched. A null source name is
    // written as null, so copying an unnamed adapter over a named one clears its name.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof MdbResourceAdapterType) {
            final MdbResourceAdapterType copy = ((MdbResourceAdapterType) draftCopy);
            if (this.isSetResourceAdapterName()) {
                String sourceResourceAdapterName = this.getResourceAdapterName();
                String copyResourceAdapterName = ((String) strategy.copy(LocatorUtils.property(locator, "resourceAdapterName", sourceResourceAdapterName), sourceResourceAdapterName));
                copy.setResourceAdapterName(copyResourceAdapterName);
            } else {
                copy.resourceAdapterName = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new MdbResourceAdapterType();
    }

}
