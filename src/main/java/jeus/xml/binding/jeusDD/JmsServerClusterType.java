/*
 * Binds a list of jms-server-info elements, each a JmsServerInfoType, and supports value
 * comparison and copying of that list. The list is created lazily by its getter, and both equality
 * and copying treat a null list and an empty list as the same unset state. Callers may therefore
 * add entries through the getter without ever calling the setter.
 */
package jeus.xml.binding.jeusDD;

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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "jmsServerClusterType", propOrder = {
    "jmsServerInfo"
})
public class JmsServerClusterType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Each jms-server-info child element becomes one list entry, in document order.
    @XmlElement(name = "jms-server-info")
    protected List<JmsServerInfoType> jmsServerInfo;

    public List<JmsServerInfoType> getJmsServerInfo() {
        // Returns the live list, so entries added to it change this object; a call on a fresh
        // object turns the null field into an empty list.
        if (jmsServerInfo == null) {
            jmsServerInfo = new ArrayList<JmsServerInfoType>();
        }
        return this.jmsServerInfo;
    }

    public boolean isSetJmsServerInfo() {
        // True only for a non-empty list: after getJmsServerInfo() on a fresh object the list
        // exists, but this still returns false.
        return ((this.jmsServerInfo!= null)&&(!this.jmsServerInfo.isEmpty()));
    }

    public void unsetJmsServerInfo() {
        this.jmsServerInfo = null;
    }

    public void setJmsServerInfo(List<JmsServerInfoType> value) {
        this.jmsServerInfo = value;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof JmsServerClusterType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final JmsServerClusterType that = ((JmsServerClusterType) object);
        {
            // Unset sides become null before comparison, so an object holding an empty list equals
            // one whose list was never created.
            List<JmsServerInfoType> lhsJmsServerInfo = (this.isSetJmsServerInfo()?this.getJmsServerInfo():null);
            List<JmsServerInfoType> rhsJmsServerInfo = (that.isSetJmsServerInfo()?that.getJmsServerInfo():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "jmsServerInfo", lhsJmsServerInfo), LocatorUtils.property(thatLocator, "jmsServerInfo", rhsJmsServerInfo), lhsJmsServerInfo, rhsJmsServerInfo)) {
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

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // A target of an unrelated type is returned untouched.
        if (draftCopy instanceof JmsServerClusterType) {
            final JmsServerClusterType copy = ((JmsServerClusterType) draftCopy);
            // An empty source list takes the unset branch, so the copy ends with a null list
            // rather than an empty one; a reused target loses any entries it had.
            if (this.isSetJmsServerInfo()) {
                List<JmsServerInfoType> sourceJmsServerInfo = (this.isSetJmsServerInfo()?this.getJmsServerInfo():null);
                List<JmsServerInfoType> copyJmsServerInfo = ((List<JmsServerInfoType>) strategy.copy(LocatorUtils.property(locator, "jmsServerInfo", sourceJmsServerInfo), sourceJmsServerInfo));
                copy.setJmsServerInfo(copyJmsServerInfo);
            } else {
                copy.unsetJmsServerInfo();
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new JmsServerClusterType();
    }

}
