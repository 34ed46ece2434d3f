/*
 * Holds the bean definitions found inside an enterprise-beans element as one mixed list whose
 * entries can be session, entity or message-driven beans, kept in document order. The list is
 * created lazily by its getter and treated as unset when null or empty. equals and copyTo handle
 * that single property through the jaxb2 commons strategies. The nested Session class extends
 * SessionBeanType, and its equality, copy and new-instance steps work with Session objects.
 */
package jeus.xml.binding.j2ee;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlTransient;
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
 * <p>Java class for enterprise-beansType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "enterprise-beansType", propOrder = {
    "sessionOrEntityOrMessageDriven"
})
public class EnterpriseBeansType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Each element name maps to its own class: session becomes SessionBeanType, entity becomes
    // EntityBeanType, and message-driven becomes MessageDrivenBeanType. When marshalling, the
    // runtime class of each entry picks the element name it is written under.
    @XmlElements({
        @XmlElement(name = "session", type = SessionBeanType.class),
        @XmlElement(name = "entity", type = EntityBeanType.class),
        @XmlElement(name = "message-driven", type = MessageDrivenBeanType.class)
    })
    protected List<Object> sessionOrEntityOrMessageDriven;

    // Returns the live list, creating an empty one on first use. The element type is Object, so
    // only entries of the three mapped classes have an element name to be written under.
    public List<Object> getSessionOrEntityOrMessageDriven() {
        if (sessionOrEntityOrMessageDriven == null) {
            sessionOrEntityOrMessageDriven = new ArrayList<Object>();
        }
        return this.sessionOrEntityOrMessageDriven;
    }

    public void setSessionOrEntityOrMessageDriven(List<Object> value) {
        this.sessionOrEntityOrMessageDriven = value;
    }

    // An empty list counts as unset, which matches how equals and copyTo treat it.
    public boolean isSetSessionOrEntityOrMessageDriven() {
        return ((this.sessionOrEntityOrMessageDriven!= null)&&(!this.sessionOrEntityOrMessageDriven.isEmpty()));
    }

    public void unsetSessionOrEntityOrMessageDriven() {
        this.sessionOrEntityOrMessageDriven = null;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof EnterpriseBeansType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final EnterpriseBeansType that = ((EnterpriseBeansType) object);
        {
            // Unset on either side becomes null, so an empty list equals a null list; set lists
            // are compared entry by entry in order by the strategy.
            List<Object> lhsSessionOrEntityOrMessageDriven = (this.isSetSessionOrEntityOrMessageDriven()?this.getSessionOrEntityOrMessageDriven():null);
            List<Object> rhsSessionOrEntityOrMessageDriven = (that.isSetSessionOrEntityOrMessageDriven()?that.getSessionOrEntityOrMessageDriven():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "sessionOrEntityOrMessageDriven", lhsSessionOrEntityOrMessageDriven), LocatorUtils.property(thatLocator, "sessionOrEntityOrMessageDriven", rhsSessionOrEntityOrMessageDriven), lhsSessionOrEntityOrMessageDriven, rhsSessionOrEntityOrMessageDriven)) {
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

    // An unset source list clears the target's list; a target that is not an EnterpriseBeansType
    // comes back untouched.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof EnterpriseBeansType) {
            final EnterpriseBeansType copy = ((EnterpriseBeansType) draftCopy);
            if (this.isSetSessionOrEntityOrMessageDriven()) {
                List<Object> sourceSessionOrEntityOrMessageDriven = this.getSessionOrEntityOrMessageDriven();
                List<Object> copySessionOrEntityOrMessageDriven = ((List<Object>) strategy.copy(LocatorUtils.property(locator, "sessionOrEntityOrMessageDriven", sourceSessionOrEntityOrMessageDriven), sourceSessionOrEntityOrMessageDriven));
                copy.setSessionOrEntityOrMessageDriven(copySessionOrEntityOrMessageDriven);
            } else {
                copy.unsetSessionOrEntityOrMessageDriven();
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new EnterpriseBeansType();
    }

    // XmlTransient keeps JAXB from mapping Session as a schema type of its own; it adds no fields
    // to SessionBeanType.
    @XmlTransient
    public static class Session extends SessionBeanType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

        /**
         * Requires the other object to be a Session too and then defers to SessionBeanType for the
         * property comparison, so a plain SessionBeanType never equals a Session through this
         * method.
         */
        public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
            if (!(object instanceof Session)) {
                return false;
            }
            if (this == object) {
                return true;
            }
            if (!super.equals(thisLocator, thatLocator, object, strategy)) {
                return false;
            }
            return true;
        }

        /**
         * Makes a Session when no target is given, then lets SessionBeanType copy its properties
         * into that object.
         */
        public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
            final Object draftCopy = ((target == null)?createNewInstance():target);
            super.copyTo(locator, draftCopy, strategy);
            return draftCopy;
        }

        /**
         * Because this is overridden, any code that calls createNewInstance on a Session gets a
         * Session rather than a plain SessionBeanType.
         */
        public Object createNewInstance() {
            return new EnterpriseBeansType.Session();
        }

    }

}
