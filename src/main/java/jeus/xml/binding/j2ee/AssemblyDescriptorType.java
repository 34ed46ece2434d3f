/*
 * Binds the assembly-descriptorType complex type as a JAXB object. It holds four repeatable child
 * lists (security roles, method permissions, container transactions and message destinations) and
 * one optional exclude list, marshalled in the propOrder declared on the class. Each list getter
 * creates its list lazily, and each isSet check treats a null list and an empty list alike as
 * absent. Equality and copying go through jaxb2-commons strategies: the plain equals, clone and
 * copyTo forms supply default strategy singletons and null locators, then delegate to the
 * locator-taking forms, which walk the five properties in schema order.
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
 * <p>Java class for assembly-descriptorType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "assembly-descriptorType", propOrder = {
    "securityRole",
    "methodPermission",
    "containerTransaction",
    "messageDestination",
    "excludeList"
})
public class AssemblyDescriptorType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // With field access JAXB reads and writes this field directly under the element name given
    // here, collecting repeated security-role elements into the list.
    @XmlElement(name = "security-role")
    protected List<SecurityRoleType> securityRole;
    @XmlElement(name = "method-permission")
    protected List<MethodPermissionType> methodPermission;
    @XmlElement(name = "container-transaction")
    protected List<ContainerTransactionType> containerTransaction;
    @XmlElement(name = "message-destination")
    protected List<MessageDestinationType> messageDestination;
    // The only single-valued property; the class has no unset method for it, so copyTo clears it
    // on the target by assigning null directly.
    @XmlElement(name = "exclude-list")
    protected ExcludeListType excludeList;

    // Returns the stored list itself and never null: the first call installs an empty ArrayList,
    // so callers add roles by changing the returned list. The call alone does not make
    // isSetSecurityRole true until an element is added.
    public List<SecurityRoleType> getSecurityRole() {
        if (securityRole == null) {
            securityRole = new ArrayList<SecurityRoleType>();
        }
        return this.securityRole;
    }

    // Stores the caller's list reference as given; passing null returns the property to its lazily
    // created state.
    public void setSecurityRole(List<SecurityRoleType> value) {
        this.securityRole = value;
    }

    // An empty list counts as unset, so after a bare getSecurityRole() call this is still false;
    // equals and copyTo rely on this to treat null and empty the same.
    public boolean isSetSecurityRole() {
        return ((this.securityRole!= null)&&(!this.securityRole.isEmpty()));
    }

    // Detaches the list; a later getter call returns a fresh empty list, and a list obtained
    // earlier no longer belongs to this object.
    public void unsetSecurityRole() {
        this.securityRole = null;
    }

    // Same lazy rule as getSecurityRole: never null, and additions to the returned list are stored
    // in this object.
    public List<MethodPermissionType> getMethodPermission() {
        if (methodPermission == null) {
            methodPermission = new ArrayList<MethodPermissionType>();
        }
        return this.methodPermission;
    }

    public void setMethodPermission(List<MethodPermissionType> value) {
        this.methodPermission = value;
    }

    public boolean isSetMethodPermission() {
        return ((this.methodPermission!= null)&&(!this.methodPermission.isEmpty()));
    }

    public void unsetMethodPermission() {
        this.methodPermission = null;
    }

    // Lazily creates and returns the stored list, so it never yields null.
    public List<ContainerTransactionType> getContainerTransaction() {
        if (containerTransaction == null) {
            containerTransaction = new ArrayList<ContainerTransactionType>();
        }
        return this.containerTransaction;
    }

    public void setContainerTransaction(List<ContainerTransactionType> value) {
        this.containerTransaction = value;
    }

    public boolean isSetContainerTransaction() {
        return ((this.containerTransaction!= null)&&(!this.containerTransaction.isEmpty()));
    }

    public void unsetContainerTransaction() {
        this.containerTransaction = null;
    }

    // Lazily creates and returns the stored list, so it never yields null.
    public List<MessageDestinationType> getMessageDestination() {
        if (messageDestination == null) {
            messageDestination = new ArrayList<MessageDestinationType>();
        }
        return this.messageDestination;
    }

    public void setMessageDestination(List<MessageDestinationType> value) {
        this.messageDestination = value;
    }

    public boolean isSetMessageDestination() {
        return ((this.messageDestination!= null)&&(!this.messageDestination.isEmpty()));
    }

    public void unsetMessageDestination() {
        this.messageDestination = null;
    }

    // Unlike the list getters, this returns null when no exclude list has been set.
    public ExcludeListType getExcludeList() {
        return excludeList;
    }

    public void setExcludeList(ExcludeListType value) {
        this.excludeList = value;
    }

    public boolean isSetExcludeList() {
        return (this.excludeList!= null);
    }

    // Compares property by property in schema order and returns false at the first difference the
    // strategy reports. The instanceof test runs first, so a null or differently typed argument
    // gives false before the identity shortcut. Example: a has securityRole = [] and b has
    // securityRole = null; both map to null at the lhs/rhs step, so the strategy sees null against
    // null for that property.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof AssemblyDescriptorType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final AssemblyDescriptorType that = ((AssemblyDescriptorType) object);
        {
            List<SecurityRoleType> lhsSecurityRole = (this.isSetSecurityRole()?this.getSecurityRole():null);
            List<SecurityRoleType> rhsSecurityRole = (that.isSetSecurityRole()?that.getSecurityRole():null);
            // LocatorUtils.property derives this property's locator from the parent locator, and
            // the strategy receives it together with the two values.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "securityRole", lhsSecurityRole), LocatorUtils.property(thatLocator, "securityRole", rhsSecurityRole), lhsSecurityRole, rhsSecurityRole)) {
                return false;
            }
        }
        {
            List<MethodPermissionType> lhsMethodPermission = (this.isSetMethodPermission()?this.getMethodPermission():null);
            List<MethodPermissionType> rhsMethodPermission = (that.isSetMethodPermission()?that.getMethodPermission():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "methodPermission", lhsMethodPermission), LocatorUtils.property(thatLocator, "methodPermission", rhsMethodPermission), lhsMethodPermission, rhsMethodPermission)) {
                return false;
            }
        }
        {
            List<ContainerTransactionType> lhsContainerTransaction = (this.isSetContainerTransaction()?this.getContainerTransaction():null);
            List<ContainerTransactionType> rhsContainerTransaction = (that.isSetContainerTransaction()?that.getContainerTransaction():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "containerTransaction", lhsContainerTransaction), LocatorUtils.property(thatLocator, "containerTransaction", rhsContainerTransaction), lhsContainerTransaction, rhsContainerTransaction)) {
                return false;
            }
        }
        {
            List<MessageDestinationType> lhsMessageDestination = (this.isSetMessageDestination()?this.getMessageDestination():null);
            List<MessageDestinationType> rhsMessageDestination = (that.isSetMessageDestination()?that.getMessageDestination():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "messageDestination", lhsMessageDestination), LocatorUtils.property(thatLocator, "messageDestination", rhsMessageDestination), lhsMessageDestination, rhsMessageDestination)) {
                return false;
            }
        }
        {
            // Read directly without an isSet mapping, since a single value has no empty state; any
            // null is passed on to the strategy as is.
            ExcludeListType lhsExcludeList = this.getExcludeList();
            ExcludeListType rhsExcludeList = that.getExcludeList();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "excludeList", lhsExcludeList), LocatorUtils.property(thatLocator, "excludeList", rhsExcludeList), lhsExcludeList, rhsExcludeList)) {
                return false;
            }
        }
        return true;
    }

    // Plain equality uses the shared JAXBEqualsStrategy and passes null for both locators.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    // Uses the shared JAXBCopyStrategy with no locator; a null target makes the three-argument
    // form create the instance.
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Overwrites the target rather than merging into it: a property unset here becomes unset
    // there. A target that is not an AssemblyDescriptorType is returned with nothing copied.
    // Example: the source has securityRole = [] and the target holds two roles; isSetSecurityRole
    // is false, so the target's list becomes null and its two roles are dropped.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof AssemblyDescriptorType) {
            final AssemblyDescriptorType copy = ((AssemblyDescriptorType) draftCopy);
            if (this.isSetSecurityRole()) {
                List<SecurityRoleType> sourceSecurityRole = this.getSecurityRole();
                // The whole list goes through the strategy, and whatever it returns is stored on
                // the target; the unchecked cast assumes it returns a list of the same element
                // type.
                List<SecurityRoleType> copySecurityRole = ((List<SecurityRoleType>) strategy.copy(LocatorUtils.property(locator, "securityRole", sourceSecurityRole), sourceSecurityRole));
                copy.setSecurityRole(copySecurityRole);
            } else {
                copy.unsetSecurityRole();
            }
            if (this.isSetMethodPermission()) {
                List<MethodPermissionType> sourceMethodPermission = this.getMethodPermission();
                List<MethodPermissionType> copyMethodPermission = ((List<MethodPermissionType>) strategy.copy(LocatorUtils.property(locator, "methodPermission", sourceMethodPermission), sourceMethodPermission));
                copy.setMethodPermission(copyMethodPermission);
            } else {
                copy.unsetMethodPermission();
            }
            if (this.isSetContainerTransaction()) {
                List<ContainerTransactionType> sourceContainerTransaction = this.getContainerTransaction();
                List<ContainerTransactionType> copyContainerTransaction = ((List<ContainerTransactionType>) strategy.copy(LocatorUtils.property(locator, "containerTransaction", sourceContainerTransaction), sourceContainerTransaction));
                copy.setContainerTransaction(copyContainerTransaction);
            } else {
                copy.unsetContainerTransaction();
            }
            if (this.isSetMessageDestination()) {
                List<MessageDestinationType> sourceMessageDestination = this.getMessageDestination();
                List<MessageDestinationType> copyMessageDestination = ((List<MessageDestinationType>) strategy.copy(LocatorUtils.property(locator, "messageDestination", sourceMessageDestination), sourceMessageDestination));
                copy.setMessageDestination(copyMessageDestination);
            } else {
                copy.unsetMessageDestination();
            }
            if (this.isSetExcludeList()) {
                ExcludeListType sourceExcludeList = this.getExcludeList();
                ExcludeListType copyExcludeList = ((ExcludeListType) strategy.copy(LocatorUtils.property(locator, "excludeList", sourceExcludeList), sourceExcludeList));
                copy.setExcludeList(copyExcludeList);
            } else {
                copy.excludeList = null;
            }
        }
        // Returns the object actually written, which is a new instance when target was null, so
        // callers must use this return value in that case.
        return draftCopy;
    }

    // Supplies the blank instance for clone and for copyTo when no target is given.
    public Object createNewInstance() {
        return new AssemblyDescriptorType();
    }

}
