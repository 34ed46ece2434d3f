/*
 * Binds the serviceClientType XML type: five single values and two repeated lists, written in the
 * order propOrder gives. JAXB reads and writes the fields directly, so getter logic does not
 * affect marshalling. Each scalar counts as set whenever it is non-null. Each list counts as set
 * only when it is non-empty, and its getter creates it on demand. Equality walks all seven
 * properties in declaration order and stops at the first mismatch. Copying fills either a new
 * instance or a given target, property by property, through the supplied strategy.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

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
@XmlType(name = "serviceClientType", propOrder = {
    "serviceRefName",
    "serviceQname",
    "wsdlOverride",
    "requireDynamicProxy",
    "serviceImplClass",
    "callProperty",
    "portInfo"
})
public class ServiceClientType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // CollapsedStringAdapter trims leading and trailing whitespace and folds inner whitespace runs
    // to one space on unmarshal. For example, "  my   ref " is stored as "my ref".
    @XmlElement(name = "service-ref-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String serviceRefName;
    @XmlElement(name = "service-qname")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String serviceQname;
    @XmlElement(name = "wsdl-override")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String wsdlOverride;
    // Has no adapter, so JAXB parses it as xs:boolean text. It stays null when the element is
    // absent.
    @XmlElement(name = "require-dynamic-proxy")
    protected Boolean requireDynamicProxy;
    @XmlElement(name = "service-impl-class")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String serviceImplClass;
    // Holds every call-property element in document order. It is null until first used.
    @XmlElement(name = "call-property")
    protected List<NameValueType> callProperty;
    // Holds every port-info element. Like callProperty, it is created lazily.
    @XmlElement(name = "port-info")
    protected List<PortInfoType> portInfo;

    public String getServiceRefName() {
        return serviceRefName;
    }

    public void setServiceRefName(String value) {
        this.serviceRefName = value;
    }

    // Only null counts as unset for strings, so an empty string is still set. The list properties
    // behave differently.
    public boolean isSetServiceRefName() {
        return (this.serviceRefName!= null);
    }

    public String getServiceQname() {
        return serviceQname;
    }

    public void setServiceQname(String value) {
        this.serviceQname = value;
    }

    public boolean isSetServiceQname() {
        return (this.serviceQname!= null);
    }

    public String getWsdlOverride() {
        return wsdlOverride;
    }

    public void setWsdlOverride(String value) {
        this.wsdlOverride = value;
    }

    public boolean isSetWsdlOverride() {
        return (this.wsdlOverride!= null);
    }

    // Returns the stored Boolean as is, which is null when the element was absent. Unboxing it
    // straight into a boolean throws in that case.
    public Boolean isRequireDynamicProxy() {
        return requireDynamicProxy;
    }

    public void setRequireDynamicProxy(Boolean value) {
        this.requireDynamicProxy = value;
    }

    public boolean isSetRequireDynamicProxy() {
        return (this.requireDynamicProxy!= null);
    }

    public String getServiceImplClass() {
        return serviceImplClass;
    }

    public void setServiceImplClass(String value) {
        this.serviceImplClass = value;
    }

    public boolean isSetServiceImplClass() {
        return (this.serviceImplClass!= null);
    }

    // Creates the list on first access so that callers can append name/value pairs directly.
    public List<NameValueType> getCallProperty() {
        if (callProperty == null) {
            callProperty = new ArrayList<NameValueType>();
        }
        return this.callProperty;
    }

    // True only when the list holds at least one entry.
    public boolean isSetCallProperty() {
        return ((this.callProperty!= null)&&(!this.callProperty.isEmpty()));
    }

    // Drops the list reference. The next getCallProperty call creates a new empty list.
    public void unsetCallProperty() {
        this.callProperty = null;
    }

    // Keeps the caller's list by reference, and null makes the property unset.
    public void setCallProperty(List<NameValueType> value) {
        this.callProperty = value;
    }

    // Never returns null. An empty list created here still counts as unset for equals and copyTo.
    public List<PortInfoType> getPortInfo() {
        if (portInfo == null) {
            portInfo = new ArrayList<PortInfoType>();
        }
        return this.portInfo;
    }

    public boolean isSetPortInfo() {
        return ((this.portInfo!= null)&&(!this.portInfo.isEmpty()));
    }

    public void unsetPortInfo() {
        this.portInfo = null;
    }

    public void setPortInfo(List<PortInfoType> value) {
        this.portInfo = value;
    }

    // Returns false for null or for any object that is not a ServiceClientType. Then it compares
    // properties one at a time and returns early on the first difference.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof ServiceClientType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final ServiceClientType that = ((ServiceClientType) object);
        {
            // Scalars are compared as returned, nulls included, so two instances with no
            // service-ref-name match on this property.
            String lhsServiceRefName = this.getServiceRefName();
            String rhsServiceRefName = that.getServiceRefName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "serviceRefName", lhsServiceRefName), LocatorUtils.property(thatLocator, "serviceRefName", rhsServiceRefName), lhsServiceRefName, rhsServiceRefName)) {
                return false;
            }
        }
        {
            String lhsServiceQname = this.getServiceQname();
            String rhsServiceQname = that.getServiceQname();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "serviceQname", lhsServiceQname), LocatorUtils.property(thatLocator, "serviceQname", rhsServiceQname), lhsServiceQname, rhsServiceQname)) {
                return false;
            }
        }
        {
            String lhsWsdlOverride = this.getWsdlOverride();
            String rhsWsdlOverride = that.getWsdlOverride();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "wsdlOverride", lhsWsdlOverride), LocatorUtils.property(thatLocator, "wsdlOverride", rhsWsdlOverride), lhsWsdlOverride, rhsWsdlOverride)) {
                return false;
            }
        }
        {
            // Compares the raw Boolean, so a null on one side and FALSE on the other are different
            // values here.
            Boolean lhsRequireDynamicProxy = this.isRequireDynamicProxy();
            Boolean rhsRequireDynamicProxy = that.isRequireDynamicProxy();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "requireDynamicProxy", lhsRequireDynamicProxy), LocatorUtils.property(thatLocator, "requireDynamicProxy", rhsRequireDynamicProxy), lhsRequireDynamicProxy, rhsRequireDynamicProxy)) {
                return false;
            }
        }
        {
            String lhsServiceImplClass = this.getServiceImplClass();
            String rhsServiceImplClass = that.getServiceImplClass();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "serviceImplClass", lhsServiceImplClass), LocatorUtils.property(thatLocator, "serviceImplClass", rhsServiceImplClass), lhsServiceImplClass, rhsServiceImplClass)) {
                return false;
            }
        }
        {
            // Set-or-null normalization makes an empty list equal a null list, in the same way as
            // the other list types.
            List<NameValueType> lhsCallProperty = (this.isSetCallProperty()?this.getCallProperty():null);
            List<NameValueType> rhsCallProperty = (that.isSetCallProperty()?that.getCallProperty():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "callProperty", lhsCallProperty), LocatorUtils.property(thatLocator, "callProperty", rhsCallProperty), lhsCallProperty, rhsCallProperty)) {
                return false;
            }
        }
        {
            List<PortInfoType> lhsPortInfo = (this.isSetPortInfo()?this.getPortInfo():null);
            List<PortInfoType> rhsPortInfo = (that.isSetPortInfo()?that.getPortInfo():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "portInfo", lhsPortInfo), LocatorUtils.property(thatLocator, "portInfo", rhsPortInfo), lhsPortInfo, rhsPortInfo)) {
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
        // Fills a fresh instance through the JAXB copy strategy, so the clone's properties pass
        // through strategy.copy rather than being shared by assignment.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A supplied target of the right class is overwritten in place. A target of the wrong
        // class is returned without any change.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof ServiceClientType) {
            final ServiceClientType copy = ((ServiceClientType) draftCopy);
            // Each property is copied only when it is set on the source. Otherwise the target's
            // value is cleared, so no stale data survives from a reused target.
            if (this.isSetServiceRefName()) {
                String sourceServiceRefName = this.getServiceRefName();
                String copyServiceRefName = ((String) strategy.copy(LocatorUtils.property(locator, "serviceRefName", sourceServiceRefName), sourceServiceRefName));
                copy.setServiceRefName(copyServiceRefName);
            } else {
                // Writes the field directly because this property has no unset method.
                copy.serviceRefName = null;
            }
            if (this.isSetServiceQname()) {
                String sourceServiceQname = this.getServiceQname();
                String copyServiceQname = ((String) strategy.copy(LocatorUtils.property(locator, "serviceQname", sourceServiceQname), sourceServiceQname));
                copy.setServiceQname(copyServiceQname);
            } else {
                copy.serviceQname = null;
            }
            if (this.isSetWsdlOverride()) {
                String sourceWsdlOverride = this.getWsdlOverride();
                String copyWsdlOverride = ((String) strategy.copy(LocatorUtils.property(locator, "wsdlOverride", sourceWsdlOverride), sourceWsdlOverride));
                copy.setWsdlOverride(copyWsdlOverride);
            } else {
                copy.wsdlOverride = null;
            }
            // Copies the Boolean through the strategy, so a null on the source comes out as null
            // on the copy.
            if (this.isSetRequireDynamicProxy()) {
                Boolean sourceRequireDynamicProxy = this.isRequireDynamicProxy();
                Boolean copyRequireDynamicProxy = ((Boolean) strategy.copy(LocatorUtils.property(locator, "requireDynamicProxy", sourceRequireDynamicProxy), sourceRequireDynamicProxy));
                copy.setRequireDynamicProxy(copyRequireDynamicProxy);
            } else {
                copy.requireDynamicProxy = null;
            }
            if (this.isSetServiceImplClass()) {
                String sourceServiceImplClass = this.getServiceImplClass();
                String copyServiceImplClass = ((String) strategy.copy(LocatorUtils.property(locator, "serviceImplClass", sourceServiceImplClass), sourceServiceImplClass));
                copy.setServiceImplClass(copyServiceImplClass);
            } else {
                copy.serviceImplClass = null;
            }
            // The inner isSet test repeats the outer one, so the getter branch is always the one
            // taken here.
            if (this.isSetCallProperty()) {
                List<NameValueType> sourceCallProperty = (this.isSetCallProperty()?this.getCallProperty():null);
                List<NameValueType> copyCallProperty = ((List<NameValueType>) strategy.copy(LocatorUtils.property(locator, "callProperty", sourceCallProperty), sourceCallProperty));
                copy.setCallProperty(copyCallProperty);
            } else {
                // Leaves the copy's list null even if it held entries before the call.
                copy.unsetCallProperty();
            }
            if (this.isSetPortInfo()) {
                List<PortInfoType> sourcePortInfo = (this.isSetPortInfo()?this.getPortInfo():null);
                List<PortInfoType> copyPortInfo = ((List<PortInfoType>) strategy.copy(LocatorUtils.property(locator, "portInfo", sourcePortInfo), sourcePortInfo));
                copy.setPortInfo(copyPortInfo);
            } else {
                copy.unsetPortInfo();
            }
        }
        // Returns the filled object typed as Object, so callers cast it to ServiceClientType.
        return draftCopy;
    }

    public Object createNewInstance() {
        return new ServiceClientType();
    }

}
