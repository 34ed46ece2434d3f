/*
 * Carries one port entry bound by JAXB: six whitespace-collapsed strings (port component name, tie
 * class, EJB endpoint URL, EJB transport guarantee, soapver and transaction), an RmType, a list of
 * NameValueType service properties and a SecurityType. The strings and the two objects are plain
 * fields where null means unset, while the service property list is created lazily by its getter
 * and counts as unset when empty. The four-argument equals compares all nine properties in
 * propOrder through a strategy and stops at the first mismatch. copyTo moves each property into a
 * target through a copy strategy and clears properties the source lacks, and clone and the shorter
 * overloads only plug in the JAXB default strategies.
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

/**
 * Field access binds the fields directly; propOrder fixes the output order, which places rm
 * between ejb-endpoint-url and ejb-transport-guarantee and ends with transaction and security.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "portType", propOrder = {
    "portComponentName",
    "tieClass",
    "ejbEndpointUrl",
    "rm",
    "ejbTransportGuarantee",
    "soapver",
    "serviceProperty",
    "transaction",
    "security"
})
public class PortType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // CollapsedStringAdapter trims and single-spaces the text, so "  x\n  y " is stored as "x y";
    // the same holds for each string field below.
    @XmlElement(name = "port-component-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String portComponentName;
    @XmlElement(name = "tie-class")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String tieClass;
    @XmlElement(name = "ejb-endpoint-url")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String ejbEndpointUrl;
    // With no @XmlElement, field access maps this to an element named after the field, rm.
    protected RmType rm;
    @XmlElement(name = "ejb-transport-guarantee")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String ejbTransportGuarantee;
    // Bound to an element named soapver; its text is collapsed like the other strings.
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String soapver;
    // Null until unmarshalling or getServiceProperty creates it.
    @XmlElement(name = "service-property")
    protected List<NameValueType> serviceProperty;
    // Bound to an element named transaction, with whitespace collapsed.
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String transaction;
    // A SecurityType, a different class from the WebserviceSecurityType used by PortInfoType.
    protected SecurityType security;

    public String getPortComponentName() {
        return portComponentName;
    }

    public void setPortComponentName(String value) {
        this.portComponentName = value;
    }

    // Only null counts as unset; an empty string is still set, unlike the list property.
    public boolean isSetPortComponentName() {
        return (this.portComponentName!= null);
    }

    public String getTieClass() {
        return tieClass;
    }

    public void setTieClass(String value) {
        this.tieClass = value;
    }

    public boolean isSetTieClass() {
        return (this.tieClass!= null);
    }

    public String getEjbEndpointUrl() {
        return ejbEndpointUrl;
    }

    public void setEjbEndpointUrl(String value) {
        this.ejbEndpointUrl = value;
    }

    public boolean isSetEjbEndpointUrl() {
        return (this.ejbEndpointUrl!= null);
    }

    public RmType getRm() {
        return rm;
    }

    public void setRm(RmType value) {
        this.rm = value;
    }

    // True whenever an RmType object is present, whatever its contents.
    public boolean isSetRm() {
        return (this.rm!= null);
    }

    public String getEjbTransportGuarantee() {
        return ejbTransportGuarantee;
    }

    public void setEjbTransportGuarantee(String value) {
        this.ejbTransportGuarantee = value;
    }

    public boolean isSetEjbTransportGuarantee() {
        return (this.ejbTransportGuarantee!= null);
    }

    public String getSoapver() {
        return soapver;
    }

    public void setSoapver(String value) {
        this.soapver = value;
    }

    public boolean isSetSoapver() {
        return (this.soapver!= null);
    }

    // Creates an empty ArrayList on first call and returns the live list, so entries can be added
    // without a setter.
    public List<NameValueType> getServiceProperty() {
        if (serviceProperty == null) {
            serviceProperty = new ArrayList<NameValueType>();
        }
        return this.serviceProperty;
    }

    // A non-null but empty list reports false, the same as no list.
    public boolean isSetServiceProperty() {
        return ((this.serviceProperty!= null)&&(!this.serviceProperty.isEmpty()));
    }

    // After this, getServiceProperty starts with a new empty list.
    public void unsetServiceProperty() {
        this.serviceProperty = null;
    }

    // Keeps the caller's list reference, null allowed, so edits to it show up here.
    public void setServiceProperty(List<NameValueType> value) {
        this.serviceProperty = value;
    }

    public String getTransaction() {
        return transaction;
    }

    public void setTransaction(String value) {
        this.transaction = value;
    }

    public boolean isSetTransaction() {
        return (this.transaction!= null);
    }

    public SecurityType getSecurity() {
        return security;
    }

    public void setSecurity(SecurityType value) {
        this.security = value;
    }

    public boolean isSetSecurity() {
        return (this.security!= null);
    }

    // The instanceof test comes first, so a null or foreign argument returns false before the
    // identity check. Each property is compared through the strategy, tagged by LocatorUtils with
    // its property name, and the first difference ends the walk with false.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof PortType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final PortType that = ((PortType) object);
        {
            String lhsPortComponentName = this.getPortComponentName();
            String rhsPortComponentName = that.getPortComponentName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "portComponentName", lhsPortComponentName), LocatorUtils.property(thatLocator, "portComponentName", rhsPortComponentName), lhsPortComponentName, rhsPortComponentName)) {
                return false;
            }
        }
        {
            String lhsTieClass = this.getTieClass();
            String rhsTieClass = that.getTieClass();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "tieClass", lhsTieClass), LocatorUtils.property(thatLocator, "tieClass", rhsTieClass), lhsTieClass, rhsTieClass)) {
                return false;
            }
        }
        {
            String lhsEjbEndpointUrl = this.getEjbEndpointUrl();
            String rhsEjbEndpointUrl = that.getEjbEndpointUrl();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "ejbEndpointUrl", lhsEjbEndpointUrl), LocatorUtils.property(thatLocator, "ejbEndpointUrl", rhsEjbEndpointUrl), lhsEjbEndpointUrl, rhsEjbEndpointUrl)) {
                return false;
            }
        }
        {
            // The RmType values go to the strategy as is, null or not.
            RmType lhsRm = this.getRm();
            RmType rhsRm = that.getRm();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "rm", lhsRm), LocatorUtils.property(thatLocator, "rm", rhsRm), lhsRm, rhsRm)) {
                return false;
            }
        }
        {
            String lhsEjbTransportGuarantee = this.getEjbTransportGuarantee();
            String rhsEjbTransportGuarantee = that.getEjbTransportGuarantee();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "ejbTransportGuarantee", lhsEjbTransportGuarantee), LocatorUtils.property(thatLocator, "ejbTransportGuarantee", rhsEjbTransportGuarantee), lhsEjbTransportGuarantee, rhsEjbTransportGuarantee)) {
                return false;
            }
        }
        {
            String lhsSoapver = this.getSoapver();
            String rhsSoapver = that.getSoapver();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "soapver", lhsSoapver), LocatorUtils.property(thatLocator, "soapver", rhsSoapver), lhsSoapver, rhsSoapver)) {
                return false;
            }
        }
        {
            // Unset lists are replaced by null, so an empty service-property list on one port and
            // none on the other compare equal when the other eight properties match.
            List<NameValueType> lhsServiceProperty = (this.isSetServiceProperty()?this.getServiceProperty():null);
            List<NameValueType> rhsServiceProperty = (that.isSetServiceProperty()?that.getServiceProperty():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "serviceProperty", lhsServiceProperty), LocatorUtils.property(thatLocator, "serviceProperty", rhsServiceProperty), lhsServiceProperty, rhsServiceProperty)) {
                return false;
            }
        }
        {
            String lhsTransaction = this.getTransaction();
            String rhsTransaction = that.getTransaction();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "transaction", lhsTransaction), LocatorUtils.property(thatLocator, "transaction", rhsTransaction), lhsTransaction, rhsTransaction)) {
                return false;
            }
        }
        {
            // Security is compared last; any earlier mismatch returns before it is reached.
            SecurityType lhsSecurity = this.getSecurity();
            SecurityType rhsSecurity = that.getSecurity();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "security", lhsSecurity), LocatorUtils.property(thatLocator, "security", rhsSecurity), lhsSecurity, rhsSecurity)) {
                return false;
            }
        }
        return true;
    }

    // Delegates with the JAXB equals strategy and no locators.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Copies into a new object from createNewInstance, so an override of that method decides the
    // clone's class.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    // Uses the JAXB copy strategy with no locator.
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Fills target, or a new instance when target is null, and returns it; a target of another
    // class is returned unchanged. Every one of the nine properties is either copied through the
    // strategy or cleared, so reusing a target leaves none of its old values.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof PortType) {
            final PortType copy = ((PortType) draftCopy);
            if (this.isSetPortComponentName()) {
                String sourcePortComponentName = this.getPortComponentName();
                String copyPortComponentName = ((String) strategy.copy(LocatorUtils.property(locator, "portComponentName", sourcePortComponentName), sourcePortComponentName));
                copy.setPortComponentName(copyPortComponentName);
            } else {
                // Writing the field directly clears a stale value in a reused target.
                copy.portComponentName = null;
            }
            if (this.isSetTieClass()) {
                String sourceTieClass = this.getTieClass();
                String copyTieClass = ((String) strategy.copy(LocatorUtils.property(locator, "tieClass", sourceTieClass), sourceTieClass));
                copy.setTieClass(copyTieClass);
            } else {
                copy.tieClass = null;
            }
            if (this.isSetEjbEndpointUrl()) {
                String sourceEjbEndpointUrl = this.getEjbEndpointUrl();
                String copyEjbEndpointUrl = ((String) strategy.copy(LocatorUtils.property(locator, "ejbEndpointUrl", sourceEjbEndpointUrl), sourceEjbEndpointUrl));
                copy.setEjbEndpointUrl(copyEjbEndpointUrl);
            } else {
                copy.ejbEndpointUrl = null;
            }
            // Whether the RmType is shared or duplicated depends on the strategy.
            if (this.isSetRm()) {
                RmType sourceRm = this.getRm();
                RmType copyRm = ((RmType) strategy.copy(LocatorUtils.property(locator, "rm", sourceRm), sourceRm));
                copy.setRm(copyRm);
            } else {
                copy.rm = null;
            }
            if (this.isSetEjbTransportGuarantee()) {
                String sourceEjbTransportGuarantee = this.getEjbTransportGuarantee();
                String copyEjbTransportGuarantee = ((String) strategy.copy(LocatorUtils.property(locator, "ejbTransportGuarantee", sourceEjbTransportGuarantee), sourceEjbTransportGuarantee));
                copy.setEjbTransportGuarantee(copyEjbTransportGuarantee);
            } else {
                copy.ejbTransportGuarantee = null;
            }
            if (this.isSetSoapver()) {
                String sourceSoapver = this.getSoapver();
                String copySoapver = ((String) strategy.copy(LocatorUtils.property(locator, "soapver", sourceSoapver), sourceSoapver));
                copy.setSoapver(copySoapver);
            } else {
                copy.soapver = null;
            }
            // An empty source list fails isSetServiceProperty, so the copy gets null instead of an
            // empty list.
            if (this.isSetServiceProperty()) {
                List<NameValueType> sourceServiceProperty = (this.isSetServiceProperty()?this.getServiceProperty():null);
                List<NameValueType> copyServiceProperty = ((List<NameValueType>) strategy.copy(LocatorUtils.property(locator, "serviceProperty", sourceServiceProperty), sourceServiceProperty));
                copy.setServiceProperty(copyServiceProperty);
            } else {
                copy.unsetServiceProperty();
            }
            if (this.isSetTransaction()) {
                String sourceTransaction = this.getTransaction();
                String copyTransaction = ((String) strategy.copy(LocatorUtils.property(locator, "transaction", sourceTransaction), sourceTransaction));
                copy.setTransaction(copyTransaction);
            } else {
                copy.transaction = null;
            }
            // The SecurityType goes through the strategy like the other values; an unset one
            // clears the target's security.
            if (this.isSetSecurity()) {
                SecurityType sourceSecurity = this.getSecurity();
                SecurityType copySecurity = ((SecurityType) strategy.copy(LocatorUtils.property(locator, "security", sourceSecurity), sourceSecurity));
                copy.setSecurity(copySecurity);
            } else {
                copy.security = null;
            }
        }
        return draftCopy;
    }

    // Supplies the object that clone fills and that copyTo uses when target is null.
    public Object createNewInstance() {
        return new PortType();
    }

}
