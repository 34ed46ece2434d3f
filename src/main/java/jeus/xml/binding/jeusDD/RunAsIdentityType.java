/*
 * Binds the schema type runAsIdentityType, which has a single optional principal-name string.
 * Presence is tracked by null alone, and equals and copyTo compare or copy that one value through
 * the supplied strategy. equals(Object) and clone() plug in the default JAXB strategies, and
 * clone() fills a new instance through copyTo rather than through Object.clone.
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
@XmlType(name = "runAsIdentityType", propOrder = {
    "principalName"
})
public class RunAsIdentityType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // The adapter collapses whitespace when unmarshalling, so "  admin\n " is read as "admin";
    // null means the element was absent.
    @XmlElement(name = "principal-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String principalName;

    public String getPrincipalName() {
        return principalName;
    }

    public void setPrincipalName(String value) {
        this.principalName = value;
    }

    // Unlike the list properties, an empty string counts as set here; only null is unset.
    public boolean isSetPrincipalName() {
        return (this.principalName!= null);
    }

    // Returns false for null or another class before any field is read, and true at once for the
    // same reference.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof RunAsIdentityType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final RunAsIdentityType that = ((RunAsIdentityType) object);
        {
            // The getter values are used as they are, so two instances with null names compare
            // equal, while a null name against a non-null one does not.
            String lhsPrincipalName = this.getPrincipalName();
            String rhsPrincipalName = that.getPrincipalName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "principalName", lhsPrincipalName), LocatorUtils.property(thatLocator, "principalName", rhsPrincipalName), lhsPrincipalName, rhsPrincipalName)) {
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
        if (draftCopy instanceof RunAsIdentityType) {
            final RunAsIdentityType copy = ((RunAsIdentityType) draftCopy);
            // A null source name is written straight to the target's field. This clears any value
            // a reused target held, because a non-null target is overwritten in place.
            if (this.isSetPrincipalName()) {
                String sourcePrincipalName = this.getPrincipalName();
                String copyPrincipalName = ((String) strategy.copy(LocatorUtils.property(locator, "principalName", sourcePrincipalName), sourcePrincipalName));
                copy.setPrincipalName(copyPrincipalName);
            } else {
                copy.principalName = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new RunAsIdentityType();
    }

}
