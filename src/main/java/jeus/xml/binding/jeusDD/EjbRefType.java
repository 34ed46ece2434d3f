/*
 * Represents an ejbRefType element whose only content is a list of jndi-info entries, bound by
 * JAXB through field access. A lazily created list and an isSet check that treats empty as absent
 * together decide what equals compares and what copyTo transfers. The no-strategy equals, copyTo
 * and clone delegate to the locator-and-strategy overloads using the default jaxb2-commons
 * strategies.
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
@XmlType(name = "ejbRefType", propOrder = {
    "jndiInfo"
})
public class EjbRefType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // This list is null until the getter, JAXB unmarshalling or setJndiInfo provides a list.
    @XmlElement(name = "jndi-info")
    protected List<JndiInfoType> jndiInfo;

    // Creates the list on first access and returns the live list, so entries are added by changing
    // the result. This means the getter never returns null.
    public List<JndiInfoType> getJndiInfo() {
        if (jndiInfo == null) {
            jndiInfo = new ArrayList<JndiInfoType>();
        }
        return this.jndiInfo;
    }

    // A null list and an empty list both report false.
    public boolean isSetJndiInfo() {
        return ((this.jndiInfo!= null)&&(!this.jndiInfo.isEmpty()));
    }

    public void unsetJndiInfo() {
        this.jndiInfo = null;
    }

    public void setJndiInfo(List<JndiInfoType> value) {
        this.jndiInfo = value;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof EjbRefType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final EjbRefType that = ((EjbRefType) object);
        {
            // A list takes part only when it is set, so a null list and an empty one compare
            // equal. For example, an instance after getJndiInfo() on which nothing was added
            // equals a new instance. Calling isSet before the getter also keeps equals from
            // creating lists.
            List<JndiInfoType> lhsJndiInfo = (this.isSetJndiInfo()?this.getJndiInfo():null);
            List<JndiInfoType> rhsJndiInfo = (that.isSetJndiInfo()?that.getJndiInfo():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "jndiInfo", lhsJndiInfo), LocatorUtils.property(thatLocator, "jndiInfo", rhsJndiInfo), lhsJndiInfo, rhsJndiInfo)) {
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
        // A target that is not an EjbRefType is returned without any fields written.
        if (draftCopy instanceof EjbRefType) {
            final EjbRefType copy = ((EjbRefType) draftCopy);
            // A set list is replaced by whatever strategy.copy returns.
            if (this.isSetJndiInfo()) {
                List<JndiInfoType> sourceJndiInfo = (this.isSetJndiInfo()?this.getJndiInfo():null);
                List<JndiInfoType> copyJndiInfo = ((List<JndiInfoType>) strategy.copy(LocatorUtils.property(locator, "jndiInfo", sourceJndiInfo), sourceJndiInfo));
                copy.setJndiInfo(copyJndiInfo);
            } else {
                // Clears any old list on an existing target so it mirrors this instance's absent
                // value.
                copy.unsetJndiInfo();
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new EjbRefType();
    }

}
