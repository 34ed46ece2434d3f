/*
 * Holds the two text elements of the XML type webtobDomainSocketAddressType, both bound by JAXB
 * and both optional. Each has a getter, a setter and an isSet test that is true only for a
 * non-null value. equals and copyTo handle the two fields in propOrder order through jaxb2-basics
 * strategies, with no superclass step since the class extends only Object.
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
 * FIELD access binds the two protected fields directly; propOrder fixes webtob-home before
 * webtob-ipcbaseport in the XML sequence.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "webtobDomainSocketAddressType", propOrder = {
    "webtobHome",
    "webtobIpcbaseport"
})
public class WebtobDomainSocketAddressType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // CollapsedStringAdapter trims the text and collapses inner whitespace runs, so " /x   y "
    // unmarshals as "/x y".
    @XmlElement(name = "webtob-home")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String webtobHome;
    // Kept as a collapsed String; no numeric conversion is applied here.
    @XmlElement(name = "webtob-ipcbaseport")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String webtobIpcbaseport;

    public String getWebtobHome() {
        return webtobHome;
    }

    public void setWebtobHome(String value) {
        this.webtobHome = value;
    }

    public boolean isSetWebtobHome() {
        return (this.webtobHome!= null);
    }

    public String getWebtobIpcbaseport() {
        return webtobIpcbaseport;
    }

    public void setWebtobIpcbaseport(String value) {
        this.webtobIpcbaseport = value;
    }

    public boolean isSetWebtobIpcbaseport() {
        return (this.webtobIpcbaseport!= null);
    }

    // Compares webtobHome first and webtobIpcbaseport second with the given strategy; the first
    // mismatch returns false.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // Also returns false for a null argument, before any cast.
        if (!(object instanceof WebtobDomainSocketAddressType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        // Only the two fields decide equality, because there is no inherited state to compare.
        final WebtobDomainSocketAddressType that = ((WebtobDomainSocketAddressType) object);
        {
            String lhsWebtobHome = this.getWebtobHome();
            String rhsWebtobHome = that.getWebtobHome();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "webtobHome", lhsWebtobHome), LocatorUtils.property(thatLocator, "webtobHome", rhsWebtobHome), lhsWebtobHome, rhsWebtobHome)) {
                return false;
            }
        }
        {
            String lhsWebtobIpcbaseport = this.getWebtobIpcbaseport();
            String rhsWebtobIpcbaseport = that.getWebtobIpcbaseport();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "webtobIpcbaseport", lhsWebtobIpcbaseport), LocatorUtils.property(thatLocator, "webtobIpcbaseport", rhsWebtobIpcbaseport), lhsWebtobIpcbaseport, rhsWebtobIpcbaseport)) {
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

    // Fills target, or a new instance when target is null, and returns that object; a target of
    // another type is returned unchanged.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof WebtobDomainSocketAddressType) {
            final WebtobDomainSocketAddressType copy = ((WebtobDomainSocketAddressType) draftCopy);
            // A set value is copied through the strategy; otherwise the target field is nulled so
            // a reused target keeps no old value.
            if (this.isSetWebtobHome()) {
                String sourceWebtobHome = this.getWebtobHome();
                String copyWebtobHome = ((String) strategy.copy(LocatorUtils.property(locator, "webtobHome", sourceWebtobHome), sourceWebtobHome));
                copy.setWebtobHome(copyWebtobHome);
            } else {
                copy.webtobHome = null;
            }
            if (this.isSetWebtobIpcbaseport()) {
                String sourceWebtobIpcbaseport = this.getWebtobIpcbaseport();
                String copyWebtobIpcbaseport = ((String) strategy.copy(LocatorUtils.property(locator, "webtobIpcbaseport", sourceWebtobIpcbaseport), sourceWebtobIpcbaseport));
                copy.setWebtobIpcbaseport(copyWebtobIpcbaseport);
            } else {
                copy.webtobIpcbaseport = null;
            }
        }
        return draftCopy;
    }

    // Used by clone and by copyTo when no target is given.
    public Object createNewInstance() {
        return new WebtobDomainSocketAddressType();
    }

}
