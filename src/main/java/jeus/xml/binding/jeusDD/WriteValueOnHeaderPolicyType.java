/*
 * Binds a two-property header-value policy element for JAXB: a Boolean flag, and a charset name
 * whose whitespace is collapsed on read and write. Both are nullable fields with getters, setters
 * and non-null isSet tests. equals and copyTo walk the flag and then the charset, with
 * equals(Object), clone() and copyTo(Object) only supplying the shared JAXB strategies.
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
 * Field access binds the fields directly, and propOrder fixes the flag before the charset on
 * output.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "writeValueOnHeaderPolicyType", propOrder = {
    "applyUrlEncodingRule",
    "charsetEncoding"
})
public class WriteValueOnHeaderPolicyType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // A plain Boolean element with no adapter; when absent it stays null, and the is-set check
    // tells that apart from an explicit false.
    @XmlElement(name = "apply-url-encoding-rule")
    protected Boolean applyUrlEncodingRule;
    // CollapsedStringAdapter trims leading and trailing whitespace and turns each inner run of
    // whitespace into one space, so "  UTF-8  " in the XML is stored as "UTF-8". The setter stores
    // exactly what it is given and does no such collapsing.
    @XmlElement(name = "charset-encoding")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String charsetEncoding;

    public Boolean getApplyUrlEncodingRule() {
        return applyUrlEncodingRule;
    }

    public void setApplyUrlEncodingRule(Boolean value) {
        this.applyUrlEncodingRule = value;
    }

    public boolean isSetApplyUrlEncodingRule() {
        return (this.applyUrlEncodingRule!= null);
    }

    public String getCharsetEncoding() {
        return charsetEncoding;
    }

    public void setCharsetEncoding(String value) {
        this.charsetEncoding = value;
    }

    public boolean isSetCharsetEncoding() {
        return (this.charsetEncoding!= null);
    }

    // Compares the flag and then the charset, returning false on the first mismatch. Charset
    // strings are compared as stored, with no case folding, so "utf-8" and "UTF-8" differ. A null
    // or foreign-type argument fails the instanceof test first.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof WriteValueOnHeaderPolicyType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final WriteValueOnHeaderPolicyType that = ((WriteValueOnHeaderPolicyType) object);
        {
            Boolean lhsApplyUrlEncodingRule = this.getApplyUrlEncodingRule();
            Boolean rhsApplyUrlEncodingRule = that.getApplyUrlEncodingRule();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "applyUrlEncodingRule", lhsApplyUrlEncodingRule), LocatorUtils.property(thatLocator, "applyUrlEncodingRule", rhsApplyUrlEncodingRule), lhsApplyUrlEncodingRule, rhsApplyUrlEncodingRule)) {
                return false;
            }
        }
        {
            String lhsCharsetEncoding = this.getCharsetEncoding();
            String rhsCharsetEncoding = that.getCharsetEncoding();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "charsetEncoding", lhsCharsetEncoding), LocatorUtils.property(thatLocator, "charsetEncoding", rhsCharsetEncoding), lhsCharsetEncoding, rhsCharsetEncoding)) {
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

    // The clone comes from copyTo on a factory-made instance, so unset properties stay null in the
    // clone.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target gets a fresh instance, and a foreign-type target is returned unchanged. Unset
    // properties are forced to null on the copy, so a target holding charset "UTF-8" loses it when
    // the source has none.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof WriteValueOnHeaderPolicyType) {
            final WriteValueOnHeaderPolicyType copy = ((WriteValueOnHeaderPolicyType) draftCopy);
            if (this.isSetApplyUrlEncodingRule()) {
                Boolean sourceApplyUrlEncodingRule = this.getApplyUrlEncodingRule();
                Boolean copyApplyUrlEncodingRule = ((Boolean) strategy.copy(LocatorUtils.property(locator, "applyUrlEncodingRule", sourceApplyUrlEncodingRule), sourceApplyUrlEncodingRule));
                copy.setApplyUrlEncodingRule(copyApplyUrlEncodingRule);
            } else {
                copy.applyUrlEncodingRule = null;
            }
            if (this.isSetCharsetEncoding()) {
                String sourceCharsetEncoding = this.getCharsetEncoding();
                String copyCharsetEncoding = ((String) strategy.copy(LocatorUtils.property(locator, "charsetEncoding", sourceCharsetEncoding), sourceCharsetEncoding));
                copy.setCharsetEncoding(copyCharsetEncoding);
            } else {
                copy.charsetEncoding = null;
            }
        }
        return draftCopy;
    }

    // Factory used by clone and by copyTo when no target is given.
    public Object createNewInstance() {
        return new WriteValueOnHeaderPolicyType();
    }

}
