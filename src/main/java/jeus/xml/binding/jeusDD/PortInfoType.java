/*
 * Binds a port-info element to Java through JAXB: a whitespace-collapsed service endpoint
 * interface string, a WSDL port QName, two lists of NameValueType entries for call and stub
 * properties, and a WebserviceSecurityType security element. Single values are plain fields with
 * null meaning unset, while the lists are created lazily by their getters and count as unset when
 * empty. The four-argument equals walks the five properties in propOrder through a strategy, and
 * copyTo copies each one into a target through a copy strategy, clearing any property the source
 * lacks. clone and the one-argument forms only add default strategies.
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
import javax.xml.namespace.QName;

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
 * Field access binds the fields directly, and propOrder puts service-endpoint-interface first and
 * security last when the XML is written.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "portInfoType", propOrder = {
    "serviceEndpointInterface",
    "wsdlPort",
    "callProperty",
    "stubProperty",
    "security"
})
public class PortInfoType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Whitespace is collapsed on reading, so surrounding and repeated spaces or line breaks never
    // reach this string.
    @XmlElement(name = "service-endpoint-interface")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String serviceEndpointInterface;
    // No adapter here, so JAXB treats the text as a prefixed name resolved against the namespaces
    // in scope.
    @XmlElement(name = "wsdl-port")
    protected javax.xml.namespace.QName wsdlPort;
    @XmlElement(name = "call-property")
    protected List<NameValueType> callProperty;
    @XmlElement(name = "stub-property")
    protected List<NameValueType> stubProperty;
    // With no @XmlElement, field access binds this to an element named after the field, security.
    protected WebserviceSecurityType security;

    public String getServiceEndpointInterface() {
        return serviceEndpointInterface;
    }

    public void setServiceEndpointInterface(String value) {
        this.serviceEndpointInterface = value;
    }

    // Only null counts as unset; an empty string is set.
    public boolean isSetServiceEndpointInterface() {
        return (this.serviceEndpointInterface!= null);
    }

    public javax.xml.namespace.QName getWsdlPort() {
        return wsdlPort;
    }

    public void setWsdlPort(javax.xml.namespace.QName value) {
        this.wsdlPort = value;
    }

    public boolean isSetWsdlPort() {
        return (this.wsdlPort!= null);
    }

    // Creates an empty ArrayList on first call and hands back the live list, so a caller can add
    // call properties directly.
    public List<NameValueType> getCallProperty() {
        if (callProperty == null) {
            callProperty = new ArrayList<NameValueType>();
        }
        return this.callProperty;
    }

    // A list with no entries reports false, the same as no list.
    public boolean isSetCallProperty() {
        return ((this.callProperty!= null)&&(!this.callProperty.isEmpty()));
    }

    // After this, getCallProperty starts over with a new empty list.
    public void unsetCallProperty() {
        this.callProperty = null;
    }

    // Keeps the caller's list itself, so later edits to that list change this object.
    public void setCallProperty(List<NameValueType> value) {
        this.callProperty = value;
    }

    public List<NameValueType> getStubProperty() {
        if (stubProperty == null) {
            stubProperty = new ArrayList<NameValueType>();
        }
        return this.stubProperty;
    }

    public boolean isSetStubProperty() {
        return ((this.stubProperty!= null)&&(!this.stubProperty.isEmpty()));
    }

    public void unsetStubProperty() {
        this.stubProperty = null;
    }

    public void setStubProperty(List<NameValueType> value) {
        this.stubProperty = value;
    }

    public WebserviceSecurityType getSecurity() {
        return security;
    }

    public void setSecurity(WebserviceSecurityType value) {
        this.security = value;
    }

    public boolean isSetSecurity() {
        return (this.security!= null);
    }

    // Any non-PortInfoType argument, null included, gives false before the identity test. The
    // properties are then compared one by one in propOrder and the first difference returns false.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof PortInfoType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final PortInfoType that = ((PortInfoType) object);
        {
            String lhsServiceEndpointInterface = this.getServiceEndpointInterface();
            String rhsServiceEndpointInterface = that.getServiceEndpointInterface();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "serviceEndpointInterface", lhsServiceEndpointInterface), LocatorUtils.property(thatLocator, "serviceEndpointInterface", rhsServiceEndpointInterface), lhsServiceEndpointInterface, rhsServiceEndpointInterface)) {
                return false;
            }
        }
        {
            // Single values are passed as they are, so null on both sides is left for the strategy
            // to judge.
            javax.xml.namespace.QName lhsWsdlPort = this.getWsdlPort();
            javax.xml.namespace.QName rhsWsdlPort = that.getWsdlPort();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "wsdlPort", lhsWsdlPort), LocatorUtils.property(thatLocator, "wsdlPort", rhsWsdlPort), lhsWsdlPort, rhsWsdlPort)) {
                return false;
            }
        }
        {
            // Unset lists become null, so an object with an empty call-property list equals one
            // with none, given equal other properties.
            List<NameValueType> lhsCallProperty = (this.isSetCallProperty()?this.getCallProperty():null);
            List<NameValueType> rhsCallProperty = (that.isSetCallProperty()?that.getCallProperty():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "callProperty", lhsCallProperty), LocatorUtils.property(thatLocator, "callProperty", rhsCallProperty), lhsCallProperty, rhsCallProperty)) {
                return false;
            }
        }
        {
            List<NameValueType> lhsStubProperty = (this.isSetStubProperty()?this.getStubProperty():null);
            List<NameValueType> rhsStubProperty = (that.isSetStubProperty()?that.getStubProperty():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "stubProperty", lhsStubProperty), LocatorUtils.property(thatLocator, "stubProperty", rhsStubProperty), lhsStubProperty, rhsStubProperty)) {
                return false;
            }
        }
        {
            // The security object goes to the strategy as is, set or not.
            WebserviceSecurityType lhsSecurity = this.getSecurity();
            WebserviceSecurityType rhsSecurity = that.getSecurity();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "security", lhsSecurity), LocatorUtils.property(thatLocator, "security", rhsSecurity), lhsSecurity, rhsSecurity)) {
                return false;
            }
        }
        return true;
    }

    // The JAXB equals strategy with no locators gives the plain Java equality.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // The clone's class comes from createNewInstance, so an override there changes what clone
    // returns.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Fills target, or a new instance when target is null, and returns it; a target that is not a
    // PortInfoType is returned unchanged. Each property is either copied through the strategy or
    // cleared on the target, so no old value of a reused target survives.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof PortInfoType) {
            final PortInfoType copy = ((PortInfoType) draftCopy);
            if (this.isSetServiceEndpointInterface()) {
                String sourceServiceEndpointInterface = this.getServiceEndpointInterface();
                String copyServiceEndpointInterface = ((String) strategy.copy(LocatorUtils.property(locator, "serviceEndpointInterface", sourceServiceEndpointInterface), sourceServiceEndpointInterface));
                copy.setServiceEndpointInterface(copyServiceEndpointInterface);
            } else {
                // Clearing the field directly keeps an earlier value in a reused target from
                // surviving the copy.
                copy.serviceEndpointInterface = null;
            }
            if (this.isSetWsdlPort()) {
                javax.xml.namespace.QName sourceWsdlPort = this.getWsdlPort();
                javax.xml.namespace.QName copyWsdlPort = ((javax.xml.namespace.QName) strategy.copy(LocatorUtils.property(locator, "wsdlPort", sourceWsdlPort), sourceWsdlPort));
                copy.setWsdlPort(copyWsdlPort);
            } else {
                copy.wsdlPort = null;
            }
            // An empty source list is unset, so the copy gets null rather than an empty list.
            if (this.isSetCallProperty()) {
                List<NameValueType> sourceCallProperty = (this.isSetCallProperty()?this.getCallProperty():null);
                List<NameValueType> copyCallProperty = ((List<NameValueType>) strategy.copy(LocatorUtils.property(locator, "callProperty", sourceCallProperty), sourceCallProperty));
                copy.setCallProperty(copyCallProperty);
            } else {
                copy.unsetCallProperty();
            }
            if (this.isSetStubProperty()) {
                List<NameValueType> sourceStubProperty = (this.isSetStubProperty()?this.getStubProperty():null);
                List<NameValueType> copyStubProperty = ((List<NameValueType>) strategy.copy(LocatorUtils.property(locator, "stubProperty", sourceStubProperty), sourceStubProperty));
                copy.setStubProperty(copyStubProperty);
            } else {
                copy.unsetStubProperty();
            }
            // The strategy decides whether the copy shares or duplicates the security object.
            if (this.isSetSecurity()) {
                WebserviceSecurityType sourceSecurity = this.getSecurity();
                WebserviceSecurityType copySecurity = ((WebserviceSecurityType) strategy.copy(LocatorUtils.property(locator, "security", sourceSecurity), sourceSecurity));
                copy.setSecurity(copySecurity);
            } else {
                copy.security = null;
            }
        }
        return draftCopy;
    }

    // Called by clone and by copyTo when target is null.
    public Object createNewInstance() {
        return new PortInfoType();
    }

}
