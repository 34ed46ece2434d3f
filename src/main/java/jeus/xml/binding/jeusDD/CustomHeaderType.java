/*
 * Models an element holding a list of header-field entries, each a HeaderFieldType. The list is
 * created on demand by its getter and counts as set only when it has at least one entry. equals
 * and copyTo both test that state before reading the list, so an empty list and a null one behave
 * alike. clone and the one-argument copyTo use the default JAXB copy strategy through the
 * three-argument copyTo.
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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "customHeaderType", propOrder = {
    "headerField"
})
public class CustomHeaderType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Each header-field element becomes one list entry, in document order.
    @XmlElement(name = "header-field")
    protected List<HeaderFieldType> headerField;

    // Creates the list on the first call and returns the live list, so callers add header fields
    // to it directly.
    public List<HeaderFieldType> getHeaderField() {
        if (headerField == null) {
            headerField = new ArrayList<HeaderFieldType>();
        }
        return this.headerField;
    }

    public boolean isSetHeaderField() {
        // Zero entries count as unset, the same as a null field.
        return ((this.headerField!= null)&&(!this.headerField.isEmpty()));
    }

    public void unsetHeaderField() {
        this.headerField = null;
    }

    public void setHeaderField(List<HeaderFieldType> value) {
        this.headerField = value;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof CustomHeaderType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final CustomHeaderType that = ((CustomHeaderType) object);
        {
            // Reading through isSet keeps equals from creating a list and passes an empty list as
            // null, so an object with an empty list compares like one with no list.
            List<HeaderFieldType> lhsHeaderField = (this.isSetHeaderField()?this.getHeaderField():null);
            List<HeaderFieldType> rhsHeaderField = (that.isSetHeaderField()?that.getHeaderField():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "headerField", lhsHeaderField), LocatorUtils.property(thatLocator, "headerField", rhsHeaderField), lhsHeaderField, rhsHeaderField)) {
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
        // A null target gets a new instance, and a target of another class is returned untouched.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof CustomHeaderType) {
            final CustomHeaderType copy = ((CustomHeaderType) draftCopy);
            if (this.isSetHeaderField()) {
                List<HeaderFieldType> sourceHeaderField = (this.isSetHeaderField()?this.getHeaderField():null);
                List<HeaderFieldType> copyHeaderField = ((List<HeaderFieldType>) strategy.copy(LocatorUtils.property(locator, "headerField", sourceHeaderField), sourceHeaderField));
                copy.setHeaderField(copyHeaderField);
            } else {
                // Clearing the target's list stops a reused target from keeping header fields the
                // source lacks. For example, copying a source with zero entries onto a target with
                // two leaves the target with none.
                copy.unsetHeaderField();
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        // Also used by clone, so a subclass that overrides it gets clones of its own type.
        return new CustomHeaderType();
    }

}
