/*
 * Holds a target name and an optional virtual host, both whitespace-collapsed strings, and gives
 * them the jaxb2-basics copy and equality protocol. Either field may be null, meaning its element
 * was absent. The isSet methods report that, and copyTo uses them to decide whether to copy or
 * clear each field. equals compares name first, then virtual host, and returns on the first
 * difference.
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
@XmlType(name = "applicationTargetType", propOrder = {
    "name",
    "virtualHost"
})
public class ApplicationTargetType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Has no XmlElement annotation, so with field access it binds to an element named after the
    // field, name.
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String name;
    // Bound to virtual-host; stays null when that element is absent.
    @XmlElement(name = "virtual-host")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String virtualHost;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public boolean isSetName() {
        return (this.name!= null);
    }

    public String getVirtualHost() {
        return virtualHost;
    }

    public void setVirtualHost(String value) {
        this.virtualHost = value;
    }

    public boolean isSetVirtualHost() {
        return (this.virtualHost!= null);
    }

    // Nulls are passed straight to the strategy, so two instances that both lack a virtual host
    // compare equal on that field. Checking instanceof first makes a null or foreign argument
    // return false before any field is read.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof ApplicationTargetType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final ApplicationTargetType that = ((ApplicationTargetType) object);
        {
            String lhsName = this.getName();
            String rhsName = that.getName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "name", lhsName), LocatorUtils.property(thatLocator, "name", rhsName), lhsName, rhsName)) {
                return false;
            }
        }
        {
            String lhsVirtualHost = this.getVirtualHost();
            String rhsVirtualHost = that.getVirtualHost();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "virtualHost", lhsVirtualHost), LocatorUtils.property(thatLocator, "virtualHost", rhsVirtualHost), lhsVirtualHost, rhsVirtualHost)) {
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

    // Fills target, or a new instance when target is null; a target that is not an
    // ApplicationTargetType is returned as is. Each field is either copied through the strategy or
    // set to null, so nothing from the target's earlier state survives.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof ApplicationTargetType) {
            final ApplicationTargetType copy = ((ApplicationTargetType) draftCopy);
            if (this.isSetName()) {
                String sourceName = this.getName();
                String copyName = ((String) strategy.copy(LocatorUtils.property(locator, "name", sourceName), sourceName));
                copy.setName(copyName);
            } else {
                // Written directly because single-valued fields have no unset method; this clears
                // a value a reused target may already hold.
                copy.name = null;
            }
            if (this.isSetVirtualHost()) {
                String sourceVirtualHost = this.getVirtualHost();
                String copyVirtualHost = ((String) strategy.copy(LocatorUtils.property(locator, "virtualHost", sourceVirtualHost), sourceVirtualHost));
                copy.setVirtualHost(copyVirtualHost);
            } else {
                copy.virtualHost = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new ApplicationTargetType();
    }

}
