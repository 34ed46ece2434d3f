/*
 * Holds one wsdl-message-mapping element bound by JAXB through field access: a wrapped message
 * QName, a part name, a parameter mode string and an optional soap-header element. Each property
 * has a getter, a setter and an isSet check that is only a null test. The strategy-based equals
 * and copyTo walk the four properties in propOrder order and build a child ObjectLocator for each
 * property. equals(Object), clone and copyTo(Object) supply the default JAXB strategies and null
 * root locators, then delegate to those two methods.
 */
package jeus.xml.binding.j2ee;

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

/**
 * <p>Java class for wsdl-message-mappingType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "wsdl-message-mappingType", propOrder = {
    "wsdlMessage",
    "wsdlMessagePartName",
    "parameterMode",
    "soapHeader"
})
public class WsdlMessageMappingType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Marked required for the XML binding, but the setter accepts null, and isSetWsdlMessage then
    // reports false.
    @XmlElement(name = "wsdl-message", required = true)
    protected XsdQNameType wsdlMessage;
    @XmlElement(name = "wsdl-message-part-name", required = true)
    protected String wsdlMessagePartName;
    // Kept as a plain string; nothing here checks which mode names are allowed, so any text is
    // stored unchanged.
    @XmlElement(name = "parameter-mode", required = true)
    protected String parameterMode;
    // Optional element; a null field means it is absent, which is the only state isSetSoapHeader
    // and copyTo test.
    @XmlElement(name = "soap-header")
    protected EmptyType soapHeader;

    public XsdQNameType getWsdlMessage() {
        return wsdlMessage;
    }

    public void setWsdlMessage(XsdQNameType value) {
        this.wsdlMessage = value;
    }

    // Set means non-null and nothing more; copyTo relies on this to choose between copying the
    // value and clearing the target field.
    public boolean isSetWsdlMessage() {
        return (this.wsdlMessage!= null);
    }

    public String getWsdlMessagePartName() {
        return wsdlMessagePartName;
    }

    public void setWsdlMessagePartName(String value) {
        this.wsdlMessagePartName = value;
    }

    public boolean isSetWsdlMessagePartName() {
        return (this.wsdlMessagePartName!= null);
    }

    public String getParameterMode() {
        return parameterMode;
    }

    public void setParameterMode(String value) {
        this.parameterMode = value;
    }

    public boolean isSetParameterMode() {
        return (this.parameterMode!= null);
    }

    public EmptyType getSoapHeader() {
        return soapHeader;
    }

    public void setSoapHeader(EmptyType value) {
        this.soapHeader = value;
    }

    public boolean isSetSoapHeader() {
        return (this.soapHeader!= null);
    }

    // The type test runs before the identity test, so null or any object that is not a
    // WsdlMessageMappingType (subclasses pass) yields false at once. Fields are then compared in
    // propOrder order and the first mismatch returns false, so later fields are never examined.
    // Each pair goes to the strategy with a locator named after the property, so the strategy can
    // tell where two object graphs differ.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof WsdlMessageMappingType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final WsdlMessageMappingType that = ((WsdlMessageMappingType) object);
        {
            XsdQNameType lhsWsdlMessage = this.getWsdlMessage();
            XsdQNameType rhsWsdlMessage = that.getWsdlMessage();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "wsdlMessage", lhsWsdlMessage), LocatorUtils.property(thatLocator, "wsdlMessage", rhsWsdlMessage), lhsWsdlMessage, rhsWsdlMessage)) {
                return false;
            }
        }
        {
            String lhsWsdlMessagePartName = this.getWsdlMessagePartName();
            String rhsWsdlMessagePartName = that.getWsdlMessagePartName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "wsdlMessagePartName", lhsWsdlMessagePartName), LocatorUtils.property(thatLocator, "wsdlMessagePartName", rhsWsdlMessagePartName), lhsWsdlMessagePartName, rhsWsdlMessagePartName)) {
                return false;
            }
        }
        {
            String lhsParameterMode = this.getParameterMode();
            String rhsParameterMode = that.getParameterMode();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "parameterMode", lhsParameterMode), LocatorUtils.property(thatLocator, "parameterMode", rhsParameterMode), lhsParameterMode, rhsParameterMode)) {
                return false;
            }
        }
        {
            EmptyType lhsSoapHeader = this.getSoapHeader();
            EmptyType rhsSoapHeader = that.getSoapHeader();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "soapHeader", lhsSoapHeader), LocatorUtils.property(thatLocator, "soapHeader", rhsSoapHeader), lhsSoapHeader, rhsSoapHeader)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        // Null locators make each property path start at the root; the default JAXB equals
        // strategy decides how every field pair compares.
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // Fills a fresh object from createNewInstance, so a subclass keeps its own type in clones
        // only if it overrides that factory.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Copies into target, or into a new instance when target is null, and returns that object. A
    // target that is not a WsdlMessageMappingType comes back untouched. Set values pass through
    // the strategy's copy with a per-property locator; unset ones clear the target field, so a
    // reused target never keeps a stale value.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof WsdlMessageMappingType) {
            final WsdlMessageMappingType copy = ((WsdlMessageMappingType) draftCopy);
            if (this.isSetWsdlMessage()) {
                XsdQNameType sourceWsdlMessage = this.getWsdlMessage();
                // The cast is needed because the strategy's copy returns Object.
                XsdQNameType copyWsdlMessage = ((XsdQNameType) strategy.copy(LocatorUtils.property(locator, "wsdlMessage", sourceWsdlMessage), sourceWsdlMessage));
                copy.setWsdlMessage(copyWsdlMessage);
            } else {
                copy.wsdlMessage = null;
            }
            if (this.isSetWsdlMessagePartName()) {
                String sourceWsdlMessagePartName = this.getWsdlMessagePartName();
                String copyWsdlMessagePartName = ((String) strategy.copy(LocatorUtils.property(locator, "wsdlMessagePartName", sourceWsdlMessagePartName), sourceWsdlMessagePartName));
                copy.setWsdlMessagePartName(copyWsdlMessagePartName);
            } else {
                copy.wsdlMessagePartName = null;
            }
            if (this.isSetParameterMode()) {
                String sourceParameterMode = this.getParameterMode();
                String copyParameterMode = ((String) strategy.copy(LocatorUtils.property(locator, "parameterMode", sourceParameterMode), sourceParameterMode));
                copy.setParameterMode(copyParameterMode);
            } else {
                copy.parameterMode = null;
            }
            if (this.isSetSoapHeader()) {
                EmptyType sourceSoapHeader = this.getSoapHeader();
                EmptyType copySoapHeader = ((EmptyType) strategy.copy(LocatorUtils.property(locator, "soapHeader", sourceSoapHeader), sourceSoapHeader));
                copy.setSoapHeader(copySoapHeader);
            } else {
                copy.soapHeader = null;
            }
        }
        return draftCopy;
    }

    // Factory used by clone and by copyTo when no target is given; overriding it lets copies keep
    // a subclass type.
    public Object createNewInstance() {
        return new WsdlMessageMappingType();
    }

}
