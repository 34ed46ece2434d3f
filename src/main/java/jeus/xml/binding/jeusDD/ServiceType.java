/*
 * Binds a service element that holds a description name, a list of ports and an optional WSDL
 * publish element, all accessed by JAXB through the fields in propOrder sequence. The port list is
 * created lazily by its getter and is treated as unset while empty, which both equals and copyTo
 * rely on. The strategy-based equals compares the three properties in order. copyTo copies the set
 * properties through a CopyStrategy and clears the unset ones on the target. equals(Object), clone
 * and the one-argument copyTo feed these the shared JAXB strategies.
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
@XmlType(name = "serviceType", propOrder = {
    "webserviceDescriptionName",
    "port",
    "wsdlPublish"
})
public class ServiceType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    @XmlElement(name = "webservice-description-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String webserviceDescriptionName;
    // There is no XmlElement annotation, so the element name defaults to the field name port, and
    // each repeated port element unmarshals into one list entry.
    protected List<PortType> port;
    @XmlElement(name = "wsdl-publish")
    protected WsdlPublishType wsdlPublish;

    public String getWebserviceDescriptionName() {
        return webserviceDescriptionName;
    }

    public void setWebserviceDescriptionName(String value) {
        this.webserviceDescriptionName = value;
    }

    public boolean isSetWebserviceDescriptionName() {
        return (this.webserviceDescriptionName!= null);
    }

    // Never returns null: the list is made on the first call and returned live, so callers add
    // ports to it directly.
    public List<PortType> getPort() {
        if (port == null) {
            port = new ArrayList<PortType>();
        }
        return this.port;
    }

    // False for both a null and an empty list, so an empty port list compares and copies like an
    // absent one.
    public boolean isSetPort() {
        return ((this.port!= null)&&(!this.port.isEmpty()));
    }

    public void unsetPort() {
        this.port = null;
    }

    // Keeps the caller's list by reference, so later changes to that list show through this
    // object.
    public void setPort(List<PortType> value) {
        this.port = value;
    }

    public WsdlPublishType getWsdlPublish() {
        return wsdlPublish;
    }

    public void setWsdlPublish(WsdlPublishType value) {
        this.wsdlPublish = value;
    }

    public boolean isSetWsdlPublish() {
        return (this.wsdlPublish!= null);
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof ServiceType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final ServiceType that = ((ServiceType) object);
        {
            String lhsWebserviceDescriptionName = this.getWebserviceDescriptionName();
            String rhsWebserviceDescriptionName = that.getWebserviceDescriptionName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "webserviceDescriptionName", lhsWebserviceDescriptionName), LocatorUtils.property(thatLocator, "webserviceDescriptionName", rhsWebserviceDescriptionName), lhsWebserviceDescriptionName, rhsWebserviceDescriptionName)) {
                return false;
            }
        }
        {
            // Empty lists become null before comparison, so an instance with an empty port list
            // equals one with no list at all.
            List<PortType> lhsPort = (this.isSetPort()?this.getPort():null);
            List<PortType> rhsPort = (that.isSetPort()?that.getPort():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "port", lhsPort), LocatorUtils.property(thatLocator, "port", rhsPort), lhsPort, rhsPort)) {
                return false;
            }
        }
        {
            WsdlPublishType lhsWsdlPublish = this.getWsdlPublish();
            WsdlPublishType rhsWsdlPublish = that.getWsdlPublish();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "wsdlPublish", lhsWsdlPublish), LocatorUtils.property(thatLocator, "wsdlPublish", rhsWsdlPublish), lhsWsdlPublish, rhsWsdlPublish)) {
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

    // A null target yields a new instance, and a non-ServiceType target is returned untouched. For
    // a ServiceType target, each of the three properties is copied through the strategy when set
    // and cleared otherwise; how deeply the port list and wsdlPublish are copied is up to the
    // strategy.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof ServiceType) {
            final ServiceType copy = ((ServiceType) draftCopy);
            if (this.isSetWebserviceDescriptionName()) {
                String sourceWebserviceDescriptionName = this.getWebserviceDescriptionName();
                String copyWebserviceDescriptionName = ((String) strategy.copy(LocatorUtils.property(locator, "webserviceDescriptionName", sourceWebserviceDescriptionName), sourceWebserviceDescriptionName));
                copy.setWebserviceDescriptionName(copyWebserviceDescriptionName);
            } else {
                copy.webserviceDescriptionName = null;
            }
            if (this.isSetPort()) {
                List<PortType> sourcePort = (this.isSetPort()?this.getPort():null);
                List<PortType> copyPort = ((List<PortType>) strategy.copy(LocatorUtils.property(locator, "port", sourcePort), sourcePort));
                copy.setPort(copyPort);
            } else {
                // An empty source list leaves the target with a null list, not an empty one.
                copy.unsetPort();
            }
            if (this.isSetWsdlPublish()) {
                WsdlPublishType sourceWsdlPublish = this.getWsdlPublish();
                // The cast relies on the strategy returning an object of the same type as the one
                // it copies.
                WsdlPublishType copyWsdlPublish = ((WsdlPublishType) strategy.copy(LocatorUtils.property(locator, "wsdlPublish", sourceWsdlPublish), sourceWsdlPublish));
                copy.setWsdlPublish(copyWsdlPublish);
            } else {
                copy.wsdlPublish = null;
            }
        }
        return draftCopy;
    }

    // Factory used by clone, and by copyTo when no target is given.
    public Object createNewInstance() {
        return new ServiceType();
    }

}
