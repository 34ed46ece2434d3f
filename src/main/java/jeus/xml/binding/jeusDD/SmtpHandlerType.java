/*
 * Binds smtpHandlerType to a Java object through JAXB field access. It extends CommonHandlerType
 * with five optional text children: the SMTP host and the from, to, cc and bcc addresses. equals
 * and copyTo first defer to the superclass for the inherited properties and then handle the five
 * own fields in schema order, with equals stopping at the first mismatch, so subclass and
 * superclass state are compared and copied together. clone and the one-argument overloads apply
 * the shared jaxb2 commons strategies.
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
 * propOrder lists only this type's five elements. Under JAXB type extension they follow the
 * content the superclass contributes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "smtpHandlerType", propOrder = {
    "smtpHostAddress",
    "fromAddress",
    "toAddress",
    "ccAddress",
    "bccAddress"
})
public class SmtpHandlerType extends CommonHandlerType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Every address field here passes through CollapsedStringAdapter on read, so a value written
    // as " x  y " is stored as "x y".
    @XmlElement(name = "smtp-host-address")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String smtpHostAddress;
    @XmlElement(name = "from-address")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String fromAddress;
    @XmlElement(name = "to-address")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String toAddress;
    @XmlElement(name = "cc-address")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String ccAddress;
    @XmlElement(name = "bcc-address")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String bccAddress;

    public String getSmtpHostAddress() {
        return smtpHostAddress;
    }

    public void setSmtpHostAddress(String value) {
        this.smtpHostAddress = value;
    }

    // Like the other isSet checks here, this tests only for null, so an empty string still counts
    // as set and is copied.
    public boolean isSetSmtpHostAddress() {
        return (this.smtpHostAddress!= null);
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public void setFromAddress(String value) {
        this.fromAddress = value;
    }

    public boolean isSetFromAddress() {
        return (this.fromAddress!= null);
    }

    public String getToAddress() {
        return toAddress;
    }

    public void setToAddress(String value) {
        this.toAddress = value;
    }

    public boolean isSetToAddress() {
        return (this.toAddress!= null);
    }

    public String getCcAddress() {
        return ccAddress;
    }

    public void setCcAddress(String value) {
        this.ccAddress = value;
    }

    public boolean isSetCcAddress() {
        return (this.ccAddress!= null);
    }

    public String getBccAddress() {
        return bccAddress;
    }

    public void setBccAddress(String value) {
        this.bccAddress = value;
    }

    public boolean isSetBccAddress() {
        return (this.bccAddress!= null);
    }

    // Runs the type check, the identity shortcut and then the superclass comparison, using the
    // same locators and strategy. If the superclass returns false, the result is false before any
    // of the five SMTP fields is read. After that, the first differing field ends the comparison.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof SmtpHandlerType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        // By this point the object is known to be a SmtpHandlerType, so the superclass receives an
        // instance of its own type.
        if (!super.equals(thisLocator, thatLocator, object, strategy)) {
            return false;
        }
        final SmtpHandlerType that = ((SmtpHandlerType) object);
        {
            String lhsSmtpHostAddress = this.getSmtpHostAddress();
            String rhsSmtpHostAddress = that.getSmtpHostAddress();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "smtpHostAddress", lhsSmtpHostAddress), LocatorUtils.property(thatLocator, "smtpHostAddress", rhsSmtpHostAddress), lhsSmtpHostAddress, rhsSmtpHostAddress)) {
                return false;
            }
        }
        {
            String lhsFromAddress = this.getFromAddress();
            String rhsFromAddress = that.getFromAddress();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "fromAddress", lhsFromAddress), LocatorUtils.property(thatLocator, "fromAddress", rhsFromAddress), lhsFromAddress, rhsFromAddress)) {
                return false;
            }
        }
        {
            String lhsToAddress = this.getToAddress();
            String rhsToAddress = that.getToAddress();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "toAddress", lhsToAddress), LocatorUtils.property(thatLocator, "toAddress", rhsToAddress), lhsToAddress, rhsToAddress)) {
                return false;
            }
        }
        {
            String lhsCcAddress = this.getCcAddress();
            String rhsCcAddress = that.getCcAddress();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "ccAddress", lhsCcAddress), LocatorUtils.property(thatLocator, "ccAddress", rhsCcAddress), lhsCcAddress, rhsCcAddress)) {
                return false;
            }
        }
        {
            String lhsBccAddress = this.getBccAddress();
            String rhsBccAddress = that.getBccAddress();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "bccAddress", lhsBccAddress), LocatorUtils.property(thatLocator, "bccAddress", rhsBccAddress), lhsBccAddress, rhsBccAddress)) {
                return false;
            }
        }
        return true;
    }

    // Uses null locators and the shared JAXBEqualsStrategy, and goes through the same
    // superclass-then-fields path as the full overload.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // createNewInstance yields a SmtpHandlerType, so both the inherited state and the five SMTP
    // fields land in one fresh object.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // The superclass is given draftCopy rather than the raw target. So when target is null, the
    // superclass fills the same new instance that this method later fills and returns.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // This call runs before the instanceof test, so even a target of another type is passed to
        // the superclass copy, while the five SMTP fields are written only into a SmtpHandlerType.
        super.copyTo(locator, draftCopy, strategy);
        if (draftCopy instanceof SmtpHandlerType) {
            final SmtpHandlerType copy = ((SmtpHandlerType) draftCopy);
            // Set fields are copied through the strategy, and unset ones are written as null
            // directly. For example, a source with only host and to set, copied into a target that
            // held a cc value, leaves host and to filled and from, cc and bcc null.
            if (this.isSetSmtpHostAddress()) {
                String sourceSmtpHostAddress = this.getSmtpHostAddress();
                String copySmtpHostAddress = ((String) strategy.copy(LocatorUtils.property(locator, "smtpHostAddress", sourceSmtpHostAddress), sourceSmtpHostAddress));
                copy.setSmtpHostAddress(copySmtpHostAddress);
            } else {
                copy.smtpHostAddress = null;
            }
            if (this.isSetFromAddress()) {
                String sourceFromAddress = this.getFromAddress();
                String copyFromAddress = ((String) strategy.copy(LocatorUtils.property(locator, "fromAddress", sourceFromAddress), sourceFromAddress));
                copy.setFromAddress(copyFromAddress);
            } else {
                copy.fromAddress = null;
            }
            if (this.isSetToAddress()) {
                String sourceToAddress = this.getToAddress();
                String copyToAddress = ((String) strategy.copy(LocatorUtils.property(locator, "toAddress", sourceToAddress), sourceToAddress));
                copy.setToAddress(copyToAddress);
            } else {
                copy.toAddress = null;
            }
            if (this.isSetCcAddress()) {
                String sourceCcAddress = this.getCcAddress();
                String copyCcAddress = ((String) strategy.copy(LocatorUtils.property(locator, "ccAddress", sourceCcAddress), sourceCcAddress));
                copy.setCcAddress(copyCcAddress);
            } else {
                copy.ccAddress = null;
            }
            if (this.isSetBccAddress()) {
                String sourceBccAddress = this.getBccAddress();
                String copyBccAddress = ((String) strategy.copy(LocatorUtils.property(locator, "bccAddress", sourceBccAddress), sourceBccAddress));
                copy.setBccAddress(copyBccAddress);
            } else {
                copy.bccAddress = null;
            }
        }
        return draftCopy;
    }

    // Used by clone, and by copyTo when target is null, so the fresh object is exactly a
    // SmtpHandlerType.
    public Object createNewInstance() {
        return new SmtpHandlerType();
    }

}
