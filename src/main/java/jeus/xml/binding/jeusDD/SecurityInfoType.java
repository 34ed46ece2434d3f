/*
 * Holds a provider node name, a user and a password, read from XML as three optional string
 * elements that are whitespace-collapsed on unmarshal. Every field has get, set and an isSet that
 * tests for null. equals runs the three fields through a jaxb2-basics equality strategy, and
 * hashCode combines their string hashes. copyTo and clone reproduce the values onto another
 * instance.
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
@XmlType(name = "securityInfoType", propOrder = {
    "providerNodeName",
    "user",
    "passwd"
})
public class SecurityInfoType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // The provider-node-name element name is given explicitly, while user and passwd take their
    // element names from the fields. CollapsedStringAdapter trims each value and folds inner
    // whitespace runs, so ' node  1 ' is read as 'node 1'.
    @XmlElement(name = "provider-node-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String providerNodeName;
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String user;
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String passwd;

    public String getProviderNodeName() {
        return providerNodeName;
    }

    public void setProviderNodeName(String value) {
        this.providerNodeName = value;
    }

    // The isSet methods test only for null, so any non-null string counts as set and is copied by
    // copyTo.
    public boolean isSetProviderNodeName() {
        return (this.providerNodeName!= null);
    }

    public String getUser() {
        return user;
    }

    public void setUser(String value) {
        this.user = value;
    }

    public boolean isSetUser() {
        return (this.user!= null);
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String value) {
        this.passwd = value;
    }

    public boolean isSetPasswd() {
        return (this.passwd!= null);
    }

    // Compares provider node name, then user, then password, and returns false at the first pair
    // the strategy finds different. A null or non-SecurityInfoType argument is rejected by the
    // instanceof test.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof SecurityInfoType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final SecurityInfoType that = ((SecurityInfoType) object);
        {
            String lhsProviderNodeName = this.getProviderNodeName();
            String rhsProviderNodeName = that.getProviderNodeName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "providerNodeName", lhsProviderNodeName), LocatorUtils.property(thatLocator, "providerNodeName", rhsProviderNodeName), lhsProviderNodeName, rhsProviderNodeName)) {
                return false;
            }
        }
        {
            String lhsUser = this.getUser();
            String rhsUser = that.getUser();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "user", lhsUser), LocatorUtils.property(thatLocator, "user", rhsUser), lhsUser, rhsUser)) {
                return false;
            }
        }
        {
            String lhsPasswd = this.getPasswd();
            String rhsPasswd = that.getPasswd();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "passwd", lhsPasswd), LocatorUtils.property(thatLocator, "passwd", rhsPasswd), lhsPasswd, rhsPasswd)) {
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
    public int hashCode() {
        int result = 1;
        result = 31 * result + ((this.getProviderNodeName() == null) ? 0 : this.getProviderNodeName().hashCode());
        result = 31 * result + ((this.getUser() == null) ? 0 : this.getUser().hashCode());
        result = 31 * result + ((this.getPasswd() == null) ? 0 : this.getPasswd().hashCode());
        return result;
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
        // A null target yields a new instance. A target that is not a SecurityInfoType comes back
        // unchanged.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof SecurityInfoType) {
            final SecurityInfoType copy = ((SecurityInfoType) draftCopy);
            // Set values go through the copy strategy and the setter. Unset ones are nulled on the
            // target, so no earlier value survives on a reused target.
            if (this.isSetProviderNodeName()) {
                String sourceProviderNodeName = this.getProviderNodeName();
                String copyProviderNodeName = ((String) strategy.copy(LocatorUtils.property(locator, "providerNodeName", sourceProviderNodeName), sourceProviderNodeName));
                copy.setProviderNodeName(copyProviderNodeName);
            } else {
                copy.providerNodeName = null;
            }
            if (this.isSetUser()) {
                String sourceUser = this.getUser();
                String copyUser = ((String) strategy.copy(LocatorUtils.property(locator, "user", sourceUser), sourceUser));
                copy.setUser(copyUser);
            } else {
                copy.user = null;
            }
            if (this.isSetPasswd()) {
                String sourcePasswd = this.getPasswd();
                String copyPasswd = ((String) strategy.copy(LocatorUtils.property(locator, "passwd", sourcePasswd), sourcePasswd));
                copy.setPasswd(copyPasswd);
            } else {
                copy.passwd = null;
            }
        }
        return draftCopy;
    }

    // Supplies the empty instance that clone fills.
    public Object createNewInstance() {
        return new SecurityInfoType();
    }

}
