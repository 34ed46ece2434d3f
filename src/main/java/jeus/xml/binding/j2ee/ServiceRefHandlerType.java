/*
 * Binds a service-ref handler XML element. It holds a handler name and class, both required by the
 * binding, plus six repeatable elements kept as lists: descriptions, display names, init params,
 * SOAP headers, SOAP roles and port names. Each list follows one scheme: it is null until its
 * getter creates an empty ArrayList, it counts as set only when non-empty, and its unset method
 * resets it to null. equals and the strategy-based copyTo visit the eight fields in schema order
 * and turn empty lists into null on both sides, so an empty list and an absent one are treated
 * alike. clone and the short copyTo and equals overloads all route to the full-argument versions
 * with the default jaxb2-basics strategies.
 */
package jeus.xml.binding.j2ee;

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

/**
 * <p>Java class for service-ref_handlerType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "service-ref_handlerType", propOrder = {
    "description",
    "displayName",
    "handlerName",
    "handlerClass",
    "initParam",
    "soapHeader",
    "soapRole",
    "portName"
})
public class ServiceRefHandlerType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Has no XmlElement annotation, so JAXB maps it under the default element name derived from
    // the field name.
    protected List<DescriptionType> description;
    @XmlElement(name = "display-name")
    protected List<DisplayNameType> displayName;
    // A plain String that is still null until set, even though the binding marks it required.
    @XmlElement(name = "handler-name", required = true)
    protected String handlerName;
    @XmlElement(name = "handler-class", required = true)
    protected FullyQualifiedClassType handlerClass;
    @XmlElement(name = "init-param")
    protected List<ParamValueType> initParam;
    @XmlElement(name = "soap-header")
    protected List<XsdQNameType> soapHeader;
    // The soap-role and port-name values are kept as raw strings, and nothing in this class checks
    // their content.
    @XmlElement(name = "soap-role")
    protected List<String> soapRole;
    @XmlElement(name = "port-name")
    protected List<String> portName;

    // Creates the list on first call and returns it live, so callers add descriptions by changing
    // the returned list.
    public List<DescriptionType> getDescription() {
        if (description == null) {
            description = new ArrayList<DescriptionType>();
        }
        return this.description;
    }

    // Keeps the caller's list reference. Passing null has the same effect as unsetDescription.
    public void setDescription(List<DescriptionType> value) {
        this.description = value;
    }

    // An empty list counts as unset. equals and copyTo branch on this test.
    public boolean isSetDescription() {
        return ((this.description!= null)&&(!this.description.isEmpty()));
    }

    public void unsetDescription() {
        this.description = null;
    }

    // Uses the same lazy creation as getDescription, so after the first call displayName is
    // non-null but still unset.
    public List<DisplayNameType> getDisplayName() {
        if (displayName == null) {
            displayName = new ArrayList<DisplayNameType>();
        }
        return this.displayName;
    }

    public void setDisplayName(List<DisplayNameType> value) {
        this.displayName = value;
    }

    public boolean isSetDisplayName() {
        return ((this.displayName!= null)&&(!this.displayName.isEmpty()));
    }

    public void unsetDisplayName() {
        this.displayName = null;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String value) {
        this.handlerName = value;
    }

    // This is only a null check, so an empty string counts as set and is compared and copied like
    // any other value.
    public boolean isSetHandlerName() {
        return (this.handlerName!= null);
    }

    public FullyQualifiedClassType getHandlerClass() {
        return handlerClass;
    }

    public void setHandlerClass(FullyQualifiedClassType value) {
        this.handlerClass = value;
    }

    public boolean isSetHandlerClass() {
        return (this.handlerClass!= null);
    }

    // The returned list is the field itself. Removing every element makes isSetInitParam false
    // again without nulling the field.
    public List<ParamValueType> getInitParam() {
        if (initParam == null) {
            initParam = new ArrayList<ParamValueType>();
        }
        return this.initParam;
    }

    public void setInitParam(List<ParamValueType> value) {
        this.initParam = value;
    }

    public boolean isSetInitParam() {
        return ((this.initParam!= null)&&(!this.initParam.isEmpty()));
    }

    public void unsetInitParam() {
        this.initParam = null;
    }

    // Each entry is a qualified-name wrapper, and the order of the list is the order equals
    // compares in.
    public List<XsdQNameType> getSoapHeader() {
        if (soapHeader == null) {
            soapHeader = new ArrayList<XsdQNameType>();
        }
        return this.soapHeader;
    }

    public void setSoapHeader(List<XsdQNameType> value) {
        this.soapHeader = value;
    }

    public boolean isSetSoapHeader() {
        return ((this.soapHeader!= null)&&(!this.soapHeader.isEmpty()));
    }

    public void unsetSoapHeader() {
        this.soapHeader = null;
    }

    // Live list of role strings. It is created empty on first access and adds no entries of its
    // own.
    public List<String> getSoapRole() {
        if (soapRole == null) {
            soapRole = new ArrayList<String>();
        }
        return this.soapRole;
    }

    public void setSoapRole(List<String> value) {
        this.soapRole = value;
    }

    public boolean isSetSoapRole() {
        return ((this.soapRole!= null)&&(!this.soapRole.isEmpty()));
    }

    public void unsetSoapRole() {
        this.soapRole = null;
    }

    // Live list of port-name strings, created lazily like the other list getters.
    public List<String> getPortName() {
        if (portName == null) {
            portName = new ArrayList<String>();
        }
        return this.portName;
    }

    // Stores the reference without copying it. A later unsetPortName drops only this object's link
    // to the list.
    public void setPortName(List<String> value) {
        this.portName = value;
    }

    public boolean isSetPortName() {
        return ((this.portName!= null)&&(!this.portName.isEmpty()));
    }

    public void unsetPortName() {
        this.portName = null;
    }

    // Compares all eight fields in schema order and returns false at the first mismatch. A null or
    // non-ServiceRefHandlerType argument fails the instanceof test before the identity shortcut.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof ServiceRefHandlerType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final ServiceRefHandlerType that = ((ServiceRefHandlerType) object);
        {
            // Example: if one handler has a description list that was fetched but never filled,
            // and the other never touched it, both sides become null here, so this field matches.
            List<DescriptionType> lhsDescription = (this.isSetDescription()?this.getDescription():null);
            List<DescriptionType> rhsDescription = (that.isSetDescription()?that.getDescription():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "description", lhsDescription), LocatorUtils.property(thatLocator, "description", rhsDescription), lhsDescription, rhsDescription)) {
                return false;
            }
        }
        {
            List<DisplayNameType> lhsDisplayName = (this.isSetDisplayName()?this.getDisplayName():null);
            List<DisplayNameType> rhsDisplayName = (that.isSetDisplayName()?that.getDisplayName():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "displayName", lhsDisplayName), LocatorUtils.property(thatLocator, "displayName", rhsDisplayName), lhsDisplayName, rhsDisplayName)) {
                return false;
            }
        }
        {
            // The single-valued fields are passed as they are, without the set/unset mapping the
            // lists use.
            String lhsHandlerName = this.getHandlerName();
            String rhsHandlerName = that.getHandlerName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "handlerName", lhsHandlerName), LocatorUtils.property(thatLocator, "handlerName", rhsHandlerName), lhsHandlerName, rhsHandlerName)) {
                return false;
            }
        }
        {
            FullyQualifiedClassType lhsHandlerClass = this.getHandlerClass();
            FullyQualifiedClassType rhsHandlerClass = that.getHandlerClass();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "handlerClass", lhsHandlerClass), LocatorUtils.property(thatLocator, "handlerClass", rhsHandlerClass), lhsHandlerClass, rhsHandlerClass)) {
                return false;
            }
        }
        {
            // Init params follow the same empty-to-null mapping, so parameter order and count
            // matter only when at least one side has entries.
            List<ParamValueType> lhsInitParam = (this.isSetInitParam()?this.getInitParam():null);
            List<ParamValueType> rhsInitParam = (that.isSetInitParam()?that.getInitParam():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "initParam", lhsInitParam), LocatorUtils.property(thatLocator, "initParam", rhsInitParam), lhsInitParam, rhsInitParam)) {
                return false;
            }
        }
        {
            List<XsdQNameType> lhsSoapHeader = (this.isSetSoapHeader()?this.getSoapHeader():null);
            List<XsdQNameType> rhsSoapHeader = (that.isSetSoapHeader()?that.getSoapHeader():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "soapHeader", lhsSoapHeader), LocatorUtils.property(thatLocator, "soapHeader", rhsSoapHeader), lhsSoapHeader, rhsSoapHeader)) {
                return false;
            }
        }
        {
            List<String> lhsSoapRole = (this.isSetSoapRole()?this.getSoapRole():null);
            List<String> rhsSoapRole = (that.isSetSoapRole()?that.getSoapRole():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "soapRole", lhsSoapRole), LocatorUtils.property(thatLocator, "soapRole", rhsSoapRole), lhsSoapRole, rhsSoapRole)) {
                return false;
            }
        }
        {
            // Last field compared. Reaching the end means every field matched.
            List<String> lhsPortName = (this.isSetPortName()?this.getPortName():null);
            List<String> rhsPortName = (that.isSetPortName()?that.getPortName():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "portName", lhsPortName), LocatorUtils.property(thatLocator, "portName", rhsPortName), lhsPortName, rhsPortName)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        // The default strategy with null locators is used, which is what Object.equals callers
        // such as collections will get.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // Always copies into a new instance, so the clone never shares its top-level object with
        // this one.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target is replaced by createNewInstance(). If the target is not a
    // ServiceRefHandlerType, no field is written and it is returned unchanged.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof ServiceRefHandlerType) {
            final ServiceRefHandlerType copy = ((ServiceRefHandlerType) draftCopy);
            // Each list either receives the strategy's copy or is unset. This means a reused
            // target never keeps entries from an earlier value.
            if (this.isSetDescription()) {
                List<DescriptionType> sourceDescription = this.getDescription();
                List<DescriptionType> copyDescription = ((List<DescriptionType>) strategy.copy(LocatorUtils.property(locator, "description", sourceDescription), sourceDescription));
                copy.setDescription(copyDescription);
            } else {
                copy.unsetDescription();
            }
            if (this.isSetDisplayName()) {
                List<DisplayNameType> sourceDisplayName = this.getDisplayName();
                List<DisplayNameType> copyDisplayName = ((List<DisplayNameType>) strategy.copy(LocatorUtils.property(locator, "displayName", sourceDisplayName), sourceDisplayName));
                copy.setDisplayName(copyDisplayName);
            } else {
                copy.unsetDisplayName();
            }
            // Strings also go through the strategy, so one copy path serves every field type.
            if (this.isSetHandlerName()) {
                String sourceHandlerName = this.getHandlerName();
                String copyHandlerName = ((String) strategy.copy(LocatorUtils.property(locator, "handlerName", sourceHandlerName), sourceHandlerName));
                copy.setHandlerName(copyHandlerName);
            } else {
                // Written directly because single-valued fields have no unset method. This clears
                // any handler name left on a reused target.
                copy.handlerName = null;
            }
            if (this.isSetHandlerClass()) {
                FullyQualifiedClassType sourceHandlerClass = this.getHandlerClass();
                FullyQualifiedClassType copyHandlerClass = ((FullyQualifiedClassType) strategy.copy(LocatorUtils.property(locator, "handlerClass", sourceHandlerClass), sourceHandlerClass));
                copy.setHandlerClass(copyHandlerClass);
            } else {
                copy.handlerClass = null;
            }
            // Example: if the source has two init params, the target gets the list the strategy
            // returns for those two. If the source has none, the target's list is set to null.
            if (this.isSetInitParam()) {
                List<ParamValueType> sourceInitParam = this.getInitParam();
                List<ParamValueType> copyInitParam = ((List<ParamValueType>) strategy.copy(LocatorUtils.property(locator, "initParam", sourceInitParam), sourceInitParam));
                copy.setInitParam(copyInitParam);
            } else {
                copy.unsetInitParam();
            }
            if (this.isSetSoapHeader()) {
                List<XsdQNameType> sourceSoapHeader = this.getSoapHeader();
                List<XsdQNameType> copySoapHeader = ((List<XsdQNameType>) strategy.copy(LocatorUtils.property(locator, "soapHeader", sourceSoapHeader), sourceSoapHeader));
                copy.setSoapHeader(copySoapHeader);
            } else {
                copy.unsetSoapHeader();
            }
            if (this.isSetSoapRole()) {
                List<String> sourceSoapRole = this.getSoapRole();
                // The unchecked cast assumes the strategy returns a List<String> for a string list
                // input.
                List<String> copySoapRole = ((List<String>) strategy.copy(LocatorUtils.property(locator, "soapRole", sourceSoapRole), sourceSoapRole));
                copy.setSoapRole(copySoapRole);
            } else {
                copy.unsetSoapRole();
            }
            if (this.isSetPortName()) {
                List<String> sourcePortName = this.getPortName();
                List<String> copyPortName = ((List<String>) strategy.copy(LocatorUtils.property(locator, "portName", sourcePortName), sourcePortName));
                copy.setPortName(copyPortName);
            } else {
                copy.unsetPortName();
            }
        }
        // Returns the filled copy, or the unrelated target as it was passed.
        return draftCopy;
    }

    // Gives clone and copyTo a new instance whose fields are all unset.
    public Object createNewInstance() {
        return new ServiceRefHandlerType();
    }

}
