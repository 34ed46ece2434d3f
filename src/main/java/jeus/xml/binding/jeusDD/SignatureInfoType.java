/*
 * Binds signatureInfoType to Java fields that JAXB accesses directly: three optional children, in
 * the order signature-parts, key-identifier and keystore. The first two are text with their
 * whitespace collapsed, and the third is a nested KeystoreType object. equals walks the three
 * properties in declaration order and stops at the first difference, while copyTo carries each one
 * across through a CopyStrategy. clone and the single-argument overloads plug in the shared jaxb2
 * commons strategies.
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
@XmlType(name = "signatureInfoType", propOrder = {
    "signatureParts",
    "keyIdentifier",
    "keystore"
})
public class SignatureInfoType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // On read, CollapsedStringAdapter trims the text and shrinks each inner run of whitespace to
    // one space, so " a   b " is stored as "a b". key-identifier below is treated the same way.
    @XmlElement(name = "signature-parts")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String signatureParts;
    @XmlElement(name = "key-identifier")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String keyIdentifier;
    // This field has no annotation, so under field access JAXB maps it to a child element named
    // after the field, keystore, and null means the element was absent.
    protected KeystoreType keystore;

    public String getSignatureParts() {
        return signatureParts;
    }

    public void setSignatureParts(String value) {
        this.signatureParts = value;
    }

    // Each isSet check tests only for null, so an empty string left after collapsing still counts
    // as set and is copied.
    public boolean isSetSignatureParts() {
        return (this.signatureParts!= null);
    }

    public String getKeyIdentifier() {
        return keyIdentifier;
    }

    public void setKeyIdentifier(String value) {
        this.keyIdentifier = value;
    }

    public boolean isSetKeyIdentifier() {
        return (this.keyIdentifier!= null);
    }

    public KeystoreType getKeystore() {
        return keystore;
    }

    public void setKeystore(KeystoreType value) {
        this.keystore = value;
    }

    public boolean isSetKeystore() {
        return (this.keystore!= null);
    }

    // Returns false for anything that is not a SignatureInfoType. It then compares signatureParts,
    // keyIdentifier and keystore in that order and returns false at the first mismatch, so later
    // properties are never read. The keystore pair goes to the strategy as plain objects, so the
    // strategy and KeystoreType decide how nested values compare.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof SignatureInfoType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final SignatureInfoType that = ((SignatureInfoType) object);
        {
            String lhsSignatureParts = this.getSignatureParts();
            String rhsSignatureParts = that.getSignatureParts();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "signatureParts", lhsSignatureParts), LocatorUtils.property(thatLocator, "signatureParts", rhsSignatureParts), lhsSignatureParts, rhsSignatureParts)) {
                return false;
            }
        }
        {
            String lhsKeyIdentifier = this.getKeyIdentifier();
            String rhsKeyIdentifier = that.getKeyIdentifier();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "keyIdentifier", lhsKeyIdentifier), LocatorUtils.property(thatLocator, "keyIdentifier", rhsKeyIdentifier), lhsKeyIdentifier, rhsKeyIdentifier)) {
                return false;
            }
        }
        {
            KeystoreType lhsKeystore = this.getKeystore();
            KeystoreType rhsKeystore = that.getKeystore();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "keystore", lhsKeystore), LocatorUtils.property(thatLocator, "keystore", rhsKeystore), lhsKeystore, rhsKeystore)) {
                return false;
            }
        }
        return true;
    }

    // Passes null locators and the shared JAXBEqualsStrategy, so no property path is supplied to
    // the strategy.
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

    // Uses a new instance when target is null and returns a target of another type untouched. Each
    // set field is copied through the strategy, and each unset field is nulled on the copy. For
    // example, if the source has only a keystore, a reused target holding signature-parts "A" and
    // key-identifier "B" comes back with both cleared and its keystore replaced.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof SignatureInfoType) {
            final SignatureInfoType copy = ((SignatureInfoType) draftCopy);
            if (this.isSetSignatureParts()) {
                String sourceSignatureParts = this.getSignatureParts();
                String copySignatureParts = ((String) strategy.copy(LocatorUtils.property(locator, "signatureParts", sourceSignatureParts), sourceSignatureParts));
                copy.setSignatureParts(copySignatureParts);
            } else {
                copy.signatureParts = null;
            }
            if (this.isSetKeyIdentifier()) {
                String sourceKeyIdentifier = this.getKeyIdentifier();
                String copyKeyIdentifier = ((String) strategy.copy(LocatorUtils.property(locator, "keyIdentifier", sourceKeyIdentifier), sourceKeyIdentifier));
                copy.setKeyIdentifier(copyKeyIdentifier);
            } else {
                copy.keyIdentifier = null;
            }
            if (this.isSetKeystore()) {
                KeystoreType sourceKeystore = this.getKeystore();
                // The strategy's result is cast back to KeystoreType and stored; whether it is a
                // distinct object or the source's own keystore depends on the strategy.
                KeystoreType copyKeystore = ((KeystoreType) strategy.copy(LocatorUtils.property(locator, "keystore", sourceKeystore), sourceKeystore));
                copy.setKeystore(copyKeystore);
            } else {
                copy.keystore = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new SignatureInfoType();
    }

}
