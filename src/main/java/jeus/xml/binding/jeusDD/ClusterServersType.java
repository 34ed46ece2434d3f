/*
 * Binds a list of server-name elements, each string whitespace-collapsed by the adapter, with lazy
 * list creation and JAXB-strategy equality and copying. An absent list and an empty one are
 * treated alike by isSetServerName, equals and copyTo.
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
 * Field access lets JAXB fill serverName directly, bypassing setServerName.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "clusterServersType", propOrder = {
    "serverName"
})
public class ClusterServersType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    @XmlElement(name = "server-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected List<String> serverName;

    // Creates the list on the first call and returns the live field, so additions made by the
    // caller are stored in this object.
    public List<String> getServerName() {
        if (serverName == null) {
            serverName = new ArrayList<String>();
        }
        return this.serverName;
    }

    // True only for a non-null, non-empty list. For example, after getServerName() with no
    // additions it is still false.
    public boolean isSetServerName() {
        return ((this.serverName!= null)&&(!this.serverName.isEmpty()));
    }

    public void unsetServerName() {
        this.serverName = null;
    }

    public void setServerName(List<String> value) {
        this.serverName = value;
    }

    // Null and objects of other types return false. Otherwise the list is the only compared value,
    // with an unset list passed as null, so null and empty compare equal.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof ClusterServersType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final ClusterServersType that = ((ClusterServersType) object);
        {
            List<String> lhsServerName = (this.isSetServerName()?this.getServerName():null);
            List<String> rhsServerName = (that.isSetServerName()?that.getServerName():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "serverName", lhsServerName), LocatorUtils.property(thatLocator, "serverName", rhsServerName), lhsServerName, rhsServerName)) {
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

    // Copies by calling copyTo on a new instance with the default JAXB copy strategy.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target yields a new instance, and a target of another type is returned as is. An
    // unset source list leaves the copy's list null, clearing any list the target had.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof ClusterServersType) {
            final ClusterServersType copy = ((ClusterServersType) draftCopy);
            if (this.isSetServerName()) {
                List<String> sourceServerName = (this.isSetServerName()?this.getServerName():null);
                List<String> copyServerName = ((List<String>) strategy.copy(LocatorUtils.property(locator, "serverName", sourceServerName), sourceServerName));
                copy.setServerName(copyServerName);
            } else {
                copy.unsetServerName();
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new ClusterServersType();
    }

}
