/*
 * Binds a deployment target element whose children, all-targets and target entries, are kept
 * together in one list, and defines two nested classes for those entry shapes. The outer class
 * follows the pattern of the other binding classes: a lazily created list, a set test that treats
 * an empty list as absent, and strategy-based equals and copyTo that map absent lists to null.
 * AllTargets carries no data, so any two instances compare equal and copying it only yields the
 * target object. Target holds an engine container name, a node name and a web context group, each
 * null when absent, and compares and copies them in that order.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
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
@XmlType(name = "deploymentTargetType", propOrder = {
    "allTargetsOrTarget"
})
public class DeploymentTargetType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // @XmlElements lets one list hold both element kinds: an all-targets element becomes an
    // AllTargetsType entry and a target element becomes a DeploymentTargetType.Target entry. On
    // marshalling, the element name is chosen from each entry's class. Entries keep their document
    // order, so a sequence such as target, all-targets, target stays in that order in the list.
    @XmlElements({
        @XmlElement(name = "all-targets", type = AllTargetsType.class),
        @XmlElement(name = "target", type = DeploymentTargetType.Target.class)
    })
    protected List<Object> allTargetsOrTarget;

    // The list is typed as Object, so callers must check each entry's class before casting. The
    // returned list is the live field, created empty on first call.
    public List<Object> getAllTargetsOrTarget() {
        if (allTargetsOrTarget == null) {
            allTargetsOrTarget = new ArrayList<Object>();
        }
        return this.allTargetsOrTarget;
    }

    // False for a null list and for an empty one, so a target list with no entries counts as
    // absent.
    public boolean isSetAllTargetsOrTarget() {
        return ((this.allTargetsOrTarget!= null)&&(!this.allTargetsOrTarget.isEmpty()));
    }

    // Clears the reference; the next getter call creates a new empty list.
    public void unsetAllTargetsOrTarget() {
        this.allTargetsOrTarget = null;
    }

    // Stores the caller's list as is; entries are not checked against the two bound classes.
    public void setAllTargetsOrTarget(List<Object> value) {
        this.allTargetsOrTarget = value;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // Another class, or null, returns false before the identity check.
        if (!(object instanceof DeploymentTargetType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final DeploymentTargetType that = ((DeploymentTargetType) object);
        {
            // Empty lists become null on both sides, so an empty list and a never-created list
            // compare equal.
            List<Object> lhsAllTargetsOrTarget = (this.isSetAllTargetsOrTarget()?this.getAllTargetsOrTarget():null);
            List<Object> rhsAllTargetsOrTarget = (that.isSetAllTargetsOrTarget()?that.getAllTargetsOrTarget():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "allTargetsOrTarget", lhsAllTargetsOrTarget), LocatorUtils.property(thatLocator, "allTargetsOrTarget", rhsAllTargetsOrTarget), lhsAllTargetsOrTarget, rhsAllTargetsOrTarget)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        // The default JAXB strategy compares list entries, so mixed AllTargetsType and Target
        // entries are compared position by position through it.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // Builds the clone by copying into a new instance with the default strategy.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a new instance; otherwise the given object is overwritten and
        // returned.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // A target of any other class is returned without changes.
        if (draftCopy instanceof DeploymentTargetType) {
            final DeploymentTargetType copy = ((DeploymentTargetType) draftCopy);
            // An empty source list is not copied; the target list is unset to null instead.
            if (this.isSetAllTargetsOrTarget()) {
                List<Object> sourceAllTargetsOrTarget = (this.isSetAllTargetsOrTarget()?this.getAllTargetsOrTarget():null);
                // The strategy copies the mixed entry list, so how each entry is duplicated
                // depends on it.
                List<Object> copyAllTargetsOrTarget = ((List<Object>) strategy.copy(LocatorUtils.property(locator, "allTargetsOrTarget", sourceAllTargetsOrTarget), sourceAllTargetsOrTarget));
                copy.setAllTargetsOrTarget(copyAllTargetsOrTarget);
            } else {
                copy.unsetAllTargetsOrTarget();
            }
        }
        return draftCopy;
    }

    // Used by clone() and by copyTo() when no target is given.
    public Object createNewInstance() {
        return new DeploymentTargetType();
    }

    // Anonymous element type with no fields, so the only thing an instance conveys is its
    // presence.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class AllTargets implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

        /**
         * After the type and identity checks there is nothing left to compare, so any two
         * AllTargets instances are equal.
         */
        public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
            if (!(object instanceof AllTargets)) {
                return false;
            }
            if (this == object) {
                return true;
            }
            return true;
        }

        @Override
        public boolean equals(Object object) {
            final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
            // Plain equals uses the default strategy; the result depends only on the argument's
            // class.
            return equals(null, null, object, strategy);
        }

        @Override
        public Object clone() {
            // Returns a new empty instance, because copyTo has nothing to carry over.
            return copyTo(createNewInstance());
        }

        public Object copyTo(Object target) {
            final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
            return copyTo(null, target, strategy);
        }

        public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
            // Nothing is copied: the method returns the given target, or a new instance when the
            // target is null, even if the target is of another class.
            final Object draftCopy = ((target == null)?createNewInstance():target);
            return draftCopy;
        }

        public Object createNewInstance() {
            // Factory for clone() and for copyTo() with a null target.
            return new AllTargets();
        }

    }

    // Anonymous element type for one target entry; its three optional children are written in the
    // order engine-container-name, node-name, web-context-group.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "engineContainerName",
        "nodeName",
        "webContextGroup"
    })
    public static class Target implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

        // Collapsed when reading XML, so leading and trailing spaces are removed and inner runs
        // become one space.
        @XmlElement(name = "engine-container-name")
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        protected String engineContainerName;
        // Collapsed the same way as the engine container name, so "  node   1 " is stored as "node
        // 1".
        @XmlElement(name = "node-name")
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        protected String nodeName;
        // A nested element bound as a whole object; its own contents are not inspected here.
        @XmlElement(name = "web-context-group")
        protected WebContextGroupType webContextGroup;

        public String getEngineContainerName() {
            return engineContainerName;
        }

        public void setEngineContainerName(String value) {
            this.engineContainerName = value;
        }

        // True for any non-null name; passing null to the setter clears it again.
        public boolean isSetEngineContainerName() {
            return (this.engineContainerName!= null);
        }

        public String getNodeName() {
            return nodeName;
        }

        public void setNodeName(String value) {
            this.nodeName = value;
        }

        // Set means non-null; there is no separate unset method, so null is written through the
        // setter or the field.
        public boolean isSetNodeName() {
            return (this.nodeName!= null);
        }

        public WebContextGroupType getWebContextGroup() {
            return webContextGroup;
        }

        public void setWebContextGroup(WebContextGroupType value) {
            this.webContextGroup = value;
        }

        // True whenever a group object is attached, regardless of its contents.
        public boolean isSetWebContextGroup() {
            return (this.webContextGroup!= null);
        }

        public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
            // Another class, or null, is never equal; identical references short-circuit to true.
            if (!(object instanceof Target)) {
                return false;
            }
            if (this == object) {
                return true;
            }
            final Target that = ((Target) object);
            {
                // Fields are compared in declaration order, and the first mismatch returns false,
                // so later fields are not examined.
                String lhsEngineContainerName = this.getEngineContainerName();
                String rhsEngineContainerName = that.getEngineContainerName();
                if (!strategy.equals(LocatorUtils.property(thisLocator, "engineContainerName", lhsEngineContainerName), LocatorUtils.property(thatLocator, "engineContainerName", rhsEngineContainerName), lhsEngineContainerName, rhsEngineContainerName)) {
                    return false;
                }
            }
            {
                // Unset names come through as null and are compared as null, unlike the outer
                // list, where an empty list is mapped to null.
                String lhsNodeName = this.getNodeName();
                String rhsNodeName = that.getNodeName();
                if (!strategy.equals(LocatorUtils.property(thisLocator, "nodeName", lhsNodeName), LocatorUtils.property(thatLocator, "nodeName", rhsNodeName), lhsNodeName, rhsNodeName)) {
                    return false;
                }
            }
            {
                // The nested group is compared last, through the same strategy under a
                // webContextGroup locator path.
                WebContextGroupType lhsWebContextGroup = this.getWebContextGroup();
                WebContextGroupType rhsWebContextGroup = that.getWebContextGroup();
                if (!strategy.equals(LocatorUtils.property(thisLocator, "webContextGroup", lhsWebContextGroup), LocatorUtils.property(thatLocator, "webContextGroup", rhsWebContextGroup), lhsWebContextGroup, rhsWebContextGroup)) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public boolean equals(Object object) {
            final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
            // Uses the default JAXB equals strategy with null locators.
            return equals(null, null, object, strategy);
        }

        @Override
        public Object clone() {
            // Copies all three fields into a new Target using the default strategy.
            return copyTo(createNewInstance());
        }

        public Object copyTo(Object target) {
            final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
            return copyTo(null, target, strategy);
        }

        public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
            // A null target gets a new Target; otherwise the given object is filled in place.
            final Object draftCopy = ((target == null)?createNewInstance():target);
            // A target of another class comes back unchanged.
            if (draftCopy instanceof Target) {
                final Target copy = ((Target) draftCopy);
                // Each field is handled alike: a set value passes through the strategy and an
                // unset one clears the target field, so a reused Target keeps no stale values.
                if (this.isSetEngineContainerName()) {
                    String sourceEngineContainerName = this.getEngineContainerName();
                    String copyEngineContainerName = ((String) strategy.copy(LocatorUtils.property(locator, "engineContainerName", sourceEngineContainerName), sourceEngineContainerName));
                    copy.setEngineContainerName(copyEngineContainerName);
                } else {
                    // Cleared through the field directly, matching how the other two fields are
                    // cleared.
                    copy.engineContainerName = null;
                }
                if (this.isSetNodeName()) {
                    String sourceNodeName = this.getNodeName();
                    String copyNodeName = ((String) strategy.copy(LocatorUtils.property(locator, "nodeName", sourceNodeName), sourceNodeName));
                    copy.setNodeName(copyNodeName);
                } else {
                    copy.nodeName = null;
                }
                if (this.isSetWebContextGroup()) {
                    WebContextGroupType sourceWebContextGroup = this.getWebContextGroup();
                    // The strategy decides whether the group object is duplicated or shared with
                    // the source.
                    WebContextGroupType copyWebContextGroup = ((WebContextGroupType) strategy.copy(LocatorUtils.property(locator, "webContextGroup", sourceWebContextGroup), sourceWebContextGroup));
                    copy.setWebContextGroup(copyWebContextGroup);
                } else {
                    copy.webContextGroup = null;
                }
            }
            return draftCopy;
        }

        public Object createNewInstance() {
            // Factory for clone() and for copyTo() with a null target.
            return new Target();
        }

    }

}
