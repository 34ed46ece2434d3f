/*
 * Holds the receiver-side security settings that JAXB binds from XML. These are two
 * whitespace-collapsed strings, an optional Boolean flag, and three nested element objects for
 * time stamps, decryption and signature verification. Every property is nullable, with null
 * meaning the element was absent, which the isSet methods test. equals and copyTo walk the six
 * properties in propOrder sequence and hand each one to the supplied strategy. clone and the
 * one-argument copyTo reach the three-argument copyTo with the default JAXB copy strategy and no
 * locator.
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

/**
 * propOrder lists the six child elements in the order JAXB writes them, and each entry must match
 * a field name exactly.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "securityReceiverType", propOrder = {
    "actionList",
    "observeActionOrder",
    "passwordCallbackClass",
    "timeStamp",
    "decryption",
    "signatureVerification"
})
public class SecurityReceiverType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    @XmlElement(name = "action-list")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String actionList;
    // Boxed, so an absent element stays null instead of defaulting to false.
    @XmlElement(name = "observe-action-order")
    protected Boolean observeActionOrder;
    @XmlElement(name = "password-callback-class")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String passwordCallbackClass;
    @XmlElement(name = "time-stamp")
    protected TimeStampType timeStamp;
    // Without an element annotation, field access binds this to an element named after the field,
    // decryption.
    protected DecryptionType decryption;
    @XmlElement(name = "signature-verification")
    protected SignatureVerificationType signatureVerification;

    public String getActionList() {
        return actionList;
    }

    public void setActionList(String value) {
        this.actionList = value;
    }

    public boolean isSetActionList() {
        return (this.actionList!= null);
    }

    // Returns the boxed value, so a caller that unboxes it must check isSetObserveActionOrder
    // first, or a missing element throws NullPointerException.
    public Boolean isObserveActionOrder() {
        return observeActionOrder;
    }

    public void setObserveActionOrder(Boolean value) {
        this.observeActionOrder = value;
    }

    public boolean isSetObserveActionOrder() {
        return (this.observeActionOrder!= null);
    }

    public String getPasswordCallbackClass() {
        return passwordCallbackClass;
    }

    public void setPasswordCallbackClass(String value) {
        this.passwordCallbackClass = value;
    }

    public boolean isSetPasswordCallbackClass() {
        return (this.passwordCallbackClass!= null);
    }

    // Returns the stored object itself, so changes made through it alter this configuration too.
    public TimeStampType getTimeStamp() {
        return timeStamp;
    }

    // Stores the reference as given, with no copy, so the caller and this object share the nested
    // element afterwards.
    public void setTimeStamp(TimeStampType value) {
        this.timeStamp = value;
    }

    public boolean isSetTimeStamp() {
        return (this.timeStamp!= null);
    }

    public DecryptionType getDecryption() {
        return decryption;
    }

    public void setDecryption(DecryptionType value) {
        this.decryption = value;
    }

    public boolean isSetDecryption() {
        return (this.decryption!= null);
    }

    public SignatureVerificationType getSignatureVerification() {
        return signatureVerification;
    }

    public void setSignatureVerification(SignatureVerificationType value) {
        this.signatureVerification = value;
    }

    public boolean isSetSignatureVerification() {
        return (this.signatureVerification!= null);
    }

    // Checks the six properties in propOrder sequence and returns false at the first one the
    // strategy reports unequal. Each check gets locators naming the property on both sides.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof SecurityReceiverType)) {
            return false;
        }
        // Reached only for a SecurityReceiverType, because null and other types were rejected just
        // above.
        if (this == object) {
            return true;
        }
        final SecurityReceiverType that = ((SecurityReceiverType) object);
        {
            String lhsActionList = this.getActionList();
            String rhsActionList = that.getActionList();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "actionList", lhsActionList), LocatorUtils.property(thatLocator, "actionList", rhsActionList), lhsActionList, rhsActionList)) {
                return false;
            }
        }
        {
            // A null flag on one side and false on the other are different values here, so an
            // absent element does not equal an explicit false.
            Boolean lhsObserveActionOrder = this.isObserveActionOrder();
            Boolean rhsObserveActionOrder = that.isObserveActionOrder();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "observeActionOrder", lhsObserveActionOrder), LocatorUtils.property(thatLocator, "observeActionOrder", rhsObserveActionOrder), lhsObserveActionOrder, rhsObserveActionOrder)) {
                return false;
            }
        }
        {
            String lhsPasswordCallbackClass = this.getPasswordCallbackClass();
            String rhsPasswordCallbackClass = that.getPasswordCallbackClass();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "passwordCallbackClass", lhsPasswordCallbackClass), LocatorUtils.property(thatLocator, "passwordCallbackClass", rhsPasswordCallbackClass), lhsPasswordCallbackClass, rhsPasswordCallbackClass)) {
                return false;
            }
        }
        {
            TimeStampType lhsTimeStamp = this.getTimeStamp();
            TimeStampType rhsTimeStamp = that.getTimeStamp();
            // Nested elements are handed to the strategy as objects, so how deeply they are
            // compared is decided by the strategy, not by this class.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "timeStamp", lhsTimeStamp), LocatorUtils.property(thatLocator, "timeStamp", rhsTimeStamp), lhsTimeStamp, rhsTimeStamp)) {
                return false;
            }
        }
        {
            DecryptionType lhsDecryption = this.getDecryption();
            DecryptionType rhsDecryption = that.getDecryption();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "decryption", lhsDecryption), LocatorUtils.property(thatLocator, "decryption", rhsDecryption), lhsDecryption, rhsDecryption)) {
                return false;
            }
        }
        {
            SignatureVerificationType lhsSignatureVerification = this.getSignatureVerification();
            SignatureVerificationType rhsSignatureVerification = that.getSignatureVerification();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "signatureVerification", lhsSignatureVerification), LocatorUtils.property(thatLocator, "signatureVerification", rhsSignatureVerification), lhsSignatureVerification, rhsSignatureVerification)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        // Null locators root the comparison at this object, and the default JAXB equality strategy
        // decides each property.
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // Fills a blank instance from createNewInstance, so a subclass that overrides the factory
        // clones into its own type.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        // A null target is allowed; the three-argument overload then allocates one.
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A non-null target is reused as it is. If it is not a SecurityReceiverType, the method
        // returns it untouched.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof SecurityReceiverType) {
            final SecurityReceiverType copy = ((SecurityReceiverType) draftCopy);
            if (this.isSetActionList()) {
                String sourceActionList = this.getActionList();
                String copyActionList = ((String) strategy.copy(LocatorUtils.property(locator, "actionList", sourceActionList), sourceActionList));
                copy.setActionList(copyActionList);
            } else {
                // Writing null for an unset property stops a reused target from keeping an older
                // value.
                copy.actionList = null;
            }
            if (this.isSetObserveActionOrder()) {
                Boolean sourceObserveActionOrder = this.isObserveActionOrder();
                // The flag goes through the strategy like every other property, so a custom
                // strategy sees each value.
                Boolean copyObserveActionOrder = ((Boolean) strategy.copy(LocatorUtils.property(locator, "observeActionOrder", sourceObserveActionOrder), sourceObserveActionOrder));
                copy.setObserveActionOrder(copyObserveActionOrder);
            } else {
                copy.observeActionOrder = null;
            }
            if (this.isSetPasswordCallbackClass()) {
                String sourcePasswordCallbackClass = this.getPasswordCallbackClass();
                String copyPasswordCallbackClass = ((String) strategy.copy(LocatorUtils.property(locator, "passwordCallbackClass", sourcePasswordCallbackClass), sourcePasswordCallbackClass));
                copy.setPasswordCallbackClass(copyPasswordCallbackClass);
            } else {
                copy.passwordCallbackClass = null;
            }
            if (this.isSetTimeStamp()) {
                TimeStampType sourceTimeStamp = this.getTimeStamp();
                // The nested time stamp is copied through the strategy rather than shared by
                // reference, and the locator names the property for the strategy's use.
                TimeStampType copyTimeStamp = ((TimeStampType) strategy.copy(LocatorUtils.property(locator, "timeStamp", sourceTimeStamp), sourceTimeStamp));
                copy.setTimeStamp(copyTimeStamp);
            } else {
                copy.timeStamp = null;
            }
            if (this.isSetDecryption()) {
                DecryptionType sourceDecryption = this.getDecryption();
                DecryptionType copyDecryption = ((DecryptionType) strategy.copy(LocatorUtils.property(locator, "decryption", sourceDecryption), sourceDecryption));
                copy.setDecryption(copyDecryption);
            } else {
                copy.decryption = null;
            }
            if (this.isSetSignatureVerification()) {
                SignatureVerificationType sourceSignatureVerification = this.getSignatureVerification();
                SignatureVerificationType copySignatureVerification = ((SignatureVerificationType) strategy.copy(LocatorUtils.property(locator, "signatureVerification", sourceSignatureVerification), sourceSignatureVerification));
                copy.setSignatureVerification(copySignatureVerification);
            } else {
                copy.signatureVerification = null;
            }
        }
        // Returns the given target, or the freshly created instance when the target was null.
        return draftCopy;
    }

    // Factory that clone and copyTo use to obtain a blank target, and which subclasses may
    // override.
    public Object createNewInstance() {
        return new SecurityReceiverType();
    }

}
