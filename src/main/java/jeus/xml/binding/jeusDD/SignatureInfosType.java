/*
 * Binds signatureInfosType, a repeated signature-info element, to a list of SignatureInfoType
 * entries. The list is created lazily by its getter, and both equals and copyTo treat an empty
 * list the same as a missing one, so the two states are interchangeable when comparing or copying.
 * clone and the one-argument overloads run the shared jaxb2 commons strategies.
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
@XmlType(name = "signatureInfosType", propOrder = {
    "signatureInfo"
})
public class SignatureInfosType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // The list stays null until the getter or setter assigns it. JAXB fills it with one entry per
    // signature-info element, in document order.
    @XmlElement(name = "signature-info")
    protected List<SignatureInfoType> signatureInfo;

    // Returns the live list and creates an empty ArrayList on the first call, so callers add
    // entries through the returned reference. Until an entry is added, isSetSignatureInfo still
    // reports false.
    public List<SignatureInfoType> getSignatureInfo() {
        if (signatureInfo == null) {
            signatureInfo = new ArrayList<SignatureInfoType>();
        }
        return this.signatureInfo;
    }

    public boolean isSetSignatureInfo() {
        return ((this.signatureInfo!= null)&&(!this.signatureInfo.isEmpty()));
    }

    public void unsetSignatureInfo() {
        this.signatureInfo = null;
    }

    // Stores the given reference as the field, so later changes to that list show through this
    // object, and a null argument returns the object to its unset state.
    public void setSignatureInfo(List<SignatureInfoType> value) {
        this.signatureInfo = value;
    }

    // Both sides map an empty list to null before comparing. So an instance whose getter was
    // called once, holding an empty list, equals one whose field was never touched and is still
    // null.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof SignatureInfosType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final SignatureInfosType that = ((SignatureInfosType) object);
        {
            List<SignatureInfoType> lhsSignatureInfo = (this.isSetSignatureInfo()?this.getSignatureInfo():null);
            List<SignatureInfoType> rhsSignatureInfo = (that.isSetSignatureInfo()?that.getSignatureInfo():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "signatureInfo", lhsSignatureInfo), LocatorUtils.property(thatLocator, "signatureInfo", rhsSignatureInfo), lhsSignatureInfo, rhsSignatureInfo)) {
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

    // A source with no entries unsets the target's list, even when the target had entries.
    // Otherwise the strategy's copy of the list replaces the target's list reference as a whole
    // rather than being merged into it.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof SignatureInfosType) {
            final SignatureInfosType copy = ((SignatureInfosType) draftCopy);
            if (this.isSetSignatureInfo()) {
                List<SignatureInfoType> sourceSignatureInfo = (this.isSetSignatureInfo()?this.getSignatureInfo():null);
                List<SignatureInfoType> copySignatureInfo = ((List<SignatureInfoType>) strategy.copy(LocatorUtils.property(locator, "signatureInfo", sourceSignatureInfo), sourceSignatureInfo));
                copy.setSignatureInfo(copySignatureInfo);
            } else {
                copy.unsetSignatureInfo();
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new SignatureInfosType();
    }

}
