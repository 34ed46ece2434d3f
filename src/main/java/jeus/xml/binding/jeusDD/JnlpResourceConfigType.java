/*
 * Holds the repeated jnlp-resource entries of a JNLP resource configuration as a lazily created
 * list of JnlpResourceType. Besides the JAXB-driven equals and copy logic, it offers fillDefault
 * and cleanDefault, which work with XmlUtils to fill defaults and to null out fields whose value
 * matches a default. An empty list is treated as unset throughout, so equals and copyTo do not
 * tell it apart from null.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBException;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import jeus.util.XmlUtils;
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
@XmlType(name = "jnlpResourceConfigType", propOrder = {
    "jnlpResource"
})
public class JnlpResourceConfigType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    @XmlElement(name = "jnlp-resource")
    protected List<JnlpResourceType> jnlpResource;

    // Returns the live list and creates an empty one on first use, so merely calling this makes
    // the field non-null.
    public List<JnlpResourceType> getJnlpResource() {
        if (jnlpResource == null) {
            jnlpResource = new ArrayList<JnlpResourceType>();
        }
        return this.jnlpResource;
    }

    // Zero entries count as unset, the same as null.
    public boolean isSetJnlpResource() {
        return ((this.jnlpResource!= null)&&(!this.jnlpResource.isEmpty()));
    }

    public void unsetJnlpResource() {
        this.jnlpResource = null;
    }

    public void setJnlpResource(List<JnlpResourceType> value) {
        this.jnlpResource = value;
    }

    // Hands this object to XmlUtils; any JAXBException it throws passes to the caller.
    public void fillDefault() throws JAXBException {
        XmlUtils.fillDefault(this);
    }

    // For each property name from XmlUtils, reads the field declared on JnlpResourceConfigType by
    // reflection. It sets that field to null when its non-null value equals the default XmlUtils
    // reports for the runtime class, name and field type.
    public void cleanDefault() {
        for (String name: XmlUtils.getProps(JnlpResourceConfigType.class)) {
            try {
                // The lookup is made on this class, not on getClass(), so only fields declared
                // here are found. A name with no such field throws and is rethrown below.
                Field field = JnlpResourceConfigType.class.getDeclaredField(name);
                Object value = field.get(this);
                if ((value!= null)&&value.equals(XmlUtils.getDefaultValue(getClass(), name, field.getType()))) {
                    field.set(this, null);
                }
            } catch (Exception e) {
                // Any lookup or reflection failure is wrapped with the property name as the
                // message, which ends the loop at that property.
                throw new IllegalArgumentException(name, e);
            }
        }
    }

    public JnlpResourceConfigType cloneJnlpResourceConfigType() {
        // The cast holds because clone builds its instance through createNewInstance, which here
        // and in JnlpResourceConfig returns a JnlpResourceConfigType.
        return ((JnlpResourceConfigType) clone());
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof JnlpResourceConfigType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final JnlpResourceConfigType that = ((JnlpResourceConfigType) object);
        {
            // Example: a list with zero entries on one side and null on the other both become null
            // here, so the objects compare equal.
            List<JnlpResourceType> lhsJnlpResource = (this.isSetJnlpResource()?this.getJnlpResource():null);
            List<JnlpResourceType> rhsJnlpResource = (that.isSetJnlpResource()?that.getJnlpResource():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "jnlpResource", lhsJnlpResource), LocatorUtils.property(thatLocator, "jnlpResource", rhsJnlpResource), lhsJnlpResource, rhsJnlpResource)) {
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
        // A target of any other type is returned with nothing copied; a null target becomes a new
        // instance from the overridable factory.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof JnlpResourceConfigType) {
            final JnlpResourceConfigType copy = ((JnlpResourceConfigType) draftCopy);
            if (this.isSetJnlpResource()) {
                List<JnlpResourceType> sourceJnlpResource = (this.isSetJnlpResource()?this.getJnlpResource():null);
                List<JnlpResourceType> copyJnlpResource = ((List<JnlpResourceType>) strategy.copy(LocatorUtils.property(locator, "jnlpResource", sourceJnlpResource), sourceJnlpResource));
                copy.setJnlpResource(copyJnlpResource);
            } else {
                // An unset source leaves the target list null, dropping any entries the target
                // held before.
                copy.unsetJnlpResource();
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new JnlpResourceConfigType();
    }

}
