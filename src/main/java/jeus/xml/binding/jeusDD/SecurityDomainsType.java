/*
 * Wraps the list of security-domain entries as the XML type securityDomainsType, with one
 * repeatable child element. The list is made on first read by its getter and counts as present
 * only when it has entries. equals compares it and copyTo copies it through jaxb2-basics
 * strategies, and clone copies into a new instance.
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
@XmlType(name = "securityDomainsType", propOrder = {
    "securityDomain"
})
public class SecurityDomainsType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Each security-domain element becomes one SecurityDomainType entry, in document order. The
    // field stays null until the getter, the setter or JAXB fills it.
    @XmlElement(name = "security-domain")
    protected List<SecurityDomainType> securityDomain;

    // Never returns null: the first call stores a new empty list. Callers add or remove domains on
    // the returned list directly.
    public List<SecurityDomainType> getSecurityDomain() {
        if (securityDomain == null) {
            securityDomain = new ArrayList<SecurityDomainType>();
        }
        return this.securityDomain;
    }

    // Null and empty both count as unset, so a list the getter made and nobody filled still reads
    // as unset.
    public boolean isSetSecurityDomain() {
        return ((this.securityDomain!= null)&&(!this.securityDomain.isEmpty()));
    }

    public void unsetSecurityDomain() {
        this.securityDomain = null;
    }

    // Keeps the caller's list by reference. Passing null is the same as unsetSecurityDomain.
    public void setSecurityDomain(List<SecurityDomainType> value) {
        this.securityDomain = value;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof SecurityDomainsType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final SecurityDomainsType that = ((SecurityDomainsType) object);
        {
            // Unset lists become null on both sides, so an empty list equals a missing one. The
            // getter is also never called on an empty side, so no list is created there.
            List<SecurityDomainType> lhsSecurityDomain = (this.isSetSecurityDomain()?this.getSecurityDomain():null);
            List<SecurityDomainType> rhsSecurityDomain = (that.isSetSecurityDomain()?that.getSecurityDomain():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "securityDomain", lhsSecurityDomain), LocatorUtils.property(thatLocator, "securityDomain", rhsSecurityDomain), lhsSecurityDomain, rhsSecurityDomain)) {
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
        // A null target gets a new instance. A target of another type is returned with nothing
        // copied.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof SecurityDomainsType) {
            final SecurityDomainsType copy = ((SecurityDomainsType) draftCopy);
            // When there are domains, the strategy copies the whole list and the result replaces
            // the target's list. Otherwise the target's list is cleared to null, dropping any
            // entries it held.
            if (this.isSetSecurityDomain()) {
                List<SecurityDomainType> sourceSecurityDomain = (this.isSetSecurityDomain()?this.getSecurityDomain():null);
                List<SecurityDomainType> copySecurityDomain = ((List<SecurityDomainType>) strategy.copy(LocatorUtils.property(locator, "securityDomain", sourceSecurityDomain), sourceSecurityDomain));
                copy.setSecurityDomain(copySecurityDomain);
            } else {
                copy.unsetSecurityDomain();
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new SecurityDomainsType();
    }

}
