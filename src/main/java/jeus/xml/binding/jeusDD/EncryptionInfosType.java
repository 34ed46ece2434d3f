/*
 * Wraps a repeatable list of encryption-info entries as a JAXB-bound container. The list is
 * created lazily on first read, and the getter hands out that live list for callers to add to. The
 * equals and copyTo methods treat an empty list the same as a missing one. The no-argument forms
 * pick the jaxb2-commons default strategies and delegate to the locator-aware overloads.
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
@XmlType(name = "encryptionInfosType", propOrder = {
    "encryptionInfo"
})
public class EncryptionInfosType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Each encryption-info element in the XML becomes one entry, kept in document order.
    @XmlElement(name = "encryption-info")
    protected List<EncryptionInfoType> encryptionInfo;

    public List<EncryptionInfoType> getEncryptionInfo() {
        // The list is created on demand, so the getter never returns null. Once it has been
        // called, the field holds an empty list rather than null.
        if (encryptionInfo == null) {
            encryptionInfo = new ArrayList<EncryptionInfoType>();
        }
        return this.encryptionInfo;
    }

    public boolean isSetEncryptionInfo() {
        // A list that exists but is empty still reports false, so "set" means at least one entry.
        return ((this.encryptionInfo!= null)&&(!this.encryptionInfo.isEmpty()));
    }

    public void unsetEncryptionInfo() {
        // Unsetting discards the list; the next getter call creates a new empty one.
        this.encryptionInfo = null;
    }

    // The given list is stored by reference, and a null argument is stored as null.
    public void setEncryptionInfo(List<EncryptionInfoType> value) {
        this.encryptionInfo = value;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof EncryptionInfosType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final EncryptionInfosType that = ((EncryptionInfosType) object);
        {
            // Empty lists are mapped to null on both sides before comparing. For example, one
            // object never read (null field) and one whose getter was called (empty list) both
            // become null and compare equal.
            List<EncryptionInfoType> lhsEncryptionInfo = (this.isSetEncryptionInfo()?this.getEncryptionInfo():null);
            List<EncryptionInfoType> rhsEncryptionInfo = (that.isSetEncryptionInfo()?that.getEncryptionInfo():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "encryptionInfo", lhsEncryptionInfo), LocatorUtils.property(thatLocator, "encryptionInfo", rhsEncryptionInfo), lhsEncryptionInfo, rhsEncryptionInfo)) {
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
        if (draftCopy instanceof EncryptionInfosType) {
            final EncryptionInfosType copy = ((EncryptionInfosType) draftCopy);
            // The source list is only copied when it has entries; the repeated isSet test inside
            // the ternary is then always true.
            if (this.isSetEncryptionInfo()) {
                List<EncryptionInfoType> sourceEncryptionInfo = (this.isSetEncryptionInfo()?this.getEncryptionInfo():null);
                List<EncryptionInfoType> copyEncryptionInfo = ((List<EncryptionInfoType>) strategy.copy(LocatorUtils.property(locator, "encryptionInfo", sourceEncryptionInfo), sourceEncryptionInfo));
                copy.setEncryptionInfo(copyEncryptionInfo);
            } else {
                // An empty or missing source list leaves the target with a null field, not an
                // empty list.
                copy.unsetEncryptionInfo();
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new EncryptionInfosType();
    }

}
