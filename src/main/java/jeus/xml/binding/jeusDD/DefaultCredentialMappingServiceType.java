/*
 * Binds a default credential mapping service element whose only child is an optional
 * x509-credential-mapping, stored as an X509CredentialMappingType or as null when the element is
 * absent. The strategy-based equals and copyTo each handle that one property. The plain equals and
 * copyTo overloads, and clone, call them with the JAXB default strategies and null locators; clone
 * also supplies a new instance.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;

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
@XmlType(name = "defaultCredentialMappingServiceType", propOrder = {
    "x509CredentialMapping"
})
public class DefaultCredentialMappingServiceType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Because of the FIELD access type, JAXB reads and writes this field directly.
    @XmlElement(name = "x509-credential-mapping")
    protected X509CredentialMappingType x509CredentialMapping;

    public X509CredentialMappingType getX509CredentialMapping() {
        return x509CredentialMapping;
    }

    public void setX509CredentialMapping(X509CredentialMappingType value) {
        this.x509CredentialMapping = value;
    }

    public boolean isSetX509CredentialMapping() {
        return (this.x509CredentialMapping!= null);
    }

    // Returns false for null or for another type, and true for the same instance. Otherwise the
    // result is whatever the strategy decides for the single mapping property, including the cases
    // where one or both sides are null.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof DefaultCredentialMappingServiceType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final DefaultCredentialMappingServiceType that = ((DefaultCredentialMappingServiceType) object);
        {
            X509CredentialMappingType lhsX509CredentialMapping = this.getX509CredentialMapping();
            X509CredentialMappingType rhsX509CredentialMapping = that.getX509CredentialMapping();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "x509CredentialMapping", lhsX509CredentialMapping), LocatorUtils.property(thatLocator, "x509CredentialMapping", rhsX509CredentialMapping), lhsX509CredentialMapping, rhsX509CredentialMapping)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        // Null locators are passed because a top-level comparison has no enclosing property path.
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // Relying on createNewInstance means a subclass that overrides it gets a clone of its own
        // type from this same copy code.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A supplied target is filled in place and returned. A target that is not this type is
        // handed back untouched.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof DefaultCredentialMappingServiceType) {
            final DefaultCredentialMappingServiceType copy = ((DefaultCredentialMappingServiceType) draftCopy);
            if (this.isSetX509CredentialMapping()) {
                X509CredentialMappingType sourceX509CredentialMapping = this.getX509CredentialMapping();
                X509CredentialMappingType copyX509CredentialMapping = ((X509CredentialMappingType) strategy.copy(LocatorUtils.property(locator, "x509CredentialMapping", sourceX509CredentialMapping), sourceX509CredentialMapping));
                copy.setX509CredentialMapping(copyX509CredentialMapping);
            } else {
                // Resets the target's mapping when the source has none, so copying an empty source
                // over a filled target leaves the target empty.
                copy.x509CredentialMapping = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new DefaultCredentialMappingServiceType();
    }

}
